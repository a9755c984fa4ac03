/*
 * Outcomes a login flow reports through Event objects, including those ForgotPasswordViewModel
 * posts.
 */
package com.selbetia.posmobile.ui.flow.login;

public enum LoginEventType {
    LOADING,
    AUTHENTICATION_SUCCESS,
    PASSWORD_RESET_SUCCESS,
    FAILED,
    PASSWORD_EXPIRED,
    CONNECTION_ERROR,
    FORGOT_PASSWORD_RESET_SUCCESS
}
