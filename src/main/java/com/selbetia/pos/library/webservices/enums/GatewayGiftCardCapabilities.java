package com.selbetia.pos.library.webservices.enums;

public enum GatewayGiftCardCapabilities {
    ;

    public final int key;

    GatewayGiftCardCapabilities(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static GatewayGiftCardCapabilities fromKey(int key) {
        for (GatewayGiftCardCapabilities type : GatewayGiftCardCapabilities.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
