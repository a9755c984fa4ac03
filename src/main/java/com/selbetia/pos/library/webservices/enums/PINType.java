package com.selbetia.pos.library.webservices.enums;

public enum PINType {
    PIN4Digit(100000, 4),
    PIN6Digit(100001, 6);

    public final int key;
    public final int pinSize;

    PINType(int key, int pinSize) {
        this.key = key;
        this.pinSize = pinSize;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static PINType fromKey(int key) {
        for (PINType type : PINType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
