package com.selbetia.pos.library.webservices.enums;

public enum TaxApplicationType {
    ;

    public final int key;

    TaxApplicationType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static TaxApplicationType fromKey(int key) {
        for (TaxApplicationType type : TaxApplicationType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
