/*
 * Its constructor takes a context but stores nothing, so an instance holds no state.
 */
package com.telsatro.eduhelp.Utils.dialog;

import android.content.Context;

/**
 * Made by two screens with their context; nothing reads it back.
 */
public class ContextHolder {

    public ContextHolder(Context context) {
    }
}
