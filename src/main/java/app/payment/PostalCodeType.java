package app.payment;

public enum PostalCodeType {
    /**
     * The ZIP postal code type.
     */
    ZIP,
    /**
     * Combined ZIP code and address.
     */
    ZIP_ADDRESS,
    /**
     * No values allowed.
     */
    NONE
}
