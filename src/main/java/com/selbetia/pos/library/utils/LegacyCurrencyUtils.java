package com.selbetia.pos.library.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class LegacyCurrencyUtils {

    public static final Locale US_LOCALE = Locale.US;

    private static DecimalFormat currencyFormat;
    private static DecimalFormat plainFormat;
    private static String currencySymbol;
    private static int maxFractionDigits;
    private static int roundingScale;

    static {
        currencyFormat = (DecimalFormat)NumberFormat.getCurrencyInstance(US_LOCALE);
        currencySymbol = currencyFormat.getCurrency().getSymbol();
        // Negative amounts print as "($1.50)" instead of with a minus sign.
        currencyFormat.setNegativePrefix("(" + currencySymbol);
        currencyFormat.setNegativeSuffix(")");

        plainFormat = (DecimalFormat)NumberFormat.getCurrencyInstance(US_LOCALE);
        plainFormat.setNegativePrefix("(");
        plainFormat.setNegativeSuffix(")");

        // getDecimalFormatSymbols returns a copy, so blanking the currency symbol affects only
        // plainFormat: -1.5 prints "(1.50)" and 1.5 prints "1.50".
        DecimalFormatSymbols plainSymbols = currencyFormat.getDecimalFormatSymbols();
        plainSymbols.setCurrencySymbol("");
        plainFormat.setDecimalFormatSymbols(plainSymbols);

        // Two fraction digits for USD; with half-even rounding 2.345 becomes 2.34 and 2.355
        // becomes 2.36.
        maxFractionDigits = currencyFormat.getMaximumFractionDigits();
        // Holds a rounding mode, not a scale; it is the second argument to setScale.
        roundingScale = BigDecimal.ROUND_HALF_EVEN;
    }

    @Deprecated
	public static String stripNonNumeric(String input) {
        // Keeps only digits, '.' and '-': "$1,005" gives "1005" and "(16)" gives "16". Null input
        // throws NullPointerException.
        return input.replaceAll("[^\\d.-]", "");
    }

    @Deprecated
    public static String formatText(boolean showCurrencySymbol, String input) {
        // Null or empty text gives null; any other non-numeric text, such as "$1.00", makes
        // BigDecimal throw NumberFormatException.
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        return format(showCurrencySymbol, new BigDecimal(input));
    }


    /**
     * Formats an amount as US currency after rounding it to the currency's fraction digits,
     * see {@link #roundToScale(BigDecimal)}. Negative amounts are wrapped in parentheses.
     *
     * @param showCurrencySymbol If true display a currency symbol
     * @param amount The number to format
     *
     * @return The formatted string
     */
    @Deprecated
    public static String format(boolean showCurrencySymbol, BigDecimal amount) {
        if (amount == null) {
            return null;
        }

        if (showCurrencySymbol) {
            return currencyFormat.format(roundToScale(amount));
        } else {
            return plainFormat.format(roundToScale(amount));
        }
    }

    @Deprecated
    public static BigDecimal roundToScale(BigDecimal number) {
        if (number == null) {
            return null;
        }

        return number.setScale(maxFractionDigits, roundingScale);
    }

	/**
	 * Parse a potentially formatted string to the value it represents
	 * @param input A string, potentially properly formatted that represents an amount (ie: $16.13, $1,005, (16))
	 * @return The decimal representation of the input string
	 */
    @Deprecated
	public static BigDecimal parseAmount(String input) {
		// Parentheses mark a negative amount but are stripped with the other symbols, so the sign
		// is restored here: "(16)" gives -16.
		if (input.trim().startsWith("(") && input.trim().endsWith(")")) {
			return new BigDecimal(stripNonNumeric(input)).negate();
		}
		
		return new BigDecimal(stripNonNumeric(input));
	}

}
