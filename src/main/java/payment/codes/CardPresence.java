package payment.codes;

/**
 * Ways a card can be present, each carrying a fixed integer code.
 */
public enum CardPresence {

    NOT_PRESENT(48),
    PRESENT(49),
    TRANSPONDER(87),
    CONTACTLESS_CHIP(88),
    DIGITAL_WALLET(90);

    public final int code;

    CardPresence(int code) {
        this.code = code;
    }

}
