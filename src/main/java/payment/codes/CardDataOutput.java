package payment.codes;

/**
 * Card data output capabilities, each mapped to a fixed public integer code.
 */
public enum CardDataOutput {

    NONE(49),
    MAG_STRIPE_WRITE(50),
    INTEGRATED_CHIP_CARD(51),
    OTHER(52);

    public final int code;

    CardDataOutput(int code) {
        this.code = code;
    }

}
