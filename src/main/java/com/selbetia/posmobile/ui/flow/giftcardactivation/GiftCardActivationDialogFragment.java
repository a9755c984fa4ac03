package com.selbetia.posmobile.ui.flow.giftcardactivation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.GiftcardActivationDialogBinding;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.utils.LocaleManager;
import com.vitalpos.posmobile.R;

/**
 * Dialog that activates the current gift card. It shows progress while the provider loads the
 * card, then the new balance with OK, which hands on to the listener; on failure it offers Try
 * Again or Cancel. The back key cannot close it.
 */
public class GiftCardActivationDialogFragment extends MobileDialogFragment<GiftCardActivationViewModel> {

    public static final String TAG = GiftCardActivationDialogFragment.class.getName();
    private static final String STATE_ACTIVATION_STARTED = "activation_started";
    private GiftcardActivationDialogBinding binding;
    private OnCompleteListener mOnCompleteListener;
    private GiftCardActivationViewModel mViewModel;
    private ViewModelProvider mViewModelProvider;
    /**
     * Set once the activation is started, so a resume does not load the card a second time.
     */
    private boolean mActivationStarted;

    /**
     * Built once and scoped to the activity, so this dialog shares the GiftCardActivationViewModel
     * instance with the activation screen.
     */
    private ViewModelProvider getViewModelProvider() {
        if (mViewModelProvider == null)
            mViewModelProvider = new ViewModelProvider(
                    requireActivity(),
                    new GiftCardActivationViewModel.Factory(
                            getApp(),
                            getApp().getCartRepo(),
                            getApp().getGiftCardProviderRepo(),
                            getApp().getConfigRepo(),
                            getApp().getRegisterRepo(),
                            getApp().getBatchRepo(),
                            getApp().getUserRepo(),
                            getApp().getAccountRepo(),
                            getApp().getLocationRepo(),
                            getApp().getHardwareRepo()
                    )
            );
        return mViewModelProvider;
    }

    private void handleObservedEvents(GiftCardActivationViewModel.GiftCardActivationViewHolder viewHolder) {
        // Setting an event as handled keeps a value that is replayed to a new observer from acting
        // twice.
        if (viewHolder.getEvent() != null && !viewHolder.getEvent().isHandled()) {
            switch (viewHolder.getEvent().getData()) {
                case PROCESSING:
                    viewHolder.getEvent().setHandled(true);
                    showActivating();
                    break;
                case SUCCESS:
                    viewHolder.getEvent().setHandled(true);
                    showActivated(viewHolder.getGiftCardResponse());
                    break;
                case CONNECTION_ERROR:
                case API_ERROR:
                case GENERAL_ERROR:
                    viewHolder.getEvent().setHandled(true);
                    showActivationFailed(viewHolder);
                    break;
            }
        }
    }

    public static GiftCardActivationDialogFragment newInstance(OnCompleteListener onCompleteListener) {
        GiftCardActivationDialogFragment fragment = new GiftCardActivationDialogFragment();
        fragment.mOnCompleteListener = onCompleteListener;
        return fragment;
    }

    private void performActivation() {
        mActivationStarted = true;
        showActivating();
        mViewModel.performGiftCardActivation();
    }

    private void setListeners() {
        binding.okButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                dismiss();
                if (mOnCompleteListener != null) {
                    mOnCompleteListener.onComplete();
                }
            }
        });
        binding.activationButtons.tryAgainButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                performActivation();
            }
        });
        // Cancelling leaves the card at the head of the queue, to be entered again.
        binding.activationButtons.negativeButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                dismiss();
            }
        });
    }

    private void showActivating() {
        binding.titleLabel.setText(getString(R.string.activate_gift_card_load));
        binding.statusIcon.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.statusTextLabel.setText(getString(R.string.gift_card_activation_processing));
        binding.responseTextLabel.setVisibility(View.GONE);
        binding.successTextLabel.setVisibility(View.GONE);
        binding.newBalanceLabel.setVisibility(View.GONE);
        binding.activationButtons.tryAgainButton.setVisibility(View.GONE);
        binding.activationButtons.negativeButton.setVisibility(View.GONE);
        binding.okButton.setVisibility(View.GONE);
    }

    private void showActivated(GiftCardResponse response) {
        binding.progressBar.setVisibility(View.GONE);
        binding.statusIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_selected_item));
        binding.statusIcon.setVisibility(View.VISIBLE);
        binding.statusTextLabel.setText(getString(R.string.gift_card_activation_complete));
        binding.successTextLabel.setVisibility(View.VISIBLE);
        binding.successTextLabel.setText(getString(R.string.gift_card_activation_success));
        if (response != null && response.getRemainingBalance() != null) {
            binding.newBalanceLabel.setVisibility(View.VISIBLE);
            binding.newBalanceLabel.setText(getString(R.string.gift_card_activation_new_balance_format,
                    CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, response.getRemainingBalance())));
        }
        binding.okButton.setVisibility(View.VISIBLE);
    }

    /**
     * As in the gateway dialogs, the host's message is shown before the service's; where the
     * provider gave neither, the view model's error message.
     */
    private void showActivationFailed(GiftCardActivationViewModel.GiftCardActivationViewHolder viewHolder) {
        GiftCardResponse response = viewHolder.getGiftCardResponse();
        String message = viewHolder.getErrorMessage();
        if (response != null && response.getGiftCardProviderHostErrorMessage() != null) {
            message = response.getGiftCardProviderHostErrorMessage();
        } else if (response != null && response.getGiftCardProviderServiceErrorMessage() != null) {
            message = response.getGiftCardProviderServiceErrorMessage();
        }
        binding.progressBar.setVisibility(View.GONE);
        binding.statusIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_error));
        binding.statusIcon.setVisibility(View.VISIBLE);
        binding.statusTextLabel.setText(getString(R.string.gift_card_activation_failed));
        binding.responseTextLabel.setVisibility(View.VISIBLE);
        binding.responseTextLabel.setText(message);
        binding.activationButtons.tryAgainButton.setVisibility(View.VISIBLE);
        binding.activationButtons.negativeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = getViewModelProvider().get(GiftCardActivationViewModel.class);
        if (savedInstanceState != null) {
            mActivationStarted = savedInstanceState.getBoolean(STATE_ACTIVATION_STARTED, false);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_ACTIVATION_STARTED, mActivationStarted);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GiftcardActivationDialogBinding.inflate(inflater, container, false);
        // Only OK, Cancel or Try Again leave the dialog.
        setCancelable(false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mActivationStarted) {
            performActivation();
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
        setListeners();
        mViewModel.getActivationViewHolderData().observe(getViewLifecycleOwner(), this::handleObservedEvents);
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
