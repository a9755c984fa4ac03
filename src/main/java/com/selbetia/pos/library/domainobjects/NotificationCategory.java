/*
 * Maps three notification categories to integer keys; from(int) scans them in order, so from(2)
 * gives BATCH and from(4) gives null.
 */
package com.selbetia.pos.library.domainobjects;

public enum NotificationCategory {

    TRANSACTION(1),
    BATCH(2),
    INVOICE(3);

    public final int key;

    NotificationCategory(int key) {
        this.key = key;
    }

    public static NotificationCategory from(int key) {
        for (NotificationCategory ng : values()) {
            if (ng.key == key) {
                return ng;
            }
        }
        return null;
    }
}
