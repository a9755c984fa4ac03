package com.selbetia.pos.library.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Locale-bound currency formatter and parser; US, Canada and Canadian French get fixed patterns,
 * and getInstance makes other locales use USD formatting.
 */
public class CurrencyFormatter {

    private transient DecimalFormat currencyFormat;
    private transient DecimalFormat plainFormat;
    private DecimalFormatSymbols formatSymbols;
    private Locale locale;
    private int divideScale, scale, roundingMode;

    private CurrencyFormatter(Locale locale, boolean fallback) {
        initFormats(locale, fallback);
    }

    /**
     * Returns a simple decimal representation of {@code value} using the symbols of the given
     * {@code locale}, without grouping and truncated (not rounded) to at most 3 decimals.
     * With {@code four} set exactly 3 decimals are always written.
     */
    private String formatRaw(BigDecimal value, boolean four, Locale locale) {
        DecimalFormat raw;
        if (four) {
            // Exactly three decimals: 1.2 gives "1.200".
            raw = new DecimalFormat("0.000");
        } else {
            // Up to three decimals with trailing zeros dropped: 1.2 gives "1.2".
            raw = new DecimalFormat("0.###");
        }
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
        raw.setDecimalFormatSymbols(symbols);
        // Truncates toward zero instead of rounding: 1.2349 gives "1.234" and -1.2349 gives
        // "-1.234".
        raw.setRoundingMode(RoundingMode.DOWN);
        return raw.format(value);
    }

    /**
     * Falls back to the US dollar for locales other than US, Canada and Canadian French when
     * {@code fallback} is set, otherwise uses the currency of the locale.
     */
    private Currency getCurrency(Locale locale, boolean fallback) {
        // With fallback off, Currency.getInstance throws IllegalArgumentException for a locale
        // without a supported country.
        if (!Locale.CANADA_FRENCH.equals(locale) &&
                !Locale.US.equals(locale) &&
                !Locale.CANADA.equals(locale) &&
                fallback) {
            return Currency.getInstance(Locale.US);
        } else {
            return Currency.getInstance(locale);
        }
    }

    /**
     * If the locale is Canadian in French use French separators otherwise if English US or CA it uses the standard
     * patterns.
     *
     * @param symbol Use the currency symbol
     * @return Currency formatting pattern
     */
    private String getPattern(Locale locale, boolean symbol, boolean fallback) {
        // Stays null for other locales when fallback is off, and initFormats then uses the
        // locale's own currency instance.
        String p = null;
        if (Locale.CANADA_FRENCH.equals(locale)) {
            // '$' is a literal in DecimalFormat patterns, not the currency placeholder, so these
            // patterns always print it: 1234.5 gives "1 234,50 $", and the negative gives "(1
            // 234,50$)".
            if (symbol)
                p = "#,##0.00 $;(#,##0.00$)";
            else
                p = "#,##0.00;(#,##0.00)";
        } else if (Locale.US.equals(locale) ||
                Locale.CANADA.equals(locale) ||
                fallback) {
            if (symbol)
                p = "$#,##0.00;($#,##0.00)";
            else
                p = "#,##0.00;(#,##0.00)";
        }
        return p;
    }

    /**
     * Create a new instance of a {@code CurrencyFormatter} for the given {@code locale}. Locales other than
     * US, Canada and Canadian French fall back to US dollar formatting.
     *
     * @param locale Locale to tie this formatter to
     * @return Instance of the currency formatter
     */
    public static CurrencyFormatter getInstance(Locale locale) {
        return new CurrencyFormatter(locale, true);
    }

