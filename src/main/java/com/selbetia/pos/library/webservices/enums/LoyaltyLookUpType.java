package com.selbetia.pos.library.webservices.enums;

public enum LoyaltyLookUpType {
    ;

    public final int key;

    LoyaltyLookUpType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static LoyaltyLookUpType fromKey(int key) {
        for (LoyaltyLookUpType type : LoyaltyLookUpType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
