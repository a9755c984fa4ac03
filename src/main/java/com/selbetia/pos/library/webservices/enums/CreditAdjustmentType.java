/*
 * Pairs the two credit adjustment directions with the keys 10000 and 10001, which getKey exposes.
 * The lookup lives on the Companion object, and the static fromKey delegates to it. Both return
 * null for an unmatched key.
 */
package com.selbetia.pos.library.webservices.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum CreditAdjustmentType {
    Increment(10000),
    Decrement(10001);

    private final int key;

    CreditAdjustmentType(int key) {
        this.key = key;
    }

    public final int getKey() {
        return key;
    }

    public static final Companion Companion = new Companion(null);

    public static final CreditAdjustmentType fromKey(int i) {
        return Companion.fromKey(i);
    }

    public static final class Companion {
        private Companion() {
        }

        public final CreditAdjustmentType fromKey(int i) {
            for (CreditAdjustmentType creditAdjustmentType : values()) {
                if (creditAdjustmentType.getKey() == i) {
                    return creditAdjustmentType;
                }
            }
            return null;
        }

        /**
         * Ignores its DefaultConstructorMarker argument, which is passed as null, and defers to
         * the private constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
