/*
 * Phone checkout screen that shows the balance due as the navigation bar title and opens the
 * details screen from a ticket icon. updateNavbarRemainingBalance puts a given balance into the
 * title. createPaymentTypeSelectionFragment supplies the phone's carousel picker, built for the
 * most recent sale mode. Invoice extras on this activity's intent are passed on unchanged to
 * MobilePhoneCheckoutDetailsActivity.
 */
package com.selbetia.posmobile.ui.flow.checkout.phone;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.checkout.CheckoutViewModel;
import com.selbetia.posmobile.ui.flow.checkout.MobileCheckoutActivity;
import com.selbetia.posmobile.ui.flow.checkout.PaymentTypeSelectionCheckoutFragment;
import com.selbetia.posmobile.ui.flow.checkout.details.phone.MobilePhoneCheckoutDetailsActivity;
import com.selbetia.posmobile.utils.AppRunMode;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

import androidx.core.content.ContextCompat;

public class MobilePhoneCheckoutActivity extends MobileCheckoutActivity<CheckoutViewModel> {
    private static final String TAG = MobilePhoneCheckoutActivity.class.getName();

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        mNavigationBar.setupAndShowCurrencyTitle(BigDecimal.ZERO);
        mNavigationBar.setupAndShowSubtitle(getString(R.string.checkout_balance_due));
        mNavigationBar.setupAndShowActionIconButton(ContextCompat.getDrawable(this, R.drawable.ic_ticket_view), new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(@NonNull View v) {
                        // Extras are forwarded only when the InvoiceNumber key is present;
                        // getExtras returns null for an intent without extras. Each value is cast
                        // back to Long or String, so an extra stored under one of these keys with
                        // another type throws ClassCastException. Missing keys read as null, and
                        // createLaunchIntent accepts null.
                        if((getIntent().getExtras()!=null) && (getIntent().getExtras().containsKey("InvoiceNumber"))) {
                            startActivity(MobilePhoneCheckoutDetailsActivity.createLaunchIntent(MobilePhoneCheckoutActivity.this, (Long)getIntent().getExtras().get("InvoiceNumber"), (String)getIntent().getExtras().get("InvoiceCustomerName"), (String)getIntent().getExtras().get("InvoiceCustomerContact"), (Long)getIntent().getExtras().get("InvoiceServerTransactionId"), (Long)getIntent().getExtras().get("InvoiceAppTransactionNumber")));
                        } else {
                            // Without an invoice, the details screen is opened with a plain
                            // intent.
                            startActivity(MobilePhoneCheckoutDetailsActivity.createLaunchIntent(MobilePhoneCheckoutActivity.this));
                        }
                    }
                }
        );
    }

    @Override
    protected void updateNavbarRemainingBalance(BigDecimal balance) {
        // Replaces the zero shown at setup with the given balance.
        mNavigationBar.updateTitle(balance);
    }

    @Override
    protected PaymentTypeSelectionCheckoutFragment createPaymentTypeSelectionFragment() {
        // The sale mode comes from AppRunMode's most recent sale mode, not from this activity's
        // intent.
        return PhonePaymentTypeSelectionCheckoutFragment.newInstance(AppRunMode.getMostRecentSaleMode());
    }

    @Override
    protected CheckoutViewModel initViewModel() {
        // The provider is scoped to this activity, so the details activity gets its own view model
        // instance rather than sharing this one.
        return new ViewModelProvider(this, new CheckoutViewModel.Factory(
                getApp(),
                getApp().getCartRepo(),
                getApp().getConfigRepo(),
                getApp().getHistoryRepo(),
                getApp().getGiftCardProviderRepo(),
                getApp().getBatchRepo(),
                getApp().getUserRepo(),
                getApp().getRegisterRepo(),
                getApp().getHardwareRepo(),
                getApp().getAccountRepo(),
                getApp().getLocationRepo(),
                getApp().getInvoiceRepo()
        )).get(CheckoutViewModel.class);
    }
}
