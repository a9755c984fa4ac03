package com.selbetia.pos.library.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Keyed card entry rests on these: the brand decides the security-code length and the number lengths. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardNumberUtilsTest {

    @Test
    public void brandDecidesSecurityCodeAndNumberLengths() {
        assertEquals(4, CardNumberUtils.detectCardType("378282246310005"));
        assertEquals(3, CardNumberUtils.detectCardType("4111111111111111"));
        assertArrayEquals(new int[]{15}, CardNumberUtils.validLengths("371449635398431"));
        assertArrayEquals(new int[]{16, 17, 18, 19}, CardNumberUtils.validLengths("6011111111111117"));
        assertEquals(16, CardNumberUtils.lastValidLength("2223000048400011"));
        assertTrue(CardNumberUtils.isValidLength("4111 1111 1111 1111"));
        assertFalse(CardNumberUtils.isValidLength("4111 1111 1111"));
        assertTrue(CardNumberUtils.hasValidLength("1234", "378282246310005"));
        assertFalse(CardNumberUtils.hasValidLength("123", "378282246310005"));
    }

    @Test
    public void expiryMustLieWithinTenYearsAndNotBeforeThisMonth() {
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        assertTrue(CardNumberUtils.isExpiryValid("12", String.valueOf(year)));
        assertTrue(CardNumberUtils.isExpiryValid("01", String.valueOf(year + 1).substring(2)));
        assertFalse(CardNumberUtils.isExpiryValid("12", String.valueOf(year - 1)));
        assertFalse(CardNumberUtils.isExpiryValid("01", String.valueOf(year + 11)));
        assertFalse(CardNumberUtils.isExpiryValid("13", String.valueOf(year + 1)));
        assertFalse(CardNumberUtils.isExpiryValid("", "30"));
    }
}
