package app.payment;

/**
 * The kinds of transaction the transaction manager performs.
 */
public enum TransactionType2 {
    SALE,
    AUTH,
    VERIFY,
    CAPTURE,
    FORCED_AUTH,
    VOID,
    REFUND,
    PARTIAL_REFUND,
    TIP_ADJUST,
    BATCH_CLOSE,
    TOKENIZE
}
