/*
 * Maps the online ordering states Stopped, Running and Paused to the keys 100000 to 100002.
 * fromKey scans them and returns null when the key matches none.
 */
package com.selbetia.pos.library.webservices.enums;

public enum OnlineOrderingStatusType {
    Stopped(100000),
    Running(100001),
    Paused(100002);

    public final int key;

    OnlineOrderingStatusType(int key) {
        this.key = key;
    }

    public static OnlineOrderingStatusType fromKey(int key) {
        for (OnlineOrderingStatusType OnlineOrderingStatusType : OnlineOrderingStatusType.values()) {
            if (OnlineOrderingStatusType.key == key) {
                return OnlineOrderingStatusType;
            }
        }
        return null;
    }
}
