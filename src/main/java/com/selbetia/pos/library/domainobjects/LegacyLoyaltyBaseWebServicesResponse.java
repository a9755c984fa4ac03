package com.selbetia.pos.library.domainobjects;

/**
 * What every response of the legacy loyalty service tells: whether it succeeded, and the error if
 * it did not.
 */
public interface LegacyLoyaltyBaseWebServicesResponse {
    boolean isSuccessful();

    LegacyLoyaltyError getError();
}
