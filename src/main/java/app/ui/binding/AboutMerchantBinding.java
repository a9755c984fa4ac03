/*
 * Finds the views of a merchant details section beneath an already inflated root and exposes the
 * merchant ID, terminal ID and transaction key fields, the provider section title and the root.
 * bind requires eight IDs in a fixed order: the details container, three value fields, then four
 * labels. Dividers and guidelines are looked up but allowed to be missing. The constructor stores
 * five references and discards the labels, dividers, guidelines and the details container.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

/**
 * There is no inflate or getRoot, so the caller supplies an inflated view and reads the root back
 * through containerProvider.
 */
public final class AboutMerchantBinding {
  @NonNull
  public final iM3TextView merchantId;

  @NonNull
  public final iM3TextView terminalId;

  @NonNull
  public final iM3TextView transactionKey;

  @NonNull
  public final iM3TextView providerSectionTitle;

  /**
   * This holds the same object as the view given to bind, not a child found by ID.
   */
  @NonNull
  public final ConstraintLayout containerProvider;

  /**
   * Only merchantId, terminalId, transactionKey, providerSectionTitle and containerProvider
   * survive the call; every other argument is used just to prove the layout contains it.
   */
  private AboutMerchantBinding(@NonNull ConstraintLayout rootView,
      @NonNull View aboutDetailsContainer, @NonNull ConstraintLayout containerProvider,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull iM3TextView merchantId, @NonNull iM3TextView terminalId,
      @NonNull iM3TextView transactionKey, @NonNull Guideline guidelineFieldsEnd,
      @NonNull Guideline guidelineFieldsStart, @NonNull iM3TextView labelMerchantId,
      @NonNull iM3TextView providerSectionTitle, @NonNull iM3TextView labelTerminalId,
      @NonNull iM3TextView labelTransactionKey) {
    this.containerProvider = containerProvider;
    this.merchantId = merchantId;
    this.terminalId = terminalId;
    this.transactionKey = transactionKey;
    this.providerSectionTitle = providerSectionTitle;
  }

  @NonNull
  public static AboutMerchantBinding bind(@NonNull View rootView) {
    // This holds the last required ID attempted, which becomes the one reported if a lookup fails.
    int id;
    // The labeled block turns each failed lookup into a jump to the shared error lines below,
    // skipping the constructor call.
    missingId: {
      id = R.id.about_details_container;
      View aboutDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutDetailsContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException rather than the
      // missing-view error.
      ConstraintLayout containerProvider = (ConstraintLayout) rootView;

      // Dividers and guidelines are optional
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider_1);
      View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider_2);
      View divider3 = ViewBindings.findChildViewById(rootView, R.id.divider_3);

      id = R.id.fld_merchant_id;
      iM3TextView merchantId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (merchantId == null) {
        break missingId;
      }

      id = R.id.fld_terminal_id;
      iM3TextView terminalId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (terminalId == null) {
        break missingId;
      }

      id = R.id.fld_transaction_key;
      iM3TextView transactionKey = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (transactionKey == null) {
        break missingId;
      }

      // Neither guideline updates id, so a null result here is passed on and never reported.
      Guideline guidelineFieldsEnd = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_fields_end);
      Guideline guidelineFieldsStart = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_fields_start);

      // The labels are required even though the constructor keeps none of them, so a layout
      // without one still aborts the bind.
      id = R.id.label_merchant_id;
      iM3TextView labelMerchantId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelMerchantId == null) {
        break missingId;
      }

      id = R.id.label_provider_section_title;
      iM3TextView providerSectionTitle = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (providerSectionTitle == null) {
        break missingId;
      }

      id = R.id.label_terminal_id;
      iM3TextView labelTerminalId = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTerminalId == null) {
        break missingId;
      }

      id = R.id.label_transaction_key;
      iM3TextView labelTransactionKey = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTransactionKey == null) {
        break missingId;
      }

      return new AboutMerchantBinding((ConstraintLayout) rootView, aboutDetailsContainer,
          containerProvider, divider1, divider2, divider3, merchantId, terminalId, transactionKey,
          guidelineFieldsEnd, guidelineFieldsStart, labelMerchantId, providerSectionTitle,
          labelTerminalId, labelTransactionKey);
    }
    // Example: if fld_transaction_key is missing, the container, merchant and terminal lookups
    // have already succeeded, and id last held R.id.fld_transaction_key, so that resource's name
    // is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
