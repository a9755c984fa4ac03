package app.payment;

public enum CardholderVerificationCapability {
    /**
     * The device has no capability for CVM features
     */
    NO_CAPABILITY,
    /**
     * The device supports PIN entry (i.e. offline PIN, online PIN, or both).
     */
    PIN_ENTRY,
    /**
     * The device supports capturing signatures electronically.
     */
    ELECTRONIC_SIGNATURE,
    /**
     * The device is unable to perform the usual functions due to failures, or maintenance.
     */
    INOPERATIVE,
    /**
     * Some other method of cardholder verification is supported that is not listed herein.
     */
    OTHER
}
