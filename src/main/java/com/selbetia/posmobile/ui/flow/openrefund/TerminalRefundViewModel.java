/*
 * Holds the state of the terminal refund dialog: the request sent to the payment terminal, the
 * response it returns, the callbacks to notify, and two flags. As a ViewModel it outlives
 * configuration changes, so this state survives a rebuilt dialog. The nested factory creates it
 * from the application and rejects any class that is not compatible with it.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.vitalpos.posmobile.R;

public class TerminalRefundViewModel extends BaseViewModel {
    private PaymentTerminalRequest mRefundTerminalRequest;
    private PaymentTerminalResponse mRefundTerminalResponse;
    /**
     * Stored here rather than in the dialog so the callbacks outlive a re-created dialog instance.
     */
    private TerminalOpenRefundDialogFragment.TerminalDialogCallbacks mCallbacks;
    private boolean mOnlyShowTerminalNotSetup;
    /**
     * Read and written by the dialog through the getter and setter below; nothing in this class
     * sets it on its own.
     */
    private boolean mIsAmountConfirmationInProgress;

    public TerminalRefundViewModel(Application application) {
        super(application);
    }
    public TerminalOpenRefundDialogFragment.TerminalDialogCallbacks getCallbacks() {
        return mCallbacks;
    }

    public PaymentTerminalRequest getRefundTerminalRequest() {
        return mRefundTerminalRequest;
    }

    public PaymentTerminalResponse getRefundTerminalResponse() {
        return mRefundTerminalResponse;
    }

    public TenderMethod getTenderMethod() {
        // Returns null until a request is set, so callers must handle a missing tender method.
        return (getRefundTerminalRequest() != null) ? getRefundTerminalRequest().getTenderMethod() : null;
    }

    public boolean isAmountConfirmationInProgress() {
        return mIsAmountConfirmationInProgress;
    }

    public boolean isOnlyShowTerminalNotSetup() {
        return mOnlyShowTerminalNotSetup;
    }

    public void setAmountConfirmationInProgress(boolean amountConfirmationInProgress) {
        mIsAmountConfirmationInProgress = amountConfirmationInProgress;
    }

    public void setCallbacks(TerminalOpenRefundDialogFragment.TerminalDialogCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void setOnlyShowTerminalNotSetup(boolean onlyShowTerminalNotSetup) {
        mOnlyShowTerminalNotSetup = onlyShowTerminalNotSetup;
    }

    public void setPaymentTerminalRequest(PaymentTerminalRequest paymentTerminalRequest) {
        mRefundTerminalRequest = paymentTerminalRequest;
    }

    public void setRefundTerminalResponse(PaymentTerminalResponse refundTerminalResponse) {
        mRefundTerminalResponse = refundTerminalResponse;
    }

    public static class Factory extends BaseViewModelFactory {

        public Factory(Application application) {
            super(application);
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom passes only when the requested class is TerminalRefundViewModel or
            // one of its supertypes; any other class throws with the class name in the message.
            if (!modelClass.isAssignableFrom(TerminalRefundViewModel.class)) {
                throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
            }

            // The unchecked cast relies on the check above, which guarantees a
            // TerminalRefundViewModel fits the requested type.
            return (T) new TerminalRefundViewModel(getApplication());
        }
    }
}
