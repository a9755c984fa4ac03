/*
 * Shows the system setup screen, a list of every SetupStep plus a warning banner, and turns taps
 * into navigation. onActivityCreated builds the view model from the app's repositories.
 * onViewCreated lays the list out horizontally on tablets and vertically otherwise, and registers
 * this fragment as the adapter's callback. Taps on the card reader step or on the warning banner
 * open hardware setup, and the training step opens training unless a demo mode blocks it. Continue
 * marks activation complete through the view model before moving on to the launch activity.
 */
package com.selbetia.posmobile.ui.flow.activation.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.SetupStep;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

import java.util.Arrays;

public class SystemSetupFragment extends MobileFragment<SystemSetupViewModel>
        implements MobileSystemSetupAdapter.SystemSetupButtonCallbacks {

    /**
     * Assigned only in onActivityCreated. navigateToLaunch reads it, so that method relies on this
     * assignment having run before the Continue card is tapped.
     */
    private SystemSetupViewModel mViewModel;


    private void navigateToHardwareSetupNavGraph() {
        // Passes showBackButton as true and a fixed navSource of 990 into the hardware setup
        // graph.
        NavHostFragment.findNavController(this).navigate(
                SystemSetupFragmentDirections.actionSetupSummaryFragmentToHardwareSetupNavGraph(true, 990)
        );

    }

    private void navigateToLaunch() {
        // Runs before the navigate call, so the completion flags and the audit info are set first.
        mViewModel.setActivationComplete();
        NavHostFragment.findNavController(this).navigate(
                SystemSetupFragmentDirections.actionSetupSummaryFragmentToLaunchActivity()
        );
    }

    private void navigateToTrainingNavGraph() {
        // This is a second demo check. onSetupButtonClick already blocks the offline demo, and
        // this check blocks any demo run, showing the same message.
        if (AppRunMode.isDemo()) {
            showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_training, true);

        } else {
            // Both arguments are true: the training graph is told it was reached from system setup
            // and should show a back button.
            NavHostFragment.findNavController(this).navigate(
                    SystemSetupFragmentDirections.actionSystemSetupFragmentToTrainingNavGraph(true, true)
            );
        }
    }

    private void updateNavBar(View view) {
        // Update navigation bar UI
        MobileNavigationBar navigationBar = view.findViewById(R.id.navigation_bar);
        // Sets the shared navigation bar's title to the system setup title string.
        navigationBar.setupAndShowTitle(getString(R.string.system_setup_title));
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment, so ViewModelProvider returns the same
        // instance after a configuration change and calls the factory only when no instance exists
        // yet.
        mViewModel = new ViewModelProvider(this, new SystemSetupViewModel.Factory(
                getApp(),
                getApp().getAccountRepo(),
                getApp().getLocationRepo(),
                getApp().getRegisterRepo(),
                getApp().getConfigRepo()
        )).get(SystemSetupViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.system_setup_fragment, container, false);
    }

    @Override
    public void onSetupButtonClick(SetupStep setupStep) {
        // Any step not matched by these branches produces no action.
        if (setupStep == SetupStep.SetUpCardReader) {
            navigateToHardwareSetupNavGraph();
        }
        else if (setupStep == SetupStep.Training) {
            if (AppRunMode.isDemoOffline()) {
                showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_training, true);

            }
            else {
                navigateToTrainingNavGraph();
            }
        }
        else if (setupStep == SetupStep.Continue) {
            navigateToLaunch();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ConstraintLayout warningLayout = view.findViewById(R.id.system_setup_warning_container);
        // The warning banner is a second way into hardware setup, leading to the same place as the
        // card reader card.
        warningLayout.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                navigateToHardwareSetupNavGraph();
            }
        });

        RecyclerView setupItemsListView = view.findViewById(R.id.system_setup_items_list);
        LinearLayoutManager layoutManager;
        // Tablets scroll the cards sideways with spacing to the right of each card. Phones stack
        // them vertically with spacing below each card.
        if (TabletUtils.isTablet()) {
            layoutManager = new LinearLayoutManager(
                    requireActivity(),
                    RecyclerView.HORIZONTAL,
                    false
            );

            MobileItemSpaceDecoration decoration = new MobileItemSpaceDecoration(getResources().getDimensionPixelSize(R.dimen.system_setup_items_decoration_space), MobileItemSpaceDecoration.SpacingStyle.RIGHT_ONLY);
            setupItemsListView.addItemDecoration(decoration);
        }
        else {
            layoutManager = new LinearLayoutManager(requireActivity());

            MobileItemSpaceDecoration decoration = new MobileItemSpaceDecoration(getResources().getDimensionPixelSize(R.dimen.system_setup_items_decoration_space), MobileItemSpaceDecoration.SpacingStyle.BOTTOM_ONLY);
            setupItemsListView.addItemDecoration(decoration);
        }
        setupItemsListView.setLayoutManager(layoutManager);
        // One card per SetupStep constant, in declaration order, with this fragment receiving the
        // clicks.
        MobileSystemSetupAdapter adapter = new MobileSystemSetupAdapter(requireContext(), this, Arrays.asList(SetupStep.values()));
        setupItemsListView.setAdapter(adapter);

        updateNavBar(view);
    }
}
