package payment.codes;

/**
 * Cardholder authentication capabilities, each with a fixed integer code; the codes are not
 * contiguous.
 */
public enum CardholderAuthCapability {

    NO_CAPABILITY(48),
    PIN_ENTRY(49),
    ELECTRONIC_SIGNATURE(50),
    INOPERATIVE(53),
    OTHER(54);

    public final int code;

    CardholderAuthCapability(int code) {
        this.code = code;
    }

}
