/*
 * Binds a layout whose root is itself the only view, so the binding wraps that single text view
 * and exposes it through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

public final class ItemDiscountBinding {
  @NonNull
  private final iM3TextView rootView;

  private ItemDiscountBinding(@NonNull iM3TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public iM3TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountBinding bind(@NonNull View rootView) {
    // There is no child lookup here that would fail first, so null is rejected explicitly, with
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an iM3TextView.
    return new ItemDiscountBinding((iM3TextView) rootView);
  }
}
