package com.selbetia.pos.library.webservices.enums;

public enum TenderMethod {
    Manual(100000),
    Swipe(100001),
    EMV(100002),
    NFC(100003),
    AndroidPay(100004),
    ApplePay(100005);

    public final int key;

    TenderMethod(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static TenderMethod fromKey(int key) {
        for (TenderMethod type : TenderMethod.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
