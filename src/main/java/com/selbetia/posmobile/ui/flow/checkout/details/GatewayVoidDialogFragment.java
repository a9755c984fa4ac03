/*
 * Shows a non-cancelable dialog that voids one gift card tender with the provider and reports the
 * outcome. On its first resume it asks the activity-scoped CheckoutDetailsViewModel to perform the
 * void. It observes that model's holder stream and acts once on each event through the event's
 * handled flag. Approval dismisses the dialog and passes the response to the callbacks, while a
 * decline or failure shows the error with Try again and Cancel. After an API error, Cancel also
 * voids the tender locally in the cart with the file error flag set.
 */
package com.selbetia.posmobile.ui.flow.checkout.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.ui.flow.checkout.CheckoutViewModel;
import com.selbetia.toolkit.views.iM3TextView;
import com.selbetia.toolkit.views.iM3TintImageView;
import com.vitalpos.posmobile.R;

import app.payment2.TenderRecord;

import androidx.core.content.ContextCompat;

@SuppressWarnings("unused")
public class GatewayVoidDialogFragment extends MobileDialogFragment<CheckoutDetailsViewModel> {
    public static final String TAG = GatewayVoidDialogFragment.class.getName();
    private static final String KEY_TENDER_TO_VOID = "key_tender_to_void";

    private MaterialButton mBtnNegativeBehaviour;
    private MaterialButton mBtnTryAgain;
    private iM3TextView mLblVoidDialogResponseText;
    private iM3TextView mLblVoidDialogStatusText;
    private iM3TextView mLblVoidDialogTitle;
    private iM3TintImageView mImgVoidStatusIcon;
    /**
     * Set only by an API error, and cleared by Try again or by Cancel once it has voided locally;
     * a connection error leaves it false, so Cancel then only dismisses.
     */
    private boolean mFailedTenderVoidable;
    private GatewayVoidDialogFragmentCallbacks mCallbacks;
    private CheckoutDetailsViewModel mCheckoutDetailsViewModel;
    /**
     * Last holder delivered by the observer; Cancel reads its response when voiding locally.
     */
    private CheckoutDetailsViewModel.GatewayVoidProcessedViewHolder mGatewayVoidProcessedViewHolder;
    private ViewModelProvider mViewModelProvider;
    private TenderRecord mCurrentTenderToVoid;
    private ProgressBar mProgressBar;
    /**
     * Not saved in the instance state, so a recreated dialog starts at false and requests the void
     * again on its first resume.
     */
    private boolean mInitialVoidRequested;

    /**
     * Built once and bound to the activity's view model store, so the CheckoutDetailsViewModel it
     * returns is the instance other fragments of the same activity get; the factory is only
     * consulted when the store has none yet.
     */
    private ViewModelProvider getViewModelProvider() {
        if (mViewModelProvider == null) {
            mViewModelProvider = new ViewModelProvider(requireActivity().getViewModelStore(), new CheckoutViewModel.Factory(
                    MobileDialogFragment.getApp()
                    , MobileDialogFragment.getApp().getCartRepo()
                    , MobileDialogFragment.getApp().getConfigRepo()
                    , MobileDialogFragment.getApp().getHistoryRepo()
                    , MobileDialogFragment.getApp().getGiftCardProviderRepo()
                    , MobileDialogFragment.getApp().getBatchRepo()
                    , MobileDialogFragment.getApp().getUserRepo()
                    , MobileDialogFragment.getApp().getRegisterRepo()
                    , MobileDialogFragment.getApp().getHardwareRepo()
                    , MobileDialogFragment.getApp().getAccountRepo()
                    , MobileDialogFragment.getApp().getLocationRepo()
                    , MobileDialogFragment.getApp().getInvoiceRepo()
            ));
        }

        return mViewModelProvider;
    }

