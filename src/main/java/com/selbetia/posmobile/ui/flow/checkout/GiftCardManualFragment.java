/*
 * Shows a manual gift card entry screen that hosts a child GiftCardNumberFragment for the number
 * and turns a number into a TenderDataToProcess for the stored amount, which it hands to the
 * callbacks. A number reaches the next callback in three ways: the Next button after an emptiness
 * check, a scan reported by the child's listener, or a scanned number passed to newInstance and
 * sent once from onViewCreated. The child is looked up in onViewCreated, so the Next handler
 * relies on that lookup having run first.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.vitalpos.posmobile.R;

import app.ui.binding.GiftCardManualBinding;

import java.math.BigDecimal;

/**
 * @param <ViewModel> checkout view model type
 */
public class GiftCardManualFragment<ViewModel extends CheckoutViewModel> extends MobileFragment<ViewModel> {

    public static final String TAG = GiftCardManualFragment.class.getName();
    private GiftCardManualBinding mBinding;
    /**
     * Amount placed in every TenderDataToProcess this fragment sends; it is assigned only by the
     * two newInstance factories.
     */
    private BigDecimal mAmount;
    /**
     * Scanned number from the second factory; onViewCreated sends it once and then sets it back to
     * null.
     */
    private String mScannedCardNumber;
    /**
     * Child keypad fragment found in onViewCreated; its getEnteredCardNumber supplies the number
     * that the Next button submits.
     */
    private GiftCardNumberFragment mGiftCardNumberFragment;

    /**
     * Every handler calls this without a null check, so a fragment built without callbacks fails
     * on its first button press or scan.
     */
    private GiftCardManualFragmentCallbacks mCallbacks;

    interface GiftCardManualFragmentCallbacks {

        /**
         * Navigate back flow need to be removed
         */
        void onGiftCardManualEntryBackClicked();

        /**
         * Checkout process need to be initiated
         *
         * @param tenderDataToProcess {@link TenderDataToProcess}
         */
        void onGiftCardManualEntryNextClicked(TenderDataToProcess tenderDataToProcess);
    }

    /**
     * Creates a new instance for the given amount.
     */
    public static GiftCardManualFragment<? extends CheckoutViewModel>
    newInstance(BigDecimal amount, GiftCardManualFragmentCallbacks callbacks) {
        GiftCardManualFragment<CheckoutViewModel> fragment = new GiftCardManualFragment<>();
        fragment.mAmount = amount;
        fragment.mCallbacks = callbacks;
        return fragment;
    }

    /**
     * Inflates with attachToRoot false because the fragment framework adds the returned root to
     * the container itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        /// bind
        mBinding = GiftCardManualBinding.inflate(inflater, container, false);

        ///  listeners
        mBinding.backButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                mCallbacks.onGiftCardManualEntryBackClicked();
            }
        });

        mBinding.nextButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // TextUtils.isEmpty is true for null or an empty string, and the child returns an
                // empty string when its view is gone, so that case also shows the invalid number
                // toast and sends nothing.
                if (TextUtils.isEmpty(mGiftCardNumberFragment.getEnteredCardNumber())) {
                    showToast(R.string.checkout_invalid_gift_card_number, Toast.LENGTH_SHORT);
                    return;
                }

                // initiate checkout process
                mCallbacks.onGiftCardManualEntryNextClicked(
                        new TenderDataToProcess(
                                mAmount,
                                null,
                                mGiftCardNumberFragment.getEnteredCardNumber()));
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops it from holding the destroyed views; onCreateView builds a
        // new one if the view is created again.
        mBinding = null;
    }

    // if we scan a card, then the result from the callback for scan should come in here.
    public static GiftCardManualFragment<? extends CheckoutViewModel>
    newInstance(BigDecimal amount, String scannedCardNumber, GiftCardManualFragmentCallbacks callbacks) {
        GiftCardManualFragment<CheckoutViewModel> fragment = new GiftCardManualFragment<>();
        fragment.mAmount = amount;
        fragment.mCallbacks = callbacks;
        fragment.mScannedCardNumber = scannedCardNumber;
        return fragment;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child is looked up by its container id in this fragment's child fragment manager; if
        // none is found, no scan listener is set and a scanned number from newInstance is not
        // sent.
        mGiftCardNumberFragment = ((GiftCardNumberFragment)getChildFragmentManager().findFragmentById(R.id.enter_gift_card_number_fragment));
        if (mGiftCardNumberFragment != null) {
            // A scan in the child goes straight to the next callback with the same amount,
            // skipping the Next button's empty check because the child reports only non-empty
            // barcodes.
            mGiftCardNumberFragment.setListener(giftCardNumber -> mCallbacks.onGiftCardManualEntryNextClicked(
                    new TenderDataToProcess(
                            mAmount,
                            null,
                            giftCardNumber)));
            // A non-null scanned number is shown in the field and submitted at once. This runs
            // only the first time the view is created.
            if (mScannedCardNumber != null) {
                mGiftCardNumberFragment.setKeyedCardNumber(mScannedCardNumber);
                mCallbacks.onGiftCardManualEntryNextClicked(
                        new TenderDataToProcess(
                                mAmount,
                                null,
                                mScannedCardNumber));
                mScannedCardNumber = null;
            }
        }
    }


}
