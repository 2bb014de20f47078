package com.telsatro.eduhelp.Utils.dialog;

import android.content.Context;

/**
 * Keeps the context of the screen that made it.
 */
public class ContextHolder {

    Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
