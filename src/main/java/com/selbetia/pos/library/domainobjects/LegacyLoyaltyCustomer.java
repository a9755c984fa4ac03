package com.selbetia.pos.library.domainobjects;

/**
 * The legacy loyalty customer of a transaction's loyalty state. Nothing reads its details yet, so
 * it has none beyond what Gson keeps.
 */
public class LegacyLoyaltyCustomer {

    public LegacyLoyaltyCustomer() {
    }

    public LegacyLoyaltyCustomer(LegacyLoyaltyCustomer copyMe) {
    }
}
