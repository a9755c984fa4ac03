/*
 * Wraps the discount list screen. inflate builds discount_list_fragment, and bind requires one
 * RecyclerView with ID discount_list, exposing it alongside the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class DiscountListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView discountList;

  private DiscountListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView discountList) {
    this.rootView = rootView;
    this.discountList = discountList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the addView below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.discount_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discount_list;
      RecyclerView discountList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (discountList == null) {
        break missingId;
      }

      // Only one lookup precedes this, so the error path can only ever report discount_list.
      return new DiscountListBinding((ConstraintLayout) rootView, discountList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
