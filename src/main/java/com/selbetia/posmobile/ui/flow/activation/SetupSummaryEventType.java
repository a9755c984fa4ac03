/*
 * Lists the six events a setup summary reports: loading, errors and successes.
 */
package com.selbetia.posmobile.ui.flow.activation;

public enum SetupSummaryEventType
{
    LOADING,
    CONNECTION_ERROR,
    GENERAL_ERROR,
    UPDATE_REGISTER_KEYS_SUCCESS,
    SETUP_SUMMARY_SUCCESS,
    SETUP_SUMMARY_ERROR
}
