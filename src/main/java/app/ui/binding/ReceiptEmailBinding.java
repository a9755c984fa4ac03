/*
 * Binds the email receipt screen: an email entry view with suggestions, a navigation bar and a
 * button for selecting email receipt, plus a header and a header hint, all under a
 * ConstraintLayout root. inflate builds receipt_email_fragment and calls bind. bind requires all
 * five children in order and throws NullPointerException naming the first one missing. The
 * constructor keeps the entry view, navigation bar and button; the two header text views are
 * checked and then dropped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.ui.views.MobileEnterEmailWithSuggestionsView;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class ReceiptEmailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MobileEnterEmailWithSuggestionsView enterEmail;

  @NonNull
  public final MobileNavigationBar navigationBar;

  @NonNull
  public final MaterialButton selectReceiptEmailButton;

  /**
   * emailReceiptHeader and emailReceiptHeaderHint are accepted but not assigned to anything, so
   * only getRoot lookups can reach them.
   */
  private ReceiptEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MobileEnterEmailWithSuggestionsView enterEmail,
      @NonNull MobileNavigationBar navigationBar,
      @NonNull MaterialButton selectReceiptEmailButton,
      @NonNull iM3TextView emailReceiptHeader,
      @NonNull iM3TextView emailReceiptHeaderHint) {
    this.rootView = rootView;
    this.enterEmail = enterEmail;
    this.navigationBar = navigationBar;
    this.selectReceiptEmailButton = selectReceiptEmailButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by addView rather than by the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.receipt_email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptEmailBinding bind(@NonNull View rootView) {
    // Set before each lookup; the error message uses whichever ID was assigned last when a break
    // happens.
    int id;
    missingId: {
      id = R.id.enter_email;
      // The result is cast to the custom view type, so a plain view with ID enter_email fails with
      // ClassCastException rather than the missing-view message.
      MobileEnterEmailWithSuggestionsView enterEmail =
          (MobileEnterEmailWithSuggestionsView) ViewBindings.findChildViewById(rootView, id);
      if (enterEmail == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      MobileNavigationBar navigationBar = (MobileNavigationBar) ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.select_receipt_btn_email;
      MaterialButton selectReceiptEmailButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (selectReceiptEmailButton == null) {
        break missingId;
      }

      // The header and the hint are required even though neither is kept, so a layout without them
      // fails here.
      id = R.id.text_view_email_receipt_header;
      iM3TextView emailReceiptHeader = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailReceiptHeader == null) {
        break missingId;
      }

      id = R.id.text_view_email_receipt_header_hint;
      iM3TextView emailReceiptHeaderHint = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailReceiptHeaderHint == null) {
        break missingId;
      }

      return new ReceiptEmailBinding((ConstraintLayout) rootView, enterEmail, navigationBar,
          selectReceiptEmailButton, emailReceiptHeader, emailReceiptHeaderHint);
    }
    // Example: if select_receipt_btn_email is missing, enter_email and navigation_bar have already
    // been found, and id holds R.id.select_receipt_btn_email, which is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
