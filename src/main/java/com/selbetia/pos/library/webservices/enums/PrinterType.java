package com.selbetia.pos.library.webservices.enums;

/**
 * Types of printers an order can be printed to.
 */
public enum PrinterType {
    Kitchen(100000),
    Expeditor(100001),
    Order(100002);

    public int key;

    PrinterType(int k) {
        this.key = k;
    }

    /**
     * Returns null for an unknown key; key is public and mutable, so matching uses its current
     * value.
     */
    public static PrinterType fromKey(int key) {
        for(PrinterType k: PrinterType.values()) {
            if(k.key == key) return k;
        }
        return null;
    }
}
