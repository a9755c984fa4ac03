// Stand-in for the payments SDK's initialization exception (no registry serves the SDK).
package errors;

public class InitializationException extends GatewayException {
    public InitializationException(String message) {
        super(message, null);
    }

    public InitializationException(Exception cause, String message) {
        super(message, cause);
    }
}