    /**
     * Replace the default separator values with the ones used by the Locale selected
     *
     * @param currencyFormat DesimalFormat currency used by the formatter
     * @param locale Locale this formatter is based off of
     * @param symbol If true this formatter should use the currency symbol
     * @param fallback If true the formatter falls back to USD
     * @return The configured format symbols
     */
    private DecimalFormatSymbols configureSymbols(DecimalFormat currencyFormat, Locale locale, boolean symbol, boolean fallback) {
        DecimalFormatSymbols formatSymbols = currencyFormat.getDecimalFormatSymbols();
        if (Locale.CANADA_FRENCH.equals(locale)) {
            //Use non breaking spaces to keep all grouped currency on one line
            formatSymbols.setCurrencySymbol("$");
            // With a ',' decimal separator here, parseNumber must map ',' back to '.'.
            formatSymbols.setGroupingSeparator('\u00a0');
            formatSymbols.setDecimalSeparator(',');
        } else if (Locale.US.equals(locale) ||
                Locale.CANADA.equals(locale) ||
                fallback) {
            formatSymbols.setCurrencySymbol("$");
            formatSymbols.setGroupingSeparator(',');
            formatSymbols.setDecimalSeparator('.');
        }

        if (symbol == false) {
            formatSymbols.setCurrencySymbol("");
        }

        return formatSymbols;
    }

    /**
     * Creates both formatters for the given {@code locale}. Rounding uses the fraction digits of the
     * currency format, division a scale of 10.
     *
     * @param locale Locale to configure formatting for
     * @param fallbackToUsd If true unsupported locales fall back to USD formatting
     */
    private void initFormats(Locale locale, boolean fallbackToUsd) {
        this.locale = locale;
        //Locale based configuration
        String pattern = getPattern(locale, true, fallbackToUsd);
        if (pattern != null) {
            currencyFormat = new DecimalFormat(pattern);
        } else {
            currencyFormat = (DecimalFormat)NumberFormat.getCurrencyInstance(this.locale);
        }
        // setCurrency also resets the symbols' currency symbol, so it runs before
        // configureSymbols, whose "$" would otherwise be replaced.
        currencyFormat.setCurrency(getCurrency(locale, fallbackToUsd));
        currencyFormat.setDecimalFormatSymbols(
                configureSymbols(currencyFormat, this.locale, true, fallbackToUsd));
        // Kept for parseNumber; these are the symbol format's separators, with the currency symbol
        // still set.
        formatSymbols = currencyFormat.getDecimalFormatSymbols();

        pattern = getPattern(this.locale, false, fallbackToUsd);
        if (pattern != null) {
            plainFormat = new DecimalFormat(pattern);
        } else {
            plainFormat = (DecimalFormat)NumberFormat.getCurrencyInstance(this.locale);
        }
        plainFormat.setDecimalFormatSymbols(configureSymbols(plainFormat, this.locale, false, fallbackToUsd));

        //Basic math related settings
        this.scale = currencyFormat.getMaximumFractionDigits();
        // Division keeps 10 decimals before roundValue cuts back to scale, which is 2 for the
        // fixed ".00" patterns.
        this.divideScale = 10;
        this.roundingMode = BigDecimal.ROUND_HALF_EVEN;
    }

    /**
     * Returns a simplified input string that only contains the minus sign, a dot for decimal
     * values and numbers
     */
    public String parseNumber(String input) {

        //Strip everything we normally don't want to keep
        String currencySymbol = String.valueOf(formatSymbols.getCurrencySymbol());
        String groupSep = String.valueOf(formatSymbols.getGroupingSeparator());
        String decimalSep = String.valueOf(formatSymbols.getDecimalSeparator());
        String intermediate = input.replaceAll(Matcher.quoteReplacement(currencySymbol), "");

        //A '.' grouping separator is only removed when the text does not end in a '.' fraction
        if (".".equals(groupSep) &&     //Should not match English formatted decimals
                !hasFractionSeparator(intermediate)) {

            // "1.234" has no '.' two places from the end, so it is taken as grouped and becomes
            // "1234".
            intermediate = intermediate.replaceAll(Pattern.quote(groupSep), "");
        }
        // Runs after grouping removal so a '.' grouping separator is not mixed up with the
        // converted decimal point: "1 234,50 $" is "1 234.50 " at this point.
        intermediate = intermediate.replaceAll(Pattern.quote(decimalSep), ".");
        // Parentheses, spaces and grouping characters are dropped here, so "(12.50)" loses its
        // sign; parseSigned restores it.
        String result = intermediate.replaceAll("[^\\d.-]", "");

        return result;
    }

