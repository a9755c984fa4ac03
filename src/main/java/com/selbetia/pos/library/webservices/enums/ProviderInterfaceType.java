/*
 * Identifies the kind of provider interface behind a numeric key, with Unknown at key 0 acting as
 * the fallback. The static fromKey forwards to the single Companion instance, which scans values()
 * in declaration order and returns Unknown instead of null when no constant matches.
 */
package com.selbetia.pos.library.webservices.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ProviderInterfaceType {
    Unknown(0),
    CreditCard(100000),
    Loyalty(100001),
    GiftCard(100002);

    /**
     * Not final, so the value read by getKey and matched by fromKey can change after construction.
     */
    private int key;
    public static final Companion Companion = new Companion(null);

    ProviderInterfaceType(int k) {
        this.key = k;
    }

    public final int getKey() {
        return this.key;
    }

    /**
     * Changes the key on the shared constant itself, so later fromKey calls compare against the
     * new value.
     */
    public final void setKey(int value) {
        this.key = value;
    }

    public static final ProviderInterfaceType fromKey(int key) {
        return Companion.fromKey(key);
    }

    public static final class Companion {
        private Companion() {
        }

        public final ProviderInterfaceType fromKey(int key) {
            ProviderInterfaceType providerInterfaceType = null;
            ProviderInterfaceType[] ps = ProviderInterfaceType.values();
            int length = ps.length;

            for(int i = 0; i < length; ++i) {
                ProviderInterfaceType p = ps[i];
                boolean isProvider = p.getKey() == key;
                if (isProvider) {
                    providerInterfaceType = p;
                    break;
                }
            }

            // Example: fromKey(5) matches no constant and falls through to Unknown, which is the
            // same result fromKey(0) gives by a direct match.
            if (providerInterfaceType == null) {
                providerInterfaceType = ProviderInterfaceType.Unknown;
            }

            return providerInterfaceType;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
