/*
 * Binds a status message layout from a root the caller already has: a ConstraintLayout with an
 * icon, title, message and continue button. bind requires the continue button, icon, main_content,
 * message and title, in that order, and throws a NullPointerException naming the first one
 * missing. The returned binding exposes only the continue button.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.selbetia.toolkit.views.iM3TextView;
import com.selbetia.toolkit.views.iM3TintImageView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class StatusMessageBinding {
  @NonNull
  public final MaterialButton continueButton;

  private StatusMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull ConstraintLayout mainContent,
      @NonNull iM3TintImageView icon, @NonNull ConstraintLayout mainContent2,
      @NonNull iM3TextView message, @NonNull iM3TextView title) {
    this.continueButton = continueButton;
  }

  @NonNull
  public static StatusMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_continue;
      MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, since findChildViewById searches only the
      // root's children; it is passed as both rootView and mainContent.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.icon;
      iM3TintImageView icon = (iM3TintImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.main_content;
      // This is a separate child found under id main_content, distinct from the root held in
      // mainContent, hence the second variable.
      ConstraintLayout mainContent2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContent2 == null) {
        break missingId;
      }

      id = R.id.message;
      iM3TextView message = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      iM3TextView title = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new StatusMessageBinding(mainContent, continueButton, mainContent, icon, mainContent2,
          message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
