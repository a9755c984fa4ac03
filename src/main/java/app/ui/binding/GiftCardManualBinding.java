/*
 * Binds the gift_card_manual_fragment layout to its back and next buttons, and also requires a
 * FragmentContainerView under enter_gift_card_number_fragment. bind checks the three ids in that
 * order and throws a NullPointerException naming the first one missing. inflate inflates the
 * layout against the given parent and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class GiftCardManualBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton nextButton;

  private GiftCardManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton backButton, @NonNull MaterialButton nextButton,
      @NonNull FragmentContainerView enterGiftCardNumberFragment) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.nextButton = nextButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftCardManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps the returned root as the inflated layout
    // rather than parent; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.gift_card_manual_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftCardManualBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_checkout_gift_card_manual_back;
      MaterialButton backButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_checkout_gift_card_manual_next;
      MaterialButton nextButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The fragment container is required, so a layout without it fails here even with both
      // buttons present.
      id = R.id.enter_gift_card_number_fragment;
      FragmentContainerView enterGiftCardNumberFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (enterGiftCardNumberFragment == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three views are found.
      return new GiftCardManualBinding((ConstraintLayout) rootView, backButton, nextButton, enterGiftCardNumberFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
