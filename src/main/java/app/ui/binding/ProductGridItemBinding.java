/*
 * Binds a product grid cell: a FrameLayout root whose LinearLayout container holds label and price
 * text views, so each item's texts can be set through the fields. inflate inflates
 * product_grid_item against the parent and binds it. bind throws a NullPointerException naming the
 * first of container, label or price that it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class ProductGridItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final iM3TextView label;

  @NonNull
  public final iM3TextView price;

  private ProductGridItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull iM3TextView label, @NonNull iM3TextView price) {
    this.rootView = rootView;
    this.container = container;
    this.label = label;
    this.price = price;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the cell layout params from parent while
    // leaving attachment to the flag; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.product_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.label;
      iM3TextView label = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.price;
      iM3TextView price = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a root of another type throws a ClassCastException here,
      // after all three lookups have succeeded.
      return new ProductGridItemBinding((FrameLayout) rootView, container, label, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
