/*
 * Gives typed access to the views of the cancel-invoice dialog layout: four buttons, the
 * description text, an error sub-layout and three ConstraintLayout groups. inflate builds
 * R.layout.cancel_invoice_dialog_fragment, can add it to a parent, and then hands the root to
 * bind. bind also works on a root inflated elsewhere. It looks up each required id in a fixed
 * order and throws a NullPointerException naming the first one it cannot find, so an instance
 * exists only when every required view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class CancelInvoiceDialogBinding {

  /**
   * The view passed to bind, cast to ConstraintLayout. A root of another type makes bind throw
   * ClassCastException even after every child was found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MaterialButton btnNo;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final iM3TextView dialogDescription;

  /**
   * A nested binding rather than a View, so the error layout's own children are reached through
   * it.
   */
  @NonNull
  public final ErrorViewBinding errorLayout;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to every view the group references,
   * so each of the three groups shows or hides its set of views in one call.
   */
  @NonNull
  public final Group groupError;

  @NonNull
  public final Group groupLoading;

  @NonNull
  public final Group groupQuestion;

  /**
   * bind passes every view it found, including divider, progressDescription, progressLoading and
   * title, but only the ones assigned below are kept. bind still requires all of them to exist.
   */
  private CancelInvoiceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm,
      @NonNull MaterialButton btnNo, @NonNull MaterialButton btnRetry,
      @NonNull iM3TextView dialogDescription, @NonNull View divider,
      @NonNull ErrorViewBinding errorLayout, @NonNull Group groupError,
      @NonNull Group groupLoading, @NonNull Group groupQuestion,
      @NonNull iM3TextView progressDescription, @NonNull ProgressBar progressLoading,
      @NonNull iM3TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnNo = btnNo;
    this.btnRetry = btnRetry;
    this.dialogDescription = dialogDescription;
    this.errorLayout = errorLayout;
    this.groupError = groupError;
    this.groupLoading = groupLoading;
    this.groupQuestion = groupQuestion;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelInvoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cancel_invoice_dialog_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // If bind throws because a child is missing or has the wrong class, the view has already been
    // added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static CancelInvoiceDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      // id is set before each lookup, so when a lookup returns null, id names that view. Example:
      // if btn_cancel and btn_confirm are found but btn_no is not, the block is left with id equal
      // to R.id.btn_no and no later id is checked.
      id = R.id.btn_cancel;
      MaterialButton btnCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (btnCancel != null) {
        id = R.id.btn_confirm;
        MaterialButton btnConfirm = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
        if (btnConfirm != null) {
          id = R.id.btn_no;
          MaterialButton btnNo = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_no);
          if (btnNo != null) {
            id = R.id.btn_retry;
            MaterialButton btnRetry = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_retry);
            if (btnRetry != null) {
              id = R.id.dialog_description;
              iM3TextView dialogDescription = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_description);
              if (dialogDescription != null) {
                id = R.id.divider;
                View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
                if (divider != null) {
                  id = R.id.error_layout;
                  View errorLayout = ViewBindings.findChildViewById(rootView, R.id.error_layout);
                  if (errorLayout != null) {
                    // The error layout's own children are resolved here, before group_error is
                    // checked. If ErrorViewBinding.bind throws, that exception propagates and the
                    // later ids are never looked up.
                    ErrorViewBinding binding_errorLayout = ErrorViewBinding.bind(errorLayout);
                    id = R.id.group_error;
                    Group groupError = (Group) ViewBindings.findChildViewById(rootView, R.id.group_error);
                    if (groupError != null) {
                      id = R.id.group_loading;
                      Group groupLoading = (Group) ViewBindings.findChildViewById(rootView, R.id.group_loading);
                      if (groupLoading != null) {
                        id = R.id.group_question;
                        Group groupQuestion = (Group) ViewBindings.findChildViewById(rootView, R.id.group_question);
                        if (groupQuestion != null) {
                          id = R.id.progress_description;
                          iM3TextView progressDescription = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.progress_description);
                          if (progressDescription != null) {
                            id = R.id.progress_loading;
                            ProgressBar progressLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_loading);
                            if (progressLoading != null) {
                              id = R.id.title;
                              iM3TextView title = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                              if (title != null) {
                                return new CancelInvoiceDialogBinding((ConstraintLayout) rootView,
                                    btnCancel, btnConfirm, btnNo, btnRetry, dialogDescription,
                                    divider, binding_errorLayout, groupError, groupLoading,
                                    groupQuestion, progressDescription, progressLoading, title);
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // getResourceName returns the full package:type/entry name, so in the btn_no example the
    // message ends in id/btn_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
