/*
 * Runs a TCP/IP printer search and shows the results in the shared search dialog. The fragment
 * creates a TcpSearchHelper with itself as the callback target. The base class's startScan hook
 * starts that helper with the base address from NetworkUtils, and the helper reports back through
 * the started, complete and error callbacks. Completed results may be filtered against the filter
 * strings set through initSearch. They are then stored in the inherited discoveredDevices list and
 * bound to the list through an adapter that labels each row by MAC address and IP address.
 */
package com.selbetia.posmobile.ui.flow.printer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbetia.pos.library.domainobjects.TcpSearchDevice;
import com.selbetia.pos.library.utils.NetworkUtils;
import com.selbetia.pos.library.utils.TcpSearchHelper;
import com.selbetia.posmobile.ui.adapter.DiscoveredDeviceAdapter;
import com.selbetia.posmobile.utils.AndroidVersion;
import com.selbetia.posmobile.utils.AppLogger;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public class MobilePrinterTcpIpSearchDialogFragment extends
        PrinterSearchDialogFragment<TcpSearchDevice, MobilePrinterSetupViewModel>
        implements TcpSearchHelper.TcpSearchHelperCallbacks {
    private static final String TAG = MobilePrinterTcpIpSearchDialogFragment.class.getName();

    private TcpSearchHelper mSearchHelper;

    public MobilePrinterTcpIpSearchDialogFragment () {
        super();
    }

    public static MobilePrinterTcpIpSearchDialogFragment newInstance() {
        return new MobilePrinterTcpIpSearchDialogFragment();
    }

    @Override
    public void OnTcpScanComplete(List<TcpSearchDevice> devices) {
        AppLogger.logInfo(TAG, "OnTcpScanComplete() called with: devices = [%s]", devices);

        // Results that arrive after the dialog stops being available are dropped without touching
        // any view.
        if (mIsDialogAvailable) {
            // An empty result list goes straight to the no-devices state.
            if (devices.size() > 0) {
                if (filterStrings != null && filterStrings.length != 0) {
                    /*
                    On Android 10 or later every device is kept without filtering; otherwise only devices
                    whose MAC address starts with one of the filter strings are kept.
                     */
                    discoveredDevices = new ArrayList<>();
                    for(TcpSearchDevice currentDevice: devices){
                        if (AndroidVersion.isAndroid10OrLater()) {
                            discoveredDevices.add(currentDevice);
                        } else {
                            // A device is kept as soon as any prefix matches, and the break stops
                            // it being added twice when several prefixes match. For example, with
                            // prefixes {"00:11", "AA"} a MAC of "00:11:22:33:44:55" is added once,
                            // while a null MAC never matches.
                            for(String filterString: filterStrings){
                                if (currentDevice.getMacAddress() != null
                                        && currentDevice.getMacAddress().startsWith(filterString)) {
                                    discoveredDevices.add(currentDevice);
                                    break;
                                }

                            }
                        }
                    }
                    // Filtering can remove every device, so an empty filtered list shows the
                    // no-devices state rather than an empty list.
                    if(!discoveredDevices.isEmpty()) {
                        listDevices.setAdapter(new TcpIpDeviceAdapter(getContext(), discoveredDevices));
                        showScanResults();
                    }
                    else {
                        showNoDevicesFound();
                    }
                } else {
                    // With no filter strings every device is shown, and the received list itself
                    // becomes discoveredDevices rather than a new list.
                    discoveredDevices = devices;
                    listDevices.setAdapter(new TcpIpDeviceAdapter(getContext(), discoveredDevices));
                    showScanResults();
                }
            } else
                showNoDevicesFound();
        }
    }

    @Override
    public void OnTcpScanError(String error) {
        onScanError(error);
    }

    @Override
    public void OnTcpScanStarted() {
        onScanStarted();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The helper is built here, so it already exists when the base class's onResume calls
        // startScan.
        mSearchHelper = new TcpSearchHelper(getContext(), this);

        return view;
    }

    @Override
    protected void startScan() {
        mSearchHelper.startScan(NetworkUtils.getBaseAddress());
    }

    @Override
    protected void stopScan() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.hardware_search_dialog_fragment;
    }

    @Override
    protected int getTitle() {
        return R.string.settings_device_search_tcpip;
    }

    private class TcpIpDeviceAdapter extends DiscoveredDeviceAdapter<TcpSearchDevice> {

        private TcpIpDeviceAdapter(Context context, List<TcpSearchDevice> dataSource) {
            super(context, dataSource);
        }

        @Override
        protected String getDeviceName(final TcpSearchDevice device) {
            // On Android 10 or later the name column is left blank instead of showing the MAC
            // address.
            if (AndroidVersion.isAndroid10OrLater()) {
                return "";
            }
            return device.getMacAddress();
        }

        @Override
        protected String getDeviceAddress(final TcpSearchDevice device) {
            // The IP address is shown as the device address on every version.
            return device.getIpAddress();
        }
    }
}
