/*
 * The printer variant of the setup dialog. newInstance opens the printer connection at once
 * through getPrinter, using a listener passed as an EmptyPrinterListener. Setup counts as
 * successful as soon as the view is built, so dismissing through OK reports success to the
 * listener.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbetia.posmobile.utils.EmptyPrinterListener;
import com.vitalpos.posmobile.R;

public class MobilePrinterSetupDialogFragment extends MobileDeviceSetupDialogFragment
{
    public static final String TAG = MobilePrinterSetupDialogFragment.class.getName();
    
    /**
     * Runs on the new instance before it is shown, setting the fields directly on it.
     */
    private void init(Context context, int deviceId, int connectionTypeId, String address, MobileDeviceSetupDialogListener listener)
    {
        mTitle = context.getResources().getString(R.string.settings_terminal_setup_title);
        mPrinter = getPrinter(context, deviceId, connectionTypeId, address, new EmptyPrinterListener());
        mListener = listener;
    }
    
    public static MobilePrinterSetupDialogFragment newInstance(Context context, int deviceId, int connectionTypeId, String address, MobileDeviceSetupDialogListener listener)
    {
        MobilePrinterSetupDialogFragment mpsdf = new MobilePrinterSetupDialogFragment();
        mpsdf.init(context, deviceId, connectionTypeId, address, listener);
        return mpsdf;
    }
    
    /**
     * Puts the dialog straight into the finished state, as onDeviceOperationComplete would with no
     * texts, and additionally sets the success flag.
     */
    private void setupPrinter()
    {
        mSetupSuccessful = true;
        mProgressBar.setVisibility(View.GONE);
        mBtnOk.setVisibility(View.VISIBLE);
        mBtnCancel.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must run after super.onCreateView, because that is where the progress bar and buttons
        // are bound.
        setupPrinter();
        return view;
    }
}
