/*
 * Runs the PIN login screen. The child MobileVerifyPinFragment reports PIN results here, and a
 * matched user goes to the view model, whose view-holder LiveData drives updateViews and
 * handleEvents. On authentication success a sync dialog runs; when the sync completes or is not
 * needed, the screen navigates to the launch activity, while a sync error stays here with an
 * alert. The screen also offers a training or offline demo entry, which either goes through a
 * second LiveData that refreshes demo data or navigates directly, plus links to username login and
 * to the terms of use.
 */
package com.selbetia.posmobile.ui.flow.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.activation.SyncDialogFragment;
import com.selbetia.posmobile.ui.flow.offlinedemomode.OfflineDemoModeActivity;
import com.selbetia.posmobile.ui.flow.pin.MobileVerifyPinFragment;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.viewmodel.Event;
import com.vitalpos.posmobile.R;

public class PinLoginFragment extends MobileFragment<PinLoginViewModel> implements MobileVerifyPinFragment.VerifyPinFragmentListener {
    private static final String TAG = PinLoginFragment.class.getName();

    /**
     * Assigned in onViewCreated; callbacks that use it rely on running after that point.
     */
    private PinLoginViewModel mPinLoginViewModel;
    /**
     * Either passed in through the package-private constructor or built from the app's default
     * repositories in onViewCreated.
     */
    private ViewModelProvider.Factory mViewModelFactory;

    private TextView mTxtEnvironmentInfo;
    private TextView mTxtBuildInfo;
    private MaterialButton mBtnEnterTrainingMode;
    private MaterialButton mTxtTermsOfUse;

    public PinLoginFragment() {
        // required empty constructor
    }

    /**
     * A fragment recreated by the system goes through the public no-arg constructor, which leaves
     * this factory null; the default in onViewCreated covers that case.
     */
    PinLoginFragment(ViewModelProvider.Factory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }

    private void checkIfSyncRequired() {
        // A new dialog is shown on each call. Each callback dismisses it only when state is not
        // saved, because dismissing after onSaveInstanceState throws IllegalStateException.
        SyncDialogFragment syncDialogFragment = new SyncDialogFragment();
        syncDialogFragment.setSyncCallbacks(new SyncDialogFragment.SyncCallbacks() {
            @Override
            public void onSyncComplete() {
                if (!syncDialogFragment.isStateSaved()) {
                    syncDialogFragment.dismiss();
                }
                // Permissions are refreshed only after a completed sync; onSyncNotNeeded navigates
                // without refreshing.
                mPinLoginViewModel.refreshUserPermissions();
                navigateToLaunchActivity();
            }

            @Override
            public void onSyncError(String message) {
                if (!syncDialogFragment.isStateSaved()) {
                    syncDialogFragment.dismiss();
                }
                AppLogger.logInfo(TAG, "onSyncError() :: [%s]", message);
                AlertDialogs.showAlertMessage(requireActivity(), message);
            }

            @Override
            public void onSyncNotNeeded() {
                if (!syncDialogFragment.isStateSaved()) {
                    syncDialogFragment.dismiss();
                }
                navigateToLaunchActivity();
            }
        });
        syncDialogFragment.show(getActivitySupportFragmentManager(), TAG);
    }

