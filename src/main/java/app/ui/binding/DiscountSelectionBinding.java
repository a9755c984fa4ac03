/*
 * Binds the discount_item_selection_fragment layout to typed fields: a discount type label, a
 * RecyclerView of products, and save, toggle and cancel buttons. bind looks views up in a fixed
 * order. It treats the cancel button, both guidelines and the navigation bar as optional and every
 * other view as required. The first required view not found ends bind with a NullPointerException
 * carrying its resource name. inflate and bind both return a binding whose root is the
 * ConstraintLayout that was inflated or passed in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class DiscountSelectionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final iM3TextView discountTypeLabel;

  @NonNull
  public final RecyclerView discountableProductsList;

  /**
   * Holds the result of the optional navigation_bar lookup, which is null when the layout has no
   * view with that id.
   */
  @NonNull
  public final MobileNavigationBar navigationBar;

  @NonNull
  public final MaterialButton saveDiscountButton;

  @NonNull
  public final MaterialButton toggleSelectionButton;

  private DiscountSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull iM3TextView discountTypeLabel,
      @NonNull RecyclerView discountableProductsList,
      @NonNull ConstraintLayout discountableProductsListContainer, @NonNull View divider,
      @NonNull Guideline guidelineMaxContentWidthEnd,
      @NonNull Guideline guidelineMaxContentWidthStart,
      @NonNull MobileNavigationBar navigationBar, @NonNull MaterialButton saveDiscountButton,
      @NonNull MaterialButton toggleSelectionButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.discountTypeLabel = discountTypeLabel;
    this.discountableProductsList = discountableProductsList;
    this.navigationBar = navigationBar;
    this.saveDiscountButton = saveDiscountButton;
    this.toggleSelectionButton = toggleSelectionButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then attaches by hand when asked; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.discount_item_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountSelectionBinding bind(@NonNull View rootView) {
    int id;
    // No id is assigned before the first lookup because it is optional; id is first set for
    // discount_type_label, the first view whose absence breaks out.
    missingId: {
      // The cancel button is optional and may be missing from the layout.
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView,
          R.id.cancel_button);

      id = R.id.discount_type_label;
      iM3TextView discountTypeLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountTypeLabel == null) {
        break missingId;
      }

      id = R.id.discountable_products_list;
      RecyclerView discountableProductsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (discountableProductsList == null) {
        break missingId;
      }

      id = R.id.discountable_products_list_container;
      // Required like the list itself, so removing this id from the layout makes bind fail even
      // when the list is present.
      ConstraintLayout discountableProductsListContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (discountableProductsListContainer == null) {
        break missingId;
      }

      // The generic id divider is required here, so a layout without a view of that id fails bind
      // with divider in the message.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Guidelines and the navigation bar are optional and may be missing from the layout.
      Guideline guidelineMaxContentWidthEnd = (Guideline) ViewBindings.findChildViewById(rootView,
          R.id.guideline_max_content_width_end);
      Guideline guidelineMaxContentWidthStart = (Guideline) ViewBindings.findChildViewById(rootView,
          R.id.guideline_max_content_width_start);
      MobileNavigationBar navigationBar = (MobileNavigationBar) ViewBindings.findChildViewById(rootView,
          R.id.navigation_bar);

      id = R.id.save_discount_button;
      MaterialButton saveDiscountButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (saveDiscountButton == null) {
        break missingId;
      }

      id = R.id.toggle_selection_button;
      MaterialButton toggleSelectionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (toggleSelectionButton == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters, where the container, divider and
      // guidelines sit between the list and the navigation bar; the three buttons share the type
      // MaterialButton, so swapping them would still compile.
      return new DiscountSelectionBinding((ConstraintLayout) rootView, cancelButton, discountTypeLabel, discountableProductsList, discountableProductsListContainer, divider, guidelineMaxContentWidthEnd, guidelineMaxContentWidthStart, navigationBar, saveDiscountButton, toggleSelectionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
