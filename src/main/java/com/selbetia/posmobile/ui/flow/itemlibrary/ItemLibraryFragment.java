/*
 * Drives a four-level item library browser: categories, then subcategories, then groups, then
 * products. A new product from the navigation arguments is shown in the list of the deepest open
 * level, and that list scrolls to it. Every selection and cached list lives in an activity-scoped
 * ItemLibraryViewModel, so loadContent can rebuild the columns after the fragment resumes or is
 * recreated by replaying the select handlers from the top down. Data requests go to the view
 * model, and their results come back as one-shot events on its LiveData; the observer routes each
 * one by the current mode to the right adapter and cache. On tablets the levels appear side by
 * side, while on phones only one level shows and the up button steps back one level at a time.
 */
package com.selbetia.posmobile.ui.flow.itemlibrary;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.payment2.PermissionMapping;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.posmobile.viewmodel.Event;
import com.vitalpos.posmobile.R;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.content.ContextCompat;

/**
 * The mode is stored in the view model. 0 means only categories show; 1 means a category is
 * selected and its subcategories show; 2 means a subcategory is selected and its groups show; 3
 * means a group is selected and its products show. Each select handler sets its own mode, and each
 * move-here handler sets the mode one level up.
 */
public class ItemLibraryFragment extends MobileFragment<ItemLibraryViewModel> implements View.OnClickListener
{
    private static final String TAG         = ItemLibraryFragment.class.getName();
    /**
     * Parent id used for top-level categories, both when loading them and when opening the
     * create-category screen for one.
     */
    private static final int    NO_PARENT_ID = 0;

    /**
     * mSelectCategoryInstructionContainer and mItemsContainer are null-checked before use, since
     * findViewById returns null when the inflated layout lacks them.
     */
    private ViewGroup            mCategoryContainer, mSubcategoryContainer, mGroupContainer, mItemsContainer, mSelectCategoryInstructionContainer;
    private View                 mBtnAddCategory, mBtnAddSubcategory, mBtnAddGroup;
    /**
     * Each save button is made visible at only one level: mBtnCategorySave in mode 1,
     * mBtnSubcategorySave in mode 2 and mBtnGroupSave in mode 3. The move-here buttons may be
     * null.
     */
    private MaterialButton       mBtnSubcategoryMoveHere, mBtnGroupMoveHere, mBtnCategorySave, mBtnSubcategorySave, mBtnGroupSave;
    private RecyclerView         mCategoryRecyclerView, mSubcategoryRecyclerView, mGroupRecyclerView, mItemsRecyclerView;
    /**
     * One adapter per level, built with level index 0 to 3 in the same order as the modes.
     */
    private ItemLibraryListAdapter mCategoryAdapter, mSubcategoryAdapter, mGroupAdapter, mProductsAdapter;
    private MobileNavigationBar mNavigationBar;

    /**
     * Stays null when the fragment has no arguments. It is handed to the view model and moved
     * between adapters as the deepest open level changes.
     */
    private Product mNewProduct;
    /**
     * Starts false and is filled by checkPermissions; it is read only in
     * startCreateCategoryActivity, which shows a permission message while it is false.
     */
    private AtomicBoolean        mHasInventoryCategoryPermission  = new AtomicBoolean();
    /**
     * Assigned in onViewCreated; loadContent and every handler use it, so none of them may run
     * before that.
     */
    private ItemLibraryViewModel mViewModel;
    @Override
    protected void checkPermissions()
    {
        // The permission lookup runs only under a MobileActivity host; otherwise the flag keeps
        // its false default.
        if (getActivity() instanceof MobileActivity)
        {
            setPermission(PermissionMapping.InventoryAddEditDeactivateCategory, mHasInventoryCategoryPermission);
        }
    }

    /**
     * Factory used in onViewCreated to obtain the view model. The no-argument constructor builds a
     * default one; the other constructor accepts any factory.
     */
    private ViewModelProvider.Factory mViewModelFactory;

    public ItemLibraryFragment()
    {
        super();

        // The default factory wires the view model to the application and its inventory
        // repository.
        mViewModelFactory = new ItemLibraryViewModel.Factory(MobileFragment.getApp(), MobileFragment.getApp().getInventoryRepo());
    }

    public ItemLibraryFragment(ViewModelProvider.Factory vmFactory)
    {
        mViewModelFactory = vmFactory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.item_library_fragment, container, false);

        if (getArguments() != null)
        {
            // Read before setupViews, and later passed to the view model in onViewCreated.
            mNewProduct = ItemLibraryFragmentArgs.fromBundle(getArguments()).getNewProduct();
        }

