package com.selbetia.pos.library.webservices.enums;

public enum AvsType {
    None(100000),
    Zip(100001),
    ZipAddress(100002);

    public final int key;

    AvsType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static AvsType fromKey(int key) {
        for (AvsType type : AvsType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
