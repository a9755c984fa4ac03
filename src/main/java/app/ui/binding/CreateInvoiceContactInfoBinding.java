/*
 * Wraps the invoice contact-info layout so callers reach its views through typed fields instead of
 * repeated id lookups. inflate builds the view tree and hands its root to bind. bind finds ten
 * required child views by id and stops at the first one that is absent, naming it in the
 * exception; only when all are present does it build the object. The instance keeps the root plus
 * the five views a caller works with. The other views it finds only prove that the layout contains
 * them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.selbetia.posmobile.ui.views.MobileEnterEmailWithSuggestionsView;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

public final class CreateInvoiceContactInfoBinding {
  /**
   * Same view that bind received, cast to ConstraintLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final ConstraintLayout clUpdateCustomer;

  @NonNull
  public final MobileEnterEmailWithSuggestionsView enterEmail;

  @NonNull
  public final iM3FormTextInputEditText fieldPhoneNumber;

  @NonNull
  public final TextInputLayout phoneNumberInput;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument. The
   * labels, the phone number container and the notification image are accepted here but not
   * stored, so this binding gives no access to them.
   */
  private CreateInvoiceContactInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull ConstraintLayout updateCustomerLayout,
      @NonNull LinearLayout phoneNumberContainer,
      @NonNull MobileEnterEmailWithSuggestionsView enterEmail,
      @NonNull iM3FormTextInputEditText phoneNumberField, @NonNull TextInputLayout phoneNumberInput,
      @NonNull iM3TextView emailLabel, @NonNull iM3TextView phoneNumberLabel,
      @NonNull iM3TextView updateCustomerLabel,
      @NonNull ImageView updateCustomerNotificationSelection) {
    this.rootView = rootView;
    this.btnContinue = continueButton;
    this.clUpdateCustomer = updateCustomerLayout;
    this.enterEmail = enterEmail;
    this.fieldPhoneNumber = phoneNumberField;
    this.phoneNumberInput = phoneNumberInput;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateInvoiceContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the layout's root take layout params
    // suited to parent without adding it yet. If attach were true, inflate would return parent
    // itself, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.create_invoice_contact_info_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateInvoiceContactInfoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id still set.
    int id;
    // Each failed lookup jumps straight past the return to the error path. Checks run in a fixed
    // order, so with several views absent the message names the earliest. For example, with both
    // btn_continue and label_email missing, it names btn_continue.
    missingId: {
      id = R.id.btn_continue;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.cl_update_customer;
      ConstraintLayout updateCustomerLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateCustomerLayout == null) {
        break missingId;
      }

      id = R.id.container_phone_number;
      LinearLayout phoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberContainer == null) {
        break missingId;
      }

      id = R.id.enter_email;
      MobileEnterEmailWithSuggestionsView enterEmail = ViewBindings.findChildViewById(rootView, id);
      if (enterEmail == null) {
        break missingId;
      }

      id = R.id.field_phone_number;
      iM3FormTextInputEditText phoneNumberField = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberField == null) {
        break missingId;
      }

      id = R.id.input_phone_number;
      TextInputLayout phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.label_email;
      iM3TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.label_phone_number;
      iM3TextView phoneNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLabel == null) {
        break missingId;
      }

      id = R.id.label_update_customer;
      iM3TextView updateCustomerLabel = ViewBindings.findChildViewById(rootView, id);
      if (updateCustomerLabel == null) {
        break missingId;
      }

      id = R.id.update_customer_notification_selection;
      ImageView updateCustomerNotificationSelection = ViewBindings.findChildViewById(rootView, id);
      if (updateCustomerNotificationSelection == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout, even though every child was found.
      return new CreateInvoiceContactInfoBinding((ConstraintLayout) rootView, continueButton,
          updateCustomerLayout, phoneNumberContainer, enterEmail, phoneNumberField, phoneNumberInput,
          emailLabel, phoneNumberLabel, updateCustomerLabel, updateCustomerNotificationSelection);
    }
    // Turns the numeric id into its full resource name, so the exception text shows which layout
    // id is missing rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
