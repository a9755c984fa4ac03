// Stand-in for the payments SDK's gateway actions (no registry serves the SDK).
package host;

public enum GatewayAction {
    SALE,
    AUTH,
    CAPTURE,
    VOID,
    REFUND,
    PARTIAL_REFUND,
    FORCE_AUTH,
    TIP_ADJUST,
    VERIFY,
    BATCH_CLOSE,
    TOKENIZE_CARD,
    TRANSACTION_ADJUSTMENT
}
