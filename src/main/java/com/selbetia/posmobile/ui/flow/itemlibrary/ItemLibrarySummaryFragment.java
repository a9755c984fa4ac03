/*
 * Shows the category, subcategory and group stored in ItemLibraryViewModel, and saves the new
 * product under the most specific of them. The view model comes from an activity-scoped provider.
 * That lets this fragment read selections and the new product set by any other fragment of the
 * same activity. The save is started through createProduct, and its progress and result come back
 * as one-shot events on the view model's LiveData. Those events drive a saving dialog: LOADING
 * shows it, PRODUCT_SAVED advances its status, and errors dismiss it and show an alert. When the
 * dialog's listener is invoked, it clears the activity's view models and pops back to the products
 * association destination.
 */
package com.selbetia.posmobile.ui.flow.itemlibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.selbetia.pos.library.utils.BitmapUtils;
import com.selbetia.posmobile.data.utils.IconGlyphHelper;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobileSavingDialogFragment;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.ProductUtils;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

public class ItemLibrarySummaryFragment extends MobileFragment<ItemLibraryViewModel> {
    private static final String TAG = ItemLibrarySummaryFragment.class.getName();
    private MaterialCardView mBtnItemLibrary;
    private TextView mCategoryLabel;
    private View mCategoryColor;
    private iM3TextView mCategoryIcon;
    private TextView mSubCategoryLabel;
    private View mSubCategoryColor;
    private iM3TextView mSubCategoryIcon;
    private TextView mGroupLabel;
    private View mGroupColor;
    private iM3TextView mGroupIcon;
    private MaterialButton mBtnSave;
    private ItemLibraryViewModel mViewModel;
    /**
     * Null unless given through the package-private constructor; onViewCreated fills in a default
     * built from the app's inventory repository.
     */
    private ViewModelProvider.Factory mViewModelFactory;

    public ItemLibrarySummaryFragment() {
    }

    /**
     * Lets a caller in this package supply the factory that onViewCreated uses instead of the
     * default one.
     */
    ItemLibrarySummaryFragment(ViewModelProvider.Factory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }

