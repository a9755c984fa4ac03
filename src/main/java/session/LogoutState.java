package session;

/**
 * A pending logout, read back once from the preferences by SessionManager. The title and message
 * are the alert shown after a reset.
 */
public class LogoutState {
    private String title;
    private String message;
    private boolean resetApp;
    private boolean startOfflineDemoMode;
    private boolean loginWithUsername;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResetAlertTitle() {
        return title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResetAlertMessage() {
        return message;
    }

    public void setResetApp(boolean resetApp) {
        this.resetApp = resetApp;
    }

    public boolean getResetApp() {
        return resetApp;
    }

    public void setStartOfflineDemoMode(boolean startOfflineDemoMode) {
        this.startOfflineDemoMode = startOfflineDemoMode;
    }

    public boolean getStartDemoMode() {
        return startOfflineDemoMode;
    }

    public void setLoginWithUsername(boolean loginWithUsername) {
        this.loginWithUsername = loginWithUsername;
    }

    public boolean getLoginWithUsername() {
        return loginWithUsername;
    }
}
