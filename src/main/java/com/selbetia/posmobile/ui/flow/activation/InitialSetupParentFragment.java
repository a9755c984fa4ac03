/*
 * Hosts the setup steps of choosing a location, a register or an assigned register in a child
 * container, driven by events from an InitialSetupViewModel scoped to the activity. Each
 * view-holder emission records the account locations; then, if its event is unhandled, the event
 * is marked handled and its type decides whether to show the loader, swap a child fragment, show a
 * dialog, go to the summary or return to username login. Register screens go on the child back
 * stack but the location screen does not, so Up from a register screen pops back to location
 * choice only when more than one location exists. Otherwise an exit dialog leads to login with
 * selections cleared.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.login.UsernameLoginFragmentArgs;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.Event;
import com.vitalpos.posmobile.R;

import java.util.List;

public class InitialSetupParentFragment extends MobileFragment<InitialSetupViewModel> {

    private static final String TAG = InitialSetupParentFragment.class.getName();

    private ProgressBar mProgressItems;
    /**
     * Null until the first view-holder emission; its size decides whether Up from a register
     * screen goes back to location choice.
     */
    private List<MobileAccountLocationWrapper> mAccountLocations;
    /**
     * Given by the second constructor or, when null, built from app repositories in onViewCreated.
     */
    private ViewModelProvider.Factory mViewModelFactory;
    private InitialSetupViewModel mViewModel;

    // region Lifecycle Events

    public InitialSetupParentFragment() {
    }

    /**
     * The system recreates fragments through the no-argument constructor, which leaves the factory
     * null so the default one is built.
     */
    public InitialSetupParentFragment(ViewModelProvider.Factory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.initial_setup_parent_fragment, container, false);
        mProgressItems = view.findViewById(R.id.items_progress);

        MobileNavigationBar navigationBar = view.findViewById(R.id.navigation_bar);
        navigationBar.setupAndShowTitle(getString(R.string.initial_setup_content_header_title));
        navigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {

            @Override
            public void allowButtonClick(View view) {
                processSetupBackAction();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stays false when there are no arguments, including after they were cleared on an earlier
        // view creation.
        boolean forceLocationLoad = false;
        if (getArguments() != null) {
            // fromBundle throws IllegalArgumentException if force_location_load is absent, so any
            // bundle given here must carry it.
            forceLocationLoad = InitialSetupParentFragmentArgs.fromBundle(getArguments()).getForceLocationLoad();

            // Arguments are consumed only once.
            setArguments(null);
        }

        if (mViewModelFactory == null) {
            mViewModelFactory = new InitialSetupViewModel.Factory(getApp(),
                    getApp().getRegisterRepo(),
                    getApp().getAccountRepo(),
                    getApp().getUserRepo(),
                    getApp().getLocationRepo());
        }

        // Scoped to the host activity, not this fragment, so the view model and its holder survive
        // this fragment's view being rebuilt.
        mViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(InitialSetupViewModel.class);
        // The view lifecycle owner removes this observer when the view is destroyed, so events do
        // not reach a destroyed view.
        mViewModel.getViewHolder(forceLocationLoad).observe(getViewLifecycleOwner(), viewHolder -> {
            AppLogger.logInfo(TAG, "ViewHolder.onChanged() called with viewHolder = [%s]", viewHolder);
            // A fragment the system makes again gets the loaded locations back from the holder,
            // which keeps them, before the handled check below.
            mAccountLocations = viewHolder.getAccountLocations();
            if (viewHolder.getEvent() == null || viewHolder.getEvent().isHandled()) {
                return;
            }

            Event<InitialSetupEventType> viewHolderEvent = viewHolder.getEvent();
            // Marked handled before acting, so when the same holder is delivered again to a new
            // observer, its dialog or navigation is not repeated.
            viewHolderEvent.setHandled(true);
            switch (viewHolderEvent.getData()) {
                case LOADING:
                    showCustomLoadingIndicator();
                    break;
                case LOCATIONS_LOADED:
                    hideCustomLoadingIndicator();
                    mAccountLocations = viewHolder.getAccountLocations();
                    showSelectLocationFragment();
                    break;
                case REGISTER_LOADED:
                    hideCustomLoadingIndicator();
                    showSelectRegisterFragment(viewHolder.getUnassignedRegisters());
                    break;
                case ASSIGNED_REGISTER_LOADED:
                    hideCustomLoadingIndicator();
                    showAssignedRegisterSelectionFragment();
                    break;
                case NO_LOCATIONS_FOUND:
                    // The loading indicator is left as is because the fragment leaves for login;
                    // only the message is passed, with no title.
                    navigateToLoginWithNoItemsError(null, viewHolder.getEvent().getMessage());
                    break;
                case NO_REGISTERS_FOUND:
                    hideCustomLoadingIndicator();
                    // The holder has locations only once LOCATIONS_LOADED came. Null means no location
                    // step was shown, so there is nowhere to go back to and setup ends at login.
                    // Otherwise a dialog keeps the user here.
                    if (mAccountLocations == null) {
                        navigateToLoginWithNoItemsError(viewHolder.getEvent().getTitle(), viewHolder.getEvent().getMessage());
                    } else if (TextUtils.isEmpty(viewHolderEvent.getTitle())) {
                        AlertDialogs.showAlertMessage(requireActivity(), viewHolderEvent.getMessage());
                    } else {
                        AlertDialogs.showOkMessage(requireActivity(), viewHolderEvent.getTitle(), viewHolderEvent.getMessage());
                    }
                    break;
                case GENERAL_ERROR:
                    hideCustomLoadingIndicator();
                    // TextUtils.isEmpty treats null as empty, so a missing title picks the
                    // message-only alert.
                    if (TextUtils.isEmpty(viewHolderEvent.getTitle())) {
                        AlertDialogs.showAlertMessage(requireActivity(), viewHolderEvent.getMessage());
                    } else {
                        AlertDialogs.showOkMessage(requireActivity(), viewHolderEvent.getTitle(), viewHolderEvent.getMessage());
                    }
                    break;
                case CONNECTION_ERROR:
                    hideCustomLoadingIndicator();
                    AlertDialogs.showDefaultConnectionError(requireActivity());
                    break;
                case REGISTER_SELECTION_SUCCESS:
                    hideCustomLoadingIndicator();
                    // The summary gets two flags that the view model computes at this moment.
                    navigateToSummary();
                    break;

            }
        });
    }

    // endregion

    // region Helper Methods
    private void processSetupBackAction() {
        boolean isViewingRegisters = navigateFromRegisterSelection();
        // For example, on a register screen with three locations the register is cleared and the
        // location list returns; with one location, or on the location screen, the exit dialog is
        // shown instead.
        if (isViewingRegisters && mAccountLocations != null && mAccountLocations.size() > 1) {
            // The selected register is cleared before popping back to the location selection.
            mViewModel.clearSelectedRegister();
            // Popping reverses the register replace transaction, restoring SelectLocationFragment,
            // which was added with no back stack entry.
            getChildFragmentManager().popBackStack();
        } else {
            // Only the yes button acts; no has a null listener, so the dialog just closes.
            showUnsavedChangesDialog((dialog, which) -> navigateToUsernameLoginFragment());
        }
    }

    private boolean navigateFromRegisterSelection() {
        // Either register screen, assigned or unassigned, counts as viewing registers.
        return getChildFragmentManager().findFragmentByTag(SelectAssignedRegisterFragment.TAG) != null
                || getChildFragmentManager().findFragmentByTag(SelectRegisterFragment.TAG) != null;
    }

    private void showCustomLoadingIndicator() {
        if (mProgressItems.getVisibility() != View.VISIBLE) {
            mProgressItems.setVisibility(View.VISIBLE);
        }
    }

    private void hideCustomLoadingIndicator() {
        if (mProgressItems != null) {
            mProgressItems.setVisibility(View.GONE);
        }
    }

    private void showSelectLocationFragment() {
        // Not added to the back stack, so the location step is the base of the child stack and Up
        // there leads to the exit dialog.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container_initial_setup, SelectLocationFragment.newInstance(mAccountLocations), SelectLocationFragment.TAG)
                .commit();
    }

    private void showSelectRegisterFragment(List<MobileRegisterWrapper> registers) {
        // Added to the back stack so processSetupBackAction can pop back to the location step.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container_initial_setup, SelectRegisterFragment.newInstance(registers), SelectRegisterFragment.TAG)
                .addToBackStack(SelectRegisterFragment.TAG)
                .commit();
    }

    private void showAssignedRegisterSelectionFragment() {
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container_initial_setup, new SelectAssignedRegisterFragment(), SelectAssignedRegisterFragment.TAG)
                .addToBackStack(SelectAssignedRegisterFragment.TAG)
                .commit();
    }

    private void navigateToSummary() {
        NavHostFragment
                .findNavController(this)
                .navigate(InitialSetupParentFragmentDirections
                        .actionInitialSetupParentFragmentToSetupSummaryFragment(
                        mViewModel.hasMultipleLocations(),
                        mViewModel.hasMultipleRegisters()));
    }

    private void navigateToUsernameLoginFragment() {
        // Selections are cleared before leaving, so setup starts fresh after the next login.
        mViewModel.clearSelections();

        // No error title or message is passed, unlike navigateToLoginWithNoItemsError.
        Bundle args = new UsernameLoginFragmentArgs.Builder(null, null)
                .setUserLogOut(true)
                .build()
                .toBundle();
        // Popping up to usernameLoginFragment inclusively removes any existing login destination
        // and everything above it, so setup leaves the back stack and a single login copy sits on
        // top.
        NavOptions options = new NavOptions.Builder()
                .setPopUpTo(R.id.usernameLoginFragment, true)
                .build();
        Navigation.findNavController(requireView()).navigate(R.id.usernameLoginFragment, args, options);
    }

    private void navigateToLoginWithNoItemsError(String title, String message) {
        // Same navigation as the exit path, but the login screen receives the event's title and
        // message.
        mViewModel.clearSelections();

        Bundle args = new UsernameLoginFragmentArgs.Builder(title, message)
                .setUserLogOut(true)
                .build()
                .toBundle();
        NavOptions options = new NavOptions.Builder()
                .setPopUpTo(R.id.usernameLoginFragment, true)
                .build();
        Navigation.findNavController(requireView()).navigate(R.id.usernameLoginFragment, args, options);
    }

    private void showUnsavedChangesDialog(DialogInterface.OnClickListener positiveButton) {
        AlertDialogs.showDialogFragment(requireActivity(),
                getString(R.string.initial_setup_content_header_title),
                getString(R.string.initial_setup_exit_dialog_message),
                getString(R.string.yes),
                positiveButton, getString(R.string.no),
                null);
    }

    // endregion
}
