package com.selbetia.pos.library.webservices.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Keyed entry, the stored settings and the database read these enums back by their lookups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnumLookupTest {

    @Test
    public void cardBrandComesFromTheLeadingDigits() {
        assertEquals(PaymentCardType.Visa, PaymentCardType.fromCardNumber("4111111111111111"));
        assertEquals(PaymentCardType.MasterCard, PaymentCardType.fromCardNumber("2223000048400011"));
        assertEquals(PaymentCardType.AmericanExpress, PaymentCardType.fromCardNumber("378282246310005"));
        assertEquals(PaymentCardType.Discover, PaymentCardType.fromCardNumber("6011111111111117"));
        assertNull(PaymentCardType.fromCardNumber("3530111333300000"));
        assertNull(PaymentCardType.fromCardNumber(""));
    }

    @Test
    public void storedValuesReadBackAndUnknownOnesGiveNull() {
        // The card-source converter stores the ordinal and reads it back through fromId.
        for (CardDataSourceType type : CardDataSourceType.values()) {
            assertEquals(type, CardDataSourceType.fromId(type.ordinal()));
        }
        assertEquals(TimeZoneType.CentralTime, TimeZoneType.fromTzId("America/Chicago"));
        assertNull(TimeZoneType.fromTzId("Europe/Paris"));
        assertEquals(GlyphType.HealthPetMisc, GlyphType.fromDisplayName("Health, Pet & Misc"));
        assertNull(GlyphType.fromDisplayName(null));
        assertEquals(PINType.PIN6Digit, PINType.fromKey(PINType.PIN6Digit.key));
        assertNull(TipMethod.fromKey(0));
    }
}
