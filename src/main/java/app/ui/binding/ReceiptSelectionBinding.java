/*
 * Binds the receipt choice screen after checkout: five CardView options (complete, email, no
 * receipt, print, text), each paired with an image and a text view, plus amount, thank-you and
 * message text under a ConstraintLayout root. inflate builds receipt_selection_fragment and calls
 * bind. bind checks twenty required IDs in order, allows one guideline to be absent, and throws
 * NullPointerException naming the first required view it cannot find. The constructor keeps
 * fourteen of those views and the root; the divider, both guidelines and four option labels are
 * verified but not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

/**
 * Exposes the five containers, the five option images and four text views; the email, no receipt,
 * print and text labels have no field even though bind requires them.
 */
public final class ReceiptSelectionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five containers are declared, assigned and looked up in the same order: complete, email,
   * no receipt, print, text.
   */
  @NonNull
  public final CardView cardViewContainerComplete;

  @NonNull
  public final CardView cardViewContainerEmail;

  @NonNull
  public final CardView cardViewContainerNoReceipt;

  @NonNull
  public final CardView cardViewContainerPrint;

  @NonNull
  public final CardView cardViewContainerText;

  /**
   * The images follow the same option order as the containers, with imageDone belonging to the
   * complete option's position.
   */
  @NonNull
  public final ImageView imageDone;

  @NonNull
  public final ImageView imageEmail;

  @NonNull
  public final ImageView imageNoReceipt;

  @NonNull
  public final ImageView imagePrint;

  @NonNull
  public final ImageView imageText;

  /**
   * Of the eight text views bind requires, only this one, the thank-you, the done label and the
   * message are stored.
   */
  @NonNull
  public final iM3TextView textViewCheckoutReceiptAmount;

  @NonNull
  public final iM3TextView textViewCheckoutThankYou;

  @NonNull
  public final iM3TextView textViewDone;

  @NonNull
  public final iM3TextView textViewMessage;

  /**
   * It takes twenty-two views in total: the root, five cards, the divider, two guidelines, five
   * images and eight text views; fifteen are assigned, and the other seven are dropped when the
   * call returns.
   */
  private ReceiptSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewContainerComplete, @NonNull CardView cardViewContainerEmail,
      @NonNull CardView cardViewContainerNoReceipt, @NonNull CardView cardViewContainerPrint,
      @NonNull CardView cardViewContainerText, @NonNull View checkoutDivider,
      @NonNull Guideline guidelineHorizontalHeader, @NonNull Guideline guidelineHorizontalReceiptOptions1,
      @NonNull ImageView imageDone, @NonNull ImageView imageEmail,
      @NonNull ImageView imageNoReceipt, @NonNull ImageView imagePrint, @NonNull ImageView imageText,
      @NonNull iM3TextView textViewCheckoutReceiptAmount, @NonNull iM3TextView textViewCheckoutThankYou,
      @NonNull iM3TextView textViewDone, @NonNull iM3TextView textViewEmail,
      @NonNull iM3TextView textViewMessage, @NonNull iM3TextView textViewNoReceipt,
      @NonNull iM3TextView textViewPrint, @NonNull iM3TextView textViewText) {
    this.rootView = rootView;
    this.cardViewContainerComplete = cardViewContainerComplete;
    this.cardViewContainerEmail = cardViewContainerEmail;
    this.cardViewContainerNoReceipt = cardViewContainerNoReceipt;
    this.cardViewContainerPrint = cardViewContainerPrint;
    this.cardViewContainerText = cardViewContainerText;
    this.imageDone = imageDone;
    this.imageEmail = imageEmail;
    this.imageNoReceipt = imageNoReceipt;
    this.imagePrint = imagePrint;
    this.imageText = imageText;
    this.textViewCheckoutReceiptAmount = textViewCheckoutReceiptAmount;
    this.textViewCheckoutThankYou = textViewCheckoutThankYou;
    this.textViewDone = textViewDone;
    this.textViewMessage = textViewMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation, and attaching is done separately, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.receipt_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptSelectionBinding bind(@NonNull View rootView) {
    // This is reassigned before every required lookup, so it always names the view that triggered
    // the break.
    int id;
    // All twenty required lookups sit inside this block; any null jumps straight to the error
    // lines and no binding is built.
    missingId: {
      id = R.id.card_view_container_complete;
      CardView cardViewContainerComplete = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainerComplete == null) {
        break missingId;
      }

      id = R.id.card_view_container_email;
      CardView cardViewContainerEmail = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainerEmail == null) {
        break missingId;
      }

      id = R.id.card_view_container_no_receipt;
      CardView cardViewContainerNoReceipt = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainerNoReceipt == null) {
        break missingId;
      }

      id = R.id.card_view_container_print;
      CardView cardViewContainerPrint = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainerPrint == null) {
        break missingId;
      }

      id = R.id.card_view_container_text;
      CardView cardViewContainerText = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainerText == null) {
        break missingId;
      }

      // The divider is required even though no field keeps it.
      id = R.id.checkout_divider;
      View checkoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (checkoutDivider == null) {
        break missingId;
      }

      // Only the header guideline is required; the receipt options guideline below is looked up
      // without touching id, so its absence is never reported.
      id = R.id.guideline_horizontal_header;
      Guideline guidelineHorizontalHeader = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontalHeader == null) {
        break missingId;
      }

      // Optional guideline
      Guideline guidelineHorizontalReceiptOptions1 =
          (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_horizontal_receipt_options_1);

      // The images are required in the order done, email, no receipt, print, text, which decides
      // which missing image is named first.
      id = R.id.image_done;
      ImageView imageDone = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDone == null) {
        break missingId;
      }

      id = R.id.image_email;
      ImageView imageEmail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageEmail == null) {
        break missingId;
      }

      id = R.id.image_no_receipt;
      ImageView imageNoReceipt = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageNoReceipt == null) {
        break missingId;
      }

      id = R.id.image_print;
      ImageView imagePrint = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePrint == null) {
        break missingId;
      }

      id = R.id.image_text;
      ImageView imageText = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      id = R.id.text_view_checkout_receipt_amount;
      iM3TextView textViewCheckoutReceiptAmount = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCheckoutReceiptAmount == null) {
        break missingId;
      }

      id = R.id.text_view_checkout_thank_you;
      iM3TextView textViewCheckoutThankYou = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCheckoutThankYou == null) {
        break missingId;
      }

      id = R.id.text_view_done;
      iM3TextView textViewDone = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewDone == null) {
        break missingId;
      }

      // The email label, and the no receipt, print and text labels after it, must exist for bind
      // to succeed, but no field holds them afterwards.
      id = R.id.text_view_email;
      iM3TextView textViewEmail = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.text_view_message;
      iM3TextView textViewMessage = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.text_view_no_receipt;
      iM3TextView textViewNoReceipt = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewNoReceipt == null) {
        break missingId;
      }

      id = R.id.text_view_print;
      iM3TextView textViewPrint = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewPrint == null) {
        break missingId;
      }

      id = R.id.text_view_text;
      iM3TextView textViewText = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewText == null) {
        break missingId;
      }

      // Every argument except guidelineHorizontalReceiptOptions1 has passed a null check by this
      // point, and the constructor does not keep that guideline.
      return new ReceiptSelectionBinding((ConstraintLayout) rootView, cardViewContainerComplete,
          cardViewContainerEmail, cardViewContainerNoReceipt, cardViewContainerPrint, cardViewContainerText, checkoutDivider,
          guidelineHorizontalHeader, guidelineHorizontalReceiptOptions1, imageDone, imageEmail,
          imageNoReceipt, imagePrint, imageText, textViewCheckoutReceiptAmount,
          textViewCheckoutThankYou, textViewDone, textViewEmail, textViewMessage, textViewNoReceipt,
          textViewPrint, textViewText);
    }
    // Example: if image_print is missing, all five cards, the divider, the header guideline and
    // the first three images were found, and id holds R.id.image_print, which is the name
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
