/*
 * Lists gift card providers by key. The keys are not contiguous: HeartlandPorticoGift is 29 and
 * YesMan is 99999. fromKey matches exact values only and returns null otherwise.
 */
package com.selbetia.pos.library.webservices.enums;

@Deprecated
public enum GiftCardProviderType {
    None(10000),
    Valutec(10001),
    Vantiv(10002),
    Synergy(10003),
    Factor4(10004),
    HeartlandPorticoGift(29),
    YesMan(99999);

    public int key;

    GiftCardProviderType(int key) {
        this.key = key;
    }
    public static GiftCardProviderType fromKey(int key){
        for(GiftCardProviderType giftCardProviderType : GiftCardProviderType.values()){
            if(giftCardProviderType.key == key){
                return giftCardProviderType;
            }
        }
        return null;
    }
}
