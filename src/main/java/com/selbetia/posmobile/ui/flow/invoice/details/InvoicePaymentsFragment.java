/*
 * Shows the tenders recorded on one checkout transaction as a list, with an empty-state label when
 * there are none. The fragment takes the cart at construction, inflates its binding in
 * onCreateView, wires the empty label in onViewCreated and then fills the list through
 * updateViews. Its InvoiceDetailsViewModel lives in the hosting activity's ViewModelStore and is
 * created lazily, with either a supplied factory or one built from the application's repositories.
 * The view model decides whether cardholder names appear in the list.
 */
package com.selbetia.posmobile.ui.flow.invoice.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.GiftCardProviderRepo;
import com.selbetia.posmobile.data.repos.HardwareRepo;
import com.selbetia.posmobile.data.repos.HistoryRepo;
import com.selbetia.posmobile.data.repos.InvoiceRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.adapter.MobilePaymentsAdapter;
import com.vitalpos.posmobile.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import app.ui.binding.HistoricalPaymentsBinding;

import app.payment2.CheckoutTransaction;

import app.payment2.TenderRecord;

import kotlin.Lazy;

public final class InvoicePaymentsFragment extends MobileFragment<InvoiceDetailsViewModel> {
    private final CheckoutTransaction cart;
    private final ViewModelProvider.AndroidViewModelFactory modelFactory;
    /**
     * Resolved on the first getValue; the constructor decides which store and which factory it
     * uses.
     */
    private final Lazy invoiceDetailsViewModelDelegate;
    /**
     * Assigned in onCreateView; every later use checks it for null.
     */
    private HistoricalPaymentsBinding binding;

    private final InvoiceDetailsViewModel getInvoiceDetailsViewModel() {
        return (InvoiceDetailsViewModel)this.invoiceDetailsViewModelDelegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToParent false, the fragment manager adds the returned root to the container
        // itself.
        this.binding = HistoricalPaymentsBinding.inflate(inflater, container, false);
        HistoricalPaymentsBinding currentBinding = this.binding;
        return currentBinding != null ? currentBinding.getRoot() : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HistoricalPaymentsBinding it = this.binding;
        if (it != null) {
            // The empty label gets the no-payments-received text only when the batch id is
            // non-null and not -1. With no batch id, or -1, it keeps the text from the layout.
            if (this.cart.getBatchId() != null) {
                Long batchId = this.cart.getBatchId();
                if (batchId == null || batchId != -1L) {
                    TextView label = it.emptyPaymentsLabel;
                    label.setText((CharSequence)this.getString(R.string.invoice_transaction_no_payments_received));
                }
            }

            ListView paymentsList = it.paymentsList;
            // ListView shows this label and hides itself while its adapter is empty, for example
            // for a cart with zero tenders.
            paymentsList.setEmptyView(it.emptyPaymentsLabel);
        }

        // Fills the list from the cart given at construction.
        this.updateViews(this.cart);
    }

    public final void updateViews(CheckoutTransaction cart) {
        // A new adapter is built from the given cart's tenders on every call, so passing another
        // cart replaces what is shown. The cart field is not updated.
        ArrayAdapter<TenderRecord> paymentAdapter = new MobilePaymentsAdapter(this.getActivity(), cart.getTenders(), false, null, this.getInvoiceDetailsViewModel().isCardholderNameDisplayed());

        HistoricalPaymentsBinding currentBinding = this.binding;
        if (currentBinding != null) {
            ListView paymentsList = currentBinding.paymentsList;
            if (paymentsList != null) {
                paymentsList.setAdapter(paymentAdapter);
            }
        }

        paymentAdapter.notifyDataSetChanged();
    }

    public InvoicePaymentsFragment(CheckoutTransaction cart, ViewModelProvider.AndroidViewModelFactory modelFactory) {
        super();
        this.cart = cart;
        this.modelFactory = modelFactory;
        // Always returns the factory fixed at construction, which the mask constructor may have
        // replaced with the default one.
        Function0<ViewModelProvider.Factory> factoryProducer = new Function0<ViewModelProvider.Factory>() {
            @Override
            public final ViewModelProvider.Factory invoke() {
                return InvoicePaymentsFragment.this.modelFactory;
            }
        };
        // The view model is shared with the hosting activity.
        this.invoiceDetailsViewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(InvoiceDetailsViewModel.class), new Function0<ViewModelStore>() {
            @Override
            public final ViewModelStore invoke() {
                // requireActivity throws while the fragment is detached, so the first view-model
                // access, in updateViews, must come after attachment.
                ComponentActivity activity = InvoicePaymentsFragment.this.requireActivity();
                return activity.getViewModelStore();
            }
        }, factoryProducer);
    }

    // Bit 2 of the mask selects the default model factory instead of the given one.
    public InvoicePaymentsFragment(CheckoutTransaction cart, ViewModelProvider.AndroidViewModelFactory modelFactory, int mask, DefaultConstructorMarker marker) {
        // With mask 2 the given factory is discarded, so callers may pass null for it, as the
        // one-argument constructor does.
        this(cart, (mask & 2) != 0 ? createDefaultModelFactory() : modelFactory);
    }

    /**
     * Gathers the application and each repository from MobileFragment.getApp and passes them to
     * InvoiceDetailsViewModel.Factory in its parameter order. A new factory is built on every
     * call.
     */
    private static ViewModelProvider.AndroidViewModelFactory createDefaultModelFactory() {
        PosMobileApp app = MobileFragment.getApp();
        CartRepo cartRepo = MobileFragment.getApp().getCartRepo();
        HardwareRepo hardwareRepo = MobileFragment.getApp().getHardwareRepo();
        LocationRepo locationRepo = MobileFragment.getApp().getLocationRepo();
        ConfigRepo configRepo = MobileFragment.getApp().getConfigRepo();
        InvoiceRepo invoiceRepo = MobileFragment.getApp().getInvoiceRepo();
        RegisterRepo registerRepo = MobileFragment.getApp().getRegisterRepo();
        UserRepo userRepo = MobileFragment.getApp().getUserRepo();
        HistoryRepo historyRepo = MobileFragment.getApp().getHistoryRepo();
        BatchRepo batchRepo = MobileFragment.getApp().getBatchRepo();
        GiftCardProviderRepo giftCardProviderRepo = MobileFragment.getApp().getGiftCardProviderRepo();
        return new InvoiceDetailsViewModel.Factory(app, cartRepo, hardwareRepo, locationRepo, configRepo, invoiceRepo,
                registerRepo, userRepo, historyRepo, batchRepo, giftCardProviderRepo);
    }

    public InvoicePaymentsFragment(CheckoutTransaction cart) {
        // Mask 2 selects createDefaultModelFactory, so the null factory here is never used.
        this(cart, null, 2, null);
    }
}
