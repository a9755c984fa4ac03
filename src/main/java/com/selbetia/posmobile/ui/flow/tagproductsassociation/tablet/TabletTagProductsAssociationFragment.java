/*
 * Runs the tablet screen for choosing which products belong to a tag, showing all products and the
 * tag's current products in two two-column grids. The view model is shared at activity scope and
 * emits event holders on two LiveData streams; each observer handles an event once, marks it
 * handled, and updates the adapters and dialogs. onResume loads all products. The first
 * PRODUCTS_LIST_LOADED then starts the tag products load, and later loads reuse the tag list
 * cached in the view model. Saving goes through the view model, and the activity finishes from the
 * saving dialog's listener once the remote save is reported.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation.tablet;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.dialog.MobileSavingDialogFragment;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.BaseTagProductsAssociationProductAdapter;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.TagProductsAssociationFragment;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.TagProductsAssociationViewModel;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.vitalpos.posmobile.R;

import java.util.List;

public class TabletTagProductsAssociationFragment extends TagProductsAssociationFragment<TabletTagProductsAssociationProductAdapter> {

    private static final String TAG = TabletTagProductsAssociationFragment.class.getName();
    /**
     * Used by initializeViewModel; the no-argument constructor builds the default factory from the
     * app's inventory repository.
     */
    private ViewModelProvider.Factory mViewModelFactory;

    /**
     * Obtained with the activity as owner, so its state outlives this fragment's view and is
     * shared with anything else in the activity that asks for the same class.
     */
    private TagProductsAssociationViewModel mViewModel;


    /**
     * Lets a caller supply the factory; when the framework recreates the fragment it uses the
     * no-argument constructor instead.
     */
    public TabletTagProductsAssociationFragment(ViewModelProvider.Factory viewModelFactory) {
        this.mViewModelFactory = viewModelFactory;
    }

    public TabletTagProductsAssociationFragment() {
        mViewModelFactory = new TagProductsAssociationViewModel.Factory(
                MobileFragment.getApp(),
                MobileFragment.getApp().getInventoryRepo());
    }

    //region events listeners
    private void onItemClicked(Product item) {
        // Both view model calls are made for every click, whichever grid it came from, because
        // both adapters are built with this same handler.
        mViewModel.changeAvailableProduct(item);
        mViewModel.changeTagProduct(item);
    }
    //endregion


    //region setup
    private void setupTagProducts(List<Product> assignedProducts) {
        //add tagProducts too
        mTagProductsAdapter.clearItems();
        // Marks the tag's products as checked in the all-products grid before filling the tag
        // grid, so both grids show the same selection.
        mAllProductsAdapter.setInitialSelections(assignedProducts);
        mTagProductsAdapter.setInitialList(assignedProducts);
        mListTagProducts.setAdapter(mTagProductsAdapter);
    }

    private void showErrorDialog(String errorTitle, String errorMessage) {
        // TextUtils.isEmpty also covers null, so a missing or blank title falls back to the
        // generic error string.
        if (TextUtils.isEmpty(errorTitle))
            errorTitle = getString(R.string.error);
        AlertDialogs.showOkMessage(requireActivity(), errorTitle, errorMessage);
    }

    //endregion


    //region overridden methods

    @Override
    protected void checkCategoryAvailability() {
        // Only records the result in the inherited flag; the observer is bound to the view
        // lifecycle and stops when the view is destroyed.
        mViewModel.getCategoryAvailableLiveData().observe(getViewLifecycleOwner(), resource -> mAtLeastOneCategoryAvailable = resource.data);
        mViewModel.getAvailableCategories();
    }

    @Override
    protected void initializeViewModel() {
        // The tag is copied into the view model only when arguments exist; fromBundle throws
        // IllegalArgumentException if the bundle lacks "tag" or holds null under it.
        mViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(TagProductsAssociationViewModel.class);
        if (getArguments() != null) {
            TabletTagProductsAssociationFragmentArgs args = TabletTagProductsAssociationFragmentArgs.fromBundle(getArguments());
            mViewModel.setTag(args.getTag());
        }
    }

    @Override
    protected void navigateToSearchFragment() {
        NavController navController = NavHostFragment.findNavController(this);
        // actionSearchProducts throws IllegalArgumentException if the view model has no tag at
        // this point.
        TabletTagProductsAssociationFragmentDirections.ActionSearchProducts action = TabletTagProductsAssociationFragmentDirections.actionSearchProducts(mViewModel.getTag());
        navController.navigate(action);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the full product list every time the fragment resumes, not only the first time.
        mViewModel.initialLoadAllProducts();
    }

    @Override
    protected void saveTagProductsAssociation() {
        // With no change, nothing is sent; the user sees a toast and the activity finishes at
        // once.
        if (mViewModel.isProductSelectionChanged()) {
            mViewModel.saveCurrentTagProductsListAssociation();
        } else {
            showToast(R.string.create_product_no_items_selected, Toast.LENGTH_LONG);
            requireActivity().finish();
        }
    }

    @Override
    protected void setAvailableProductsLiveDataObserver() {
        mViewModel.getAvailableProductsLiveData().observe(getViewLifecycleOwner(), listEventHolder -> {
            AppLogger.logDebug(TAG, "mAllProductsLiveData event observed :: %s", listEventHolder.getEvent().getData());
            // Marking the event handled means a LiveData re-delivery of the same holder, for
            // example to a new view after a configuration change, does not repeat dialogs or list
            // changes.
            if (listEventHolder.getEvent() != null && !listEventHolder.getEvent().isHandled()) {
                listEventHolder.getEvent().setHandled(true);
                switch (listEventHolder.getEvent().getData()) {
                    case LOADING:
                        showProgressDialog();
                        break;
                    case PRODUCTS_LIST_LOADED:
                        dismissProgressDialog();
                        // The adapter is cleared and refilled, then reattached so the grid rebinds
                        // from the new list.
                        mAllProductsAdapter.clearItems();
                        mAllProductsAdapter.setInitialList(listEventHolder.getProducts());
                        mListAllProducts.setAdapter(mAllProductsAdapter);
                        //after first load of all product result
                        // reload data of tag association
                        if (mViewModel.isInitialTagProductsLoad()) {
                            // Only on the first load; the tag observer clears the flag when its
                            // own PRODUCTS_LIST_LOADED arrives. Later loads rebuild the tag grid
                            // from the cached list without fetching again.
                            mViewModel.initialLoadTagProducts();
                        } else {
                            setupTagProducts(mViewModel.getTagProducts());
                        }
                        break;
                    case PRODUCT_CHANGED:
                        //on row click, should deselect if selected
                        // select if deselect,
                        List<Product> list = mAllProductsAdapter.toggleListItem(listEventHolder.getChangedProduct());
                        mViewModel.updateAvailableList(list);
                        break;

                    case PRODUCT_LIST_UPDATED:
                        break;
                    case CONNECTION_ERROR:
                        dismissProgressDialog();
                        // Retry reruns the whole all-products load.
                        AlertDialogs.showRetryConnectionError(requireActivity(),
                                (dialog, which) -> mViewModel.initialLoadAllProducts());
                        break;
                    case GENERAL_ERROR:
                        dismissProgressDialog();
                        showErrorDialog(listEventHolder.getEvent().getTitle(), listEventHolder.getEvent().getMessage());
                        break;
                    default:
                        dismissProgressDialog();
                        AppLogger.logWarning(TAG, "Unhandled event type for all products!");
                }
            }
        });

    }


    @Override
    protected void setTagProductsLiveDataObserver() {
        mViewModel.getTagProductsLiveData().observe(getViewLifecycleOwner(), listEventHolder -> {
            AppLogger.logDebug(TAG, "mTagProductsLiveData event observed :: " + listEventHolder.getEvent().getData());
            if (listEventHolder.getEvent() != null && !listEventHolder.getEvent().isHandled()) {
                listEventHolder.getEvent().setHandled(true);
                switch (listEventHolder.getEvent().getData()) {
                    case LOADING:
                        showProgressDialog();
                        break;
                    case PRODUCTS_LIST_LOADED:
                        // Clearing the flag makes later all-products loads reuse the cached tag
                        // list instead of fetching it again.
                        mViewModel.setInitialTagProductsLoad(false);
                        dismissProgressDialog();
                        // The list goes to the grid and is also cached in the view model for those
                        // later reloads.
                        setupTagProducts(listEventHolder.getProducts());
                        mViewModel.setTagProducts(listEventHolder.getProducts());
                        break;
                    case PRODUCT_LIST_UPDATED:
                        break;
                    case PRODUCT_REMOVED:
                    case PRODUCT_ADDED:
                        // Added and removed share one path: the adapter toggles the product's
                        // membership and returns the new list, which becomes the view model's
                        // current tag list.
                        List<Product> list = mTagProductsAdapter.toggleListItem(listEventHolder.getChangedProduct());
                        mViewModel.updateTagList(list);
                        break;
                    case SAVING_LIST_ON_REMOTE_DATA_SOURCE:
                        // Kept in the inherited field so the success event below can reach the
                        // same dialog.
                        mSavingDialogFragment = MobileSavingDialogFragment.newInstance(getString(R.string.create_product_saving_selections_message));
                        mSavingDialogFragment.show(requireActivity().getSupportFragmentManager(), "saving");
                        break;
                    case LIST_SAVED_ON_REMOTE_DATA_SOURCE:
                        // The audit entry and the finish happen only in the dialog listener. A
                        // dialog whose show is still pending takes the success status when its
                        // view is created.
                        if (mSavingDialogFragment != null) {
                            mSavingDialogFragment.setListener(() -> {
                                AuditEventLogger.logItemsAssignedToScreen(TAG, mViewModel.getTag(), listEventHolder.getProducts());
                                requireActivity().finish();
                            });
                            // The listener is set before the status update, so it is in place when
                            // the dialog reacts to that status; with no dialog, nothing is logged
                            // and the activity stays open.
                            mSavingDialogFragment.updateStatus(1);
                        }

                        break;
                    case INITIAL_LIST_CONNECTION_ERROR:
                        dismissProgressDialog();
                        AlertDialogs.showRetryConnectionError(requireActivity(),
                                (dialog, which) -> mViewModel.initialLoadTagProducts()
                        );
                        break;
                    case SAVING_LIST_CONNECTION_ERROR:
                        // Retry calls saveTagProductsAssociation again, so the change check runs
                        // again before any new save.
                        dismissProgressViews();
                        AlertDialogs.showRetryConnectionError(requireActivity(),
                                (dialog, which) -> saveTagProductsAssociation()
                        );
                        break;
                    case GENERAL_ERROR:
                        dismissProgressViews();
                        showErrorDialog(listEventHolder.getEvent().getTitle(), listEventHolder.getEvent().getMessage());
                        break;
                    default:
                        dismissProgressDialog();
                        AppLogger.logWarning(TAG, "Unhandled event type for Tag products!");

                }
            }
        });

    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        mTxtTagName = view.findViewById(R.id.text_tag_name);
        if (mViewModel.getTag() != null) mTxtTagName.setText(mViewModel.getTag().getName());

        mListAllProducts = view.findViewById(R.id.list_all_products);
        // Both grids use two columns and the same item spacing.
        mListAllProducts.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        mListAllProducts.addItemDecoration(new MobileItemSpaceDecoration(requireContext(), R.dimen.recycler_view_grid_item_decoration_space));
        // The all-products grid is checkable with select/deselect behaviour, while the tag grid
        // below is standard with add/remove behaviour; both route clicks to onItemClicked.
        mAllProductsAdapter = new TabletTagProductsAssociationProductAdapter(
                requireContext(),
                BaseTagProductsAssociationProductAdapter.ViewMode.CHECKABLE,
                BaseTagProductsAssociationProductAdapter.FunctionMode.SELECT_DESELECT,
                this::onItemClicked, null);


        mListTagProducts = view.findViewById(R.id.list_tag_products);
        mListTagProducts.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        mListTagProducts.addItemDecoration(new MobileItemSpaceDecoration(requireContext(), R.dimen.recycler_view_grid_item_decoration_space));
        mTagProductsAdapter = new TabletTagProductsAssociationProductAdapter(
                requireContext(),
                BaseTagProductsAssociationProductAdapter.ViewMode.STANDARD,
                BaseTagProductsAssociationProductAdapter.FunctionMode.ADD_REMOVE,
                this::onItemClicked, null);

    }

    //endregion


}
