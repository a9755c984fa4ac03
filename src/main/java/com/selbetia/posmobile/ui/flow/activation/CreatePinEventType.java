/*
 * Lists the kinds of event reported while a PIN is created and saved.
 */
package com.selbetia.posmobile.ui.flow.activation;

public enum CreatePinEventType {
    PIN_SAVING_SUCCESS,
    PIN_SAVING_FAILED,
    PIN_CONFIRMATION_FAILED,
    LOADING,
    GENERAL_ERROR,
    CONNECTION_ERROR
}
