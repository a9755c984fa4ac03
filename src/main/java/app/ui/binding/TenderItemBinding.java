/*
 * Binds one tender row of a view tree the caller has already inflated; only bind is offered, so
 * the caller passes the row's root in. bind requires nine children, checks them in a fixed order
 * and throws an exception naming the first one that is absent. The six stored fields cover the
 * amount, the cardholder name, the image, the label, the remove image and the tip amount, which
 * callers fill in after binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class TenderItemBinding {
  @NonNull
  public final iM3TextView tenderAmount;

  @NonNull
  public final iM3TextView cardholderName;

  @NonNull
  public final ImageView tenderImage;

  @NonNull
  public final iM3TextView tenderLabel;

  @NonNull
  public final ImageView tenderRemoveImage;

  @NonNull
  public final iM3TextView tipAmount;

  /**
   * The root, the two containers and the refunded-amount text view are passed in but not stored,
   * so after construction callers hold only the six fields.
   */
  private TenderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull iM3TextView tenderAmount, @NonNull ConstraintLayout tenderAmountContainer,
      @NonNull iM3TextView tenderCardholderName, @NonNull ConstraintLayout tenderDetailsContainer,
      @NonNull ImageView tenderImage, @NonNull iM3TextView tenderLabel,
      @NonNull TextView tendersRefundedAmount, @NonNull ImageView tenderRemoveImage,
      @NonNull iM3TextView tipAmount) {
    this.tenderAmount = tenderAmount;
    // cardholderName is filled from tender_cardholder_name, while the other fields keep the
    // camel-case form of their id's name.
    this.cardholderName = tenderCardholderName;
    this.tenderImage = tenderImage;
    this.tenderLabel = tenderLabel;
    this.tenderRemoveImage = tenderRemoveImage;
    this.tipAmount = tipAmount;
  }

  @NonNull
  public static TenderItemBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set, for the error message.
    int id;
    missingId: {
      id = R.id.tender_amount;
      iM3TextView tenderAmount = ViewBindings.findChildViewById(rootView, R.id.tender_amount);
      if (tenderAmount == null) {
        break missingId;
      }

      // Both containers are required just like the text views, so a layout without
      // tender_amount_container or tender_details_container fails here or at the later container
      // check.
      id = R.id.tender_amount_container;
      ConstraintLayout tenderAmountContainer = ViewBindings.findChildViewById(rootView, R.id.tender_amount_container);
      if (tenderAmountContainer == null) {
        break missingId;
      }

      id = R.id.tender_cardholder_name;
      iM3TextView tenderCardholderName = ViewBindings.findChildViewById(rootView, R.id.tender_cardholder_name);
      if (tenderCardholderName == null) {
        break missingId;
      }

      id = R.id.tender_details_container;
      ConstraintLayout tenderDetailsContainer = ViewBindings.findChildViewById(rootView, R.id.tender_details_container);
      if (tenderDetailsContainer == null) {
        break missingId;
      }

      id = R.id.tender_image;
      ImageView tenderImage = ViewBindings.findChildViewById(rootView, R.id.tender_image);
      if (tenderImage == null) {
        break missingId;
      }

      id = R.id.tender_label;
      iM3TextView tenderLabel = ViewBindings.findChildViewById(rootView, R.id.tender_label);
      if (tenderLabel == null) {
        break missingId;
      }

      // The refunded-amount view is looked up as a plain TextView rather than iM3TextView, and it
      // must still be present although no field exposes it.
      id = R.id.tender_refunded_amount;
      TextView tendersRefundedAmount = ViewBindings.findChildViewById(rootView, R.id.tender_refunded_amount);
      if (tendersRefundedAmount == null) {
        break missingId;
      }

      id = R.id.tender_remove_image;
      ImageView tenderRemoveImage = ViewBindings.findChildViewById(rootView, R.id.tender_remove_image);
      if (tenderRemoveImage == null) {
        break missingId;
      }

      id = R.id.tip_amount;
      iM3TextView tipAmount = ViewBindings.findChildViewById(rootView, R.id.tip_amount);
      if (tipAmount == null) {
        break missingId;
      }

      // The cast happens only after all nine lookups succeed, so a row whose root is not a
      // ConstraintLayout throws ClassCastException here.
      return new TenderItemBinding((ConstraintLayout) rootView, tenderAmount, tenderAmountContainer,
          tenderCardholderName, tenderDetailsContainer, tenderImage, tenderLabel,
          tendersRefundedAmount, tenderRemoveImage, tipAmount);
    }
    // For example, a row missing tip_amount gets a message naming "<package>:id/tip_amount", but
    // only if all eight earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
