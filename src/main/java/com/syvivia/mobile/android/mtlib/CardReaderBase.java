package com.syvivia.mobile.android.mtlib;

import android.content.Context;

import java.util.UUID;

import reader.protocol.ReaderCallback;
import reader.protocol.ReaderConnection;

/**
 * Base of a reader link. Subclasses open and close the link and write to it; the base keeps the
 * state and reports each change to the callback. run() is the subclass's read loop.
 */
public abstract class CardReaderBase implements ReaderConnection, Runnable {
    protected Context context;
    protected ReaderCallback callback;
    protected ConnectionState state = ConnectionState.Disconnected;
    protected String macAddress;
    protected String deviceName;

    public abstract boolean isInputCapable();

    public abstract void setSuspended(boolean suspended);

    public abstract boolean writeData(byte[] data);

    protected void setState(ConnectionState state) {
        this.state = state;
        if (callback != null) {
            callback.onStateChanged(state);
            if (state == ConnectionState.Connected) {
                callback.onConnected();
            } else if (state == ConnectionState.Disconnected) {
                callback.onDisconnected();
            }
        }
    }

    @Override
    public void initialize(Context context, ReaderCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void setMacAddress(String mac) {
        this.macAddress = mac;
    }

    @Override
    public void setDeviceName(String name) {
        this.deviceName = name;
    }

    @Override
    public void setServiceUuid(UUID serviceUuid) {
    }

    @Override
    public void setNotificationEnabled(boolean enabled) {
    }

    @Override
    public boolean isConnected() {
        return state == ConnectionState.Connected;
    }

    @Override
    public boolean sendData(byte[] data) {
        return writeData(data);
    }

    @Override
    public ConnectionState getState() {
        return state;
    }
}
