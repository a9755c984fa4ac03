package app.payment;

public enum ReceiptCapability {
    /**
     * The device has capabilities for capturing receipts via print or display of receipts.
     */
    PRINT_AND_DISPLAY,
    /**
     * The device has capabilities for capturing receipts via print of receipts.
     */
    PRINT_ONLY,
    /**
     * The device has capabilities for capturing receipts via display of receipts.
     */
    DISPLAY_ONLY,
    /**
     * The device has no capability for capturing any receipt data of any type.
     */
    NO_CAPABILITY
}
