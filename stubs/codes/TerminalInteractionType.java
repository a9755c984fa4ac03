// Stand-in for the payments SDK's terminal interaction types (no registry serves the SDK).
package codes;

public enum TerminalInteractionType {
    EMV_APPLICATION_SELECTION,
    FINAL_AMOUNT_REQUEST,
    FINAL_AMOUNT_CONFIRMATION,
    REQUEST_PROCEED_HOST_PROCESSING,
    HOST_PROCESSING
}
