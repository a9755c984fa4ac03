/*
 * Tests a configured payment terminal from a settings dialog. newInstance resolves the terminal
 * through TerminalManager with a TerminalTestCallbacks object bound to the new fragment.
 * onCreateView sends a Test request, and the callbacks turn the terminal's answer into the
 * dialog's final message. No success flag or listener is kept. When the dialog is available, an
 * error, timeout, idle or cancel event ends with a matching message, and a Test response ends with
 * the success string.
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
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.DefaultTerminalCallbacks;
import com.selbetia.posmobile.utils.TerminalManager;
import com.vitalpos.posmobile.R;

public class MobileTerminalTestDialogFragment extends MobileDeviceDialogFragment {

    private static final String TAG = MobileTerminalTestDialogFragment.class.getName();

    public static MobileTerminalTestDialogFragment newInstance(Context context,
                                                               int deviceId,
                                                               int connectionTypeId,
                                                               String address,
                                                               int connectionTimeout) {
        MobileTerminalTestDialogFragment fragment = new MobileTerminalTestDialogFragment();
        fragment.mTitle = context.getResources().getString(R.string.settings_terminal_test_preparing_label);
        // testTerminal checks mTerminal for null before sending, and only logs an error in that
        // case.
        fragment.mTerminal = TerminalManager.getTerminal(context,
                                                        deviceId,
                                                        connectionTypeId,
                                                        address,
                                                        connectionTimeout,
                                                        fragment.new TerminalTestCallbacks());
        return fragment;
    }

    private class TerminalTestCallbacks extends DefaultTerminalCallbacks {

        @Override
        public void iM3TerminalOnError(PaymentTerminalError error) {
            AppLogger.logInfo(TAG, "iM3TerminalOnError() called with friendlyMessage = [%s], detailedMessage = [%s]",
                    error.getFriendlyMessage(), error.getDetailedMessage());

            if (mIsDialogAvailable) {
                onDeviceOperationComplete(String.format(getResources().getString(R.string.settings_device_error), error.getFriendlyMessage()), getString(R.string.done));
            }
            // The audit entry is written whether or not the dialog is still available, as long as
            // the detailed message is non-empty.
            if(!TextUtils.isEmpty(error.getDetailedMessage())) {
                AuditLog.debug(TAG ,AuditEvent.Generic ,"iM3TerminalOnError:" + error.getDetailedMessage());
            }
        }

        @Override
        public void iM3TerminalOnTimeout() {
            AppLogger.logInfo(TAG, "iM3TerminalOnTimeout() called");

            if (mIsDialogAvailable) {
                onDeviceOperationComplete(getString(R.string.settings_terminal_connection_timeout), getString(R.string.done));
            }
        }

        @Override
        public void iM3TerminalOnConnectionIdle() {
            AppLogger.logInfo(TAG, "iM3TerminalOnConnectionIdle() called");
            // An idle connection is force-disconnected first, and this request goes out even when
            // the dialog is no longer available to show the idle message.
            mTerminal.sendRequest2(new TerminalPaymentRequest(PaymentTerminalAction.ForceDisconnect));
            if (mIsDialogAvailable) {
                onDeviceOperationComplete(getString(R.string.settings_terminal_connection_idle), getString(R.string.done));
            }
        }

        @Override
        public void iM3TerminalOnCancel(PaymentTerminalAction action) {
            AppLogger.logInfo(TAG, "iM3TerminalOnCancel() called with action = [%s]", action);

            if (mIsDialogAvailable) {
                onDeviceOperationComplete(getString(R.string.settings_terminal_operation_cancel), getString(R.string.done));
            }

        }

        @Override
        public void iM3TerminalOnResponse(PaymentTerminalResponse response) {

            if (mIsDialogAvailable) {
                // Only Test and SendMessage responses are handled; any other action leaves the
                // dialog as it is.
                switch (response.getAction()) {
                    case Test:
                        onDeviceOperationComplete(getString(R.string.settings_terminal_test_success), getString(R.string.done));
                        break;
                    case  SendMessage:
                        // The response message is shown as it is, with no fallback to the event
                        // message or a default string.
                        mStatusText.setText(response.getMessage());
                        break;
                }
            }
        }
    }

    private void testTerminal() {
        if(mTerminal != null) {
            mStatusText.setText(getString(R.string.settings_terminal_test_preparing_label));
            mProgressBar.setVisibility(View.VISIBLE);
            mTerminal.sendRequest2(new TerminalPaymentRequest(PaymentTerminalAction.Test));
        }
        else {
            // Without a terminal, the spinner is hidden and an error is logged; the status text is
            // not changed here.
            mProgressBar.setVisibility(View.GONE);
            AppLogger.logError(TAG, "testTerminal() called with iM3Terminal: null");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);

        // Each creation of this view sends a fresh Test request.
        testTerminal();

        return result;
    }
}
