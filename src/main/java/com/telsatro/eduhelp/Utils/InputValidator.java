/*
 * Null or empty text fails at once; otherwise the whole string must match Android's EMAIL_ADDRESS
 * pattern.
 */
package com.telsatro.eduhelp.Utils;

import android.text.TextUtils;
import android.util.Patterns;

public class InputValidator {

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
