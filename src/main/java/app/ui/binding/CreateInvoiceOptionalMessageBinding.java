/*
 * Binds the optional-message invoice layout, whose root is a ScrollView, to typed references and
 * nests an InvoiceMessageBinding for the message form container. inflate builds the tree and
 * passes its root to bind. bind checks three required children in order and throws with the
 * resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class CreateInvoiceOptionalMessageBinding {
  private final ScrollView rootView;

  /**
   * Holds the view found under btn_continue.
   */
  public final MaterialButton continueButton;

  public final InvoiceMessageBinding containerInvoiceMessageForm;

  /**
   * Holds the view found under container_optional_message.
   */
  public final View optionalMessage;

  private CreateInvoiceOptionalMessageBinding(ScrollView rootView,
      MaterialButton btnContinue, InvoiceMessageBinding containerInvoiceMessageForm,
      View containerOptionalMessage, Guideline guidelineVerticalEnd,
      Guideline guidelineVerticalStart) {
    this.rootView = rootView;
    this.continueButton = btnContinue;
    this.containerInvoiceMessageForm = containerInvoiceMessageForm;
    this.optionalMessage = containerOptionalMessage;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static CreateInvoiceOptionalMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_invoice_optional_message_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CreateInvoiceOptionalMessageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_continue;
      MaterialButton btnContinue = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.container_invoice_message_form;
      View containerInvoiceMessageForm = ViewBindings.findChildViewById(rootView, id);
      if (containerInvoiceMessageForm == null) {
        break missingId;
      }
      // Built from the form container before container_optional_message is checked, so it is
      // created even when that later lookup fails and bind throws.
      InvoiceMessageBinding binding_containerInvoiceMessageForm = InvoiceMessageBinding.bind(containerInvoiceMessageForm);

      id = R.id.container_optional_message;
      View containerOptionalMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerOptionalMessage == null) {
        break missingId;
      }

      // Guidelines are optional and may be null
      Guideline guidelineVerticalEnd = (Guideline) ViewBindings.findChildViewById(rootView,
          R.id.guideline_vertical_end);
      Guideline guidelineVerticalStart = (Guideline) ViewBindings.findChildViewById(rootView,
          R.id.guideline_vertical_start);

      // A root that is not a ScrollView throws ClassCastException here, after all lookups have
      // succeeded.
      return new CreateInvoiceOptionalMessageBinding((ScrollView) rootView, btnContinue,
          binding_containerInvoiceMessageForm, containerOptionalMessage,
          guidelineVerticalEnd, guidelineVerticalStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
