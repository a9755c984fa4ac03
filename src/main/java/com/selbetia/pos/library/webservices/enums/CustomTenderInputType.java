package com.selbetia.pos.library.webservices.enums;

public enum CustomTenderInputType {
    ;

    public final int key;

    CustomTenderInputType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static CustomTenderInputType fromKey(int key) {
        for (CustomTenderInputType type : CustomTenderInputType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
