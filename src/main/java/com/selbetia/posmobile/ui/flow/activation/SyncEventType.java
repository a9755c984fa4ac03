/*
 * Kinds of events the sync view model sends to the sync dialog.
 */
package com.selbetia.posmobile.ui.flow.activation;

public enum SyncEventType {

    SYNC_PROGRESS_UPDATE,
    SYNC_ERROR, SYNC_NOT_NEEDED, SYNC_COMPLETE
}
