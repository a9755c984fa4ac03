/*
 * Binds one invoice-details info item: inflate builds the layout, and bind resolves 29 child ids
 * one at a time, in a fixed alphabetical order, before anything is constructed. The
 * ConstraintLayout root is wrapped together with the views only when every lookup succeeds. The
 * first id not found ends bind with a NullPointerException naming that id. The public fields hold
 * the fourteen lbl_ label views, each final and set once in the constructor, so a binding always
 * points at the same views it was built with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class InvoiceDetailsInfoItemBinding {

/**
 * The view that was passed to bind, returned unchanged by getRoot.
 */
@NonNull
private final ConstraintLayout root;

@NonNull
public final iM3TextView labelAddress;

@NonNull
public final iM3TextView labelBusinessName;

@NonNull
public final iM3TextView labelCompletedDate;

@NonNull
public final iM3TextView labelCreatedBy;

@NonNull
public final iM3TextView labelDiscount;

@NonNull
public final iM3TextView labelDue;

@NonNull
public final iM3TextView labelDueDate;

@NonNull
public final iM3TextView labelEmail;

@NonNull
public final iM3TextView labelItemName;

@NonNull
public final iM3TextView labelPaid;

@NonNull
public final iM3TextView labelPhone;

@NonNull
public final iM3TextView labelSubTotal;

@NonNull
public final iM3TextView labelTax;

@NonNull
public final iM3TextView labelTotal;

/**
 * Arguments arrive in the order bind passes them, which follows the ids alphabetically. A new view
 * therefore needs a parameter here, a lookup in bind and an argument in the same position in the
 * call at the end of bind. Because most parameters share the iM3TextView type, two swapped
 * arguments still compile and silently bind the wrong view to a field.
 */
private InvoiceDetailsInfoItemBinding(@NonNull ConstraintLayout root, @NonNull iM3TextView address,
    @NonNull iM3TextView businessName, @NonNull iM3TextView completedDate,
    @NonNull iM3TextView createdBy, @NonNull iM3TextView discount, @NonNull View divider,
    @NonNull iM3TextView due, @NonNull iM3TextView dueDate, @NonNull iM3TextView email,
    @NonNull iM3TextView itemName, @NonNull iM3TextView labelAddress,
    @NonNull iM3TextView labelBusinessName, @NonNull iM3TextView labelCompletedDate,
    @NonNull iM3TextView labelCreatedBy, @NonNull iM3TextView labelDiscount,
    @NonNull iM3TextView labelDue, @NonNull iM3TextView labelDueDate,
    @NonNull iM3TextView labelEmail, @NonNull iM3TextView labelItemName,
    @NonNull iM3TextView labelPaid, @NonNull iM3TextView labelPhone,
    @NonNull iM3TextView labelSubTotal, @NonNull iM3TextView labelTax,
    @NonNull iM3TextView labelTotal, @NonNull iM3TextView paid, @NonNull iM3TextView phone,
    @NonNull iM3TextView subTotal, @NonNull iM3TextView tax, @NonNull iM3TextView total) {
  this.root = root;
  this.labelAddress = labelAddress;
  this.labelBusinessName = labelBusinessName;
  this.labelCompletedDate = labelCompletedDate;
  this.labelCreatedBy = labelCreatedBy;
  this.labelDiscount = labelDiscount;
  this.labelDue = labelDue;
  this.labelDueDate = labelDueDate;
  this.labelEmail = labelEmail;
  this.labelItemName = labelItemName;
  this.labelPaid = labelPaid;
  this.labelPhone = labelPhone;
  this.labelSubTotal = labelSubTotal;
  this.labelTax = labelTax;
  this.labelTotal = labelTotal;
}

@NonNull
public ConstraintLayout getRoot() {
  return root;
}

@NonNull
public static InvoiceDetailsInfoItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing parent with attach set to false gives the inflated view layout params from parent and
  // returns that view itself rather than parent. Attaching is done by hand on the next lines.
  View root = inflater.inflate(R.layout.adapter_invoice_details_info_item, parent, false);
  if (attachToParent) {
    // Throws when attachToParent is true and parent is null.
    parent.addView(root);
  }
  return bind(root);
}

/**
 * Each lookup sets id before it searches, so a break leaves id holding exactly the view that was
 * missing. For example, with address present and business_name absent, bind stops at the second
 * lookup, reports business_name, and searches for nothing after it. ViewBindings.findChildViewById
 * searches only below rootView, so a root that is not a ViewGroup finds nothing and is reported as
 * missing address.
 */
