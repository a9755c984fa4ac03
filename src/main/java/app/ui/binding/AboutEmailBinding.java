/*
 * Turns the email-entry layout into typed view fields. inflate builds the view tree from its
 * layout resource and passes it to bind. bind looks up each required child by id. It either builds
 * the binding or throws an exception naming the first child it could not find. Callers then use
 * the add button and the email field through the binding's fields, and reach the root through
 * getRoot.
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
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class AboutEmailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddEmail;

  @NonNull
  public final MobileEnterEmailWithSuggestionsView enterEmail;

  private AboutEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aboutEmailContainer, @NonNull MaterialButton btnAddEmail,
      @NonNull MobileEnterEmailWithSuggestionsView enterEmail,
      @NonNull iM3TextView enterEmailText) {
    this.rootView = rootView;
    this.btnAddEmail = btnAddEmail;
    this.enterEmail = enterEmail;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false gives the root layout params that suit
    // that parent type, while the attach itself is left to the caller's flag in the next step.
    View root = inflater.inflate(R.layout.about_email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutEmailBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set, for the error message.
    int id;
    missingId: {
      // The root doubles as the container, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is looked up.
      ConstraintLayout aboutEmailContainer = (ConstraintLayout) rootView;

      id = R.id.btn_add_email;
      MaterialButton btnAddEmail = ViewBindings.findChildViewById(rootView, R.id.btn_add_email);
      if (btnAddEmail == null) {
        break missingId;
      }

      id = R.id.enter_email;
      MobileEnterEmailWithSuggestionsView enterEmail = ViewBindings.findChildViewById(rootView, R.id.enter_email);
      if (enterEmail == null) {
        break missingId;
      }

      id = R.id.enter_email_text;
      iM3TextView enterEmailText = ViewBindings.findChildViewById(rootView, R.id.enter_email_text);
      if (enterEmailText == null) {
        break missingId;
      }

      return new AboutEmailBinding((ConstraintLayout) rootView, aboutEmailContainer, btnAddEmail,
          enterEmail, enterEmailText);
    }
    // For example, if btn_add_email is absent, the id still holds R.id.btn_add_email here and the
    // message ends in "<package>:id/btn_add_email"; a later missing view is never reported in that
    // case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
