package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private and all fields are final, so each instance comes from bind and its
 * references never change afterwards.
 */
public final class FundingBusinessAddressBinding {

  /**
   * Edit field found under field_funding_business_address_1. The field names drop the
   * field_funding_business_ prefix and add Input, so searching the layout for a field name will
   * not find its id.
   */
  @NonNull
  public final iM3FormTextInputEditText address1Input;

  /**
   * Found under field_funding_business_address_2.
   */
  @NonNull
  public final iM3FormTextInputEditText address2Input;

  /**
   * Found under field_funding_business_city.
   */
  @NonNull
  public final iM3FormTextInputEditText cityInput;

  /**
   * Found under field_funding_business_phone_number.
   */
  @NonNull
  public final iM3FormTextInputEditText phoneNumberInput;

  /**
   * Found under field_funding_business_postal_code.
   */
  @NonNull
  public final iM3FormTextInputEditText postalCodeInput;

  /**
   * Found under field_funding_business_state.
   */
  @NonNull
  public final iM3FormTextInputEditText stateInput;

  /**
   * Found under field_funding_business_time_zone.
   */
  @NonNull
  public final iM3FormTextInputEditText timeZoneInput;

  /**
   * bind passes the same root view as both rootView and savedInstanceState. The constructor stores
   * neither, and it also drops the container, the divider, the TextInputLayouts and the labels,
   * keeping only the seven edit fields.
   */
  private FundingBusinessAddressBinding(@NonNull View rootView, @NonNull View savedInstanceState,
      @NonNull ConstraintLayout containerFundingBusinessAddress,
      @NonNull View dividerFundingBusinessAddressCardTitle,
      @NonNull iM3FormTextInputEditText fieldFundingBusinessAddress1,
      @NonNull iM3FormTextInputEditText fieldFundingBusinessAddress2,
      @NonNull iM3FormTextInputEditText fieldFundingBusinessCity,
      @NonNull iM3FormTextInputEditText fieldFundingBusinessPhoneNumber,
      @NonNull iM3FormTextInputEditText fieldFundingBusinessPostalCode,
      @NonNull iM3FormTextInputEditText fieldFundingBusinessState,
      @NonNull iM3FormTextInputEditText fieldFundingBusinessTimeZone,
      @NonNull TextInputLayout inputFundingBusinessAddress1,
      @NonNull TextInputLayout inputFundingBusinessAddress2,
      @NonNull TextInputLayout inputFundingBusinessCity,
      @NonNull TextInputLayout inputFundingBusinessPhoneNumber,
      @NonNull TextInputLayout inputFundingBusinessPostalCode,
      @NonNull TextInputLayout inputFundingBusinessState,
      @NonNull TextInputLayout inputFundingBusinessTimeZone,
      @NonNull iM3TextView labelBusinessAddressCardTitle,
      @NonNull iM3TextView labelFundingBusinessAddress1,
      @NonNull iM3TextView labelFundingBusinessAddress2,
      @NonNull iM3TextView labelFundingBusinessCity,
      @NonNull iM3TextView labelFundingBusinessPhoneNumber,
      @NonNull iM3TextView labelFundingBusinessPostalCode,
      @NonNull iM3TextView labelFundingBusinessState,
      @NonNull iM3TextView labelFundingBusinessTimeZone) {
    // Each field_funding_business_* parameter goes to the matching *Input field. The order of
    // these assignments has no effect because the fields are independent of each other.
    this.address1Input = fieldFundingBusinessAddress1;
    this.address2Input = fieldFundingBusinessAddress2;
    this.cityInput = fieldFundingBusinessCity;
    this.phoneNumberInput = fieldFundingBusinessPhoneNumber;
    this.postalCodeInput = fieldFundingBusinessPostalCode;
    this.stateInput = fieldFundingBusinessState;
    this.timeZoneInput = fieldFundingBusinessTimeZone;
  }

