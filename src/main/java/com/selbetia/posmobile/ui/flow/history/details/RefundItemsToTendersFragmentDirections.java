/*
 * Navigation directions for the tender screen's three outgoing actions. The amount-dialog and
 * tip-dialog actions each carry one non-null RefundItemsTenderWrapper. That wrapper is stored in a
 * map under "TenderWrapper" and copied into a Bundle when NavController asks for the arguments.
 * The details-screen action carries no arguments and uses ActionOnlyNavDirections. All
 * constructors are private, so the static factory methods are the only way to obtain instances.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Only the static factories are meant to be used, so instantiation is blocked.
 */
public class RefundItemsToTendersFragmentDirections {
  private RefundItemsToTendersFragmentDirections() {
  }

  /**
   * Used by showTenderDialog in the fragment.
   */
  @NonNull
  public static ActionRefundItemsToTendersFragmentToRefundAmountTenderDialogFragment actionRefundItemsToTendersFragmentToRefundAmountTenderDialogFragment(
      @NonNull RefundItemsTenderWrapper TenderWrapper) {
    return new ActionRefundItemsToTendersFragmentToRefundAmountTenderDialogFragment(TenderWrapper);
  }

  /**
   * Used by showSingleTenderIncludeTipDialog when the single tender has an associated tip.
   */
  @NonNull
  public static ActionRefundItemsToTendersFragmentToIncludeTipAmountDialogFragment actionRefundItemsToTendersFragmentToIncludeTipAmountDialogFragment(
      @NonNull RefundItemsTenderWrapper TenderWrapper) {
    return new ActionRefundItemsToTendersFragmentToIncludeTipAmountDialogFragment(TenderWrapper);
  }

