/*
 * Binds the sale screen to an object exposing product and tag lists with their progress
 * containers, a nested manual-entry binding, and several mode containers and a checkout button
 * that may be absent. The root may be any View. bind looks up twelve children. Five are required,
 * and the first one missing aborts the bind with an exception naming it. The other seven are taken
 * as found, possibly null. The constructor stores the root for getRoot, the required views, and
 * four of the optional ones.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class SaleFragmentBinding {
  @NonNull
  private final View rootView;

  @Nullable
  public final MaterialButton btnCheckout;

  @Nullable
  public final FrameLayout discountModeContainer;

  @NonNull
  public final ManualEntryBinding manualEntryContent;

  @Nullable
  public final FrameLayout orderInfoModeContainer;

  @NonNull
  public final FrameLayout productsGridProgressContainer;

  @NonNull
  public final RecyclerView productsGridView;

  @Nullable
  public final FrameLayout saleModeContainer;

  @NonNull
  public final FrameLayout tagListProgressContainer;

  @NonNull
  public final RecyclerView tagListView;

  /**
   * discountListFragment, guidelineTagList and manualDiscountFragment may arrive as null, and none
   * of them is stored.
   */
  private SaleFragmentBinding(@NonNull View rootView, @Nullable MaterialButton btnCheckout,
      @Nullable FragmentContainerView discountListFragment,
      @Nullable FrameLayout discountModeContainer, @Nullable Guideline guidelineTagList,
      @Nullable FragmentContainerView manualDiscountFragment,
      @NonNull ManualEntryBinding manualEntryContent,
      @Nullable FrameLayout orderInfoModeContainer,
      @NonNull FrameLayout productsGridProgressContainer, @NonNull RecyclerView productsGridView,
      @Nullable FrameLayout saleModeContainer,
      @NonNull FrameLayout tagListProgressContainer, @NonNull RecyclerView tagListView) {
    this.rootView = rootView;
    this.btnCheckout = btnCheckout;
    this.discountModeContainer = discountModeContainer;
    this.manualEntryContent = manualEntryContent;
    this.orderInfoModeContainer = orderInfoModeContainer;
    this.productsGridProgressContainer = productsGridProgressContainer;
    this.productsGridView = productsGridView;
    this.saleModeContainer = saleModeContainer;
    this.tagListProgressContainer = tagListProgressContainer;
    this.tagListView = tagListView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. It must be non-null when attachToParent is
    // true, because addView is then called on it.
    View root = inflater.inflate(R.layout.sale_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Not null-checked; these may be null.
      MaterialButton btnCheckout = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_checkout);
      FragmentContainerView discountListFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.discount_list_fragment);
      FrameLayout discountModeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.discount_mode_container);
      Guideline guidelineTagList = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_tag_list);
      FragmentContainerView manualDiscountFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.manual_discount_fragment);

      // id is written only before required lookups. The optional lookups around them never change
      // which id a failure reports.
      id = R.id.manual_entry_content;
      View manualEntryContent = ViewBindings.findChildViewById(rootView, id);
      if (manualEntryContent == null) {
        break missingId;
      }
      // The manual-entry child becomes a nested binding as soon as it is found, before the later
      // required views are checked.
      ManualEntryBinding binding_manualEntryContent = ManualEntryBinding.bind(manualEntryContent);

      // Optional: the sale, discount and order-info mode containers can each be null independently
      // of the others.
      FrameLayout orderInfoModeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.order_info_mode_container);

      id = R.id.products_grid_progress_container;
      FrameLayout productsGridProgressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (productsGridProgressContainer == null) {
        break missingId;
      }

      id = R.id.products_grid_view;
      RecyclerView productsGridView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (productsGridView == null) {
        break missingId;
      }

      FrameLayout saleModeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.sale_mode_container);

      // The tag list's progress container and list view are the last two required lookups. Either
      // one missing aborts the bind after the grid views were found.
      id = R.id.tag_list_progress_container;
      FrameLayout tagListProgressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagListProgressContainer == null) {
        break missingId;
      }

      id = R.id.tag_list_view;
      RecyclerView tagListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tagListView == null) {
        break missingId;
      }

      return new SaleFragmentBinding(rootView, btnCheckout, discountListFragment,
          discountModeContainer, guidelineTagList, manualDiscountFragment, binding_manualEntryContent,
          orderInfoModeContainer, productsGridProgressContainer, productsGridView, saleModeContainer,
          tagListProgressContainer, tagListView);
    }
    // For example, if tag_list_view is absent, id equals R.id.tag_list_view, and the message names
    // it, regardless of how many optional views were null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
