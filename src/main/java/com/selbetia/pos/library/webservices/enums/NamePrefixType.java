/*
 * Maps name prefixes to the keys 100000 to 100003. fromKey returns the matching prefix, or null
 * for an unknown key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum NamePrefixType {
    Mr(100000),
    Mrs(100001),
    Ms(100002),
    Miss(100003);

    public final int key;

    NamePrefixType(int key) {
        this.key = key;
    }

    public static NamePrefixType fromKey(int key){
        for (NamePrefixType NamePrefixType : NamePrefixType.values()) {
            if (NamePrefixType.key == key) {
                return NamePrefixType;
            }
        }
        return null;
    }
}
