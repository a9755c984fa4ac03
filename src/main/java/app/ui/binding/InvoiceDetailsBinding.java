/*
 * Gives typed access to the invoice details layout. Its ConstraintLayout root holds text views for
 * created by, completed date, due date, subtotal, discount total, tax fee total, total, paid and
 * due, each with an lbl_ counterpart, plus a message inside a NestedScrollView, dividers and two
 * column guidelines. inflate builds R.layout.invoice_details_fragment, can add it to a parent, and
 * passes the root to bind; bind also works on a root inflated elsewhere. bind checks 33 child ids
 * in alphabetical order of id name and throws a NullPointerException naming the first missing one.
 * Only the root and the ten lbl_ text views are stored, though all 33 views must exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private and the fields are final, so instances come only from bind and their
 * references stay fixed.
 */
public final class InvoiceDetailsBinding {

  /**
   * The view passed to bind, cast to ConstraintLayout. bind casts it twice, the first time before
   * any lbl_ lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under lbl_completed_date. The ten public fields are all lbl_ views, while views such as
   * completed_date, due and total are only checked for presence.
   */
  @NonNull
  public final iM3TextView lblCompletedDate;

  /**
   * Found under lbl_created_by.
   */
  @NonNull
  public final iM3TextView lblCreatedBy;

  /**
   * Found under lbl_discount_total.
   */
  @NonNull
  public final iM3TextView lblDiscountTotal;

  /**
   * Found under lbl_due, a different id from lbl_due_date below.
   */
  @NonNull
  public final iM3TextView lblDue;

  /**
   * Found under lbl_due_date.
   */
  @NonNull
  public final iM3TextView lblDueDate;

  /**
   * Found under lbl_message.
   */
  @NonNull
  public final iM3TextView lblMessage;

  /**
   * Found under lbl_paid.
   */
  @NonNull
  public final iM3TextView lblPaid;

  /**
   * Found under lbl_subtotal.
   */
  @NonNull
  public final iM3TextView lblSubtotal;

  /**
   * Found under lbl_tax_fee_total.
   */
  @NonNull
  public final iM3TextView lblTaxFeeTotal;

  /**
   * Found under lbl_total.
   */
  @NonNull
  public final iM3TextView lblTotal;

