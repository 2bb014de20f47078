/*
 * show builds an AlertDialog from the options, attaches one shared click listener to whichever
 * buttons have text, and keeps the shown dialog so that dismiss can close it. Every call to show
 * overwrites that reference, so dismiss closes only the most recent dialog. The listener gets the
 * raw button id along with its outcome.
 */
package com.telsatro.eduhelp.Utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Shows a message dialog built from DialogOptions. A button press reaches the listener, when one
 * is given, with the button's id. The dialog has no neutral button, so onNeutralClick never fires.
 */
public class DialogHelper {

    Context context;
    AlertDialog dialog;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public void show(DialogOptions options, final DialogListener listener) {
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // With no listener a press only closes the dialog, because AlertDialog buttons
                // dismiss it on their own.
                if (listener == null) {
                    return;
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    listener.onPositiveClick(which);
                } else {
                    listener.onNegativeClick(which);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(options.getTitle())
                .setMessage(options.getMessage());
        if (options.getPositiveText() != null) {
            builder.setPositiveButton(options.getPositiveText(), clickListener);
        }
        if (options.getNegativeText() != null) {
            builder.setNegativeButton(options.getNegativeText(), clickListener);
        }
        dialog = builder.show();
    }

    public void dismiss() {
        // Null before the first show, so dismiss then does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface DialogListener {
        void onPositiveClick(int which);

        void onNegativeClick(int which);

        void onNeutralClick(int which);
    }
}
