/*
 * Wraps a layout holding a single RecyclerView. inflate creates invoice_activity_logs and passes
 * its root to bind. bind requires the activity_logs_recycler_view child and casts the root to
 * ConstraintLayout, which getRoot later returns. A missing RecyclerView raises a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.vitalpos.posmobile.R;

public final class InvoiceActivityLogsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView activityLogsRecyclerView;

  private InvoiceActivityLogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView activityLogsRecyclerView) {
    this.rootView = rootView;
    this.activityLogsRecyclerView = activityLogsRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is used even when not attaching, because the inflater builds the root's layout params
   * from it. Attachment is done afterwards by addView, so bind receives the inflated root and not
   * the parent.
   */
  @NonNull
  public static InvoiceActivityLogsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    Object root = inflater.inflate(R.layout.invoice_activity_logs, parent, false);
    if (attachToParent) {
      parent.addView((View) root);
    }
    return bind((View) root);
  }

  @NonNull
  public static InvoiceActivityLogsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_logs_recycler_view;
      RecyclerView activityLogsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityLogsRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new InvoiceActivityLogsBinding((ConstraintLayout) rootView,
          activityLogsRecyclerView);
    }
    // Only the RecyclerView check can lead here, so the message always names
    // activity_logs_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