    private void handleEvents(PinLoginViewModel.PinLoginViewHolder viewHolder) {
        // A new observer receives the last value LiveData holds again, so skipping handled events
        // stops progress dialogs, alerts or navigation from repeating.
        if (viewHolder.getEvent() == null || viewHolder.getEvent().isHandled()) {
            return;
        }

        Event<PinLoginEventType> event = viewHolder.getEvent();

        // Stays false for unrecognised events, so such an event is not marked handled and is seen
        // again on the next emission.
        boolean handled = false;
        switch (event.getData()) {
            case LOADING:
                // An empty message shows the default progress dialog; otherwise the message is
                // displayed.
                if (TextUtils.isEmpty(event.getMessage())) {
                    showProgressDialog();
                } else {
                    showProgressDialog(event.getMessage());
                }
                handled = true;
                break;
            case AUTHENTICATION_SUCCESS:
                dismissProgressDialog();
                checkIfSyncRequired();
                handled = true;
                break;
            case FORCE_USER_LOG_OUT:
                // Uses the same pop action as the username-login button, leaving the PIN screen.
                Navigation.findNavController(requireView())
                        .navigate(PinLoginFragmentDirections.actionPinLoginFragmentPop());
                handled = true;
                break;
            case FAILED:
                dismissProgressDialog();

                // Without a title, only the message is shown as an alert; with a title, an OK
                // dialog shows both.
                if (TextUtils.isEmpty(event.getTitle())) {
                    AlertDialogs.showAlertMessage(requireActivity(), event.getMessage());
                } else {
                    AlertDialogs.showOkMessage(requireActivity(), event.getTitle(), event.getMessage());
                }
                handled = true;
                break;
            case CONNECTION_ERROR:
                dismissProgressDialog();
                AlertDialogs.showDefaultConnectionError(requireActivity());
                handled = true;
                break;
            default:
                AppLogger.logDebug(TAG, "received event but was not handled. viewHolder = [%s]", viewHolder);
                break;
        }

        event.setHandled(handled);
    }

    private void navigateToLaunchActivity() {
        Navigation.findNavController(requireView())
                .navigate(PinLoginFragmentDirections.actionPinLoginFragmentToLaunchActivity());
    }

    private void navigateToOfflineDemoMode() {
        Intent intent = new Intent(requireContext(), OfflineDemoModeActivity.class);
        startActivity(intent);
        // Passing 0 for both animations switches to the demo activity without a transition.
        requireActivity().overridePendingTransition(0, 0);
    }

    private void navigateToTos() {
        Navigation.findNavController(requireView())
                .navigate(PinLoginFragmentDirections.actionPinLoginFragmentToMobileTosFragment(
                        getString(R.string.legal_url), true, true, false, true));
    }

