/*
 * Runs the username and password login screen, binding the account ID, username and password
 * fields to a FormValidator and sending user actions to UsernameLoginViewModel or to navigation
 * actions. The view model's view-holder LiveData drives both the field contents (updateViews) and
 * one-shot events (handleEvent). Each event is marked handled so that a re-delivered value is not
 * acted on twice. Fragment arguments are read once in onViewCreated to reset the app, log out or
 * start offline demo mode, and are then cleared. A successful login checks initial setup, then
 * shows a sync dialog before the launch activity opens, and rapid taps on the logo open a server
 * picker.
 */
package com.selbetia.posmobile.ui.flow.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobileAlertDialogFragmentFactory;
import com.selbetia.posmobile.ui.flow.activation.SyncDialogFragment;
import com.selbetia.posmobile.ui.flow.offlinedemomode.OfflineDemoModeActivity;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.posmobile.ui.fragment.MobilePermissionsFragment;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.DeviceInfoReporter;
import com.selbetia.posmobile.utils.ServerManager;
import com.selbetia.posmobile.utils.SimpleTextWatcher;
import com.selbetia.posmobile.utils.ViewStyles;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.webapi.PosApiClient;

import java.util.List;

import androidx.core.content.ContextCompat;

import validation.FormValidator;

/**
 * Fragment that holds the login form and also listens for clicks on the logo image; that listener
 * is attached only while the view holder enables server selection.
 */
public class UsernameLoginFragment extends MobilePermissionsFragment<UsernameLoginViewModel> implements View.OnClickListener {
    /**
     * Used as the log tag and as the fragment-manager tag of the sync dialog.
     */
    public static final String TAG = UsernameLoginFragment.class.getName();

    /**
     * Supplied by the test constructor; when still null, onViewCreated builds one from the app's
     * repositories.
     */
    private ViewModelProvider.Factory mViewModelFactory;

    private UsernameLoginViewModel mLoginViewModel;
    private ImageView mImageLogo;
    private TextInputLayout mAccountTextInputLayout;
    private iM3FormTextInputEditText mFieldAccountId;
    private TextInputLayout mUsernameTextInputLayout;
    private iM3FormTextInputEditText mFieldUsername;
    private TextInputLayout mPasswordTextInputLayout;
    private iM3FormTextInputEditText mFieldPassword;
    /**
     * Built in setupForm with username and password required; updateViews adds or removes the
     * account ID field depending on the view holder.
     */
    private FormValidator mForm;
    private TextView mTxtEnvironmentInfo;
    private TextView mTxtBuildInfo;
    /**
     * Time of the previous logo tap in milliseconds; zero before any tap, so the first tap always
     * starts a new sequence.
     */
    private long mLogoLastClick;
    /**
     * Number of taps that each came within 500 ms of the tap before them; onLogoClicked opens the
     * server selector once it passes 3.
     */
    private int mLogoClickCount;
    /**
     * Looked up from the tablet or phone button id only when offline demo mode is enabled;
     * otherwise it stays null.
     */
    private MaterialButton mBtnStartDemoMode;
    /**
     * Looked up and shown only when offline demo mode is disabled.
     */
    private MaterialButton btnEnterTrainingMode;
    private MaterialButton mBtnLogInWithPin;
    private MaterialButton mTxtTermsOfUse;


    /**
     * Lets a caller inject the view model factory, which skips building the app-repository factory
     * in onViewCreated.
     */
    @VisibleForTesting
    UsernameLoginFragment(ViewModelProvider.Factory factory) {
        mViewModelFactory = factory;
    }

