package com.selbetia.pos.library.webservices.enums;

import com.selbetia.pos.library.utils.CardNumberUtils;

/**
 * Card brands. Settings store them by name (valueOf), the server by key.
 */
public enum PaymentCardType {
    Visa(100000, "Visa"),
    MasterCard(100001, "MasterCard"),
    AmericanExpress(100002, "American Express"),
    Discover(100003, "Discover");

    public final int key;
    public final String displayName;

    PaymentCardType(int key, String displayName) {
        this.key = key;
        this.displayName = displayName;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static PaymentCardType fromKey(int key) {
        for (PaymentCardType type : PaymentCardType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }

    /**
     * Brand from the number's leading digits; null for a brand not listed here.
     */
    public static PaymentCardType fromCardNumber(String cardNumber) {
        if (CardNumberUtils.isVisa(cardNumber)) {
            return Visa;
        } else if (CardNumberUtils.isMastercard(cardNumber)) {
            return MasterCard;
        } else if (CardNumberUtils.isAmex(cardNumber)) {
            return AmericanExpress;
        } else if (CardNumberUtils.isDiscover(cardNumber)) {
            return Discover;
        }
        return null;
    }
}
