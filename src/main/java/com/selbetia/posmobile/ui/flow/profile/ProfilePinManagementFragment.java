/*
 * Screen for verifying, creating or changing the user's PIN inside the profile flow. A child PIN
 * pad reports each entered PIN to this fragment, which keeps it and forwards it to
 * ProfilePinManagementViewModel. The view model answers with holder updates, and this fragment
 * turns them into title, subtitle, back-button and dialog changes. Holder events are marked
 * handled as they are processed. The flow ends by navigating back through the profile nav graph,
 * or, after a PIN verification failure, by opening the login activity for username sign-in.
 */
package com.selbetia.posmobile.ui.flow.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobileSavingDialogFragment;
import com.selbetia.posmobile.ui.flow.activation.PinMode;
import com.selbetia.posmobile.ui.flow.login.LoginNavHostActivity;
import com.selbetia.posmobile.ui.flow.pin.MobilePinFragment;
import com.selbetia.posmobile.ui.flow.profile.ProfilePinManagementViewModel.ModifyPinEventType;
import com.selbetia.posmobile.ui.flow.profile.ProfilePinManagementViewModel.ModifyPinViewHolder;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.Event;
import com.vitalpos.posmobile.R;

import app.common.AccountField;

public class ProfilePinManagementFragment extends MobileFragment implements MobilePinFragment.OnPinEnteredListener {
	public static final String TAG = ProfilePinManagementFragment.class.getName();

	private TextView mPinPadTopText;
	/**
	 * This instance is replaced in onCreateView by the pad found in the layout container.
	 */
	private MobilePinFragment mMobilePinFragment = new MobilePinFragment();
	/**
	 * Created with the fragment and reused for every save, so visibility checks decide whether to
	 * show or dismiss it.
	 */
	private MobileSavingDialogFragment mSavingDialog = MobileSavingDialogFragment.newInstance(AccountField.Pin.key);
	/**
	 * Kept so that a connection-failure retry can resubmit the same PIN.
	 */
	private String mLastEnteredPin;

