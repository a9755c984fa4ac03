/*
 * Runs the screen where a signed-in user creates a PIN. It shows a welcome panel, then asks for
 * the PIN twice through a child keypad fragment, and each finished entry goes to
 * CreatePinViewModel.processPinEntry. The fragment watches one LiveData holder from the view
 * model. Each emission first updates the visible panels and titles for the current mode, then acts
 * once on any pending event: progress dialogs, toasts, alerts, or moving on. Success, skip, and
 * the connection-error fallback all navigate to a destination id taken from the navigation
 * arguments.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.flow.activation.CreatePinViewModel.CreatePinViewHolder;
import com.selbetia.posmobile.ui.flow.pin.MobilePinFragment;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Event;
import com.vitalpos.posmobile.R;

/**
 * The view model is kept in mCreatePinViewModel rather than in the BaseViewModel type parameter,
 * and it is only created in onViewCreated.
 */
public class CreatePinFragment extends MobileFragment<BaseViewModel>
        implements MobilePinFragment.OnPinEnteredListener {
    public static final String TAG = CreatePinFragment.class.getName();

    private Button mBtnSkip;
    private Button mBtnStartOver;
    private CreatePinViewModel mCreatePinViewModel;
    private LinearLayout mContainerCreatePin;
    private LinearLayout mContainerWelcome;
    private TextView mPinPadTopText;
    private MobilePinFragment mMobilePinFragment;
    private MobileNavigationBar mNavigationBar;

    private ViewModelProvider.Factory mViewModelFactory;

    /**
     * The empty constructor is what the framework uses when it recreates the fragment; in that
     * case a default factory is built later.
     */
    public CreatePinFragment() {
    }

    /**
     * Lets a caller supply the view model factory. onViewCreated only builds the default factory
     * when this one is null.
     */
    public CreatePinFragment(ViewModelProvider.Factory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }

    /**
     * The keypad fragment is found in onCreateView and may be absent, so this does nothing when
     * there is no keypad.
     */
    private void clearPinEntries() {
        if (mMobilePinFragment != null) {
            mMobilePinFragment.clearPin();
        }
    }

    /**
     * With no arguments bundle at all, this logs an error and falls back to the launch activity
     * id. If a bundle exists but lacks the key, fromBundle throws IllegalArgumentException
     * instead.
     */
    private int getActivationDestination() {
        int activationDestinationId;
        if (getArguments() != null) {
            CreatePinFragmentArgs createPinFragmentArgs =
                    CreatePinFragmentArgs.fromBundle(getArguments());
            activationDestinationId = createPinFragmentArgs.getActivationDestination();
        } else {
            AppLogger.logError(TAG,
                    "Activation destination was not specified. Defaulting to launch.");
            activationDestinationId = R.id.launch_activity;
        }
        return activationDestinationId;
    }

    /**
     * The view model reuses one holder object, and the old event stays in it. Later emissions,
     * such as the one from resetPinMode, deliver that same event again, so the handled flag keeps
     * each event from being acted on twice.
     */
    private void handleEvents(CreatePinViewHolder viewHolder) {
        if (viewHolder.getEvent() != null && !viewHolder.getEvent().isHandled()) {
            boolean handled = false;
            Event<CreatePinEventType> event = viewHolder.getEvent();
            switch (event.getData()) {
                case LOADING:
                    // A LOADING event built without a message gets the default progress dialog.
                    if (TextUtils.isEmpty(event.getMessage())) {
                        showProgressDialog();
                    } else {
                        showProgressDialog(event.getMessage());
                    }
                    handled = true;
                    break;

                case PIN_SAVING_SUCCESS:
                    dismissProgressDialog();
                    navigateToActivationDestination();
                    handled = true;
                    break;

                // Resetting returns the flow to CREATE and clears the stored first entry, so the
                // user must type both PINs again.
                case PIN_CONFIRMATION_FAILED:
                    mCreatePinViewModel.resetPinMode();
                    showToast(event.getMessage(), Toast.LENGTH_LONG);
                    handled = true;
                    break;

                case PIN_SAVING_FAILED:
                    dismissProgressDialog();
                    mCreatePinViewModel.resetPinMode();
                    AlertDialogs.showInvalidPinAlert(requireActivity());
                    handled = true;
                    break;

                // The view model only builds GENERAL_ERROR events with a message. The titled
                // branch runs only if an event arrives with a non-empty title.
                case GENERAL_ERROR:
                    dismissProgressDialog();
                    mCreatePinViewModel.resetPinMode();
                    if (TextUtils.isEmpty(event.getTitle())) {
                        AlertDialogs.showAlertMessage(requireActivity(), event.getMessage());
                    } else {
                        AlertDialogs.showOkMessage(requireActivity(), event.getTitle(), event.getMessage());
                    }
                    handled = true;
                    break;

                // Unlike the other failures, this one keeps the stored PIN and mode. Retry calls
                // createPin again with the same PIN, and the other button leaves the screen
                // without a PIN.
                case CONNECTION_ERROR:
                    dismissProgressDialog();
                    AlertDialogs.showPinConnectionError(requireActivity(),
                            (dialog, which) -> mCreatePinViewModel.createPin(),
                            (dialog, which) -> navigateToActivationDestination());
                    handled = true;
                    break;

                // Unknown event types stay unhandled, so they are logged again on every later
                // emission.
                default:
                    AppLogger.logDebug(TAG, "received event but was not handled. viewHolder = [%s]",
                            viewHolder);
                    break;
            }
            // This is written for every type, so for the default case the event is marked false
            // again.
            viewHolder.getEvent().setHandled(handled);
        }
    }

    private void navigateToActivationDestination() {
        NavController navController = Navigation.findNavController(requireView());
        navController.navigate(getActivationDestination());
    }

    /**
     * CONFIRM only swaps buttons and the prompt. The create container stays visible because
     * CREATE, which always comes first, already showed it. WELCOME leaves the button visibility as
     * it was.
     */
    private void updateViews(CreatePinViewHolder createPinViewHolder) {
        if (createPinViewHolder.getCurrentMode() != null) {
            switch (createPinViewHolder.getCurrentMode()) {
                case CREATE:
                    mContainerWelcome.setVisibility(View.GONE);
                    mContainerCreatePin.setVisibility(View.VISIBLE);
                    mBtnSkip.setVisibility(View.VISIBLE);
                    mBtnStartOver.setVisibility(View.GONE);
                    mPinPadTopText.setText(getString(R.string.create_pin_enter_new_pin));
                    break;

                case CONFIRM:
                    mBtnSkip.setVisibility(View.GONE);
                    mBtnStartOver.setVisibility(View.VISIBLE);
                    mPinPadTopText.setText(getString(R.string.create_pin_enter_confirm_pin));
                    break;

                case WELCOME:
                    mContainerWelcome.setVisibility(View.VISIBLE);
                    mContainerCreatePin.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }

            // The title is applied for every known mode, after the switch.
            mNavigationBar.setupAndShowTitle(createPinViewHolder.getPinModeTitle());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.create_pin_fragment, container, false);

        mPinPadTopText = view.findViewById(R.id.create_pin_pad_top_text);
        mBtnSkip = view.findViewById(R.id.btn_skip);
        mBtnStartOver = view.findViewById(R.id.btn_start_over);
        mContainerCreatePin = view.findViewById(R.id.create_pin_container);
        mContainerWelcome = view.findViewById(R.id.create_pin_welcome_container);
        mNavigationBar = view.findViewById(R.id.navigation_bar);

        Button btnRed = view.findViewById(R.id.btn_action_negative);
        Button btnGreen = view.findViewById(R.id.btn_action_positive);

        // This one listener serves both skip buttons. It only shows a confirmation alert, and
        // navigation happens from the alert's positive action.
        View.OnClickListener onClickListener = v -> AlertDialogs.showCreatePinSkipAlert(requireActivity(),
                (dialog, which) -> navigateToActivationDestination());

        btnRed.setText(R.string.skip);
        btnRed.setOnClickListener(onClickListener);
        btnGreen.setText(R.string.label_continue);
        // Continue on the welcome panel moves the flow to CREATE through resetPinMode. The
        // start-over button and the image tap use the same reset and clear.
        btnGreen.setOnClickListener((v) -> {
            mCreatePinViewModel.resetPinMode();
            clearPinEntries();
        });

        mBtnSkip.setOnClickListener(onClickListener);
        mBtnStartOver.setOnClickListener((v) -> {
            mCreatePinViewModel.resetPinMode();
            clearPinEntries();
        });

        ImageView imgView = view.findViewById(R.id.create_pin_image_view);
        imgView.setOnClickListener((v) -> {
            mCreatePinViewModel.resetPinMode();
            clearPinEntries();
        });

        FragmentManager fragmentManager = getChildFragmentManager();
        // The keypad is a child fragment declared in the layout, so it is looked up through the
        // child fragment manager, not created here.
        mMobilePinFragment = (MobilePinFragment) fragmentManager.findFragmentById(R.id.pin_fragment);
        if (mMobilePinFragment != null) {
            mMobilePinFragment.setDarkKeypadButtonBackground(true);
            mMobilePinFragment.setOnPinEnteredListener(this);
        }

        return view;
    }

    @Override
    public void onPinEntered(String pin) {
        clearPinEntries();
        mCreatePinViewModel.processPinEntry(pin);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A factory passed to the second constructor wins. Otherwise the view model is built from
        // the application's user and config repositories.
        if(mViewModelFactory == null)
            mViewModelFactory = new CreatePinViewModel.Factory(getApp(),
                getApp().getUserRepo(), getApp().getConfigRepo());

        mCreatePinViewModel = new ViewModelProvider(this, mViewModelFactory).get(CreatePinViewModel.class);
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed even
        // if the fragment lives on. Views are updated before events are handled, so a dialog or
        // navigation sees the new mode already shown.
        mCreatePinViewModel.getCreatePinViewHolder().observe(getViewLifecycleOwner(), viewHolder -> {
            AppLogger.logInfo(TAG, "getCreatePinViewHolder().onChanged() called with createPinEvent = [%s]",
                    viewHolder);

            updateViews(viewHolder);
            handleEvents(viewHolder);
        });
    }
}
