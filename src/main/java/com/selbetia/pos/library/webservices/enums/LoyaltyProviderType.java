package com.selbetia.pos.library.webservices.enums;

public enum LoyaltyProviderType {
    Loyalty(100000),
    LoyaltySwitch(100001),
    PassMarket(100002),
    SpotOn(100003);

    public final int key;

    LoyaltyProviderType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static LoyaltyProviderType fromKey(int key) {
        for (LoyaltyProviderType type : LoyaltyProviderType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
