/*
 * Binds the landscape invoice-details screen: inflate builds the layout, and bind resolves 18
 * child ids in a fixed alphabetical order before anything is constructed. Only after every lookup
 * succeeds is the ConstraintLayout root wrapped with the found views. The first id not found ends
 * bind with a NullPointerException naming that id. The public final fields expose the action
 * buttons, a status chip, three constraint Groups, the invoice-number label, a tab layout, a
 * ViewPager and a totals view, and each is set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.selbetia.posmobile.ui.views.MobileCartTotalsView;
import com.selbetia.posmobile.ui.views.MobileFontTabLayout;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class InvoiceDetailsLandscapeBinding {

/**
 * The view passed to bind, returned by getRoot.
 */
@NonNull
private final ConstraintLayout root;

@NonNull
public final MaterialButton btnCancelInvoice;

@NonNull
public final AppCompatImageButton infoButton;

@NonNull
public final MaterialButton btnPayInvoice;

@NonNull
public final MaterialButton btnPrintInvoice;

@NonNull
public final MaterialButton btnRefundInvoice;

@NonNull
public final MaterialButton btnResendInvoice;

@NonNull
public final Chip chipStatus;

/**
 * A ConstraintLayout Group applies visibility changes to every view it references, so toggling
 * this field shows or hides that whole set at once.
 */
@NonNull
public final Group groupBottomButtons;

@NonNull
public final Group groupData;

@NonNull
public final Group groupEmptyView;

@NonNull
public final iM3TextView lblInvoiceNumber;

@NonNull
public final MobileFontTabLayout tabLayout;

/**
 * This field is filled from the id transaction_details_fragment_view_pager, while the tab layout
 * field is filled from transaction_details_fragment_tab_layout.
 */
@NonNull
public final ViewPager transactionDetailsFragmentViewPager;

@NonNull
public final MobileCartTotalsView commonTotalsView;

/**
 * Parameter names differ from field names; for example, cancelInvoiceButton is stored in
 * btnCancelInvoice and statusChip in chipStatus. Argument order must match the call at the end of
 * bind position by position, and because five parameters are MaterialButton, swapping two of them
 * still compiles but wires the wrong button to a field.
 */
private InvoiceDetailsLandscapeBinding(@NonNull ConstraintLayout root,
    @NonNull MaterialButton cancelInvoiceButton, @NonNull AppCompatImageButton infoButton,
    @NonNull MaterialButton payInvoiceButton, @NonNull MaterialButton printInvoiceButton,
    @NonNull MaterialButton refundInvoiceButton, @NonNull MaterialButton resendInvoiceButton,
    @NonNull Chip statusChip, @NonNull View divider, @NonNull Group bottomButtonsGroup,
    @NonNull Group dataGroup, @NonNull Group emptyViewGroup, @NonNull iM3TextView invoiceNumberLabel,
    @NonNull iM3TextView selectInvoiceLabel, @NonNull FrameLayout progressBar,
    @NonNull View space, @NonNull MobileFontTabLayout tabLayout, @NonNull ViewPager viewPager,
    @NonNull MobileCartTotalsView commonTotalsView) {
  this.root = root;
  this.btnCancelInvoice = cancelInvoiceButton;
  this.infoButton = infoButton;
  this.btnPayInvoice = payInvoiceButton;
  this.btnPrintInvoice = printInvoiceButton;
  this.btnRefundInvoice = refundInvoiceButton;
  this.btnResendInvoice = resendInvoiceButton;
  this.chipStatus = statusChip;
  this.groupBottomButtons = bottomButtonsGroup;
  this.groupData = dataGroup;
  this.groupEmptyView = emptyViewGroup;
  this.lblInvoiceNumber = invoiceNumberLabel;
  this.tabLayout = tabLayout;
  this.transactionDetailsFragmentViewPager = viewPager;
  this.commonTotalsView = commonTotalsView;
}

@NonNull
public ConstraintLayout getRoot() {
  return root;
}