    public String formatPlain(BigDecimal value) {
        if (value == null) {
            return null;
        }

        // Plain BigDecimal text at the currency scale: 3.5 gives "3.50".
        return roundValue(value).toString();
    }

    public String format(boolean showCurrencySymbol, BigDecimal amount) {
        if (amount == null) {
            return null;
        }

        if (showCurrencySymbol) {
            return currencyFormat.format(roundValue(amount));
        } else {
            // trim drops whitespace left at either end once the currency symbol is empty.
            return plainFormat.format(roundValue(amount)).trim();
        }
    }

    /**
     * Formats a value in a raw and neutral form suitable for display in text fields.
     * No currency symbol is included and grouping separators are omitted to keep the
     * representation minimal. Decimals beyond the third are truncated.
     */
    public String formatForInput(BigDecimal amount) {
        if (amount == null) {
            return null;
        }
        // Keep up to 3 decimals; locales other than Canadian French use the US form, matching
        // the separators parseNumber expects
        return formatRaw(amount, false, Locale.CANADA_FRENCH.equals(locale) ? locale : Locale.US);
    }

    /**
     * Interprets the provided raw digit string as the minor unit representation of
     * the configured currency and returns the amount. For example the
     * input {@code "28"} will result in {@code "0.28"} for USD while {@code "2234"}
     * yields {@code "22.34"}.
     */
    public String formatMinorUnits(String rawDigits) {
        if (TextUtils.isEmpty(rawDigits)) {
            return null;
        }

        // Checked first so text without digits returns null instead of making BigDecimal throw.
        String numeric = parseNumber(rawDigits);
        if (TextUtils.isEmpty(numeric)) {
            return null;
        }
        // Parses the original text so a leading '-' or parentheses still set the sign.
        BigDecimal minor = parseSigned(rawDigits);
        // Throws ArithmeticException when the digits carry a nonzero fraction or exceed the long
        // range: "12.5" fails, "12.0" passes.
        long cents = minor.longValueExact();
        BigDecimal amount = fromMinorUnits(cents);
        return amount.toString();
    }

    public BigDecimal percentOf(BigDecimal amount, BigDecimal percentage) {
        // Example: 7.5% of 19.99 is 19.99 × 0.0750000000 = 1.49925, rounded half-even to 1.50.
        // Null arguments throw NullPointerException.
        BigDecimal percent = percentage.divide(new BigDecimal("100"), getDivideScale(), getRoundingMode());
        BigDecimal result = amount.multiply(percent);
        return roundValue(result);
    }

    public int getDivideScale() { return divideScale; }

    public int getRoundingMode() {
        return roundingMode;
    }

    public boolean isNegative(String value) {
        if (value == null) return false;

        // These are "($" and ")" for the dollar patterns, and "(" and "$)" for Canadian French.
        String negativePrefix = currencyFormat.getNegativePrefix();
        String negativeSufix = currencyFormat.getNegativeSuffix();

        //Match the currency format with a symbol
        if (value.trim().startsWith(negativePrefix) && value.trim().endsWith(negativeSufix)) {
            return true;
        }

        //Match the negative sign on a plain currency format or a fallback
        negativePrefix = plainFormat.getNegativePrefix();
        negativeSufix = plainFormat.getNegativeSuffix();

        if (value.trim().startsWith(negativePrefix) && value.trim().endsWith(negativeSufix)) {
            return true;
        }

        // Also matches parenthesized text whose symbol placement differs from both formats, such
        // as "($5)" against the French patterns.
        if (value.trim().startsWith("(") && value.trim().endsWith(")")) {
            return true;
        }

        // A leading minus covers the "-1.5" form written by formatForInput.
        if (value.trim().startsWith("-")) {
            return true;
        }

        return false;
    }

