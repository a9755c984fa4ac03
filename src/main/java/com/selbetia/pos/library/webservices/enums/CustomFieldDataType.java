package com.selbetia.pos.library.webservices.enums;

public enum CustomFieldDataType {
    ;

    public final int key;

    CustomFieldDataType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static CustomFieldDataType fromKey(int key) {
        for (CustomFieldDataType type : CustomFieldDataType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
