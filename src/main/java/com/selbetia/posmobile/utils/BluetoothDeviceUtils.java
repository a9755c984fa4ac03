package com.selbetia.posmobile.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.selbetia.pos.library.domainobjects.BluetoothSearchDevice;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.posmobile.PosMobileApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilities for filtering Bluetooth devices by hardware and checking Bluetooth state.
 */
public class BluetoothDeviceUtils {

	/**
	 * Filter devices for the given hardware; falls back to the full list when nothing matches.
	 */
	public static List<BluetoothSearchDevice> filterBluetoothDevices(SupportedHardware hardwareDefinition, List<BluetoothSearchDevice> devices) {

		List<BluetoothSearchDevice> filteredList = new ArrayList<>();

		// Only BbposC2XBtHeartland is filtered. Every other hardware type gets the input list
		// back.
		if (SupportedHardware.BbposC2XBtHeartland == hardwareDefinition) {

			for (BluetoothSearchDevice dev : devices) {

				if (1 == dev.getDeviceType() || 3 == dev.getDeviceType()) {

					filteredList.add(dev);

				}
			}
		}

		// Default.
		if (0 == filteredList.size()) {
			// Returns the caller's own list object, not a copy, so later changes to either one
			// affect both.
			filteredList = devices;
		}

		return filteredList;
	}

	/**
	 * Returns false when the Bluetooth service or its adapter is unavailable, or when the adapter
	 * is disabled.
	 */
	public static boolean isBluetoothEnabled() {

		BluetoothAdapter bluetoothAdapter = null;
		BluetoothManager bluetoothManager = (BluetoothManager) PosMobileApp.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);

		if (bluetoothManager != null) {
			bluetoothAdapter = bluetoothManager.getAdapter();
		}

		// Check for Bluetooth support in the bluetoothAdapter.
		if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
			return false;
		}

		return true;
	}
}
