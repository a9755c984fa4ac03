package com.selbetia.pos.library.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Locale;

/** Money on screen, on receipts and in the stored cart goes through these rounding and format rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CurrencyFormatterTest {
    private final CurrencyFormatter us = CurrencyFormatter.getInstance(Locale.US);

    @Test
    public void roundsHalfEvenToCentsAndTruncatesToMillsForMath() {
        assertEquals(new BigDecimal("2.34"), us.roundValue(new BigDecimal("2.345")));
        assertEquals(new BigDecimal("2.36"), us.roundValue(new BigDecimal("2.355")));
        assertEquals(new BigDecimal("5.00"), us.roundValue(new BigDecimal("5")));
        assertEquals(new BigDecimal("1.234"), us.normalizeValue(new BigDecimal("1.23456")));
        // 7.5% of 19.99 is 1.49925.
        assertEquals(new BigDecimal("1.50"), us.percentOf(new BigDecimal("19.99"), new BigDecimal("7.5")));
    }

    @Test
    public void formatsByLocaleWithNegativesInParentheses() {
        assertEquals("$1,234.50", us.format(true, new BigDecimal("1234.5")));
        assertEquals("($12.50)", us.format(true, new BigDecimal("-12.5")));
        assertEquals("1,234.50", us.format(false, new BigDecimal("1234.5")));
        assertEquals("3.50", us.formatPlain(new BigDecimal("3.5")));
        assertEquals("1\u00a0234,50 $", CurrencyFormatter.getInstance(Locale.CANADA_FRENCH).format(true, new BigDecimal("1234.5")));
        // Locales other than the US and Canada are formatted in US dollars.
        assertEquals("$7.00", CurrencyFormatter.getInstance(Locale.GERMANY).format(true, new BigDecimal("7")));
    }

    @Test
    public void parsesFormattedAmountsBack() {
        assertEquals(new BigDecimal("-12.50"), us.parseSigned("($12.50)"));
        assertEquals(new BigDecimal("1234.50"), us.parseSigned("$1,234.50"));
        assertEquals(new BigDecimal("1234.50"), CurrencyFormatter.getInstance(Locale.CANADA_FRENCH).parseSigned("1\u00a0234,50 $"));
        assertEquals("1250", us.toDigitString("$12.5"));
        assertEquals(new BigDecimal("22.34"), us.fromMinorUnits(2234));
    }
}
