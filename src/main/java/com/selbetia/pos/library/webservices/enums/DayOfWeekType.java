package com.selbetia.pos.library.webservices.enums;

public enum DayOfWeekType {
    ;

    public final int key;

    DayOfWeekType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static DayOfWeekType fromKey(int key) {
        for (DayOfWeekType type : DayOfWeekType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
