/*
 * Finds paired or nearby Bluetooth devices on a background AsyncTask and reports them through
 * Callbacks. startScan checks the adapter and then runs a ScanTask. The task either copies the
 * bonded-device set, or registers a DiscoveryReceiver, starts discovery and polls once a second
 * until discovery ends. Results gather in the one shared devices list: the task clears it at the
 * start, the receiver adds to it, and both pass it to the callbacks. stopScan cancels a discovery
 * in progress; the receiver unregisters itself when the finished broadcast arrives.
 */
package com.selbetia.pos.library.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.selbetia.pos.library.domainobjects.BluetoothSearchDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public class BluetoothSearchHelper {

    private static final String LOG_TAG = "com.selbetia.pos.library.utils.b";

    /**
     * The application context is kept, so the helper does not hold an activity. The receiver is
     * registered on this context and later unregistered from it.
     */
    private Context context;
    private BluetoothAdapter adapter;
    private Callbacks callbacks;
    /**
     * Written from the task's background thread and from the receiver on the main thread. The same
     * instance is passed to every callback, so a caller's reference changes as later scans clear
     * and refill it.
     */
    private List<BluetoothSearchDevice> devices;

    /**
     * Throws IllegalArgumentException for a null context or callbacks. The adapter is null on
     * hardware without Bluetooth, and startScan then reports an error.
     */
    public BluetoothSearchHelper(Context context, Callbacks callbacks) {

        if (context == null || callbacks == null) {
            throw new IllegalArgumentException("Context/BluetoothSearchHelperCallbacks required");
        }
        this.context = context.getApplicationContext();
        this.callbacks = callbacks;
        adapter = BluetoothAdapter.getDefaultAdapter();
        devices = new ArrayList<>();
    }

    /**
     * Adapter errors are reported at once on the caller's thread. If discovery is already running,
     * only a log line is written and no callback fires. Otherwise each call runs a new ScanTask on
     * the shared thread pool.
     */
    @SuppressLint("MissingPermission")
    public void startScan(boolean bondedOnly) {
        if (adapter != null) {
            if (adapter.isEnabled()) {
                if (adapter.isDiscovering()) {
                    PosLogger.logDebugWithTag(LOG_TAG, "Discovery requested but already running.");
                } else {
                    new ScanTask(bondedOnly).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                callbacks.OnBluetoothScanError("Bluetooth Adapter Disabled");
            }
        } else {
            callbacks.OnBluetoothScanError("Unable to attach to Bluetooth Adapter");
        }
    }

    /**
     * Cancelling ends the ScanTask's polling loop, because isDiscovering turns false. The task
     * then still delivers OnBluetoothScanComplete with the devices found so far. The cancelled
     * discovery also sends the finished broadcast that unregisters the receiver.
     */
    @SuppressLint("MissingPermission")
    public void stopScan() {
        if (adapter != null) {
            if (adapter.isDiscovering()) {
                if (adapter.cancelDiscovery()) {
                    PosLogger.logDebugWithTag(LOG_TAG, "Discovery cancelled.");
                } else {
                    if (callbacks != null) {
                        callbacks.OnBluetoothScanError("Failed to cancel discovery.");
                    }
                }
            } else {
                PosLogger.logDebugWithTag(LOG_TAG, "Stop requested but discovery not running.");
            }
        } else {
            PosLogger.logDebugWithTag(LOG_TAG, "Bluetooth adapter is null.");
        }
    }

    /**
     * OnBluetoothScanComplete can fire many times per discovery scan: once per found device with
     * the growing list, and once more when the task ends.
     */
    public interface Callbacks {

        void OnBluetoothScanStarted();

        void OnBluetoothScanComplete(List<BluetoothSearchDevice> devices);

        void OnBluetoothScanError(String message);
    }

    @SuppressLint("StaticFieldLeak")
    private class ScanTask extends AsyncTask<Void, BluetoothSearchDevice, List<BluetoothSearchDevice>> {

        final boolean bondedOnly;
        final DiscoveryReceiver receiver;

        ScanTask(boolean bondedOnly) {
            this.bondedOnly = bondedOnly;
            if (bondedOnly) {
                receiver = null;
            } else {
                receiver = new DiscoveryReceiver();
            }
        }

        @Override
        protected List<BluetoothSearchDevice> doInBackground(Void... voids) {
            return scanDevices();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Fires on the main thread before any background work begins.
            callbacks.OnBluetoothScanStarted();
        }

        @Override
        protected void onPostExecute(List<BluetoothSearchDevice> devices) {
            super.onPostExecute(devices);
            // scanDevices returns null only when discovery fails to start, so that is the single
            // path to this error.
            if (devices != null) {
                callbacks.OnBluetoothScanComplete(devices);
            } else {
                callbacks.OnBluetoothScanError("Error finding devices.");
            }
        }

        @SuppressLint("MissingPermission")
        private List<BluetoothSearchDevice> scanDevices() {
            // Clearing at the start empties any list a caller kept from an earlier scan, since it
            // is the same instance.
            devices.clear();
            if (bondedOnly) {
                Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
                // An empty bonded set leaves the list empty, and that is still reported as a
                // completed scan.
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        devices.add(new BluetoothSearchDevice(device.getAddress(), device.getName(), device.getType()));
                    }
                }
            } else {
                IntentFilter discoveryFilter = new IntentFilter();
                discoveryFilter.addAction(BluetoothDevice.ACTION_FOUND);
                discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
                discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                // Registered before startDiscovery so that the started broadcast and early found
                // broadcasts are not missed.
                context.registerReceiver(receiver, discoveryFilter);
                if (adapter.startDiscovery()) {
                    // Checks once per second and ignores interrupts, so the thread waits until
                    // discovery finishes or stopScan cancels it.
                    do {
                        try {
                            Thread.sleep(TimeUnit.SECONDS.toMillis(1));
                        } catch (InterruptedException ignore) {
                        }
                    } while (adapter.isDiscovering());


                } else {
                    // No finished broadcast follows a failed start, so the receiver must be
                    // unregistered here.
                    context.unregisterReceiver(receiver);
                    PosLogger.logLevel(Level.WARNING, LOG_TAG, "Failed to start Bluetooth discovery.");
                    return null;
                }
            }

            // In discovery mode the list now holds whatever the receiver added while the loop
            // waited.
            return devices;
        }
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread.
     */
    private class DiscoveryReceiver extends BroadcastReceiver {

        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            PosLogger.logDebugWithTag(LOG_TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
            BluetoothDevice remoteDevice;
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_FOUND:
                    remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (remoteDevice == null) {
                        return;
                    }
                    PosLogger.logDebugWithTag(LOG_TAG, "BluetoothDevice found: " + remoteDevice.getAddress() + ", " + remoteDevice.getName());
                    BluetoothSearchDevice device = new BluetoothSearchDevice(remoteDevice.getAddress(), remoteDevice.getName(), remoteDevice.getType());
                    // Duplicate reports are filtered with contains, which relies on
                    // BluetoothSearchDevice's equals.
                    if (!devices.contains(device)) {
                        devices.add(device);
                    }
                    if (callbacks != null) {
                        // Sending the whole list on each find lets the caller show results as they
                        // arrive; the task later returns the same list.
                        callbacks.OnBluetoothScanComplete(devices);
                    }
                    break;

                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    PosLogger.logDebugWithTag(LOG_TAG, "Bluetooth discovery started.");
                    break;

                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    PosLogger.logDebugWithTag(LOG_TAG, "Bluetooth discovery complete. Unregistering receiver: " + this.toString());
                    // Unregisters from the same application context it was registered on. This
                    // covers both the natural end of discovery and a cancel from stopScan.
                    BluetoothSearchHelper.this.context.unregisterReceiver(this);
                    break;
            }
        }
    }
}