  /**
   * Has no arguments, so a plain action-only direction is enough.
   */
  @NonNull
  public static NavDirections actionRefundItemsToTendersFragmentToRefundItemsToTendersDetailsFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_refund_items_to_tenders_fragment_to_refund_items_to_tenders_details_fragment);
  }

  /**
   * Carries the tender wrapper to the refund amount dialog.
   */
  public static class ActionRefundItemsToTendersFragmentToRefundAmountTenderDialogFragment implements NavDirections {
    /**
     * Key presence matters, because equals compares whether each side holds "TenderWrapper".
     */
    private final HashMap arguments = new HashMap();

    private ActionRefundItemsToTendersFragmentToRefundAmountTenderDialogFragment(
        @NonNull RefundItemsTenderWrapper TenderWrapper) {
      // The non-null annotation alone does not stop null at runtime, so it is rejected here with
      // an exception.
      if (TenderWrapper == null) {
        throw new IllegalArgumentException("Argument \"TenderWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("TenderWrapper", TenderWrapper);
    }

    /**
     * Replaces the wrapper under the same non-null rule and returns this for chaining.
     */
    @NonNull
    public ActionRefundItemsToTendersFragmentToRefundAmountTenderDialogFragment setTenderWrapper(
        @NonNull RefundItemsTenderWrapper TenderWrapper) {
      if (TenderWrapper == null) {
        throw new IllegalArgumentException("Argument \"TenderWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("TenderWrapper", TenderWrapper);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // The bundle key "TenderWrapper" must match the argument name the destination reads.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("TenderWrapper")) {
        RefundItemsTenderWrapper TenderWrapper = (RefundItemsTenderWrapper) arguments.get("TenderWrapper");
        // The branch depends on the wrapper's class, not the instance. The fragment reads this
        // type back with getParcelable, which compiles only for a Parcelable type, so the
        // putParcelable branch is the one taken.
        if (Parcelable.class.isAssignableFrom(RefundItemsTenderWrapper.class) || TenderWrapper == null) {
          __outBundle.putParcelable("TenderWrapper", (Parcelable) Parcelable.class.cast(TenderWrapper));
        } else if (Serializable.class.isAssignableFrom(RefundItemsTenderWrapper.class)) {
          __outBundle.putSerializable("TenderWrapper", (Serializable) Serializable.class.cast(TenderWrapper));
        } else {
          throw new UnsupportedOperationException(RefundItemsTenderWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Identifies which navigation-graph action NavController performs.
      return R.id.action_refund_items_to_tenders_fragment_to_refund_amount_tender_dialog_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RefundItemsTenderWrapper getTenderWrapper() {
      // Never null after construction, because both the constructor and the setter reject null.
      return (RefundItemsTenderWrapper) arguments.get("TenderWrapper");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRefundItemsToTendersFragmentToRefundAmountTenderDialogFragment that = (ActionRefundItemsToTendersFragmentToRefundAmountTenderDialogFragment) object;
      if (arguments.containsKey("TenderWrapper") != that.arguments.containsKey("TenderWrapper")) {
        return false;
      }
      if (getTenderWrapper() != null ? !getTenderWrapper().equals(that.getTenderWrapper()) : that.getTenderWrapper() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the wrapper hash and the action id with factor 31, matching equals. For a wrapper
      // hash h and action id a, the result is 31 * (31 + h) + a.
      int result = 1;
      result = 31 * result + (getTenderWrapper() != null ? getTenderWrapper().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Includes the action id and the wrapper's own string form, for logging.
      return "ActionRefundItemsToTendersFragmentToRefundAmountTenderDialogFragment(actionId=" + getActionId() + "){"
          + "TenderWrapper=" + getTenderWrapper()
          + "}";
    }
  }

  /**
   * Carries the tender wrapper to the include-tip dialog. It mirrors the amount-dialog class and
   * differs only in its action id.
   */
  public static class ActionRefundItemsToTendersFragmentToIncludeTipAmountDialogFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionRefundItemsToTendersFragmentToIncludeTipAmountDialogFragment(
        @NonNull RefundItemsTenderWrapper TenderWrapper) {
      // Null is rejected at runtime, as in the amount-dialog class.
      if (TenderWrapper == null) {
        throw new IllegalArgumentException("Argument \"TenderWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("TenderWrapper", TenderWrapper);
    }

    @NonNull
    public ActionRefundItemsToTendersFragmentToIncludeTipAmountDialogFragment setTenderWrapper(
        @NonNull RefundItemsTenderWrapper TenderWrapper) {
      if (TenderWrapper == null) {
        throw new IllegalArgumentException("Argument \"TenderWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("TenderWrapper", TenderWrapper);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("TenderWrapper")) {
        RefundItemsTenderWrapper TenderWrapper = (RefundItemsTenderWrapper) arguments.get("TenderWrapper");
        // Takes the putParcelable branch for the same reason as the amount-dialog class, under the
        // same "TenderWrapper" key.
        if (Parcelable.class.isAssignableFrom(RefundItemsTenderWrapper.class) || TenderWrapper == null) {
          __outBundle.putParcelable("TenderWrapper", (Parcelable) Parcelable.class.cast(TenderWrapper));
        } else if (Serializable.class.isAssignableFrom(RefundItemsTenderWrapper.class)) {
          __outBundle.putSerializable("TenderWrapper", (Serializable) Serializable.class.cast(TenderWrapper));
        } else {
          throw new UnsupportedOperationException(RefundItemsTenderWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // This action id is what separates the tip dialog from the amount dialog.
      return R.id.action_refund_items_to_tenders_fragment_to_include_tip_amount_dialog_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RefundItemsTenderWrapper getTenderWrapper() {
      return (RefundItemsTenderWrapper) arguments.get("TenderWrapper");
    }

    @Override
    public boolean equals(Object object) {
      // Uses the same rules as the amount-dialog equals. Because the classes differ, the two
      // action types never compare equal.
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRefundItemsToTendersFragmentToIncludeTipAmountDialogFragment that = (ActionRefundItemsToTendersFragmentToIncludeTipAmountDialogFragment) object;
      if (arguments.containsKey("TenderWrapper") != that.arguments.containsKey("TenderWrapper")) {
        return false;
      }
      if (getTenderWrapper() != null ? !getTenderWrapper().equals(that.getTenderWrapper()) : that.getTenderWrapper() != null) {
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
      // For a wrapper hash h and action id a, the result is 31 * (31 + h) + a, consistent with
      // equals.
      result = 31 * result + (getTenderWrapper() != null ? getTenderWrapper().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionRefundItemsToTendersFragmentToIncludeTipAmountDialogFragment(actionId=" + getActionId() + "){"
          + "TenderWrapper=" + getTenderWrapper()
          + "}";
    }
  }
}
