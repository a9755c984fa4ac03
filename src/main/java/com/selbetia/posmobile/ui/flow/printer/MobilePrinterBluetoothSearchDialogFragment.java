/*
 * A dialog that scans for Bluetooth devices and lists the results, built on the generic
 * PrinterSearchDialogFragment. The parent's startScan and stopScan hooks drive a
 * BluetoothSearchHelper. The helper reports back through its callbacks, which either fill the
 * device list adapter or forward to the parent's start and error handlers. An optional display
 * name passed at creation is kept in the arguments and shown above the list.
 */
package com.selbetia.posmobile.ui.flow.printer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbetia.pos.library.domainobjects.BluetoothSearchDevice;
import com.selbetia.pos.library.utils.BluetoothSearchHelper;
import com.selbetia.posmobile.ui.flow.settings.BluetoothDeviceAdapter;
import com.selbetia.posmobile.utils.AppLogger;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public class MobilePrinterBluetoothSearchDialogFragment extends PrinterSearchDialogFragment<BluetoothSearchDevice, MobilePrinterSetupViewModel> implements BluetoothSearchHelper.Callbacks {

    private static final String TAG = MobilePrinterBluetoothSearchDialogFragment.class.getName();
    private static final String ARG_BLUETOOTH_DISPLAY_NAME = "bluetooth_display_name";

    private BluetoothSearchHelper mSearchHelper;
    private String mBluetoothDisplayName;
    public static MobilePrinterBluetoothSearchDialogFragment newInstance(String bluetoothDisplayName) {
        MobilePrinterBluetoothSearchDialogFragment fragment = new MobilePrinterBluetoothSearchDialogFragment();
        // The field gives immediate access, and the argument Bundle keeps the name when the system
        // recreates the fragment with its empty constructor.
        fragment.mBluetoothDisplayName = bluetoothDisplayName;
        Bundle args = new Bundle();
        args.putString(ARG_BLUETOOTH_DISPLAY_NAME, bluetoothDisplayName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void OnBluetoothScanComplete(List<BluetoothSearchDevice> bluetoothPrinters) {
        AppLogger.logInfo(TAG, "onBluetoothScanComplete() called");
        // Results that arrive when mIsDialogAvailable is false are dropped, so a dismissed
        // dialog's views are not touched.
        if (mIsDialogAvailable){
            if (bluetoothPrinters.size() > 0){
                // Copies the helper's list, so later changes on the helper's side do not reach
                // discoveredDevices.
                discoveredDevices = new ArrayList<>(bluetoothPrinters);
                BluetoothDeviceAdapter adapter = (BluetoothDeviceAdapter) listDevices.getAdapter();
                // Reuses the existing adapter across scans and creates one only on the first
                // non-empty result.
                if (adapter != null){
                    adapter.clear();
                    adapter.addAll(discoveredDevices);
                } else {
                    adapter = new BluetoothDeviceAdapter(getMobileActivity(), discoveredDevices);
                    listDevices.setAdapter(adapter);
                }
                showScanResults();
            } else {
                // An empty scan result shows the no-devices state and leaves the previous adapter
                // contents alone.
                showNoDevicesFound();
            }
        }
    }

    @Override
    public void OnBluetoothScanError(String reason) {
        onScanError(reason);
    }

    @Override
    public void OnBluetoothScanStarted() {
        onScanStarted();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A new helper is created for each view, with this fragment receiving its callbacks.
        mSearchHelper = new BluetoothSearchHelper(getMobileActivity(), this);
        // Arguments take priority over the field, so the name survives recreation.
        if (getArguments() != null && getArguments().containsKey(ARG_BLUETOOTH_DISPLAY_NAME)){
            mBluetoothDisplayName = getArguments().getString(ARG_BLUETOOTH_DISPLAY_NAME);
        }

        // The name row appears only for a non-empty name. Otherwise it keeps the visibility set in
        // the layout.
        if (!TextUtils.isEmpty(mBluetoothDisplayName) && view != null){
            TextView displayName = view.findViewById(R.id.display_bluetooth_name);
            displayName.setVisibility(View.VISIBLE);
            displayName.setText(mBluetoothDisplayName);
        }

        return view;
    }

    @Override
    protected void startScan() {
        mSearchHelper.startScan(false);
    }

    @Override
    protected void stopScan() {
        mSearchHelper.stopScan();
    }

    @Override
    protected int getLayoutResource() { return R.layout.hardware_search_dialog_fragment; }

    @Override
    protected int getTitle() { return R.string.settings_device_search_bluetooth; }
}
