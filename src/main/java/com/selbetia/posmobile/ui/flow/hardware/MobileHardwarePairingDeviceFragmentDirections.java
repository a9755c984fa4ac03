/*
 * Static factory for the pairing screen's two navigation actions, each an argument-free
 * ActionOnlyNavDirections wrapping one action id from the navigation graph; the private
 * constructor means the class is never instantiated.
 */
package com.selbetia.posmobile.ui.flow.hardware;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class MobileHardwarePairingDeviceFragmentDirections {
    private MobileHardwarePairingDeviceFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionHardwarePairingDeviceFragmentPop() {
        return new ActionOnlyNavDirections(R.id.action_hardware_pairing_device_fragment_pop);
    }

    @NonNull
    public static NavDirections actionHardwarePairDeviceToBluetoothSearch() {
        return new ActionOnlyNavDirections(R.id.action_hardware_pair_device_to_bluetooth_search);
    }
}
