/*
 * Shows a non-cancelable dialog with three tabs in a ViewPager2: customer detail, invoice detail
 * and activity log. InvoiceDetailsViewModel lives in the hosting activity's store through a lazy
 * delegate, and the child tab fragments reach it through getInvoiceDetailsViewModel. When a new
 * selected cart arrives, the pager gets a fresh adapter built with the current selected invoice,
 * and the tabs are retitled. On start, the dialog width is fixed from a dimension on 320 dpi
 * screens and set by the base class otherwise.
 */
package com.selbetia.posmobile.ui.flow.invoice.details;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.payment2.CheckoutTransaction;
import app.ui.binding.InvoiceDetailsLandscapeDialogBinding;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Invoice;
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
import com.selbetia.posmobile.ui.FragmentExtensions;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public final class InvoiceDetailsLandscapeDialog extends MobileDialogFragment<BaseViewModel> {
    /**
     * Screen density, in dpi, at which setDialogWidth applies a fixed minimum width instead of
     * configureWindowWidth.
     */
    private static final int DENSITY_320 = 320;
    public static final Companion Companion = new Companion(null);
    InvoiceDetailsLandscapeDialogBinding binding;
    /**
     * Read by the lazy delegate's factory supplier when the view model is first created. If the
     * activity store already holds an InvoiceDetailsViewModel, that instance is returned and this
     * factory is not used.
     */
    private final ViewModelProvider.Factory modelFactory;
    private final Lazy invoiceDetailsViewModelDelegate;

    // Falls back to the default view-model factory when bit 0 of defaults is set
    public InvoiceDetailsLandscapeDialog(ViewModelProvider.Factory modelFactory, int defaults, DefaultConstructorMarker marker) {
        // The no-argument constructor passes defaults 1, so it always gets the factory from
        // createDefaultModelFactory.
        this((defaults & 1) != 0 ? createDefaultModelFactory() : modelFactory);
    }

    /**
     * Builds an InvoiceDetailsViewModel.Factory from the application object and the ten
     * repositories it exposes, fetching the app again before each repository.
     */
    private static final ViewModelProvider.Factory createDefaultModelFactory() {
        PosMobileApp app = MobileDialogFragment.getApp();
        PosMobileApp app2 = MobileDialogFragment.getApp();
        CartRepo cartRepo = app2.getCartRepo();
        PosMobileApp app3 = MobileDialogFragment.getApp();
        HardwareRepo hardwareRepo = app3.getHardwareRepo();
        PosMobileApp app4 = MobileDialogFragment.getApp();
        LocationRepo locationRepo = app4.getLocationRepo();
        PosMobileApp app5 = MobileDialogFragment.getApp();
        ConfigRepo configRepo = app5.getConfigRepo();
        PosMobileApp app6 = MobileDialogFragment.getApp();
        InvoiceRepo invoiceRepo = app6.getInvoiceRepo();
        PosMobileApp app7 = MobileDialogFragment.getApp();
        RegisterRepo registerRepo = app7.getRegisterRepo();
        PosMobileApp app8 = MobileDialogFragment.getApp();
        UserRepo userRepo = app8.getUserRepo();
        PosMobileApp app9 = MobileDialogFragment.getApp();
        HistoryRepo historyRepo = app9.getHistoryRepo();
        PosMobileApp app10 = MobileDialogFragment.getApp();
        BatchRepo batchRepo = app10.getBatchRepo();
        PosMobileApp app11 = MobileDialogFragment.getApp();
        GiftCardProviderRepo giftCardProviderRepo = app11.getGiftCardProviderRepo();
        return new InvoiceDetailsViewModel.Factory(app, cartRepo, hardwareRepo, locationRepo, configRepo, invoiceRepo, registerRepo, userRepo, historyRepo, batchRepo, giftCardProviderRepo);
    }

    public InvoiceDetailsLandscapeDialog(ViewModelProvider.Factory modelFactory) {
        this.modelFactory = modelFactory;
        // The store comes from the hosting activity, so the view model outlives this dialog and
        // its tabs while the activity lives. The lambda defers reading modelFactory until
        // creation.
        this.invoiceDetailsViewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(InvoiceDetailsViewModel.class), new ActivityViewModelStore(this), () -> this.modelFactory);
    }

    public InvoiceDetailsLandscapeDialog() {
        this(null, 1, null);
    }

    /**
     * The first call creates or fetches the view model, so the fragment must be attached by then.
     */
    final InvoiceDetailsViewModel getInvoiceDetailsViewModel() {
        return (InvoiceDetailsViewModel) this.invoiceDetailsViewModelDelegate.getValue();
    }

    /**
     * Positions 0, 1 and 2 map to the three tab titles. Any other position returns null, leaving
     * that tab untitled.
     */
    final String getTabTitle(int position) {
        if (position == 0) {
            return getString(R.string.invoice_details_customer_detail);
        }
        if (position == 1) {
            return getString(R.string.invoice_details_invoice_detail);
        }
        if (position != 2) {
            return null;
        }
        return getString(R.string.invoice_details_activity_log);
    }

    private final void setDialogWidth() {
        Resources resources = requireActivity().getResources();
        if (resources.getDisplayMetrics().densityDpi == DENSITY_320) {
            InvoiceDetailsLandscapeDialogBinding binding = this.binding;
            if (binding != null) {
                ViewGroup root = binding.getRoot();
                if (root != null) {
                    // On a 320 dpi screen, only the root's minimum width is set from the
                    // dimension, and only while the binding exists.
                    root.setMinimumWidth(resources.getDimensionPixelSize(R.dimen.cash_change_dialog_width));
                }
            }
        } else {
            configureWindowWidth();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses do not dismiss the dialog; the done button's navigateUp is the way out.
        setCancelable(false);
        InvoiceDetailsLandscapeDialogBinding dialogBinding = InvoiceDetailsLandscapeDialogBinding.inflate(inflater, container, false);
        dialogBinding.doneButton.setOnClickListener(view -> FragmentExtensions.navigateUp(this));
        this.binding = dialogBinding;
        return dialogBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the width is applied again each time the dialog returns to the
        // foreground.
        setDialogWidth();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireDialog().setCanceledOnTouchOutside(false);
        // Tied to the view lifecycle, so updates stop after onDestroyView. Each posted cart
        // rebuilds the pager.
        getInvoiceDetailsViewModel().getSelectedInvoiceCart().observe(getViewLifecycleOwner(), cartResource -> showInvoiceCart(this, cartResource));
    }

    // Fills the pager with the selected invoice and its cart and titles the tabs
    private static final void showInvoiceCart(InvoiceDetailsLandscapeDialog dialog, Resource cartResource) {
        InvoiceDetailsLandscapeDialogBinding dialogBinding = dialog.binding;
        if (dialogBinding != null) {
            ViewPager2 viewPager = dialogBinding.invoiceDetailsViewPager;
            // The selected invoice's Resource is read directly, so it must be posted before any
            // cart value arrives or this throws.
            Object value = dialog.getInvoiceDetailsViewModel().getSelectedInvoice().getValue();
            Invoice invoice = (Invoice) ((Resource) value).data;
            CheckoutTransaction cart = (CheckoutTransaction) cartResource.data;
            // A new adapter replaces the old tabs on every update. Position 0 is then selected
            // without animation.
            viewPager.setAdapter(new InvoiceDetailsPagerAdapter(dialog, invoice, cart));
            dialogBinding.invoiceDetailsViewPager.setCurrentItem(0, false);
            TabLayout tabs = dialogBinding.tabs;
            ViewPager2 tabsPager = dialogBinding.invoiceDetailsViewPager;
            // A new mediator is attached on each update to bind the tabs to the new adapter and
            // title them by position.
            new TabLayoutMediator(tabs, tabsPager, (tab, position) -> tab.setText(dialog.getTabTitle(position))).attach();
        }
    }

    /**
     * Holds no members; its constructor only takes the Kotlin default-argument marker.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
