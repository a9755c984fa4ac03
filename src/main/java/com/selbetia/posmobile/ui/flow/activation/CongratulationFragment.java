/*
 * Final screen of the setup flow: it shows a completion message, then adapts the remaining tasks
 * to the terminal chosen earlier, read from CurrentTerminalViewModel. onViewCreated builds the
 * activity-scoped view model, finds the views, wires the two action buttons and the title, then
 * observes the selected terminal; each successful result runs setHardwareInfoComponents. A
 * physical terminal shows its image (and on tablets its name and description) and hides the task
 * list, while a virtual or missing terminal shows the hardware setup task instead. The primary
 * button goes to payment training and the secondary to the home screen, and both behave
 * differently in offline demo mode.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.selbetia.posmobile.data.entities.Terminal;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.demo.DemoWelcomeActivity;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.training.MobileTrainingSubModule;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

public class CongratulationFragment extends MobileFragment<CurrentTerminalViewModel> {

    private static final String TAG = CongratulationFragment.class.getName();

    private CurrentTerminalViewModel mCurrentTerminalViewModel;
    private ViewModelProvider.Factory mViewModelFactory;

    private iM3TextView mTxtTakePayments;
    private iM3TextView mTxtHardwareModel;
    private iM3TextView mTxtHardwareDescription;
    private iM3TextView mTxtHardwareSetup;
    private LinearLayout mContainerHardware;
    private ImageView mImgHardware;
    private FrameLayout mContainerDivider;
    private MobileNavigationBar navigationBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setup_congratulation_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The factory is built once per fragment instance and reused when the view is created
        // again. Because the provider is keyed to requireActivity(), it returns the same view
        // model that other fragments of this activity use, so the terminal selected earlier in the
        // flow is available here.
        if (mViewModelFactory == null) {
            mViewModelFactory = new CurrentTerminalViewModel.Factory(getApp(), getApp().getHardwareRepo(), getApp().getConfigRepo());
        }

        mCurrentTerminalViewModel = new ViewModelProvider(requireActivity(), (mViewModelFactory)).get(CurrentTerminalViewModel.class);

        iM3TextView txtComplete = view.findViewById(R.id.complete);
        txtComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_pos_complete), null, null, null);

        mTxtTakePayments = view.findViewById(R.id.take_payments);
        mTxtHardwareModel = view.findViewById(R.id.hardware_model);
        mTxtHardwareDescription = view.findViewById(R.id.hardware_description);
        mTxtHardwareSetup = view.findViewById(R.id.hardware_setup);
        mImgHardware = view.findViewById(R.id.img_hardware);
        mContainerHardware = view.findViewById(R.id.hardware_container);
        mContainerDivider = view.findViewById(R.id.divider_container);
        navigationBar = view.findViewById(R.id.navigation_bar);

        setupActionViews(view);
        updateNavBar();
        // Every emission closes any progress dialog, whatever its status, but only SUCCESS changes
        // the views; other statuses leave the layout as inflated.
        mCurrentTerminalViewModel.getSelectedTerminal().observe(getViewLifecycleOwner(), resource -> {
            dismissProgressDialog();
            switch (resource.status) {
                case SUCCESS:
                    setHardwareInfoComponents(resource.data);
                    break;
            }
        });
    }

    /**
     * Hides the divider and both task rows; it runs when a physical terminal replaces the task
     * list with hardware details.
     */
    private void hideTasks() {
        mContainerDivider.setVisibility(View.GONE);
        mTxtTakePayments.setVisibility(View.GONE);
        mTxtHardwareSetup.setVisibility(View.GONE);
    }

    private void proceedToTrainingMode() {
        // In offline demo mode training is not opened; a dialog with the demo training message is
        // shown instead.
        if (mCurrentTerminalViewModel.isOfflineDemoMode()) {
            showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_training, true);
        } else {
            // Opens the taking-payments training module with the done button shown;
            // navigated_from_login is left unset, so it reaches the destination as false.
            NavHostFragment.findNavController(CongratulationFragment.this)
                    .navigate(CongratulationFragmentDirections.actionCongratulationFragmentToTrainingSubModuleFragment(MobileTrainingSubModule.TAKING_PAYMENTS).setShowDoneButton(true));
        }
    }

    private void setFailedTaskStatus(iM3TextView taskText) {
        taskText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                mCurrentTerminalViewModel.getDrawable(requireContext(), R.drawable.ic_check_mark_medium), null, null, null);
    }

    private void setHardwareInfoComponents(Terminal mSelectedTerminal) {
        // A null terminal falls into the else branch together with virtual terminals.
        if (mSelectedTerminal != null && !mCurrentTerminalViewModel.isVirtualTerminal(mSelectedTerminal)) {
            hideTasks();
            mImgHardware.setBackgroundResource(mCurrentTerminalViewModel.getTerminalDrawable(mSelectedTerminal));
            mContainerHardware.setVisibility(View.VISIBLE);
            mTxtHardwareSetup.setVisibility(View.GONE);

            // Model and description are filled in only on tablets. The null checks cover layouts
            // without these views, logging the problem instead of crashing.
            if (mCurrentTerminalViewModel.isTablet()) {
                if(mTxtHardwareModel != null) {
                    mTxtHardwareModel.setText(mSelectedTerminal.getDisplayName());
                } else {
                    AppLogger.logThrowable(TAG, new IllegalStateException("TextView mTxtHardwareModel is null. Check that correct layout is inflated."), "Unable to display Package Name");
                }

                if(mTxtHardwareDescription != null) {
                    mTxtHardwareDescription.setText(mSelectedTerminal.getDescription());
                } else {
                    AppLogger.logThrowable(TAG, new IllegalStateException("TextView mTxtHardwareDescription is null. Check that correct layout is inflated"), "Unable to display Package Description");
                }
            }
        } else {
            setFailedTaskStatus(mTxtHardwareSetup);
            // For a terminal with no hardware, the payments task switches to the non-payment
            // wording and the hardware setup task becomes visible.
            mTxtTakePayments.setText(R.string.congratulations_take_non_payments);
            mTxtHardwareSetup.setVisibility(View.VISIBLE);
            mContainerHardware.setVisibility(View.GONE);
        }
    }
    private void setupActionViews(View view) {
        Button primary = view.findViewById(R.id.btn_action_positive);
        primary.setText(R.string.congratulation_learn_complete_order);
        primary.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                proceedToTrainingMode();
            }
        });
        Button secondary = view.findViewById(R.id.btn_action_negative);
        secondary.setText(R.string.congratulation_go_home_screen);
        secondary.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                startLaunchActivity();
            }
        });
    }

    private void startLaunchActivity() {
        // Demo mode starts the demo welcome screen and finishes this activity. Otherwise
        // onboarding is recorded as complete before the launch screen starts, and this activity is
        // not finished here.
        if (mCurrentTerminalViewModel.isOfflineDemoMode()) {
            Intent intent = new Intent(requireActivity(), DemoWelcomeActivity.class);
            startActivity(intent);
            requireActivity().finish();
        } else {
            mCurrentTerminalViewModel.setOnBoardingComplete(true);
            Intent intent = new Intent(requireActivity(), MobileLaunchActivity.class);
            startActivity(intent);
        }
    }

    private void updateNavBar() {
        navigationBar.setupAndShowTitle(getString(R.string.congratulation_system_setup));
    }
}
