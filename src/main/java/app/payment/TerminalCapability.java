package app.payment;

/**
 * The card entry capabilities of a terminal.
 */
public enum TerminalCapability {
    ICC_CHIP_CONTACT_CONTACTLESS,
    MAGSTRIPE_ICC_KEYED_ENTRY_ONLY
}
