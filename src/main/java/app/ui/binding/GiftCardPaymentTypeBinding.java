/*
 * Wraps the gift card payment type screen, whose layout root is a FrameLayout with no child views
 * bound; bind only casts the root and returns it through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vitalpos.posmobile.R;

public final class GiftCardPaymentTypeBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * frameLayout is the same object as rootView and is not stored.
   */
  private GiftCardPaymentTypeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftCardPaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true the view is added to parent explicitly, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.gift_card_payment_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftCardPaymentTypeBinding bind(@NonNull View rootView) {
    // This binding has no child lookup that could fail, so an explicit null check supplies the
    // error; the only other failure is ClassCastException if the root is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout frameLayout = (FrameLayout) rootView;
    return new GiftCardPaymentTypeBinding(frameLayout, frameLayout);
  }
}
