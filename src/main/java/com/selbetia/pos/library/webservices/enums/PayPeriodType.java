package com.selbetia.pos.library.webservices.enums;

public enum PayPeriodType {
    ;

    public final int key;

    PayPeriodType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static PayPeriodType fromKey(int key) {
        for (PayPeriodType type : PayPeriodType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
