/*
 * Shows every product as a checkable list and relays row taps, per-row toggles and save results
 * for one tag's product association. It shares an activity-scoped TagProductsAssociationViewModel
 * with the parent pager screen. A row tap goes to mListener, which by default is the parent's
 * onAvailableProductClicked. The view model then emits events, and the two observers here update
 * the adapter and the dialogs. The available-products stream drives loading, list display and row
 * toggles, while the tag-products stream drives check states and the saving dialog. setupViews
 * uses mViewModel, so initializeViewModel has to run before it.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation.phone;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.adapter.MobileHalfHorizontalItemDecoration;
import com.selbetia.posmobile.ui.dialog.MobileSavingDialogFragment;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.BaseTagProductsAssociationProductAdapter;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.TagProductsAssociationFragment;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.TagProductsAssociationViewModel;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.vitalpos.posmobile.R;

import java.util.List;

/**
 * Binds the base class to the phone adapter type, the one assigned to mAllProductsAdapter in
 * setupViews.
 */
public class PhoneTagProductsAssociationAllProductsFragment
        extends TagProductsAssociationFragment<PhoneTagProductsAssociationProductAdapter> {
    
    //////////////////////////////////////////////////////////////////////////
    // Constants
    //////////////////////////////////////////////////////////////////////////
    
    private static final String TAG = PhoneTagProductsAssociationAllProductsFragment.class.getName();
    
    //////////////////////////////////////////////////////////////////////////
    // Fields
    //////////////////////////////////////////////////////////////////////////
    
    @Nullable
    private Listener mListener;
    
    //
    // Injected dependencies
    //
    
    private ViewModelProvider.Factory mViewModelFactory;
    
    //
    // Local
    //
    
    private TagProductsAssociationViewModel mViewModel;
    
    //////////////////////////////////////////////////////////////////////////
    // Construction
    //////////////////////////////////////////////////////////////////////////
    
    public PhoneTagProductsAssociationAllProductsFragment(@NonNull ViewModelProvider.Factory viewModelFactory) {
        // The supplied factory is only used if the activity has no TagProductsAssociationViewModel
        // yet, because ViewModelProvider returns an existing instance for the same owner and
        // class.
        mViewModelFactory = viewModelFactory;
    }
    
    /**
     * The framework needs this no-argument constructor to re-create the fragment; it builds the
     * factory from the app and its inventory repository.
     */
    public PhoneTagProductsAssociationAllProductsFragment() {
        mViewModelFactory = new TagProductsAssociationViewModel.Factory(MobileFragment.getApp(), MobileFragment.getApp().getInventoryRepo());
    }
    
    /**
     * The listener may be null, and onAttach then tries to fill it in from the host.
     */
    @NonNull
    public static PhoneTagProductsAssociationAllProductsFragment newInstance(@Nullable Listener eventListener) {
        final PhoneTagProductsAssociationAllProductsFragment fragment = new PhoneTagProductsAssociationAllProductsFragment();
        // The listener lives only in this field, not in the arguments. A fragment re-created by
        // the framework takes the pager's listener, its parent fragment, in onAttach.
        fragment.mListener = eventListener;
        
        return fragment;
    }
    
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a missing listener is replaced, so one passed to newInstance wins. The method
        // reference adapts the host's onAvailableProductClicked to this fragment's Listener, since
        // both take a Product. If no host is found, taps are dropped by the null check in the
        // adapter callback.
        if (mListener == null) {
            final PhoneTagProductsAssociationPagerAdapter.Listener host = hostOf(this, PhoneTagProductsAssociationPagerAdapter.Listener.class);
            if (host != null) {
                mListener = host::onAvailableProductClicked;
            }
        }
    }
    
    //////////////////////////////////////////////////////////////////////////
    // Initialization and Setup
    //////////////////////////////////////////////////////////////////////////
    
    @Override
    protected void initializeViewModel() {
        // The view model is scoped to the activity, so this page, the parent pager fragment and
        // any sibling page share the same instance and see the same event streams.
        mViewModel = new ViewModelProvider(requireActivity(),
                                           mViewModelFactory).get(TagProductsAssociationViewModel.class);
    }
    
    @Override
    protected void setupViews(@NonNull View view) {
        super.setupViews(view);
    
        mListAllProducts = view.findViewById(R.id.list_all_products);
    
        mListAllProducts.setLayoutManager(new LinearLayoutManager(requireContext(),
                                                                  LinearLayoutManager.VERTICAL,
                                                                  false));
    
        mListAllProducts.addItemDecoration(new MobileHalfHorizontalItemDecoration(true, false));
    
        // CHECKABLE and SELECT_DESELECT make each row a toggle. The click lambda checks mListener
        // on every tap because it can still be null when no host was found.
        mAllProductsAdapter = new PhoneTagProductsAssociationProductAdapter(requireContext(),
                                                                            BaseTagProductsAssociationProductAdapter.ViewMode.CHECKABLE,
                                                                            BaseTagProductsAssociationProductAdapter.FunctionMode.SELECT_DESELECT,
                                                                            product -> {
                                                                                if (mListener != null) {
                                                                                    mListener.onItemClicked(product);
                                                                                }
                                                                            },
                                                                            null);
    
        // Starts the load whose LOADING, PRODUCTS_LIST_LOADED or error events reach the observer
        // registered in setAvailableProductsLiveDataObserver.
        mViewModel.initialLoadAllProducts();
    }
    
    @Override
    protected void checkCategoryAvailability() {
        // The observer is registered before the request, so the result of getAvailableCategories
        // lands in mAtLeastOneCategoryAvailable. It is tied to the fragment's lifecycle, not the
        // view's.
        mViewModel.getCategoryAvailableLiveData().observe(this, resource -> {
            mAtLeastOneCategoryAvailable = resource.data;
        });
        mViewModel.getAvailableCategories();
    }
    
    //////////////////////////////////////////////////////////////////////////
    // Screen specific logic
    //////////////////////////////////////////////////////////////////////////
    
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tag_products_association_all_products_fragment,
                                container,
                                false);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected void setAvailableProductsLiveDataObserver() {
        //
        // Observe for All Products getting changes
        //
    
        mViewModel.getAvailableProductsLiveData().observe(this, holder -> {
            // Each event carries a handled flag, and cases that set it are skipped when LiveData
            // delivers the same value again, for example to a newly registered observer.
            // PRODUCTS_LIST_LOADED and PRODUCT_LIST_UPDATED leave the flag unset, so a redelivered
            // list is rebuilt again.
            if ((holder.getEvent() != null) && !holder.getEvent().isHandled()) {
                AppLogger.logDebug(TAG, "mAllProductsLiveData event observed :: " + holder.getEvent().getData());
            
                switch (holder.getEvent().getData()) {
                    case LOADING:
                        showProgressDialog(); // show Loading Dialog
                        holder.getEvent().setHandled(true);
                        break;
                        
                    case PRODUCTS_LIST_LOADED:
                        // Items are cleared first so a reload does not append to old rows. The
                        // adapter is attached to the list only after the new items are in place.
                        dismissProgressDialog(); // dismiss dialogs
                        
                        //
                        // Setup All Products adapter
                        //
                        
                        // clear All Products items
                        mAllProductsAdapter.clearItems();
    
                        // update All Products items
                        mAllProductsAdapter.setInitialList(holder.getProducts());
                        
                        // set All Products items
                        mListAllProducts.setAdapter(mAllProductsAdapter);
                        break;
                        
                    case PRODUCT_CHANGED:
                        // toggleListItem flips the tapped product in the adapter and returns the
                        // resulting list, which goes back to the view model so its copy matches
                        // the screen. Marking the event handled matters here, because a second
                        // delivery would toggle the same row back.
                        final List<Product> changedList = mAllProductsAdapter.toggleListItem(
                                holder.getChangedProduct());
                        mViewModel.updateAvailableList(changedList);
                        holder.getEvent().setHandled(true);
                        break;
    
                    case PRODUCT_LIST_UPDATED:
                        break;
                        
                    case CONNECTION_ERROR:
                        dismissProgressDialog(); // dismiss dialogs
                        holder.getEvent().setHandled(true);
    
                        // Retry repeats the whole initial load rather than resuming.
                        AlertDialogs.showRetryConnectionError(requireActivity(),
                                                              (dialog, which) -> {
                                                                  mViewModel.initialLoadAllProducts();
                                                              });
                        
                        break;
                        
                    case GENERAL_ERROR:
                        dismissProgressDialog();
                        holder.getEvent().setHandled(true);
                        
                        // Show general error messages to user too
                        showErrorDialog(holder.getEvent().getTitle(), holder.getEvent().getMessage());
                        break;
                        
                    // Any other event type still dismisses the progress dialog and is consumed, so
                    // an unexpected event cannot leave the screen behind a spinner.
                    default:
                        dismissProgressDialog(); // dismiss dialogs
                        holder.getEvent().setHandled(true);
                        AppLogger.logWarning(TAG, "Unhandled event type for all products!");
                        break;
                }
            } else {
                AppLogger.logDebug(TAG, "mAllProductsLiveData event null or already handled!");
            }
        });
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected void setTagProductsLiveDataObserver() {
        //
        // Observe for selections and save event changes
        //
    
        mViewModel.getTagProductsLiveData().observe(this, holder -> {
            // This uses the same handled-flag check as the available-products observer. Here only
            // GENERAL_ERROR and the default case mark events handled.
            if ((holder.getEvent() != null) && !holder.getEvent().isHandled()) {
                AppLogger.logDebug(TAG, "mTagProductsLiveData event observed :: " + holder.getEvent().getData());
            
                switch (holder.getEvent().getData()) {
                    case LOADING:
                        showProgressDialog(); // show Loading Dialog
                        break;
                        
                    case PRODUCTS_LIST_LOADED:
                        // On the first tag load the check states come from the event's own list.
                        // After that they come from the view model's current tag products, so they
                        // reflect edits made since loading.
                        dismissProgressDialog(); // dismiss dialogs
                
                        //
                        // Update the All Products items selection states
                        //
        
                        if (mViewModel.isInitialTagProductsLoad()) {
                            mAllProductsAdapter.setInitialSelections(holder.getProducts());
                        } else {
                            mAllProductsAdapter.setInitialSelections(mViewModel.getTagProducts());
                        }
                        break;
    
                    // PRODUCT_ADDED, PRODUCT_REMOVED and PRODUCT_LIST_UPDATED drive the tag-count
                    // badge in the parent fragment, and this page takes no action for them.
                    case PRODUCT_ADDED:
                        break;
                        
                    case PRODUCT_REMOVED:
                        break;
    
                    case PRODUCT_LIST_UPDATED:
                        break;
                    
                    case INITIAL_LIST_CONNECTION_ERROR:
                        break;
                        
                    case SAVING_LIST_ON_REMOTE_DATA_SOURCE:
                        // Show saving progress dialog
                        mSavingDialogFragment = MobileSavingDialogFragment.newInstance(getString(R.string.create_product_saving_selections_message));
                        // The dialog is shown through the activity's fragment manager under the
                        // tag "saving". The reference kept in mSavingDialogFragment is what the
                        // saved event later updates.
                        mSavingDialogFragment.show(requireActivity().getSupportFragmentManager(),
                                                   "saving");
                        break;
    
                    case LIST_SAVED_ON_REMOTE_DATA_SOURCE:
                        // A dialog whose show is still pending takes the success status when its
                        // view is created.
                        if (mSavingDialogFragment != null) {
                            // The listener set here finishes the activity when the dialog invokes
                            // it, which ends the association flow. With no saving dialog, this
                            // event does nothing.
                            mSavingDialogFragment.setListener(() -> requireActivity().finish());
    
                            // Mark saving operation as completed on dialog
                            mSavingDialogFragment.updateStatus(1);
                        }
                        break;
                    
                    case SAVING_LIST_CONNECTION_ERROR:
                        // Retry goes through saveTagProductsAssociation, which checks again
                        // whether the selection changed before saving.
                        dismissProgressViews(); // dismiss the progress views
                
                        AlertDialogs.showRetryConnectionError(requireActivity(),
                                                              (dialog, which) -> {
                                                                  saveTagProductsAssociation();
                                                              });
                        break;
                    
                    case GENERAL_ERROR:
                        dismissProgressViews(); // dismiss the progress views
                        holder.getEvent().setHandled(true);
    
                        // Show general error messages to user too
                        showErrorDialog(holder.getEvent().getTitle(), holder.getEvent().getMessage());
                        break;
                    
                    default:
                        dismissProgressDialog(); // dismiss dialogs
                        holder.getEvent().setHandled(true);
                        AppLogger.logWarning(TAG, "Unhandled event type for Tag products!");
                        break;
                }
            } else {
                AppLogger.logDebug(TAG, "mTagProductsLiveData event null or already handled!");
            }
        });
    }
    
    @Override
    protected void saveTagProductsAssociation() {
        // A save happens only when the selection differs from the loaded one. Otherwise the user
        // is told nothing was selected and the activity closes without a remote call.
        if (mViewModel.isProductSelectionChanged()) {
            mViewModel.saveCurrentTagProductsListAssociation();
        } else {
            showToast(R.string.create_product_no_items_selected, Toast.LENGTH_LONG);
            requireActivity().finish();
        }
    }
    
    //////////////////////////////////////////////////////////////////////////
    // Navigation Management
    //////////////////////////////////////////////////////////////////////////
    
    @Override
    protected void navigateToSearchFragment() {
        // The search destination receives the tag the view model currently holds.
        NavHostFragment.findNavController(this).navigate(PhoneTagProductsAssociationFragmentDirections.actionSearchProducts(mViewModel.getTag()));
    }
    
    //////////////////////////////////////////////////////////////////////////
    // Error handling
    //////////////////////////////////////////////////////////////////////////
    
    private void showErrorDialog(@Nullable String title, @Nullable String msg) {
        //
        // process title and msg
        //
        
        if (TextUtils.isEmpty(title)) {
            // A null or empty title falls back to the generic error string. The message is passed
            // through unchanged, even when it is null.
            title = getString(R.string.error);
        }
        
        AlertDialogs.showOkMessage(requireActivity(), title, msg);
    }
    
    //////////////////////////////////////////////////////////////////////////
    // Interfaces
    //////////////////////////////////////////////////////////////////////////
    
    public interface Listener {
        /**
         * The product comes straight from the adapter's click callback.
         */
        void onItemClicked(@Nullable Product product);
    }
}
