/*
 * Maps address kinds to numeric keys. fromKey scans the constants and returns null for an unknown
 * key, so callers must check the result.
 */
package com.selbetia.pos.library.webservices.enums;

public enum AddressType {
    Residential(100000),
    Business(100001);

    public final int key;

    AddressType(int key) {
        this.key = key;
    }

    public static AddressType fromKey(int key){
        for (AddressType AddressType : AddressType.values()) {
            if (AddressType.key == key) {
                return AddressType;
            }
        }
        return null;
    }
}
