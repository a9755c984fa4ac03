/*
 * Binds one invoice list row to typed fields for its indicator view, text labels, status chip and
 * status icon. inflate builds the row from the list item layout and passes it to bind. bind
 * requires eight views and accepts the absence of four others, which come back as null. Callers
 * must null-check statusLabel and statusChip before use, since a given layout may lack them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.chip.Chip;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class InvoiceListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemIndicator;

  @NonNull
  public final iM3TextView businessNameLabel;

  @NonNull
  public final iM3TextView customerNameLabel;

  @NonNull
  public final iM3TextView dueDateLabel;

  @NonNull
  public final iM3TextView invoiceNumberLabel;

  @NonNull
  public final iM3TextView phoneNumberLabel;

  /**
   * Null when the inflated layout has no lbl_status view; bind does not fail in that case.
   */
  @Nullable
  public final iM3TextView statusLabel;

  @NonNull
  public final iM3TextView totalLabel;

  /**
   * Null when the layout has no status_chip, so code that reads it must handle that. statusIcon,
   * by contrast, is required.
   */
  @Nullable
  public final Chip statusChip;

  @NonNull
  public final ImageView statusIcon;

  private InvoiceListItemBinding(@NonNull ConstraintLayout rootView, @NonNull View itemIndicator,
      @NonNull iM3TextView businessNameLabel, @NonNull iM3TextView customerNameLabel,
      @NonNull iM3TextView dueDateLabel, @NonNull iM3TextView invoiceNumberLabel,
      @NonNull iM3TextView phoneNumberLabel, @Nullable iM3TextView statusLabel,
      @NonNull iM3TextView totalLabel, @Nullable Guideline mainContentMiddleTopGuideline,
      @Nullable Guideline middleGuideline, @Nullable Chip statusChip, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.itemIndicator = itemIndicator;
    this.businessNameLabel = businessNameLabel;
    this.customerNameLabel = customerNameLabel;
    this.dueDateLabel = dueDateLabel;
    this.invoiceNumberLabel = invoiceNumberLabel;
    this.phoneNumberLabel = phoneNumberLabel;
    this.statusLabel = statusLabel;
    this.totalLabel = totalLabel;
    this.statusChip = statusChip;
    this.statusIcon = statusIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false creates layout params for that parent without attaching.
    // attachToParent true then adds the row by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.invoice_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Required lookups assign id first and break on null. Optional lookups pass their id constant
    // directly and never break, so they leave id untouched and a later failure still reports the
    // right view.
    missingId: {
      id = R.id.item_indicator;
      View itemIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemIndicator == null) {
        break missingId;
      }

      id = R.id.lbl_business_name;
      iM3TextView businessNameLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (businessNameLabel == null) {
        break missingId;
      }

      id = R.id.lbl_customer_name;
      iM3TextView customerNameLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerNameLabel == null) {
        break missingId;
      }

      id = R.id.lbl_due_date;
      iM3TextView dueDateLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (dueDateLabel == null) {
        break missingId;
      }

      id = R.id.lbl_invoice_number;
      iM3TextView invoiceNumberLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (invoiceNumberLabel == null) {
        break missingId;
      }

      id = R.id.lbl_phone_number;
      iM3TextView phoneNumberLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLabel == null) {
        break missingId;
      }

      // Optional: may be absent in some layout variants.
      iM3TextView statusLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.lbl_status);

      id = R.id.lbl_total;
      iM3TextView totalLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      // Both guidelines are looked up without a null check, so a layout without them still binds.
      Guideline mainContentMiddleTopGuideline =
          (Guideline) ViewBindings.findChildViewById(rootView, R.id.main_content_middle_top_guideline);

      Guideline middleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.middle_guideline);

      Chip statusChip = (Chip) ViewBindings.findChildViewById(rootView, R.id.status_chip);

      // status_icon is checked after the optional lookups, so when it is the only missing view, id
      // is R.id.status_icon at the break even though three optional lookups ran after the total
      // label.
      id = R.id.status_icon;
      ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // The nullable results pass straight through, so statusLabel and statusChip stay null
      // wherever their lookups found nothing.
      return new InvoiceListItemBinding((ConstraintLayout) rootView, itemIndicator,
          businessNameLabel, customerNameLabel, dueDateLabel, invoiceNumberLabel, phoneNumberLabel,
          statusLabel, totalLabel, mainContentMiddleTopGuideline, middleGuideline, statusChip,
          statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
