/*
 * Maps integer keys to event categories. The single Companion instance offers from, a reverse
 * lookup from key to constant that falls back to None.
 */
package com.selbetia.pos.library.domainobjects;

public enum TransactionEventCategory {
    None(0),
    Invoice(1);

    /**
     * The Companion constructor is private, so this static field holds the only instance.
     */
    public static final Companion Companion = new Companion();

    private final int key;

    private TransactionEventCategory(final int categoryKey) {
        key = categoryKey;
    }

    public final int getKey() {
        return key;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Linear scan over values(). For example, key 1 gives Invoice, while an unknown key such
         * as 7 finds no match and returns None rather than null.
         */
        public final TransactionEventCategory from(final int categoryKey) {
            TransactionEventCategory transactionEventCategory = null;
            TransactionEventCategory[] categories = TransactionEventCategory.values();
            int length = categories.length;

            for (int i = 0; i < length; ++i) {
                TransactionEventCategory enumEntry = categories[i];
                if (enumEntry.getKey() == categoryKey) {
                    transactionEventCategory = enumEntry;
                    break;
                }
            }

            if (transactionEventCategory == null) {
                transactionEventCategory = None;
            }
            return transactionEventCategory;
        }
    }
}
