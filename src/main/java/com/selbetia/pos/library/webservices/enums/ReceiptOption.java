/*
 * Maps receipt-choice keys 100000 to 100004 to constants, and fromKey scans values() in order and
 * returns null for any other key, such as 100005.
 */
package com.selbetia.pos.library.webservices.enums;

/**
 * Receipt Option represents the receipt choice option.
 */
public enum ReceiptOption {
    AutoPrintAndDismiss(100000),
    AllowSelectionAndDismiss(100001),
    AllowSelectionNoDismiss(100002),
    NoReceiptAndDismiss(100003),
    AutoPrintAndDismissOnSelection(100004);

    public int key;

    ReceiptOption(int k) {
        this.key = k;
    }

    public static ReceiptOption fromKey(int key) {
        for(ReceiptOption r: values()) {
            if(r.key == key) return r;
        }
        return null;
    }
}
