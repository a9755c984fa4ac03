package com.selbetia.pos.library.webservices.enums;

public enum TenderProgramType {
    Surcharge(100000);

    public final int key;

    TenderProgramType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static TenderProgramType fromKey(int key) {
        for (TenderProgramType type : TenderProgramType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
