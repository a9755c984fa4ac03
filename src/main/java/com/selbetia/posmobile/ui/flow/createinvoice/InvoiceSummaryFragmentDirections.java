/*
 * Describes the navigation action from the invoice summary to the customer info screen, which has
 * one optional boolean argument. The setter stores the flag in a map, and getArguments and
 * getEmptySearchResults treat a missing entry as false. equals also compares whether the entry
 * exists, and hashCode and toString use the effective value.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

public class InvoiceSummaryFragmentDirections {
  private InvoiceSummaryFragmentDirections() {
  }

  @NonNull
  public static ActionInvoiceSummaryFragmentToCustomerInfoFragment actionInvoiceSummaryFragmentToCustomerInfoFragment(
      ) {
    return new ActionInvoiceSummaryFragmentToCustomerInfoFragment();
  }

  public static class ActionInvoiceSummaryFragmentToCustomerInfoFragment implements NavDirections {
    /**
     * Raw map keyed by the argument name. An entry exists only after the setter has been called,
     * and equals uses this to tell an explicit false from no value at all.
     */
    private final HashMap arguments = new HashMap();

    private ActionInvoiceSummaryFragmentToCustomerInfoFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionInvoiceSummaryFragmentToCustomerInfoFragment setEmptySearchResults(
        boolean emptySearchResults) {
      // The boolean is autoboxed into the map; a later call overwrites the earlier value and
      // returns the same object for chaining.
      this.arguments.put("empty_search_results", emptySearchResults);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The bundle always gets the key, defaulting to false, so the receiving screen can read a
      // value whether or not the setter was used.
      if (arguments.containsKey("empty_search_results")) {
        boolean emptySearchResults = (boolean) arguments.get("empty_search_results");
        __result.putBoolean("empty_search_results", emptySearchResults);
      } else {
        __result.putBoolean("empty_search_results", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_invoice_summary_fragment_to_customer_info_fragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getEmptySearchResults() {
      // Returns the stored value, or false when none was set, matching getArguments.
      Object value = arguments.get("empty_search_results");
      return value != null && (boolean) value;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionInvoiceSummaryFragmentToCustomerInfoFragment that = (ActionInvoiceSummaryFragmentToCustomerInfoFragment) object;
      // Presence is compared before the value, so an object with the flag explicitly set to false
      // is not equal to one where it was never set.
      if (arguments.containsKey("empty_search_results") != that.arguments.containsKey("empty_search_results")) {
        return false;
      }
      if (getEmptySearchResults() != that.getEmptySearchResults()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Key presence is ignored here, so those two unequal objects share a hash, which is allowed.
      // For a true flag: result = 31 * 1 + 1 = 32, then 31 * 32 + actionId = 992 + actionId.
      result = 31 * result + (getEmptySearchResults() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Uses the effective flag, so an unset flag prints as false.
      return "ActionInvoiceSummaryFragmentToCustomerInfoFragment(actionId=" + getActionId() + "){"
          + "emptySearchResults=" + getEmptySearchResults()
          + "}";
    }
  }
}
