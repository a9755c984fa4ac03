package com.selbetia.toolkit.utils;

import android.util.Patterns;

/**
 * Checks of user input.
 */
public final class iM3ValidationHelper {

    private iM3ValidationHelper() {
    }

    /**
     * True for a whole address such as "name@example.com"; null and blank are not addresses.
     */
    public static boolean isEmail(CharSequence text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
