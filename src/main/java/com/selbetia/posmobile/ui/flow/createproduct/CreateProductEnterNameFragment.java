/*
 * Collects the product name at the step before price entry and stores it, trimmed, in the
 * activity-scoped CreateProductViewModel. A FormValidator with a not-empty rule gates the continue
 * button, and a failed check shows a toast instead. During the first pass, continuing goes to
 * price entry. After a code has been accepted, editing the name goes back through the summary
 * action.
 */
package com.selbetia.posmobile.ui.flow.createproduct;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

import validation.FormValidator;

public class CreateProductEnterNameFragment extends MobileFragment {

    private CreateProductViewModel mViewModel;
    private ViewModelProvider.Factory mViewModelFactory;

    public CreateProductEnterNameFragment() {
        mViewModelFactory = new CreateProductViewModel.Factory(getApp(), getApp().getInventoryRepo());
    }

    /**
     * Lets a caller in this package supply the view model factory instead of building one from the
     * app's inventory repository.
     */
    CreateProductEnterNameFragment(ViewModelProvider.Factory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }

    private iM3FormTextInputEditText mTxtName;

    private NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.create_product_enter_name_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(mViewModel.getName())) {
            mTxtName.setValue(mViewModel.getName());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Activity scope gives this fragment the same view model instance as the price and code
        // screens.
        mViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(CreateProductViewModel.class);

        // Set up Navigation Bar
        MobileNavigationBar navBar = getMobileNavBar();
        if (navBar != null) {
            navBar.setupAndShowTitle(getString(R.string.create_product_title));

            // Before the flow is complete, the up button hides the keyboard, pops one back-stack
            // entry and hides the extended action button; after completion the up button is hidden
            // instead.
            if(!mViewModel.isCreationFlowComplete()) {
                navBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View view) {
                        dismissSoftKeyboard(requireActivity().getWindow());
                        NavHostFragment.findNavController(CreateProductEnterNameFragment.this).popBackStack();
                        navBar.setActionExtendedButtonVisibility(false);
                    }
                });
            }
            else {
                navBar.setUpNavigationButtonVisibility(false);
            }

            // Tablets get a text Cancel button and phones a close icon; both open the same
            // confirmation prompt.
            if (TabletUtils.isTablet()) {
                navBar.setupAndShowActionExtendedButton(null, getString(R.string.cancel), R.color.text_normal, new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View view) {
                        showCancelConfirmationPrompt();
                    }
                });
            }
            else {
                navBar.setupAndShowActionIconButton(ContextCompat.getDrawable(requireContext(), R.drawable.ic_close), new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View view) {
                        showCancelConfirmationPrompt();
                    }
                });
            }
        }

        mTxtName = view.findViewById(R.id.text_name);

        // A new validator is built each time the view is created, and the click listener below
        // captures it, so it checks the current mTxtName.
        FormValidator form = new FormValidator();
        form.addItem(mTxtName, new MobileNotEmptyValidator());

        Button btnContinue = view.findViewById(R.id.button_continue);
        btnContinue.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // The value is trimmed only after validation passes. The completion flag then
                // picks the next step: on a first pass it goes to price entry, and after a code
                // has been accepted it goes through the summary action.
                if(form.validate()) {
                    dismissSoftKeyboard(requireActivity().getWindow());
                    mViewModel.setName(mTxtName.getValue().trim());

                    if(!mViewModel.isCreationFlowComplete()) {
                        getNavController().navigate(CreateProductEnterNameFragmentDirections.actionEnterNameToEnterPrice());
                    }
                    else {
                        getNavController().navigate(CreateProductEnterNameFragmentDirections.actionEnterNameToSummary());
                    }
                }
                else {
                    showToast(R.string.create_product_enter_name_required, Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Yes finishes the hosting activity and drops everything entered so far; No is given no
     * listener.
     */
    private void showCancelConfirmationPrompt() {
        AlertDialogs.showAlertWithNegativeColor(requireActivity(),
                getString(R.string.confirm),
                getString(R.string.create_product_cancel_confirmation_message),
                getString(R.string.yes),
                (dialog, which) -> requireActivity().finish(),
                getString(R.string.no),
                R.color.text_selector_scarlet,
                null);
    }
}
