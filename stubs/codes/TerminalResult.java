// Stand-in for the payments SDK's terminal result codes (no registry serves the SDK).
package codes;

public enum TerminalResult {
    APPROVED_ONLINE,
    APPROVED_OFFLINE,
    DECLINED_ONLINE,
    DECLINED_OFFLINE,
    REVERSAL_REQUIRED,
    TRANSACTION_CANCELLED
}
