/*
 * Lists payment providers by numeric key, with None at key 0 serving as both a real constant and
 * the fallback for unmatched keys. Lookup goes through the single Companion instance, whose
 * fromKey scans values() in order and never returns null. The static fromKey forwards to it, and
 * toString adds the key to the name.
 */
package com.selbetia.pos.library.webservices.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Enum of payment providers.
 */
public enum ProviderType {
    /**
     * Keys are sparse (0, 4, 7, 8, 10 and so on), so ordinal() never serves as the key.
     */
    None(0),
    TsysTransIt(4),
    Vantiv(7),
    FirstPay(8),
    TsysTransItV3(10),
    YesMan(11),
    Valutec(12),
    Synergy(14),
    Factor4(15),
    Ingenico(17),
    PlainText(19),
    Scholastic(20),
    SpotOn(23),
    Loyalty(25),
    ProPay(26),
    FirstData(27),
    HeartlandPortico(28),
    HeartlandPorticoGiftCard(29),
    Lendio(30),
    HeartlandPorticoCanada(31),
    Katana(32),
    ScholasticStoredValue(33),
    PorticoCanadaUPA(34),
    PorticoCanadaUPAGiftCard(35);

    public static final Companion Companion = new Companion(null);

    private final int key;

    ProviderType(int key) {
        this.key = key;
    }

    public final int getKey() {
        return this.key;
    }

    @Override
    public String toString() {
        // Renders the constant as {Name()}(key), for example {None()}(0).
        return "{" + name() + "()}(" + key + ")";
    }

    public static final class Companion {
        private Companion() {}

        public final ProviderType fromKey(int key) {
            ProviderType[] types = ProviderType.values();
            ProviderType provider = null;

            for(ProviderType p: types) {
                if(p.getKey() == key) {
                    provider = p;
                    break;
                }
            }

            // An unmatched key collapses to None, so fromKey(5) and fromKey(0) give the same
            // result and a caller cannot tell an unknown key from a real 0.
            if(provider == null) {
                provider = ProviderType.None;
            }

            return provider;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final ProviderType fromKey(int key) {
        return Companion.fromKey(key);
    }
}
