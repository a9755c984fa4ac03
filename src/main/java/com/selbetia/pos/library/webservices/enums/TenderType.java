package com.selbetia.pos.library.webservices.enums;

public enum TenderType {
    Normal(100000),
    Refund(100001),
    Split(100002);

    public final int key;

    TenderType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static TenderType fromKey(int key) {
        for (TenderType type : TenderType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
