package com.selbetia.pos.library.webservices.enums;

public enum MessageType {
    ;

    public final int key;

    MessageType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static MessageType fromKey(int key) {
        for (MessageType type : MessageType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
