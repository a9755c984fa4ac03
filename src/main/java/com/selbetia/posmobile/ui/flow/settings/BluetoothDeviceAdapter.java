/*
 * Adapts discovered Bluetooth devices for the shared discovered-device list by choosing the text
 * for its two label slots.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Context;
import android.text.TextUtils;

import com.selbetia.pos.library.domainobjects.BluetoothSearchDevice;
import com.selbetia.posmobile.ui.adapter.DiscoveredDeviceAdapter;

import java.util.List;

public class BluetoothDeviceAdapter extends DiscoveredDeviceAdapter<BluetoothSearchDevice> {

    public BluetoothDeviceAdapter(final Context context,
                                  final List<BluetoothSearchDevice> discoveredDevices) {
        super(context, discoveredDevices, true);
    }

    // Shows the device name when available, falling back to the Bluetooth address.
    @Override
    protected String getDeviceAddress(final BluetoothSearchDevice device) {
        return !TextUtils.isEmpty(device.getDeviceName()) ? device.getDeviceName() : device.getBluetoothAddress();
    }

    @Override
    protected String getDeviceName(final BluetoothSearchDevice device) {
        // The name slot is always blank, so the readable label sits wholly in the address slot. A
        // null device name also counts as empty there, because TextUtils.isEmpty treats null as
        // empty.
        return "";
    }
}
