/*
 * Keeps one payment terminal handler for the life of the view model, with flags for whether a
 * terminal action is running or finished and whether the battery status was queried. initTerminal
 * must be called with an Activity before getTerminal returns a handler; later calls keep the first
 * handler and ignore their arguments. When the view model is cleared, a ForceDisconnect request
 * goes to that handler if one exists. The nested factory supplies the Application.
 */
package com.selbetia.posmobile.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.constants.enums.PaymentTerminalAction;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.posmobile.ui.dialog.MobileTerminalDialogFragment.TerminalDialogCallbacks;
import com.selbetia.posmobile.utils.TerminalManager;
import com.vitalpos.posmobile.R;

import app.payment2.TerminalPaymentRequest;
import payment.terminal.callback.TerminalRequestHandler;

import java.util.logging.Level;

/**
 * ViewModel that is scoped to a Checkout Activity instance to persist data that needs to be
 * preserved beyond full lifecycle transitions.
 */
public class TerminalViewModel extends BaseViewModel {


    ///////////////////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////////////////

    public static final String TAG = "com.selbetia.posmobile.viewmodel.h";


    ///////////////////////////////////////////////////////////////////////////
    // Data Members
    ///////////////////////////////////////////////////////////////////////////

    /*
     * Created lazily by 'initTerminal', which needs an activity context.
     */
    protected TerminalRequestHandler mTerminal;

    /**
     * Set together with mIsActionInProgress by setActionInProgress; both are false before its
     * first call, so an action reads as neither running nor finished.
     */
    protected boolean mIsActionFinished;
    protected boolean mIsActionInProgress;
    /**
     * Starts false and changes only through setBatteryStatusQueried.
     */
    protected boolean mBatteryStatusQueried;


    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public TerminalViewModel(@NonNull Application application) {
        super(application);
    }


    ///////////////////////////////////////////////////////////////////////////
    // Private / Protected Methods
    ///////////////////////////////////////////////////////////////////////////

    /*
     * Sends a ForceDisconnect request to the terminal, if one has been created.
     */
    private void forceDisconnectTerminal() {
        // Does nothing when initTerminal never produced a handler.
        if (mTerminal != null) {
            PosLogger.logWithCallerInfo(Level.INFO, TAG,
                    "Sending ForceDisconnect to terminal: " + mTerminal);
            // The request carries only the ForceDisconnect action.
            mTerminal.sendRequest2(new TerminalPaymentRequest(
                    PaymentTerminalAction.ForceDisconnect));
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////////////

   public TerminalRequestHandler getTerminal() {
        return mTerminal;
    }

   public void initTerminal(Activity activityContext, TerminalDialogCallbacks callbacks) {
        // Only the first call builds a handler; a later call from a recreated Activity with new
        // callbacks keeps the handler built from the first call's arguments. If
        // getSelectedTerminal returns null, the next call tries again, since the check is on null.
        if (mTerminal == null) {
            mTerminal = TerminalManager.getSelectedTerminal(activityContext, callbacks);
            PosLogger.logWithCallerInfo(Level.FINE, TAG, "Constructed new Terminal instance = "
                    + mTerminal);
        }
    }

    public boolean isActionFinished() {
        return mIsActionFinished;
    }

    public boolean isActionInProgress() {
        return mIsActionInProgress;
    }

    public boolean isBatteryStatusQueried() {
        return mBatteryStatusQueried;
    }

    @Override
    protected void onCleared() {
        // onCleared runs when the owner is finished for good, not on a configuration change, so
        // the terminal is disconnected only then.
        super.onCleared();

        PosLogger.logWithCallerInfo(Level.CONFIG, TAG, "Releasing ViewModel resources.");

        forceDisconnectTerminal();
    }

    public void setActionInProgress(boolean isActionInProgress) {
        mIsActionInProgress = isActionInProgress;
        // Starting an action clears the finished flag and stopping sets it, so calling this with
        // true and then false leaves in-progress false and finished true.
        if (isActionInProgress) {
            mIsActionFinished = false;
        } else {
            mIsActionFinished = true;
        }
    }

    public void setBatteryStatusQueried(boolean batteryStatusQueried) {
        mBatteryStatusQueried = batteryStatusQueried;
    }

    public static class TerminalViewModelFactory extends BaseViewModelFactory {

        public TerminalViewModelFactory(@NonNull Application application) {
            super(application);
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> clazz) {
            // isAssignableFrom is true for TerminalViewModel itself or one of its supertypes, such
            // as ViewModel; each of these gets a new instance.
            if (clazz.isAssignableFrom(TerminalViewModel.class)) {
                //noinspection unchecked
                return (T) new TerminalViewModel(getApplication());
            } else {
                // Any other class, including a subclass of TerminalViewModel, is refused with a
                // message that names it.
                throw new IllegalArgumentException(getApplication().getString(R.string.
                        error_unexpected_view_model_class, clazz.getName()));
            }
        }
    }
}
