package card;

import app.payment.CardBrand;

import com.selbetia.pos.library.utils.CardNumberUtils;

/**
 * Card brand from the leading digits of a card number.
 */
public final class CardDataHelper {

    private CardDataHelper() {}

    /**
     * Returns null without a number and UNKNOWN for a number no brand range covers.
     */
    public static CardBrand getCardType(String cardNumber) {
        if (cardNumber == null || cardNumber.isEmpty()) {
            return null;
        } else if (CardNumberUtils.isVisa(cardNumber)) {
            return CardBrand.VISA;
        } else if (CardNumberUtils.isMastercard(cardNumber)) {
            return CardBrand.MASTERCARD;
        } else if (CardNumberUtils.isAmex(cardNumber)) {
            return CardBrand.AMERICAN_EXPRESS;
        } else if (CardNumberUtils.isDiscover(cardNumber)) {
            return CardBrand.DISCOVER;
        } else if (CardNumberUtils.isJcb(cardNumber)) {
            return CardBrand.JCB;
        }
        return CardBrand.UNKNOWN;
    }
}
