/*
 * Binds a negative button and a try-again button from a view the caller already has. Only bind is
 * offered here, so the caller must inflate or otherwise obtain the root first.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class GiftCardPromptBinding {
  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton tryAgainButton;

  /**
   * The root must be a ConstraintLayout, because bind casts it before calling this constructor.
   */
  private GiftCardPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton negativeButton, @NonNull MaterialButton tryAgainButton) {
    this.negativeButton = negativeButton;
    this.tryAgainButton = tryAgainButton;
  }

  @NonNull
  public static GiftCardPromptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing negative button is reported first; the try-again button is looked up only once
      // the negative button has been found.
      id = R.id.btn_gift_card_negative;
      MaterialButton negativeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.btn_gift_card_try_again;
      MaterialButton tryAgainButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      return new GiftCardPromptBinding((ConstraintLayout) rootView, negativeButton, tryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
