/*
 * Unchecked exception for an invalid scanning state that keeps the underlying cause.
 */
package errors;

public class ScanStateException extends IllegalStateException {

    public ScanStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
