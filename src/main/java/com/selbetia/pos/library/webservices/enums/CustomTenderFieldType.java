package com.selbetia.pos.library.webservices.enums;

public enum CustomTenderFieldType {
    ;

    public final int key;

    CustomTenderFieldType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static CustomTenderFieldType fromKey(int key) {
        for (CustomTenderFieldType type : CustomTenderFieldType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
