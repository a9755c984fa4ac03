/*
 * Tracks a card as fully removed, fully inserted, or unknown.
 */
package app.reader.model;

public enum CardInsertionState {
    FullyRemoved,
    FullyInserted,
    Unknown
}
