/*
 * Shows a dialog that cannot be cancelled. It voids gift card activations through a view model
 * scoped to the activity, so it shares state with the rest of that activity. When the view is
 * created, it shows a progress state, starts a void that does not remove the card from the cart,
 * and observes the view model's view-holder data. A failure event switches the layout to an error
 * state with retry and cancel. Retry voids again without removing the card. Cancel passes the
 * first activated card to the callbacks, then either voids again with removal or dismisses.
 */
package com.selbetia.posmobile.ui.flow.giftcardactivation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.payment2.CartItem2;
import app.ui.binding.GiftCardVoidActivationDialogBinding;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

public class GiftCardVoidActivationDialogFragment extends MobileDialogFragment<GiftCardActivationViewModel> {

    public static final String TAG = GiftCardVoidActivationDialogFragment.class.getName();
    private GiftCardVoidActivationDialogBinding binding;
    private VoidActivationCallbacks mCallbacks;
    private GiftCardActivationViewModel mViewModel;

    private ViewModelProvider mViewModelProvider;

    /**
     * Builds the provider once, on first use, scoped to the hosting activity, so every caller gets
     * the same view model instance; the factory is given the app's repositories.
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

    /**
     * Acts only on an event not yet handled, and marks it handled, so a value delivered again to a
     * new observer does not repeat the UI change. The in-progress event needs no change because
     * the voiding screen is already showing. The three failure events show the error screen with
     * the holder's message.
     */
    private void handleObservedEvents(GiftCardActivationViewModel.GiftCardActivationViewHolder mViewHolder) {
        if (mViewHolder.getEvent() != null && !mViewHolder.getEvent().isHandled()) {
            switch (mViewHolder.getEvent().getData()) {
                case VOIDING_GIFT_CARD_ACTIVATION:
                    mViewHolder.getEvent().setHandled(true);
                    break;
                case VOIDING_GIFT_CARD_ACTIVATION_FAILED:
                case CONNECTION_ERROR:
                case API_ERROR:
                    mViewHolder.getEvent().setHandled(true);
                    showVoidActivationFailed(mViewHolder.getErrorMessage());
                    break;
            }
        }
    }

    /**
     * Callbacks are kept only in a field of this instance, not in fragment arguments.
     */
    public static GiftCardVoidActivationDialogFragment newInstance(VoidActivationCallbacks callbacks) {
        GiftCardVoidActivationDialogFragment fragment = new GiftCardVoidActivationDialogFragment();
        fragment.mCallbacks = callbacks;
        return fragment;
    }

    private void observeEvents() {
        mViewModel.getActivationViewHolderData().observe(getViewLifecycleOwner(), this::handleObservedEvents);
    }

    /**
     * Hides the views that only the error state shows before returning to the progress state, then
     * starts the void; the flag controls whether the gift card is also removed from the cart.
     */
    private void performVoidActivationOnFailure(boolean shouldRemoveGiftCardFromCart) {
        binding.divider.setVisibility(View.GONE);
        binding.titleLabel.setVisibility(View.GONE);
        binding.tryAgainButton.setVisibility(View.GONE);
        showVoidingActivation();
        mViewModel.voidGiftCardActivation(shouldRemoveGiftCardFromCart);
    }

    private void setListeners() {
        binding.tryAgainButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                performVoidActivationOnFailure(false);
            }
        });
        binding.negativeButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                // Needs at least one successfully activated card, because index 0 is read
                // unconditionally. The first card is handed to the caller. Only newInstance sets
                // the callbacks, so a dialog the system made again has none and skips this.
                if (mCallbacks != null) {
                    mCallbacks.onFailedVoidCancelClicked(mViewModel.mViewHolder.getGiftCardsSuccessfullyActivated().get(0));
                }
                // With two or more activated cards, the dialog stays open and voids again with
                // cart removal; with one it closes. For example, 2 cards leads to a second void
                // with removal, while 1 card leads to dismiss().
                if (mViewModel.mViewHolder.getGiftCardsSuccessfullyActivated().size() >= 2) {
                    observeEvents();
                    performVoidActivationOnFailure(true);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Error state: hides the progress bar, puts the error icon in the divider, shows the fixed
     * failure text plus the view model's message, and shows the retry button.
     */
    private void showVoidActivationFailed(String message) {
        binding.statusImage.setText(getString(R.string.error));
        binding.progressBar.setVisibility(View.GONE);
        binding.divider.setVisibility(View.VISIBLE);
        binding.divider.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_error));
        binding.responseLabel.setVisibility(View.VISIBLE);
        binding.responseLabel.setText(getString(R.string.void_activation_failed));
        binding.titleLabel.setVisibility(View.VISIBLE);
        binding.titleLabel.setText(message);
        binding.tryAgainButton.setVisibility(View.VISIBLE);
        binding.negativeButton.setText(getString(R.string.cancel));
    }

    /**
     * Progress state, used both at start and on retry. It resets the status and response texts and
     * makes the cancel button visible.
     */
    private void showVoidingActivation() {
        binding.statusImage.setVisibility(View.VISIBLE);
        binding.statusImage.setText(getString(R.string.void_gift_card_activation));
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.responseLabel.setVisibility(View.VISIBLE);
        binding.responseLabel.setText(getString(R.string.void_gift_card_activation_status));
        binding.negativeButton.setVisibility(View.VISIBLE);
        binding.negativeButton.setText(getString(R.string.cancel));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gets the view model here, before any view exists, so onViewCreated and the listeners can
        // use it.
        mViewModel = getViewModelProvider().get(GiftCardActivationViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GiftCardVoidActivationDialogBinding.inflate(inflater, container, false);
        // Back presses and outside touches do not close the dialog; only the cancel button path
        // calls dismiss().
        setCancelable(false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Adjusts the window width each time the dialog starts, when its window exists.
        configureWindowWidth();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListeners();
        showVoidingActivation();
        observeEvents();
        // Starts a void, without cart removal, each time the view is created.
        mViewModel.voidGiftCardActivation(false);
    }

    /**
     * Implemented by the host; it receives the first successfully activated cart item when cancel
     * is pressed after a failed void.
     */
    public interface VoidActivationCallbacks {
        void onFailedVoidCancelClicked(CartItem2 mGiftCardVoided);
    }

}
