package com.selbetia.pos.library.webservices.enums;

public enum DayOfMonthType {
    ;

    public final int key;

    DayOfMonthType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static DayOfMonthType fromKey(int key) {
        for (DayOfMonthType type : DayOfMonthType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
