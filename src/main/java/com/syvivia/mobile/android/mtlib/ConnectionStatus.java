package com.syvivia.mobile.android.mtlib;

/**
 * Connection state as the device handler reports it to its listener; Error covers any state it
 * cannot map.
 */
enum ConnectionStatus {
    Disconnected,
    Connecting,
    Connected,
    Disconnecting,
    Error
}
