/*
 * Maps two funds transfer kinds to integer keys and back. getKey gives each constant's key, and
 * fromKey scans the constants, returning null for a key with no constant.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FundingTransferFundsType {
    Ach(10000),
    VisaDirect(10001);

    public static final Companion Companion = new Companion(null);

    /**
     * Delegates to Companion. fromKey(10000) returns Ach, fromKey(10001) returns VisaDirect, and
     * fromKey(0) returns null.
     */
    public static final FundingTransferFundsType fromKey(int key) {
        return Companion.fromKey(key);
    }

    private final int key;

    public final int getKey() {
        return key;
    }

    private FundingTransferFundsType(int key) {
        this.key = key;
    }

    public static final class Companion {
        private Companion() {
        }

        public final FundingTransferFundsType fromKey(int key) {
            FundingTransferFundsType[] allTransferFundsTypes = FundingTransferFundsType.values();

            // The scan follows declaration order and returns the first constant whose key matches.
            for (FundingTransferFundsType type : allTransferFundsTypes) {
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
