package com.selbetia.pos.library.webservices.enums;

public enum BrandSupportType {
    Email(100000);

    public final int key;

    BrandSupportType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static BrandSupportType fromKey(int key) {
        for (BrandSupportType type : BrandSupportType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