    /**
     * Returns whether the value has a '.' right before the currency's fraction digits, i.e. whether the
     * '.' is a decimal separator rather than a grouping separator.
     */
    public boolean hasFractionSeparator(String value) {
        if (value.contains(".")) {
            // Symbols and trailing text are stripped first, so "12.50 $" is checked as "12.50".
            String worker = value.replaceAll("[^\\d.-]", "");
            // Two for the fixed patterns; the character that many places from the end must be '.'.
            // "1.234" has '2' there, so its '.' counts as grouping, while "12.50" returns true.
            int places = currencyFormat.getMinimumFractionDigits();
            if (worker.length() > places) {
                String possibleDot = String.valueOf(worker.charAt(worker.length() - 1 - places));
                if (".".equals(possibleDot)) {
                    return true;
                }
            }
        }
        return false;
    }

    public BigDecimal fromMinorUnits(long minorUnits) {
        int fractionDigits = currencyFormat.getMinimumFractionDigits();
        // Shifts by the fraction digits: 2234 gives 22.34, 28 gives 0.28, -5 gives -0.05.
        BigDecimal result = new BigDecimal(minorUnits).movePointLeft(fractionDigits);
        return result;
    }

    public BigDecimal roundValue(BigDecimal value) {
        if (value == null) return null;

        // Half-even to scale digits: 2.345 gives 2.34, 2.355 gives 2.36, and 5 gains zeros to give
        // 5.00.
        return value.setScale(scale, roundingMode);
    }

    public BigDecimal parseSigned(String negativeFormattedNumber) {
        if (isNegative(negativeFormattedNumber)) {
            BigDecimal result = new BigDecimal(parseNumber(negativeFormattedNumber));
            // The parsed text can already carry a '-' ("-5" or "(-5)"), so only a positive result
            // is negated; zero stays zero.
            if (result.compareTo(BigDecimal.ZERO) > 0) {
               result = result.negate();
            }
            return result;
        } else {
            // BigDecimal throws NumberFormatException when no digits remain or more than one '.'
            // is left.
            return new BigDecimal(parseNumber(negativeFormattedNumber));
        }
    }

    public String toDigitString(String rawInput) {
        if (TextUtils.isEmpty(rawInput)) {
            return null;
        }

        String numeric = parseNumber(rawInput);
        if (TextUtils.isEmpty(numeric)) {
            return null;
        }

        BigDecimal value = new BigDecimal(numeric);
        // Rounds half-even and adds the fraction digits: 12.5 formats as "12.50" and yields
        // "1250".
        String formatted = format(false, value); // without currency symbol
        if (formatted == null) return null;

        // Strip everything that is not a digit to get just the minor units
        String digits = formatted.replaceAll("[^\\d]", "");
        // Remove any leading zeros, keeping a single zero
        digits = digits.replaceFirst("^0+(?!$)", "");
        // 0.05 formats as "0.05", giving "005" and then "5"; zero gives "0". Any sign is lost with
        // the parentheses.
        return digits;
    }

    /**
     * Normalizes a BigDecimal value by formatting it to a string with at most 3 decimals (truncated),
     * then parsing it back to a BigDecimal.
     */
    public BigDecimal normalizeValue(BigDecimal value) {
        return normalizeValueWith(value, false);
    }

    /**
     * Normalizes a BigDecimal value by formatting it to a string with at most 3 decimals (truncated),
     * then parsing it back to a BigDecimal. With {@code four} set exactly 3 decimals are kept.
     */
    public BigDecimal normalizeValueWith(BigDecimal value, boolean four) {
        if (value == null) return null;

        // Force US locale to guarantee English digits/symbols for math
        String rawFormatted = formatRaw(value, four, java.util.Locale.US);

        // The US form always uses '.' and no grouping, so BigDecimal can parse it: 1.23456 gives
        // 1.234, and 1.2 gives 1.200 with four set.
        return new BigDecimal(rawFormatted);
    }
}