    /**
     * Used on connection errors; when no saving dialog is attached, nothing happens.
     */
    private void dismissSavingProductDialog() {
        DialogFragment dialog = getMobileSavingDialogFragment();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Looks the dialog up by tag in the activity's fragment manager instead of keeping a
     * reference, and returns null when no fragment is registered under that tag.
     */
    private MobileSavingDialogFragment getMobileSavingDialogFragment() {
        return (MobileSavingDialogFragment) getActivitySupportFragmentManager().findFragmentByTag(MobileSavingDialogFragment.TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.item_library_summary_fragment, container, false);
        mBtnSave = root.findViewById(R.id.btn_save);
        mBtnItemLibrary = root.findViewById(R.id.item_library_card_view);
        mCategoryLabel = root.findViewById(R.id.category_product_name);
        mSubCategoryLabel = root.findViewById(R.id.subcategory_product_name);
        mGroupLabel = root.findViewById(R.id.group_product_name);
        mCategoryColor = root.findViewById(R.id.category_color_indicator);
        mSubCategoryColor = root.findViewById(R.id.subcategory_color_indicator);
        mGroupColor = root.findViewById(R.id.group_color_indicator);
        mCategoryIcon = root.findViewById(R.id.category_summary_icon);
        mSubCategoryIcon = root.findViewById(R.id.subcategory_summary_icon);
        mGroupIcon = root.findViewById(R.id.group_summary_icon);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mViewModelFactory == null) {
            mViewModelFactory = new ItemLibraryViewModel.Factory(getApp(), getApp().getInventoryRepo());
        }
        // Using requireActivity() as owner returns the same instance to every fragment of this
        // activity; the factory is consulted only when no instance exists yet.
        mViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(ItemLibraryViewModel.class);
        // Cleared each time this view is created; in this class it is set to true only by the item
        // library card's click, right before navigating up.
        mViewModel.setHideBackButton(false);
        setupNavigationBar();
        View categoryViewGroup = view.findViewById(R.id.viewgroup_item_library_summary_category);
        View subCategoryViewGroup = view.findViewById(R.id.viewgroup_item_library_summary_subcategory);
        View groupViewGroup = view.findViewById(R.id.viewgroup_item_library_summary_group);
        // A row is hidden when its selection is null, and the fill-in blocks below use the same
        // null checks, so hidden rows keep their layout defaults.
        categoryViewGroup.setVisibility(mViewModel.getSelectedCategory() != null ? View.VISIBLE : View.GONE);
        subCategoryViewGroup.setVisibility(mViewModel.getSelectedSubcategory() != null ? View.VISIBLE : View.GONE);
        groupViewGroup.setVisibility(mViewModel.getSelectedGroup() != null ? View.VISIBLE : View.GONE);
        mBtnSave.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                saveProduct();
            }
        });
        mBtnItemLibrary.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                mViewModel.setHideBackButton(true);
                Navigation.findNavController(requireView()).navigateUp();
            }
        });
        if (mViewModel.getSelectedCategory() != null) {
            mCategoryLabel.setText(mViewModel.getSelectedCategory().getName());
            // The glyph text is formatted by IconGlyphHelper and drawn in the font asset of its
            // glyph type; the stored colour is passed through BitmapUtils.toOpaqueColor before it
            // becomes the indicator background.
            mCategoryIcon.setText(IconGlyphHelper.getFormattedGlyph(mViewModel.getSelectedCategory().getGlyph()));
            mCategoryIcon.setFont(mViewModel.getSelectedCategory().getGlyphType().fontAsset);
            mCategoryColor.setBackgroundColor(BitmapUtils.toOpaqueColor(mViewModel.getSelectedCategory().getColor()));
        }
        if (mViewModel.getSelectedSubcategory() != null) {
            mSubCategoryLabel.setText(mViewModel.getSelectedSubcategory().getName());
            mSubCategoryIcon.setText(IconGlyphHelper.getFormattedGlyph(mViewModel.getSelectedSubcategory().getGlyph()));
            mSubCategoryIcon.setFont(mViewModel.getSelectedSubcategory().getGlyphType().fontAsset);
            mSubCategoryColor.setBackgroundColor(BitmapUtils.toOpaqueColor(mViewModel.getSelectedSubcategory().getColor()));
        }
        if (mViewModel.getSelectedGroup() != null) {
            mGroupLabel.setText(mViewModel.getSelectedGroup().getName());
            mGroupIcon.setText(IconGlyphHelper.getFormattedGlyph(mViewModel.getSelectedGroup().getGlyph()));
            mGroupIcon.setFont(mViewModel.getSelectedGroup().getGlyphType().fontAsset);
            mGroupColor.setBackgroundColor(BitmapUtils.toOpaqueColor(mViewModel.getSelectedGroup().getColor()));
        }
        // getItemLibraryViewHolder replaces the view model's mediator, so this observer has to
        // exist before createProduct runs; button clicks arrive after onViewCreated returns, which
        // keeps that order.
        mViewModel.getItemLibraryViewHolder().observe(getViewLifecycleOwner(), holder -> {
            Event<ItemLibraryViewModel.ItemLibraryEventType> eventWrapper = holder.getEvent();
            // Skips holders that carry no event and events already consumed by an observer.
            if (eventWrapper != null && !eventWrapper.isHandled()) {
                // Mark event as handled
                eventWrapper.setHandled(true);
                switch (holder.getEvent().getData()) {
                    case LOADING:
                        showSavingProductDialog();
                        break;
                    case PRODUCT_SAVED:
                        // Logs the product returned by the repository, then moves the open saving
                        // dialog from status 0 to 1 instead of closing it.
                        ProductUtils.logProduct(TAG, holder.getSavedProduct());
                        showProductSavedDialog();
                        break;
                    case ERROR:
                        // The view model has already substituted the generic error string when the
                        // repository gave no title.
                        showSavingProductError(eventWrapper.getTitle(), eventWrapper.getMessage());
                        break;
                    case CONNECTION_ERROR:
                        // The view model posts no title or message for this case, so the default
                        // connection alert is shown.
                        AlertDialogs.showDefaultConnectionError(requireActivity());
                        dismissSavingProductDialog();
                        break;
                    // CATEGORY_LIST_LOADED and PRODUCTS_LIST_LOADED end here and are dropped,
                    // already marked handled above.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Uses the deepest selection: the group if set, else the subcategory, else the category. With
     * no group, subcategory id 12 and category id 3, the product is created under 12.
     */
    private void saveProduct() {
        int categoryId;
        if (mViewModel.getSelectedGroup() != null) {
            categoryId = mViewModel.getSelectedGroup().getId();
        } else if (mViewModel.getSelectedSubcategory() != null) {
            categoryId = mViewModel.getSelectedSubcategory().getId();
        } else if (mViewModel.getSelectedCategory() != null) {
            categoryId = mViewModel.getSelectedCategory().getId();
        } else {
            // Reached when nothing is selected; -1 goes to createProduct unchanged.
            categoryId = -1;
        }
        mViewModel.createProduct(categoryId);
    }

    private void setupNavigationBar() {
        MobileNavigationBar navBar = getMobileNavBar();
        if (navBar != null) {
            navBar.updateTitle(getString(R.string.item_library_summary_title));
            navBar.setSubtitleVisibility(false);
            // The toolbar's up button only navigates up; it leaves the hide-back-button flag
            // untouched.
            navBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    Navigation.findNavController(requireView()).navigateUp();
                }
            });
        }
    }

    private void showProductSavedDialog() {
        if (getMobileSavingDialogFragment() != null) {
            getMobileSavingDialogFragment().updateStatus(1);
        }
    }

    /**
     * Creates a new dialog on each call and registers it under MobileSavingDialogFragment.TAG,
     * which is how getMobileSavingDialogFragment later finds it for status updates and dismissal.
     */
    private void showSavingProductDialog() {
        MobileSavingDialogFragment dialog = MobileSavingDialogFragment.newInstance(getString(R.string.item_library_item));
        // Status 0 is set before showing; showProductSavedDialog later changes it to 1.
        dialog.updateStatus(0);
        dialog.setListener(() -> {
            // Clearing the activity's ViewModelStore discards this shared view model and every
            // other activity-scoped one, so later requests build fresh instances; popBackStack
            // with inclusive false leaves the products association destination on top.
            requireActivity().getViewModelStore().clear();
            NavHostFragment.findNavController(this).popBackStack(R.id.tag_products_association_fragment, false);
        });
        dialog.show(getActivitySupportFragmentManager(), MobileSavingDialogFragment.TAG);
    }

    /**
     * Closes any saving dialog first so that only the error alert remains on screen.
     */
    private void showSavingProductError(final String errorTitle, final String errorMessage) {
        DialogFragment savingDialog = getMobileSavingDialogFragment();
        if (savingDialog != null) {
            savingDialog.dismiss();
        }
        AlertDialogs.showErrorIconAlert(requireActivity(), errorTitle, errorMessage);
    }
}
