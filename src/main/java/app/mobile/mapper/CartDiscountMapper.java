package app.mobile.mapper;

import android.text.TextUtils;

import com.selbetia.pos.library.domainobjects.CartDiscount;
import com.selbetia.pos.library.webservices.enums.DiscountType;

import app.payment2.CartDiscount2;

import java.math.BigDecimal;

/**
 * Converts CartDiscount objects to mobile CartDiscount2 objects
 */
public final class CartDiscountMapper {

    /**
     * Method to convert cart discount to mobile cart discount
     *
     * @param cartDiscount Cart discount object to be mapped
     * @param creationDateTimeMillis Creation time of the discount
     * @return Mobile cart discount object
     */
    public static final CartDiscount2 toMobileCartDiscount(
            CartDiscount cartDiscount,
            long creationDateTimeMillis) {

        // Percentage discounts carry their set percentage, all others their set amount
        BigDecimal setAmount = null;
        // Percentage discounts carry their rate in the set percentage; every other type carries a
        // fixed set amount. The result goes into the same setAmount slot either way.
        if (DiscountType.Percentage == cartDiscount.getType()) {
            setAmount = cartDiscount.getSetPercentage();
        } else {
            setAmount = cartDiscount.getSetAmount();
        }

        // TextUtils.isEmpty is true for null and "", so the mobile discount's name is never null.
        return CartDiscount2.FACTORY.create(
                cartDiscount.getDiscountNumber(),
                cartDiscount.getInventoryId(),
                cartDiscount.getType(),
                TextUtils.isEmpty(cartDiscount.getName()) ? "" : cartDiscount.getName(),
                setAmount,
                cartDiscount.getAmount(),
                creationDateTimeMillis,
                cartDiscount.getDescription(),
                cartDiscount.getMode(),
                cartDiscount.getAssociatedItemNumbers(),
                cartDiscount.getLevelType(),
                cartDiscount.getMinItems(),
                cartDiscount.getMaxItems());
    }
}
