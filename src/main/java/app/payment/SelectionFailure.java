/*
 * Reasons a selection can fail, such as an empty candidate list.
 */
package app.payment;

public enum SelectionFailure {
    EMPTY_CANDIDATE_LIST,
    ICC_ERROR,
    OTHER
}