    private void updateViews(PinLoginViewModel.PinLoginViewHolder viewHolder) {
        // A null value hides the label; otherwise the label is shown with the text, and
        // environment info is formatted through environment_info.
        if (viewHolder.getBuildInfo() != null) {
            mTxtBuildInfo.setVisibility(View.VISIBLE);
            mTxtBuildInfo.setText(viewHolder.getBuildInfo());
        } else {
            mTxtBuildInfo.setVisibility(View.GONE);
        }

        if (viewHolder.getEnvironmentInfo() != null) {
            mTxtEnvironmentInfo.setText(getString(R.string.environment_info, viewHolder.getEnvironmentInfo()));
            mTxtEnvironmentInfo.setVisibility(View.VISIBLE);
        } else {
            mTxtEnvironmentInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pin_login_fragment, container, false);

        mTxtEnvironmentInfo = root.findViewById(R.id.label_environment_info);
        mTxtBuildInfo = root.findViewById(R.id.label_build_info);
        root.<MaterialButton>findViewById(R.id.btn_login_with_username)
                .setOnClickListener(Navigation.createNavigateOnClickListener(PinLoginFragmentDirections.actionPinLoginFragmentPop()));

        // The child PIN fragment is looked up by its container id; if it is absent, no listener is
        // registered and no PIN callbacks reach this fragment.
        MobileVerifyPinFragment fragment = (MobileVerifyPinFragment) getChildFragmentManager().findFragmentById(R.id.pin_fragment);

        if (fragment != null) {
            fragment.setOnVerifyPinListener(this);
        }
        mTxtTermsOfUse = root.findViewById(R.id.link_terms_of_use);
        mTxtTermsOfUse.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                navigateToTos();
            }
        });

        return root;
    }

    @Override
    public void onPinMatchFailure(int attemptNumber, int attemptsLeft) {
        // When the last attempt is used, for example attemptNumber 3 with attemptsLeft 0, an alert
        // appears whose OK forces logout, and no audit entry is written. Any earlier failure shows
        // a toast and logs the attempt number.
        if (attemptsLeft == 0) {
            AlertDialogs.showPositiveAlert(requireActivity(),
                    getString(R.string.login_max_pin_attempts_title),
                    getString(R.string.login_max_attempts),
                    getString(R.string.ok),
                    (dialog, which) -> mPinLoginViewModel.forceLogOut());
        } else {
            this.showToast(getString(R.string.pin_mismatch_warning), Toast.LENGTH_LONG);
            AuditEventLogger.logUnsuccessfulScreenUnlock(TAG, attemptNumber);
        }
    }

    @Override
    public void onPinMatchSuccess(User user) {
        mPinLoginViewModel.setAuthenticateUser(user);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Falls back to the default factory when none was injected.
        if (mViewModelFactory == null) {
            mViewModelFactory = new PinLoginViewModel.Factory(MobileFragment.getApp(),
                    MobileFragment.getApp().getUserRepo(), MobileFragment.getApp().getConfigRepo());
        }
        // Scoped to this fragment, so the same view model survives configuration changes while the
        // fragment does.
        mPinLoginViewModel = new ViewModelProvider(this, mViewModelFactory).get(PinLoginViewModel.class);

        // Tied to the view lifecycle, so updates stop when the view is destroyed and a recreated
        // view does not stack a second observer.
        mPinLoginViewModel.getPinLoginViewHolder().observe(getViewLifecycleOwner(), viewHolder -> {
            AppLogger.logInfo(TAG, "mPinLoginViewModel.getPinLoginViewHolder() onChanged called viewHolder: [%s]", viewHolder);
            updateViews(viewHolder);
            handleEvents(viewHolder);
        });

        mPinLoginViewModel.getOfflineDemoDataLiveData().observe(getViewLifecycleOwner(), viewHolder -> {
            // Unlike handleEvents, this marks the event handled before the switch, so every event
            // here is consumed once, even one the switch ignores.
            if (viewHolder.getEvent() == null || viewHolder.getEvent().isHandled()) {
                return;
            }
            viewHolder.getEvent().setHandled(true);
            switch (viewHolder.getEvent().getData()) {
                case LOADING:
                    showProgressDialog();
                    break;
                case REFRESH_COMPLETE:
                    // Demo mode is initialised and the account location applied before navigating;
                    // ERROR still navigates, just without refreshed data.
                    mPinLoginViewModel.initializeOfflineDemoMode();
                    PosMobileApp.getInstance().applyAccountLocation(PosMobileApp.getInstance().getLocationDataSource());
                    dismissProgressDialog();
                    navigateToOfflineDemoMode();
                    break;
                case ERROR:
                    dismissProgressDialog();
                    navigateToOfflineDemoMode();
                    break;
            }
        });

        // The offline demo mode flag decides which button id is looked up and what its click does;
        // whichever button is chosen ends up in the same field.
        if (mPinLoginViewModel.isOfflineDemoModeEnabled()) {
            mBtnEnterTrainingMode = view.findViewById(R.id.btn_start_demo_mode);
            mBtnEnterTrainingMode.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    // When connected, the data is refreshed and navigation happens later in the
                    // offline demo observer; when offline, the screen opens demo mode right away.
                    if (mPinLoginViewModel.isNetWorkConnected()) {
                        mPinLoginViewModel.refreshOfflineDemoData();
                    } else {
                        navigateToOfflineDemoMode();
                    }
                }
            });
        } else {
            mBtnEnterTrainingMode = view.findViewById(R.id.btn_enter_training_module);
            mBtnEnterTrainingMode.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    // While the app runs as an offline demo, training is blocked with a dialog;
                    // otherwise the training graph opens with a true argument.
                    if (AppRunMode.isDemoOffline()) {
                        showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_training, true);
                    } else {
                        Navigation.findNavController(requireView())
                                .navigate(PinLoginFragmentDirections.actionPinLoginFragmentToTrainingNavGraph(true));
                    }
                }
            });
        }

        // The chosen button is made visible only after its listener is attached.
        mBtnEnterTrainingMode.setVisibility(View.VISIBLE);
    }
}
