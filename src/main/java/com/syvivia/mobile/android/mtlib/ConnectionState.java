package com.syvivia.mobile.android.mtlib;

/**
 * State of the link to a reader, as a ReaderConnection reports it.
 */
public enum ConnectionState {
    Disconnected,
    Connecting,
    Connected,
    Disconnecting
}
