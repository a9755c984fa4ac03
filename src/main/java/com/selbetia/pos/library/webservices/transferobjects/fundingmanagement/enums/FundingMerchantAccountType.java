/*
 * Maps two merchant account kinds to integer keys and back. getKey gives each constant's key, and
 * fromKey scans the constants, returning null when nothing matches.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FundingMerchantAccountType {
    Standard(100000),
    ProPay(100001);

    public static final Companion Companion = new Companion(null);

    /**
     * Delegates to Companion. The keys here have six digits, so fromKey(100001) returns ProPay,
     * while fromKey(10001) returns null.
     */
    public static final FundingMerchantAccountType fromKey(int key) {
        return Companion.fromKey(key);
    }

    private final int key;

    public final int getKey() {
        return key;
    }

    private FundingMerchantAccountType(int key) {
        this.key = key;
    }

    public static final class Companion {
        private Companion() {
        }

        public final FundingMerchantAccountType fromKey(int key) {
            FundingMerchantAccountType[] allMerchantAccountTypes = FundingMerchantAccountType.values();

            // The scan follows declaration order, and the first constant whose key equals the
            // argument is returned.
            for (FundingMerchantAccountType type : allMerchantAccountTypes) {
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
