package com.selbetia.pos.library.webservices.enums;

public enum TenderCreditStatusType {
    Completed(100000),
    Voided(100001);

    public final int key;

    TenderCreditStatusType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static TenderCreditStatusType fromKey(int key) {
        for (TenderCreditStatusType type : TenderCreditStatusType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
