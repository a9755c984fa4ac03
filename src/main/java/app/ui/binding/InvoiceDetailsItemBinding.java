/*
 * Creates or binds one row of an invoice-details list, rooted at a ConstraintLayout. The row has a
 * title header, a cart-item row included from another layout, a view-more button and a common
 * totals view. Groups toggle the visibility of the header, totals and bottom-divider sections
 * together. inflate builds the row from adapter_invoice_details_item and hands it to bind. bind
 * checks eleven children in order and delegates the included row to ItemRowBinding.bind. The
 * result keeps the root for getRoot and exposes seven children, one of them the nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.ui.views.MobileCartTotalsView;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class InvoiceDetailsItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so
   * callers show or hide a whole section with one call.
   */
  @NonNull
  public final Group bottomDividerGroup;

  @NonNull
  public final MaterialButton btnViewMore;

  /**
   * The nested binding for the included row. Its views are reached through this object rather than
   * by separate lookups.
   */
  @NonNull
  public final ItemRowBinding cartListItem;

  @NonNull
  public final Group commonTotalGroup;

  @NonNull
  public final Group headerGroup;

  @NonNull
  public final iM3TextView lblTitle;

  @NonNull
  public final MobileCartTotalsView viewCommonTotals;

  /**
   * Three dividers and the FrameLayout around the included row are required by bind but not
   * stored.
   */
  private InvoiceDetailsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull Group bottomDividerGroup,
      @NonNull MaterialButton btnViewMore, @NonNull FrameLayout cartListItemContainer,
      @NonNull ItemRowBinding cartListItem, @NonNull View commonTotalDivider,
      @NonNull Group commonTotalGroup, @NonNull View divider, @NonNull Group headerGroup,
      @NonNull iM3TextView lblTitle, @NonNull MobileCartTotalsView viewCommonTotals) {
    this.rootView = rootView;
    this.bottomDividerGroup = bottomDividerGroup;
    this.btnViewMore = btnViewMore;
    this.cartListItem = cartListItem;
    this.commonTotalGroup = commonTotalGroup;
    this.headerGroup = headerGroup;
    this.lblTitle = lblTitle;
    this.viewCommonTotals = viewCommonTotals;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses the parent to build layout parameters, while
    // attachment is decided separately below. When attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.adapter_invoice_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static InvoiceDetailsItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(view, R.id.bottom_divider);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider_group;
      Group bottomDividerGroup = (Group) ViewBindings.findChildViewById(view, R.id.bottom_divider_group);
      if (bottomDividerGroup == null) {
        break missingId;
      }

      id = R.id.btn_view_more;
      MaterialButton btnViewMore = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_view_more);
      if (btnViewMore == null) {
        break missingId;
      }

      id = R.id.cart_list_item_container;
      FrameLayout cartListItemContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.cart_list_item_container);
      if (cartListItemContainer == null) {
        break missingId;
      }

      // The included row is found by its own layout id, which is separate from the container's id.
      // If the row is missing, the failure names cart_list_item_layout.
      id = R.id.cart_list_item_layout;
      View cartListItemLayout = ViewBindings.findChildViewById(view, R.id.cart_list_item_layout);
      if (cartListItemLayout == null) {
        break missingId;
      }
      // The included row's own views are resolved by ItemRowBinding.bind on the found layout view,
      // before the remaining lookups here run.
      ItemRowBinding cartListItem = ItemRowBinding.bind(cartListItemLayout);

      id = R.id.common_total_divider;
      View commonTotalDivider = ViewBindings.findChildViewById(view, R.id.common_total_divider);
      if (commonTotalDivider == null) {
        break missingId;
      }

      id = R.id.common_total_group;
      Group commonTotalGroup = (Group) ViewBindings.findChildViewById(view, R.id.common_total_group);
      if (commonTotalGroup == null) {
        break missingId;
      }

      // The id divider is distinct from bottom_divider and common_total_divider; all three
      // dividers are required.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(view, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_group;
      Group headerGroup = (Group) ViewBindings.findChildViewById(view, R.id.header_group);
      if (headerGroup == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      iM3TextView lblTitle = (iM3TextView) ViewBindings.findChildViewById(view, R.id.lbl_title);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.view_common_totals;
      MobileCartTotalsView viewCommonTotals = (MobileCartTotalsView) ViewBindings.findChildViewById(view, R.id.view_common_totals);
      if (viewCommonTotals == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all children
      // were found.
      return new InvoiceDetailsItemBinding((ConstraintLayout) view, bottomDivider,
          bottomDividerGroup, btnViewMore, cartListItemContainer, cartListItem, commonTotalDivider,
          commonTotalGroup, divider, headerGroup, lblTitle, viewCommonTotals);
    }
    // For example, if view_common_totals is absent, every earlier lookup succeeded, id still
    // equals R.id.view_common_totals, and the message names it.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
