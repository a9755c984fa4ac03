/*
 * Runs a printer test from a dialog. newInstance resolves a printer through getPrinter and
 * registers an inner callback object with it. onCreateView sends a test receipt as soon as the
 * view is built. The callbacks then turn the printer's error or completion event into the dialog's
 * final message. mTitle, mPrinter and mConnectionType are set in newInstance before the fragment
 * is shown, and are read later by the view and test steps.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import audit.upload.AuditLog;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.posmobile.utils.EmptyPrinterListener;
import com.vitalpos.posmobile.R;

public class MobilePrinterTestDialogFragment extends MobileDeviceDialogFragment {

    private static final String TAG = MobilePrinterTestDialogFragment.class.getName();

    public static MobilePrinterTestDialogFragment newInstance(Context context, int deviceId, int connectionTypeId, String address) {
        MobilePrinterTestDialogFragment fragment = new MobilePrinterTestDialogFragment();
        fragment.mTitle = context.getResources().getString(R.string.settings_printer_test_preparing_label);
        // fragment.new binds the callbacks to this fragment instance, so their handlers read
        // mIsDialogAvailable and call onDeviceOperationComplete on the same dialog that started
        // the print.
        fragment.mPrinter = fragment.getPrinter(context, deviceId, connectionTypeId, address, fragment.new PrinterTestCallbacks());
        fragment.mConnectionType = ConnectionType.fromId(connectionTypeId);
        return fragment;
    }

    private class PrinterTestCallbacks extends EmptyPrinterListener {
        @Override
        public void iM3PrinterOnError(String errorMsg) {
            // The UI update and the audit entry are independent: a non-empty error message is
            // audited even when the dialog is not available.
            if (mIsDialogAvailable) {
                onDeviceOperationComplete(String.format(getResources().getString(R.string.settings_device_error), errorMsg), getString(R.string.done));
            }

            if(!TextUtils.isEmpty(errorMsg)) {
                AuditLog.debug(TAG ,AuditEvent.Generic ,"iM3PrinterOnError:" + errorMsg);
            }
        }

        @Override
        public void iM3PrinterOnPrintComplete() {
            if (mIsDialogAvailable) {
                onDeviceOperationComplete(getString(R.string.settings_printer_test_success), getString(R.string.done));
            }
        }
    }

    private void testPrinter() {
        mProgressBar.setVisibility(View.VISIBLE);
        mStatusText.setText(getString(R.string.settings_printer_test_preparing_label));
        // The receipt body is the settings_printer_test_receipt_text format filled with the
        // location name from the view model.
        mPrinter.printText(String.format(getString(R.string.settings_printer_test_receipt_text), mViewModel.getLocationName()), true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);

        //The status icon is only shown for Bluetooth printers
        if(mConnectionType != ConnectionType.Bluetooth) {
            mStatusIcon.setVisibility(View.GONE);
        }

        // The print starts from onCreateView, so each time this view is created a new print
        // request is sent.
        testPrinter();

        return result;
    }

}
