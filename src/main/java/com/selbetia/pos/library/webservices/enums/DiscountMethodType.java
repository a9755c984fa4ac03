package com.selbetia.pos.library.webservices.enums;

public enum DiscountMethodType {
    None(100000),
    EveryOtherItem(100001);

    public final int key;

    DiscountMethodType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static DiscountMethodType fromKey(int key) {
        for (DiscountMethodType type : DiscountMethodType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
