/*
 * Binds one activity log row: an icon, title and description text views, and two line views, all
 * under a ConstraintLayout root. inflate builds the row from adapter_activity_log_item and hands
 * it to bind. bind requires all five children and throws NullPointerException naming the first one
 * it cannot find. Unlike the About bindings, every view it finds is kept in a field, and the root
 * is exposed through getRoot.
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

public final class ActivityLogItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomIconLine;

  @NonNull
  public final ImageView activityIcon;

  /**
   * Activity details
   */
  @NonNull
  public final iM3TextView descriptionText;

  /**
   * Name of the activity
   */
  @NonNull
  public final iM3TextView titleText;

  @NonNull
  public final View topIconLine;

  private ActivityLogItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomIconLine,
      @NonNull ImageView activityIcon, @NonNull iM3TextView descriptionText,
      @NonNull iM3TextView titleText, @NonNull View topIconLine) {
    this.rootView = rootView;
    this.bottomIconLine = bottomIconLine;
    this.activityIcon = activityIcon;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.topIconLine = topIconLine;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params; attaching is then
    // done by addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_activity_log_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogItemBinding bind(@NonNull View rootView) {
    // Lookups run in the order bottom line, icon, description, title, top line, and the error
    // names the first absent one in that order.
    int id;
    missingId: {
      id = R.id.bottom_icon_line;
      View bottomIconLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomIconLine == null) {
        break missingId;
      }

      id = R.id.img_activity_icon;
      ImageView activityIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (activityIcon == null) {
        break missingId;
      }

      id = R.id.lbl_activity_log_desc;
      iM3TextView descriptionText = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.lbl_activity_log_title;
      iM3TextView titleText = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_icon_line;
      View topIconLine = ViewBindings.findChildViewById(rootView, id);
      if (topIconLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row layout's root is not a ConstraintLayout.
      return new ActivityLogItemBinding((ConstraintLayout) rootView, bottomIconLine, activityIcon,
          descriptionText, titleText, topIconLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
