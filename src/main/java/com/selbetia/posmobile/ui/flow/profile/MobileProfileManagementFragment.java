/*
 * Shows a list of profile actions supplied by the view model and sends a tapped action to its
 * matching navigation destination. onCreateView inflates the layout, gets the view model from the
 * stored factory, and observes its button list. Each new list rebuilds the RecyclerView's layout
 * manager, spacing decoration and adapter. The fragment is registered as the adapter's listener,
 * so taps come back through onProfileButtonClick. onActivityCreated sets up the navigation bar:
 * the up button closes the activity and a logout button opens a confirmation; both the bar and the
 * list differ between tablets and phones.
 */
package com.selbetia.posmobile.ui.flow.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AccountChangeOption;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.SessionManager;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

import java.util.List;

import androidx.core.content.ContextCompat;

public class MobileProfileManagementFragment extends MobileFragment<ProfileManagementViewModel> implements MobileProfileManagementAdapter.ProfileButtonListener {

    public static final String TAG = MobileProfileManagementFragment.class.getName();

    /**
     * Final, so the view model is always built by the factory fixed at construction; onCreateView
     * is its only reader.
     */
    private final ViewModelProvider.Factory mViewModelFactory;
    private RecyclerView mRecyclerView;

    /**
     * The no-argument constructor builds the default factory from the application's user and
     * config repositories.
     */
    public MobileProfileManagementFragment() {
        mViewModelFactory = new ProfileManagementViewModel.Factory(getApp(), getApp().getUserRepo(), getApp().getConfigRepo());
    }

    /**
     * Lets a caller supply its own factory in place of the default one.
     */
    public MobileProfileManagementFragment(ViewModelProvider.Factory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setupNavigation calls requireActivity and requireContext, so it needs the fragment
        // attached to its activity.
        setupNavigation();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_management_fragment, container, false);
        mRecyclerView = view.findViewById(R.id.profile_items_list);

        // Scoped to this fragment, so a later onCreateView for the same fragment gets the same
        // view model back.
        ProfileManagementViewModel viewModel = new ViewModelProvider(this, mViewModelFactory).get(ProfileManagementViewModel.class);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed; every
        // emission rebuilds the list.
        viewModel.getProfileButtonsLiveData().observe(getViewLifecycleOwner(), buttonsHolder -> setupRecyclerView(buttonsHolder.getMobileProfileButtons()));

        return view;
    }

    @Override
    public void onProfileButtonClick(@NonNull AccountChangeOption accountChangeOption) {
        switch (accountChangeOption) {
            case ChangeEmail:
                NavHostFragment.findNavController(this).navigate(MobileProfileManagementFragmentDirections.actionProfileManagementFragmentToManageEmailFragment());
                break;
            case ChangeName:
                NavHostFragment.findNavController(this).navigate(MobileProfileManagementFragmentDirections.actionProfileManagementFragmentToChangeNameFragment());
                break;
            case ChangePassword:
                NavHostFragment.findNavController(this).navigate(MobileProfileManagementFragmentDirections.actionProfileManagementFragmentToChangePasswordFragment());
                break;
            case ChangePin:
                NavHostFragment.findNavController(this).navigate(MobileProfileManagementFragmentDirections.actionProfileManagementFragmentToManagePinFragment());
                break;
        }
    }

    private void setupNavigation() {
        // With no navigation bar the method returns and no buttons are set up.
        MobileNavigationBar navBar = getMobileNavBar();
        if (navBar == null) {
            return;
        }

        navBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // Up closes the whole hosting activity rather than popping the navigation back
                // stack.
                requireActivity().finish();
            }
        });

        navBar.setupAndShowTitle(getString(R.string.launch_profile));
        navBar.setActionSaveButtonVisibility(false);

        // Tablets get an extended button with an icon and a "log out" label, and phones get an
        // icon-only button; both open the same logout prompt.
        if (TabletUtils.isTablet()) {
            navBar.setupAndShowActionExtendedButton(ContextCompat.getDrawable(requireContext(), R.drawable.ic_menu_logout), getString(R.string.log_out), new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    showLogoutPrompt();
                }
            });
        } else {
            navBar.setupAndShowActionIconButton(ContextCompat.getDrawable(requireContext(), R.drawable.ic_menu_logout), new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    showLogoutPrompt();
                }
            });
        }
    }

    /**
     * Tablets lay the buttons out in a horizontal row with space on the right of each item; phones
     * use a vertical list with space below each item. A new adapter is created on every call.
     */
    private void setupRecyclerView(@NonNull List<AccountChangeOption> mobileProfileButtons) {
        LinearLayoutManager layoutManager;
        RecyclerView.ItemDecoration itemDecoration;

        if (TabletUtils.isTablet()) {
            layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            itemDecoration = new MobileItemSpaceDecoration(getResources().getDimensionPixelSize(R.dimen.profile_items_decoration_space), MobileItemSpaceDecoration.SpacingStyle.RIGHT_ONLY);
        } else {
            layoutManager = new LinearLayoutManager(getContext());
            itemDecoration = new MobileItemSpaceDecoration(getResources().getDimensionPixelSize(R.dimen.profile_items_decoration_space), MobileItemSpaceDecoration.SpacingStyle.BOTTOM_ONLY);
        }

        MobileProfileManagementAdapter adapter = new MobileProfileManagementAdapter(getContext());
        adapter.setListener(this);
        adapter.setItemList(mobileProfileButtons);

        // This method runs on every LiveData emission, so old decorations are removed first;
        // otherwise each emission would add another spacing decoration and the gaps would keep
        // growing.
        while (mRecyclerView.getItemDecorationCount() > 0) {
            mRecyclerView.removeItemDecorationAt(0);
        }
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    private void showLogoutPrompt() {
        // SessionManager.logout runs from the click listener passed to the confirmation dialog,
        // not directly from the button.
        AlertDialogs.showLogoutConfirmation(requireActivity(), (dialog, which) -> SessionManager.logout());
    }
}
