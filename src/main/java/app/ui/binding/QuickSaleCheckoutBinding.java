/*
 * Binds the quick_sale_checkout_invoice_fragment layout. Its views are back and continue buttons,
 * an amount edit field, a number pad inside its container, background and divider views, and a
 * nested StandardCheckoutInvoiceBinding for the select_customer view. bind requires all eight
 * views, checked in a fixed order, and throws a NullPointerException naming the first missing id.
 * The nested binding is built only after its view is found. inflate inflates the layout against
 * parent, attaches it if asked and passes the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class QuickSaleCheckoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final iM3EditText fieldAmount;

  @NonNull
  public final MobileNumberPadLayout keypad;

  @NonNull
  public final LinearLayout keypadContainer;

  /**
   * A nested binding rather than a view: it is built from the view with id select_customer, and
   * that view's children are reached through its fields.
   */
  @NonNull
  public final StandardCheckoutInvoiceBinding selectCustomer;

  @NonNull
  public final View viewBackground;

  /**
   * Typed as FrameLayout, so the view under view_divider must be a FrameLayout, or bind's cast
   * throws a ClassCastException.
   */
  @NonNull
  public final FrameLayout viewDivider;

  private QuickSaleCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton backButton, @NonNull MaterialButton continueButton,
      @NonNull iM3EditText fieldAmount, @NonNull MobileNumberPadLayout keypad,
      @NonNull LinearLayout keypadContainer, @NonNull StandardCheckoutInvoiceBinding selectCustomer,
      @NonNull View viewBackground, @NonNull FrameLayout viewDivider) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.fieldAmount = fieldAmount;
    this.keypad = keypad;
    this.keypadContainer = keypadContainer;
    this.selectCustomer = selectCustomer;
    this.viewBackground = viewBackground;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickSaleCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then attaches by hand when asked; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.quick_sale_checkout_invoice_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickSaleCheckoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_continue is also looked up by StatusMessageBinding; findChildViewById searches only
      // below the given root, so each binding finds the button inside its own layout.
      id = R.id.btn_back;
      MaterialButton backButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.field_amount;
      iM3EditText fieldAmount = (iM3EditText) ViewBindings.findChildViewById(rootView, id);
      if (fieldAmount == null) {
        break missingId;
      }

      id = R.id.keypad;
      MobileNumberPadLayout keypad = (MobileNumberPadLayout) ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      id = R.id.keypad_container;
      LinearLayout keypadContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (keypadContainer == null) {
        break missingId;
      }

      id = R.id.select_customer;
      // Looked up as a plain View and handed to the nested bind, which decides what that view must
      // contain.
      View selectCustomer = ViewBindings.findChildViewById(rootView, id);
      if (selectCustomer == null) {
        break missingId;
      }
      // Built as soon as its view is found, ahead of view_background and view_divider, so the
      // nested bind runs even on a call that later throws for one of those two.
      StandardCheckoutInvoiceBinding binding_selectCustomer = StandardCheckoutInvoiceBinding.bind(selectCustomer);

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_divider;
      FrameLayout viewDivider = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The constructor stores the nested binding, not the raw select_customer view.
      return new QuickSaleCheckoutBinding((ConstraintLayout) rootView, backButton, continueButton,
          fieldAmount, keypad, keypadContainer, binding_selectCustomer, viewBackground, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
