/*
 * Lists the kinds of one-shot events InitialSetupParentFragment reacts to during register setup.
 */
package com.selbetia.posmobile.ui.flow.activation;

public enum InitialSetupEventType {
    LOADING,
    LOCATIONS_LOADED,
    REGISTER_LOADED,
    ASSIGNED_REGISTER_LOADED,
    NO_LOCATIONS_FOUND,
    NO_REGISTERS_FOUND,
    GENERAL_ERROR,
    CONNECTION_ERROR,
    REGISTER_SELECTION_SUCCESS
}
