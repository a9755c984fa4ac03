package com.selbetia.posmobile.utils;

import android.text.TextUtils;

import com.selbetia.pos.library.utils.CurrencyFormatter;

import java.math.BigDecimal;

public class TextFormatter {

    /**
     * Format the val applying using the default symbol loc and language
     *
     * @param val given val
     * @return formatted val
     */
    public static String formatCurrency(BigDecimal val) {
        // The locale is looked up on every call, so a locale change applies immediately.
        final CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        return currencyFormatter.format(true, val);
    }

    /**
     * Strips out all characters that are NOT digits (0-9).
     *
     * @param aString the string to strip out non-digits from
     * @return string with only digits
     */
    public static String stripNonDigits(String aString) {
        // A null argument throws. For example "a1-b2" becomes "12".
        return aString.replaceAll("\\D", "");
    }

    /**
     * Provides a mask using the token value for all but the last endAt characters in the value
     *
     * @param val   Value to be masked
     * @param endAt number of characters to show
     * @param token mask string to replace the character
     * @return string with the appropriate mask
     */
    static public String maskAllButLast(String val, int endAt, String token) {
        // Null or empty input returns null, not an empty string.
        if (TextUtils.isEmpty(val)) {
            return null;
        }
        int len = val.length();
        int amt = len - endAt;
        // The token replaces all masked characters as a single unit, not one per character. For
        // example ("1234567890", 4, "***") gives "***7890". When the length is at most endAt, the
        // value is returned unchanged.
        if (amt > 0) {
            String strToken = token;
            val = strToken + val.substring(amt, len);
        }
        return val;
    }
}
