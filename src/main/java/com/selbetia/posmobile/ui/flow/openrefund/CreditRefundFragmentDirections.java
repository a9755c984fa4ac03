/*
 * Provides type-safe navigation actions out of the credit refund screen. One action needs no
 * arguments and leads to the cash refund screen. The other carries the refund amount as a string
 * argument named total and leads to the manual credit refund screen. The nested action keeps that
 * argument in a map, rejects a null total, and copies it into a Bundle when navigation asks for
 * arguments. Equality and hashing use the total and the action id, so two actions with the same
 * total compare equal.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

public class CreditRefundFragmentDirections {
  /**
   * Private, so actions are only obtained through the static methods.
   */
  private CreditRefundFragmentDirections() {
  }

  @NonNull
  public static NavDirections creditRefundFragmentToCashRefundFragment() {
    return new ActionOnlyNavDirections(R.id.credit_refund_fragment_to_cash_refund_fragment);
  }

  @NonNull
  public static CreditRefundFragmentToManualCreditRefundFragment creditRefundFragmentToManualCreditRefundFragment(
      @NonNull String total) {
    return new CreditRefundFragmentToManualCreditRefundFragment(total);
  }

  public static class CreditRefundFragmentToManualCreditRefundFragment implements NavDirections {
    /**
     * Raw map keyed by argument name; the constructor and setTotal are its only writers.
     */
    private final HashMap arguments = new HashMap();

    private CreditRefundFragmentToManualCreditRefundFragment(@NonNull String total) {
      if (total == null) {
        throw new IllegalArgumentException("Argument \"total\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("total", total);
    }

    @NonNull
    public CreditRefundFragmentToManualCreditRefundFragment setTotal(@NonNull String total) {
      if (total == null) {
        throw new IllegalArgumentException("Argument \"total\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("total", total);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores a non-null total, so the key is present here in practice.
      if (arguments.containsKey("total")) {
        String total = (String) arguments.get("total");
        __result.putString("total", total);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.credit_refund_fragment_to_manual_credit_refund_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTotal() {
      return (String) arguments.get("total");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      CreditRefundFragmentToManualCreditRefundFragment that = (CreditRefundFragmentToManualCreditRefundFragment) object;
      // Compares key presence first, then the value with null handling, then the action id.
      if (arguments.containsKey("total") != that.arguments.containsKey("total")) {
        return false;
      }
      if (getTotal() != null ? !getTotal().equals(that.getTotal()) : that.getTotal() != null) {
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
      // Uses the same fields as equals, combined with the usual 31 multiplier, so equal actions
      // hash alike.
      result = 31 * result + (getTotal() != null ? getTotal().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "CreditRefundFragmentToManualCreditRefundFragment(actionId=" + getActionId() + "){"
          + "total=" + getTotal()
          + "}";
    }
  }
}
