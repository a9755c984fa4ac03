// Stand-in for the reader vendor's comm SDK (no registry serves it): one device a search found.
package com.landicorp.emv.comm.api;

public class DeviceInfo {
    private final String name;
    private final String identifier;
    private final CommunicationManagerBase.DeviceCommunicationChannel channel;

    public DeviceInfo(String name, String identifier, CommunicationManagerBase.DeviceCommunicationChannel channel) {
        this.name = name;
        this.identifier = identifier;
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public short getRSSI() {
        return 0;
    }

    public CommunicationManagerBase.DeviceCommunicationChannel getDevChannel() {
        return channel;
    }
}
