package com.selbetia.pos.library.webservices.enums;

public enum TransferType {
    ;

    public final int key;

    TransferType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static TransferType fromKey(int key) {
        for (TransferType type : TransferType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
