package com.selbetia.pos.library.webservices.enums;

public enum CustomFieldInputType {
    ;

    public final int key;

    CustomFieldInputType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static CustomFieldInputType fromKey(int key) {
        for (CustomFieldInputType type : CustomFieldInputType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