    private ProfilePinManagementViewModel mProfilePinManagementViewModel;
    private ViewModelProvider.Factory mViewModelFactory;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.profile_pin_management_fragment, container, false);

		// Looks up the pad placed in the layout's container and falls back to a fresh instance
		// when none is found.
		Fragment frag = getChildFragmentManager().findFragmentById(R.id.pin_pad_container);

        if (frag == null) {
            frag = new MobilePinFragment();
        }

        mMobilePinFragment = ((MobilePinFragment) frag);
        mMobilePinFragment.setOnPinEnteredListener(this);

		mPinPadTopText = view.findViewById(R.id.create_pin_pad_top_text);

		Button mbtnCancel = view.findViewById(R.id.btn_cancel);
		mbtnCancel.setOnClickListener(v -> navigateToSource());

		return view;
	}

	/**
	 * Relies on onViewCreated having set the view model; the pad only reports PINs once the view
	 * exists.
	 */
	@Override
    public void onPinEntered(String pin) {mLastEnteredPin = pin; mProfilePinManagementViewModel.pinEntered(pin);}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The default factory is built only when none was supplied through the second constructor.
		if (mViewModelFactory == null) {
			mViewModelFactory = new ProfilePinManagementViewModel.Factory(getApp(), getApp().getUserRepo(), getApp().getLoginRepo());
		}

        // The view model is scoped to this fragment, so it and its pending state outlive
        // recreation of the view.
        mProfilePinManagementViewModel = new ViewModelProvider(this, mViewModelFactory).get(ProfilePinManagementViewModel.class);

        // The observer is bound to the view lifecycle; each update refreshes the views first and
        // then acts on the event.
        mProfilePinManagementViewModel.getModifyPinViewHolder().observe(getViewLifecycleOwner(), viewHolder -> {
			AppLogger.logInfo(TAG, "getModifyPinViewHolder.onChanged() called with viewHolder = [%s]", viewHolder);
            updateViews(viewHolder);
            handleEvent(viewHolder);
        });
	}

    private void handleEvent(ModifyPinViewHolder viewHolder) {
		// Events are marked handled before they are acted on, so a re-delivered holder, such as
		// after the view is recreated, does not repeat dialogs or navigation.
		if (viewHolder.getEvent() == null || viewHolder.getEvent().isHandled()) {
			return;
		}

		Event<ModifyPinEventType> event = viewHolder.getEvent();
		event.setHandled(true);

		switch (event.getData()) {
			case LOADING:
                // VERIFY mode shows a PIN-verification dialog, CONFIRM mode shows nothing, and
                // every other mode shows the generic progress dialog.
                if (viewHolder.getMode() == PinMode.VERIFY) {
                    AlertDialogs.showProgressDialog(requireActivity(), getString(R.string.login_verifying_pin), true);
                }
                else if (viewHolder.getMode() != PinMode.CONFIRM) {
                    AlertDialogs.showProgress(requireActivity(), getString(R.string.dialog_progress_generic));
                }
				break;
			case SAVING_PIN:
				// This check prevents a second copy of the saving dialog from being shown.
				if (!mSavingDialog.isVisible()) {
					mSavingDialog.show(getActivitySupportFragmentManager(), "saving");
				}
				break;
			case SUCCESS:
				dismissProgressDialog();
				break;
			case ERROR:
				dismissProgressDialog();
				if (mSavingDialog.isVisible()) {mSavingDialog.dismiss();}
				AlertDialogs.showErrorMessage(requireActivity(), event.getMessage());
				break;
			case CONNECTION_ERROR:
				onConnectionError();
				break;
            case PIN_VERIFICATION_FAILED:
                onPinVerificationFailure();
                break;
			case PIN_UPDATED:
				// Navigation back is registered as the dialog's listener before the dialog's
				// status is updated.
				mSavingDialog.setListener(() -> navigateToSource());
				mSavingDialog.updateStatus(1);
				break;
			default:
				AppLogger.logError(TAG, "received event but was not handled. viewHolder = [%s]", viewHolder);
				// Unknown event types are left unhandled so that a later delivery can still act on
				// them.
				viewHolder.getEvent().setHandled(false);
				break;
		}
	}

    private void navigateToSource() {
        Navigation.findNavController(requireActivity(), R.id.profile_management_nav_host_fragment)
				.navigate(ProfilePinManagementFragmentDirections.actionManagePinFragmentPop());
	}

    /**
     * The forced-username flag is set on the view model before the login activity starts.
     */
    private void loginWithUserName() {
        Intent intent = new Intent(requireActivity(), LoginNavHostActivity.class);
        mProfilePinManagementViewModel.setForceUsernameLogin(true);
        startActivity(intent);
    }

    private void onConnectionError() {
        dismissProgressDialog();
        if (mSavingDialog.isVisible()) {mSavingDialog.dismiss();}
        // Retry resubmits the last PIN that was entered.
        AlertDialogs.showConnectionFailedRetry(requireActivity(), AccountField.Pin,
                (dialog, which) -> onPinEntered(mLastEnteredPin),
                (dialog, which) -> dialog.dismiss());
    }

    private void onPinVerificationFailure() {
        dismissProgressDialog();

        // Acknowledging the message starts username login.
        AlertDialogs.showOkMessageWithListener(requireActivity(), getString(R.string.login_max_pin_attempts_title),
                getString(R.string.login_max_attempts), (dialog, which) -> loginWithUserName());
    }

	private void setupNavigation(String title, boolean canShowBackButton) {
		// Without a nav bar there is no title or button to set up.
		if (getMobileNavBar() == null) {
			return;
		}

		getMobileNavBar().setupAndShowTitle(title);
		getMobileNavBar().setActionExtendedButtonVisibility(false);
		getMobileNavBar().setActionIconButtonVisibility(false);

		// With back navigation enabled, the up button returns the same way as Cancel; otherwise,
		// it is hidden.
		if (canShowBackButton) {
			getMobileNavBar().setupAndShowUpNavigationButton(new MobileOnClickListener() {
				@Override
				public void allowButtonClick(View view) {
					navigateToSource();
				}
			});
		} else {
			getMobileNavBar().setUpNavigationButtonVisibility(false);
		}
	}

	private void updateViews(ModifyPinViewHolder viewHolder) {
		// Every holder update wipes the digits on the pad, so each step starts with an empty
		// entry.
		mMobilePinFragment.clearPin();

		String title = viewHolder.getNavTitle();
		String pinSubTitle = viewHolder.getSubTitle();

		mPinPadTopText.setText(pinSubTitle);

		setupNavigation(title, viewHolder.isBackNavigationEnabled());
	}

	/**
	 * The framework uses this constructor when it recreates the fragment; mViewModelFactory stays
	 * null, so onViewCreated builds the default factory.
	 */
	@SuppressWarnings("unused")
	public ProfilePinManagementFragment() {

	}

	/**
	 * Lets a caller supply the factory; the factory is not kept if the fragment is recreated
	 * through the no-argument constructor.
	 */
	@SuppressWarnings("unused")
	public ProfilePinManagementFragment(ViewModelProvider.Factory viewModelFactory) {
		mViewModelFactory = viewModelFactory;
	}

}
