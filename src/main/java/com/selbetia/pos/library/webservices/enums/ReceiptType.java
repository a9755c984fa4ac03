package com.selbetia.pos.library.webservices.enums;

/**
 * Receipt type is the enum representation of the types of receipts the POS can spit out.
 */
public enum ReceiptType {
    /**
     * None uses 99999, outside the 100000 block; fromKey returns null for unknown keys, not None.
     */
    None(99999),
    Email(100000),
    SMS(100001),
    Print(100002);

    public int key;

    ReceiptType(int k) {
        this.key = k;
    }

    public static ReceiptType fromKey(int key) {
        for(ReceiptType r: values()) {
            if(r.key == key) return r;
        }
        return null;
    }
}
