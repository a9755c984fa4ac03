/*
 * Holds login-screen flags as paired getters and setters: reset-app with its alert title and
 * message, demo mode, and username login with a forced variant, plus a single resetFlags call over
 * the set.
 */
package com.selbetia.posmobile.data.repos;

public interface LoginRepo {

    boolean isResetApp();

    String getResetAlertTitle();

    String getResetAlertMessage();

    void setResetApp(boolean resetApp);

    boolean isStartDemoMode();

    void setStartDemoMode(boolean runDemoMode);

    void setResetAlertTitle(String resetAlertTitle);

    void setResetAlertMessage(String resetAlertMessage);

    boolean isLoginWithUsername();

    void setLoginWithUsername(boolean loginWithUsername);

    boolean isForceUsernameLogin();

    void setForceUsernameLogin(boolean forceUsernameLogin);

    void resetFlags();
}
