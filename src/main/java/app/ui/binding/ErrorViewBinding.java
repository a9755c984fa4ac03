/*
 * Resolves the icon, message, status and title views of an error layout from an existing root and
 * exposes the message view to callers. bind checks the four IDs in a fixed order and throws on the
 * first one it cannot find.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbetia.toolkit.views.iM3TextView;
import com.selbetia.toolkit.views.iM3TintImageView;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

public final class ErrorViewBinding {
  public final iM3TextView errorMessage;

  private ErrorViewBinding(ConstraintLayout rootView, iM3TintImageView errorIcon, iM3TextView message,
      iM3TextView errorStatus, iM3TextView errorTitle) {
    this.errorMessage = message;
  }



  public static ErrorViewBinding bind(View rootView) {

    int id;
    // Lookups run in the order error_icon, error_message, error_status, error_title; the first
    // null stops the search, so views missing further down go unreported until the earlier ones
    // exist.
    missingId: {
      id = R.id.error_icon;
      iM3TintImageView errorIcon = (iM3TintImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_message;
      iM3TextView message = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.error_status;
      iM3TextView errorStatus = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorStatus == null) {
        break missingId;
      }

      id = R.id.error_title;
      iM3TextView errorTitle = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException even when all
      // four children were found.
      return new ErrorViewBinding((ConstraintLayout) rootView, errorIcon, message, errorStatus, errorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
