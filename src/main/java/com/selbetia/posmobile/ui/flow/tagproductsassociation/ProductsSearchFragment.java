/*
 * Shows every product in a searchable list so the user can check or uncheck the ones linked to the
 * tag from the navigation arguments. onViewCreated reads that tag, takes a view model scoped to
 * the activity (the same instance the activity's other screens get), subscribes to its two
 * LiveData streams, then calls setupViews, which builds the adapter and starts the product load
 * last. Available-products events fill the adapter, and item clicks go to the view model. Its
 * tag-products events then toggle the item and write the updated list back. Each text change in
 * the search field runs the adapter's filter.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.MobileHalfHorizontalItemDecoration;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.phone.PhoneTagProductsAssociationFragmentArgs;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.phone.PhoneTagProductsAssociationProductAdapter;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.tablet.TabletTagProductsAssociationFragmentArgs;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.tablet.TabletTagProductsAssociationProductAdapter;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.SimpleTextWatcher;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.toolkit.ui.form.iM3FormEditText;
import com.vitalpos.posmobile.R;

import java.util.List;

import validation.FormValidator;

public class ProductsSearchFragment extends MobileFragment<TagProductsAssociationViewModel> {

    private static final String TAG = ProductsSearchFragment.class.getName();

    /**
     * Given to ViewModelProvider in onViewCreated; the no-argument constructor builds the default
     * one, the other constructor lets a caller supply its own.
     */
    private ViewModelProvider.Factory mViewModelFactory;

    private TagProductsAssociationViewModel mViewModel;

    private Tag mSelectedTag;

    private iM3FormEditText mFldSearchProducts;
    private RecyclerView mListAllProducts;
    private BaseTagProductsAssociationProductAdapter<? extends RecyclerView.ViewHolder> mAllProductsAdapter;
    private TextView mLblNoProductsFound;
    /**
     * Becomes true only on PRODUCTS_LIST_LOADED; the search watcher checks it before it clears the
     * field and hides the keyboard.
     */
    private boolean mInitialLoadSuccessful;

    public ProductsSearchFragment() {
        // Default factory built from the application object and its inventory repository.
        mViewModelFactory = new TagProductsAssociationViewModel.Factory(getApp(), getApp().getInventoryRepo());
    }

    public ProductsSearchFragment(ViewModelProvider.Factory mViewModelFactory) {
        this.mViewModelFactory = mViewModelFactory;
    }

    /**
     * Each event is consumed at most once: the handled flag is set before the switch, so a value
     * the LiveData delivers again (for example to a new view observer) does nothing.
     */
    private void handleAvailableProductsLiveDataEvent(TagProductsAssociationViewModel.AvailableProductsViewHolder holder) {
        if (holder.getEvent() != null && !holder.getEvent().isHandled()) {
            holder.getEvent().setHandled(true);
            switch (holder.getEvent().getData()) {
                case LOADING:
                    showProgressDialog();
                    break;
                case PRODUCTS_LIST_LOADED:
                    dismissProgressDialog();
                    mInitialLoadSuccessful = true;
                    // Order matters: load the list, apply the view model's current tag products as
                    // checked items, and only then attach the adapter, so the first bind already
                    // shows the selections.
                    mAllProductsAdapter.setInitialList(holder.getProducts());
                    mAllProductsAdapter.setInitialSelections(mViewModel.getTagProducts());
                    mListAllProducts.setAdapter(mAllProductsAdapter);
                    break;
                case PRODUCT_CHANGED:
                    break;
                case PRODUCT_LIST_UPDATED:
                    break;
                case CONNECTION_ERROR:
                    dismissProgressDialog();
                    // The retry button runs the same initial load again.
                    AlertDialogs.showRetryConnectionError(requireActivity(), (dialog, which) -> mViewModel.initialLoadAllProducts());
                    break;
                case GENERAL_ERROR:
                    dismissProgressDialog();
                    showErrorDialog(holder.getEvent().getTitle(), holder.getEvent().getMessage());
                    break;
                // The progress dialog is dismissed here as well, so an unexpected event after
                // LOADING does not leave it on screen.
                default:
                    dismissProgressDialog();
                    AppLogger.logError(TAG, "Unhandled event type for all products!");
                    break;
            }
        }
    }

    /**
     * Consumed once, like the available-products events; only PRODUCT_ADDED and PRODUCT_REMOVED do
     * any work, and the other named cases are ignored on purpose.
     */
    private void handleTagProductsLiveDataEvent(TagProductsAssociationViewModel.TagProductsViewHolder holder) {
        if (holder.getEvent() != null && !holder.getEvent().isHandled()) {
            holder.getEvent().setHandled(true);
            switch (holder.getEvent().getData()) {
                case LOADING:
                    break;
                case PRODUCTS_LIST_LOADED:
                    break;
                case PRODUCT_ADDED: {
                    Product changedProduct = holder.getChangedProduct();
                    // update the product custom search list
                    mAllProductsAdapter.toggleProductSearchListItem(changedProduct);
                    // update the tag list (add)
                    List<Product> products = holder.getProducts();
                    // The holder's list is changed in place and then sent back. Example: the tag
                    // has [A, B] and the user checks C; the event carries C, the adapter toggles
                    // C, and [A, B, C] goes to updateTagList.
                    products.add(changedProduct);
                    mViewModel.updateTagList(products);
                    break;
                }
                case PRODUCT_REMOVED: {
                    Product changedProduct = holder.getChangedProduct();
                    // update the product custom search list
                    mAllProductsAdapter.toggleProductSearchListItem(changedProduct);
                    // update the tag list (remove)
                    List<Product> products = holder.getProducts();
                    // Uses Product.equals and removes only the first equal entry; if no entry
                    // matches, the list goes back unchanged.
                    products.remove(changedProduct);
                    mViewModel.updateTagList(products);
                    break;
                }
                case PRODUCT_LIST_UPDATED:
                    break;
                case SAVING_LIST_ON_REMOTE_DATA_SOURCE:
                    break;
                case LIST_SAVED_ON_REMOTE_DATA_SOURCE:
                    break;
                case GENERAL_ERROR:
                    break;
                case INITIAL_LIST_CONNECTION_ERROR:
                    break;
                case SAVING_LIST_CONNECTION_ERROR:
                    break;
                default:
                    dismissProgressDialog();
                    AppLogger.logError(TAG, "Unhandled event type for Tag products!");
                    break;
            }
        }
    }

    /**
     * Pops back to the association screen and keeps it (false means not inclusive), so it shows
     * again with the same activity-scoped view model.
     */
    private void navigateBackToAddItemScreen() {
        Navigation.findNavController(requireActivity(), R.id.tag_products_assoc_nav_host_fragment).popBackStack(R.id.tag_products_association_fragment, false);
    }

    /**
     * The adapter is not touched here; its checked state changes only when the view model answers
     * with PRODUCT_ADDED or PRODUCT_REMOVED.
     */
    private void onItemClicked(Product product) {
        mViewModel.changeTagProduct(product);
    }

    private void setupViews(View view) {
        MobileNavigationBar mobileNavBar = getMobileNavBar();
        if (mobileNavBar != null) {
            mobileNavBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    navigateBackToAddItemScreen();
                }
            });
            mobileNavBar.setupAndShowTitle(getString(R.string.create_product_add_item));
            mobileNavBar.setActionIconButtonVisibility(false);
        }

        mFldSearchProducts = view.findViewById(R.id.field_search_products);
        new FormValidator()
            .addItem(mFldSearchProducts, new MobileNotEmptyValidator());
        // Compares the text length before and after each edit to detect deletions.
        mFldSearchProducts.addTextChangedListener(new SimpleTextWatcher() {
            private int mPreviousLength;
            private boolean mReInitializeFilter;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mPreviousLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: editing "abc" to "ab" gives 3 > 2, a deletion. The adapter filter is
                // then flagged to restart, and the list comes back in place of the empty-results
                // label.
                boolean itemRemoved = mPreviousLength > s.length();
                if (itemRemoved) {
                    mReInitializeFilter = true;
                    mLblNoProductsFound.setVisibility(View.GONE);
                    mListAllProducts.setVisibility(View.VISIBLE);
                }
                // count is the number of characters inserted, so 0 means a pure deletion. Example:
                // deleting one character of "abc" leaves "ab", count 0, and once the list has
                // loaded the whole field is cleared.
                if (count == 0 && mInitialLoadSuccessful) {
                    if (mFldSearchProducts.getText() != null) {
                        mFldSearchProducts.getText().clear();
                    }
                    dismissSoftKeyboard(requireActivity().getWindow());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // mReInitializeFilter is never set back to false here, so after the first deletion
                // every later filter call also sets the adapter's flag.
                if (mReInitializeFilter) {
                    mAllProductsAdapter.mReinitializeFilter = true;
                }
                // Runs after every change, including the clear above.
                mAllProductsAdapter.getFilter().filter(s);
            }
        });
        ((MaterialButton) view.findViewById(R.id.button_done)).setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                navigateBackToAddItemScreen();
            }
        });

        mListAllProducts = view.findViewById(R.id.list_all_products);
        mListAllProducts.setVisibility(View.VISIBLE);
        // Tablets get a 4-column grid and phones a vertical list. Both adapters take the same
        // modes and click callback; the second callback swaps the list for the "no products"
        // label.
        if (TabletUtils.isTablet()) {
            mAllProductsAdapter = new TabletTagProductsAssociationProductAdapter(
                    requireContext(),
                    BaseTagProductsAssociationProductAdapter.ViewMode.CHECKABLE,
                    BaseTagProductsAssociationProductAdapter.FunctionMode.SELECT_DESELECT,
                    product -> onItemClicked(product),
                    () -> setupViewsNoProductsFound());
            mListAllProducts.setLayoutManager(new GridLayoutManager(requireContext(), 4));
            mListAllProducts.addItemDecoration(new MobileItemSpaceDecoration(requireContext(), R.dimen.recycler_view_grid_item_decoration_space));
        } else {
            mAllProductsAdapter = new PhoneTagProductsAssociationProductAdapter(
                    requireContext(),
                    BaseTagProductsAssociationProductAdapter.ViewMode.CHECKABLE,
                    BaseTagProductsAssociationProductAdapter.FunctionMode.SELECT_DESELECT,
                    product -> onItemClicked(product),
                    () -> setupViewsNoProductsFound());
            mListAllProducts.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
            mListAllProducts.addItemDecoration(new MobileHalfHorizontalItemDecoration(true, false));
        }

        mLblNoProductsFound = view.findViewById(R.id.lbl_no_items_found);

        // Started last because the PRODUCTS_LIST_LOADED handler uses mAllProductsAdapter and
        // mListAllProducts, which must already be assigned.
        mViewModel.initialLoadAllProducts();
    }

    /**
     * Undone in onTextChanged when the user deletes text.
     */
    private void setupViewsNoProductsFound() {
        mListAllProducts.setVisibility(View.GONE);
        mLblNoProductsFound.setVisibility(View.VISIBLE);
    }

    /**
     * Falls back to the generic error title when the event's title is null or empty.
     */
    private void showErrorDialog(String title, String message) {
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.error);
        }
        AlertDialogs.showOkMessage(requireActivity(), title, message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.products_search_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments mSelectedTag stays null, and null is passed to setTag. The args class
        // follows the device type, like the nav graph the activity picks.
        if (getArguments() != null) {
            if (TabletUtils.isTablet()) {
                mSelectedTag = TabletTagProductsAssociationFragmentArgs.fromBundle(getArguments()).getTag();
            } else {
                mSelectedTag = PhoneTagProductsAssociationFragmentArgs.fromBundle(getArguments()).getTag();
            }
        }

        // Scoped to the activity, not this fragment, so it lives on after popBackStack and keeps
        // the tag's selections.
        mViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(TagProductsAssociationViewModel.class);

        mViewModel.setTag(mSelectedTag);
        // Both observers are registered before setupViews starts the load, so the first LOADING
        // and loaded events reach them.
        mViewModel.getAvailableProductsLiveData().observe(getViewLifecycleOwner(), holder -> {
            AppLogger.logDebug(TAG, "mAllProductsLiveData event observed :: %s", holder.getEvent().getData());
            handleAvailableProductsLiveDataEvent(holder);
        });

        mViewModel.getTagProductsLiveData().observe(getViewLifecycleOwner(), holder -> {
            AppLogger.logDebug(TAG, "mTagProductsLiveData event observed :: %s", holder.getEvent().getData());
            handleTagProductsLiveDataEvent(holder);
        });

        setupViews(view);
    }

}
