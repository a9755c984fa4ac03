package app.payment;

/**
 * Enum to represent the brand of the card
 */
public enum CardBrand {
    /**
     * A VISA card
     */
    VISA,
    /**
     * A Mastercard
     */
    MASTERCARD,
    /**
     * An AMEX card
     */
    AMERICAN_EXPRESS,
    /**
     * A Discover card
     */
    DISCOVER,
    /**
     * A JCB card
     */
    JCB,
    /**
     * An unknown card brand
     */
    UNKNOWN
}
