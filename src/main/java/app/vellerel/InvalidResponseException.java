package app.vellerel;

/** Thrown when a Vellerel response frame is malformed (e.g. fewer than 2 bytes). */
final class InvalidResponseException extends Exception {
    /**
     * Package-private, so only classes in app.vellerel can construct it.
     */
    InvalidResponseException(String msg) {
        super(msg);
    }
}
