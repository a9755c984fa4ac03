/*
 * Turns the funding-transfer completion dialog layout into typed view fields. inflate builds the
 * view tree and passes it to bind. bind requires nine children, checks them in a fixed order and
 * throws an exception naming the first one it cannot find. The stored fields expose the OK button,
 * the transferred amount value, and the transfer-to caption and value, which callers fill in after
 * binding; getRoot returns the view to display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class FundingTransferCompleteDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final iM3TextView amountTransferredValue;

  @NonNull
  public final iM3TextView transferToLabel;

  @NonNull
  public final iM3TextView transferToValue;

  /**
   * The plain divider, the amount divider, the image, the amount caption and the title are
   * required by bind but are not stored.
   */
  private FundingTransferCompleteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnOk, @NonNull View divider,
      @NonNull View dividerFundingTransferredAmount, @NonNull ImageView imageFundingTransferComplete,
      @NonNull iM3TextView labelFundingAmountTransferred,
      @NonNull iM3TextView labelFundingAmountTransferredValue,
      @NonNull iM3TextView labelFundingTransferTo,
      @NonNull iM3TextView labelFundingTransferToValue, @NonNull iM3TextView title) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.amountTransferredValue = labelFundingAmountTransferredValue;
    // The transfer-to caption label_funding_transfer_to is stored next to its value, while the
    // amount caption is not; only this caption can be reached after binding.
    this.transferToLabel = labelFundingTransferTo;
    this.transferToValue = labelFundingTransferToValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundingTransferCompleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params that suit that
    // parent, while attaching is left to the flag below.
    View root = inflater.inflate(R.layout.funding_transfer_complete_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundingTransferCompleteDialogBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set, for the error message.
    int id;
    missingId: {
      id = R.id.btn_ok;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, R.id.btn_ok);
      if (btnOk == null) {
        break missingId;
      }

      // R.id.divider is a generic id, and this lookup keeps whichever descendant with that id is
      // found first, so another view with the same id would satisfy the check instead.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_funding_transferred_amount;
      View dividerFundingTransferredAmount = ViewBindings.findChildViewById(rootView, R.id.divider_funding_transferred_amount);
      if (dividerFundingTransferredAmount == null) {
        break missingId;
      }

      // The completion image must exist even though no field keeps it, so a layout without
      // image_funding_transfer_complete fails at this point.
      id = R.id.image_funding_transfer_complete;
      ImageView imageFundingTransferComplete = ViewBindings.findChildViewById(rootView, R.id.image_funding_transfer_complete);
      if (imageFundingTransferComplete == null) {
        break missingId;
      }

      id = R.id.label_funding_amount_transferred;
      iM3TextView labelFundingAmountTransferred = ViewBindings.findChildViewById(rootView, R.id.label_funding_amount_transferred);
      if (labelFundingAmountTransferred == null) {
        break missingId;
      }

      id = R.id.label_funding_amount_transferred_value;
      iM3TextView labelFundingAmountTransferredValue = ViewBindings.findChildViewById(rootView, R.id.label_funding_amount_transferred_value);
      if (labelFundingAmountTransferredValue == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_to;
      iM3TextView labelFundingTransferTo = ViewBindings.findChildViewById(rootView, R.id.label_funding_transfer_to);
      if (labelFundingTransferTo == null) {
        break missingId;
      }

      id = R.id.label_funding_transfer_to_value;
      iM3TextView labelFundingTransferToValue = ViewBindings.findChildViewById(rootView, R.id.label_funding_transfer_to_value);
      if (labelFundingTransferToValue == null) {
        break missingId;
      }

      // The title is the last check; a missing title is reported only when the eight views before
      // it were all found.
      id = R.id.title;
      iM3TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast is made only after all nine lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view exception.
      return new FundingTransferCompleteDialogBinding((ConstraintLayout) rootView, btnOk, divider,
          dividerFundingTransferredAmount, imageFundingTransferComplete,
          labelFundingAmountTransferred, labelFundingAmountTransferredValue, labelFundingTransferTo,
          labelFundingTransferToValue, title);
    }
    // For example, if only label_funding_transfer_to_value is absent, the id holds that id here
    // and the message ends in "<package>:id/label_funding_transfer_to_value".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
