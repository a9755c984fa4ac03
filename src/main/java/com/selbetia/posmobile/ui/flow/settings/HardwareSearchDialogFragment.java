/*
 * Provides the shared screen for searching for hardware devices. Subclasses supply the layout, the
 * title and the start and stop of a scan. They report back through onScanStarted, showScanResults,
 * showNoDevicesFound and onScanError, which switch between the status text, progress bar and
 * device list. Tapping a row hands the device at that position to the callbacks given to
 * initSearch. By default it runs as a non-cancellable dialog that scans on each resume and
 * dismisses itself after a choice or a cancel.
 */
package com.selbetia.posmobile.ui.flow.settings;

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

import com.selbetia.posmobile.ui.adapter.DiscoveredDeviceAdapter;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public abstract class HardwareSearchDialogFragment<DeviceType, ViewModelType extends BaseViewModel>
        extends MobileDialogFragment<ViewModelType>
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = HardwareSearchDialogFragment.class.getName();

    protected ListView listDevices;
    /**
     * Indexed by row position in onItemClick, so its order must match the rows the adapter shows.
     * Refresh clears it.
     */
    protected List<DeviceType> discoveredDevices = new ArrayList<>();

    /**
     * Set by initSearch and cleared in onDestroy. Every use checks for null, so a search without
     * callbacks still runs but reports nothing.
     */
    private HardwareSearchDialogCallbacks<DeviceType> mCallbacks;
    int deviceId;
    int connectionTypeId;
    String[] filterStrings;
    private TextView mLabelStatusText;
    private Button mBtnCancel;
    private Button mBtnRefresh;
    private ProgressBar mProgressBar;

    protected abstract int getLayoutResource();

    protected abstract int getTitle();

    /**
     * When a subclass returns false, there is no scan on resume, no window sizing on start, no
     * dialog flags in onCreateView and no dismiss after a choice or cancel.
     */
    protected boolean showAsDialog() {
        return true;
    }

    protected abstract void startScan();
    protected abstract void stopScan();

    /**
     * Must run before the user acts, because it supplies the callbacks that selection and cancel
     * report to. The ids and filters are only stored here.
     */
    protected void initSearch(final int deviceId,
                              final int connectionTypeId,
                              final String[] filterStrings,
                              final HardwareSearchDialogCallbacks<DeviceType> hardwareSearchDialogCallbacks) {

        this.deviceId = deviceId;
        this.connectionTypeId = connectionTypeId;
        this.filterStrings = filterStrings;
        mCallbacks = hardwareSearchDialogCallbacks;
    }

    @Override
    public void onClick(final View view) {

        if (!isClickValid()) {
            return;
        }

        if (view == mBtnCancel) {
            stopScan();
            onCancelClicked();
        }

        if (view == mBtnRefresh) {
            discoveredDevices.clear();
            onRefreshClicked();
        }
    }

    private void initViews(final View view) {
        final TextView title = view.findViewById(R.id.title);
        title.setText(getTitle());

        listDevices = view.findViewById(R.id.device_list);
        listDevices.setOnItemClickListener(this);

        mLabelStatusText = view.findViewById(R.id.status_text);

        mBtnCancel = view.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnRefresh = view.findViewById(R.id.btn_refresh);
        mBtnRefresh.setOnClickListener(this);
        mProgressBar = view.findViewById(R.id.progress_bar);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutResource(), container, false);
        initViews(view);
        // initViews must run first because it assigns the status label, buttons and progress bar
        // used here and by the scan reporting methods.
        mLabelStatusText.setVisibility(View.VISIBLE);

        if(showAsDialog()){
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, a cancel or a tap reports nothing to the host.
        mCallbacks = null;
    }

    /**
     * In dialog mode, the scan stops, the host is told the search was cancelled, and the dialog
     * closes. Outside dialog mode, only onDeviceSearchCancelAttempt is sent, and the host decides
     * what follows.
     */
    private void onCancelClicked() {
        if(showAsDialog()){
            stopScan();
            if(mCallbacks!= null){
                mCallbacks.onDeviceSearchCancelled();
            }
            dismiss();

        }else{
            if(mCallbacks!= null) {
                mCallbacks.onDeviceSearchCancelAttempt();
            }
        }
    }

    /**
     * Resets the adapter's selection to -1 because any old index would point into the now-cleared
     * list.
     */
    private void onRefreshClicked() {
        stopScan();
        discoveredDevices.clear();
        startScan();
        updateSelectedPosition(-1);
    }

    /**
     * Marks the row and stops scanning before reporting, so the list no longer changes under the
     * chosen position. If there are no callbacks or the list is empty, only an error is logged.
     */
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long l) {
        updateSelectedPosition(position);
        stopScan();
        if(mCallbacks != null && !discoveredDevices.isEmpty()) {
            mCallbacks.onDeviceSelected(discoveredDevices.get(position));
            if (showAsDialog()){
                dismiss();
            }
        } else {
            AppLogger.logError(TAG, "discoveredDevices list is empty");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(showAsDialog()){
            startScan();
        }
    }

    protected void onScanError(final String message) {
        AppLogger.logInfo(TAG, "onScanError() called with: error = [%s]", message);
        // A null or empty message falls back to the generic search error text.
        if (TextUtils.isEmpty(message)) {
            mLabelStatusText.setText(R.string.settings_device_search_error);
        } else {
            mLabelStatusText.setText(message);
        }
        mProgressBar.setVisibility(View.GONE);
        mBtnRefresh.setEnabled(true);
    }

    public void onScanStarted() {
        AppLogger.logInfo(TAG, "onScanStarted() called");
        // The views change only while the inherited mIsDialogAvailable flag is set.
        if(mIsDialogAvailable) {
            mLabelStatusText.setText(R.string.settings_device_search_started);
            mLabelStatusText.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            listDevices.setVisibility(View.GONE);
            // Refresh stays disabled while scanning. It is enabled again by showNoDevicesFound,
            // showScanResults or onScanError.
            mBtnRefresh.setEnabled(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(showAsDialog()){
            configureWindowWidth();
        }
    }

    protected void showNoDevicesFound() {
        AppLogger.logInfo(TAG, "showNoDevicesFound() called");
        mLabelStatusText.setText(R.string.settings_device_search_no_results);
        mProgressBar.setVisibility(View.GONE);
        listDevices.setVisibility(View.GONE);
        mLabelStatusText.setVisibility(View.VISIBLE);
        mBtnRefresh.setEnabled(true);
    }

    protected void showScanResults() {
        AppLogger.logInfo(TAG, "showScanResults() called");
        mProgressBar.setVisibility(View.GONE);
        listDevices.setVisibility(View.VISIBLE);
        mLabelStatusText.setVisibility(View.GONE);
        mBtnRefresh.setEnabled(true);
    }

    /**
     * The views must already exist from onCreateView.
     */
    protected void updateNegativeButtonText(final String text) {
        mBtnCancel.setText(text);
    }

    private void updateSelectedPosition(final int position) {
        // Logs a warning and changes nothing when the list has no adapter, or one that is not a
        // DiscoveredDeviceAdapter.
        if (listDevices.getAdapter() != null &&
                listDevices.getAdapter() instanceof DiscoveredDeviceAdapter) {
            final DiscoveredDeviceAdapter adapter = (DiscoveredDeviceAdapter) listDevices.getAdapter();
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        } else {
            AppLogger.logWarning(TAG, "updateSelectedPosition(): listDevices.getAdapter is unexpectedly null");
        }
    }

    /**
     * onDeviceSelected follows a tap; onDeviceSearchCancelled follows a cancel in dialog mode, and
     * onDeviceSearchCancelAttempt follows a cancel outside it.
     */
    public interface HardwareSearchDialogCallbacks<T> {
        void onDeviceSelected(T discoveredDevice);
        void onDeviceSearchCancelled();
        void onDeviceSearchCancelAttempt();
    }
}
