package com.selbetia.pos.library.utils;

import app.locale.LocaleSettings;

import java.math.BigDecimal;

public class AmountFormatter {
    public static String format(BigDecimal value) {
        return formatWithPercent(value, false);
    }

    public static String formatWithPercent(BigDecimal value, boolean showPercentSign) {
        return formatValue(value, showPercentSign, false);
    }

    /**
     * Both branches scale by 100; only the "%" suffix differs. For example, 0.5 with isPercentage
     * passes 50 to the formatter, and "%" is appended to the result.
     */
    public static String formatValue(BigDecimal decimalValue, boolean isPercentage, boolean suppressDigitalGrouping) {

        //if amount is null, return empty string.
        if (decimalValue == null) {
            return "";
        }

        // Output depends on the global locale settings at call time.
        CurrencyFormatter formatter = LocaleSettings.getInstance().getLocaleConfig();

        //Adds percent sign to end of result.
        if (isPercentage) {

            // value * 100, ex: 1 becomes 100 before the percent sign.
            decimalValue = decimalValue.multiply(new BigDecimal("100"));
            return formatter.normalizeValueWith(decimalValue, suppressDigitalGrouping).toString() + "%";

        } else {
            // value * 100, without a percent sign.
            return formatter.normalizeValueWith(decimalValue.multiply(new BigDecimal("100")), suppressDigitalGrouping).toString();

        }

    }

}
