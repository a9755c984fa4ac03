package app.mobile.mapper;

import com.selbetia.pos.library.domainobjects.CartItem;

import app.payment2.CartItem2;

/**
 * Mapper converts SDK cart item objects to objects that will be used in mobile application
 */

public final class CartItemMapper {

    /**
     * Method converts SDK cart item object to mobile cart item object
     *
     * @param cartItem SDK cart item object
     * @param creationDateTimeMillis Item creation time
     * @return Mobile cart item object
     */
    public static final CartItem2 toMobileCartItem(CartItem cartItem, long creationDateTimeMillis) {
        // Fields pass through unchanged, except the creation time, which comes from the caller.
        // cartItem must be non-null.
        return CartItem2.createFromCartItem(  cartItem.getInventoryId(),
                cartItem.getTitle(),
                cartItem.getUnitPrice(),
                cartItem.getComments(),
                creationDateTimeMillis,
                cartItem.getItemNumber(),
                cartItem.getTaxTotal(),
                cartItem.getDiscountTotal(),
                cartItem.isGiftCard(),
                cartItem.getQuantity(),
                cartItem.getRefundedQuantity(),
                cartItem.getAssociatedDiscountNumbers(),
                cartItem.getAssociatedDiscountAmounts(),
                cartItem.getMetaData(),
                cartItem.getAdditionalInfo());
    }
}
