/*
 * Builds the navigation actions that leave the portrait invoice details screen: one to the
 * view-more screen and two to dialogs. Each factory method returns a NavDirections object that
 * starts with no arguments. Optional setters store values in a private map, and getArguments
 * copies them into a Bundle, writing a default for any key that was never set. The action id from
 * R tells the navigation controller which destination to open. equals, hashCode and toString all
 * read the same defaulting getters.
 */
package com.selbetia.posmobile.ui.flow.invoice.details;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

public class InvoiceDetailsPortraitFragmentDirections {
  /**
   * Private, so the class is only a holder for its static factory methods.
   */
  private InvoiceDetailsPortraitFragmentDirections() {
  }

  @NonNull
  public static InvoiceDetailsPortraitFragmentToInvoiceDetailsViewMoreFragment invoiceDetailsPortraitFragmentToInvoiceDetailsViewMoreFragment() {
    return new InvoiceDetailsPortraitFragmentToInvoiceDetailsViewMoreFragment();
  }

  @NonNull
  public static InvoiceDetailsPortraitFragmentToCancelInvoiceDialog invoiceDetailsPortraitFragmentToCancelInvoiceDialog(
      ) {
    return new InvoiceDetailsPortraitFragmentToCancelInvoiceDialog();
  }

  @NonNull
  public static InvoiceDetailsPortraitFragmentToChooseActionDialogFragment invoiceDetailsPortraitFragmentToChooseActionDialogFragment(
      ) {
    return new InvoiceDetailsPortraitFragmentToChooseActionDialogFragment();
  }

  /**
   * Direction to the view-more screen, carrying an int payment_tab_selection that defaults to 0.
   */
  public static class InvoiceDetailsPortraitFragmentToInvoiceDetailsViewMoreFragment implements NavDirections {
    /**
     * Holds only the arguments set so far; values are boxed on put and unboxed by cast when read.
     */
    private final HashMap arguments = new HashMap();

    private InvoiceDetailsPortraitFragmentToInvoiceDetailsViewMoreFragment() {
    }

