/*
 * Collects the name for a new category, subcategory or group as one step of a multi-screen flow.
 * onCreateView reads the navigation arguments and builds the views and validator. onViewCreated
 * then obtains the shared CreateCategoryViewModel, copies the arguments into it and configures the
 * navigation bar, and onResume refills the field from the view model. On continue, the validated
 * name goes into the view model and the user moves to the color step, or to the summary when the
 * view model reports the flow complete. Cancel asks for confirmation and then finishes the whole
 * activity.
 */
package com.selbetia.posmobile.ui.flow.createcategory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.posmobile.data.entities.Product;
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

public class CreateCategoryEnterNameFragment extends MobileFragment {

    /**
     * Supplied by the second constructor. When it is null, onViewCreated builds one scoped to the
     * create-category graph's back stack entry, so every screen in that graph shares one view
     * model.
     */
    private ViewModelProvider mViewModelProvider;
    private CreateCategoryViewModel mViewModel;

    private iM3FormTextInputEditText mFldName;

    private FormValidator mForm;

    private CategoryType mCategoryType;
    /**
     * Like the other argument fields, this stays null when the fragment is created without
     * arguments.
     */
    private Integer mParentId;
    private boolean mFirstCategoryCreation;
    private Product mNewProduct;
    /**
     * Chosen from the category type in setupViews, before onViewCreated shows it; stays null if no
     * type was passed.
     */
    private String mNavTitle;

    public CreateCategoryEnterNameFragment() {
    }

    public CreateCategoryEnterNameFragment(ViewModelProvider viewModelProvider) {
        mViewModelProvider = viewModelProvider;
    }

    private NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    /**
     * Only a form that passes the not-empty check advances. The name is stored before navigating
     * so later steps can read it from the shared view model. isCreationFlowComplete picks the next
     * screen: false goes to the color choice and true goes to the summary.
     */
    private void onContinueClicked() {
        if(mForm.validate()){
            dismissSoftKeyboard(requireActivity().getWindow());
            mViewModel.setName(mFldName.getValue());
            if (!mViewModel.isCreationFlowComplete()) {
                getNavController().navigate(CreateCategoryEnterNameFragmentDirections.actionEnterNameFragmentToChooseColorFragment());
            } else {
                getNavController().navigate(CreateCategoryEnterNameFragmentDirections.actionEnterNameFragmentToSummaryFragment());
            }
        } else
            showToast(R.string.create_category_name_required, Toast.LENGTH_LONG);
    }

    private void setupViews(View rootView) {
        View rootLayout = rootView.findViewById(R.id.helper_container);

        mFldName = (iM3FormTextInputEditText) rootView.findViewById(R.id.fld_name);

        MaterialButton btnContinue = (MaterialButton) rootView.findViewById(R.id.btn_continue);

        // Setup form validator
        mForm = new FormValidator();
        mForm.addItem(mFldName, new MobileNotEmptyValidator());

        // The helper container is shown only when creating the first category.
        rootLayout.setVisibility(mFirstCategoryCreation ? View.VISIBLE : View.GONE);

        if (mCategoryType != null) {
            switch (mCategoryType) {
                case Category:
                    mNavTitle = getString(R.string.create_category);
                    break;
                case SubCategory:
                    mNavTitle = getString(R.string.create_sub_category);
                    break;
                case Group:
                    mNavTitle = getString(R.string.create_group);
                    break;
            }
        }

        // Only the keyboard's Go action submits, returning true to consume it; other actions
        // return false and keep their default handling.
        mFldName.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_GO:
                    onContinueClicked();
                    return true;
                default:
                    return false;
            }
        });

        btnContinue.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                onContinueClicked();
            }
        });
    }

    /**
     * Yes finishes the hosting activity, abandoning the flow at whatever step it is on; No passes
     * no listener.
     */
    private void showCancelConfirmationPrompt() {
        AlertDialogs.showAlertWithNegativeColor(requireActivity(), getString(R.string.confirm),
                getString(R.string.create_product_cancel_confirmation_message), getString(R.string.yes),
                (dialog, which) -> requireActivity().finish(), getString(R.string.no), R.color.text_selector_scarlet, null);
    }

    // Life Cycle Callback Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.create_category_enter_name_fragment, container, false);

        // Without arguments the fields keep their defaults: null type and parent, false, and null
        // product.
        if (getArguments() != null) {
            final CreateCategoryEnterNameFragmentArgs args = CreateCategoryEnterNameFragmentArgs.fromBundle(getArguments());
            mCategoryType = args.getCategoryType();
            mParentId = args.getParentId();
            mFirstCategoryCreation = args.getFirstCategoryCreation();
            mNewProduct = args.getNewProduct();
        }

        setupViews(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores a name already held by the shared view model, for example when returning to
        // this screen from a later step. mViewModel is set in onViewCreated, which runs before
        // onResume.
        if (!TextUtils.isEmpty(mViewModel.getName()))
            mFldName.setText(mViewModel.getName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mViewModelProvider == null) {
            ViewModelStore viewModelStore = getNavController().getBackStackEntry(R.id.create_category_nav_graph).getViewModelStore();
            mViewModelProvider = new ViewModelProvider(viewModelStore, new CreateCategoryViewModel.Factory(getApp(), getApp().getInventoryRepo()));
        }

        mViewModel = mViewModelProvider.get(CreateCategoryViewModel.class);

        // Copies the arguments into the view model each time the view is created, overwriting
        // earlier values with this fragment's own.
        mViewModel.setCategoryType(mCategoryType);
        mViewModel.setParentId(mParentId);
        mViewModel.setFirstCategoryCreation(mFirstCategoryCreation);
        mViewModel.setNewProduct(mNewProduct);

        MobileNavigationBar navBar = getMobileNavBar();

        if (navBar != null) {
            navBar.setupAndShowTitle(mNavTitle);

            // Up navigation pops back to the previous screen only while the flow is incomplete;
            // otherwise the up button is hidden.
            if (!mViewModel.isCreationFlowComplete()) {
                navBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View v) {
                        dismissSoftKeyboard(requireActivity().getWindow());
                        getNavController().popBackStack();
                    }
                });
            } else {
                navBar.setUpNavigationButtonVisibility(false);
            }

            // Tablets get a text Cancel button and phones get a close icon, and both lead to the
            // same confirmation.
            if (TabletUtils.isTablet()) {
                navBar.setupAndShowActionExtendedButton(null, getString(R.string.cancel), new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View v) {
                        showCancelConfirmationPrompt();
                    }
                });
            } else {
                navBar.setupAndShowActionIconButton(ContextCompat.getDrawable(requireContext(), R.drawable.ic_close), new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View v) {
                        showCancelConfirmationPrompt();
                    }
                });
            }
        }
    }

}
