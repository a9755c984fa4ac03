// Stand-in for the reader vendor's comm SDK (no registry serves it): open parameters of a channel.
package com.landicorp.emv.comm.api;

import com.landicorp.liu.comm.api.BluetoothCommParam;

public class CommParameter {
    public enum CommParamType {
        TYPE_BLUETOOTH
    }

    private final BluetoothCommParam param;
    private final CommParamType type;

    public CommParameter(BluetoothCommParam param, CommParamType type) {
        this.param = param;
        this.type = type;
    }

    @Override
    public String toString() {
        return type + ":" + param;
    }
}
