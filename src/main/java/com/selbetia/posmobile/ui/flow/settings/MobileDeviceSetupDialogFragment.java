/*
 * Reports the setup outcome on dismissal: the listener gets exactly one of success, cancelled or
 * failed, in that order of precedence. The listener is then dropped, so a second dismissal reports
 * nothing.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.DialogInterface;

public abstract class MobileDeviceSetupDialogFragment extends MobileDeviceDialogFragment
{
    public static final String TAG = MobileDeviceSetupDialogFragment.class.getName();
    
    /**
     * Subclasses set this to true; it wins over a cancellation when dismissed.
     */
    boolean mSetupSuccessful;

    protected MobileDeviceSetupDialogListener mListener;

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if (mListener != null)
        {
            if (mSetupSuccessful) 
            {
                // The success message is always passed as null from here.
                mListener.onDeviceSetupSuccessful(null);
            }
            else if (mIsDeviceSetupCancelled)
            {
                mListener.onDeviceSetupCancelled();
            }
            else
            {
                mListener.onDeviceSetupFail();
            }
            mListener = null;
        }
        super.onDismiss(dialog);
    }

    public interface MobileDeviceSetupDialogListener
    {
        void onDeviceSetupSuccessful(String message);

        void onDeviceSetupFail();
        
        void onDeviceSetupCancelled();
    }
}
