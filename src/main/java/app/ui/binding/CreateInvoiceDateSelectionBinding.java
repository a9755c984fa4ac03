/*
 * Holds typed references to the continue button and due-date list of the invoice date-selection
 * layout. bind looks up both required children by id under the given root and throws if either is
 * absent. inflate builds the layout without attaching it, optionally adds it to the parent, and
 * then hands the new root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class CreateInvoiceDateSelectionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final RecyclerView dueDateList;

  private CreateInvoiceDateSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull RecyclerView dueDateList) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.dueDateList = dueDateList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateInvoiceDateSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block while id still holds the id that failed,
    // so the exception below names exactly that view; lookups run in order, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.btn_continue;
      MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.due_date_list;
      RecyclerView dueDateList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (dueDateList == null) {
        break missingId;
      }

      // The cast assumes the root view itself is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CreateInvoiceDateSelectionBinding((ConstraintLayout) rootView, continueButton,
          dueDateList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static CreateInvoiceDateSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view by hand means inflate returns the
    // layout's own root, not the parent, so bind always gets that root; when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.create_invoice_date_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
