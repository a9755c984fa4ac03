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
import util.ViewFinder;

/**
 * Holds the views of fragment_invoice_details_landscape that callers use. Every field is final, so
 * an instance belongs to one inflated root, and a new root needs a new bind.
 */
public final class InvoiceDetailsLandscapeBinding {

@NonNull
private final ConstraintLayout root;

@NonNull
public final MaterialButton cancelInvoiceButton;

@NonNull
public final AppCompatImageButton infoButton;

@NonNull
public final MaterialButton payInvoiceButton;

@NonNull
public final MaterialButton printInvoiceButton;

@NonNull
public final MaterialButton refundInvoiceButton;

@NonNull
public final MaterialButton resendInvoiceButton;

@NonNull
public final Chip statusChip;

@NonNull
public final Group bottomButtonsGroup;

@NonNull
public final Group dataGroup;

@NonNull
public final Group emptyViewGroup;

@NonNull
public final iM3TextView invoiceNumberLabel;

@NonNull
public final MobileFontTabLayout tabLayout;

@NonNull
public final ViewPager viewPager;

@NonNull
public final MobileCartTotalsView commonTotalsView;

/**
 * Arguments are positional and many share a type, so a swapped MaterialButton or iM3TextView
 * argument still compiles and wires the wrong view. divider, selectInvoiceLabel, progressBar and
 * space are accepted but no field keeps them.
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
  this.cancelInvoiceButton = cancelInvoiceButton;
  this.infoButton = infoButton;
  this.payInvoiceButton = payInvoiceButton;
  this.printInvoiceButton = printInvoiceButton;
  this.refundInvoiceButton = refundInvoiceButton;
  this.resendInvoiceButton = resendInvoiceButton;
  this.statusChip = statusChip;
  this.bottomButtonsGroup = bottomButtonsGroup;
  this.dataGroup = dataGroup;
  this.emptyViewGroup = emptyViewGroup;
  this.invoiceNumberLabel = invoiceNumberLabel;
  this.tabLayout = tabLayout;
  this.viewPager = viewPager;
  this.commonTotalsView = commonTotalsView;
}

@NonNull
public ConstraintLayout getRoot() {
  return root;
}

@NonNull
public static InvoiceDetailsLandscapeBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating with false still lets parent supply layout params. It returns the inflated root
  // rather than parent, and bind needs that root.
  View root = inflater.inflate(R.layout.fragment_invoice_details_landscape, parent, false);
  // parent must be non-null when attachToParent is true, or addView throws here.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * Looks up every id in order and throws NullPointerException naming the first one not found. A
 * view of the wrong class fails with ClassCastException at its own cast instead.
 */
@NonNull
public static InvoiceDetailsLandscapeBinding bind(@NonNull View rootView) {
  // A missing view breaks out of this block with its id still set.
  int id;
  missingId: {
    id = R.id.btn_cancel_invoice;
    MaterialButton cancelInvoiceButton = (MaterialButton) ViewFinder.findRequiredView(rootView, id);
    if (cancelInvoiceButton == null) {
      break missingId;
    }

    id = R.id.btn_info;
    AppCompatImageButton infoButton = (AppCompatImageButton) ViewFinder.findRequiredView(rootView, id);
    if (infoButton == null) {
      break missingId;
    }

    id = R.id.btn_pay_invoice;
    MaterialButton payInvoiceButton = (MaterialButton) ViewFinder.findRequiredView(rootView, id);
    if (payInvoiceButton == null) {
      break missingId;
    }

    id = R.id.btn_print_invoice;
    MaterialButton printInvoiceButton = (MaterialButton) ViewFinder.findRequiredView(rootView, id);
    if (printInvoiceButton == null) {
      break missingId;
    }

    id = R.id.btn_refund_invoice;
    MaterialButton refundInvoiceButton = (MaterialButton) ViewFinder.findRequiredView(rootView, id);
    if (refundInvoiceButton == null) {
      break missingId;
    }

    id = R.id.btn_resend_invoice;
    MaterialButton resendInvoiceButton = (MaterialButton) ViewFinder.findRequiredView(rootView, id);
    if (resendInvoiceButton == null) {
      break missingId;
    }

    id = R.id.chip_status;
    Chip statusChip = (Chip) ViewFinder.findRequiredView(rootView, id);
    if (statusChip == null) {
      break missingId;
    }

    // divider, selectInvoiceLabel, progressBar and space must be in the layout even though no
    // field holds them. Dropping any of them makes bind throw.
    id = R.id.divider;
    View divider = ViewFinder.findRequiredView(rootView, id);
    if (divider == null) {
      break missingId;
    }

    id = R.id.group_bottom_buttons;
    Group bottomButtonsGroup = (Group) ViewFinder.findRequiredView(rootView, id);
    if (bottomButtonsGroup == null) {
      break missingId;
    }

    id = R.id.group_data;
    Group dataGroup = (Group) ViewFinder.findRequiredView(rootView, id);
    if (dataGroup == null) {
      break missingId;
    }

    id = R.id.group_empty_view;
    Group emptyViewGroup = (Group) ViewFinder.findRequiredView(rootView, id);
    if (emptyViewGroup == null) {
      break missingId;
    }

    id = R.id.lbl_invoice_number;
    iM3TextView invoiceNumberLabel = (iM3TextView) ViewFinder.findRequiredView(rootView, id);
    if (invoiceNumberLabel == null) {
      break missingId;
    }

    id = R.id.lbl_select_invoice;
    iM3TextView selectInvoiceLabel = (iM3TextView) ViewFinder.findRequiredView(rootView, id);
    if (selectInvoiceLabel == null) {
      break missingId;
    }

    id = R.id.progress_bar;
    FrameLayout progressBar = (FrameLayout) ViewFinder.findRequiredView(rootView, id);
    if (progressBar == null) {
      break missingId;
    }

    id = R.id.space;
    View space = ViewFinder.findRequiredView(rootView, id);
    if (space == null) {
      break missingId;
    }

    id = R.id.transaction_details_fragment_tab_layout;
    MobileFontTabLayout tabLayout = (MobileFontTabLayout) ViewFinder.findRequiredView(rootView, id);
    if (tabLayout == null) {
      break missingId;
    }

    id = R.id.transaction_details_fragment_view_pager;
    ViewPager viewPager = (ViewPager) ViewFinder.findRequiredView(rootView, id);
    if (viewPager == null) {
      break missingId;
    }

    id = R.id.view_common_totals;
    MobileCartTotalsView commonTotalsView = (MobileCartTotalsView) ViewFinder.findRequiredView(rootView, id);
    if (commonTotalsView == null) {
      break missingId;
    }

    // rootView must be a ConstraintLayout. This cast runs only after every id is found, so missing
    // ids are reported before a wrong root type.
    return new InvoiceDetailsLandscapeBinding((ConstraintLayout) rootView, cancelInvoiceButton,
        infoButton, payInvoiceButton, printInvoiceButton, refundInvoiceButton, resendInvoiceButton,
        statusChip, divider, bottomButtonsGroup, dataGroup, emptyViewGroup, invoiceNumberLabel,
        selectInvoiceLabel, progressBar, space, tabLayout, viewPager, commonTotalsView);
  }
  // Reached only through break. id holds the first missing view, e.g. R.id.chip_status when the
  // buttons exist and the chip does not. getResourceName yields the package:type/entry form.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
