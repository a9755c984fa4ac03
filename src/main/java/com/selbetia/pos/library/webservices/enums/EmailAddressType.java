/*
 * Maps email address kinds to the keys 100000 and 100001. fromKey returns the matching constant,
 * or null for any other key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum EmailAddressType {
    Personal(100000),
    Work(100001);

    public final int key;

    EmailAddressType(int key) {
        this.key = key;
    }

    public static EmailAddressType fromKey(int key){
        for (EmailAddressType EmailAddressType : EmailAddressType.values()) {
            if (EmailAddressType.key == key) {
                return EmailAddressType;
            }
        }
        return null;
    }
}
