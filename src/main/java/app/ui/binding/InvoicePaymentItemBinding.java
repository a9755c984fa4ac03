/*
 * Creates or binds one payment row of an invoice-details list, rooted at a ConstraintLayout. The
 * row has a title with its Group, an included tender row, a view-more button, and a bottom divider
 * with its Group. inflate builds the row from adapter_invoice_details_payment_item and calls bind.
 * bind checks nine children in order and delegates the included row to TenderItemBinding.bind. The
 * result stores the root for getRoot and exposes five children.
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
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class InvoicePaymentItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group bottomDividerGroup;

  @NonNull
  public final MaterialButton btnViewMore;

  @NonNull
  public final iM3TextView lblTitle;

  /**
   * The binding for the included tender row. It is built from the view found under
   * payment_item_layout, not from the FrameLayout that contains it.
   */
  @NonNull
  public final TenderItemBinding paymentItem;

  @NonNull
  public final Group titleGroup;

  /**
   * The two dividers and the container are required by bind but are not kept.
   */
  private InvoicePaymentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull Group bottomDividerGroup,
      @NonNull MaterialButton btnViewMore, @NonNull iM3TextView lblTitle,
      @NonNull FrameLayout paymentItemContainer, @NonNull TenderItemBinding paymentItem,
      @NonNull Group titleGroup, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDividerGroup = bottomDividerGroup;
    this.btnViewMore = btnViewMore;
    this.lblTitle = lblTitle;
    this.paymentItem = paymentItem;
    this.titleGroup = titleGroup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoicePaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. It is added to only when attachToParent is
    // true, and in that case it must be non-null.
    View root = inflater.inflate(R.layout.adapter_invoice_details_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoicePaymentItemBinding bind(@NonNull View view) {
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

      id = R.id.lbl_title;
      iM3TextView lblTitle = (iM3TextView) ViewBindings.findChildViewById(view, R.id.lbl_title);
      if (lblTitle == null) {
        break missingId;
      }

      // The container and the included layout are checked as two separate ids, container first. A
      // failure on either leaves that id in id.
      id = R.id.payment_item_container;
      FrameLayout paymentItemContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.payment_item_container);
      if (paymentItemContainer == null) {
        break missingId;
      }

      id = R.id.payment_item_layout;
      View paymentItemLayout = ViewBindings.findChildViewById(view, R.id.payment_item_layout);
      if (paymentItemLayout == null) {
        break missingId;
      }
      // The nested views are resolved before title_group and top_divider are checked, so a missing
      // top divider is reported only after the nested binding has been built.
      TenderItemBinding paymentItem = TenderItemBinding.bind(paymentItemLayout);

      id = R.id.title_group;
      Group titleGroup = (Group) ViewBindings.findChildViewById(view, R.id.title_group);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(view, R.id.top_divider);
      if (topDivider == null) {
        break missingId;
      }

      // The root is cast here, so a root of another type throws ClassCastException after all nine
      // children were found.
      return new InvoicePaymentItemBinding((ConstraintLayout) view, bottomDivider,
          bottomDividerGroup, btnViewMore, lblTitle, paymentItemContainer, paymentItem, titleGroup,
          topDivider);
    }
    // For example, if top_divider is absent, id still equals R.id.top_divider from the last step,
    // and the message names that entry.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
