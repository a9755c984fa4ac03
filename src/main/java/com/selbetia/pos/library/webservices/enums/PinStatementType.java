/*
 * Maps PIN statement codes 100000 to 100007 onto constants. The static fromKey forwards to the
 * single Companion instance, whose fromKey scans values() in order and returns null when no key
 * matches.
 */
package com.selbetia.pos.library.webservices.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum PinStatementType {
    Failed(100000),
    OfflinePin(100001),
    OnlinePin(100002),
    OfflinePinSignature(100003),
    OfflinePinEnciphered(100004),
    OfflinePinEncipheredSignature(100005),
    Signature(100006),
    NotRequired(100007);

    public static final Companion Companion = new Companion(null);

    private final int key;

    PinStatementType(int key) {
        this.key = key;
    }
    public final int getKey() {
        return key;
    }

    @Override
    public String toString() {
        // Example: OnlinePin prints as {OnlinePin()}(100002) rather than as its bare name.
        return "{" + name() + "()}(" + key + ")";
    }

    public static final class Companion {
        private Companion() {}

        public final PinStatementType fromKey(int key) {
            for(PinStatementType pst: PinStatementType.values()) {
                if(pst.getKey() == key) return pst;
            }
            return null;
        }

        /**
         * The marker argument is ignored and the call goes on to the private constructor; the
         * Companion field above is built through this constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    public static final PinStatementType fromKey(int key) {
        return Companion.fromKey(key);
    }
}
