/*
 * Holds a 256-slot TlvElement array with the low and high bounds given at construction; cursor and
 * limit start at zero.
 */
package com.syvivia.mobile.android.mtlib;

class TlvTable {
    TlvElement[] table;
    int cursor;
    int limit;
    int low;
    int high;

    public TlvTable (int low, int high, TlvNode child) {
        table = new TlvElement[256];
        this.low = low;
        this.high = high;
    }
}
