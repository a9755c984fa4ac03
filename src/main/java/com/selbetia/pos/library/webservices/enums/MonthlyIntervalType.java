package com.selbetia.pos.library.webservices.enums;

public enum MonthlyIntervalType {
    ;

    public final int key;

    MonthlyIntervalType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static MonthlyIntervalType fromKey(int key) {
        for (MonthlyIntervalType type : MonthlyIntervalType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
