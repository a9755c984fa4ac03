package com.selbetia.pos.library.webservices.enums;

public enum LoyaltyProgramType {
    ;

    public final int key;

    LoyaltyProgramType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static LoyaltyProgramType fromKey(int key) {
        for (LoyaltyProgramType type : LoyaltyProgramType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
