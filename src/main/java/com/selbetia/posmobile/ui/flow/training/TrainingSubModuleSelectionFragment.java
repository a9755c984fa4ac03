/*
 * Shows the training screen: a list of training sub-modules, each of which opens its own
 * sub-module screen, and an optional panel that switches the app into training run mode after a
 * confirmation dialog. onCreate gets an activity-scoped view model and reads two navigation flags
 * from the fragment arguments. onViewCreated then wires the up button, fills the instruction
 * texts, builds the list, and shows the training-mode panel only when neither flag is set and the
 * location repo allows training. The login flag also picks the navigation bar title and is passed
 * on to each sub-module screen, and every move goes through the generated directions class.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.ui.views.MobileNoScrollLayoutManager;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.ViewStyles;
import com.vitalpos.posmobile.R;

import java.util.List;

public class TrainingSubModuleSelectionFragment extends MobileFragment<TrainingSubModuleSelectionViewModel> {

    /**
     * Set in onCreate before any view work, because spanTrainingInstructions and showTrainingMode
     * both read from it during onViewCreated.
     */
    private TrainingSubModuleSelectionViewModel mViewModel;

    private MobileNavigationBar mNavigationBar;
    private RecyclerView mTrainingSubModulesRecyclerView;
    /**
     * Both flags stay false when the fragment has no arguments; either one being true hides the
     * training-mode panel.
     */
    private boolean mNavigatedFromLogin;
    private boolean mNavigatedFromSystemSetup;

    public TrainingSubModuleSelectionFragment() {
    }

    /*-----------------------------------------------------------------------------------
     *  Fragment super class
     ------------------------------------------------------------------------------------*/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The provider is keyed to the activity, so this instance outlives a recreated fragment
        // and is the one other fragments of the same activity get; the factory supplies the
        // application and location repo the constructor needs.
        mViewModel = new ViewModelProvider(requireActivity(),
                new TrainingSubModuleSelectionViewModel.Factory(getApp(), getApp().getLocationRepo()))
                .get(TrainingSubModuleSelectionViewModel.class);

        if (getArguments() != null) {
            // Key names match those written by the directions class, which always writes false for
            // flags that were never set.
            mNavigatedFromLogin = getArguments().getBoolean("navigated_from_login", false);
            mNavigatedFromSystemSetup = getArguments().getBoolean("navigated_from_system_setup", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The result of the super call is dropped; the layout is inflated with attachToRoot false
        // because the fragment manager attaches the returned view itself.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.training_sub_module_selection_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNavigationBar = view.findViewById(R.id.navigation_bar);
        // Must run after mNavigationBar is looked up, since the title helper writes straight to
        // it.
        setNavigationBarTitle();

        // The listener is given the login flag and decides when allowButtonClick runs; then the up
        // action closes the whole activity when hosted by TrainingNavHostActivity, or pops this
        // destination within the nav graph otherwise.
        MobileTrainingOnClickListener listener = new MobileTrainingOnClickListener(mNavigatedFromLogin) {
            @Override
            public void allowButtonClick(View v) {
                if (requireActivity() instanceof TrainingNavHostActivity) {
                    requireActivity().finish();
                } else {
                    NavHostFragment.findNavController(TrainingSubModuleSelectionFragment.this)
                            .navigate(TrainingSubModuleSelectionFragmentDirections.actionTrainingSubModuleSelectionFragmentPop());
                }
            }
        };

        mNavigationBar.setupAndShowUpNavigationButton(listener);

        ViewGroup trainingContainer = view.findViewById(R.id.training_mode_container);
        mTrainingSubModulesRecyclerView = view.findViewById(R.id.training_submodules_recycler_view);

        // Both helpers need mViewModel from onCreate, and the list setup needs the RecyclerView
        // found on the line above.
        spanTrainingInstructions(view);
        setupTrainingSubModuleItems();

        // Visibility is set in both branches, so the result does not depend on the layout's
        // default.
        if (!showTrainingMode()) {
            trainingContainer.setVisibility(View.GONE);
        } else {
            trainingContainer.setVisibility(View.VISIBLE);
        }
    }

    /*-----------------------------------------------------------------------------------
     *  Helpers
     ------------------------------------------------------------------------------------*/
    private void spanTrainingInstructions(View container) {
        // The upper-cased header is the text looked for inside the message, where
        // applyStyleToMatch gives it the title's font style.
        String instructionTitle = getString(R.string.training_mode_prompt_header)
                .toUpperCase();
        TextView practiceTakingOrders = container.findViewById(R.id.txt_training_module_title);
        TextView message = container.findViewById(R.id.training_module_message);
        practiceTakingOrders.setText(getString(R.string.training_module_practice_taking_orders,
                mViewModel.getOrderTypeStringPlural()));
        message.setText(getString(R.string.training_module_explore_platform,
                mViewModel.getOrderTypeStringPlural()));
        // Takes the style (bold, italic or plain) of the title TextView's current typeface to
        // reuse on the matched text.
        int fontStyle = practiceTakingOrders.getTypeface().getStyle();
        ViewStyles.applyStyleToMatch(message, fontStyle, instructionTitle);
        container.findViewById(R.id.btn_enter_training_mode).setOnClickListener(v -> {
            // In online demo mode the button only shows a toast, and the confirmation dialog is
            // never opened.
            if (AppRunMode.isDemoOnline()) {
                showDemoFunctionalityDisabledToast();
            } else {
                showTrainingModeDialog();
            }
        });
    }

    private void setupTrainingSubModuleItems() {
        final List<MobileTrainingSubModule> subModules = MobileTrainingSubModule.getSubModules();
        final MobileItemSpaceDecoration itemDecoration =
                new MobileItemSpaceDecoration(requireActivity(), R.dimen.training_submodule_list_item_decoration_space);
        final MobileTrainingSubModuleAdapter trainingSubModuleAdapter = new MobileTrainingSubModuleAdapter(requireActivity(), subModules);

        // Clicks report a position, which is mapped back to a sub-module through the adapter's
        // getItem before navigating.
        trainingSubModuleAdapter.setListener(position ->
                navigateToTrainingSubModule(trainingSubModuleAdapter.getItem(position)));

        mTrainingSubModulesRecyclerView.addItemDecoration(itemDecoration);
        mTrainingSubModulesRecyclerView.setLayoutManager(new MobileNoScrollLayoutManager(requireActivity()));
        mTrainingSubModulesRecyclerView.setAdapter(trainingSubModuleAdapter);
    }

    private boolean showTrainingMode() {
        // Example: opened from login gives false whatever the location allows; opened from neither
        // place with training allowed gives true.
        return !mNavigatedFromLogin && !mNavigatedFromSystemSetup && mViewModel.isTrainingModeAllowed();
    }

    /*-----------------------------------------------------------------------------------
     *  Navigation Bar
     ------------------------------------------------------------------------------------*/
    private void setNavigationBarTitle() {
        if (mNavigatedFromLogin) {
            mNavigationBar.setupAndShowTitle(getString(R.string.training_see_the_app_title));
        } else {
            mNavigationBar.setupAndShowTitle(getString(R.string.training));
        }
    }

    /*-----------------------------------------------------------------------------------
     *  Show Training Mode Prompt
     ------------------------------------------------------------------------------------*/
    private void showTrainingModeDialog() {
        AlertDialogs.showDialogFragment(requireActivity(),
                getString(R.string.training_mode_prompt_header),
                getString(R.string.training_mode_entry_prompt_message_body),
                getString(R.string.ok),
                (dialog, which) -> {
                    // The run mode is set before navigating, so it is already in effect when the
                    // launch destination starts.
                    AppRunMode.setRunTimeMode(AppRunMode.RunMode.TRAINING);
                    startLaunchActivity();
                },
                getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss());
    }

    /*-----------------------------------------------------------------------------------
     * Training Module Navigation
     ------------------------------------------------------------------------------------*/
    private void navigateToTrainingSubModule(MobileTrainingSubModule module) {
        TrainingSubModuleSelectionFragmentDirections.ActionTrainingNavHostFragmentToTrainingSubModuleFragment directions =
                TrainingSubModuleSelectionFragmentDirections.actionTrainingNavHostFragmentToTrainingSubModuleFragment(module);
        // Only the login flag is forwarded; show_done_button and navigated_from_system_setup stay
        // unset, so getArguments writes false for them.
        directions.setNavigatedFromLogin(mNavigatedFromLogin);
        NavHostFragment.findNavController(this).navigate(directions);
    }

    /* -----------------------------------------------------------------------------------
     *  Navigation
     * -----------------------------------------------------------------------------------*/
    private void startLaunchActivity() {
        NavHostFragment
                .findNavController(this)
                .navigate(TrainingSubModuleSelectionFragmentDirections.actionTrainingSubModuleSelectionFragmentToLaunchActivity());
    }

}