  /**
   * rootView must have descendants that hold all 24 ids. Any view found with the wrong class makes
   * the cast on its line throw ClassCastException instead of producing the missing-view message.
   */
  @NonNull
  public static FundingBusinessAddressBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that, when one returns null, id still names it. Example:
      // if the container and divider are found but field_funding_business_address_1 is not, the
      // block is left with id equal to that id and none of the remaining 21 lookups run.
      id = R.id.container_funding_business_address;
      ConstraintLayout containerFundingBusinessAddress = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.container_funding_business_address);
      if (containerFundingBusinessAddress != null) {
        id = R.id.divider_funding_business_address_card_title;
        // The divider is read as a plain View, so any view class under this id passes; only its
        // presence is checked.
        View dividerFundingBusinessAddressCardTitle = ViewBindings.findChildViewById(rootView, R.id.divider_funding_business_address_card_title);
        if (dividerFundingBusinessAddressCardTitle != null) {
          id = R.id.field_funding_business_address_1;
          // If a view with this id exists but is not an iM3FormTextInputEditText, the cast throws
          // before the null check is reached.
          iM3FormTextInputEditText fieldFundingBusinessAddress1 = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, R.id.field_funding_business_address_1);
          if (fieldFundingBusinessAddress1 != null) {
            id = R.id.field_funding_business_address_2;
            iM3FormTextInputEditText fieldFundingBusinessAddress2 = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, R.id.field_funding_business_address_2);
            if (fieldFundingBusinessAddress2 != null) {
              id = R.id.field_funding_business_city;
              iM3FormTextInputEditText fieldFundingBusinessCity = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, R.id.field_funding_business_city);
              if (fieldFundingBusinessCity != null) {
                id = R.id.field_funding_business_phone_number;
                iM3FormTextInputEditText fieldFundingBusinessPhoneNumber = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, R.id.field_funding_business_phone_number);
                if (fieldFundingBusinessPhoneNumber != null) {
                  id = R.id.field_funding_business_postal_code;
                  iM3FormTextInputEditText fieldFundingBusinessPostalCode = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, R.id.field_funding_business_postal_code);
                  if (fieldFundingBusinessPostalCode != null) {
                    id = R.id.field_funding_business_state;
                    iM3FormTextInputEditText fieldFundingBusinessState = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, R.id.field_funding_business_state);
                    if (fieldFundingBusinessState != null) {
                      id = R.id.field_funding_business_time_zone;
                      iM3FormTextInputEditText fieldFundingBusinessTimeZone = (iM3FormTextInputEditText) ViewBindings.findChildViewById(rootView, R.id.field_funding_business_time_zone);
                      if (fieldFundingBusinessTimeZone != null) {
                        // The TextInputLayouts are checked only after all seven edit fields. So
                        // when both a field and its layout are absent, for instance
                        // field_funding_business_city and input_funding_business_city, the message
                        // names the field.
                        id = R.id.input_funding_business_address_1;
                        // Each TextInputLayout is looked up by its own input_ id, not through an
                        // edit field's parent, so the binding does not depend on which layout
                        // wraps which field.
                        TextInputLayout inputFundingBusinessAddress1 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.input_funding_business_address_1);
                        if (inputFundingBusinessAddress1 != null) {
                          id = R.id.input_funding_business_address_2;
                          TextInputLayout inputFundingBusinessAddress2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.input_funding_business_address_2);
                          if (inputFundingBusinessAddress2 != null) {
                            id = R.id.input_funding_business_city;
                            TextInputLayout inputFundingBusinessCity = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.input_funding_business_city);
                            if (inputFundingBusinessCity != null) {
                              id = R.id.input_funding_business_phone_number;
                              TextInputLayout inputFundingBusinessPhoneNumber = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.input_funding_business_phone_number);
                              if (inputFundingBusinessPhoneNumber != null) {
                                id = R.id.input_funding_business_postal_code;
                                TextInputLayout inputFundingBusinessPostalCode = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.input_funding_business_postal_code);
                                if (inputFundingBusinessPostalCode != null) {
                                  id = R.id.input_funding_business_state;
                                  TextInputLayout inputFundingBusinessState = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.input_funding_business_state);
                                  if (inputFundingBusinessState != null) {
                                    id = R.id.input_funding_business_time_zone;
                                    TextInputLayout inputFundingBusinessTimeZone = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.input_funding_business_time_zone);
                                    if (inputFundingBusinessTimeZone != null) {
                                      // The card title label comes before the seven field labels.
                                      // Labels are checked last, so a missing label is reported
                                      // only when every edit field and layout was found.
                                      id = R.id.label_business_address_card_title;
                                      iM3TextView labelBusinessAddressCardTitle = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.label_business_address_card_title);
                                      if (labelBusinessAddressCardTitle != null) {
                                        id = R.id.label_funding_business_address_1;
                                        iM3TextView labelFundingBusinessAddress1 = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.label_funding_business_address_1);
                                        if (labelFundingBusinessAddress1 != null) {
                                          id = R.id.label_funding_business_address_2;
                                          iM3TextView labelFundingBusinessAddress2 = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.label_funding_business_address_2);
                                          if (labelFundingBusinessAddress2 != null) {
                                            id = R.id.label_funding_business_city;
                                            iM3TextView labelFundingBusinessCity = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.label_funding_business_city);
                                            if (labelFundingBusinessCity != null) {
                                              id = R.id.label_funding_business_phone_number;
                                              iM3TextView labelFundingBusinessPhoneNumber = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.label_funding_business_phone_number);
                                              if (labelFundingBusinessPhoneNumber != null) {
                                                id = R.id.label_funding_business_postal_code;
                                                iM3TextView labelFundingBusinessPostalCode = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.label_funding_business_postal_code);
                                                if (labelFundingBusinessPostalCode != null) {
                                                  id = R.id.label_funding_business_state;
                                                  iM3TextView labelFundingBusinessState = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.label_funding_business_state);
                                                  if (labelFundingBusinessState != null) {
                                                    id = R.id.label_funding_business_time_zone;
                                                    iM3TextView labelFundingBusinessTimeZone = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.label_funding_business_time_zone);
                                                    // The last of the 24 lookups; only its success leads
                                                    // to a returned binding.
                                                    if (labelFundingBusinessTimeZone != null) {
                                                      // Reached only when all 24 lookups succeeded.
                                                      // rootView fills both of the first two parameters.
                                                      return new FundingBusinessAddressBinding(rootView, rootView,
                                                          containerFundingBusinessAddress, dividerFundingBusinessAddressCardTitle,
                                                          fieldFundingBusinessAddress1, fieldFundingBusinessAddress2,
                                                          fieldFundingBusinessCity, fieldFundingBusinessPhoneNumber,
                                                          fieldFundingBusinessPostalCode, fieldFundingBusinessState,
                                                          fieldFundingBusinessTimeZone, inputFundingBusinessAddress1,
                                                          inputFundingBusinessAddress2, inputFundingBusinessCity,
                                                          inputFundingBusinessPhoneNumber, inputFundingBusinessPostalCode,
                                                          inputFundingBusinessState, inputFundingBusinessTimeZone,
                                                          labelBusinessAddressCardTitle, labelFundingBusinessAddress1,
                                                          labelFundingBusinessAddress2, labelFundingBusinessCity,
                                                          labelFundingBusinessPhoneNumber, labelFundingBusinessPostalCode,
                                                          labelFundingBusinessState, labelFundingBusinessTimeZone);
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // getResourceName gives the full package:id/entry name of the first missing view, so in the
    // example above the name ends in id/field_funding_business_address_1.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so callers never receive a
    // partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
