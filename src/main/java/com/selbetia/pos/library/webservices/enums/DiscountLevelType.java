package com.selbetia.pos.library.webservices.enums;

public enum DiscountLevelType {
    Order(100000),
    Item(100001),
    Bundle(100002);

    public final int key;

    DiscountLevelType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static DiscountLevelType fromKey(int key) {
        for (DiscountLevelType type : DiscountLevelType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
