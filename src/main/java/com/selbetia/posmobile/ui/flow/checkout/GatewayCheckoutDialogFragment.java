package com.selbetia.posmobile.ui.flow.checkout;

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
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.toolkit.views.iM3TextView;
import com.selbetia.toolkit.views.iM3TintImageView;
import com.vitalpos.posmobile.R;

import app.common.SaleType;

import androidx.core.content.ContextCompat;

/**
 * Gateway tender processing dialog fragment
 */
public class GatewayCheckoutDialogFragment extends MobileDialogFragment<BaseViewModel> {

    /**
     * Several of these calls read the same sale mode, so it must not change while the dialog is
     * open. onCreate sets only one of the two view models, and a later call that picked the other
     * branch would use a null view model.
     */
    public static final String TAG = GatewayCheckoutDialogFragment.class.getName();

    private iM3TextView mLblPaymentDialogTitle;
    private ProgressBar mProgressBar;
    private iM3TintImageView mImgPaymentStatusIcon;
    private iM3TextView mLblPaymentDialogStatusText;
    private iM3TextView mLblPaymentDialogResponseText;
    private MaterialButton mBtnPositiveBehaviour;
    private MaterialButton mBtnNegativeBehaviour;

    private QuickSaleViewModel mQuickSaleViewModel;
    private CheckoutViewModel mCheckoutViewModel;

    private ViewModelProvider mViewModelProvider;

    private GatewayCheckoutDialogFragmentCallbacks mCallbacks;

    public interface GatewayCheckoutDialogFragmentCallbacks {
        void onGatewayResponse(GiftCardResponse response);
    }

    /**
     * Built once per fragment and scoped to the activity's ViewModelStore. The dialog therefore
     * gets the view model instance already held by the activity, and the factory is only used when
     * none exists yet.
     */
    private ViewModelProvider getViewModelProvider() {
        if (mViewModelProvider == null) {
            mViewModelProvider = new ViewModelProvider(
                    requireActivity().getViewModelStore(),
                    new CheckoutViewModel.Factory(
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
                            getApp().getInvoiceRepo())
            );
        }
        return mViewModelProvider;
    }

