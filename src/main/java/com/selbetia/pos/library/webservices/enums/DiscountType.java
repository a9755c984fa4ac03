package com.selbetia.pos.library.webservices.enums;

public enum DiscountType {
    Amount(100000),
    Percentage(100001),
    SpecialPricing(100002),
    ItemPrice(100003),
    TotalPrice(100004);

    public final int key;

    DiscountType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static DiscountType fromKey(int key) {
        for (DiscountType type : DiscountType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
