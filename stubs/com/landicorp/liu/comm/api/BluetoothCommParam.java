// Stand-in for the reader vendor's comm SDK (no registry serves it): a Bluetooth open parameter.
package com.landicorp.liu.comm.api;

public class BluetoothCommParam {
    private final short value;

    public BluetoothCommParam(short value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
