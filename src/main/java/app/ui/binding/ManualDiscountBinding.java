/*
 * Binds the manual discount layout and exposes a description field, a number keypad, a discount
 * type switch and a value field, all of which are required. bind resolves them in that order under
 * a LinearLayout root and throws an exception naming the first one it cannot find. inflate builds
 * the layout unattached, optionally adds it to the parent, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbetia.posmobile.ui.flow.discount.DiscountTypeSwitch;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.toolkit.ui.form.iM3FormEditText;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class ManualDiscountBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final iM3FormEditText discountDescription;

  @NonNull
  public final MobileNumberPadLayout keypad;

  @NonNull
  public final DiscountTypeSwitch discountTypeSwitch;

  @NonNull
  public final iM3EditText valueField;

  private ManualDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull iM3FormEditText discountDescription, @NonNull MobileNumberPadLayout keypad,
      @NonNull DiscountTypeSwitch discountTypeSwitch, @NonNull iM3EditText valueField) {
    this.rootView = rootView;
    this.discountDescription = discountDescription;
    this.keypad = keypad;
    this.discountTypeSwitch = discountTypeSwitch;
    this.valueField = valueField;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualDiscountBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups, each required: the first null breaks out with id set to that view's id, so the
    // later views are not searched and the message names that view.
    missingId: {
      id = R.id.discount_description;
      iM3FormEditText discountDescription = (iM3FormEditText) ViewBindings.findChildViewById(rootView, id);
      if (discountDescription == null) {
        break missingId;
      }

      id = R.id.keypad;
      MobileNumberPadLayout keypad = (MobileNumberPadLayout) ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      id = R.id.switch_discount_type;
      DiscountTypeSwitch discountTypeSwitch = (DiscountTypeSwitch) ViewBindings.findChildViewById(rootView, id);
      if (discountTypeSwitch == null) {
        break missingId;
      }

      // The field is named valueField although its id is value.
      id = R.id.value;
      iM3EditText valueField = (iM3EditText) ViewBindings.findChildViewById(rootView, id);
      if (valueField == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // four lookups have succeeded.
      return new ManualDiscountBinding((LinearLayout) rootView, discountDescription, keypad,
          discountTypeSwitch, valueField);
    }
    // Reached only through a break, so id is always one of the four ids above.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ManualDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself for bind; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.manual_discount_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
