package com.selbetia.posmobile.ui.flow.login;

/**
 * Collection of events that can occur on the Pin Login screen.
 */
public enum PinLoginEventType {
    LOADING,
    AUTHENTICATION_SUCCESS,
    FAILED,
    CONNECTION_ERROR,
    /**
     * The PIN screen handles this by popping back to the username login screen.
     */
    FORCE_USER_LOG_OUT
}
