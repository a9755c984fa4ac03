/*
 * Maps device-type keys to constants, and fromKey scans values() in declaration order, returning
 * the first constant whose key matches or null when none does.
 */
package com.selbetia.pos.library.webservices.enums;

/**
 * Represents the type of physical device/reader this is.
 */
public enum RegisterImageType {
    PaxA920(100000),
    PaxE500(100001),
    EloPayPoint13(100002),
    EloPayPoint15(100003),
    IngenicoMoby3000(100004),
    IngenicoRP457cBT(100005),
    IngenicoMoby8500(100006),
    PaxA80(100007),
    HeartlandRegister(100008),
    BBPOSC2X(100009),
    PaxA920Heartland(100010),
    HeartlandRegisterA920(100011),
    CastlesSaturn1000(100012),
    /**
     * Key 100013 is not declared, so fromKey(100013) returns null.
     */
    PaxA920GlobalCanada(100014),
    VerifoneT650p(100015),
    VerifoneT650pHeartland(100016),
    HeartlandRegisterT650c(100017),
    HeartlandRegisterS1000F(100018);

    /**
     * Public and not final, so the matched value can be reassigned after construction.
     */
    public int key;

    RegisterImageType(int i) {
        this.key = i;
    }

    public static RegisterImageType fromKey(int key) {
        for(RegisterImageType r: values()) {
            if(r.key == key) return r;
        }
        return null;
    }
}
