/*
 * Turns one date-list row layout into typed view fields, and accepts rows that lack some of the
 * layout's views. inflate builds the row from its layout resource and hands it to bind. bind looks
 * up every child by id but treats only the due-date and due-days text views as required; the rest
 * are stored as fields that may be null. Code that reads the icon, radio button or label fields
 * must check them for null, while the two required text fields and getRoot are non-null after a
 * successful bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class DateListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final ImageView customDueDateIcon;

  @Nullable
  public final RadioButton dueDateRadioButton;

  @Nullable
  public final iM3TextView invoiceDayLabel;

  @NonNull
  public final iM3TextView txtInvoiceDueDate;

  @NonNull
  public final TextView txtInvoiceDueDays;

  @Nullable
  public final iM3TextView invoiceDueInLabel;

  /**
   * The divider and both guidelines are taken in but not kept, so only six views are reachable
   * through fields: the icon, the radio button, the three labels and the due-days text.
   */
  private DateListItemBinding(@NonNull ConstraintLayout rootView,
      @Nullable View dividerInvoiceDueDateItem,
      @Nullable Guideline guidelineDueDateHorizontalBottom,
      @Nullable Guideline guidelineDueDateHorizontalTop, @Nullable ImageView iconCustomDueDate,
      @Nullable RadioButton radioButtonDueDate, @Nullable iM3TextView txtInvoiceDayLabel,
      @NonNull iM3TextView txtInvoiceDueDate, @NonNull TextView txtInvoiceDueDays,
      @Nullable iM3TextView txtInvoiceDueInLabel) {
    this.rootView = rootView;
    this.customDueDateIcon = iconCustomDueDate;
    this.dueDateRadioButton = radioButtonDueDate;
    this.invoiceDayLabel = txtInvoiceDayLabel;
    this.txtInvoiceDueDate = txtInvoiceDueDate;
    this.txtInvoiceDueDays = txtInvoiceDueDays;
    this.invoiceDueInLabel = txtInvoiceDueInLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the row root gets layout params built for
    // that parent type; attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.date_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateListItemBinding bind(@NonNull View rootView) {
    // Only the due date and due days views are required; the others may be absent.
    int id;
    missingId: {
      // These optional lookups store null when an id is absent and never leave the block, so a row
      // that lacks all six of them still binds as long as the two required views exist.
      View dividerInvoiceDueDateItem = ViewBindings.findChildViewById(rootView, R.id.divider_invoice_due_date_item);
      Guideline guidelineDueDateHorizontalBottom = ViewBindings.findChildViewById(rootView, R.id.guideline_due_date_horizontal_bottom);
      Guideline guidelineDueDateHorizontalTop = ViewBindings.findChildViewById(rootView, R.id.guideline_due_date_horizontal_top);
      ImageView iconCustomDueDate = ViewBindings.findChildViewById(rootView, R.id.icon_custom_due_date);
      RadioButton radioButtonDueDate = ViewBindings.findChildViewById(rootView, R.id.radio_button_due_date);
      iM3TextView txtInvoiceDayLabel = ViewBindings.findChildViewById(rootView, R.id.txt_invoice_day_label);
      // The first assignment of id comes before the first break, so the id that reaches the error
      // message below always holds one of the two required ids.
      id = R.id.txt_invoice_due_date;
      iM3TextView txtInvoiceDueDate = ViewBindings.findChildViewById(rootView, R.id.txt_invoice_due_date);
      if (txtInvoiceDueDate == null) {
        break missingId;
      }

      id = R.id.txt_invoice_due_days;
      TextView txtInvoiceDueDays = ViewBindings.findChildViewById(rootView, R.id.txt_invoice_due_days);
      if (txtInvoiceDueDays == null) {
        break missingId;
      }

      // This lookup runs only after both required checks pass, and a missing due-in label is
      // allowed just like the earlier optional views.
      iM3TextView txtInvoiceDueInLabel = ViewBindings.findChildViewById(rootView, R.id.txt_invoice_due_in_label);

      // The cast is made only here, so a row whose root is not a ConstraintLayout throws
      // ClassCastException even when both required children were found.
      return new DateListItemBinding((ConstraintLayout) rootView, dividerInvoiceDueDateItem,
          guidelineDueDateHorizontalBottom, guidelineDueDateHorizontalTop, iconCustomDueDate,
          radioButtonDueDate, txtInvoiceDayLabel, txtInvoiceDueDate, txtInvoiceDueDays,
          txtInvoiceDueInLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
