package com.selbetia.pos.library.webservices.enums;

public enum AccountType {
    Retail(100000),
    Restaurant(100001);

    public final int key;

    AccountType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static AccountType fromKey(int key) {
        for (AccountType type : AccountType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
