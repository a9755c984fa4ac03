package session;

/**
 * A pending lock-screen request, read back once from the preferences by SessionManager.
 */
public class LockRequest {
    private boolean requested;
    private String message;
    private String callingClass;

    public void setRequested(boolean requested) {
        this.requested = requested;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCallingClass(String callingClass) {
        this.callingClass = callingClass;
    }
}
