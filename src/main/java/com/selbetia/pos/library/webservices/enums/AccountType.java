package com.selbetia.pos.library.webservices.enums;

public enum AccountType {
    Retail(100000),
    Restaurant(100001);

    public final int key;

    AccountType(int key) {
        this.key = key;
    }

    /**
     * A key no constant has (-1, stored for no type) reads as Retail, the type the database
     * migration and the demo account give an account without one.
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