    /**
     * Creates a new instance
     * @param callbacks gateway checkout dialog callbacks
     * @return gateway checkout dialog fragment
     */
    public static GatewayCheckoutDialogFragment newInstance(GatewayCheckoutDialogFragmentCallbacks callbacks) {
        // The callbacks live only in this field. A fragment re-created by the system through the
        // no-arg constructor has no callbacks.
        GatewayCheckoutDialogFragment fragment = new GatewayCheckoutDialogFragment();
        fragment.mCallbacks = callbacks;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STANDARD and INVOICE sales use CheckoutViewModel and every other mode uses
        // QuickSaleViewModel. Exactly one of the two fields is set.
        if (AppRunMode.getMostRecentSaleMode() == SaleType.STANDARD || AppRunMode.getMostRecentSaleMode() == SaleType.INVOICE) {
            mCheckoutViewModel = getViewModelProvider().get(CheckoutViewModel.class);
        } else {
            mQuickSaleViewModel = getViewModelProvider().get(QuickSaleViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.gateway_checkout_dialog_fragment, container, false);
        // Back press and outside touches do not close the dialog. Only the negative button or an
        // approved response dismisses it.
        setCancelable(false);
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed
        // and re-added when the view is created again.
        if (AppRunMode.getMostRecentSaleMode() == SaleType.STANDARD || AppRunMode.getMostRecentSaleMode() == SaleType.INVOICE) {
            observeStandardSaleTenderProcessingEvents();
        } else {
            observeQuickSaleTenderProcessingEvents();
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen resets the UI to processing and
        // submits the sale again. tryAgain is false here, so the response text and positive button
        // keep their current visibility.
        showGatewayTenderProcessing(false);
        if (AppRunMode.getMostRecentSaleMode() == SaleType.STANDARD || AppRunMode.getMostRecentSaleMode() == SaleType.INVOICE) {
            mCheckoutViewModel.performGiftCardTenderSale();
        } else {
            mQuickSaleViewModel.performGiftCardTenderSale();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window width is set in onStart because the dialog window exists by then.
        configureWindowWidth();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view fields are assigned here, before onResume, so showGatewayTenderProcessing in
        // onResume finds them set.
        mLblPaymentDialogTitle = view.findViewById(R.id.label_gift_card_tender_title);
        mLblPaymentDialogStatusText = view.findViewById(R.id.label_gift_card_tender_payment_status_text);
        mLblPaymentDialogResponseText = view.findViewById(R.id.label_gift_card_tender_payment_response_text);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mImgPaymentStatusIcon = view.findViewById(R.id.label_gift_card_tender_payment_status_icon);
        mBtnPositiveBehaviour = view.findViewById(R.id.btn_gift_card_positive);
        mBtnNegativeBehaviour = view.findViewById(R.id.btn_gift_card_negative);
        setListeners();
    }

    /**
     * Sets listeners
     */
    private void setListeners() {

        mBtnPositiveBehaviour.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                // Retry hides the previous error text and the Try again button before the sale is
                // submitted again.
                showGatewayTenderProcessing(true);
                if (AppRunMode.getMostRecentSaleMode() == SaleType.STANDARD || AppRunMode.getMostRecentSaleMode() == SaleType.INVOICE) {
                    mCheckoutViewModel.performGiftCardTenderSale();
                } else {
                    mQuickSaleViewModel.performGiftCardTenderSale();
                }
            }
        });

        mBtnNegativeBehaviour.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Observes standard sale tender processing events
     */
    private void observeStandardSaleTenderProcessingEvents() {
        mCheckoutViewModel.getGatewayTenderResponseViewHolder().observe(getViewLifecycleOwner(), gatewayProcessedTenderViewHolder -> handleOnChangedEvents(gatewayProcessedTenderViewHolder));
    }

    /**
     * Observes quick sale tender processing events
     */
    private void observeQuickSaleTenderProcessingEvents() {
        mQuickSaleViewModel.getGatewayTenderResponseViewHolder().observe(getViewLifecycleOwner(), gatewayProcessedTenderViewHolder -> handleOnChangedEvents(gatewayProcessedTenderViewHolder));
    }

    /**
     * Handles the tender processing event
     *
     * @param gatewayProcessedTenderViewHolder gateway processed tender view holder
     */
    private void handleOnChangedEvents(CheckoutViewModel.GatewayProcessedTenderViewHolder gatewayProcessedTenderViewHolder) {
        // Each event is acted on once. Marking it handled stops a value delivered again to a new
        // observer from repeating the UI change or the callback. Event types not listed here are
        // left unhandled.
        if (gatewayProcessedTenderViewHolder.getEvent() != null && !gatewayProcessedTenderViewHolder.getEvent().isHandled()) {
            // The event content must be a GatewayTenderProcessingEventType, or this cast throws.
            // The quick sale view model delivers the same CheckoutViewModel holder type.
            switch ((CheckoutViewModel.GatewayTenderProcessingEventType)gatewayProcessedTenderViewHolder.getEvent().getData()) {
                // PROCESSING only consumes the event, because the processing state is already on
                // screen.
                case PROCESSING:
                    gatewayProcessedTenderViewHolder.getEvent().setHandled(true);
                    break;

                case SUCCESS:
                    gatewayProcessedTenderViewHolder.getEvent().setHandled(true);
                    updateViews(gatewayProcessedTenderViewHolder);
                    break;

                case API_ERROR:
                case CONNECTION_ERROR:
                    gatewayProcessedTenderViewHolder.getEvent().setHandled(true);
                    // For error events the holder must carry a gift card response. The host error
                    // message is shown when present; otherwise the service error message is shown.
                    showGatewayTenderFailed(gatewayProcessedTenderViewHolder.getGiftCardResponse().getGiftCardProviderHostErrorMessage() != null ? gatewayProcessedTenderViewHolder.getGiftCardResponse().getGiftCardProviderHostErrorMessage() : gatewayProcessedTenderViewHolder.getGiftCardResponse().getGiftCardProviderServiceErrorMessage());
                    break;
            }
        }
    }

    /**
     * Update view based on the gift card response
     *
     * @param gatewayProcessedTenderViewHolder gateway processed tender holder
     */
    private void updateViews(CheckoutViewModel.GatewayProcessedTenderViewHolder gatewayProcessedTenderViewHolder) {
        // An approved response closes the dialog and is then handed to the callbacks. A decline
        // keeps the dialog open.
        if (gatewayProcessedTenderViewHolder.getGiftCardResponse().isApproved()) {
            dismiss();
            mCallbacks.onGatewayResponse(gatewayProcessedTenderViewHolder.getGiftCardResponse());
        } else {
            showGatewayTenderDecline(gatewayProcessedTenderViewHolder.getGiftCardResponse());
        }
    }

    /**
     * Show gateway tender decline
     *
     * @param response gift card response
     */
    private void showGatewayTenderDecline(GiftCardResponse response) {
        mProgressBar.setVisibility(View.GONE);

        mImgPaymentStatusIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_tender_decline));
        mLblPaymentDialogStatusText.setText(getString(R.string.payment_method_dialog_terminal_general_decline));
        mLblPaymentDialogResponseText.setVisibility(View.VISIBLE);
        // Same fallback as the failure path: the host message first, then the service message.
        mLblPaymentDialogResponseText.setText(response.getGiftCardProviderHostErrorMessage() == null ? response.getGiftCardProviderServiceErrorMessage() : response.getGiftCardProviderHostErrorMessage());
        // A decline offers only OK. Only the failure path shows Try again, and the title is left
        // unchanged here.
        mBtnNegativeBehaviour.setText(getString(R.string.ok));
    }

    /**
     * Show gateway tender failed
     *
     * @param responseMessage response message
     */
    private void showGatewayTenderFailed(String responseMessage) {
        mProgressBar.setVisibility(View.GONE);

        mImgPaymentStatusIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_error));
        mLblPaymentDialogTitle.setText(R.string.error);
        mLblPaymentDialogStatusText.setText(getString(R.string.gift_card_dialog_gift_card_processing_error));
        mLblPaymentDialogResponseText.setVisibility(View.VISIBLE);
        mLblPaymentDialogResponseText.setText(responseMessage);
        mBtnPositiveBehaviour.setVisibility(View.VISIBLE);
        mBtnPositiveBehaviour.setText(getString(R.string.try_again));
        mBtnNegativeBehaviour.setText(getString(R.string.ok));
    }

    /**
     * Show gateway tender processing
     * @param tryAgain true if in try again mode
     */
    private void showGatewayTenderProcessing(boolean tryAgain) {
        // Visibility is set explicitly so a dialog shown again after an error returns to the
        // processing layout.
        mLblPaymentDialogTitle.setVisibility(View.VISIBLE);
        mLblPaymentDialogTitle.setText(getString(R.string.payment_method_terminal_dialog_title));
        mProgressBar.setVisibility(View.VISIBLE);
        mImgPaymentStatusIcon.setVisibility(View.VISIBLE);
        mImgPaymentStatusIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_tender_processing));
        mLblPaymentDialogStatusText.setVisibility(View.VISIBLE);
        mLblPaymentDialogStatusText.setText(getString(R.string.checkout_gift_card_tender_progress_desc));
        if (tryAgain){
            mLblPaymentDialogResponseText.setVisibility(View.GONE);
            mBtnPositiveBehaviour.setVisibility(View.GONE);
        }
        mBtnNegativeBehaviour.setVisibility(View.VISIBLE);
        mBtnNegativeBehaviour.setText(getString(R.string.cancel));
    }
}
