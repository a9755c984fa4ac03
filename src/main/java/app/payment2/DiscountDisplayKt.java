/*
 * Builds the text shown for a discount's value: a whole-number percentage with a percent sign for
 * Percentage discounts, and otherwise the value formatted as currency for the current locale.
 */
package app.payment2;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.posmobile.utils.LocaleManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DiscountDisplayKt {

    public static final String getValueForDisplay(CartDiscount2 discount) {
        // Fallback text, returned when the currency formatter yields null.
        String str = "$0.00";
        if (discount.getDiscountType() != DiscountType.Percentage) {
            String format = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, discount.getValue());
            return format != null ? format : str;
        }
        StringBuilder sb = new StringBuilder();
        // A null value is appended as the text null, giving null%.
        BigDecimal value = discount.getValue();
        // Percentage values are fractions, so 0.15 shows as "15%". setScale(0) rounds half up,
        // so 0.155 shows as "16%".
        return sb.append(value != null ? value.movePointRight(2).setScale(0, RoundingMode.HALF_UP) : null).append('%').toString();
    }
}
