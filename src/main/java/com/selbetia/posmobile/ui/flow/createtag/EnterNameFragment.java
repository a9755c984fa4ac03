/*
 * First step of the tag-creation flow, where the user enters a non-empty tag name that is stored
 * in the activity-scoped CreateTagViewModel. Continue leads to the color step, or back to the
 * summary when the model's flow-complete flag is true, so the same screen serves the first pass
 * and the summary's edit-name row. During the first pass the up button finishes the activity. Once
 * the flow is complete the up button is hidden, and the action buttons are hidden in both cases.
 * When the model already holds a name, the field is prefilled with it.
 */
package com.selbetia.posmobile.ui.flow.createtag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.NavController;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.toolkit.ui.form.iM3FormEditText;
import com.vitalpos.posmobile.R;

import validation.FormValidator;

public class EnterNameFragment extends MobileFragment<CreateTagViewModel> {

    private CreateTagViewModel mViewModel;

    private ViewModelProvider.Factory mViewModelFactory;

    public EnterNameFragment() {}

    /**
     * The factory is only stored here. onCreateView builds a fragment-scoped model from it, which
     * onViewCreated then replaces with the activity's model.
     */
    public EnterNameFragment(ViewModelProvider.Factory viewModelFactory) {

        super();

        // keep the given factory; the viewModel instance is created once the fragment is attached
        mViewModelFactory = viewModelFactory;

    }

    private NavController getNavController(){
        return Navigation.findNavController(requireActivity(), R.id.create_tag_nav_host_fragment);
    }

    private void setupNavigation() {

        MobileNavigationBar navBar = getMobileNavBar();

        if (navBar != null) {

            navBar.setupAndShowTitle(getString(R.string.create_tag_title));

            // The flag decides whether leaving the screen is allowed: during the first pass up
            // closes the flow, and after completion the only way out is Continue.
            if (!mViewModel.isCreationFlowComplete()){
                navBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View view) {
                        requireActivity().finish();
                    }
                });
            } else {
                navBar.setUpNavigationButtonVisibility(false);
            }

            // Hides whichever action button the device type would show, so this step has no cancel
            // action.
            if (TabletUtils.isTablet()) {
                navBar.setActionExtendedButtonVisibility(false);
            } else {
                navBar.setActionIconButtonVisibility(false);
            }

        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        setupNavigation();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // initialize viewModel instance using the given factory
        if (mViewModelFactory != null) {
            // Only used until onViewCreated swaps in the activity's model a moment later.
            mViewModel = new ViewModelProvider(this, mViewModelFactory).get(CreateTagViewModel.class);
        }

        // inflate the layout for this fragment
        return inflater.inflate(R.layout.enter_name_fragment, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){

        super.onViewCreated(view, savedInstanceState);

        // initialize view model relative to the activity in order to share data
        // among the fragments from the flow
        mViewModel = new ViewModelProvider(
                requireActivity(),
                new CreateTagViewModel.Factory(
                        getApp(),
                        getApp().getInventoryRepo()
                )
        ).get(CreateTagViewModel.class);

        final iM3FormEditText txtName = (iM3FormEditText) view.findViewById(R.id.text_name);

        // setting up validation form
        final FormValidator form = new FormValidator();
        // The not-empty rule makes validate return false for an empty field, which leads to the
        // toast below.
        form.addItem(txtName, new MobileNotEmptyValidator());

        ((Button) view.findViewById(R.id.button_continue)).setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {

                if(form.validate()) {

                    // hiding the soft keyboard if necessary
                    dismissSoftKeyboard(requireActivity().getWindow());
                    // The name is stored only after validation passes, so an invalid entry leaves
                    // the previous name in the model.
                    mViewModel.setName(txtName.getValue());

                    if (!mViewModel.isCreationFlowComplete()) {
                        getNavController().navigate(EnterNameFragmentDirections.actionEnterNameToChooseColor());
                    } else {
                        getNavController().navigate(EnterNameFragmentDirections.actionEnterNameToSummary());
                    }

                } else {
                    showToast(R.string.create_tag_enter_name_required, Toast.LENGTH_LONG);
                }

            }
        });

        // The prefill is skipped when the stored name is null or empty, so the field keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(mViewModel.getName())){
            txtName.setValue(mViewModel.getName());
        }

    }
}
