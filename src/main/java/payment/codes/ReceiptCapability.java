package payment.codes;

/**
 * Receipt output capabilities, each carrying a fixed public integer code.
 */
public enum ReceiptCapability {

    NONE(49),
    PRINTING_ONLY(50),
    DISPLAY_ONLY(51),
    PRINTING_AND_DISPLAY(52);

    public final int code;

    ReceiptCapability(int code) {
        this.code = code;
    }

}
