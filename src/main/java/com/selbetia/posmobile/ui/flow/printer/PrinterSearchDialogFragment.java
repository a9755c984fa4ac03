/*
 * Provides the shared device-search dialog, with a title, a status line, a progress bar, a device
 * list, and cancel and refresh buttons. Subclasses supply the layout, the title and the startScan
 * and stopScan hooks. They also fill discoveredDevices and the list adapter, and report progress
 * through onScanStarted, showScanResults, showNoDevicesFound and onScanError. initSearch sets the
 * filter strings and the callbacks that receive the chosen device or the cancellation. When shown
 * as a dialog, a scan starts on every resume, and choosing a device or cancelling dismisses it.
 */
package com.selbetia.posmobile.ui.flow.printer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbetia.posmobile.ui.adapter.DiscoveredDeviceAdapter;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.ui.flow.settings.HardwareSearchDialogFragment;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PrinterSearchDialogFragment<DeviceType, ViewModelType extends BaseViewModel> extends MobileDialogFragment<ViewModelType> implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = HardwareSearchDialogFragment.class.getName();

    /**
     * A clicked row's position indexes this list directly, so the adapter must be built over the
     * same list in the same order.
     */
    protected List<DeviceType> discoveredDevices = new ArrayList<>();
    protected ListView listDevices;

    private Button mBtnCancel;
    private Button mBtnRefresh;
    private ProgressBar mProgressBar;
    private TextView mLabelStatusText;

    private PrinterSearchDialogCallbacks<DeviceType> mCallbacks;
    int deviceId;
    int connectionTypeId;
    String[] filterStrings;

    protected abstract int getTitle();
    protected abstract void startScan();
    protected abstract void stopScan();
    protected abstract int getLayoutResource();

    public PrinterSearchDialogFragment () {
        super();
    }

    /**
     * Switches to the in-progress state. The list is hidden and refresh stays disabled until
     * showScanResults, showNoDevicesFound or onScanError enables it again. Nothing changes once
     * the dialog is unavailable.
     */
    public void onScanStarted() {
        AppLogger.logInfo(TAG, "onScanStarted() called");
        if (mIsDialogAvailable) {
            mLabelStatusText.setText(R.string.settings_device_search_started);
            mLabelStatusText.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            listDevices.setVisibility(View.GONE);
            mBtnRefresh.setEnabled(false);
        }
    }

    /**
     * An empty or null error falls back to the generic error string, and refresh is enabled so the
     * user can retry.
     */
    protected void onScanError(String error) {
        AppLogger.logInfo(TAG, "onScanError() called with: error = [%s]", error);
        if (TextUtils.isEmpty(error)) {
            mLabelStatusText.setText(R.string.settings_device_search_error);
        } else
            mLabelStatusText.setText(error);
        mProgressBar.setVisibility(View.GONE);
        mBtnRefresh.setEnabled(true);
    }

    /**
     * The layout from getLayoutResource must contain the title, device_list, status_text,
     * btn_cancel, btn_refresh and progress_bar ids. This fragment itself handles list item clicks
     * and both button clicks.
     */
    private void initViews(View v) {
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(getTitle());

        listDevices = (ListView) v.findViewById(R.id.device_list);
        listDevices.setOnItemClickListener(this);
        mLabelStatusText = (TextView) v.findViewById(R.id.status_text);
        mBtnCancel = (Button) v.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnRefresh = (Button) v.findViewById(R.id.btn_refresh);
        mBtnRefresh.setOnClickListener(this);
        mProgressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
    }

    protected void updateNegativeButtonText(final String text) {
        mBtnCancel.setText(text);
    }

    protected void showNoDevicesFound() {
        AppLogger.logInfo(TAG, "showNoDevicesFound() called");
        mLabelStatusText.setText(R.string.settings_device_search_no_results);
        mProgressBar.setVisibility(View.GONE);
        listDevices.setVisibility(View.GONE);
        mLabelStatusText.setVisibility(View.VISIBLE);
        mBtnRefresh.setEnabled(true);
    }

    protected boolean showAsDialog(){
        return true;
    }

    protected void showScanResults() {
        AppLogger.logInfo(TAG, "showScanResults() called");
        mProgressBar.setVisibility(View.GONE);
        listDevices.setVisibility(View.VISIBLE);
        mLabelStatusText.setVisibility(View.GONE);
        mBtnRefresh.setEnabled(true);
    }

    /**
     * In dialog mode the scan is stopped, the listener is told the search was cancelled, and the
     * dialog is dismissed. Otherwise the fragment stays on screen, and the listener only gets a
     * cancel attempt to act on.
     */
    private void onCancelClicked() {
        if (showAsDialog()) {
            stopScan();
            if (mCallbacks != null)
                mCallbacks.onDeviceSearchCancelled();

            dismiss();
        }
        else {
            if (mCallbacks != null)
                mCallbacks.onDeviceSearchCancelAttempt();
        }
    }

    /**
     * The list is cleared before the new scan, so the next results start from an empty list.
     */
    private void onRefreshClicked() {
        stopScan();
        discoveredDevices.clear();
        startScan();
    }

    /**
     * Marks the clicked row as selected and redraws the list. If the adapter is not a
     * DiscoveredDeviceAdapter, only a warning is logged.
     */
    private void updateSelectedPosition(int selectedPosition){
        if(listDevices.getAdapter() != null && listDevices.getAdapter() instanceof DiscoveredDeviceAdapter){
            DiscoveredDeviceAdapter adapter = (DiscoveredDeviceAdapter) listDevices.getAdapter();
            adapter.setSelectedPosition(selectedPosition);
            adapter.notifyDataSetChanged();
        } else
            AppLogger.logWarning(TAG, "updateSelectedPosition(): listDevices.getAdapter is unexpectedly null");

    }

    protected void initSearch(int deviceId, int connectionTypeId, String[] filterStrings, PrinterSearchDialogCallbacks<DeviceType> callbacks) {
        this.deviceId = deviceId;
        this.connectionTypeId = connectionTypeId;
        this.filterStrings = filterStrings;
        mCallbacks = callbacks;
    }

    @Override
    public void onClick(View view) {
        // Clicks rejected by the base class's isClickValid check are ignored.
        if(!isClickValid()) return;

        if (view == mBtnCancel) {
            stopScan();
            onCancelClicked();
        }

        if (view == mBtnRefresh) {
            discoveredDevices.clear();
            onRefreshClicked();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutResource(), container, false);
        initViews(root);
        mLabelStatusText.setVisibility(View.VISIBLE);
        if(showAsDialog()){
            // Back presses and touches outside cannot close the dialog, so cancel is the only way
            // out besides selecting a device.
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //remove callbacks
        mCallbacks = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, final int position, final long l) {
        // The selected device is reported by its position in discoveredDevices. In dialog mode the
        // dialog then closes; otherwise it stays open for another choice.
        updateSelectedPosition(position);
        stopScan();
        if (showAsDialog()) {
            if (mCallbacks != null)
                mCallbacks.onDeviceSelected(discoveredDevices.get(position));
            dismiss();
        } else {
            if (mCallbacks != null)
                mCallbacks.onDeviceSelected(discoveredDevices.get(position));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A scan starts on each resume, so returning to the screen restarts the search.
        if(showAsDialog()){
            startScan();
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        if(showAsDialog()){
            configureWindowWidth();
        }
    }

    /**
     * Receives the search outcome: a chosen device, a confirmed cancel in dialog mode, or a cancel
     * attempt when the fragment is not shown as a dialog.
     */
    public interface PrinterSearchDialogCallbacks<T> {
        void onDeviceSelected(T device);
        void onDeviceSearchCancelled();
        void onDeviceSearchCancelAttempt();
    }
}