  /**
   * Receives 35 views: the root twice, as rootView and again as constraintLayout, plus the 33
   * views bind found. Only rootView and the ten lbl_ views are assigned below.
   */
  private InvoiceDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View addressDivider, @NonNull iM3TextView completedDate,
      @NonNull View completedDateDivider, @NonNull ConstraintLayout constraintLayout,
      @NonNull iM3TextView createdBy, @NonNull View createdByDivider,
      @NonNull View discountDivider, @NonNull iM3TextView due, @NonNull iM3TextView dueDate,
      @NonNull View dueDateDivider, @NonNull View dueDivider, @NonNull Guideline guidelineColumn1,
      @NonNull Guideline guidelineColumn2, @NonNull iM3TextView lblCompletedDate,
      @NonNull iM3TextView lblCreatedBy, @NonNull iM3TextView lblDiscountTotal,
      @NonNull iM3TextView lblDue, @NonNull iM3TextView lblDueDate,
      @NonNull iM3TextView lblMessage, @NonNull iM3TextView lblPaid,
      @NonNull iM3TextView lblSubtotal, @NonNull iM3TextView lblTaxFeeTotal,
      @NonNull iM3TextView lblTotal, @NonNull iM3TextView message,
      @NonNull NestedScrollView messageScrollView, @NonNull iM3TextView paid,
      @NonNull View paidDivider, @NonNull View subtotalDivider,
      @NonNull View taxFeeTotalDivider, @NonNull iM3TextView total, @NonNull View totalDivider,
      @NonNull iM3TextView txtDiscountTotal, @NonNull iM3TextView txtSubtotal,
      @NonNull iM3TextView txtTaxFeeTotal) {
    this.rootView = rootView;
    this.lblCompletedDate = lblCompletedDate;
    this.lblCreatedBy = lblCreatedBy;
    this.lblDiscountTotal = lblDiscountTotal;
    this.lblDue = lblDue;
    this.lblDueDate = lblDueDate;
    this.lblMessage = lblMessage;
    this.lblPaid = lblPaid;
    this.lblSubtotal = lblSubtotal;
    this.lblTaxFeeTotal = lblTaxFeeTotal;
    this.lblTotal = lblTotal;
  }

  /**
   * Returns the same object that was passed to bind, so for a binding made by inflate it is the
   * view that may have been added to parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params from it. attachToRoot stays
    // false, and the view is added explicitly below when asked.
    View root = inflater.inflate(R.layout.invoice_details_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    // If bind throws, the view has already been added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry all 33 ids. A view of the wrong
   * class under an id makes its cast throw ClassCastException instead of reporting the id.
   */
  @NonNull
  public static InvoiceDetailsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      // id is set before each lookup, so it names the view whose lookup returned null. Example: if
      // everything up to due is found but due_date is not, the block is left with id equal to
      // R.id.due_date and the remaining 25 lookups never run.
      id = R.id.address_divider;
      View addressDivider = ViewBindings.findChildViewById(rootView, R.id.address_divider);
      // Dividers are read as plain Views, so any class under these ids passes; only their presence
      // counts.
      if (addressDivider != null) {
        id = R.id.completed_date;
        iM3TextView completedDate = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.completed_date);
        if (completedDate != null) {
          id = R.id.completed_date_divider;
          View completedDateDivider = ViewBindings.findChildViewById(rootView, R.id.completed_date_divider);
          if (completedDateDivider != null) {
            // This cast runs before created_by is looked up and is not tracked by id. A root that
            // is not a ConstraintLayout throws ClassCastException here once the first three
            // lookups have succeeded, while a missing address_divider, completed_date or
            // completed_date_divider is still reported first.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            id = R.id.created_by;
            iM3TextView createdBy = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.created_by);
            if (createdBy != null) {
              id = R.id.created_by_divider;
              View createdByDivider = ViewBindings.findChildViewById(rootView, R.id.created_by_divider);
              if (createdByDivider != null) {
                id = R.id.discount_divider;
                View discountDivider = ViewBindings.findChildViewById(rootView, R.id.discount_divider);
                if (discountDivider != null) {
                  id = R.id.due;
                  iM3TextView due = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.due);
                  if (due != null) {
                    id = R.id.due_date;
                    iM3TextView dueDate = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.due_date);
                    if (dueDate != null) {
                      id = R.id.due_date_divider;
                      View dueDateDivider = ViewBindings.findChildViewById(rootView, R.id.due_date_divider);
                      if (dueDateDivider != null) {
                        id = R.id.due_divider;
                        View dueDivider = ViewBindings.findChildViewById(rootView, R.id.due_divider);
                        if (dueDivider != null) {
                          id = R.id.guideline_column_1;
                          // Guideline is a View subclass from ConstraintLayout, so the two column
                          // guidelines are found and checked like any other child.
                          Guideline guidelineColumn1 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_column_1);
                          if (guidelineColumn1 != null) {
                            id = R.id.guideline_column_2;
                            Guideline guidelineColumn2 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_column_2);
                            if (guidelineColumn2 != null) {
                              // The lbl_ ids sort between guideline_column_2 and message. So
                              // lbl_completed_date is checked after completed_date, but lbl_paid
                              // is checked before paid, and when several views are missing the
                              // reported id follows this order.
                              id = R.id.lbl_completed_date;
                              iM3TextView lblCompletedDate = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.lbl_completed_date);
                              if (lblCompletedDate != null) {
                                id = R.id.lbl_created_by;
                                iM3TextView lblCreatedBy = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.lbl_created_by);
                                if (lblCreatedBy != null) {
                                  id = R.id.lbl_discount_total;
                                  iM3TextView lblDiscountTotal = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.lbl_discount_total);
                                  if (lblDiscountTotal != null) {
                                    id = R.id.lbl_due;
                                    iM3TextView lblDue = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.lbl_due);
                                    if (lblDue != null) {
                                      id = R.id.lbl_due_date;
                                      iM3TextView lblDueDate = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.lbl_due_date);
                                      if (lblDueDate != null) {
                                        id = R.id.lbl_message;
                                        iM3TextView lblMessage = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.lbl_message);
                                        if (lblMessage != null) {
                                          id = R.id.lbl_paid;
                                          iM3TextView lblPaid = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.lbl_paid);
                                          if (lblPaid != null) {
                                            id = R.id.lbl_subtotal;
                                            iM3TextView lblSubtotal = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.lbl_subtotal);
                                            if (lblSubtotal != null) {
                                              id = R.id.lbl_tax_fee_total;
                                              iM3TextView lblTaxFeeTotal = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.lbl_tax_fee_total);
                                              if (lblTaxFeeTotal != null) {
                                                id = R.id.lbl_total;
                                                iM3TextView lblTotal = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.lbl_total);
                                                if (lblTotal != null) {
                                                  id = R.id.message;
                                                  iM3TextView message = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.message);
                                                  if (message != null) {
                                                    id = R.id.message_scroll_view;
                                                    // message is checked before message_scroll_view, so
                                                    // if both are absent the message id is reported.
                                                    NestedScrollView messageScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.message_scroll_view);
                                                    if (messageScrollView != null) {
                                                      id = R.id.paid;
                                                      iM3TextView paid = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.paid);
                                                      if (paid != null) {
                                                        id = R.id.paid_divider;
                                                        View paidDivider = ViewBindings.findChildViewById(rootView, R.id.paid_divider);
                                                        if (paidDivider != null) {
                                                          id = R.id.subtotal_divider;
                                                          View subtotalDivider = ViewBindings.findChildViewById(rootView, R.id.subtotal_divider);
                                                          if (subtotalDivider != null) {
                                                            id = R.id.tax_fee_total_divider;
                                                            View taxFeeTotalDivider = ViewBindings.findChildViewById(rootView, R.id.tax_fee_total_divider);
                                                            if (taxFeeTotalDivider != null) {
                                                              id = R.id.total;
                                                              iM3TextView total = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.total);
                                                              if (total != null) {
                                                                id = R.id.total_divider;
                                                                View totalDivider = ViewBindings.findChildViewById(rootView, R.id.total_divider);
                                                                if (totalDivider != null) {
                                                                  // The three txt_ views are the last checks; reaching
                                                                  // the return requires all 33 lookups to succeed.
                                                                  id = R.id.txt_discount_total;
                                                                  iM3TextView txtDiscountTotal = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.txt_discount_total);
                                                                  if (txtDiscountTotal != null) {
                                                                    id = R.id.txt_subtotal;
                                                                    iM3TextView txtSubtotal = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.txt_subtotal);
                                                                    if (txtSubtotal != null) {
                                                                      id = R.id.txt_tax_fee_total;
                                                                      iM3TextView txtTaxFeeTotal = (iM3TextView) ViewBindings.findChildViewById(rootView, R.id.txt_tax_fee_total);
                                                                      if (txtTaxFeeTotal != null) {
                                                                        // The root is cast again here and also passed as
                                                                        // constraintLayout, so the first and fifth arguments
                                                                        // are the same object.
                                                                        return new InvoiceDetailsBinding((ConstraintLayout) rootView,
                                                                            addressDivider, completedDate, completedDateDivider,
                                                                            constraintLayout, createdBy, createdByDivider,
                                                                            discountDivider, due, dueDate, dueDateDivider, dueDivider,
                                                                            guidelineColumn1, guidelineColumn2, lblCompletedDate,
                                                                            lblCreatedBy, lblDiscountTotal, lblDue, lblDueDate,
                                                                            lblMessage, lblPaid, lblSubtotal, lblTaxFeeTotal, lblTotal,
                                                                            message, messageScrollView, paid, paidDivider,
                                                                            subtotalDivider, taxFeeTotalDivider, total, totalDivider,
                                                                            txtDiscountTotal, txtSubtotal, txtTaxFeeTotal);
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
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // getResourceName gives the full package:id/entry name, so in the due_date example the message
    // ends in id/due_date.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
