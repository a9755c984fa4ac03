package com.selbetia.pos.library.webservices.enums;

public enum SignatureMethod {
    None(100000),
    Screen(100001);

    public final int key;

    SignatureMethod(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static SignatureMethod fromKey(int key) {
        for (SignatureMethod type : SignatureMethod.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
