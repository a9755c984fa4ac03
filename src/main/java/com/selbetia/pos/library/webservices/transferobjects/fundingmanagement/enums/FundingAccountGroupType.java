/*
 * Maps three account data groups to integer keys and back. getKey returns the key fixed in each
 * constant. fromKey scans the constants for a matching key and returns null when none matches.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FundingAccountGroupType {
    MerchantInformationData(10001),
    PrimaryBankInformationData(10002),
    MerchantBusinessInformationData(10003);

    public static final Companion Companion = new Companion(null);

    /**
     * Delegates to Companion, so both entry points agree. For example, fromKey(10002) returns
     * PrimaryBankInformationData and fromKey(10004) returns null.
     */
    public static final FundingAccountGroupType fromKey(int key) {
        return Companion.fromKey(key);
    }

    private final int key;

    public final int getKey() {
        return key;
    }

    private FundingAccountGroupType(int key) {
        this.key = key;
    }

    public static final class Companion {
        private Companion() {
        }

        public final FundingAccountGroupType fromKey(int key) {
            // values() returns a new array on each call, so each lookup copies the array and then
            // scans it in declaration order.
            FundingAccountGroupType[] allAccountGroupTypes = FundingAccountGroupType.values();

            for (FundingAccountGroupType type : allAccountGroupTypes) {
                if (type.getKey() == key) {
                    return type;
                }
            }

            return null;
        }

        /**
         * The marker is ignored. The static Companion field passes null and gets a plain instance.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
