/*
 * Builds one ProgressDialog with a fixed message when constructed and reuses it. This way, show
 * and dismiss can be called repeatedly on the same instance for the screen's context.
 */
package com.telsatro.eduhelp.Utils.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One "Loading..." dialog per screen. show() on a showing dialog and dismiss() on a hidden one do
 * nothing.
 */
public class ProgressHelper {

    /**
     * Bound to the context passed in, so one instance serves only that screen.
     */
    ProgressDialog progressDialog;

    public ProgressHelper(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
    }

    public void show() {
        progressDialog.show();
    }

    public void dismiss() {
        progressDialog.dismiss();
    }
}
