/*
 * Binds the text-receipt layout to its navigation bar, phone-number field and number keypad.
 * inflate creates the view tree and passes it to bind, which requires six children, among them the
 * card view and two text labels, in a fixed order. The constructor keeps only the navigation bar,
 * field and keypad as public fields; callers read them to handle navigation and phone entry. A
 * missing required view makes bind throw with that view's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.toolkit.views.iM3EditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class ReceiptTextFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MobileNavigationBar navigationBar;

  @NonNull
  public final iM3EditText phoneNumberField;

  @NonNull
  public final MobileNumberPadLayout keypad;

  private ReceiptTextFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull MobileNavigationBar navigationBar,
      @NonNull iM3EditText phoneNumberField, @NonNull MobileNumberPadLayout keypad,
      @NonNull iM3TextView dataRateInfoLabel, @NonNull iM3TextView enterPhoneLabel) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.phoneNumberField = phoneNumberField;
    this.keypad = keypad;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptTextFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with parent only for layout parameters; attaching happens below when
    // requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.receipt_text_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptTextFragmentBinding bind(@NonNull View rootView) {
    // Id of the view being looked up, reported if that required view is missing.
    int id;
    missingId: {
      // card_view is checked first, so if it is missing, the message names card_view regardless of
      // which other views are also absent.
      id = R.id.card_view;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      MobileNavigationBar navigationBar =
          (MobileNavigationBar) ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.phone_number;
      // The field is looked up under the id phone_number and cast to iM3EditText; a view of
      // another type here throws a ClassCastException.
      iM3EditText phoneNumberField = (iM3EditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberField == null) {
        break missingId;
      }

      id = R.id.phone_number_keypad;
      MobileNumberPadLayout keypad =
          (MobileNumberPadLayout) ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      id = R.id.text_view_data_rate_info;
      iM3TextView dataRateInfoLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (dataRateInfoLabel == null) {
        break missingId;
      }

      id = R.id.text_view_enter_phone;
      iM3TextView enterPhoneLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (enterPhoneLabel == null) {
        break missingId;
      }

      // Every argument is non-null here because each required lookup above either succeeded or
      // broke out of the block.
      return new ReceiptTextFragmentBinding((ConstraintLayout) rootView, cardView, navigationBar,
          phoneNumberField, keypad, dataRateInfoLabel, enterPhoneLabel);
    }
    // Converts the numeric id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
