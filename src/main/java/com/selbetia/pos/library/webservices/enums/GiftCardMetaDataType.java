package com.selbetia.pos.library.webservices.enums;

public enum GiftCardMetaDataType {
    ;

    public final int key;

    GiftCardMetaDataType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static GiftCardMetaDataType fromKey(int key) {
        for (GiftCardMetaDataType type : GiftCardMetaDataType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
