/*
 * Maps the two notification channels, Text and Email, to the keys 100000 and 100001. fromKey
 * returns the match, or null for any other key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum NotificationChannelType {
    Text(100000),
    Email(100001);

    public final int key;

    NotificationChannelType(int key) {
        this.key = key;
    }

    public static NotificationChannelType fromKey(int key) {
        for (NotificationChannelType NotificationChannelType : NotificationChannelType.values()) {
            if (NotificationChannelType.key == key) {
                return NotificationChannelType;
            }
        }
        return null;
    }
}
