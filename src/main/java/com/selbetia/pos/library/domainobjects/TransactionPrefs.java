package com.selbetia.pos.library.domainobjects;

/**
 * Preferences kept with a transaction's metadata. Carts are created without any, and nothing reads
 * them yet.
 */
public class TransactionPrefs {

    public TransactionPrefs() {
    }

    public TransactionPrefs(TransactionPrefs copyMe) {
    }
}
