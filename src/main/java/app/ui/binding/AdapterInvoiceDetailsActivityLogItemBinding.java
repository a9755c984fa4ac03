/*
 * Holds typed references to the views of the invoice activity-log item layout, so callers skip
 * repeated id lookups. inflate builds the view tree from the layout resource, attaches it to
 * parent only on request, and passes the root to bind. bind finds each required child by id, casts
 * it to its expected type and hands the results to the private constructor. A binding is therefore
 * only ever created with all its public view fields set; if any required child is absent, bind
 * throws instead of returning a partial object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class AdapterInvoiceDetailsActivityLogItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomIconLine;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final Group headerGroup;

  @NonNull
  public final ImageView activityIcon;

  @NonNull
  public final iM3TextView descriptionLabel;

  @NonNull
  public final iM3TextView activityTitleLabel;

  @NonNull
  public final iM3TextView titleLabel;

  @NonNull
  public final View topIconLine;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each stored
   * reference is present; the fields are final and never change afterward.
   */
  private AdapterInvoiceDetailsActivityLogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomIconLine, @NonNull Space bottomSpace, @NonNull View divider,
      @NonNull Group headerGroup, @NonNull ImageView activityIcon,
      @NonNull iM3TextView descriptionLabel, @NonNull iM3TextView activityTitleLabel,
      @NonNull iM3TextView titleLabel, @NonNull View topIconLine) {
    this.rootView = rootView;
    this.bottomIconLine = bottomIconLine;
    this.bottomSpace = bottomSpace;
    this.headerGroup = headerGroup;
    this.activityIcon = activityIcon;
    this.descriptionLabel = descriptionLabel;
    this.activityTitleLabel = activityTitleLabel;
    this.titleLabel = titleLabel;
    this.topIconLine = topIconLine;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterInvoiceDetailsActivityLogItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for it, while false keeps it from
    // attaching; attaching is done by hand below. So parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_invoice_details_activity_log_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInvoiceDetailsActivityLogItemBinding bind(@NonNull View rootView) {
    // Id of the view being looked up, reported if that required view is missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the id that failed; reaching the return means every lookup succeeded. For example,
    // if bottom_space is missing, binding stops at its check and the message names bottom_space.
    missingId: {
      id = R.id.bottom_icon_line;
      View bottomIconLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomIconLine == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_group;
      Group headerGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (headerGroup == null) {
        break missingId;
      }

      id = R.id.img_activity_icon;
      ImageView activityIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (activityIcon == null) {
        break missingId;
      }

      id = R.id.lbl_activity_log_desc;
      iM3TextView descriptionLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.lbl_activity_log_title;
      iM3TextView activityTitleLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (activityTitleLabel == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      iM3TextView titleLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.top_icon_line;
      View topIconLine = ViewBindings.findChildViewById(rootView, id);
      if (topIconLine == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout fails with a
      // ClassCastException after all lookups pass.
      return new AdapterInvoiceDetailsActivityLogItemBinding((ConstraintLayout) rootView,
          bottomIconLine, bottomSpace, divider, headerGroup, activityIcon, descriptionLabel,
          activityTitleLabel, titleLabel, topIconLine);
    }
    // getResourceName turns the numeric id into its package:type/entry form, such as one ending in
    // id/top_icon_line, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
