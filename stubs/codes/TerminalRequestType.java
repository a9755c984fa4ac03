// Stand-in for the payments SDK's terminal request types (no registry serves the SDK).
package codes;

public enum TerminalRequestType {
    TENDER_GOODS,
    TENDER_REFUND,
    SETUP,
    INFO
}
