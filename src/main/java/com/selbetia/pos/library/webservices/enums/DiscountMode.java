package com.selbetia.pos.library.webservices.enums;

public enum DiscountMode {
    Manual(100000),
    Discount(100001),
    Promotion(100002),
    Loyalty(100003),
    PaymentTypeDiscount(100004);

    public final int key;

    DiscountMode(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static DiscountMode fromKey(int key) {
        for (DiscountMode type : DiscountMode.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
