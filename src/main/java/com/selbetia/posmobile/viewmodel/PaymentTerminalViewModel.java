/*
 * Holds the state of a payment terminal dialog: the request being sent, the response received, the
 * dialog callbacks, and two flags for amount confirmation and the not-set-up-only display. The
 * request and response keep amounts as strings, which are parsed into BigDecimal on each read and
 * give null when missing or empty. The nested factory builds the view model with the Application
 * for ViewModelProvider.
 */
package com.selbetia.posmobile.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.domainobjects.PaymentTerminalRequest;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.posmobile.ui.flow.checkout.MobileTerminalCheckoutDialogFragment.TerminalDialogCallbacks;
import com.vitalpos.posmobile.R;

import app.common.SaleType;

import java.math.BigDecimal;

/**
 * ViewModel that handles attributes relevant to the Payment Terminal operations.
 */
public class PaymentTerminalViewModel extends BaseViewModel {




    ///////////////////////////////////////////////////////////////////////////
    // Data Members
    ///////////////////////////////////////////////////////////////////////////

    private TerminalDialogCallbacks callbacks;

    /**
     * Set through setPaymentTerminalRequest; getTenderMethod and getAmount read it and both return
     * null while it is unset.
     */
    private PaymentTerminalRequest request;
    /**
     * Set through setResponse; the source of getApprovedAmount.
     */
    private PaymentTerminalResponse response;


    /**
     * Both flags start false and change only through their setters.
     */
    private boolean onlyShowTerminalNotSetup;
    private boolean amountConfirmationInProgress;


    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public PaymentTerminalViewModel(@NonNull Application application) {
        super(application);
    }


    ///////////////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////////////

    public BigDecimal getApprovedAmount() {
        // A null response or an empty approved amount gives null; otherwise the string is parsed,
        // so "12.50" gives 12.50 with scale 2. A string that is not a number makes the BigDecimal
        // constructor throw NumberFormatException.
        if (getResponse() != null && !TextUtils.isEmpty(getResponse().getApprovedAmount())) {
            return new BigDecimal(getResponse().getApprovedAmount());
        }
        return null;
    }

    public void onCheckoutEvent(SaleType checkoutEvent) {}

    public TerminalDialogCallbacks getCallbacks() {
        return callbacks;
    }

    public PaymentTerminalRequest getRequest() {
        return request;
    }

    public PaymentTerminalResponse getResponse() {
        return response;
    }

    public TenderMethod getTenderMethod() {
        // With no request set there is no tender method to report, so null is returned.
        if (getRequest() != null) {
            return getRequest().getTenderMethod();
        }
        return null;
    }

    public BigDecimal getAmount() {
        // Same parsing as getApprovedAmount, applied to the request amount; "5" gives 5 with
        // scale 0.
        if (getRequest() != null && !TextUtils.isEmpty(getRequest().getAmount())) {
            return new BigDecimal(getRequest().getAmount());
        }
        return null;
    }

    public boolean isAmountConfirmationInProgress() {
        return amountConfirmationInProgress;
    }

    public boolean isOnlyShowTerminalNotSetup() {
        return onlyShowTerminalNotSetup;
    }

    public void setCallbacks(TerminalDialogCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setResponse(PaymentTerminalResponse response) {
        this.response = response;
    }

    public void setAmountConfirmationInProgress(boolean amountConfirmationInProgress) {
        this.amountConfirmationInProgress = amountConfirmationInProgress;
    }

    public void setOnlyShowTerminalNotSetup(boolean onlyShowTerminalNotSetup) {
        this.onlyShowTerminalNotSetup = onlyShowTerminalNotSetup;
    }

    public void setPaymentTerminalRequest(PaymentTerminalRequest request) {
        this.request = request;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Static Classes / Interfaces
    ///////////////////////////////////////////////////////////////////////////

    public static class PaymentTerminalViewModelFactory extends BaseViewModelFactory {

        public PaymentTerminalViewModelFactory(@NonNull Application application) {
            super(application);
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> clazz) {
            // isAssignableFrom is true when the requested class is PaymentTerminalViewModel itself
            // or one of its supertypes, such as ViewModel, and each of these gets a new instance.
            if (clazz.isAssignableFrom(PaymentTerminalViewModel.class)) {
                //noinspection unchecked
                return (T) new PaymentTerminalViewModel(getApplication());
            } else {
                // Any other class, including a subclass of PaymentTerminalViewModel, is refused
                // with a message that names it.
                throw new IllegalArgumentException(getApplication().getString(R.string.
                        error_unexpected_view_model_class, clazz.getName()));
            }
        }
    }
}
