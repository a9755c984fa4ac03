/*
 * Shows the allowed payment types and swaps a matching child screen into
 * payment_type_fragment_container when one is chosen. onCreateView gets the activity-scoped
 * CheckoutViewModel and starts a terminal session. onViewCreated then observes the payment types,
 * sorts them, selects the first and hands the list to the subclass's adapter. Choosing a type
 * first pops manual credit or gift-card entry screens from the activity back stack. It then shows
 * a cash, gift-card or credit child screen; invoice payment is gated by two permissions, with a
 * manager override dialog. mSaleMode, which this class never assigns, selects quick or standard
 * screens.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.adapter.MobilePaymentTypeMenuItemWrapper;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.CollectionUtils;
import com.selbetia.posmobile.utils.TerminalManager;
import com.vitalpos.posmobile.R;

import app.common.SaleType;
import app.payment2.PermissionMapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import payment.terminal.callback.TerminalRequestHandler;

/**
 * Subclasses supply the adapter for the list and the action taken when the override dialog is
 * cancelled.
 */
public abstract class PaymentTypeSelectionCheckoutFragment<PaymentTypeAdapter extends RecyclerView.Adapter> extends MobileFragment<CheckoutViewModel> {

    public static final String TAG = PaymentTypeSelectionCheckoutFragment.class.getName();

    protected RecyclerView mPaymentTypeRecyclerView;

    protected SaleType mSaleMode;
    /**
     * Cached in onCreateView so that view recreation reuses it; onViewCreated and payWithInvoice
     * read it.
     */
    private CheckoutViewModel mViewModel;

    /**
     * Mutable holders for permission flags; both start false and are handed to setPermission in
     * checkPermissions.
     */
    private AtomicBoolean mAddEditInvoicesPermission = new AtomicBoolean();
    private AtomicBoolean mHasAllowInvoicingManagementPermission = new AtomicBoolean(false);

    @Override
    protected void checkPermissions() {
        super.checkPermissions();
        // Registers each flag holder against its permission; checkPayByInvoicePermission reads the
        // holders when Invoice is chosen.
        setPermission(PermissionMapping.AllowUsersInvoicingManagement, mHasAllowInvoicingManagementPermission);
        setPermission(PermissionMapping.AllowUsersAddEditInvoices, mAddEditInvoicesPermission);
    }

    /**
     * Add/edit is checked first, so a user lacking both permissions sees the add/edit dialog. A
     * successful override in either dialog calls payWithInvoice directly.
     */
    private void checkPayByInvoicePermission() {
        if (mAddEditInvoicesPermission.get()) {
            if (mHasAllowInvoicingManagementPermission.get()) {
                payWithInvoice();
            } else {
                showInsufficientInvoicePermissionDialog(PermissionMapping.AllowUsersInvoicingManagement);
            }
        } else {
            showInsufficientInvoicePermissionDialog(PermissionMapping.AllowUsersAddEditInvoices);
        }
    }

