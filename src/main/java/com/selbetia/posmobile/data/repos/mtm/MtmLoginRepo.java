/*
 * Holds login-flow flags and a reset alert's title and message in memory for callers to set and
 * read back. Nothing is saved, and resetFlags returns every field to false or null, the state a
 * new instance starts in.
 */
package com.selbetia.posmobile.data.repos.mtm;

import com.selbetia.posmobile.data.repos.LoginRepo;

public class MtmLoginRepo implements LoginRepo {

    private boolean mForceUserNameLogin;
    private boolean mLoginWithUsername;
    private boolean mResetApp;
    private boolean mStartDemoMode;
    /**
     * Title and message are set separately, so setting one leaves the other unchanged: null after
     * resetFlags or the earlier value otherwise.
     */
    private String  mResetAlertTitle;
    private String  mResetAlertMessage;

    @Override
    public String getResetAlertMessage() {
        return mResetAlertMessage;
    }

    @Override
    public String getResetAlertTitle() {
        return mResetAlertTitle;
    }

    @Override
    public boolean isForceUsernameLogin() {
        return mForceUserNameLogin;
    }

    @Override
    public boolean isLoginWithUsername() {
        return mLoginWithUsername;
    }

    @Override
    public boolean isResetApp() {
        return mResetApp;
    }

    @Override
    public boolean isStartDemoMode() {
        return mStartDemoMode;
    }

    @Override
    public void resetFlags() {
        // After this call every getter reads false or null until a setter runs again, so a flag
        // set for an earlier login no longer reads true.
        mForceUserNameLogin = false;
        mLoginWithUsername = false;
        mResetApp = false;
        mStartDemoMode = false;
        mResetAlertTitle = null;
        mResetAlertMessage = null;
    }

    @Override
    public void setForceUsernameLogin(boolean forceUserNameLogin) {
        mForceUserNameLogin = forceUserNameLogin;

    }

    @Override
    public void setLoginWithUsername(boolean loginWithUsername) {
        mLoginWithUsername = loginWithUsername;
    }

    @Override
    public void setResetAlertMessage(String resetAlertMessage) {
        mResetAlertMessage = resetAlertMessage;
    }

    @Override
    public void setResetAlertTitle(String resetAlertTitle) {
        mResetAlertTitle = resetAlertTitle;
    }

    @Override
    public void setResetApp(boolean resetApp) {
        mResetApp = resetApp;
    }

    @Override
    public void setStartDemoMode(boolean startDemoMode) {
        mStartDemoMode = startDemoMode;
    }



}
