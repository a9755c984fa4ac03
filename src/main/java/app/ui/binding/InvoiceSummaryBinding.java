/*
 * Binds the invoice summary screen, exposing the send button, the customer and due-date texts, an
 * edit icon and a nested binding for the contact-options section. bind splits its lookups into
 * required and optional ones. A null from a required id breaks to a NullPointerException naming
 * it, while the background, progress bar and scroll container may be null and are passed on. The
 * constructor keeps only the exposed views; labels, separators and the optional views are
 * consulted only while binding. inflate sends its freshly inflated tree through the same bind
 * path.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class InvoiceSummaryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton sendInvoiceButton;

  @NonNull
  public final iM3TextView businessName;

  @NonNull
  public final iM3TextView customerAddress;

  @NonNull
  public final iM3TextView customerContactNumber;

  @NonNull
  public final iM3TextView customerMessageText;

  @NonNull
  public final iM3TextView customerName;

  @NonNull
  public final iM3TextView dueAmountValue;

  @NonNull
  public final iM3TextView dueDateValue;

  /**
   * Found under R.id.edit_customer_info as an ImageView; despite the field name it is not a button
   * class.
   */
  @NonNull
  public final ImageView editCustomerInfoButton;

  /**
   * Nested binding built from the view under R.id.invoice_notification_container; the constructor
   * receives it as invoiceNotification.
   */
  @NonNull
  public final ContactOptionsBinding invoiceNotificationContainer;

  private InvoiceSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton sendInvoiceButton, @NonNull iM3TextView businessName,
      @NonNull iM3TextView customerAddress, @NonNull iM3TextView customerContactNumber,
      @NonNull View customerInfoSeperator, @NonNull iM3TextView customerMessageLabel,
      @NonNull View customerMessageSeperator, @NonNull iM3TextView customerMessageText,
      @NonNull iM3TextView customerName, @NonNull iM3TextView dueAmountLabel,
      @NonNull iM3TextView dueAmountValue, @NonNull iM3TextView dueDateLabel,
      @NonNull iM3TextView dueDateValue, @NonNull ImageView editCustomerInfoButton,
      @Nullable View invoiceDetailsBg, @NonNull ContactOptionsBinding invoiceNotification,
      @Nullable ProgressBar progressBar, @Nullable ScrollView scrollContainer) {
    this.rootView = rootView;
    this.sendInvoiceButton = sendInvoiceButton;
    this.businessName = businessName;
    this.customerAddress = customerAddress;
    this.customerContactNumber = customerContactNumber;
    this.customerMessageText = customerMessageText;
    this.customerName = customerName;
    this.dueAmountValue = dueAmountValue;
    this.dueDateValue = dueDateValue;
    this.editCustomerInfoButton = editCustomerInfoButton;
    this.invoiceNotificationContainer = invoiceNotification;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent only supplies layout params during inflation; attaching is done by addView and needs a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static InvoiceSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.invoice_summary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Required lookups break out of this block, but the optional ones below never do, so a layout
    // without them still binds.
    missingId: {
      id = R.id.btn_send_invoice;
      MaterialButton sendInvoiceButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (sendInvoiceButton == null) {
        break missingId;
      }

      id = R.id.business_name;
      iM3TextView businessName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (businessName == null) {
        break missingId;
      }

      id = R.id.customer_address;
      iM3TextView customerAddress = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerAddress == null) {
        break missingId;
      }

      id = R.id.customer_contact_number;
      iM3TextView customerContactNumber = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerContactNumber == null) {
        break missingId;
      }

      // The separators are fetched as plain Views with no cast, so any view type under these ids
      // satisfies bind.
      id = R.id.customer_info_seperator;
      View customerInfoSeperator = ViewBindings.findChildViewById(rootView, id);
      if (customerInfoSeperator == null) {
        break missingId;
      }

      id = R.id.customer_message_label;
      iM3TextView customerMessageLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerMessageLabel == null) {
        break missingId;
      }

      id = R.id.customer_message_seperator;
      View customerMessageSeperator = ViewBindings.findChildViewById(rootView, id);
      if (customerMessageSeperator == null) {
        break missingId;
      }

      id = R.id.customer_message_text;
      iM3TextView customerMessageText = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerMessageText == null) {
        break missingId;
      }

      id = R.id.customer_name;
      iM3TextView customerName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.due_amount_label;
      iM3TextView dueAmountLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (dueAmountLabel == null) {
        break missingId;
      }

      id = R.id.due_amount_value;
      iM3TextView dueAmountValue = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (dueAmountValue == null) {
        break missingId;
      }

      id = R.id.due_date_label;
      iM3TextView dueDateLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (dueDateLabel == null) {
        break missingId;
      }

      id = R.id.due_date_value;
      iM3TextView dueDateValue = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (dueDateValue == null) {
        break missingId;
      }

      id = R.id.edit_customer_info;
      ImageView editCustomerInfoButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editCustomerInfoButton == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      View invoiceDetailsBg = ViewBindings.findChildViewById(rootView, R.id.invoice_details_bg);

      // id is reassigned here after the optional background lookup, so a failure reports this id
      // and not the previous required one.
      id = R.id.invoice_notification_container;
      View invoiceNotification = ViewBindings.findChildViewById(rootView, id);
      if (invoiceNotification == null) {
        break missingId;
      }
      // The included view is handed to ContactOptionsBinding.bind, and the result is what the
      // constructor stores as invoiceNotificationContainer.
      ContactOptionsBinding invoiceNotificationBinding = ContactOptionsBinding.bind(invoiceNotification);

      // Optional views: may be absent in some layout variants
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);

      // Casting a null result still yields null, so an absent scroll container passes, but a
      // present view of another type throws ClassCastException.
      ScrollView scrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll_container);

      // The optional views may be null here, matching the constructor's @Nullable parameters.
      return new InvoiceSummaryBinding((ConstraintLayout) rootView, sendInvoiceButton, businessName,
          customerAddress, customerContactNumber, customerInfoSeperator, customerMessageLabel,
          customerMessageSeperator, customerMessageText, customerName, dueAmountLabel,
          dueAmountValue, dueDateLabel, dueDateValue, editCustomerInfoButton, invoiceDetailsBg,
          invoiceNotificationBinding, progressBar, scrollContainer);
    }
    // id holds the last required id attempted. The optional lookups pass their ids directly and
    // never change it, so they are never named in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
