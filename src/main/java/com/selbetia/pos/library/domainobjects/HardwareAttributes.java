/*
 * Holds the connection settings for one hardware device: a device id, a connection type id, a
 * host, a port and a cash-drawer flag, each changed through setters that return this so calls can
 * be chained.
 */
package com.selbetia.pos.library.domainobjects;

/**
 * This domain object holds the configuration attributes of a given Hardware device
 */
public class HardwareAttributes {

    private int mConnectionTypeId;

    private String mHost;

    private int mPort;

    private int mDeviceId;

    private boolean mIsCashDrawerEnabled;

    public HardwareAttributes() {
        super();
    }

    /**
     * Leaves the port at 0 and the cash drawer disabled until setPort and setCashDrawerEnabled are
     * called.
     */
    public HardwareAttributes(int deviceId, int connectionTypeId, String host) {
        mDeviceId = deviceId;
        mConnectionTypeId = connectionTypeId;
        mHost = host;
    }

    public int getConnectionTypeId() {
        return mConnectionTypeId;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public String getHost() {
        return mHost;
    }

    public int getPort() {
        return mPort;
    }

    public boolean isCashDrawerEnabled() {
        return mIsCashDrawerEnabled;
    }

    /**
     * Each setter returns this, so new HardwareAttributes(1, 2, host).setPort(80) builds and fills
     * an instance in one expression.
     */
    public HardwareAttributes setCashDrawerEnabled(boolean cashDrawerEnabled) {
        mIsCashDrawerEnabled = cashDrawerEnabled;
        return this;
    }

    public HardwareAttributes setConnectionTypeId(int connectionTypeId) {
        mConnectionTypeId = connectionTypeId;
        return this;
    }

    public HardwareAttributes setDeviceId(int deviceId) {
        mDeviceId = deviceId;
        return this;
    }

    public HardwareAttributes setHost(String host) {
        mHost = host;
        return this;
    }

    public HardwareAttributes setPort(int port) {
        mPort = port;
        return this;
    }

}
