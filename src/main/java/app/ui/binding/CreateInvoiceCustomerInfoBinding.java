/*
 * Wraps the inflated customer-details form of the create-invoice screen so callers reach its views
 * through typed fields instead of repeated lookups. inflate builds the view tree from the layout
 * resource and passes it to bind. bind looks up every required child by id and throws as soon as
 * one is missing; otherwise it passes them all to the private constructor. The constructor keeps
 * the continue button, the eight edit fields, their eight input layouts, the scroll view and the
 * progress overlay, while the other looked-up views only have to exist. A binding holds nothing
 * but these final references, so each instance belongs to the one tree it was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class CreateInvoiceCustomerInfoBinding {
  /**
   * The root of the inflated tree, which bind requires to be a ConstraintLayout; it stays private
   * and is reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.btn_continue, the first id bind checks, so a layout lacking it is reported
   * before any other missing view.
   */
  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final iM3FormTextInputEditText fieldBusinessName;

  @NonNull
  public final iM3FormTextInputEditText fieldCity;

  @NonNull
  public final iM3FormTextInputEditText fieldFirstName;

  @NonNull
  public final iM3FormTextInputEditText fieldLastName;

  @NonNull
  public final iM3FormTextInputEditText fieldPostalCode;

  /**
   * Bound to R.id.field_state; unlike its siblings this field is named stateField, so search for
   * that name when wiring the state input.
   */
  @NonNull
  public final iM3FormTextInputEditText stateField;

  @NonNull
  public final iM3FormTextInputEditText fieldStreetAddress1;

  @NonNull
  public final iM3FormTextInputEditText fieldStreetAddress2;

  /**
   * The eight TextInputLayout fields come from the layout's input_* ids, e.g. businessNameLayout
   * holds R.id.input_business_name and cityLayout holds R.id.input_city.
   */
  @NonNull
  public final TextInputLayout businessNameLayout;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextInputLayout postalCodeLayout;

  @NonNull
  public final TextInputLayout stateLayout;

  @NonNull
  public final TextInputLayout streetAddress1Layout;

  @NonNull
  public final TextInputLayout streetAddress2Layout;

  /**
   * Bound to R.id.customer_info_scroll_container; the field name differs from the id.
   */
  @NonNull
  public final ScrollView customerInfoScrollView;

  /**
   * Found under R.id.progress_bar and cast to FrameLayout, so the layout must declare that id on a
   * FrameLayout or bind fails with a ClassCastException.
   */
  @NonNull
  public final FrameLayout progressBar;

  /**
   * Receives every view bind found, in bind's lookup order, but stores only the ones exposed as
   * fields; the containers, labels and customerInfoView are accepted and dropped. Exposing another
   * view means adding a field, a parameter here and the matching argument in bind.
   */
  private CreateInvoiceCustomerInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull LinearLayout containerBusinessName,
      @NonNull LinearLayout containerCity, @NonNull LinearLayout containerFirstName,
      @NonNull LinearLayout containerLastName, @NonNull LinearLayout containerPostalCode,
      @NonNull LinearLayout containerState, @NonNull LinearLayout containerStreetAddress1,
      @NonNull LinearLayout containerStreetAddress2, @NonNull ScrollView customerInfoScrollView,
      @NonNull ConstraintLayout customerInfoView,
      @NonNull iM3FormTextInputEditText fieldBusinessName, @NonNull iM3FormTextInputEditText fieldCity,
      @NonNull iM3FormTextInputEditText fieldFirstName,
      @NonNull iM3FormTextInputEditText fieldLastName,
      @NonNull iM3FormTextInputEditText fieldPostalCode, @NonNull iM3FormTextInputEditText fieldState,
      @NonNull iM3FormTextInputEditText fieldStreetAddress1,
      @NonNull iM3FormTextInputEditText fieldStreetAddress2,
      @NonNull TextInputLayout inputBusinessName, @NonNull TextInputLayout inputCity,
      @NonNull TextInputLayout inputFirstName, @NonNull TextInputLayout inputLastName,
      @NonNull TextInputLayout inputPostalCode, @NonNull TextInputLayout inputState,
      @NonNull TextInputLayout inputStreetAddress1, @NonNull TextInputLayout inputStreetAddress2,
      @NonNull iM3TextView labelAddress, @NonNull iM3TextView labelBusinessName,
      @NonNull iM3TextView labelNewCustomer, @NonNull iM3TextView labelOptional,
      @NonNull FrameLayout progressBar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.fieldBusinessName = fieldBusinessName;
    this.fieldCity = fieldCity;
    this.fieldFirstName = fieldFirstName;
    this.fieldLastName = fieldLastName;
    this.fieldPostalCode = fieldPostalCode;
    // The parameter fieldState is stored under the differently named stateField.
    this.stateField = fieldState;
    this.fieldStreetAddress1 = fieldStreetAddress1;
    this.fieldStreetAddress2 = fieldStreetAddress2;
    this.businessNameLayout = inputBusinessName;
    this.cityLayout = inputCity;
    this.firstNameLayout = inputFirstName;
    this.lastNameLayout = inputLastName;
    this.postalCodeLayout = inputPostalCode;
    this.stateLayout = inputState;
    this.streetAddress1Layout = inputStreetAddress1;
    this.streetAddress2Layout = inputStreetAddress2;
    this.customerInfoScrollView = customerInfoScrollView;
    this.progressBar = progressBar;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with parent supplied but attachToRoot forced false, so the inflater can use the
   * parent's layout params while attaching is done here by addView. When attachToParent is true,
   * parent must not be null. Either way the tree then goes through bind, so a layout missing a
   * required id throws from inflate too.
   */
  @NonNull
  public static CreateInvoiceCustomerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_invoice_customer_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateInvoiceCustomerInfoBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so when a check breaks out of the block the code after it
    // can name exactly which view was absent.
    int id;
    // Each required lookup breaks out of this labeled block on null, and only falling through to
    // the return skips the exception below. Lookups run in a fixed order, so if several ids are
    // missing, the first in this sequence is the one reported.
    missingId: {
      id = R.id.btn_continue;
      // findChildViewById searches the descendants of rootView; the cast throws ClassCastException
      // if the view under that id has another type.
      MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The eight container_* views are required even though the binding exposes none of them;
      // removing one from the layout makes bind throw.
      id = R.id.container_business_name;
      LinearLayout containerBusinessName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerBusinessName == null) {
        break missingId;
      }

      id = R.id.container_city;
      LinearLayout containerCity = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerCity == null) {
        break missingId;
      }

      id = R.id.container_first_name;
      LinearLayout containerFirstName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerFirstName == null) {
        break missingId;
      }

      id = R.id.container_last_name;
      LinearLayout containerLastName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLastName == null) {
        break missingId;
      }

      id = R.id.container_postal_code;
      LinearLayout containerPostalCode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerPostalCode == null) {
        break missingId;
      }

      id = R.id.container_state;
      LinearLayout containerState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerState == null) {
        break missingId;
      }

      id = R.id.container_street_address1;
      LinearLayout containerStreetAddress1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerStreetAddress1 == null) {
        break missingId;
      }

      id = R.id.container_street_address2;
      LinearLayout containerStreetAddress2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerStreetAddress2 == null) {
        break missingId;
      }

      id = R.id.customer_info_scroll_container;
      ScrollView customerInfoScrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (customerInfoScrollContainer == null) {
        break missingId;
      }

      // The root doubles as customerInfoView without any lookup. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout, before the remaining ids
      // are checked.
      ConstraintLayout customerInfoView = (ConstraintLayout) rootView;

      id = R.id.field_business_name;
      iM3FormTextInputEditText fieldBusinessName = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fieldBusinessName == null) {
        break missingId;
      }

      id = R.id.field_city;
      iM3FormTextInputEditText fieldCity = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fieldCity == null) {
        break missingId;
      }

      id = R.id.field_first_name;
      iM3FormTextInputEditText fieldFirstName = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fieldFirstName == null) {
        break missingId;
      }

      id = R.id.field_last_name;
      iM3FormTextInputEditText fieldLastName = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fieldLastName == null) {
        break missingId;
      }

      id = R.id.field_postal_code;
      iM3FormTextInputEditText fieldPostalCode = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fieldPostalCode == null) {
        break missingId;
      }

      // field_state is looked up here and later stored as stateField.
      id = R.id.field_state;
      iM3FormTextInputEditText fieldState = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fieldState == null) {
        break missingId;
      }

      id = R.id.field_street_address1;
      iM3FormTextInputEditText fieldStreetAddress1 = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fieldStreetAddress1 == null) {
        break missingId;
      }

      id = R.id.field_street_address2;
      iM3FormTextInputEditText fieldStreetAddress2 = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fieldStreetAddress2 == null) {
        break missingId;
      }

      id = R.id.input_business_name;
      TextInputLayout inputBusinessName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputBusinessName == null) {
        break missingId;
      }

      id = R.id.input_city;
      TextInputLayout inputCity = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputCity == null) {
        break missingId;
      }

      id = R.id.input_first_name;
      TextInputLayout inputFirstName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputFirstName == null) {
        break missingId;
      }

      id = R.id.input_last_name;
      TextInputLayout inputLastName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLastName == null) {
        break missingId;
      }

      id = R.id.input_postal_code;
      TextInputLayout inputPostalCode = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputPostalCode == null) {
        break missingId;
      }

      id = R.id.input_state;
      TextInputLayout inputState = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputState == null) {
        break missingId;
      }

      id = R.id.input_street_address1;
      TextInputLayout inputStreetAddress1 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputStreetAddress1 == null) {
        break missingId;
      }

      id = R.id.input_street_address2;
      TextInputLayout inputStreetAddress2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputStreetAddress2 == null) {
        break missingId;
      }

      // The four label_* text views are likewise required only to be present; none is kept as a
      // field.
      id = R.id.label_address;
      iM3TextView labelAddress = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelAddress == null) {
        break missingId;
      }

      id = R.id.label_business_name;
      iM3TextView labelBusinessName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelBusinessName == null) {
        break missingId;
      }

      id = R.id.label_new_customer;
      iM3TextView labelNewCustomer = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelNewCustomer == null) {
        break missingId;
      }

      id = R.id.label_optional;
      iM3TextView labelOptional = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOptional == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      FrameLayout progressBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Every required view exists at this point. rootView is cast again for the private root
      // field, so it is the same object as customerInfoView.
      return new CreateInvoiceCustomerInfoBinding((ConstraintLayout) rootView, continueButton,
          containerBusinessName, containerCity, containerFirstName, containerLastName,
          containerPostalCode, containerState, containerStreetAddress1, containerStreetAddress2,
          customerInfoScrollContainer, customerInfoView, fieldBusinessName, fieldCity,
          fieldFirstName, fieldLastName, fieldPostalCode, fieldState, fieldStreetAddress1,
          fieldStreetAddress2, inputBusinessName, inputCity, inputFirstName, inputLastName,
          inputPostalCode, inputState, inputStreetAddress1, inputStreetAddress2, labelAddress,
          labelBusinessName, labelNewCustomer, labelOptional, progressBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message ends in id/btn_continue when the continue button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of inflate and bind need no try block, and a
    // missing view fails at bind time instead of leaving a null field for later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
