package com.selbetia.pos.library.webservices.enums;

public enum ScheduleType {
    ;

    public final int key;

    ScheduleType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static ScheduleType fromKey(int key) {
        for (ScheduleType type : ScheduleType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
