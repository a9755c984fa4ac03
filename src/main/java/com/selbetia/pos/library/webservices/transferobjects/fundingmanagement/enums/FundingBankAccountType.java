/*
 * Maps five bank account kinds to integer keys and back. getKey gives each constant's key, and
 * fromKey scans the constants, returning null when no key matches.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FundingBankAccountType {
    None(0),
    PersonalChecking(10000),
    PersonalSaving(10001),
    BusinessChecking(10002),
    BusinessSaving(10003);

    public static final Companion Companion = new Companion(null);

    /**
     * Delegates to Companion. Key 0 is a real constant, so fromKey(0) returns None rather than
     * null. fromKey(10003) returns BusinessSaving, and fromKey(5) returns null.
     */
    public static final FundingBankAccountType fromKey(int key) {
        return Companion.fromKey(key);
    }

    private final int key;

    public final int getKey() {
        return key;
    }

    private FundingBankAccountType(int key) {
        this.key = key;
    }

    public static final class Companion {
        private Companion() {
        }

        public final FundingBankAccountType fromKey(int key) {
            FundingBankAccountType[] allBankAccountTypes = FundingBankAccountType.values();

            // The scan follows declaration order and stops at the first match, so each call walks
            // at most five constants.
            for (FundingBankAccountType type : allBankAccountTypes) {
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
