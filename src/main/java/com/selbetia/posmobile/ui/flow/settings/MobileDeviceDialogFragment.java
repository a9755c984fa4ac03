/*
 * A base dialog that shows the progress and result of talking to a printer or payment terminal,
 * using a title, spinner, status text, icon and Cancel/OK buttons. Subclasses set mTitle and
 * mPrinter or mTerminal before the view is created. They call onDeviceOperationComplete to switch
 * from the working state (spinner, Cancel) to the finished state (OK). Either button dismisses the
 * dialog. Cancel first flags the cancellation and asks the terminal to stop. Every dismissal sends
 * a force-disconnect when a terminal is set. Location and register terminal ids come from a
 * DeviceDialogViewModel scoped to the host activity.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.domainobjects.PaymentTerminalAttributes;
import com.selbetia.pos.library.utils.DeviceHardwareUtils;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.posmobile.utils.TerminalManager;
import com.selbetia.posmobile.utils.HardwareConfig;
import com.selbetia.toolkit.views.iM3TintImageView;
import com.vitalpos.posmobile.R;

import printer.api.PrinterCallback;
import printer.api.PrinterJobListener;
import printer.api.PrinterManager;
import payment.terminal.callback.TerminalRequestHandler;
import app.payment2.TerminalPaymentRequest;
import config.AppConfig;

public class MobileDeviceDialogFragment extends MobileDialogFragment<DeviceDialogViewModel> implements View.OnClickListener
{
    /**
     * Scoped to the activity, so dialogs shown from the same activity share one instance. It is
     * set in onCreate, so getPaymentTerminalAttributes works only after that.
     */
    protected DeviceDialogViewModel mViewModel;
    
    protected PrinterJobListener mPrinter;
    protected TerminalRequestHandler mTerminal;
    
    /**
     * Not read anywhere in this class.
     */
    protected ConnectionType mConnectionType;

    protected String mTitle;
    protected TextView mTitleView;
    protected ProgressBar mProgressBar;
    protected TextView mStatusText;
    protected iM3TintImageView mStatusIcon;
    protected Button mBtnCancel;
    protected Button mBtnOk;

    /**
     * Set only by the Cancel button. Subclasses read it on dismissal to tell a cancellation apart
     * from a failure.
     */
    protected boolean mIsDeviceSetupCancelled;
    
    /**
     * Sends the cancel only when a terminal exists and TerminalManager reports that cancel is
     * available. Otherwise nothing is sent, and the dialog still dismisses.
     */
    private void cancelRequest() //Only supports Terminal.
    {
        if (mTerminal != null && TerminalManager.isCancelAvailable())
        {
            TerminalPaymentRequest cancelRequest = new TerminalPaymentRequest(PaymentTerminalAction.CancelRequest);
            mTerminal.sendRequest2(cancelRequest);
        }
    }
    
    /**
     * Runs on every dismissal, whatever the outcome. It does nothing for printer-only dialogs,
     * where mTerminal stays null.
     */
    private void forceDisconnect()
    {
        if (mTerminal != null)
        {
            TerminalPaymentRequest cancelRequest = new TerminalPaymentRequest(PaymentTerminalAction.ForceDisconnect);
            mTerminal.sendRequest2(cancelRequest);
        }
    }
    
    /**
     * Combines the given connection details with the view model's location and register terminal
     * ids and TerminalManager's serial number. It needs onCreate to have run first.
     */
    private PaymentTerminalAttributes getPaymentTerminalAttributes(int deviceId, int connectionTypeId, String address, int port)
    {
        PaymentTerminalAttributes pta = new PaymentTerminalAttributes();
        pta.setDeviceId(deviceId)
            .setConnectionTypeId(connectionTypeId)
            .setHost(address)
            .setPort(port)
            .setLocationId(mViewModel.getLocationId())
            .setRegisterTerminalId(mViewModel.getRegisterTerminalId())
            .setSerialNumber(TerminalManager.getTerminalSerialNumber())
        ;
        return pta;
    }
    
    /**
     * Returns null when no manager list exists or no manager lists deviceId. When two managers
     * list the same id, the first in AppConfig.supportedPrinters wins. The connection is opened
     * right away.
     */
    protected PrinterJobListener getPrinter(Context context, int deviceId, int connectionTypeId, String address, PrinterCallback callback)
    {
        if (AppConfig.supportedPrinters != null)
        {
            PrinterManager printerManager = null;
            for (PrinterManager manager : AppConfig.supportedPrinters)
            {
                // Each manager is asked for its ids using the configured hardware ids and this
                // device's model key, so a deviceId can match on one device model and not on
                // another.
                int[] supportedIds = manager.getEncodings(HardwareConfig.getSupportedHardwareIds(), DeviceHardwareUtils.getDeviceModelKey());
                for (int id : supportedIds)
                {
                    if (id == deviceId)
                    {
                        printerManager = manager;
                        break;
                    }
                }
                // Stops the outer loop at the first manager that lists the id, which gives the
                // first-wins order.
                if (printerManager != null) break;
            }
            if (printerManager != null)
            {
                return printerManager.openConnection(context, deviceId, connectionTypeId, address, true, callback);
            }
        }
        return null;
    }

    @Override
    public void onClick(View view)
    {
        // Clicks that isClickValid rejects are ignored completely: no flag is set and the dialog
        // is not dismissed.
        if (!isClickValid()) return;
        if (view == mBtnCancel)
        {
            mIsDeviceSetupCancelled = true;
            
            cancelRequest();
        }
        // OK only dismisses the dialog. The outcome comes from the flags that subclasses check in
        // onDismiss.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DeviceDialogViewModel.Factory factory = new DeviceDialogViewModel.Factory(getApp(), getApp().getLocationRepo(), getApp().getConfigRepo());
        mViewModel = new ViewModelProvider(requireActivity(), factory).get(DeviceDialogViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.device_dialog_fragment, container, false);

        mTitleView = (TextView) view.findViewById(R.id.title);
        // mTitle must already be set by the subclass's setup; otherwise the title shows empty.
        mTitleView.setText(mTitle);

        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        
        mStatusText = (TextView) view.findViewById(R.id.status_text);

        mStatusIcon = (iM3TintImageView) view.findViewById(R.id.status_icon);
        // The icon always starts as the bluetooth-connecting image, whatever the connection type.
        mStatusIcon.setImageResource(R.drawable.ic_terminal_connecting_bluetooth);

        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);

        mBtnOk = (Button) view.findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        mBtnOk.setBackground(ButtonColorStates.createShadedSelectedDrawable(ResourcesCompat.getColor(getResources(), R.color.mint, null)));
              
        // Outside touches and the back button cannot close the dialog, so it closes only through
        // the buttons or code.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        return view;
    }
    
    /**
     * Passes a null title, which keeps the current title.
     */
    protected void onDeviceOperationComplete(String statusText, String btnOkText)
    {
        onDeviceOperationComplete(null, statusText, btnOkText);
    }
    
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        forceDisconnect();
        super.onDismiss(dialog);
    }
    
    /**
     * An empty or null argument keeps the current text, so callers pass null to leave that field
     * alone. The spinner and Cancel are always hidden and OK is shown.
     */
    protected void onDeviceOperationComplete(String title, String statusText, String btnOkText)
    {
        mProgressBar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)) 
        {
            mTitleView.setText(title);
        }
        if (!TextUtils.isEmpty(statusText)) 
        {
            mStatusText.setText(statusText);
        }
        if (!TextUtils.isEmpty(btnOkText)) 
        {
            mBtnOk.setText(btnOkText);
        }
        mBtnCancel.setVisibility(View.GONE);
        mBtnOk.setVisibility(View.VISIBLE);
    }
}
