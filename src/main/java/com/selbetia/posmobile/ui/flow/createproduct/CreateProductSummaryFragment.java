/*
 * Shows the last step of product creation: a preview of the name, price and code held in the
 * activity-scoped view model, with rows that lead back to edit each value and a Continue button.
 * On Continue it starts a category lookup in the view model, waits for the answer on the view
 * model's category live data, and then navigates either to the item library or to category
 * creation, passing a new Product built from the entered values. The nav bar offers up navigation
 * back to the code entry screen and a cancel action that, once confirmed, finishes the hosting
 * activity. onViewCreated must fetch the view model and bind the views before syncUi reads them.
 */
package com.selbetia.posmobile.ui.flow.createproduct;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

import java.util.Date;

import androidx.core.content.ContextCompat;

public class CreateProductSummaryFragment extends MobileFragment {
    /**
     * Factory handed to the ViewModelProvider in onViewCreated; the no-argument constructor builds
     * it from the app and its inventory repo, and the test constructor takes one from outside.
     */
    private ViewModelProvider.Factory mViewModelFactory;
    /**
     * Scoped to the activity rather than this fragment, so the same instance is returned to any
     * fragment of that activity and outlives this fragment's view.
     */
    private CreateProductViewModel mViewModel;

    private ImageView mImagePreviewProductHighlight;
    private View mPreviewProductIndicator;
    private TextView mTxtPreviewProductName;
    private TextView mTxtPreviewProductPrice;
    private TextView mTxtPreviewProductCode;
    private View mEditNameContainer;
    private View mEditPriceContainer;
    private View mEditCodeContainer;
    private Button mBtnContinue;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * build its own factory from the application.
     */
    public CreateProductSummaryFragment() {
        mViewModelFactory = new CreateProductViewModel.Factory(
                MobileFragment.getApp(),
                MobileFragment.getApp().getInventoryRepo()
        );
    }

    /**
     * Lets tests supply their own factory instead of the one built from the application.
     */
    @VisibleForTesting
    CreateProductSummaryFragment(@NonNull ViewModelProvider.Factory viewModelFactory) {
        super();
        mViewModelFactory = viewModelFactory;
    }

    private NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    /**
     * The observer is registered before the lookup starts, so a result posted soon after is not
     * missed. It removes itself on the first delivery after the lookup starts, so later values on
     * this shared live data do not navigate again. Live data re-delivers its last value to a new
     * observer while it is being registered; that held result is skipped.
     */
    private void handleContinueClicked() {
        // A one-element array, because the lambda can capture only effectively final locals while
        // this flag must change after the observer is registered.
        final boolean[] lookupStarted = {false};
        mViewModel.getCategoryAvailableLiveData().observe(this, (categoryExistsResource) -> {
            if (!lookupStarted[0]) {
                return;
            }
            // removeObservers(this) detaches every observer this fragment owns on that live data,
            // including any left by earlier Continue presses, not only this lambda.
            mViewModel.getCategoryAvailableLiveData().removeObservers(this);

            // The view model posts only SUCCESS results here, carrying the repo's Boolean: true
            // leads to the item library, false to creating a category first.
            if (categoryExistsResource.data) {
                startItemLibraryActivity();
            } else {
                startCreateCategoryActivity();
            }
        });
        lookupStarted[0] = true;
        // The view model delivers its answer through postValue, which runs on a later main-thread
        // pass, so the answer cannot arrive before this method returns.
        mViewModel.isCategoryAvailable();
    }

    /**
     * Looks up the preview and edit views in the inflated layout; it must run before syncUi, which
     * dereferences every one of these fields.
     */
    private void setupViews(View view) {
        mImagePreviewProductHighlight = view.findViewById(R.id.create_product_summary_product_highlight);
        mPreviewProductIndicator = view.findViewById(R.id.create_product_summary_product_indicator);
        mTxtPreviewProductName = view.findViewById(R.id.create_product_summary_product_name);
        mTxtPreviewProductPrice = view.findViewById(R.id.create_product_summary_product_price);
        mTxtPreviewProductCode = view.findViewById(R.id.create_product_summary_product_code);
        mEditNameContainer = view.findViewById(R.id.edit_name_container);
        mEditPriceContainer = view.findViewById(R.id.edit_price_container);
        mEditCodeContainer = view.findViewById(R.id.edit_code_container);
        mBtnContinue = view.findViewById(R.id.btn_continue);
    }

    /**
     * Ensure the User wants to quit this flow
     */
    private void showCancelConfirmationPrompt() {
        // Finishing the activity also clears the activity-scoped view model, so the entered name,
        // price and code are dropped; the No button gets a null listener and only closes the
        // dialog.
        AlertDialogs.showAlertWithNegativeColor(
                requireActivity(),
                getString(R.string.confirm),
                getString(R.string.create_product_cancel_confirmation_message),
                getString(R.string.yes), (dialog, which) -> {
                    requireActivity().finish();
                },
                getString(R.string.no), R.color.text_selector_scarlet, null);
    }

