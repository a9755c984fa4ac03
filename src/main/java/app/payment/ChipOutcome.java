/*
 * Outcomes of a chip step, including a value for non-chip transactions.
 */
package app.payment;

public enum ChipOutcome {
    SUCCESSFUL,
    FAILED,
    NOT_A_CHIP_TRANSACTION,
    UNKNOWN
}
