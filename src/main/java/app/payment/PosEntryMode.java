package app.payment;

public enum PosEntryMode {
    /**
     * Magnetic stripe
     */
    MSR,
    /**
     * Smart card reader (chip)
     */
    SCR,
    /**
     * Contactless magnetic stripe
     */
    CONTACTLESS_MSR,
    /**
     * Contactless chip
     */
    CONTACTLESS_EMV,
    /**
     * Manually entered
     */
    KEYED,
    /**
     * Phone order
     */
    PHONE,
    /**
     * Mail order
     */
    MAIL,
    /**
     * Internet orders
     */
    INTERNET,
    /**
     * Switched from chip to magnetic-stripe
     */
    FALLBACK
}