    private void handleObservedEvents(CheckoutDetailsViewModel.GatewayVoidProcessedViewHolder voidResponse) {
        // LiveData hands the latest value to a newly attached observer, so the handled check stops
        // a recreated view from replaying an outcome it already showed.
        if (voidResponse.getEvent() != null && !voidResponse.getEvent().isHandled()) {
            switch (voidResponse.getEvent().getData()) {
                case PROCESSING:
                    // Nothing to show here, since the code that started the void already set up
                    // the processing views.
                    voidResponse.getEvent().setHandled(true);
                    break;
                case SUCCESS:
                    voidResponse.getEvent().setHandled(true);
                    // SUCCESS only means the request completed; the response may still be a
                    // decline, which updateViews separates.
                    updateViews(voidResponse);
                    break;
                case API_ERROR:
                    voidResponse.getEvent().setHandled(true);
                    showGatewayVoidFailed(voidResponse.getGiftCardVoidResponse().getGiftCardProviderHostErrorMessage());
                    mFailedTenderVoidable = true;
                    break;
                case CONNECTION_ERROR:
                    voidResponse.getEvent().setHandled(true);
                    showGatewayVoidFailed(voidResponse.getGiftCardVoidResponse().getGiftCardProviderHostErrorMessage());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The callbacks and tender must be supplied here before the dialog is shown. The tender is
     * saved in the instance state; the callbacks are not, see onCreate.
     */
    public static GatewayVoidDialogFragment newInstance(GatewayVoidDialogFragmentCallbacks callbacks, TenderRecord tender) {
        GatewayVoidDialogFragment dialogFragment = new GatewayVoidDialogFragment();
        dialogFragment.mCallbacks = callbacks;
        dialogFragment.mCurrentTenderToVoid = tender;
        return dialogFragment;
    }

    private void observeGatewayVoidProcessingEvents() {
        // Bound to the view lifecycle, so each recreated view attaches a new observer and the old
        // one is removed when its view is destroyed.
        mCheckoutDetailsViewModel.getGatewayVoidResponseViewHolder().observe(getViewLifecycleOwner(), viewHolder -> {
            mGatewayVoidProcessedViewHolder = viewHolder;
            handleObservedEvents(viewHolder);
        });
    }

    private void setListeners() {
        mBtnTryAgain.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                // true hides the status text and Try again button left from the failed attempt.
                showGatewayVoidProcessing(true);
                // Cleared before retrying, so Cancel does not void locally unless the retry also
                // ends in an API error.
                mFailedTenderVoidable = false;
                mCheckoutDetailsViewModel.performGiftCardTenderVoid(mCurrentTenderToVoid);
            }
        });

        mBtnNegativeBehaviour.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                if (mFailedTenderVoidable) {
                    // Runs only after an API error, so the holder observed last holds that error's
                    // response.
                    mCheckoutDetailsViewModel.voidGiftCardTender(mCurrentTenderToVoid, mGatewayVoidProcessedViewHolder.getGiftCardVoidResponse(), true, false);
                    mFailedTenderVoidable = false;
                }
                // Dismisses in every case, whether or not a local void ran.
                dismiss();
            }
        });
    }

    private void showGatewayVoidDecline(GiftCardResponse response) {
        mProgressBar.setVisibility(View.GONE);
        mImgVoidStatusIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_error));
        mLblVoidDialogStatusText.setVisibility(View.VISIBLE);
        mLblVoidDialogStatusText.setText(getString(R.string.checkout_voiding_payment_failed));
        mLblVoidDialogResponseText.setVisibility(View.VISIBLE);
        // Falls back to the service error message when the host message is null, so a decline
        // without a host message still shows text.
        mLblVoidDialogResponseText.setText(response.getGiftCardProviderHostErrorMessage() != null ? response.getGiftCardProviderHostErrorMessage() : response.getGiftCardProviderServiceErrorMessage());
        mBtnTryAgain.setVisibility(View.VISIBLE);
        mBtnNegativeBehaviour.setText(getString(R.string.cancel));
    }

    /**
     * Unlike the decline view, this also retitles the dialog, and it shows the message exactly as
     * given.
     */
    private void showGatewayVoidFailed(String message) {
        mProgressBar.setVisibility(View.GONE);
        mImgVoidStatusIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_error));
        mLblVoidDialogTitle.setText(R.string.error);
        mLblVoidDialogStatusText.setVisibility(View.VISIBLE);
        mLblVoidDialogStatusText.setText(getString(R.string.checkout_voiding_payment_failed));
        mLblVoidDialogResponseText.setVisibility(View.VISIBLE);
        mLblVoidDialogResponseText.setText(message);
        mBtnTryAgain.setVisibility(View.VISIBLE);
        mBtnNegativeBehaviour.setText(getString(R.string.cancel));
    }

    private void showGatewayVoidProcessing(boolean reset) {
        mLblVoidDialogTitle.setVisibility(View.VISIBLE);
        mLblVoidDialogTitle.setText(getString(R.string.payment_method_terminal_dialog_title));
        mProgressBar.setVisibility(View.VISIBLE);
        mImgVoidStatusIcon.setVisibility(View.VISIBLE);
        mImgVoidStatusIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_tender_processing));
        mLblVoidDialogResponseText.setVisibility(View.VISIBLE);
        mLblVoidDialogResponseText.setText(getString(R.string.checkout_voiding_payment));
        // The first request passes false, leaving the status text and Try again button as the
        // layout inflated them.
        if (reset) {
            mLblVoidDialogStatusText.setVisibility(View.GONE);
            mBtnTryAgain.setVisibility(View.GONE);
        }
        mBtnNegativeBehaviour.setVisibility(View.VISIBLE);
        mBtnNegativeBehaviour.setText(getString(R.string.cancel));
    }

    private void updateViews(CheckoutDetailsViewModel.GatewayVoidProcessedViewHolder voidResponse) {
        if (voidResponse.getGiftCardVoidResponse().isApproved()) {
            // Dismisses before notifying the callbacks, which receive the approved response.
            dismiss();
            mCallbacks.onGatewayVoidComplete(voidResponse.getGiftCardVoidResponse());
        } else {
            showGatewayVoidDecline(voidResponse.getGiftCardVoidResponse());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCheckoutDetailsViewModel = getViewModelProvider().get(CheckoutDetailsViewModel.class);
        // A dialog the system makes again takes the tender that newInstance gave the first one, and
        // on approval voids it in the shared view model, as the caller's callbacks do.
        if (savedInstanceState != null) {
            mCurrentTenderToVoid = savedInstanceState.getParcelable(KEY_TENDER_TO_VOID);
            mCallbacks = response -> mCheckoutDetailsViewModel.voidGiftCardTender(mCurrentTenderToVoid, response, false, false);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tender is saved; putParcelable requires TenderRecord to be Parcelable.
        outState.putParcelable(KEY_TENDER_TO_VOID, mCurrentTenderToVoid);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gateway_void_dialog_fragment, container, false);
        // Back presses and outside touches cannot close the dialog; Cancel and approval are the
        // only ways out.
        setCancelable(false);
        // Observing here creates the MediatorLiveData and gives it an active observer before
        // onResume starts the first void, which performGiftCardTenderVoid needs in order to post
        // to it and follow its source.
        observeGatewayVoidProcessingEvents();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume issues the void request; later returns to the foreground do not.
        if (!mInitialVoidRequested) {
            mInitialVoidRequested = true;
            showGatewayVoidProcessing(false);
            mCheckoutDetailsViewModel.performGiftCardTenderVoid(mCurrentTenderToVoid);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        configureWindowWidth();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLblVoidDialogTitle = view.findViewById(R.id.label_gift_card_void_tender_title);
        mLblVoidDialogStatusText = view.findViewById(R.id.label_gift_card_tender_void_status_text);
        mLblVoidDialogResponseText = view.findViewById(R.id.label_gift_card_tender_void_response_text);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mImgVoidStatusIcon = view.findViewById(R.id.label_gift_card_tender_void_status_icon);
        mBtnTryAgain = view.findViewById(R.id.btn_gift_card_positive);
        mBtnNegativeBehaviour = view.findViewById(R.id.btn_gift_card_negative);

        // Runs after the views are found, since the listeners use both buttons.
        setListeners();
    }

    /**
     * Called only on approval, after the dialog has been dismissed.
     */
    public interface GatewayVoidDialogFragmentCallbacks {
        void onGatewayVoidComplete(GiftCardResponse response);
    }
}
