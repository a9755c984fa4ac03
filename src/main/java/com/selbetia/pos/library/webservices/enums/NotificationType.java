package com.selbetia.pos.library.webservices.enums;

public enum NotificationType {
    Ok(100000);

    public final int key;

    NotificationType(int key) {
        this.key = key;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static NotificationType fromKey(int key) {
        for (NotificationType type : NotificationType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