    private void clearCreditCardBackStackIfNecessary() {
        // POP_BACK_STACK_INCLUSIVE also pops the named entry itself, not only the entries above
        // it; nothing happens if no fragment has that tag.
        if (getActivitySupportFragmentManager().findFragmentByTag(MobileManualCreditCheckoutFragment.TAG) != null) {
            getActivitySupportFragmentManager().popBackStack(MobileManualCreditCheckoutFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private void clearGiftCardBackStackIfNecessary() {
        if (getActivitySupportFragmentManager().findFragmentByTag(GiftCardManualFragment.TAG) != null) {
            getActivitySupportFragmentManager().popBackStack(GiftCardManualFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Cash and Invoice clear both manual entry screens, CreditCard clears gift-card entry,
     * GiftCard clears credit entry, and any other type clears nothing.
     */
    private void clearRemainingBackStackIfNecessary(PaymentType selectedType) {
        switch (selectedType) {
            case Cash:
            case Invoice:
                clearCreditCardBackStackIfNecessary();
                clearGiftCardBackStackIfNecessary();
                break;
            case CreditCard:
                clearGiftCardBackStackIfNecessary();
                break;
            case GiftCard:
                clearCreditCardBackStackIfNecessary();
                break;
        }
    }

    /**
     * Created fresh in each onCreateView and nulled in onDestroy; the terminal handler is fetched
     * with it once.
     */
    private TerminalManager.SessionStartListener mTerminalSessionCallbacks;
    private TerminalRequestHandler mTerminal;

    private void eagerLoadPaymentSdk() {
        AppLogger.logInfo(TAG, "eagerLoadPaymentSdk() called");
        // The handler is fetched only once and then reused, but beginTerminalSession runs each
        // time the view is created.
        if (mTerminal == null) {
            mTerminal = TerminalManager.getSelectedTerminal(getActivity(), mTerminalSessionCallbacks);
        }

        TerminalManager.beginTerminalSession(mTerminal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) throws IllegalStateException {
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(requireActivity(), new CheckoutViewModel.Factory(getApp(), getApp().getCartRepo(), getApp().getConfigRepo(), getApp().getHistoryRepo(),
                    getApp().getGiftCardProviderRepo(), getApp().getBatchRepo(), getApp().getUserRepo(), getApp().getRegisterRepo(), getApp().getHardwareRepo(),
                    getApp().getAccountRepo(), getApp().getLocationRepo(), getApp().getInvoiceRepo())).get(CheckoutViewModel.class);
        }
        View root = inflater.inflate(R.layout.payment_type_selection_checkout_fragment, container, false);

        mPaymentTypeRecyclerView = root.findViewById(R.id.payment_type_recycler_view);

        mTerminalSessionCallbacks = new TerminalManager.SessionStartListener();
        eagerLoadPaymentSdk();

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTerminalSessionCallbacks = null;
    }

    protected void onPaymentTypeClicked(MobilePaymentTypeMenuItemWrapper type) {
        // A null selection is ignored. Back stack cleanup always runs before the new child screen
        // is shown.
        if (type != null) {
            clearRemainingBackStackIfNecessary(type.getWrappedObject().paymentType);

            switch (type.getWrappedObject().paymentType) {
                case Cash:
                    if (mSaleMode.equals(SaleType.QUICK)) {
                        replaceChildFragment(R.id.payment_type_fragment_container,
                                QuickSaleCashCheckoutFragmentContainer.newInstance(isKeyboardVisible -> {
                                    if (isKeyboardVisible) {
                                        mPaymentTypeRecyclerView.setVisibility(View.GONE);
                                    } else {
                                        mPaymentTypeRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                }), QuickSaleCashCheckoutFragmentContainer.TAG, false);
                    } else {
                        replaceChildFragment(R.id.payment_type_fragment_container, StandardCashCheckoutFragment.newInstance(), StandardCashCheckoutFragment.TAG, false);
                    }
                    break;
                case GiftCard:
                    replaceChildFragment(R.id.payment_type_fragment_container, GiftCardPaymentTypeFragment.newInstance(), GiftCardPaymentTypeFragment.TAG, false);
                    break;
                case CreditCard:
                    replaceChildFragment(R.id.payment_type_fragment_container, CreditCheckoutFragment.newInstance(), CreditCheckoutFragment.TAG, false);
                    break;
                case Invoice:
                    // Invoice may show a permission dialog instead of replacing the child screen
                    // right away.
                    checkPayByInvoicePermission();
                    break;
            }
        }
    }

    private void payWithInvoice() {
        if (mSaleMode.equals(SaleType.QUICK)) {
            replaceChildFragment(R.id.payment_type_fragment_container, new QuickSaleCheckoutInvoiceFragment(),
                    QuickSaleCheckoutInvoiceFragment.getTAG(), false);
        } else {
            // In standard mode, an invoice is refused when the sale has gift-card items or
            // existing tenders; gift-card items are checked first, and the current child screen
            // stays.
            if (mViewModel.invoiceContainsGiftCardItems()) {
                showToast(getString(R.string.invoice_create_not_allowed_contains_gift_card_items), Toast.LENGTH_SHORT);
            } else if(mViewModel.invoiceContainsTenders()) {
                showToast(getString(R.string.invoice_create_not_allowed_contains_tenders), Toast.LENGTH_SHORT);
            } else {
                replaceChildFragment(R.id.payment_type_fragment_container, new StandardCheckoutInvoiceFragment(),
                        StandardCheckoutInvoiceFragment.getTAG(), false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every emission. In invoice sale mode the Invoice type is removed from the
        // emitted list itself, and an empty or null result throws.
        mViewModel.getPaymentTypes().observe(getViewLifecycleOwner(), paymentTypes -> {
            if (paymentTypes != null && mViewModel.getSaleMode() == SaleType.INVOICE) {
                paymentTypes.remove(PaymentType.Invoice);
            }

            if (CollectionUtils.isEmpty(paymentTypes)) {
                throw new IllegalStateException("There are no supported tenders, should check that "
                        + "before showing " + PaymentTypeSelectionCheckoutFragment.class.getName());
            }

            List<MobilePaymentTypeMenuItemWrapper> paymentTypeMenuWrappers = new ArrayList<>();

            // The UI ordering decides which type is selected automatically below.
            Collections.sort(paymentTypes, PaymentType.getUiComparator());
            for (PaymentType paymentType : paymentTypes) {
                paymentTypeMenuWrappers.add(MobilePaymentTypeMenuItemWrapper.build(paymentType));
            }

            // Each emission re-selects the first type, replacing the current child screen, and
            // then installs a new adapter.
            onPaymentTypeClicked(paymentTypeMenuWrappers.get(0));

            mPaymentTypeRecyclerView.setAdapter(createPaymentAdapter(paymentTypeMenuWrappers));
        });
    }

    protected abstract PaymentTypeAdapter createPaymentAdapter(List<MobilePaymentTypeMenuItemWrapper> items);

    /**
     * Called when the manager override dialog for invoice payment is cancelled.
     */
    protected abstract void selectPreviousPaymentType();

    /**
     * Does nothing unless the credit child screen is currently attached under its tag.
     */
    public void showCreditSwipeFragment() {
        CreditCheckoutFragment creditFragment = (CreditCheckoutFragment) getChildFragmentManager().findFragmentByTag(CreditCheckoutFragment.TAG);
        if (creditFragment != null) {
            creditFragment.showSwipeFragment();
        }
    }

    /**
     * Does nothing unless the gift-card child screen is attached under its tag.
     */
    protected void showGiftCardPaymentFragment() {
        GiftCardPaymentTypeFragment giftCardPaymentTypeFragment = (GiftCardPaymentTypeFragment) getChildFragmentManager().findFragmentByTag(GiftCardPaymentTypeFragment.TAG);
        if (giftCardPaymentTypeFragment != null) {
            giftCardPaymentTypeFragment.showAmountDueFragment();
        }
    }

    /**
     * Shown as a child dialog; cancelling calls the subclass's selectPreviousPaymentType and a
     * successful override calls payWithInvoice.
     */
    private void showInsufficientInvoicePermissionDialog(PermissionMapping permissionMapping) {
        MobilePermissionDialogFragment.newInstance(permissionMapping,
                getString(R.string.permission_custom_invoice_creation_not_permitted),
                new MobilePermissionDialogFragment.PermissionCallbacks() {
                    @Override
                    public void onManagerOverrideCancel() {
                        selectPreviousPaymentType();
                    }

                    @Override
                    public void onManagerOverrideSuccess() {
                        payWithInvoice();
                    }
                }).show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
    }
}
