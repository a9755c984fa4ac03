package app.mobile.mapper;

import com.selbetia.pos.library.domainobjects.CartTax;

import app.payment2.NamedAmount;

/**
 * Extension of mapper to convert from CartTax to mobile NamedAmount object
 */
public final class CartTaxMapper {

    /**
     * Method to convert cart taxes to mobile named amounts
     *
     * @param cartTax Cart tax object to be converted
     * @return Mobile named amount
     */
    public static final NamedAmount toMobileCartItemLevelTax(CartTax cartTax) {
        // Arguments go to the constructor in the order name, amount, rate. cartTax must be
        // non-null.
        return new NamedAmount(cartTax.getName(), cartTax.getAmount(), cartTax.getRate());
    }
}
