/*
 * Shows the products linked to one tag as a page of the phone pager. The view model is taken from
 * the activity scope, so it is shared with other fragments of the same activity that request
 * TagProductsAssociationViewModel. The all-products observer waits for the full list to load, then
 * asks the view model for the tag's products. The tag-products observer fills a checkable adapter
 * on the first load; after that it toggles rows as products are added or removed and writes the
 * resulting list back to the view model. Saving opens a saving dialog, which finishes the activity
 * on success.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation.phone;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.adapter.MobileHalfHorizontalItemDecoration;
import com.selbetia.posmobile.ui.dialog.MobileSavingDialogFragment;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.BaseTagProductsAssociationProductAdapter;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.TagProductsAssociationFragment;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.TagProductsAssociationViewModel;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.vitalpos.posmobile.R;

import java.util.List;

public class PhoneTagProductsAssociationTagProductsFragment extends TagProductsAssociationFragment<PhoneTagProductsAssociationProductAdapter> {

  private static final String TAG = PhoneTagProductsAssociationTagProductsFragment.class.getName();

  public interface Listener {
    void onItemClicked(Product product);
  }

  /**
   * Stays null when neither newInstance nor onAttach supplies a listener, so every use checks for
   * null first.
   */
  private Listener mListener;

  private ViewModelProvider.Factory mViewModelFactory;
  private TagProductsAssociationViewModel mViewModel;

  public PhoneTagProductsAssociationTagProductsFragment() {
    // The system recreates fragments through this no-argument constructor, so it builds the
    // default factory from the app object and its inventory repository.
    mViewModelFactory = new TagProductsAssociationViewModel.Factory(MobileFragment.getApp(), MobileFragment.getApp().getInventoryRepo());
  }

  public PhoneTagProductsAssociationTagProductsFragment(ViewModelProvider.Factory viewModelFactory) {
    // Takes the view-model factory from the caller instead of building the default one.
    // initializeViewModel uses whichever factory was set.
    this.mViewModelFactory = viewModelFactory;
  }

  public static PhoneTagProductsAssociationTagProductsFragment newInstance(Listener listener) {
    PhoneTagProductsAssociationTagProductsFragment fragment = new PhoneTagProductsAssociationTagProductsFragment();
    // The listener is a plain field, not a fragment argument. A recreated instance takes the
    // pager's listener, its parent fragment, in onAttach.
    fragment.mListener = listener;
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fills the listener only when newInstance did not. Clicks then go to the host's
    // onTagProductClicked. If hostOf finds no host, clicks are dropped.
    if (mListener == null) {
      PhoneTagProductsAssociationPagerAdapter.Listener host = hostOf(this, PhoneTagProductsAssociationPagerAdapter.Listener.class);
      if (host != null) {
        mListener = host::onTagProductClicked;
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.tag_products_association_tag_products_fragment, container, false);
    return view;
  }

  @Override
  protected void checkCategoryAvailability() {
    // Stores whether any category is available in the base-class field
    // mAtLeastOneCategoryAvailable. The observer is tied to the view lifecycle, and the load is
    // requested after the observer is registered.
    mViewModel.getCategoryAvailableLiveData().observe(getViewLifecycleOwner(), availableResource -> mAtLeastOneCategoryAvailable = availableResource.data);
    mViewModel.getAvailableCategories();
  }

  @Override
  protected void initializeViewModel() {
    // Scoped to the activity, so the same instance outlives this fragment's view and is shared
    // with sibling fragments.
    mViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(TagProductsAssociationViewModel.class);
  }

  @Override
  protected void navigateToSearchFragment() {
    NavController navController = NavHostFragment.findNavController(PhoneTagProductsAssociationTagProductsFragment.this);
    // Passes the view model's current tag; the directions constructor throws if it is null.
    navController.navigate(PhoneTagProductsAssociationFragmentDirections.actionSearchProducts(mViewModel.getTag()));
  }

  @Override
  protected void saveTagProductsAssociation() {
    // When the selection has not changed, nothing is sent: a toast is shown and the activity
    // finishes at once.
    if (mViewModel.isProductSelectionChanged()) {
      mViewModel.saveCurrentTagProductsListAssociation();
    } else {
      showToast(R.string.create_product_no_items_selected, Toast.LENGTH_LONG);
      requireActivity().finish();
    }
  }

  @Override
  protected void setAvailableProductsLiveDataObserver() {
    mViewModel.getAvailableProductsLiveData().observe(getViewLifecycleOwner(), availableProductsHolder -> {
      // The handled flag makes each event act once, so a value delivered again to a re-attached
      // observer does not repeat dialogs or loads.
      if (availableProductsHolder.getEvent() != null && !availableProductsHolder.getEvent().isHandled()) {
        AppLogger.logDebug(TAG, "mAllProductsLiveData event observed :: " + availableProductsHolder.getEvent().getData());
        switch (availableProductsHolder.getEvent().getData()) {
          case LOADING:
            showProgressDialog();
            availableProductsHolder.getEvent().setHandled(true);
            break;

          // These events are ignored here and left unmarked.
          case PRODUCT_LIST_UPDATED:
          case PRODUCT_CHANGED:
            break;

          case PRODUCTS_LIST_LOADED:
            dismissProgressDialog();
            availableProductsHolder.getEvent().setHandled(true);
            // Tag products are requested only after the full list has loaded, which chains the two
            // loads.
            mViewModel.initialLoadTagProducts();
            break;

          case GENERAL_ERROR:
            dismissProgressDialog();
            availableProductsHolder.getEvent().setHandled(true);
            availableProductsHolder.getEvent().setHandled(true);
            showErrorDialog(availableProductsHolder.getEvent().getTitle(), availableProductsHolder.getEvent().getMessage());
            break;

          case CONNECTION_ERROR:
            dismissProgressDialog();
            availableProductsHolder.getEvent().setHandled(true);
            availableProductsHolder.getEvent().setHandled(true);
            // Retry restarts from the all-products load, and a successful load then triggers the
            // tag-products load again.
            AlertDialogs.showRetryConnectionError(requireActivity(), (dialog, which) -> mViewModel.initialLoadAllProducts());
            break;

          default:
            dismissProgressDialog();
            availableProductsHolder.getEvent().setHandled(true);
            AppLogger.logWarning(TAG, "Unhandled event type for all products!");
            break;
        }
      } else {
        AppLogger.logDebug(TAG, "mAllProductsLiveData event null or already handled!");
      }
    });
  }

  @Override
  protected void setTagProductsLiveDataObserver() {
    // The owner here is the fragment, not the view lifecycle used for available products, so this
    // observer stays registered until the fragment itself is destroyed.
    mViewModel.getTagProductsLiveData().observe(this, tagProductsHolder -> {
      if (tagProductsHolder.getEvent() != null && !tagProductsHolder.getEvent().isHandled()) {
        // The event is marked handled before the switch, so each branch runs at most once per
        // event.
        tagProductsHolder.getEvent().setHandled(true);
        AppLogger.logDebug(TAG, "mTagProductsLiveData event observed :: " + tagProductsHolder.getEvent().getData());
        switch (tagProductsHolder.getEvent().getData()) {
          case LOADING:
            showProgressDialog();
            break;

          case SAVING_LIST_ON_REMOTE_DATA_SOURCE:
            mSavingDialogFragment = MobileSavingDialogFragment.newInstance(getString(R.string.create_product_saving_selections_message));
            mSavingDialogFragment.show(requireActivity().getSupportFragmentManager(), "saving");
            break;

          case PRODUCTS_LIST_LOADED:
            dismissProgressDialog();
            // The first load uses the received list and stores it in the view model. Later loads
            // rebuild from the view model's copy, which keeps local add and remove changes.
            if (mViewModel.isInitialTagProductsLoad()) {
              mViewModel.setInitialTagProductsLoad(false);
              setupTagProducts(tagProductsHolder.getProducts());
              mViewModel.setTagProducts(tagProductsHolder.getProducts());
            } else {
              setupTagProducts(mViewModel.getTagProducts());
            }
            break;

          case LIST_SAVED_ON_REMOTE_DATA_SOURCE:
            // A saving dialog whose show is still pending takes the success status when its view
            // is created.
            if (mSavingDialogFragment != null) {
              // Finishing the activity is left to the dialog's listener, which runs after the
              // status update.
              mSavingDialogFragment.setListener(() -> requireActivity().finish());
              mSavingDialogFragment.updateStatus(1);
            }
            break;

          case PRODUCT_ADDED:
          case PRODUCT_REMOVED:
            // The adapter toggles the changed product and returns the resulting list, which
            // replaces the view model's tag list so the two stay in step.
            List<Product> currentTagProductsIds = mTagProductsAdapter.toggleListItem(tagProductsHolder.getChangedProduct());
            mViewModel.updateTagList(currentTagProductsIds);
            break;

          case PRODUCT_LIST_UPDATED:
            break;

          case GENERAL_ERROR:
            dismissProgressViews();
            tagProductsHolder.getEvent().setHandled(true);
            showErrorDialog(tagProductsHolder.getEvent().getTitle(), tagProductsHolder.getEvent().getMessage());
            break;

          case INITIAL_LIST_CONNECTION_ERROR:
            dismissProgressDialog();
            // Retry reloads only the tag products, because the full product list had already
            // loaded before this request.
            AlertDialogs.showRetryConnectionError(requireActivity(), (dialog, which) -> mViewModel.initialLoadTagProducts());
            break;

          case SAVING_LIST_CONNECTION_ERROR:
            dismissProgressViews();
            // Retry reruns the whole save decision, including the early finish when nothing
            // changed.
            AlertDialogs.showRetryConnectionError(requireActivity(), (dialog, which) -> saveTagProductsAssociation());
            break;

          default:
            dismissProgressDialog();
            tagProductsHolder.getEvent().setHandled(true);
            AppLogger.logWarning(TAG, "Unhandled event type for Tag products!");
            break;
        }
      } else {
        AppLogger.logDebug(TAG, "mTagProductsLiveData event null or already handled!");
      }
    });
  }

  @Override
  protected void setupViews(View view) {
    super.setupViews(view);
    // mListTagProducts and mTagProductsAdapter are base-class fields. The adapter is created here
    // but attached to the list only in setupTagProducts.
    mListTagProducts = view.findViewById(R.id.list_tag_products);
    mListTagProducts.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
    mListTagProducts.addItemDecoration(new MobileHalfHorizontalItemDecoration(true, false));
    mTagProductsAdapter = new PhoneTagProductsAssociationProductAdapter(
        requireContext(),
        BaseTagProductsAssociationProductAdapter.ViewMode.CHECKABLE,
        BaseTagProductsAssociationProductAdapter.FunctionMode.ADD_REMOVE,
        product -> {
          if (mListener != null) {
            mListener.onItemClicked(product);
          }
        },
        null);
  }

  private void setupTagProducts(List<Product> listTagProducts) {
    // Clears the adapter, then passes the same list as both the items and the initial selections,
    // and attaches the adapter again.
    mTagProductsAdapter.clearItems();
    mTagProductsAdapter.setInitialList(listTagProducts);
    mTagProductsAdapter.setInitialSelections(listTagProducts);
    mListTagProducts.setAdapter(mTagProductsAdapter);
  }

  private void showErrorDialog(String title, String detail) {
    String alertTitle;
    // A null or empty title falls back to the generic error string. The detail is passed on
    // unchanged.
    if (TextUtils.isEmpty(title)) {
      alertTitle = getString(R.string.error);
    } else {
      alertTitle = title;
    }
    AlertDialogs.showOkMessage(requireActivity(), alertTitle, detail);
  }
}
