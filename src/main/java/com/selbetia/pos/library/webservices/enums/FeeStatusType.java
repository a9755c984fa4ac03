package com.selbetia.pos.library.webservices.enums;

public enum FeeStatusType {
    Applied(100000),
    Refunded(100001);

    public final int key;

    FeeStatusType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static FeeStatusType fromKey(int key) {
        for (FeeStatusType type : FeeStatusType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
