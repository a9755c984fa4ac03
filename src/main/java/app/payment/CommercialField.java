package app.payment;

/**
 * The level 2 fields a commercial card transaction asks for, each with the form rules of its
 * entry field.
 */
public enum CommercialField {
    PURCHASE_ORDER_NUMBER("purchase_order_number", 1, 17, "Purchase order number", "PO number", "^[A-Za-z0-9]*$", true),
    SUPPLIER_REF_NUMBER("supplier_ref_number", 1, 9, "Supplier reference number", "Supplier reference", "^[A-Za-z0-9]*$", false),
    CUSTOMER_REF_ID("customer_ref_id", 1, 17, "Customer reference id", "Customer reference", "^[A-Za-z0-9]*$", false),
    SHIP_TO_ZIP("ship_to_zip", 5, 10, "Ship to postal code", "Postal code", "^[0-9-]*$", false),
    CHARGE_DESCRIPTOR("charge_descriptor", 1, 40, "Charge descriptor", "Description", "^[A-Za-z0-9 ]*$", false);

    public final String key;
    public final int minLength;
    public final int maxLength;
    public final String description;
    public final String hint;
    public final String regex;
    public final boolean required;

    CommercialField(String key, int minLength, int maxLength, String description, String hint, String regex, boolean required) {
        this.key = key;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.description = description;
        this.hint = hint;
        this.regex = regex;
        this.required = required;
    }

    /**
     * Returns the field with the given key, or null.
     */
    public static CommercialField fromKey(String key) {
        for (CommercialField field : values()) {
            if (field.key.equals(key)) {
                return field;
            }
        }
        return null;
    }
}
