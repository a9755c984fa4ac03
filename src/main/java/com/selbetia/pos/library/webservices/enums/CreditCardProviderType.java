package com.selbetia.pos.library.webservices.enums;

public enum CreditCardProviderType {
    YesMan(100000);

    public final int key;

    CreditCardProviderType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static CreditCardProviderType fromKey(int key) {
        for (CreditCardProviderType type : CreditCardProviderType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
