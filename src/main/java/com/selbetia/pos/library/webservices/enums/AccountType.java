package com.selbetia.pos.library.webservices.enums;

public enum AccountType {
    Retail(100000),
    Restaurant(100001);

    public final int key;

    AccountType(int key) {
        this.key = key;
    }

    /**
     * Returns Retail when no constant has the key: the location repos read the account type as a
     * non-null value, also before a location has stored one (the login graph loads the training
     * modules, which word their steps by it).
     */
    public static AccountType fromKey(int key) {
        for (AccountType type : AccountType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return Retail;
    }
}
