/*
 * Enumerates invoice list filters with keys 100000 to 100003, read through getKey. Key lookup
 * exists only on the Companion object, so callers use InvoiceFilterType.Companion.fromKey, which
 * returns null for an unknown key.
 */
package com.selbetia.pos.library.webservices.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum InvoiceFilterType {
    All(100000),
    Due(100001),
    Completed(100002),
    Overdue(100003);

    private final int key;

    InvoiceFilterType(int key) {
        this.key = key;
    }

    public final int getKey() {
        return key;
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public final InvoiceFilterType fromKey(int i) {
            for (InvoiceFilterType invoiceFilterType : values()) {
                if (invoiceFilterType.getKey() == i) {
                    return invoiceFilterType;
                }
            }
            return null;
        }

        /**
         * Ignores its DefaultConstructorMarker argument and defers to the private constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
