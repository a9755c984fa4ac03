/*
 * Maps three transfer fee kinds to integer keys and back. getKey gives each constant's key, and
 * fromKey scans the constants, returning null when nothing matches.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FundingTransferFeeType {
    None(0),
    Amount(10000),
    Percentage(10001);

    public static final Companion Companion = new Companion(null);

    /**
     * Delegates to Companion. fromKey(0) returns None rather than null, fromKey(10001) returns
     * Percentage, and fromKey(1) returns null.
     */
    public static final FundingTransferFeeType fromKey(int key) {
        return Companion.fromKey(key);
    }

    private final int key;

    public final int getKey() {
        return key;
    }

    private FundingTransferFeeType(int key) {
        this.key = key;
    }

    public static final class Companion {
        private Companion() {
        }

        public final FundingTransferFeeType fromKey(int key) {
            FundingTransferFeeType[] allTransferFeeTypes = FundingTransferFeeType.values();

            // The scan follows declaration order and returns the first constant whose key matches.
            for (FundingTransferFeeType type : allTransferFeeTypes) {
                if (type.getKey() == key) {
                    return type;
                }
            }

            return null;
        }

        /**
         * The marker is ignored and only chains to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
