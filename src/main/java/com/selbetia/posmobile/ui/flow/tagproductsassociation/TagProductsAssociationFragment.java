/*
 * Base screen of the association flow, with a list of the tag's products and a list of all
 * products. onViewCreated calls the subclass hooks in a fixed order: view model, the two LiveData
 * observers, the category check. Then it wires the views and creates the saving dialog. The search
 * icon opens the subclass's search screen, the save button calls the subclass's save, and the
 * create-product button opens create-product, depending on category availability and permission.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobileSavingDialogFragment;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.phone.PhoneTagProductsAssociationFragmentDirections;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.tablet.TabletTagProductsAssociationFragmentDirections;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

import app.payment2.PermissionMapping;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * T is the adapter type used for both lists, so a subclass picks one adapter class for the tag
 * list and the all-products list.
 */
public abstract class TagProductsAssociationFragment<T extends BaseTagProductsAssociationProductAdapter> extends MobileFragment {

    protected TextView mTxtTagName;
    protected RecyclerView mListTagProducts;
    protected T mTagProductsAdapter;

    protected RecyclerView mListAllProducts;
    protected T mAllProductsAdapter;

    protected MobileSavingDialogFragment mSavingDialogFragment;

    /**
     * Never set in this class; while false, the create-product button needs the category
     * permission.
     */
    protected boolean mAtLeastOneCategoryAvailable;
    /**
     * Filled by setPermission in checkPermissions and read with get() when the button is clicked,
     * so the value at click time decides.
     */
    private AtomicBoolean mHasInventoryCategoryPermission = new AtomicBoolean();

    private MobileNavigationBar mNavBar;

    // all fragments - navigation
    private NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    private void navigateToCreateProduct() {
        // The search icon is hidden before leaving; setupViews shows it again when this view is
        // created again.
        mNavBar.setActionIconButtonVisibility(false);
        if (TabletUtils.isTablet()) {
            NavHostFragment.findNavController(this).navigate(TabletTagProductsAssociationFragmentDirections.actionTagProductsAssociationFragmentToCreateProductNavGraph2());
        } else {
            NavHostFragment.findNavController(this).navigate(PhoneTagProductsAssociationFragmentDirections.actionTagProductsAssociationFragmentToCreateProductNavGraph());
        }
    }

    @Override
    protected void checkPermissions() {
        setPermission(PermissionMapping.InventoryAddEditDeactivateCategory, mHasInventoryCategoryPermission);

    }

    // all fragments - setup methods
    protected abstract void initializeViewModel();

    protected abstract void checkCategoryAvailability();

    protected abstract void setAvailableProductsLiveDataObserver();

    protected abstract void setTagProductsLiveDataObserver();

    protected abstract void saveTagProductsAssociation();

    /**
     * The saving dialog is dismissed only when it exists and is visible, which covers calls before
     * onViewCreated has created it; the progress dialog is always dismissed.
     */
    protected void dismissProgressViews() {
        if (mSavingDialogFragment != null && mSavingDialogFragment.isVisible()) {
            mSavingDialogFragment.dismiss();
        }
        dismissProgressDialog();
    }

    protected abstract void navigateToSearchFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tag_products_association_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All hooks run before setupViews, so a subclass's observers and category check start
        // before any button here can be pressed.
        initializeViewModel();
        setAvailableProductsLiveDataObserver();
        setTagProductsLiveDataObserver();
        checkCategoryAvailability();

        setupViews(view);

        // Created only after the views are set up; dismissProgressViews allows for it still being
        // null.
        mSavingDialogFragment = MobileSavingDialogFragment.newInstance(getString(R.string.create_product_saving_selections_message));
    }

    protected void setupViews(View view) {
        // set visibility of nav bar items for these screens
        mNavBar = getMobileNavBar();
        if (mNavBar != null) {
            mNavBar.setupAndShowTitle(getString(R.string.create_product_add_item));
            mNavBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    // finish the activity
                    requireActivity().finish();
                }
            });
            mNavBar.setupAndShowActionIconButton(getResources().getDrawable(R.drawable.ic_search), new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    navigateToSearchFragment();
                }
            });
            mNavBar.setActionExtendedButtonVisibility(false);
        }

        ((Button) view.findViewById(R.id.button_create_product)).setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // Categories available: go. None, but the category permission is granted: go. None
                // and no permission: show the permission-needed message instead.
                if (mAtLeastOneCategoryAvailable) {
                    navigateToCreateProduct();
                } else {
                    if (mHasInventoryCategoryPermission.get()) {
                        navigateToCreateProduct();
                    } else {
                        AlertDialogs.showOkMessage(requireActivity(), getString(R.string.permission_needed), getString(R.string.create_item_permission_denied_message));
                    }
                }
            }
        });

        ((Button) view.findViewById(R.id.button_save)).setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                saveTagProductsAssociation();
            }
        });
    }


}
