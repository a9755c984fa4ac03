/*
 * Lists transaction event types, each pairing its own integer key with a TransactionEventCategory.
 * Companion.from looks up a type from both keys together and returns None when no constant matches
 * both.
 */
package com.selbetia.pos.library.domainobjects;

public enum TransactionEventType {
    /**
     * Type keys are unique among these constants, so each (type key, category key) pair matches at
     * most one constant.
     */
    None(0, TransactionEventCategory.None),
    InvoiceCancelled(1, TransactionEventCategory.Invoice),
    InvoiceRefunded(2, TransactionEventCategory.Invoice),
    InvoiceCompleted(3, TransactionEventCategory.Invoice);

    public static final Companion Companion = new Companion();

    private final TransactionEventCategory category;
    private final int key;

    public final TransactionEventCategory getCategory() {
        return this.category;
    }

    public final int getKey() {
        return this.key;
    }

    private TransactionEventType(final int key, final TransactionEventCategory category) {
        this.key = key;
        this.category = category;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Both keys must match the same constant. For example, from(2, 1) returns InvoiceRefunded,
         * but from(2, 0) returns None because key 2 belongs to category 1.
         */
        public final TransactionEventType from(final int eventTypeKey, final int eventCategoryKey) {
            TransactionEventType transactionEventType = null;
            TransactionEventType[] types = TransactionEventType.values();
            int length = types.length;

            for (int i = 0; i < length; ++i) {
                TransactionEventType enumEntry = types[i];
                TransactionEventCategory category = enumEntry.getCategory();
                if (enumEntry.getKey() == eventTypeKey && category.getKey() == eventCategoryKey) {
                    transactionEventType = enumEntry;
                    break;
                }
            }

            if (transactionEventType == null) {
                transactionEventType = None;
            }
            return transactionEventType;
        }
    }
}
