package com.selbetia.pos.library.webservices.enums;

public enum CategoryType {
    Category(100000),
    SubCategory(100001),
    Group(100002);

    public final int key;

    CategoryType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static CategoryType fromKey(int key) {
        for (CategoryType type : CategoryType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