        setupViews(view);
        return view;
    }

    @Override
    public void onResume() 
    {
        super.onResume();
        // Rebuilds the columns from cached state each time the fragment comes back to the
        // foreground, for example after the create-category screen is popped.
        loadContent();
    }

    /**
     * Restores the screen for the current mode by replaying the select handlers from the top down.
     * Each handler sets its own mode, so the order matters. Trace for mode 2: the category list is
     * set; handleCategorySelected sets mode 1 and shows the cached subcategories;
     * handleSubcategorySelected then sets mode 2, shows groups and moves the new product marker
     * into the group column.
     */
    private void loadContent()
    {
        if (mViewModel.getSelectItemLibraryMode() == 0)
        {
            // Mode 0 needs only the top level: it is requested once, and later calls reuse the
            // cached list.
            if (mViewModel.getCategoryList() == null)
            {
                mViewModel.loadCategories(CategoryType.Category, NO_PARENT_ID);
            }
            else
            {
                mCategoryAdapter.setCategoryList(mViewModel.getCategoryList());
            }
        }
        else if (mViewModel.getSelectItemLibraryMode() == 1)
        {
            mCategoryAdapter.setCategoryList(mViewModel.getCategoryList());
            handleCategorySelected(mViewModel.getSelectedCategory());
        }
        else if (mViewModel.getSelectItemLibraryMode() == 2)
        {
            mCategoryAdapter.setCategoryList(mViewModel.getCategoryList());
            handleCategorySelected(mViewModel.getSelectedCategory());
            handleSubcategorySelected(mViewModel.getSelectedSubcategory());
        }
        else
        {
            mCategoryAdapter.setCategoryList(mViewModel.getCategoryList());
            handleCategorySelected(mViewModel.getSelectedCategory());
            handleSubcategorySelected(mViewModel.getSelectedSubcategory());
            handleGroupSelected(mViewModel.getSelectedGroup());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        
        // Scoped to the activity rather than the fragment, so selections and cached lists outlive
        // this fragment's view and instance.
        mViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(ItemLibraryViewModel.class);
        mViewModel.setNewProduct(mNewProduct);

        setupNavBar();
      
        // Each emission may carry a one-shot event. It is marked handled before any work is done,
        // so a value re-delivered to a new view lifecycle observer does not reopen a dialog or
        // reapply a list.
        mViewModel.getItemLibraryViewHolder().observe(getViewLifecycleOwner(), viewHolder -> {
            List<Category> categories = viewHolder.getCategories();
            Event<ItemLibraryViewModel.ItemLibraryEventType> event = viewHolder.getEvent();
            if((event != null) && !event.isHandled())
            {
                event.setHandled(true);
                ItemLibraryViewModel.ItemLibraryEventType eventType = viewHolder.getEvent().getData();
                switch(eventType)
                {
                    case LOADING:
                        // A non-empty message from the view model is shown in the progress dialog;
                        // a null or empty one falls back to the default dialog.
                        if (event.getMessage() != null && !event.getMessage().isEmpty())
                        {
                            showProgressDialog(event.getMessage());
                        }
                        else
                        {
                            showProgressDialog();
                        }
                        break;  
                    // Every result event first closes the progress dialog that LOADING opened.
                    case CATEGORY_LIST_LOADED:
                        dismissProgressDialog();
                        onCategoryListLoaded(categories);
                        break;
                    case PRODUCTS_LIST_LOADED:
                        dismissProgressDialog();
                        onProductListLoaded(viewHolder);
                        break;
                    case CONNECTION_ERROR:
                        dismissProgressDialog();
                        AlertDialogs.showDefaultConnectionError(requireActivity());
                        break;
                    case ERROR:
                        dismissProgressDialog();
                        AlertDialogs.showOkMessage(requireActivity(), event.getTitle(), event.getMessage());
                        break;
                }
            }
        });

        loadContent();
    }

    /**
     * Sorts the loaded list in place by name, then routes it by mode. The loaded list is always
     * one level below the current selection, so mode 0 fills categories, mode 1 fills
     * subcategories and mode 2 fills groups. String.compareTo is case-sensitive, so "Zinc" sorts
     * before "apple".
     */
    private void onCategoryListLoaded(List<Category> categories)
    {
        Collections.sort(categories, (category1, category2) -> {
            return category1.getName().compareTo(category2.getName());
        });

        switch (mViewModel.getSelectItemLibraryMode())
        {
            case 0:
                mCategoryAdapter.setCategoryList(categories);
                // The same sorted list object is cached, so loadContent can later reuse it without
                // another request.
                mViewModel.setCategoryList(categories);
                break;

            case 1:
                mSubcategoryAdapter.setCategoryList(categories);
                mViewModel.setSubcategoryList(categories);
                // After the subcategories, the products attached directly to the category are
                // fetched or reused for the same column.
                loadProductsAssociatedToCategory(CategoryType.SubCategory);
                break;

            case 2:
                mGroupAdapter.setCategoryList(categories);
                mViewModel.setGroupList(categories);
                loadProductsAssociatedToCategory(CategoryType.Group);
                break;

            // In mode 3 the loaded list is not shown. Instead the selected group's products are
            // requested, and they reach onProductListLoaded.
            case 3:
                ItemLibraryViewModel viewModel = this.mViewModel;
                viewModel.loadProducts(this.mViewModel.getSelectedGroup().getId());
                break;
        }
    }

    /**
     * Fills a column with its child categories plus the products of the parent selection:
     * SubCategory pairs with the selected category's products and Group with the selected
     * subcategory's products. When those products are not cached yet, it requests them, and the
     * PRODUCTS_LIST_LOADED handling completes the column.
     */
    private void loadProductsAssociatedToCategory(CategoryType type) {
        if (type == CategoryType.SubCategory) {
            // The new product marker goes into the subcategory column only while mode 1 is the
            // deepest level; that list then scrolls to the marker's position.
            if (mViewModel.getSelectItemLibraryMode() == 1) {
                mSubcategoryAdapter.setNewProduct(mNewProduct);
                mSubcategoryRecyclerView.scrollToPosition(mSubcategoryAdapter.getNewItemPosition());
            }

            if (mViewModel.getCategoryProductList() == null)
                mViewModel.loadProducts(mCategoryAdapter.getSelectedCategoryId());
            else
                mSubcategoryAdapter.setCategoryList(mViewModel.getSubcategoryList(), mViewModel.getCategoryProductList());
        }
        else if (type == CategoryType.Group) {
            // Moving down to groups removes the marker from the subcategory column, so it appears
            // in only one column.
            if (mViewModel.getSelectItemLibraryMode() == 2) {
                mSubcategoryAdapter.setNewProduct(null);
                mGroupAdapter.setNewProduct(mNewProduct);
                mGroupRecyclerView.scrollToPosition(mGroupAdapter.getNewItemPosition());
            }

            // Uses the subcategory adapter's highlighted id, so the subcategory must already be
            // marked selected there.
            if (mViewModel.getSubcategoryProductList() == null)
                mViewModel.loadProducts(mSubcategoryAdapter.getSelectedCategoryId());
            else
                mGroupAdapter.setCategoryList(mViewModel.getGroupList(), mViewModel.getSubcategoryProductList());
        }
    }

    /**
     * Sorts products by name, caches them at the level that matches the mode, and shows them in
     * the column below the selection. In mode 3 the products column receives the selected group's
     * products.
     */
    private void onProductListLoaded(ItemLibraryViewModel.ItemLibraryViewHolder viewHolder)
    {
        Collections.sort(viewHolder.getProducts(), (pr1, pr2) -> pr1.getProductName().compareTo(pr2.getProductName()));

        switch (mViewModel.getSelectItemLibraryMode())
        {
            case 1:
                mViewModel.setCategoryProductList(viewHolder.getProducts());
                mSubcategoryAdapter.setProductList(viewHolder.getProducts());
                break;
            case 2:
                mViewModel.setSubcategoryProductList(viewHolder.getProducts());
                mGroupAdapter.setProductList(viewHolder.getProducts());
                // Runs the group branch again now that the product list is cached, which rebuilds
                // the group column from groups plus products and scrolls to the marker again.
                loadProductsAssociatedToCategory(CategoryType.Group);
                break;
            case 3:
                mViewModel.setGroupProductList(viewHolder.getProducts());
                mProductsAdapter.setProductList(viewHolder.getProducts());
                break;
        }
    }

    /**
     * Sets the title and two buttons. On tablets there is an up button unless the view model asks
     * to hide it, plus a text Cancel button. On phones the up button always shows, plus a close
     * icon. Both cancel buttons open the same confirmation.
     */
    private void setupNavBar()
    {
        mNavigationBar = getMobileNavBar();
        if(mNavigationBar != null)
        {
            mNavigationBar.setupAndShowTitle(getResources().getString(R.string.item_library_title));
            
            if (TabletUtils.isTablet())
            {
                if (!mViewModel.isHideBackButton() && TabletUtils.isTablet())
                {
                    setupBackNavigation();
                }
                else
                {
                    mNavigationBar.setUpNavigationButtonVisibility(false);
                }
                mNavigationBar.setupAndShowActionExtendedButton(null, getString(R.string.cancel), new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View v) {
                        showCancelDialog();
                    }
                });
            }
            else
            {
                setupBackNavigation();

                final Drawable cancelIcon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_close);
                mNavigationBar.setupAndShowActionIconButton(cancelIcon, new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View v) {
                        showCancelDialog();
                    }
                });
            }
        }
    }

    /**
     * On phones, up steps back one level through the move-here handlers (mode 3 to 2, 2 to 1, 1 to
     * 0), and from mode 0 it pops back to the summary fragment. On tablets it resets the mode to 0
     * before popping, so the next visit starts at the top level.
     */
    private void setupBackNavigation()
    {
        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                if(!TabletUtils.isTablet()) {

                    if (mViewModel.getSelectItemLibraryMode() == 0) {
                        // With inclusive set to false, summary_fragment itself stays on the stack
                        // as the visible destination.
                        Navigation.findNavController(requireView()).popBackStack(R.id.summary_fragment, false);
                    } else if (mViewModel.getSelectItemLibraryMode() == 1) {
                        handleCategoryMoveHere();
                    } else if (mViewModel.getSelectItemLibraryMode() == 2) {
                        handleSubcategoryMoveHereClicked();
                    } else {
                        handleGroupMoveHereClicked();
                    }
                }
                else
                {
                    mViewModel.setSelectItemLibraryMode(0);
                    Navigation.findNavController(requireView()).popBackStack();
                }
            }
        });
    }

    /**
     * Binds all four columns and attaches their adapters. Each save button is bound from the
     * column below the level it saves: btn_sub_category_save to mBtnCategorySave, btn_group_save
     * to mBtnSubcategorySave, and btn_items_save to mBtnGroupSave.
     */
    private void setupViews(View view) {
        mCategoryContainer                 = view.findViewById(R.id.category_container);
        mBtnAddCategory                    = view.findViewById(R.id.btn_add_category);
        mCategoryRecyclerView              = view.findViewById(R.id.category_recyclerView);
        mSelectCategoryInstructionContainer = view.findViewById(R.id.select_category_helper_container);

        mSubcategoryContainer   = view.findViewById(R.id.sub_category_container);
        mBtnAddSubcategory      = view.findViewById(R.id.btn_add_sub_category);
        mBtnSubcategoryMoveHere = view.findViewById(R.id.btn_sub_category_move_here);
        mBtnCategorySave          = view.findViewById(R.id.btn_sub_category_save);
        mSubcategoryRecyclerView  = view.findViewById(R.id.sub_category_recyclerView);

        mGroupContainer     = view.findViewById(R.id.group_container);
        mBtnAddGroup        = view.findViewById(R.id.btn_add_group);
        mBtnGroupMoveHere   = view.findViewById(R.id.btn_group_move_here);
        mBtnSubcategorySave = view.findViewById(R.id.btn_group_save);
        mGroupRecyclerView  = view.findViewById(R.id.group_recyclerView);

        mItemsContainer     = view.findViewById(R.id.item_container);
        mItemsRecyclerView  = view.findViewById(R.id.item_recyclerView);
        mBtnGroupSave       = view.findViewById(R.id.btn_items_save);

        // layout managers
        mCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mSubcategoryRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mGroupRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mItemsRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        // adapters
        mCategoryAdapter = new ItemLibraryListAdapter(requireActivity(), null, 0);
        // Tapping a different category drops the cached subcategory level before selecting the new
        // one. Tapping the already selected category unselects it, which only takes effect on
        // tablets.
        mCategoryAdapter.setOnItemClickListener(position -> {
            Category category = mCategoryAdapter.getCategoryItemByPosition(position);
            if (mCategoryAdapter.getSelectedCategoryId() != category.getId())
            {
                clearSubcategoryList();
                handleCategorySelected(category);
            }
            else
            {
                handleCategoryUnselected();
            }
        });
        mCategoryRecyclerView.setAdapter(mCategoryAdapter);

        mSubcategoryAdapter = new ItemLibraryListAdapter(requireActivity(), null, 1);
        // Same toggle one level down: a different subcategory clears the cached group level first.
        mSubcategoryAdapter.setOnItemClickListener(position -> {
            Category category = mSubcategoryAdapter.getCategoryItemByPosition(position);
            if (mSubcategoryAdapter.getSelectedCategoryId() != category.getId())
            {
                clearGroupList();
                handleSubcategorySelected(category);
            }
            else
            {
                handleSubcategoryUnselected();
            }
        });
        mSubcategoryRecyclerView.setAdapter(mSubcategoryAdapter);

        mGroupAdapter = new ItemLibraryListAdapter(requireActivity(), null, 2);
        // A different group clears the cached product level first; tapping the selected group
        // again unselects it on tablets.
        mGroupAdapter.setOnItemClickListener(position -> {
            Category group = mGroupAdapter.getCategoryItemByPosition(position);
            if (mGroupAdapter.getSelectedCategoryId() != group.getId())
            {
                clearItemList();
                handleGroupSelected(group);
            }
            else
            {
                handleGroupUnselected();
            }
        });
        mGroupRecyclerView.setAdapter(mGroupAdapter);

        // The products column only displays items; no click listener is attached.
        mProductsAdapter = new ItemLibraryListAdapter(requireActivity(), null, 3);
        mItemsRecyclerView.setAdapter(mProductsAdapter);

        // on click listeners
        mBtnAddCategory.setOnClickListener(this);
        mBtnAddSubcategory.setOnClickListener(this);
        mBtnAddGroup.setOnClickListener(this);
        // Listeners for the move-here buttons are attached only when both buttons exist in the
        // inflated layout.
        if (mBtnSubcategoryMoveHere != null && mBtnGroupMoveHere != null)
        {
            mBtnSubcategoryMoveHere.setOnClickListener(this);
            mBtnGroupMoveHere.setOnClickListener(this);
        }
        mBtnCategorySave.setOnClickListener(this);
        mBtnSubcategorySave.setOnClickListener(this);
        mBtnGroupSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (!isClickValid())
        {
            return;
        }

        if (view == mBtnAddCategory) {
            handleAddCategoryClick();
        }
        else if (view == mBtnAddSubcategory) {
            handleAddSubcategoryClick();
        }
        else if (view == mBtnAddGroup) {
            handleAddGroupClick();
        }
        else if (view == mBtnSubcategoryMoveHere) {
            handleSubcategoryMoveHereClicked();
        }
        else if (view == mBtnGroupMoveHere) {
            handleGroupMoveHereClicked();
        }
        else if (view == mBtnCategorySave) {
            mViewModel.setSelectedSubcategory(null);
            mViewModel.setSelectedGroup(null);
            navigateToItemLibrarySummaryFragment();
        }
        else if (view == mBtnSubcategorySave) {
            mViewModel.setSelectedGroup(null);
            navigateToItemLibrarySummaryFragment();
        }
        else if (view == mBtnGroupSave) {
            // Saving in mode 3 keeps all three selections.
            navigateToItemLibrarySummaryFragment();
        }
    }

    /**
     * Yes finishes the host activity, which closes the whole flow and not just this fragment. No
     * passes a null listener.
     */
    private void showCancelDialog()
    {
        AlertDialogs.showAlertWithNegativeColor(
                requireActivity(),
                getString(R.string.confirm),
                getString(R.string.create_product_cancel_confirmation_message),
                getString(R.string.yes),
                (dialog, which) -> requireActivity().finish(),
                getString(R.string.no),
                R.color.text_selector_scarlet,
                null
        );
    }

    /**
     * Phone-only subtitle that names the level of the node shown in the title, drawn in gray.
     */
    private void updateMainNavigationSubtitle(String title) {
        mNavigationBar.setupAndShowSubtitle(title);
        mNavigationBar.setSubtitleColor(getResources().getColor(R.color.gray));
    }

    /**
     * Tablets always show the library title because every column is visible at once. Phones use
     * the selected node's name as the title and its level as the subtitle, so the matching
     * selection must be set before this runs.
     */
    private void updateMainNavigationTitle()
    {
        if (mNavigationBar == null)
        {
            return;
        }

        if(TabletUtils.isTablet())
        {
            mNavigationBar.updateTitle(getResources().getString(R.string.item_library_title));
            return;
        }

        switch (mViewModel.getSelectItemLibraryMode())
        {
            case 0:
                mNavigationBar.updateTitle(getResources().getString(R.string.item_library_title));
                mNavigationBar.setSubtitleVisibility(false);
                break;

            case 1:
                mNavigationBar.updateTitle(mViewModel.getSelectedCategory().getName());
                updateMainNavigationSubtitle(getString(R.string.item_library_category));
                break;

            case 2:
                mNavigationBar.updateTitle(mViewModel.getSelectedSubcategory().getName());
                updateMainNavigationSubtitle(getString(R.string.item_library_subcategory));
                break;

            case 3:
                mNavigationBar.updateTitle(mViewModel.getSelectedGroup().getName());
                updateMainNavigationSubtitle(getString(R.string.item_library_group));
                break;
        }
    }

    /**
     * Returns to the top level: the instruction hint and the category column show. On phones the
     * subcategory column is hidden, and the up button is hidden when the view model asks for that.
     */
    private void showCategoryViews()
    {
        if (mSelectCategoryInstructionContainer != null)
        {
            mSelectCategoryInstructionContainer.setVisibility(View.VISIBLE);
        }

        setViewVisible(mCategoryContainer);

        if (!TabletUtils.isTablet())
        {
            if (mViewModel.isHideBackButton())
            {
                mNavigationBar.setUpNavigationButtonVisibility(false);
            }

            hideSubcategoryViews();
        }
    }

    /**
     * Tablet reset after an unselect: only the category column and the hint stay visible.
     */
    private void showUnselectedCategoryViews()
    {
        if (mSelectCategoryInstructionContainer != null)
        {
            mSelectCategoryInstructionContainer.setVisibility(View.VISIBLE);
        }

        setViewVisible(mCategoryContainer);

        hideSubcategoryViews();
        hideGroupViews();
        hideItemViews();
    }

    private void hideCategoryViews()
    {
        // INVISIBLE keeps the column's space in the layout, unlike GONE, so the other columns do
        // not shift.
        mCategoryContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Entering mode 1: on phones the category column is hidden and the up button appears. Deeper
     * columns and the subcategory move-here button are hidden, and this level's save button shows.
     */
    private void showSubcategoryViews()
    {
        if (!TabletUtils.isTablet())
        {
            mNavigationBar.setUpNavigationButtonVisibility(true);
            hideCategoryViews();
        }

        mSubcategoryContainer.setVisibility(View.VISIBLE);
        hideGroupViews();
        hideItemViews();
        setViewGone(mBtnSubcategoryMoveHere);
        mBtnCategorySave.setVisibility(View.VISIBLE);
    }

    private void hideSubcategoryViews()
    {
        mSubcategoryContainer.setVisibility(View.INVISIBLE);
        mBtnCategorySave.setVisibility(View.INVISIBLE);
        setViewGone(mBtnSubcategoryMoveHere);
    }

    /**
     * Entering mode 2: the group column and the subcategory move-here button show, and the visible
     * save button switches from the subcategory column to the group column.
     */
    private void showGroupViews()
    {
        if (!TabletUtils.isTablet())
        {
            hideSubcategoryViews();
        }

        mGroupContainer.setVisibility(View.VISIBLE);
        mBtnCategorySave.setVisibility(View.INVISIBLE);
        setViewVisible(mBtnSubcategoryMoveHere);
        hideItemViews();
        setViewGone(mBtnGroupMoveHere);
        mBtnSubcategorySave.setVisibility(View.VISIBLE);
    }

    private void hideGroupViews()
    {
        mGroupContainer.setVisibility(View.INVISIBLE);
        mBtnSubcategorySave.setVisibility(View.INVISIBLE);
        setViewGone(mBtnGroupMoveHere);
    }

    /**
     * Entering mode 3: the product column, the group move-here button and the group-level save
     * button show, while the previous level's save button is hidden.
     */
    private void showItemViews()
    {
        if (!TabletUtils.isTablet())
        {
            hideGroupViews();
        }

        setViewVisible(mItemsContainer);
        setViewVisible(mBtnGroupMoveHere);
        mBtnSubcategorySave.setVisibility(View.INVISIBLE);
        mItemsRecyclerView.setVisibility(View.VISIBLE);
        mBtnGroupSave.setVisibility(View.VISIBLE);
    }

    /**
     * Null-safe helpers for views that findViewById may not have found.
     */
    private void setViewVisible(View view)
    {
        if (view != null)
        {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void setViewGone(View view)
    {
        if (view != null)
        {
            view.setVisibility(View.GONE);
        }
    }

    private void hideItemViews()
    {
        // Only the container is null-checked; the recycler and the save button must exist in the
        // layout.
        if (mItemsContainer != null)
        {
            mItemsContainer.setVisibility(View.INVISIBLE);
        }
        mItemsRecyclerView.setVisibility(View.INVISIBLE);
        mBtnGroupSave.setVisibility(View.INVISIBLE);
    }

    /*
     * Remove selected category & its tree below it
     */
    private void handleCategoryUnselected()
    {
        // Phones ignore a tap on the selected category; the up button is how they go back.
        if(!TabletUtils.isTablet()){
            AppLogger.logInfo(TAG, "handleCategoryUnselected() skipping on [Phone]");
            return;
        }

        // An id of -1 means nothing is highlighted; every clear helper uses the same value.
        mCategoryAdapter.setSelectedCategoryId(-1);

        mViewModel.setSelectedCategory(null);
        mViewModel.setSelectedSubcategory(null);
        mViewModel.setSelectedGroup(null);
        mViewModel.setSelectItemLibraryMode(0);

        if (mViewModel.getSelectedGroup() != null)
        {
            clearGroupList();
        }

        if (mViewModel.getSelectedSubcategory() != null)
        {
            clearSubcategoryList();
        }

        showUnselectedCategoryViews();
    }

    /**
     * Forgets the level below a group: it clears the group highlight, the products column and its
     * marker, and the cached group products, so the next group selection requests products again.
     */
    private void clearItemList()
    {
        mGroupAdapter.setSelectedCategoryId(-1);
        mProductsAdapter.setSelectedCategoryId(-1);
        mProductsAdapter.setCategoryList(null);
        mProductsAdapter.setProductList(null);
        mProductsAdapter.setNewProduct(null);
        mViewModel.setGroupProductList(null);
    }

    /**
     * Forgets the group level: it clears the subcategory highlight, the group column and its
     * marker, and the cached groups and subcategory products, so the next subcategory selection
     * requests both again.
     */
    private void clearGroupList()
    {
        mSubcategoryAdapter.setSelectedCategoryId(-1);
        mGroupAdapter.setSelectedCategoryId(-1);
        mGroupAdapter.setCategoryList(null);
        mGroupAdapter.setProductList(null);
        mGroupAdapter.setNewProduct(null);
        mViewModel.setGroupList(null);
        mViewModel.setSubcategoryProductList(null);
    }

    /**
     * Forgets the subcategory level and the category's products, so the next category selection
     * requests both again.
     */
    private void clearSubcategoryList()
    {
        mSubcategoryAdapter.setSelectedCategoryId(-1);
        mSubcategoryAdapter.setCategoryList(null);
        mSubcategoryAdapter.setProductList(null);
        mSubcategoryAdapter.setNewProduct(null);
        mViewModel.setSubcategoryList(null);
        mViewModel.setCategoryProductList(null);
    }

    private void handleCategorySelected(Category category)
    {
        // The category must be non-null, because its id and name are read here.
        AppLogger.logInfo(TAG, "handleCategorySelected():CategoryId=" + category.getId() + ", CategoryName=" + category.getName());
        mViewModel.setSelectItemLibraryMode(1);

        if (mSelectCategoryInstructionContainer != null)
        {
            mSelectCategoryInstructionContainer.setVisibility(View.GONE);
        }

        mViewModel.setSelectedCategory(category);
        mCategoryAdapter.setSelectedCategoryId(category.getId());

        showSubcategoryViews();

        if(mViewModel.getSubcategoryList() == null)
        {
            // The result arrives as CATEGORY_LIST_LOADED while the mode is 1, so
            // onCategoryListLoaded puts it into the subcategory column.
            mViewModel.loadCategories(CategoryType.SubCategory, category.getId());
        }
        else
        {
            mSubcategoryAdapter.setCategoryList(mViewModel.getSubcategoryList());
            loadProductsAssociatedToCategory(CategoryType.SubCategory);
        }

        // The title is updated last because it reads the selection set above.
        updateMainNavigationTitle();
    }

    private void handleCategoryMoveHere()
    {
        // Goes from mode 1 back to the top level: every selection is cleared, along with the
        // cached subcategories and category products. The category list itself stays cached.
        mCategoryAdapter.setSelectedCategoryId(-1);

        mViewModel.setSelectedCategory(null);
        mViewModel.setSelectedSubcategory(null);
        mViewModel.setSelectedGroup(null);
        mViewModel.setSubcategoryList(null);
        mViewModel.setCategoryProductList(null);
        mViewModel.setSelectItemLibraryMode(0);

        showCategoryViews();
        updateMainNavigationTitle();
    }

    private void handleSubcategorySelected(Category category)
    {
        AppLogger.logInfo(TAG, "handleSubcategorySelected():CategoryId = " + category.getId() + ", CategoryName = " + category.getName());
        // Mode 2 counterpart of handleCategorySelected, filling the group column for the given
        // non-null subcategory.
        mViewModel.setSelectItemLibraryMode(2);

        mViewModel.setSelectedSubcategory(category);
        mSubcategoryAdapter.setSelectedCategoryId(category.getId());

        showGroupViews();

        if(mViewModel.getGroupList() == null)
        {
            // The result arrives while the mode is 2, so onCategoryListLoaded puts it into the
            // group column and then loads the subcategory's products.
            mViewModel.loadCategories(CategoryType.Group, category.getId());
        }
        else
        {
            mGroupAdapter.setCategoryList(mViewModel.getGroupList());
            loadProductsAssociatedToCategory(CategoryType.Group);
        }

        updateMainNavigationTitle();
    }

    private void handleSubcategoryUnselected()
    {
        // Tablet-only. It drops the subcategory and group, then re-enters mode 1 through
        // handleCategorySelected, which reuses the still-cached subcategory list.
        if(!TabletUtils.isTablet()){
            AppLogger.logInfo(TAG, "handleSubcategoryUnselected() skipping on [Phone]");
            return;
        }

        mViewModel.setSelectedSubcategory(null);
        mViewModel.setSelectedGroup(null);

        clearGroupList();
        handleCategorySelected(mViewModel.getSelectedCategory());
    }

    /*
     * Select subcategory for new product to be moved into
     */
    private void handleSubcategoryMoveHereClicked()
    {
        // Goes from mode 2 back to mode 1 and places the marker in the subcategory column. The
        // subcategory list stays cached, while the groups and subcategory products are dropped.
        mSubcategoryAdapter.setSelectedCategoryId(-1);
        mSubcategoryAdapter.setNewProduct(mNewProduct);
        mSubcategoryRecyclerView.scrollToPosition(mSubcategoryAdapter.getNewItemPosition());

        mViewModel.setSelectedSubcategory(null);
        mViewModel.setSelectedGroup(null);
        mViewModel.setGroupList(null);
        mViewModel.setSubcategoryProductList(null);
        mViewModel.setSelectItemLibraryMode(1);

        showSubcategoryViews();
        updateMainNavigationTitle();
    }

    private void handleGroupSelected(Category group)
    {
        AppLogger.logInfo(TAG, "handleGroupSelected():CategoryId = " + group.getId() + ", CategoryName = " + group.getName());
        // Entering mode 3: the marker leaves the group column for the products column, and the
        // group's products come from the cache or from a request.
        mViewModel.setSelectItemLibraryMode(3);

        mViewModel.setSelectedGroup(group);
        mGroupAdapter.setSelectedCategoryId(group.getId());
        mGroupAdapter.setNewProduct(null);
        mProductsAdapter.setNewProduct(mNewProduct);

        showItemViews();

        if (mViewModel.getGroupProductList() == null)
        {
            mViewModel.loadProducts(mViewModel.getSelectedGroup().getId());
        }
        else
        {
            mProductsAdapter.setProductList(mViewModel.getGroupProductList());
        }

        updateMainNavigationTitle();
    }

    private void handleGroupUnselected()
    {
        // Tablet-only. It drops the group and its products, then re-enters mode 2 through
        // handleSubcategorySelected, which reuses the cached group list.
        if(!TabletUtils.isTablet()){
            AppLogger.logInfo(TAG, "handleGroupUnselected() skipping on [Phone]");
            return;
        }

        mViewModel.setSelectedGroup(null);

        clearItemList();
        handleSubcategorySelected(mViewModel.getSelectedSubcategory());
    }

    /*
     * Select group for new product to be moved into
     */
    private void handleGroupMoveHereClicked()
    {
        // Goes from mode 3 back to mode 2: the marker shows in the group column, and the cached
        // group products are dropped.
        mGroupAdapter.setSelectedCategoryId(-1);
        mGroupAdapter.setNewProduct(mNewProduct);
        mGroupRecyclerView.scrollToPosition(mGroupAdapter.getNewItemPosition());

        mViewModel.setSelectedGroup(null);
        mViewModel.setGroupProductList(null);
        mViewModel.setSelectItemLibraryMode(2);

        showGroupViews();
        updateMainNavigationTitle();
    }

    /*
     * Start create category activity
     */
    private void handleAddCategoryClick()
    {
        // Dropping the cached categories makes loadContent request a fresh list when the fragment
        // resumes in mode 0, so a newly created category appears.
        mViewModel.setCategoryList(null);
        handleCategoryUnselected();
        startCreateCategoryActivity(CategoryType.Category, NO_PARENT_ID);
    }

    private void handleAddSubcategoryClick()
    {
        // The cache is cleared after unselecting, because handleSubcategoryUnselected reuses it
        // through handleCategorySelected. On return, loadContent replays the category selection
        // and requests the subcategories again.
        handleSubcategoryUnselected();
        mViewModel.setSubcategoryList(null);
        // A category must be selected; its id becomes the parent id.
        startCreateCategoryActivity(CategoryType.SubCategory, mViewModel.getSelectedCategory().getId());
    }

    private void handleAddGroupClick()
    {
        // Same ordering as handleAddSubcategoryClick one level down; a subcategory must be
        // selected, and its id becomes the parent id.
        handleGroupUnselected();
        mViewModel.setGroupList(null);
        startCreateCategoryActivity(CategoryType.Group, mViewModel.getSelectedSubcategory().getId());
    }

    /**
     * Navigates by deep link when the permission flag is set. The path carries "name", the type's
     * toString(), the parent id and "false"; for parent id 12 the third segment is 12. Without the
     * permission, it shows a message built from the lowercased type name.
     */
    private void startCreateCategoryActivity(CategoryType categoryType, int parentId)
    {
        if (mHasInventoryCategoryPermission.get())
        {
            Uri uri = Uri.parse("http://createcategory"
                    + "/name"
                    + "/" + categoryType
                    + "/" + parentId
                    + "/false");
            NavHostFragment.findNavController(this).navigate(uri);
        }
        else
        {
            AlertDialogs.showOkMessage(requireActivity(),
                    getString(R.string.permission_needed),
                    getString(R.string.create_category_permission_denied_message, categoryType.toString().toLowerCase()));
        }
    }

    private void navigateToItemLibrarySummaryFragment()
    {
        // Shared by the three save buttons, each of which first trims the selections below its own
        // level.
        NavHostFragment.findNavController(this).navigate(ItemLibraryFragmentDirections.actionItemLibraryFragmentToItemLibrarySummaryFragment());
    }
}