    @NonNull
    public InvoiceDetailsPortraitFragmentToInvoiceDetailsViewMoreFragment setPaymentTabSelection(
        int paymentTabSelection) {
      // The int is autoboxed to Integer. A second call replaces the earlier value, and returning
      // this lets calls chain.
      this.arguments.put("payment_tab_selection", paymentTabSelection);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // The key is written even when unset, so the destination always finds payment_tab_selection,
      // with 0 as the default.
      if (arguments.containsKey("payment_tab_selection")) {
        int paymentTabSelection = (int) arguments.get("payment_tab_selection");
        __outBundle.putInt("payment_tab_selection", paymentTabSelection);
      } else {
        __outBundle.putInt("payment_tab_selection", 0);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.invoice_details_portrait_fragment_to_invoice_details_view_more_fragment;
    }

    @SuppressWarnings("unchecked")
    public int getPaymentTabSelection() {
      // Uses the same default as getArguments, so the getter and the Bundle agree when nothing was
      // set.
      if (!arguments.containsKey("payment_tab_selection")) {
        return 0;
      }
      return (int) arguments.get("payment_tab_selection");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // getClass rather than instanceof, so an instance of a subclass never equals this one.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      InvoiceDetailsPortraitFragmentToInvoiceDetailsViewMoreFragment that = (InvoiceDetailsPortraitFragmentToInvoiceDetailsViewMoreFragment) object;
      // Presence is compared first. A direction with payment_tab_selection explicitly set to 0 is
      // therefore unequal to one where it was never set, even though both report 0 and share a
      // hash code.
      if (arguments.containsKey("payment_tab_selection") != that.arguments.containsKey("payment_tab_selection")) {
        return false;
      }
      if (getPaymentTabSelection() != that.getPaymentTabSelection()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // 31-multiplier hash over the effective selection and the action id. For example, selection
      // 2 gives (31*1+2)*31 + actionId = 1023 + actionId.
      int result = 1;
      result = 31 * result + getPaymentTabSelection();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the effective value, so an unset argument appears as its default of 0.
      return "InvoiceDetailsPortraitFragmentToInvoiceDetailsViewMoreFragment(actionId=" + getActionId() + "){"
          + "paymentTabSelection=" + getPaymentTabSelection()
          + "}";
    }
  }

  /**
   * Direction to the cancel-invoice dialog, carrying a boolean has_paid_tenders that is false when
   * unset.
   */
  public static class InvoiceDetailsPortraitFragmentToCancelInvoiceDialog implements NavDirections {
    private final HashMap arguments = new HashMap();

    private InvoiceDetailsPortraitFragmentToCancelInvoiceDialog() {
    }

    @NonNull
    public InvoiceDetailsPortraitFragmentToCancelInvoiceDialog setHasPaidTenders(
        boolean hasPaidTenders) {
      this.arguments.put("has_paid_tenders", hasPaidTenders);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Same pattern as the view-more direction: the key is always written, with false as the
      // fallback.
      if (arguments.containsKey("has_paid_tenders")) {
        boolean hasPaidTenders = (boolean) arguments.get("has_paid_tenders");
        __outBundle.putBoolean("has_paid_tenders", hasPaidTenders);
      } else {
        __outBundle.putBoolean("has_paid_tenders", false);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.invoice_details_portrait_fragment_to_cancel_invoice_dialog;
    }

    @SuppressWarnings("unchecked")
    public boolean getHasPaidTenders() {
      if (!arguments.containsKey("has_paid_tenders")) {
        return false;
      }
      return (boolean) arguments.get("has_paid_tenders");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      InvoiceDetailsPortraitFragmentToCancelInvoiceDialog that = (InvoiceDetailsPortraitFragmentToCancelInvoiceDialog) object;
      // As in the view-more direction, an explicit false and an unset flag are not equal here.
      if (arguments.containsKey("has_paid_tenders") != that.arguments.containsKey("has_paid_tenders")) {
        return false;
      }
      if (getHasPaidTenders() != that.getHasPaidTenders()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The flag counts as 1 or 0, so true gives 992 + actionId and false gives 961 + actionId.
      result = 31 * result + (getHasPaidTenders() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "InvoiceDetailsPortraitFragmentToCancelInvoiceDialog(actionId=" + getActionId() + "){"
          + "hasPaidTenders=" + getHasPaidTenders()
          + "}";
    }
  }

  /**
   * Direction to the choose-action dialog. It keeps the same has_paid_tenders argument and default
   * as the cancel dialog and differs only in its class and action id.
   */
  public static class InvoiceDetailsPortraitFragmentToChooseActionDialogFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private InvoiceDetailsPortraitFragmentToChooseActionDialogFragment() {
    }

    @NonNull
    public InvoiceDetailsPortraitFragmentToChooseActionDialogFragment setHasPaidTenders(
        boolean hasPaidTenders) {
      this.arguments.put("has_paid_tenders", hasPaidTenders);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("has_paid_tenders")) {
        boolean hasPaidTenders = (boolean) arguments.get("has_paid_tenders");
        __outBundle.putBoolean("has_paid_tenders", hasPaidTenders);
      } else {
        __outBundle.putBoolean("has_paid_tenders", false);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // This action id is the only value that sets it apart from the cancel-dialog direction for
      // the navigation controller.
      return R.id.invoice_details_portrait_fragment_to_choose_action_dialog_fragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getHasPaidTenders() {
      if (!arguments.containsKey("has_paid_tenders")) {
        return false;
      }
      return (boolean) arguments.get("has_paid_tenders");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      InvoiceDetailsPortraitFragmentToChooseActionDialogFragment that = (InvoiceDetailsPortraitFragmentToChooseActionDialogFragment) object;
      if (arguments.containsKey("has_paid_tenders") != that.arguments.containsKey("has_paid_tenders")) {
        return false;
      }
      if (getHasPaidTenders() != that.getHasPaidTenders()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getHasPaidTenders() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "InvoiceDetailsPortraitFragmentToChooseActionDialogFragment(actionId=" + getActionId() + "){"
          + "hasPaidTenders=" + getHasPaidTenders()
          + "}";
    }
  }
}
