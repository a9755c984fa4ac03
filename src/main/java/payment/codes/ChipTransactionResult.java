package payment.codes;

/**
 * Chip transaction outcomes, coded consecutively from 0 for UNDEFINED to 4 for UNKNOWN.
 */
public enum ChipTransactionResult {

    UNDEFINED(0),
    SUCCESSFUL(1),
    FAILED(2),
    NOT_A_CHIP_TRANSACTION(3),
    UNKNOWN(4);

    public final int code;

    ChipTransactionResult(int code) {
        this.code = code;
    }

}
