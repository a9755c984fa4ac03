package app.payment;

/**
 * Transaction authorization result values.
 */
public enum AuthorizationResult {
    /**
     * The transaction is approved.
     */
    APPROVED,
    /**
     * The transaction has been declined off-line.
     */
    DECLINED_OFFLINE,
    /**
     * The transaction is declined; the transaction was sent to the issuer.
     */
    DECLINED_ONLINE,
    /**
     * The transaction is partially approved.
     */
    PARTIALLY_APPROVED,
    /**
     * Post-Authorization Reversal.
     */
    POST_AUTH_REVERSAL,
    /**
     * The card issuer has to be called.
     */
    CALL_ISSUER,
    /**
     * The operation was cancelled by the user.
     */
    CANCELLED,
    /**
     * The transaction data was stored for later processing.
     */
    SAF
}
