package app.reader.model;

/**
 * Result of an operation: Success, Suspended or Error.
 */
public enum OperationResult {

    /** Success. */
    Success,

    /** Suspended. */
    Suspended,

    /** Error. */
    Error
}
