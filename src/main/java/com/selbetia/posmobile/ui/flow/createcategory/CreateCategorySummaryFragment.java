/*
 * Shows the last step of category creation: a preview of the chosen color, icon glyph and name,
 * read from a CreateCategoryViewModel that is shared across the create-category navigation graph.
 * The same screen has rows that navigate back to edit each choice. Pressing save first observes
 * the view model's creation LiveData and then starts creation. A saving dialog tracks progress; on
 * success the flow navigates onward and the shared view model store is cleared. API, general and
 * connection errors dismiss the dialog and offer a retry that re-enters the same
 * observe-then-create path. onViewCreated must run before any click, because it sets the view
 * model, the category type and the dialog that every handler uses.
 */
package com.selbetia.posmobile.ui.flow.createcategory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.data.model.ChooseIconWrapper;
import com.selbetia.posmobile.data.utils.IconGlyphHelper;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobileSavingDialogFragment;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.ColorTags;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

/**
 * Views are bound in onCreateView, but the view model is resolved only in onViewCreated, so
 * updateViews and the save path depend on that order.
 */
public class CreateCategorySummaryFragment extends MobileFragment<CreateCategoryViewModel>
        implements View.OnClickListener {

    private static final String TAG = CreateCategorySummaryFragment.class.getSimpleName();

    /**
     * Read from the view model in onViewCreated; it titles the summary and the saving dialog,
     * feeds the edit-name arguments and is passed to the warning log in onError.
     */
    private CategoryType mCategoryType;

    private CreateCategoryViewModel mViewModel;
    /**
     * Either handed in through the package-private constructor or built in onViewCreated over
     * mStore.
     */
    private ViewModelProvider mViewModelProvider;
    /**
     * Store of the create_category_nav_graph back stack entry, so every screen of the flow that
     * uses it gets the same view model; stays null when a provider was supplied, in which case
     * onSuccess clears nothing.
     */
    private ViewModelStore mStore;

    // Views
    private MobileSavingDialogFragment mSavingDialogFragment;
    private MaterialButton            mBtnSave;
    private View                      mEditColorContainer, mEditIconContainer, mEditNameContainer;

    // Summary Views
    private iM3TextView                                  mSummaryTitle;
    private View                                         mPreviewColor;
    private iM3TextView                                  mPreviewIcon, mPreviewName;
    private iM3TextView                                  mEditGlyphIcon, mEditName;
    private ImageView mEditColor;

    public CreateCategorySummaryFragment() {
        // Empty Constructor
    }

    /**
     * With a provider supplied here, onViewCreated skips the back stack lookup and uses this
     * provider as is.
     */
    CreateCategorySummaryFragment(ViewModelProvider viewModelProvider) {
        mViewModelProvider = viewModelProvider;
    }

    /**
     * Observes the creation result and starts creating the category.
     */
    private void createCategory() {
        // Registered before mViewModel.createCategory() so the first status is not missed;
        // SUCCESS, both error paths and CONNECTION_ERROR all remove observers, so each retry
        // through this method leaves exactly one active observer.
        mViewModel.getCreateCategoryLiveData().observe(this, resource -> {
            switch (resource.status) {
                case PROGRESS_UPDATE:
                case LOADING:
                    // The isVisible check keeps repeated LOADING or PROGRESS_UPDATE emissions from
                    // showing the same dialog instance again once it is up.
                    if (mSavingDialogFragment != null && !mSavingDialogFragment.isVisible()) {
                        mSavingDialogFragment.show(requireActivity().getSupportFragmentManager(), "saving");
                    }
                    break;
                case SUCCESS:
                    mViewModel.getCreateCategoryLiveData().removeObservers(this);
                    // Audit logging and navigation run only from the dialog's listener, after
                    // updateStatus. A dialog whose show is still pending takes the success status
                    // when its view is created.
                    if (mSavingDialogFragment != null) {
                        mSavingDialogFragment.setListener(() -> {
                            AuditEventLogger.logCategoryCreated(TAG, resource.data,
                                    ColorTags.getColorTagName(getContext(), resource.data.getColor()));
                            onSuccess();
                        });
                        mSavingDialogFragment.updateStatus(1);
                    }
                    break;
                case API_ERROR:
                case GENERAL_ERROR:
                    onError(resource);
                    break;
                case CONNECTION_ERROR:
                    mViewModel.getCreateCategoryLiveData().removeObservers(this);
                    if (mSavingDialogFragment != null) {
                        mSavingDialogFragment.dismiss();
                    }
                    // The retry callback calls this method again, which re-registers the observer
                    // removed above and sends a new create request.
                    AlertDialogs.showConnectionErrorWithRetryOption(requireActivity(), (dialog, which) -> createCategory(), true);
                    break;
                default:
                    break;
            }
        });

        mViewModel.createCategory();
    }

    /**
     * On a first-ever category creation the view model's new product goes on to the item library
     * graph; otherwise the pop is inclusive, so the enter-name fragment is removed and the stack
     * returns to whatever preceded it.
     */
    private void onSuccess() {
        if (mViewModel.isFirstCategoryCreation()) {
            getNavController().navigate(CreateCategorySummaryFragmentDirections
                    .actionCreateCategorySummaryFragmentToItemLibraryNavGraph(mViewModel.getNewProduct()));
        } else {
            // pop back past CreateCategoryEnterName
            NavController navController = getNavController();
            navController.popBackStack(R.id.create_category_enter_name_fragment, true);
        }

        // clear ViewModel
        if (mStore != null) {
            // Drops the flow's shared view model so a later run of the flow starts from fresh
            // state; getNewProduct above is read before this clear.
            mStore.clear();
        }
    }

    /**
     * Handles API and general errors by stopping observation, closing the dialog, logging, then
     * offering Try again or OK; OK has no handler.
     */
    private void onError(Resource<Category> resource) {
        mViewModel.getCreateCategoryLiveData().removeObservers(this);
        if (mSavingDialogFragment != null) {
            mSavingDialogFragment.dismiss();
        }

        // error logging
        AppLogger.logWarning(TAG, "Error encountered while creating a %s; ErrorType = "
                + resource.errorType + ", Message = " + resource.message, mCategoryType);

        // show error
        String errorTitle = TextUtils.isEmpty(resource.title)
          ? getString(R.string.error)
          : resource.title;
        AlertDialogs.showDialogFragment(requireActivity(),
                errorTitle,
                resource.message,
                getString(R.string.try_again),
                (dialog, which) -> {
                    // Dismiss first, then re-run createCategory, which attaches a fresh observer
                    // because the old ones were removed above.
                    dialog.dismiss();
                    createCategory();
                },
                getString(R.string.ok),
                null);
    }

    private NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    /**
     * Binds every view and registers this fragment as the click handler for the three edit rows
     * and the save button; onClick tells them apart by reference identity.
     */
    private void setupViews(View view) {
        // containers
        mEditNameContainer = view.findViewById(R.id.edit_name_container);
        mEditColorContainer = view.findViewById(R.id.edit_color_container);
        mEditIconContainer = view.findViewById(R.id.edit_icon_container);

        mBtnSave = view.findViewById(R.id.btn_save);

        mEditColorContainer.setOnClickListener(this);
        mEditIconContainer.setOnClickListener(this);
        mEditNameContainer.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);

        // Preview of the new category
        mSummaryTitle = view.findViewById(R.id.summary_category_title);
        mPreviewColor = view.findViewById(R.id.preview_category_color);
        mPreviewIcon = view.findViewById(R.id.preview_category_icon);
        mPreviewName = view.findViewById(R.id.preview_category_name);

        // Edit summary of what the category will be.
        mEditColor = view.findViewById(R.id.create_category_summary_color_circle_img);
        mEditGlyphIcon = view.findViewById(R.id.create_category_summary_edit_glyph_icon);
        mEditName = view.findViewById(R.id.create_category_summary_name);
    }

    private void showCancelConfirmationPrompt() {
        // Yes finishes the whole hosting activity instead of popping the graph, so nothing entered
        // in the flow is saved; No has no handler and only closes the prompt.
        AlertDialogs.showAlertWithNegativeColor(requireActivity(),
                getString(R.string.confirm),
                getString(R.string.create_product_cancel_confirmation_message),
                getString(R.string.yes),
                (dialog, which) -> requireActivity().finish(),
                getString(R.string.no),
                R.color.text_selector_scarlet,
                null);
    }

    /**
     * Update the views based on the information from CreateCategoryViewModel
     * Will be called during onViewCreated.
     */
    private void updateViews() {
        String categoryName = mViewModel.getName();
        ChooseIconWrapper wrapper = mViewModel.getIcon();
        int color = mViewModel.getColor();

        // prepare textviews
        mSummaryTitle.setText(mCategoryType.toString());
        // The same color appears twice: as the preview swatch background and as a color filter on
        // the edit row's circle image.
        mPreviewColor.setBackgroundColor(color);
        // Glyph text is formatted and paired with the font asset of its glyph type; the preview
        // and the edit row each set both.
        mPreviewIcon.setText(IconGlyphHelper.getFormattedGlyph(wrapper.getText()));
        mPreviewIcon.setFont(mViewModel.getIcon().getGlyphType().fontAsset);
        mPreviewName.setText(categoryName);

        mEditColor.setColorFilter(color);
        mEditGlyphIcon.setText(IconGlyphHelper.getFormattedGlyph(wrapper.getText()));
        mEditGlyphIcon.setFont(mViewModel.getIcon().getGlyphType().fontAsset);
        mEditName.setText(categoryName);
    }

    @Override
    public void onClick(View v) {
        if (!isClickValid()) {
            return;
        }

        if (v == mEditColorContainer) {
            getNavController().navigate(CreateCategorySummaryFragmentDirections.actionSummaryFragmentToChooseColorFragment());
        } else if (v == mEditIconContainer) {
            getNavController().navigate(CreateCategorySummaryFragmentDirections.actionSummaryFragmentToChooseIconFragment());
        } else if (v == mEditNameContainer) {
            // Unlike the color and icon rows, this one passes arguments: the required category
            // type and parent id, plus the first-creation flag taken from the view model.
            getNavController().navigate(R.id.action_summary_fragment_to_enter_name_fragment,
                    new CreateCategoryEnterNameFragmentArgs.Builder(mCategoryType, mViewModel.getParentId())
                            .setFirstCategoryCreation(mViewModel.isFirstCategoryCreation())
                            .build()
                            .toBundle());
        } else if (v == mBtnSave) {
            createCategory();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.create_category_summary_fragment, container, false);
        setupViews(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an injected provider, the view model is scoped to the create_category_nav_graph
        // back stack entry; getBackStackEntry throws IllegalArgumentException if that graph is not
        // on the back stack.
        if (mViewModelProvider == null) {
            NavBackStackEntry navStackEntry = getNavController().getBackStackEntry(R.id.create_category_nav_graph);
            mStore = navStackEntry.getViewModelStore();
            mViewModelProvider = new ViewModelProvider(mStore, new CreateCategoryViewModel.Factory(getApp(), getApp().getInventoryRepo()));
        }

        mViewModel = mViewModelProvider.get(CreateCategoryViewModel.class);
        mCategoryType = mViewModel.getCategoryType();

        MobileNavigationBar navBar = getMobileNavBar();
        if (navBar != null) {
            // Title
            navBar.updateTitle(getString(R.string.create_category_summary_title));

            // Navigate back to the Choose Icon Fragment
            navBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    // Marks the flow incomplete before popping back to the choose-icon fragment;
                    // that fragment stays on the stack because inclusive is false.
                    mViewModel.setCreationFlowComplete(false);
                    getNavController().popBackStack(R.id.create_category_choose_icon_fragment, false);
                }
            });

            // Close button is different between phones and tablets
            if (TabletUtils.isTablet()) {
                navBar.setupAndShowActionExtendedButton(null, getString(R.string.cancel), new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View view) {
                        showCancelConfirmationPrompt();
                    }
                });
            } else {
                navBar.setupAndShowActionIconButton(ContextCompat.getDrawable(requireContext(), R.drawable.ic_close), new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View view) {
                        showCancelConfirmationPrompt();
                    }
                });
            }
        }

        updateViews();

        // One dialog per view creation, titled with the category type and reused across retries of
        // createCategory.
        mSavingDialogFragment = MobileSavingDialogFragment.newInstance(mCategoryType.toString());
    }
}
