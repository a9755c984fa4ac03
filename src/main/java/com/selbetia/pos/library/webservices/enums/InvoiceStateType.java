/*
 * Enumerates the invoice states New, Cancelled and Completed with keys 100000 to 100002. Only the
 * Companion offers lookup: InvoiceStateType.Companion.fromKey(100001) returns Cancelled, and an
 * unknown key gives null.
 */
package com.selbetia.pos.library.webservices.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum InvoiceStateType {
    New(100000),
    Cancelled(100001),
    Completed(100002);

    private final int key;

    InvoiceStateType(int key) {
        this.key = key;
    }

    public final int getKey() {
        return key;
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public final InvoiceStateType fromKey(int i) {
            for (InvoiceStateType invoiceStateType : values()) {
                if (invoiceStateType.getKey() == i) {
                    return invoiceStateType;
                }
            }
            return null;
        }

        /**
         * Ignores its marker argument and calls the private constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
