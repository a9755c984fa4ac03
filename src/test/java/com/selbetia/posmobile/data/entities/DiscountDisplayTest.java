package com.selbetia.posmobile.data.entities;

import static org.junit.Assert.assertEquals;

import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountType;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Date;

/**
 * How the discount list shows a stored discount's value.
 */
public class DiscountDisplayTest {

    private static Discount discount(DiscountType type, String setAmount, String setPercentage) {
        return new Discount(801, new Date(), 5001, "Happy Hour", null, "", null, type, DiscountLevelType.Order, null, null,
                setAmount == null ? null : new BigDecimal(setAmount), setPercentage == null ? null : new BigDecimal(setPercentage),
                false, false);
    }

    @Test
    public void percentagesShowAsWholePercentsAndAmountsAsCurrency() {
        assertEquals("15%", Discount_extKt.getValueForDisplay(discount(DiscountType.Percentage, null, "0.15")));
        assertEquals("0%", Discount_extKt.getValueForDisplay(discount(DiscountType.Percentage, null, null)));
        assertEquals("$1.25", Discount_extKt.getValueForDisplay(discount(DiscountType.Amount, "1.25", null)));
    }
}
