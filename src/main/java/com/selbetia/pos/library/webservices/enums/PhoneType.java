package com.selbetia.pos.library.webservices.enums;

/**
 * Phone Type Enum represents the identifiers for various types of phone types.
 */
public enum PhoneType {
    Home(100000),
    Mobile(100001),
    Work(100002);

    public final int key;

    PhoneType(int i) {
        this.key = i;
    }

    /**
     * Returns null for any key other than 100000, 100001 or 100002.
     */
    public static PhoneType fromKey(int key) {
        for(PhoneType pt: values()) {
            if(pt.key == key) return pt;
        }
        return null;
    }
}
