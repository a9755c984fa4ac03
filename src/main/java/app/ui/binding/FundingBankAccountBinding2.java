/*
 * Binds the views of a bank-account form card. bind looks up each child view by resource ID under
 * the given root and checks all eighteen required ones for null in a fixed order. It then passes
 * every found view to the private constructor, which keeps only the info button, the five input
 * fields and the card title label as public fields. The first required ID whose lookup returns
 * null is turned into a NullPointerException naming that resource, so the caller learns which view
 * the layout lacks. The root view passed in is cast to MaterialCardView and is not kept in any
 * field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

public final class FundingBankAccountBinding2 {
  public final AppCompatImageButton infoButton;

  @NonNull
  public final iM3FormTextInputEditText confirmAccountNumberField;

  @NonNull
  public final iM3FormTextInputEditText confirmRoutingNumberField;

  @NonNull
  public final iM3FormTextInputEditText accountNumberField;

  @NonNull
  public final iM3FormTextInputEditText routingNumberField;

  @NonNull
  public final iM3FormTextInputEditText accountTypeField;

  @NonNull
  public final iM3TextView cardTitleLabel;

  /**
   * Receives every view bind found but stores only the seven exposed ones; the container, divider,
   * input layouts and field labels are checked for presence in bind and then discarded here. Many
   * parameters share a type, so the argument order in bind must match this list exactly, because a
   * swapped pair would still compile.
   */
  private FundingBankAccountBinding2(@NonNull MaterialCardView rootView,
      AppCompatImageButton infoButton, @NonNull ConstraintLayout container,
      @NonNull View divider, @NonNull iM3FormTextInputEditText confirmAccountNumberField,
      @NonNull iM3FormTextInputEditText confirmRoutingNumberField,
      @NonNull iM3FormTextInputEditText accountNumberField,
      @NonNull iM3FormTextInputEditText routingNumberField,
      @NonNull iM3FormTextInputEditText accountTypeField,
      @NonNull TextInputLayout inputConfirmAccountNumber,
      @NonNull TextInputLayout inputConfirmRoutingNumber,
      @NonNull TextInputLayout inputAccountNumber,
      @NonNull TextInputLayout inputRoutingNumber, @NonNull TextInputLayout inputAccountType,
      @NonNull iM3TextView cardTitleLabel, @NonNull iM3TextView labelConfirmAccountNumber,
      @NonNull iM3TextView labelConfirmRoutingNumber, @NonNull iM3TextView labelAccountNumber,
      @NonNull iM3TextView labelRoutingNumber, @NonNull iM3TextView labelAccountType) {
    this.infoButton = infoButton;
    this.confirmAccountNumberField = confirmAccountNumberField;
    this.confirmRoutingNumberField = confirmRoutingNumberField;
    this.accountNumberField = accountNumberField;
    this.routingNumberField = routingNumberField;
    this.accountTypeField = accountTypeField;
    this.cardTitleLabel = cardTitleLabel;
  }

  /**
   * A null rootView would fail in the first lookup. Each failed check breaks out of the labelled
   * block to the shared error path after it. Reaching the return inside the block means all
   * eighteen required views were found.
   */
  public static FundingBankAccountBinding2 bind(View rootView) {
    // The info button is optional and may be null.
    AppCompatImageButton infoButton = ViewBindings.findChildViewById(rootView, R.id.btn_info);
    // id is declared outside the labelled block so the error path after the block can read it. It
    // is reassigned before each required lookup, so on any break it names the view that was just
    // found missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the first one in this
      // sequence is reported.
      id = R.id.container_funding_bank_account;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider_funding_bank_account_card_title;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.field_funding_bank_account_confirm_bank_account_number;
      iM3FormTextInputEditText confirmAccountNumberField = ViewBindings.findChildViewById(rootView, id);
      if (confirmAccountNumberField == null) {
        break missingId;
      }

      id = R.id.field_funding_bank_account_confirm_routing_number;
      iM3FormTextInputEditText confirmRoutingNumberField = ViewBindings.findChildViewById(rootView, id);
      if (confirmRoutingNumberField == null) {
        break missingId;
      }

      id = R.id.field_funding_bank_account_number;
      iM3FormTextInputEditText accountNumberField = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberField == null) {
        break missingId;
      }

      id = R.id.field_funding_bank_account_routing_number;
      iM3FormTextInputEditText routingNumberField = ViewBindings.findChildViewById(rootView, id);
      if (routingNumberField == null) {
        break missingId;
      }

      id = R.id.field_funding_bank_account_type;
      iM3FormTextInputEditText accountTypeField = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeField == null) {
        break missingId;
      }

      id = R.id.input_funding_bank_account_confirm_account_number;
      TextInputLayout inputConfirmAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirmAccountNumber == null) {
        break missingId;
      }

      id = R.id.input_funding_bank_account_confirm_routing_number;
      TextInputLayout inputConfirmRoutingNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirmRoutingNumber == null) {
        break missingId;
      }

      id = R.id.input_funding_bank_account_number;
      TextInputLayout inputAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputAccountNumber == null) {
        break missingId;
      }

      id = R.id.input_funding_bank_account_routing_number;
      TextInputLayout inputRoutingNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputRoutingNumber == null) {
        break missingId;
      }

      id = R.id.input_funding_bank_account_type;
      TextInputLayout inputAccountType = ViewBindings.findChildViewById(rootView, id);
      if (inputAccountType == null) {
        break missingId;
      }

      id = R.id.label_bank_account_card_title;
      iM3TextView cardTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleLabel == null) {
        break missingId;
      }

      id = R.id.label_funding_bank_account_confirm_account_number;
      iM3TextView labelConfirmAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (labelConfirmAccountNumber == null) {
        break missingId;
      }

      id = R.id.label_funding_bank_account_confirm_routing_number;
      iM3TextView labelConfirmRoutingNumber = ViewBindings.findChildViewById(rootView, id);
      if (labelConfirmRoutingNumber == null) {
        break missingId;
      }

      id = R.id.label_funding_bank_account_number;
      iM3TextView labelAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (labelAccountNumber == null) {
        break missingId;
      }

      id = R.id.label_funding_bank_account_routing_number;
      iM3TextView labelRoutingNumber = ViewBindings.findChildViewById(rootView, id);
      if (labelRoutingNumber == null) {
        break missingId;
      }

      id = R.id.label_funding_bank_account_type;
      iM3TextView labelAccountType = ViewBindings.findChildViewById(rootView, id);
      if (labelAccountType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView, even when every
      // child view was found.
      return new FundingBankAccountBinding2((MaterialCardView) rootView, infoButton, container,
          divider, confirmAccountNumberField, confirmRoutingNumberField, accountNumberField,
          routingNumberField, accountTypeField, inputConfirmAccountNumber, inputConfirmRoutingNumber,
          inputAccountNumber, inputRoutingNumber, inputAccountType, cardTitleLabel,
          labelConfirmAccountNumber, labelConfirmRoutingNumber, labelAccountNumber,
          labelRoutingNumber, labelAccountType);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name; for example, a layout without the divider reports the
    // divider_funding_bank_account_card_title entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller receives either a binding whose @NonNull
    // fields are all set, or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
