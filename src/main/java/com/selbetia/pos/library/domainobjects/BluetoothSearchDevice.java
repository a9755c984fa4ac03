/*
 * Records a Bluetooth device found in a search by its address, name and an int type, with value
 * equality over all three fields.
 */
package com.selbetia.pos.library.domainobjects;

import java.util.Objects;

public class BluetoothSearchDevice {
    private String  mBluetoothAddress;
    private String  mDeviceName;
    private int     mDeviceType;

    public BluetoothSearchDevice(String pBluetoothAddress, String pDeviceName) {
        // The two-argument form sets the type to 0, so the result is not equal to an otherwise
        // identical device with a nonzero type.
        this(pBluetoothAddress, pDeviceName, 0);
    }

    public BluetoothSearchDevice(String pBluetoothAddress, String pDeviceName, int pDeviceType) {
        mBluetoothAddress = pBluetoothAddress;
        mDeviceName = pDeviceName;
        mDeviceType = pDeviceType;
    }

    /**
     * Objects.equals lets a null address or name match only another null, and the getClass test
     * means a subclass instance never equals this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BluetoothSearchDevice that = (BluetoothSearchDevice) o;
        return mDeviceType == that.mDeviceType &&
                Objects.equals(mBluetoothAddress, that.mBluetoothAddress) &&
                Objects.equals(mDeviceName, that.mDeviceName);
    }

    /**
     * Uses the same three fields as equals, so equal devices hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mBluetoothAddress, mDeviceName, mDeviceType);
    }

    public String getBluetoothAddress() {
        return mBluetoothAddress;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public int getDeviceType() {
        return mDeviceType;
    }
}
