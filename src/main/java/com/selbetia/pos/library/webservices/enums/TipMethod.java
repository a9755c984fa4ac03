package com.selbetia.pos.library.webservices.enums;

public enum TipMethod {
    None(100000),
    Retail(100001),
    Restaurant(100002);

    public final int key;

    TipMethod(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static TipMethod fromKey(int key) {
        for (TipMethod type : TipMethod.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
