/*
 * Card-capture indicator values, each holding a fixed public integer code.
 */
package payment.codes;

public enum CardCaptureIndicator {

    NONE(48),
    TERMINAL_CAPTURES_CARD(49);

    public final int code;

    CardCaptureIndicator(int code) {
        this.code = code;
    }

}
