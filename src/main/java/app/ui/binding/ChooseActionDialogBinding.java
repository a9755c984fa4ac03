/*
 * Binds the choose-action dialog layout to typed fields: containers for the cancel, print, refund
 * and resend actions, a done button, a loading progress bar and the resend text. inflate creates
 * the tree from the dialog layout and always passes its root through bind. bind checks eight child
 * ids in a fixed order and throws on the first one that is absent. getRoot returns the
 * ConstraintLayout at the top of the layout, which bind casts and stores.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbetia.toolkit.views.iM3Button;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class ChooseActionDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cancelInvoiceContainer;

  @NonNull
  public final iM3Button doneButton;

  @NonNull
  public final LinearLayout printInvoiceContainer;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final LinearLayout refundInvoiceContainer;

  @NonNull
  public final LinearLayout resendInvoiceContainer;

  @NonNull
  public final iM3TextView resendInvoiceText;

  private ChooseActionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cancelInvoiceContainer, @NonNull iM3Button doneButton,
      @NonNull LinearLayout printInvoiceContainer, @NonNull ProgressBar progressLoading,
      @NonNull LinearLayout refundInvoiceContainer, @NonNull LinearLayout resendInvoiceContainer,
      @NonNull iM3TextView resendInvoiceText, @NonNull iM3TextView title) {
    this.rootView = rootView;
    this.cancelInvoiceContainer = cancelInvoiceContainer;
    this.doneButton = doneButton;
    this.printInvoiceContainer = printInvoiceContainer;
    this.progressLoading = progressLoading;
    this.refundInvoiceContainer = refundInvoiceContainer;
    this.resendInvoiceContainer = resendInvoiceContainer;
    this.resendInvoiceText = resendInvoiceText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseActionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build fitting layout params. Attaching happens
    // in the next step, and only when attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.choose_action_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseActionDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The eight lookups run in the same order as the constructor's arguments, and id is reassigned
    // before each one. Whichever check breaks therefore leaves id holding its own view's id.
    missingId: {
      id = R.id.cancel_invoice_container;
      LinearLayout cancelInvoiceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cancelInvoiceContainer == null) {
        break missingId;
      }

      id = R.id.done_btn;
      iM3Button doneButton = (iM3Button) ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.print_invoice_container;
      LinearLayout printInvoiceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (printInvoiceContainer == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.refund_invoice_container;
      LinearLayout refundInvoiceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (refundInvoiceContainer == null) {
        break missingId;
      }

      id = R.id.resend_invoice_container;
      LinearLayout resendInvoiceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (resendInvoiceContainer == null) {
        break missingId;
      }

      id = R.id.resend_invoice_text;
      iM3TextView resendInvoiceText = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (resendInvoiceText == null) {
        break missingId;
      }

      // title is checked like the others, so its absence alone makes bind throw.
      id = R.id.title;
      iM3TextView title = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eight views were found at this point. Any argument swap between the four LinearLayout
      // containers would still compile, so keep this order in step with the constructor.
      return new ChooseActionDialogBinding((ConstraintLayout) rootView, cancelInvoiceContainer,
          doneButton, printInvoiceContainer, progressLoading, refundInvoiceContainer,
          resendInvoiceContainer, resendInvoiceText, title);
    }
    // getResourceName turns the numeric id into its package:id/name form so the message is
    // readable. For example, if only the done button is missing, the message ends in id/done_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
