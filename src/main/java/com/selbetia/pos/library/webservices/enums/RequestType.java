package com.selbetia.pos.library.webservices.enums;

public enum RequestType {
    ;

    public final int key;

    RequestType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static RequestType fromKey(int key) {
        for (RequestType type : RequestType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
