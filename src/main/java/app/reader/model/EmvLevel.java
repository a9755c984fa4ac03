package app.reader.model;

/**
 * EMV Level supported.
 */
public enum EmvLevel {
    /** EMVL1. */
    EMVL1,
    /** EMVL2. */
    EMVL2,
    /** EMVL9. */
    EMVL9
}
