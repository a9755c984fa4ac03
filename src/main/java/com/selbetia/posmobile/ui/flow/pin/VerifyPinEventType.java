/*
 * The outcomes of a PIN check, shown by the fragment.
 */
package com.selbetia.posmobile.ui.flow.pin;

public enum VerifyPinEventType {
    LOADING,
    VERIFICATION_SUCCESS,
    VERIFICATION_FAILED,
    FAILED,
    CONNECTION_ERROR,
}
