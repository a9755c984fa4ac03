package com.selbetia.pos.library.domainobjects;

/**
 * An error of the legacy loyalty service. The responses this app reads carry none.
 */
public class LegacyLoyaltyError {
}
