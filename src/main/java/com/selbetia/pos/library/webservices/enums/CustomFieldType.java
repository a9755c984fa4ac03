package com.selbetia.pos.library.webservices.enums;

public enum CustomFieldType {
    ;

    public final int key;

    CustomFieldType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static CustomFieldType fromKey(int key) {
        for (CustomFieldType type : CustomFieldType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
