package com.selbetia.pos.library.webservices.enums;

public enum ValidationType {
    ;

    public final int key;

    ValidationType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static ValidationType fromKey(int key) {
        for (ValidationType type : ValidationType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
