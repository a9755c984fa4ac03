package com.selbetia.pos.library.domainobjects;

/**
 * A host found by scanning the local subnet: its IP address, its MAC address (null when the ARP
 * table has none) and its host name.
 */
public class TcpSearchDevice {
    private final String mIpAddress;
    private final String mMacAddress;
    private final String mHostName;

    public TcpSearchDevice(String ipAddress, String macAddress, String hostName) {
        mIpAddress = ipAddress;
        mMacAddress = macAddress;
        mHostName = hostName;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public String getHostName() {
        return mHostName;
    }
}
