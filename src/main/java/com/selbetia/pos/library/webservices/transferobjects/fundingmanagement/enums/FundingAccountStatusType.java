/*
 * Maps two account statuses to integer keys and back. getKey gives each constant's key, and
 * fromKey scans the constants, returning null for any key that matches none.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FundingAccountStatusType {
    Active(10001),
    Inactive(10002);

    public static final Companion Companion = new Companion(null);

    /**
     * Delegates to Companion. For example, fromKey(10001) returns Active, fromKey(10002) returns
     * Inactive, and fromKey(0) returns null.
     */
    public static final FundingAccountStatusType fromKey(int key) {
        return Companion.fromKey(key);
    }

    private final int key;

    public final int getKey() {
        return key;
    }

    private FundingAccountStatusType(int key) {
        this.key = key;
    }

    public static final class Companion {
        private Companion() {
        }

        public final FundingAccountStatusType fromKey(int key) {
            FundingAccountStatusType[] allAccountStatusTypes = FundingAccountStatusType.values();

            // The keys are distinct, so at most one constant matches. If two constants ever shared
            // a key, the one declared first would win.
            for (FundingAccountStatusType type : allAccountStatusTypes) {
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
