/*
 * Binds one row of the discountable product list: name and price text views and a selection
 * indicator image under a ConstraintLayout root. inflate builds discountable_product_list_item and
 * delegates to bind. bind resolves the three children in the order name, price, indicator, and
 * throws NullPointerException with the resource name of the first one that is missing. All three
 * views are kept in fields, so no further lookups are needed after binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for items of the discountable product list
 */
public final class DiscountableProductItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Product name
   */
  @NonNull
  public final iM3TextView productName;

  /**
   * Product price
   */
  @NonNull
  public final iM3TextView productPrice;

  /**
   * This is required like the two text views; bind fails if the layout has no view with ID
   * selection_indicator.
   */
  @NonNull
  public final ImageView selectionIndicator;

  private DiscountableProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull iM3TextView productName, @NonNull iM3TextView productPrice,
      @NonNull ImageView selectionIndicator) {
    this.rootView = rootView;
    this.productName = productName;
    this.productPrice = productPrice;
    this.selectionIndicator = selectionIndicator;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountableProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and only added to parent when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.discountable_product_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountableProductItemBinding bind(@NonNull View rootView) {
    // Example: if product_price is missing, id was last set to R.id.product_price, so that name is
    // reported even though product_name was found.
    int id;
    missingId: {
      id = R.id.product_name;
      iM3TextView productName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_price;
      iM3TextView productPrice = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.selection_indicator;
      ImageView selectionIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectionIndicator == null) {
        break missingId;
      }

      // The root cast and the three child casts throw ClassCastException when a view with the
      // right ID has another class.
      return new DiscountableProductItemBinding((ConstraintLayout) rootView, productName,
          productPrice, selectionIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
