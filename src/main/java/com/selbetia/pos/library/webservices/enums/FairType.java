package com.selbetia.pos.library.webservices.enums;

public enum FairType {
    ;

    public final int key;

    FairType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static FairType fromKey(int key) {
        for (FairType type : FairType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
