/*
 * Binds an invoice message area made of a nested customer details block and a message entry field.
 * bind first resolves the container_customer_details view and binds it through
 * CustomerDetailsBinding2. That binding requires five text views inside it and a RelativeLayout
 * root. bind then checks the message field's input layout, its label container and the edit field
 * itself. Only the nested details binding and the edit field are kept, and there is no inflate or
 * getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.vitalpos.posmobile.R;

public final class InvoiceMessageBinding {
  @NonNull
  public final CustomerDetailsBinding2 containerInvoiceMessageDetails;

  @NonNull
  public final iM3FormTextInputEditText fieldInvoiceMessage;

  /**
   * The root, the message input layout and the label container are required by bind but not
   * stored.
   */
  private InvoiceMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomerDetailsBinding2 customerDetails,
      @NonNull TextInputLayout containerMessageField,
      @NonNull LinearLayout containerMessageLabel,
      @NonNull iM3FormTextInputEditText invoiceMessageField) {
    this.containerInvoiceMessageDetails = customerDetails;
    this.fieldInvoiceMessage = invoiceMessageField;
  }

  @NonNull
  public static InvoiceMessageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id still set.
    int id;
    // The details container is checked before any message view, so its absence is reported even
    // when the message views are also missing.
    missingId: {
      id = R.id.container_customer_details;
      View customerDetails = ViewBindings.findChildViewById(rootView, id);
      if (customerDetails == null) {
        break missingId;
      }
      // Runs before the message views are checked. A details block lacking any of its five text
      // views throws with that inner view's id, even if the message field is also absent.
      CustomerDetailsBinding2 binding_customerDetails = CustomerDetailsBinding2.bind(customerDetails);

      id = R.id.container_message_field;
      TextInputLayout containerMessageField = ViewBindings.findChildViewById(rootView, id);
      if (containerMessageField == null) {
        break missingId;
      }

      id = R.id.container_message_label;
      LinearLayout containerMessageLabel = ViewBindings.findChildViewById(rootView, id);
      if (containerMessageLabel == null) {
        break missingId;
      }

      id = R.id.field_invoice_message;
      iM3FormTextInputEditText invoiceMessageField = ViewBindings.findChildViewById(rootView, id);
      if (invoiceMessageField == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs although the root is not stored. A root of another type
      // throws ClassCastException once all lookups pass.
      return new InvoiceMessageBinding((ConstraintLayout) rootView, binding_customerDetails,
          containerMessageField, containerMessageLabel, invoiceMessageField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