@NonNull
public static InvoiceDetailsLandscapeBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating with attach set to false returns the layout's own root, which bind needs, while
  // parent still provides layout params. When attachToParent is true, parent must be non-null.
  View root = inflater.inflate(R.layout.fragment_invoice_details_landscape, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * The order of the lookups decides which id is reported: if both btn_pay_invoice and chip_status
 * are missing, only btn_pay_invoice is named, because the third lookup breaks out first. A root
 * that is not a ViewGroup finds no children, so btn_cancel_invoice is the one reported.
 */
@NonNull
public static InvoiceDetailsLandscapeBinding bind(@NonNull View rootView) {
  // A missing view breaks out of this block with its id still set.
  int id;
  missingId: {
    id = R.id.btn_cancel_invoice;
    MaterialButton cancelInvoiceButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (cancelInvoiceButton == null) {
      break missingId;
    }

    id = R.id.btn_info;
    // The info control is an AppCompatImageButton, not a MaterialButton, so the layout must
    // declare a view of that class or a subclass for this cast to pass.
    AppCompatImageButton infoButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
    if (infoButton == null) {
      break missingId;
    }

    id = R.id.btn_pay_invoice;
    MaterialButton payInvoiceButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (payInvoiceButton == null) {
      break missingId;
    }

    id = R.id.btn_print_invoice;
    MaterialButton printInvoiceButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (printInvoiceButton == null) {
      break missingId;
    }

    id = R.id.btn_refund_invoice;
    MaterialButton refundInvoiceButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (refundInvoiceButton == null) {
      break missingId;
    }

    id = R.id.btn_resend_invoice;
    MaterialButton resendInvoiceButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (resendInvoiceButton == null) {
      break missingId;
    }

    id = R.id.chip_status;
    Chip statusChip = (Chip) ViewBindings.findChildViewById(rootView, id);
    if (statusChip == null) {
      break missingId;
    }

    id = R.id.divider;
    // The divider and space lookups use plain View with no cast, so only their presence is
    // checked, not their class.
    View divider = ViewBindings.findChildViewById(rootView, id);
    if (divider == null) {
      break missingId;
    }

    id = R.id.group_bottom_buttons;
    Group bottomButtonsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
    if (bottomButtonsGroup == null) {
      break missingId;
    }

    id = R.id.group_data;
    Group dataGroup = (Group) ViewBindings.findChildViewById(rootView, id);
    if (dataGroup == null) {
      break missingId;
    }

    id = R.id.group_empty_view;
    Group emptyViewGroup = (Group) ViewBindings.findChildViewById(rootView, id);
    if (emptyViewGroup == null) {
      break missingId;
    }

    id = R.id.lbl_invoice_number;
    iM3TextView invoiceNumberLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (invoiceNumberLabel == null) {
      break missingId;
    }

    id = R.id.lbl_select_invoice;
    iM3TextView selectInvoiceLabel = (iM3TextView) ViewBindings.findChildViewById(rootView, id);
    if (selectInvoiceLabel == null) {
      break missingId;
    }

    id = R.id.progress_bar;
    // The view with the progress_bar id must be a FrameLayout or a subclass, otherwise the cast
    // throws ClassCastException.
    FrameLayout progressBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      break missingId;
    }

    id = R.id.space;
    View space = ViewBindings.findChildViewById(rootView, id);
    if (space == null) {
      break missingId;
    }

    id = R.id.transaction_details_fragment_tab_layout;
    MobileFontTabLayout tabLayout = (MobileFontTabLayout) ViewBindings.findChildViewById(rootView, id);
    if (tabLayout == null) {
      break missingId;
    }

    id = R.id.transaction_details_fragment_view_pager;
    ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
    if (viewPager == null) {
      break missingId;
    }

    id = R.id.view_common_totals;
    // The last required lookup; a wrong class here fails at the cast even though all 17 earlier
    // views were found.
    MobileCartTotalsView commonTotalsView = (MobileCartTotalsView) ViewBindings.findChildViewById(rootView, id);
    if (commonTotalsView == null) {
      break missingId;
    }

    // The root is cast to ConstraintLayout only once every lookup has succeeded.
    return new InvoiceDetailsLandscapeBinding((ConstraintLayout) rootView, cancelInvoiceButton,
        infoButton, payInvoiceButton, printInvoiceButton, refundInvoiceButton, resendInvoiceButton,
        statusChip, divider, bottomButtonsGroup, dataGroup, emptyViewGroup, invoiceNumberLabel,
        selectInvoiceLabel, progressBar, space, tabLayout, viewPager, commonTotalsView);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
