package com.selbetia.pos.library.webservices.enums;

public enum FairStatusType {
    ;

    public final int key;

    FairStatusType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static FairStatusType fromKey(int key) {
        for (FairStatusType type : FairStatusType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
