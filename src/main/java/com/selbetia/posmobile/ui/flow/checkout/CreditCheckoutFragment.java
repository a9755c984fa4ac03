/*
 * Hosts the credit payment screens inside fragment_credit_container. It starts with a swipe screen
 * chosen by the most recent sale mode and, when manual entry is requested, swaps in the manual
 * card screen on the back stack. It serves as the callbacks for both child screens and forwards
 * their TenderDataToProcess to the hosting activity, which must implement
 * MobileCreditCheckoutFragmentCallbacks and is bound in onAttach. Back navigation pops the
 * activity's back stack to leave the manual screen.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.TerminalManager;
import com.vitalpos.posmobile.R;

import app.common.SaleType;

import java.math.BigDecimal;

/**
 * A container Fragment that handles logic between displaying the
 * {@link BaseSwipeCreditCheckoutFragment} and {@link MobileManualCreditCheckoutFragment}.
 */
public class CreditCheckoutFragment extends MobileFragment<CheckoutViewModel>
        implements BaseSwipeCreditCheckoutFragment.SwipeCreditCheckoutFragmentCallbacks,
        MobileManualCreditCheckoutFragment.ManualCreditCheckoutFragmentCallbacks {

    public static final String TAG = CreditCheckoutFragment.class.getName();
    /**
     * Set in onAttach from the context; both payment paths forward through it.
     */
    private MobileCreditCheckoutFragmentCallbacks mCallback;

    interface MobileCreditCheckoutFragmentCallbacks {
        /**
         * Process payment via credit card.
         *
         * @param data to process
         */
        void onProcessSwipePayment(TenderDataToProcess data);

        /**
         * Process payment via manually entered credit card.
         *
         * @param data to process
         */
        void onProcessManualPayment(TenderDataToProcess data);
    }

    private void setCallbacks(MobileCreditCheckoutFragmentCallbacks callbacks) {
        mCallback = callbacks;
    }

    private void showManualFragment(final BigDecimal amount) {
        // Manual entry needs a usable selected terminal; otherwise a terminal dialog is shown and
        // the swipe screen stays in place.
        if (TerminalManager.isTerminalUsable(TerminalManager.getSelectedTerminal(getContext(), null))) {
            // The transaction goes through the activity's fragment manager and is added to the
            // back stack, so the popBackStack in onBackClicked brings the swipe screen back.
            FragmentTransaction transaction = getActivitySupportFragmentManager().beginTransaction();
            MobileManualCreditCheckoutFragment fragment = MobileManualCreditCheckoutFragment.newInstance(amount, this);
            transaction.
                    replace(R.id.fragment_credit_container, fragment, MobileManualCreditCheckoutFragment.TAG).
                    addToBackStack(MobileManualCreditCheckoutFragment.TAG).
                    commit();
        } else {
            MobileTerminalCheckoutDialogFragment.newInstance().show(getChildFragmentManager(), MobileTerminalCheckoutDialogFragment.TAG);
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CreditCheckoutFragment.
     */
    public static CreditCheckoutFragment newInstance() {
        return new CreditCheckoutFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The interface check comes before the unchecked cast of the context.
        checkActivityImplementsCallback(CreditCheckoutFragment.MobileCreditCheckoutFragmentCallbacks.class);
        setCallbacks((MobileCreditCheckoutFragmentCallbacks) context);
    }

    @Override
    public void onBackClicked() {
        getActivitySupportFragmentManager().popBackStack();
    }

    @Override
    public void onCardClicked(TenderDataToProcess data) {
        // Forwards the data unchanged; this container adds no checks of its own.
        mCallback.onProcessSwipePayment(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.checkout_credit_fragment, container, false);

        // The commit runs later, asynchronously, after this method has returned the view that
        // holds fragment_credit_container.
        showSwipeFragment();

        return v;
    }

    @Override
    public void onManualEntryClicked(BigDecimal amount) {
        // The amount typed on the swipe screen is passed on to the manual screen's factory.
        showManualFragment(amount);
    }

    @Override
    public void onProcessManualPayment(TenderDataToProcess data) {
        mCallback.onProcessManualPayment(data);
    }

    public void showSwipeFragment() {
        BaseSwipeCreditCheckoutFragment fragment;
        // QUICK sales get the quick-sale variant; every other mode, including a null one, gets the
        // standard variant.
        if (AppRunMode.getMostRecentSaleMode() == SaleType.QUICK) {
            fragment = QuickSaleSwipeCreditCheckoutFragment.newInstance(this);
        } else {
            fragment = StandardSwipeCreditCheckoutFragment.newInstance(this);
        }

        // Replaced without adding to the back stack, so this becomes the base screen that the
        // manual screen returns to.
        getActivitySupportFragmentManager().beginTransaction().replace(R.id.fragment_credit_container, fragment).commit();
    }

    @Override
    protected CheckoutViewModel initViewModel() {
        // Uses the same activity scope and class as the gift card fragment, so both share one
        // CheckoutViewModel within an activity.
        return new ViewModelProvider(requireActivity(), new CheckoutViewModel.Factory(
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
