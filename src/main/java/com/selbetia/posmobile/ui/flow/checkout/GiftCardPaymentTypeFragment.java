/*
 * Hosts the gift card payment steps inside one container view and routes between them. On view
 * creation it places an amount-due screen, quick or standard according to the most recent sale
 * mode, then swaps in a manual entry screen when a barcode is scanned or the tender type is
 * chosen, pushing each swap on the back stack. The fragment is the callback target for both child
 * screens and forwards the finished tender data to the host activity through its own callback
 * interface, which is taken from the context in onAttach.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.vitalpos.posmobile.R;

import app.common.SaleType;

import app.ui.binding.GiftCardPaymentTypeBinding;

import java.math.BigDecimal;

public class GiftCardPaymentTypeFragment extends MobileFragment<BaseViewModel> implements CheckoutGiftCardFragment.CheckoutGiftCardFragmentCallbacks,
        GiftCardManualFragment.GiftCardManualFragmentCallbacks {
    public static final String TAG = GiftCardPaymentTypeFragment.class.getName();

    /**
     * Member fields
     */
    private GiftCardPaymentTypeFragmentCallbacks mCallbacks;
    private GiftCardPaymentTypeBinding mBinding;
    /**
     * May be supplied through the constructor; otherwise onCreateView fetches it from the
     * activity-scoped provider.
     */
    private CheckoutViewModel mCheckoutViewModel;

    /**
     * Factory Method
     *
     * @return GiftCardPaymentTypeFragment
     */
    public static GiftCardPaymentTypeFragment newInstance() {
        return new GiftCardPaymentTypeFragment();
    }

    /**
     * Default Constructor
     */
    public GiftCardPaymentTypeFragment() {
    }

    /**
     * Constructor taking an existing checkout view model.
     */
    public GiftCardPaymentTypeFragment(CheckoutViewModel viewModel) {
        mCheckoutViewModel = viewModel;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast below assumes the attached context implements the callback interface; this
        // check runs first.
        checkActivityImplementsCallback(GiftCardPaymentTypeFragmentCallbacks.class);
        mCallbacks = (GiftCardPaymentTypeFragmentCallbacks) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = GiftCardPaymentTypeBinding.inflate(inflater, container, false);

        // A model passed to the constructor is kept; otherwise one scoped to the activity is
        // fetched, so fragments using the same activity scope share one instance.
        if (mCheckoutViewModel == null) {
            CheckoutViewModel.Factory viewModelFactory = new CheckoutViewModel.Factory(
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
            );
            mCheckoutViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(CheckoutViewModel.class);
        }

        // Runs on every view creation, replacing whatever the container holds with a fresh
        // amount-due screen.
        showAmountDueFragment();

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here rather than holding
        // the destroyed view hierarchy.
        mBinding = null;
    }

    @Override
    public void onGiftCardBarcodeScanned(BigDecimal amountDue, String gciBarcode) {
        // The scanned barcode is passed along with the amount due to the manual entry screen, and
        // the back stack entry lets back return to the previous screen.
        getActivitySupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_gift_card_container,
                        GiftCardManualFragment.newInstance(amountDue, gciBarcode, this))
                .addToBackStack(GiftCardManualFragment.TAG)
                .commit();
    }

    @Override
    public void onGiftCardManualEntryBackClicked() {
        // Pops the most recent entry, returning the container to the screen shown before the
        // manual entry screen.
        getActivitySupportFragmentManager().popBackStack();
    }

    @Override
    public void onGiftCardManualEntryNextClicked(TenderDataToProcess tenderedDataToProcess) {
        // Forwards the entered tender data unchanged to the host activity.
        mCallbacks.onProcessGiftCardManualPayment(tenderedDataToProcess);
    }

    @Override
    public void onGiftCardManualEntryTenderTypeClicked(BigDecimal amountDue) {
        // Same swap as after a scan but with no barcode; here the manual fragment is also tagged
        // so it can be found by that tag.
        getActivitySupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_gift_card_container,
                        GiftCardManualFragment.newInstance(amountDue, this),
                        GiftCardManualFragment.TAG)
                .addToBackStack(GiftCardManualFragment.TAG)
                .commit();
    }

    /**
     * Shows the gift card checkout fragment matching the current sale mode.
     */
    protected void showAmountDueFragment() {
        CheckoutGiftCardFragment checkoutGiftCardFragment;

        // QUICK selects the quick sale screen; any other mode falls to the standard one.
        if (AppRunMode.getMostRecentSaleMode() == SaleType.QUICK) {
            checkoutGiftCardFragment = QuickSaleCheckoutGiftCardFragment.newInstance(this);
        } else {
            checkoutGiftCardFragment = StandardCheckoutGiftCardFragment.newInstance(this);
        }

        // Not added to the back stack, so it is the base screen that pops return to.
        getActivitySupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_gift_card_container, checkoutGiftCardFragment)
                .commit();
    }

    /**
     * Callback interface that should be implemented by the parent activity.
     */
    interface GiftCardPaymentTypeFragmentCallbacks {
        void onProcessGiftCardManualPayment(TenderDataToProcess tenderedDataToProcess);
    }
}
