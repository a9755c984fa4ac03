// Stand-in for the payments SDK's gateway exception (no registry serves the SDK).
package errors;

public class GatewayException extends RuntimeException {
    public GatewayException(String message, Throwable cause) {
        super(message, cause);
    }
}
