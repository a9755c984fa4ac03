/*
 * Binds the cancel and confirm buttons inside an already inflated container view; it has no
 * inflate of its own and is reached through bind, for example from FundingConfirmTransferBinding,
 * which passes it the nested button container.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class ConfirmCancelButtonsBinding {
  public final MaterialButton cancelButton;
  public final MaterialButton confirmButton;

  private ConfirmCancelButtonsBinding(ConstraintLayout rootView, MaterialButton btnCancel,
      MaterialButton btnConfirm, ConstraintLayout root) {
    this.cancelButton = btnCancel;
    this.confirmButton = btnConfirm;
  }



  public static ConfirmCancelButtonsBinding bind(View rootView) {

    int id;
    // Each break leaves id set to the button that could not be found, so the exception below names
    // it; cancel is checked before confirm, so when both are missing only btn_cancel is reported.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ConfirmCancelButtonsBinding(root, btnCancel, btnConfirm, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