    /**
     * This user will need to create a category
     */
    private void startCreateCategoryActivity() {
        // The product entered by the user
        Product newProduct = new Product(
                -1,
                mViewModel.getName(),
                mViewModel.getPrice(),
                true,
                new Date(),
                false,
                false,
                false,
                false,
                false,
                null,
                false,
                false,
                true
        );
        // The code goes in through a setter because this constructor call carries none; the id of
        // -1 and the flag values above are passed exactly as written.
        newProduct.setProductCode(mViewModel.getCode());

        // Opens the category creation graph with CategoryType.Category and parent id 0;
        // first_category_creation is never set, so the directions write true for it into the
        // bundle.
        NavHostFragment.findNavController(this).navigate(
                CreateProductSummaryFragmentDirections.actionSummaryFragmentToCreateCategoryNavGraph(
                        CategoryType.Category,
                        0,
                        newProduct
                )
        );
    }

    /**
     * Launches the Item Library activity
     */
    private void startItemLibraryActivity() {
        // The product entered by the user
        Product newProduct = new Product(
                -1,
                mViewModel.getName(),
                mViewModel.getPrice(),
                false,
                new Date(),
                false,
                false,
                false,
                false,
                true,
                null,
                false,
                true,
                true
        );
        // These values match the category path except that the fourth argument is false here and
        // the tenth and thirteenth are true.
        newProduct.setProductCode(mViewModel.getCode());

        // Only the product travels to the item library graph, since that action takes no other
        // argument.
        NavHostFragment.findNavController(this).navigate(
                CreateProductSummaryFragmentDirections.actionSummaryFragmentToItemLibraryNavGraph(
                        newProduct
                )
        );
    }

    /**
     * Runs on every onViewCreated, so the preview reflects whatever the view model holds each time
     * the view is rebuilt.
     */
    private void syncUi() {
        // Make the highlight plum
        ImageViewCompat.setImageTintList(mImagePreviewProductHighlight, ButtonColorStates.createColorsFromResource(requireContext(), R.color.plum));
        mPreviewProductIndicator.setBackgroundColor(getResources().getColor(R.color.plum));

        mTxtPreviewProductName.setText(mViewModel.getName());
        // The BigDecimal price is formatted for LocaleManager's current locale; TextView shows a
        // null name or code as empty text.
        mTxtPreviewProductPrice.setText(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, mViewModel.getPrice()));
        mTxtPreviewProductCode.setText(mViewModel.getCode());

        // Each edit row opens its entry screen through an argument-free action; the value itself
        // stays in the activity-scoped view model and does not travel as an argument.
        mEditNameContainer.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                getNavController().navigate(
                        CreateProductSummaryFragmentDirections.actionProductSummaryToEnterName()
                );
            }
        });

        mEditPriceContainer.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                getNavController().navigate(
                        CreateProductSummaryFragmentDirections.actionProductSummaryToEnterPrice()
                );
            }
        });

        mEditCodeContainer.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                getNavController().navigate(
                        CreateProductSummaryFragmentDirections.actionProductSummaryToEnterCode()
                );
            }
        });

        // Continue only starts the category lookup; navigation waits until the lookup's answer
        // arrives.
        mBtnContinue.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                handleContinueClicked();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.create_product_summary_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetched here rather than in the constructor, because requireActivity() throws until the
        // fragment is attached.
        mViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(CreateProductViewModel.class);

        // Without a nav bar no title, up or cancel control is set up, but the content below is
        // still bound and filled.
        MobileNavigationBar mobileNavBar = getMobileNavBar();
        if (mobileNavBar != null) {
            mobileNavBar.updateTitle(getString(R.string.create_product_summary_title));
            mobileNavBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    // Resets the completion flag, then pops back to the code entry screen, keeping
                    // that screen (inclusive is false) and removing everything above it.
                    mViewModel.setCreationFlowComplete(false);
                    getNavController().popBackStack(R.id.enter_code_fragment, false);
                }
            });

            // Tablets get a text Cancel button and phones a close icon; both lead to the same
            // confirmation prompt.
            if (TabletUtils.isTablet()) {
                mobileNavBar.setupAndShowActionExtendedButton(null, getString(R.string.cancel), R.color.text_normal,
                        new MobileOnClickListener() {
                            @Override
                            public void allowButtonClick(View view) {
                                showCancelConfirmationPrompt();
                            }
                        });
            } else {
                mobileNavBar.setupAndShowActionIconButton(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_close),
                        new MobileOnClickListener() {
                            @Override
                            public void allowButtonClick(View view) {
                                showCancelConfirmationPrompt();
                            }
                        });
            }
        }
        // Views are bound and filled last, after mViewModel is set, because syncUi reads from it.
        setupViews(view);
        syncUi();
    }
}
