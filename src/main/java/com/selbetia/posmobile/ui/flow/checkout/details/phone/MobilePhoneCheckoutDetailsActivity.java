/*
 * Shows checkout details on a phone as a screen of its own, with the cart's balance due as the
 * navigation bar title. A launch intent can carry invoice extras. The activity builds a
 * CheckoutDetailsViewModel through the shared CheckoutViewModel factory. In onCreate it observes
 * the view model's cart: each successful cart's balance goes into the title, and any other status
 * goes to showDbError. The bar is set up showing zero, and its up button only finishes the
 * activity.
 */
package com.selbetia.posmobile.ui.flow.checkout.details.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.checkout.CheckoutViewModel;
import com.selbetia.posmobile.ui.flow.checkout.details.CheckoutDetailsViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

import app.payment2.CheckoutTransaction;

public class MobilePhoneCheckoutDetailsActivity extends MobileActivity<CheckoutDetailsViewModel> {

    /**
     * Latest cart delivered with SUCCESS status; it is set only inside the cart observer and stays
     * null until then.
     */
    private CheckoutTransaction mCurrentCart;

    /**
     * Builds an intent with no invoice; the overload adds no extras because the invoice number is
     * null.
     */
    public static Intent createLaunchIntent(Context context) {
        return createLaunchIntent(context, null, null, null, null, null);
    }

    /**
     * All five invoice extras are written only when invoiceNumber is non-null; otherwise the other
     * arguments are dropped even if they are set. The keys must match the ones
     * MobilePhoneCheckoutActivity reads back when it forwards an invoice.
     */
    public static Intent createLaunchIntent(Context context, Long invoiceNumber, String customerName, String customerContact, Long serverTransactionId, Long appTransactionNumber) {
        Intent intent = new Intent(context, MobilePhoneCheckoutDetailsActivity.class);
        if (invoiceNumber != null) {
            intent.putExtra("InvoiceNumber", invoiceNumber);
            intent.putExtra("InvoiceCustomerName", customerName);
            intent.putExtra("InvoiceCustomerContact", customerContact);
            intent.putExtra("InvoiceServerTransactionId", serverTransactionId);
            intent.putExtra("InvoiceAppTransactionNumber", appTransactionNumber);
        }
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.checkout_details_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null resources are ignored. A SUCCESS resource stores the cart and refreshes the title,
        // and every other status is handed to showDbError.
        getViewModel().getCart().observe(this, it -> {
            if (it != null) {
                if (it.status == Resource.ResourceStatus.SUCCESS) {
                    // The resource data is cast to CheckoutTransaction, so data of any other type
                    // here throws ClassCastException.
                    mCurrentCart = (CheckoutTransaction) it.data;
                    BigDecimal balance = mCurrentCart.getBalanceDue();
                    mNavigationBar.updateTitle(balance);
                } else {
                    showDbError(it);
                }
            }
        });
    }

    /**
     * Left empty; this activity wires no views of its own.
     */
    @Override
    protected void setupViews() {

    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        // Zero stays in the title until the observer in onCreate pushes a real balance due.
        mNavigationBar.setupAndShowCurrencyTitle(BigDecimal.ZERO);
        mNavigationBar.setupAndShowSubtitle(getString(R.string.checkout_balance_due));
        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(@NonNull View v) {
                // Up only finishes this screen, which returns to the activity that started it.
                finish();
            }
        });
    }

    @Override
    protected CheckoutDetailsViewModel initViewModel() {
        // Uses the same factory and repositories as MobilePhoneCheckoutActivity but asks for
        // CheckoutDetailsViewModel. The provider is scoped to this activity, so the instance
        // survives configuration changes of this screen only.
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
        )).get(CheckoutDetailsViewModel.class);
    }
}
