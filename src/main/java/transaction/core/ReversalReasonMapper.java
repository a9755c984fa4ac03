package transaction.core;

import app.payment.ReversalReason;

import codes.TerminalResult;

/**
 * Why an approved authorization is reversed, from what the terminal reported. Without a terminal
 * result the reason is UNDEFINED.
 */
final class ReversalReasonMapper {

    private ReversalReasonMapper() {}

    static ReversalReason fromTerminalResult(TerminalResult result) {
        if (result == null) {
            return ReversalReason.UNDEFINED;
        }
        switch (result) {
            case REVERSAL_REQUIRED:
            case DECLINED_ONLINE:
            case DECLINED_OFFLINE:
                return ReversalReason.CHIP_DECLINED;
            case TRANSACTION_CANCELLED:
                return ReversalReason.VOIDED_BY_CUSTOMER;
            default:
                return ReversalReason.UNDEFINED;
        }
    }
}
