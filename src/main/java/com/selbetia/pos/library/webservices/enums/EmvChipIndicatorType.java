/*
 * Enumerates card entry methods, from Manual to ChipFallbackSwipe, with keys 100000 to 100005. The
 * Companion holds the key lookup, and the static fromKey delegates to it. The lookup returns null
 * for an unknown key.
 */
package com.selbetia.pos.library.webservices.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum EmvChipIndicatorType {
    Manual(100000),
    Swipe(100001),
    Scanner(100002),
    Chip(100003),
    Contactless(100004),
    ChipFallbackSwipe(100005);

    private final int key;

    EmvChipIndicatorType(int key) {
        this.key = key;
    }

    public final int getKey() {
        return key;
    }

    @Override
    public String toString() {
        // Renders Chip, for example, as {Chip()}(100003) rather than as the plain name Chip.
        return "{" + name() + "()}(" + getKey() + ")";
    }

    public static final Companion Companion = new Companion(null);

    public static final EmvChipIndicatorType fromKey(int i) {
        return Companion.fromKey(i);
    }

    public static final class Companion {
        private Companion() {
        }

        public final EmvChipIndicatorType fromKey(int i) {
            for (EmvChipIndicatorType emvChipIndicatorType : values()) {
                if (emvChipIndicatorType.getKey() == i) {
                    return emvChipIndicatorType;
                }
            }
            return null;
        }

        /**
         * The marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