    /**
     * Used when the framework recreates the fragment; the factory is then built in onViewCreated.
     */
    public UsernameLoginFragment() {
        //no-arg required for Fragment
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views and wires listeners here; the view model is obtained in
        // onViewCreated, and the click handlers reach it only when clicked.
        View view = inflater.inflate(R.layout.username_login_fragment, container, false);

        mImageLogo = view.findViewById(R.id.img_logo);

        mFieldAccountId = view.findViewById(R.id.field_account_id);
        mAccountTextInputLayout = view.findViewById(R.id.input_account_id);
        mFieldUsername = view.findViewById(R.id.field_username);
        mUsernameTextInputLayout = view.findViewById(R.id.input_username);
        mFieldPassword = view.findViewById(R.id.field_password);
        mPasswordTextInputLayout = view.findViewById(R.id.input_password);
        // Watchers are attached before updateViews fills the fields, so text set by code also
        // updates the icon tint.
        setupCredentialsTextChangeListeners();

        MaterialButton mBtnLogIn = view.findViewById(R.id.btn_log_in);
        // logIn validates the form, parses the account ID and starts authentication.
        mBtnLogIn.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                logIn();
            }
        });

        mTxtEnvironmentInfo = view.findViewById(R.id.label_environment_info);
        mTxtBuildInfo = view.findViewById(R.id.label_build_info);
        // Tapping the build info label opens a dialog with the device info report.
        mTxtBuildInfo.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                showBuildInfoDialog();
            }
        });

        MaterialButton btnForgotPassword = view.findViewById(R.id.btn_forgot_password);
        btnForgotPassword.setOnClickListener(v -> navigateToForgotPasswordFragment());

        mBtnLogInWithPin = view.findViewById(R.id.btn_login_with_pin);
        // Navigates straight to PIN login through the generated action; updateViews decides
        // whether this button is visible.
        mBtnLogInWithPin.setOnClickListener(Navigation.createNavigateOnClickListener(UsernameLoginFragmentDirections.actionUsernameLoginFragmentToPinLoginFragment()));

        mTxtTermsOfUse = view.findViewById(R.id.link_terms_of_use);
        mTxtTermsOfUse.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                navigateToTos();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final PosMobileApp app = PosMobileApp.getInstance();
        app.initDeviceIdentifier();

        // Null only when the fragment was created through the no-arg constructor.
        if (mViewModelFactory == null) {
            mViewModelFactory =
                    new UsernameLoginViewModel.Factory(
                            MobileFragment.getApp(),
                            MobileFragment.getApp().getCartRepo(),
                            MobileFragment.getApp().getRegisterRepo(),
                            MobileFragment.getApp().getAccountRepo(),
                            MobileFragment.getApp().getUserRepo(),
                            MobileFragment.getApp().getConfigRepo(),
                            MobileFragment.getApp().getHistoryRepo(),
                            MobileFragment.getApp().getLocationRepo()
                    );
        }

        // mForm has to exist before the first view-holder update, because updateViews calls
        // addItem and removeItem on it.
        setupForm();

        // Scoped to this fragment, so the provider returns the existing view model when one is
        // present and uses the factory only to create it the first time.
        mLoginViewModel = new ViewModelProvider(this, mViewModelFactory).get(UsernameLoginViewModel.class);

        // Runs after mLoginViewModel is set, because the argument handlers call into it.
        if (getArguments() != null)
            handleUserNameLoginArguments();

        // Tied to the view lifecycle, so the observer goes away with the view; each emission
        // refreshes the fields first and then handles any pending event.
        mLoginViewModel.getUsernameLoginViewHolder().observe(getViewLifecycleOwner(), usernameLoginViewHolder -> {
            AppLogger.logInfo(TAG, "getUsernameLoginViewHolder.onChanged() called with viewHolder = [%s]", usernameLoginViewHolder);
            updateViews(usernameLoginViewHolder);
            handleEvent(usernameLoginViewHolder);
        });

        if (mLoginViewModel.isOfflineDemoModeEnabled()) {
            if (mLoginViewModel.isTablet()) {
                mBtnStartDemoMode = view.findViewById(R.id.btn_start_demo_mode_tablet);
            } else {
                mBtnStartDemoMode = view.findViewById(R.id.btn_start_demo_mode_phone);
            }
            mBtnStartDemoMode.setVisibility(View.VISIBLE);
            mBtnStartDemoMode.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    // When online, this requests a refresh whose outcome arrives through the
                    // offline demo data observer below. When offline, the demo is initialized from
                    // existing data and its activity opens at once.
                    if (mLoginViewModel.isNetWorkConnected()) {
                        mLoginViewModel.refreshOfflineDemoData();
                    } else {
                        initializeAndSyncOfflineDemoMode();
                        navigateToOfflineDemoMode();
                    }
                }
            });
        } else {
            btnEnterTrainingMode = view.findViewById(R.id.btn_enter_training_module);
            btnEnterTrainingMode.setVisibility(View.VISIBLE);
            btnEnterTrainingMode.setOnClickListener(v -> {
                // In offline demo run mode training is blocked with a dialog; otherwise it
                // navigates to the training graph with the flag set to true.
                if (AppRunMode.isDemoOffline()) {
                    showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_training, true);
                } else {
                    NavDirections action = UsernameLoginFragmentDirections.actionUsernameLoginFragmentToTrainingNavGraph(true);
                    Navigation.findNavController(v).navigate(action);
                }
            });
        }

        mLoginViewModel.getOfflineDemoDataLiveData().observe(getViewLifecycleOwner(), new Observer<UsernameLoginViewModel.UsernameLoginOfflineDemoDataViewHolder>() {
            @Override
            public void onChanged(@Nullable UsernameLoginViewModel.UsernameLoginOfflineDemoDataViewHolder viewHolder) {
                // Each event is marked handled before the switch, so a re-delivered value does
                // nothing. REFRESH_COMPLETE initializes the demo before opening it, while ERROR
                // opens the demo activity without that initialization.
                if (viewHolder.getEvent() != null && !viewHolder.getEvent().isHandled()) {
                    viewHolder.getEvent().setHandled(true);
                    switch (viewHolder.getEvent().getData()) {
                        case LOADING:
                            showProgressDialog();
                            break;
                        case REFRESH_COMPLETE:
                            initializeAndSyncOfflineDemoMode();
                            dismissProgressDialog();
                            navigateToOfflineDemoMode();
                            break;
                        case ERROR:
                            dismissProgressDialog();
                            navigateToOfflineDemoMode();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Ignores null or already handled events; every listed type marks its event handled, but the
     * default branch only logs and leaves the event unhandled.
     */
    private void handleEvent(UsernameLoginViewModel.UsernameLoginViewHolder viewHolder) {
        if (viewHolder.getEvent() != null && !viewHolder.getEvent().isHandled()) {
            Event<LoginEventType> event = viewHolder.getEvent();
            LoginEventType type = event.getData();
            switch (type) {
                case LOADING:
                    // With an empty or null message the generic progress text resource is shown;
                    // otherwise the event's own message is used.
                    if (TextUtils.isEmpty(event.getMessage())) {
                        showProgressDialog(R.string.dialog_progress_generic, true);
                    } else {
                        showProgressDialog(event.getMessage(), true);
                    }
                    event.setHandled(true);
                    break;
                case AUTHENTICATION_SUCCESS:
                    dismissProgressDialog();
                    // The snackbar is skipped when the view is already gone; navigation goes ahead
                    // in either case.
                    if (getView() != null) {
                        ViewStyles.showSnackbar(getView(), "Authentication Successful", 4, 1);
                    }

                    // Starts the chain of checking initial setup, then sync, then opening the
                    // launch activity.
                    navigateToInitialSetupOrSyncIfNecessary();
                    event.setHandled(true);
                    break;
                case FAILED:
                    dismissProgressDialog();
                    // Without a title only the message is shown as an alert; with a title an OK
                    // dialog carries both.
                    if (TextUtils.isEmpty(event.getTitle())) {
                        AlertDialogs.showAlertMessage(requireActivity(), event.getMessage());
                    } else {
                        AlertDialogs.showOkMessage(requireActivity(), event.getTitle(), event.getMessage());
                    }
                    event.setHandled(true);
                    break;
                case PASSWORD_EXPIRED:
                    dismissProgressDialog();
                    // The expired-password screen gets the account ID, username and password read
                    // from the fields.
                    navigateToExpirePasswordFragment();
                    event.setHandled(true);
                    break;
                case CONNECTION_ERROR:
                    dismissProgressDialog();
                    AlertDialogs.showDefaultConnectionError(requireActivity());
                    event.setHandled(true);
                    break;
                default:
                    AppLogger.logDebug(TAG, "received event but was not handled. viewHolder = [%s]", viewHolder);
            }
        }
    }

    /**
     * Acts on every flag present, in a fixed order: reset first, then the reset dialog, the forced
     * and plain logouts, the PIN redirect, and the demo start. The arguments are cleared at the
     * end so a recreated view does not act on them again.
     */
    private void handleUserNameLoginArguments() {
        AppLogger.logInfo(TAG, "handleUserNameLoginArguments called with arguments = [%s]", getArguments());

        if (isAppReset()) {
            mLoginViewModel.resetApp();
        }

        if (isResetDialogMessagePresent()) {
            showResetDialog();
        }

        if (isForceLogin()) {
            // force_username_login calls logOut with true, while login_with_username and
            // user_log_out call it with false.
            mLoginViewModel.logOut(true);
        }

        if (isLoginWithUsername()) {
            mLoginViewModel.logOut(false);
        }

        if (isUserLogOut()) {
            mLoginViewModel.logOut(false);

            // After a user logout with PIN login enabled, the user is sent directly to the PIN
            // screen.
            if (mLoginViewModel.isPinLoginEnabled()) {
                NavController navController = Navigation.findNavController(requireView());
                navController.navigate(UsernameLoginFragmentDirections.actionUsernameLoginFragmentToPinLoginFragment());
            }
        }

        // start_demo_mode resets the app, initializes the demo and then runs logIn.
        if (isStartDemoMode()) {
            startOfflineDemoMode();
        }

        // Once cleared, getArguments returns null, so the check in onViewCreated skips this
        // handler next time.
        setArguments(null);
    }

    private void showResetDialog() {
        String message = getResetErrorMessage();
        // The dialog appears only when a login_alert_message string was passed.
        if (message != null) {
            String title = getResetErrorTitle();
            AlertDialogs.showOkMessage(requireActivity(), title, message);
        }
    }

    @Nullable
    private String getResetErrorMessage() {
        if (getArguments() != null) {
            return getArguments().getString("login_alert_message");
        } else {
            return null;
        }
    }

    // Used for setting the title for the reset dialog displayed to the user.
    private String getResetErrorTitle() {
        // Falls back to R.string.alert when no login_alert_title was passed.
        if (getArguments() != null && getArguments().getString("login_alert_title") != null) {
            return getArguments().getString("login_alert_title");
        } else {
            return getString(R.string.alert);
        }
    }

    /**
     * Like the other flag readers below, this returns false when there are no arguments or the key
     * is missing.
     */
    private boolean isLoginWithUsername() {
        if (getArguments() != null) {
            return getArguments().getBoolean("login_with_username", false);
        }
        return false;
    }

    private boolean isAppReset() {
        if (getArguments() != null) {
            return getArguments().getBoolean("login_reset_app", false);
        }
        return false;
    }

    private boolean isResetDialogMessagePresent() {
        // Only the message decides whether the reset dialog is shown; a title on its own does not.
        return getResetErrorMessage() != null;
    }

    private boolean isForceLogin() {
        if (getArguments() != null) {
            return getArguments().getBoolean("force_username_login", false);
        }
        return false;
    }

    private boolean isStartDemoMode() {
        if (getArguments() != null) {
            return getArguments().getBoolean("start_demo_mode", false);
        }
        return false;
    }

    private boolean isUserLogOut() {
        if (getArguments() != null) {
            return getArguments().getBoolean("user_log_out", false);
        }
        return false;
    }

    /**
     * Overwrites every field from the holder on each emission, so text the user typed is replaced
     * whenever the holder changes.
     */
    private void updateViews(UsernameLoginViewModel.UsernameLoginViewHolder viewHolder) {
        // Logo taps are counted toward the server selector only while server selection is enabled.
        if (viewHolder.isServerSelectionEnabled()) {
            mImageLogo.setOnClickListener(this);
        } else {
            mImageLogo.setOnClickListener(null);
        }


        requireView().findViewById(R.id.input_account_id)
                .setVisibility(viewHolder.isAccountIdRequired() ? View.VISIBLE : View.GONE);
        // A visible account field must be non-empty; once hidden it is removed from the form so it
        // cannot block validation.
        if (viewHolder.isAccountIdRequired()) {
            mForm.addItem(mFieldAccountId, new MobileNotEmptyValidator());
        } else {
            mForm.removeItem(mFieldAccountId);
        }

        // Null clears the field; an ID of 1234 is shown as "1234".
        Integer activeAccountId = viewHolder.getActiveAccountId();
        if (activeAccountId == null) {
            mFieldAccountId.setText(null);
        } else {
            mFieldAccountId.setText(String.valueOf(activeAccountId));
        }

        mFieldUsername.setText(viewHolder.getLastActiveUsername());

        // A null or empty password clears the field.
        if (!TextUtils.isEmpty(viewHolder.getPassword())) {
            mFieldPassword.setText(viewHolder.getPassword());
        } else {
            mFieldPassword.setText(null);
        }

        // The PIN button stays hidden after a forced logout even when PIN login is enabled.
        if (viewHolder.isPinLoginEnabled() && !viewHolder.isUserForcedLogOut()) {
            mBtnLogInWithPin.setVisibility(View.VISIBLE);
        } else {
            mBtnLogInWithPin.setVisibility(View.GONE);
        }

        // Build and environment labels show only when the holder supplies non-null text.
        if (viewHolder.getBuildInfo() != null) {
            mTxtBuildInfo.setVisibility(View.VISIBLE);
            mTxtBuildInfo.setText(viewHolder.getBuildInfo());
        } else {
            mTxtBuildInfo.setVisibility(View.GONE);
        }

        if (viewHolder.getEnvironmentInfo() != null) {
            mTxtEnvironmentInfo.setText(viewHolder.getEnvironmentInfo());
            mTxtEnvironmentInfo.setVisibility(View.VISIBLE);
        } else {
            mTxtEnvironmentInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Each server name must equal an Environment constant name, or valueOf throws
     * IllegalArgumentException.
     */
    private void showServerSelector() {
        // The dialog's item index "which" picks the same position in this list.
        final List<String> servers = ServerManager.getServerNames();
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            PosApiClient.Environment server = PosApiClient.Environment.valueOf(servers.get(which));

            // Custom opens the URL editor; any other environment is applied at once with a null
            // URL.
            if (server == PosApiClient.Environment.Custom) {
                showCustomServerSetter();

            } else {
                changeServer(server, null);
            }
        };
        AlertDialogs.showItemListAlert(requireActivity(), "Choose Server", servers, onClickListener);
    }

    /**
     * The editor starts with the current environment's base URL. Set applies the trimmed text as
     * the Custom endpoint, and both buttons hide the soft keyboard.
     */
    private void showCustomServerSetter() {
        String title = getString(R.string.set_custom_api);
        final EditText et = new EditText(getContext());
        et.setText(PosApiClient.getEnvironment().getBaseUrl());
        String positiveText = getString(R.string.set);
        String negativeText = getString(R.string.cancel);

        DialogInterface.OnClickListener positiveClickListener = (dialog, which) -> {
            AppLogger.logInfo(TAG, "ONCLICK: showCustomServerSetter > positive");
            changeServer(PosApiClient.Environment.Custom, et.getText().toString().trim());
            hideSoftKeyboard();
        };

        DialogInterface.OnClickListener negativeClickListener = (dialog, which) -> {
            AppLogger.logInfo(TAG, "ONCLICK: showCustomServerSetter > negative");
            hideSoftKeyboard();
        };

        // The back action can cancel the dialog, but a touch outside it does not.
        new MobileAlertDialogFragmentFactory()
                .setTitle(title)
                .setCustomCenterView(et)
                .setPositiveText(positiveText)
                .setPositiveClickListener(positiveClickListener)
                .setPositiveEnabled(true)
                .setNegativeText(negativeText)
                .setNegativeClickListener(negativeClickListener)
                .setNegativeEnabled(true)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build()
                .show(getActivitySupportFragmentManager(), "general_alert");
    }

    private void changeServer(PosApiClient.Environment server, String customServerUrl) {
        AppLogger.logInfo(TAG, "changeServer() called with server = [%s], customServerUrl = [%s]", server, customServerUrl);
        // The view model applies the endpoint change; this method only logs and forwards.
        mLoginViewModel.setServiceEndpoint(server, customServerUrl);
    }

    private void navigateToLaunchActivity() {
        NavController navController = Navigation.findNavController(requireView());
        navController.navigate(UsernameLoginFragmentDirections.actionUsernameLoginFragmentToLaunchActivity());
    }

    private void navigateToInitialSetup() {
        final NavController navController = Navigation.findNavController(requireView());
        navController.navigate(UsernameLoginFragmentDirections.actionUsernameLoginFragmentToInitialSetupNavGraph(true));
    }

    private void navigateToOfflineDemoMode() {
        Intent intent = new Intent(requireContext(), OfflineDemoModeActivity.class);
        startActivity(intent);
        // Passing zero for both animations suppresses the transition into the demo activity.
        requireActivity().overridePendingTransition(0, 0);
    }

    /**
     * Only a SUCCESS or error result ends the wait; other statuses are ignored. Observers are
     * removed after the first final result so later emissions do not navigate again.
     */
    private void navigateToInitialSetupOrSyncIfNecessary() {
        final LiveData<Resource<Boolean>> initialSetupIfNecessary = mLoginViewModel.isInitialSetupCompleted();

        initialSetupIfNecessary.observe(getViewLifecycleOwner(), booleanResource -> {
            if (Resource.ResourceStatus.SUCCESS.equals(booleanResource.status)) {
                // Unboxes the result: true goes on to the sync check, false goes to initial setup.
                final boolean isSetupCompleted = booleanResource.data;
                if (!isSetupCompleted) {
                    navigateToInitialSetup();
                } else {
                    checkIfSyncRequired();
                }
                initialSetupIfNecessary.removeObservers(getViewLifecycleOwner());
            } else if (booleanResource.isError()) {
                // When setup status can't be read, the error is treated as setup not completed.
                AppLogger.logError(TAG, "Failing to verify if isInitialSetupCompleted [%s]. Proceeding to initial setup.", booleanResource);
                initialSetupIfNecessary.removeObservers(getViewLifecycleOwner());
                navigateToInitialSetup();
            }
        });
    }

    private void navigateToTos() {
        String url = getString(R.string.legal_url);
        final NavController navController = Navigation.findNavController(requireView());
        NavDirections navDirections = UsernameLoginFragmentDirections.actionUsernameLoginFragmentToMobileTosFragment(url, true, true, false, true);
        navController.navigate(navDirections);
    }

    /**
     * Requires a valid numeric account ID and a valid username before opening the forgot-password
     * screen with both.
     */
    private void navigateToForgotPasswordFragment() {
        AppLogger.logInfo(TAG, "navigateToForgotPasswordFragment() called");

        int id;
        try {
            // Text such as "12a" throws NumberFormatException and sets id to -1, which shows the
            // invalid account ID alert below.
            id = Integer.valueOf(mFieldAccountId.getValue());
        } catch (NumberFormatException e) {
            AppLogger.logException(TAG, e, "Failed to parse accountId from input field into an int.");
            id = -1;
        }

        // If the username fails validation, no alert is shown here and nothing navigates.
        if (!mFieldAccountId.validate() || id == -1) {
            AlertDialogs.showAlertMessage(requireActivity(), getString(R.string.invalid_account_id));
        } else if (mFieldUsername.validate()) {
            String username = mFieldUsername.getValue();
            // Navigation is skipped when the view is already gone.
            if (getView() != null)
                NavHostFragment.findNavController(this).navigate(UsernameLoginFragmentDirections.actionUsernameLoginFragmentToForgotPasswordFragment(id, username));
        }

    }

    private void navigateToExpirePasswordFragment() {
        AppLogger.logInfo(TAG, "navigateToExpirePasswordFragment() called");
        int id;
        try {
            id = Integer.valueOf(mFieldAccountId.getValue());
        } catch (NumberFormatException e) {
            AppLogger.logException(TAG, e, "Failed to parse accountId from input field into an int.");
            id = -1;
        }

        // A -1 result shows a generic failure alert; otherwise the current password, account ID
        // and username go to the expired-password screen.
        if (id == -1) {
            AlertDialogs.showAlertMessage(requireActivity(), "Login failed. Try again.");
        } else {
            String password = mFieldPassword.getValue();
            NavDirections directions = UsernameLoginFragmentDirections.actionUsernameLoginFragmentToExpiredPasswordFragment(password, id, mFieldUsername.getValue());
            NavHostFragment.findNavController(this).navigate(directions);
        }
    }

    //Method to check if a sync is required
    private void checkIfSyncRequired() {

        // Completion and "not needed" both dismiss the dialog and open the launch activity, while
        // an error dismisses it, shows the message and leaves the user on the login screen.
        // dismissAllowingStateLoss lets the dismissal go through even after state has been saved.
        SyncDialogFragment dialog = new SyncDialogFragment();
        dialog.setSyncCallbacks(new SyncDialogFragment.SyncCallbacks() {
            @Override
            public void onSyncComplete() {
                dialog.dismissAllowingStateLoss();
                navigateToLaunchActivity();
            }

            @Override
            public void onSyncError(String error) {
                dialog.dismissAllowingStateLoss();
                AppLogger.logInfo(TAG, "onSyncError() :: [%s]", error);
                AlertDialogs.showAlertMessage(requireActivity(), error);
            }

            @Override
            public void onSyncNotNeeded() {
                dialog.dismissAllowingStateLoss();
                navigateToLaunchActivity();
            }
        });
        dialog.show(getActivitySupportFragmentManager(), TAG);
    }

    private void setupForm() {
        AppLogger.logInfo(TAG, "setupForm() called");

        // A new validator is built on each view creation, so it binds to the current field
        // instances.
        mForm = new FormValidator();

        mForm.addItem(mFieldUsername, new MobileNotEmptyValidator());
        mForm.addItem(mFieldPassword, new MobileNotEmptyValidator());

        // The keyboard's Go action on the password field runs the same logIn as the button; other
        // actions fall through.
        mFieldPassword.setImeActionLabel(getString(R.string.login_log_in), EditorInfo.IME_ACTION_GO);
        mFieldPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                logIn();
                return true;
            }
            return false;
        });
    }

    private void logIn() {
        // In offline demo run mode validation is skipped, but the account ID must still parse as
        // an integer before authenticate is called.
        if (AppRunMode.isDemoOffline() || mForm.validate()) {
            hideSoftKeyboard();

            try {
                // For example, "42" becomes 42; a non-numeric value sets an error on the field and
                // authenticate is not called.
                final int accountId = Integer.parseInt(mFieldAccountId.getEditableText().toString());
                mLoginViewModel.authenticate(accountId,
                        mFieldUsername.getEditableText().toString(),
                        mFieldPassword.getEditableText().toString());
            } catch (NumberFormatException e) {
                mFieldAccountId.setError(getString(R.string.error_invalid_accountid));
                AppLogger.logThrowable(TAG, e, "Invalid AccountID could not be parsed. value = [%s]", mFieldAccountId.getEditableText().toString());
            }
        }
    }

    private void onLogoClicked() {
        // Trace from rest: tap 1 sets the count to 0, and quick taps 2 to 5 bring it to 1, 2, 3
        // and 4. At 4 it exceeds 3, so the count resets and the selector opens, which takes five
        // taps each within 500 ms of the one before.
        if ((System.currentTimeMillis() - mLogoLastClick) < 500L) {
            mLogoClickCount++;
            if (mLogoClickCount > 3) {
                mLogoClickCount = 0;
                showServerSelector();
            }
        } else {
            mLogoClickCount = 0;
        }
        // Updated on every tap, so the 500 ms window is measured between consecutive taps, not
        // from the first one.
        mLogoLastClick = System.currentTimeMillis();
    }

    private void showBuildInfoDialog() {
        Context context = requireContext();
        // Shows the device info report; OK or a touch outside the dialog closes it.
        final Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.login_build_info)
                .setMessage(DeviceInfoReporter.buildDeviceInfo(context, true))
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void setupCredentialsTextChangeListeners() {
        // One watcher is shared by all three fields; it tells them apart by comparing the Editable
        // instance with each field's editable text.
        SimpleTextWatcher listener = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                TextInputLayout textLayout = null;
                if (s == mFieldAccountId.getEditableText()) {
                    textLayout = mAccountTextInputLayout;
                } else if (s == mFieldUsername.getEditableText()) {
                    textLayout = mUsernameTextInputLayout;
                } else if (s == mFieldPassword.getEditableText()) {
                    textLayout = mPasswordTextInputLayout;
                }

                if (textLayout != null) {
                    // Non-empty text tints the field's start icon with the accent color, and empty
                    // text restores the default color.
                    if (s.length() > 0) {
                        textLayout.setStartIconTintList(ColorStateList.valueOf(ContextCompat.getColor(requireActivity(),
                                R.color.accent)));
                    } else {
                        textLayout.setStartIconTintList(ColorStateList.valueOf(ContextCompat.getColor(requireActivity(),
                                R.color.drawable_default)));
                    }
                }
            }
        };

        mFieldAccountId.addTextChangedListener(listener);
        mFieldUsername.addTextChangedListener(listener);
        mFieldPassword.addTextChangedListener(listener);
    }

    private void initializeAndSyncOfflineDemoMode() {
        // The view model initializes the demo first, then the app applies the account location
        // from its location data source.
        mLoginViewModel.initializeOfflineDemoMode();
        final PosMobileApp app = PosMobileApp.getInstance();
        app.applyAccountLocation(app.getLocationDataSource());
    }

    private void startOfflineDemoMode() {
        // Resets the app and initializes the demo, then runs the same logIn path as the button
        // using whatever the fields hold.
        mLoginViewModel.resetApp();
        mLoginViewModel.initializeOfflineDemoMode();
        logIn();
    }

    @Override
    public void onClick(View v) {
        // Only the logo is handled here, since that is the one view given this fragment as its
        // click listener.
        if (v == mImageLogo) {
            onLogoClicked();
        }
    }
}
