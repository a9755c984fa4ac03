/*
 * Connects to a payment terminal from a settings dialog and reports whether its Setup request
 * succeeded. newInstance creates the fragment, and init resolves the terminal through
 * TerminalManager using this fragment's TerminalSetupCallbacks. onCreateView then sends a Setup
 * request. When the dialog is available, an error, timeout, idle or cancel callback stores false
 * in mSetupSuccessful and shows a closing message. A Setup response either hands the serial number
 * to the listener and dismisses the dialog, or shows a success message, depending on
 * mDismissOnSuccess. SendMessage responses only update the status text.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.payment2.TerminalPaymentRequest;
import audit.upload.AuditLog;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalError;
import com.selbetia.pos.library.domainobjects.PaymentTerminalInteraction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.DefaultTerminalCallbacks;
import com.selbetia.posmobile.utils.TerminalManager;
import com.vitalpos.posmobile.R;

public class MobileTerminalSetupDialogFragment extends MobileDeviceSetupDialogFragment {
    public static final String TAG = MobileTerminalSetupDialogFragment.class.getName();

    /**
     * Field initializers run before newInstance calls init, so this object already exists when it
     * is passed to getTerminal.
     */
    private TerminalSetupCallbacks mTerminalSetupCallbacks = new TerminalSetupCallbacks();

    /**
     * Fixed at creation: true makes a successful Setup response report the serial number to the
     * listener and dismiss the dialog; false keeps the dialog open with a success message and the
     * Done label.
     */
    private boolean mDismissOnSuccess;

    /**
     * Fills the fields the dialog needs before it is shown; the terminal receives the existing
     * mTerminalSetupCallbacks object, so its events reach this fragment's inner class.
     */
    private void init(Context context,
                      int deviceId,
                      int connectionTypeId,
                      String address,
                      int connectionTimeout,
                      boolean dismissOnSuccess,
                      MobileDeviceSetupDialogListener listener) {

        mTitle = context.getResources().getString(R.string.settings_payment_terminal);
        mTerminal = TerminalManager.getTerminal(context,
                                                deviceId,
                                                connectionTypeId,
                                                address,
                                                connectionTimeout,
                                                mTerminalSetupCallbacks);

        mDismissOnSuccess = dismissOnSuccess;

        // The listener is used only on the Setup success path, which calls it once and then drops
        // it.
        mListener = listener;
    }

    public static MobileTerminalSetupDialogFragment newInstance(Context context,
                                                                int deviceId,
                                                                int connectionTypeId,
                                                                String address,
                                                                int connectionTimeout,
                                                                boolean dismissOnSuccess,
                                                                MobileDeviceSetupDialogListener listener) {

        MobileTerminalSetupDialogFragment fragment = new MobileTerminalSetupDialogFragment();
        fragment.init(context,
                    deviceId,
                    connectionTypeId,
                    address,
                    connectionTimeout,
                    dismissOnSuccess,
                    listener);
        return fragment;
    }

    private void setupTerminal() {
        mProgressBar.setVisibility(View.VISIBLE);
        mStatusText.setText(getString(R.string.payment_method_dialog_terminal_connecting));
        // When TerminalManager gives no terminal, no request is sent, and the progress bar and
        // connecting text set just above stay as they are.
        if (mTerminal != null) {
            mTerminal.sendRequest2(new TerminalPaymentRequest(PaymentTerminalAction.Setup));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);

        setupTerminal();

        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only this field; the reference already passed to getTerminal is not changed by
        // this assignment.
        mTerminalSetupCallbacks = null;
    }

    private class TerminalSetupCallbacks extends DefaultTerminalCallbacks {

        @Override
        public void iM3TerminalOnError(PaymentTerminalError error) {
            AppLogger.logInfo(TAG, "iM3TerminalOnError() called with friendlyMessage = [%s], detailedMessage = [%S]",
                    error.getFriendlyMessage(), error.getDetailedMessage());

            if (mIsDialogAvailable) {
                // The flag is set before onDeviceOperationComplete is called, so it already holds
                // false during that call.
                mSetupSuccessful = false;
                onDeviceOperationComplete(String.format(getResources().getString(R.string.settings_device_error), error.getFriendlyMessage()), getString(R.string.done));
            }
            // Auditing does not depend on the dialog: a non-empty detailed message is always
            // logged, even after the dialog is gone.
            if(!TextUtils.isEmpty(error.getDetailedMessage())) {
                AuditLog.debug(TAG ,AuditEvent.Generic ,"iM3TerminalOnError:" + error.getDetailedMessage());
            }
        }

        @Override
        public void iM3TerminalOnTimeout() {
            AppLogger.logInfo(TAG, "iM3TerminalOnTimeout() called");

            if (mIsDialogAvailable) {
                mSetupSuccessful = false;
                onDeviceOperationComplete(getString(R.string.settings_terminal_connection_timeout), getString(R.string.done));
            }
        }

        @Override
        public void iM3TerminalOnConnectionIdle() {
            AppLogger.logInfo(TAG, "iM3TerminalOnConnectionIdle() called");

            if (mIsDialogAvailable) {
                mSetupSuccessful = false;
                onDeviceOperationComplete(getString(R.string.settings_terminal_connection_idle), getString(R.string.done));
            }
        }

        @Override
        public void iM3TerminalOnCancel(PaymentTerminalAction action) {
            AppLogger.logInfo(TAG, "iM3TerminalOnCancel() called with action = [%s]", action);

            if (mIsDialogAvailable) {
                mSetupSuccessful = false;
                onDeviceOperationComplete(getString(R.string.settings_terminal_operation_cancel), getString(R.string.done));
            }
        }

        /**
         * Interaction requests are left unhandled here; the empty body shows nothing for them.
         */
        @Override
        public void iM3TerminalOnInteractionRequired(PaymentTerminalInteraction interaction) {
        }

        @Override
        public void iM3TerminalOnResponse(PaymentTerminalResponse response) {
            if (mIsDialogAvailable) {
                // Only Setup and SendMessage actions are handled; a response with any other action
                // changes nothing on screen.
                switch (response.getAction()) {
                    case Setup:
                        if (mDismissOnSuccess) {
                            mListener.onDeviceSetupSuccessful(response.getTerminalSerialNumber());
                            // The listener reference is dropped after reporting success, so the
                            // fragment no longer holds it once dismissed.
                            mListener = null;
                            dismiss();
                        } else {
                            mSetupSuccessful = true;
                            // This overload passes the setup-complete string, the setup-success
                            // string and the Done label, and the flag is set to true first.
                            onDeviceOperationComplete(getString(R.string.settings_terminal_setup_complete), getString(R.string.settings_terminal_setup_success), getString(R.string.done));
                        }
                        break;
                    case  SendMessage:
                        // The status text falls back in order: the response message when
                        // non-empty, else the event's message when an event exists, else the
                        // generic processing string. For example, an empty message with a non-null
                        // event shows the event's message.
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            mStatusText.setText(response.getMessage());
                        } else if (response.getEvent() != null) {
                            mStatusText.setText(response.getEvent().getMessage());
                        } else {
                            mStatusText.setText(R.string.checkout_terminal_dialog_processing);
                        }
                        break;
                }
            }
        }
    }
}