@NonNull
public static InvoiceDetailsInfoItemBinding bind(@NonNull View rootView) {
  // A missing view breaks out of this block with its id still set.
  int id;
  missingId: {
    id = R.id.address;
    // If a view with this id exists but is not an iM3TextView, the cast throws ClassCastException
    // here instead of taking the missing-view path.
    iM3TextView address = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (address == null) {
      break missingId;
    }

    id = R.id.business_name;
    iM3TextView businessName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (businessName == null) {
      break missingId;
    }

    id = R.id.completed_date;
    iM3TextView completedDate = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (completedDate == null) {
      break missingId;
    }

    id = R.id.created_by;
    iM3TextView createdBy = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (createdBy == null) {
      break missingId;
    }

    id = R.id.discount;
    iM3TextView discount = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (discount == null) {
      break missingId;
    }

    id = R.id.divider;
    // The divider is fetched as a plain View with no cast, so any widget class with this id
    // satisfies it, but it still has to exist.
    View divider = ViewBindings.findChildViewById(rootView, id);
    if (divider == null) {
      break missingId;
    }

    id = R.id.due;
    iM3TextView due = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (due == null) {
      break missingId;
    }

    id = R.id.due_date;
    iM3TextView dueDate = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (dueDate == null) {
      break missingId;
    }

    id = R.id.email;
    iM3TextView email = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (email == null) {
      break missingId;
    }

    id = R.id.item_name;
    iM3TextView itemName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (itemName == null) {
      break missingId;
    }

    id = R.id.lbl_address;
    // The lbl_ lookups supply the fourteen views stored in the public fields.
    iM3TextView labelAddress = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelAddress == null) {
      break missingId;
    }

    id = R.id.lbl_business_name;
    iM3TextView labelBusinessName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelBusinessName == null) {
      break missingId;
    }

    id = R.id.lbl_completed_date;
    iM3TextView labelCompletedDate = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelCompletedDate == null) {
      break missingId;
    }

    id = R.id.lbl_created_by;
    iM3TextView labelCreatedBy = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelCreatedBy == null) {
      break missingId;
    }

    id = R.id.lbl_discount;
    iM3TextView labelDiscount = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelDiscount == null) {
      break missingId;
    }

    id = R.id.lbl_due;
    iM3TextView labelDue = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelDue == null) {
      break missingId;
    }

    id = R.id.lbl_due_date;
    iM3TextView labelDueDate = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelDueDate == null) {
      break missingId;
    }

    id = R.id.lbl_email;
    iM3TextView labelEmail = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelEmail == null) {
      break missingId;
    }

    id = R.id.lbl_item_name;
    iM3TextView labelItemName = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelItemName == null) {
      break missingId;
    }

    id = R.id.lbl_paid;
    iM3TextView labelPaid = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelPaid == null) {
      break missingId;
    }

    id = R.id.lbl_phone;
    iM3TextView labelPhone = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelPhone == null) {
      break missingId;
    }

    id = R.id.lbl_sub_total;
    iM3TextView labelSubTotal = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelSubTotal == null) {
      break missingId;
    }

    id = R.id.lbl_tax;
    iM3TextView labelTax = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelTax == null) {
      break missingId;
    }

    id = R.id.lbl_total;
    iM3TextView labelTotal = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (labelTotal == null) {
      break missingId;
    }

    id = R.id.paid;
    iM3TextView paid = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (paid == null) {
      break missingId;
    }

    id = R.id.phone;
    iM3TextView phone = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (phone == null) {
      break missingId;
    }

    id = R.id.sub_total;
    iM3TextView subTotal = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (subTotal == null) {
      break missingId;
    }

    id = R.id.tax;
    iM3TextView tax = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (tax == null) {
      break missingId;
    }

    id = R.id.total;
    iM3TextView total = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (total == null) {
      break missingId;
    }

    // The root is cast to ConstraintLayout only here, after all 29 lookups have passed. The
    // argument list must match the constructor's parameter order position by position.
    return new InvoiceDetailsInfoItemBinding((ConstraintLayout) rootView, address, businessName,
        completedDate, createdBy, discount, divider, due, dueDate, email, itemName, labelAddress,
        labelBusinessName, labelCompletedDate, labelCreatedBy, labelDiscount, labelDue, labelDueDate,
        labelEmail, labelItemName, labelPaid, labelPhone, labelSubTotal, labelTax, labelTotal, paid,
        phone, subTotal, tax, total);
  }
  String missingId = rootView.getResources().getResourceName(id);
  // The message carries the resource name from the line above. If the id has no resource name,
  // getResourceName throws Resources.NotFoundException first, and that exception replaces this
  // one.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
