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

import views.ViewFinder;

/**
 * Binds quick_sale_checkout_invoice_fragment, where every child lookup is required.
 * select_customer is an included layout exposed as a nested StandardCheckoutInvoiceBinding rather
 * than as a view.
 */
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

  @NonNull
  public final StandardCheckoutInvoiceBinding selectCustomer;

  @NonNull
  public final View viewBackground;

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
    // The parent only lends layout params. If attachToParent is true and parent is null, addView
    // throws.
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
      id = R.ResourceIds.btn_back;
      MaterialButton backButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.ResourceIds.btn_continue;
      MaterialButton continueButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.ResourceIds.field_amount;
      iM3EditText fieldAmount = (iM3EditText) ViewFinder.findChildViewById(rootView, id);
      if (fieldAmount == null) {
        break missingId;
      }

      id = R.ResourceIds.keypad;
      MobileNumberPadLayout keypad = (MobileNumberPadLayout) ViewFinder.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      id = R.ResourceIds.keypad_container;
      LinearLayout keypadContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (keypadContainer == null) {
        break missingId;
      }

      id = R.ResourceIds.select_customer;
      // select_customer is first found as a plain View, so a missing include is reported under its
      // own id before the nested bind runs on it.
      View selectCustomer = ViewFinder.findChildViewById(rootView, id);
      if (selectCustomer == null) {
        break missingId;
      }
      StandardCheckoutInvoiceBinding binding_selectCustomer = StandardCheckoutInvoiceBinding.bind(selectCustomer);

      id = R.ResourceIds.view_background;
      View viewBackground = ViewFinder.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.ResourceIds.view_divider;
      // view_divider must be a FrameLayout in this layout; a plain View with that id would throw
      // ClassCastException.
      FrameLayout viewDivider = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new QuickSaleCheckoutBinding((ConstraintLayout) rootView, backButton, continueButton,
          fieldAmount, keypad, keypadContainer, binding_selectCustomer, viewBackground, viewDivider);
    }
    // Names the first required id not found, in the order btn_back, btn_continue, field_amount,
    // keypad, keypad_container, select_customer, view_background, view_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
