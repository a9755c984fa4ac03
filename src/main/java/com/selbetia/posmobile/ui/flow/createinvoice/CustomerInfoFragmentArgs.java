/*
 * Holds the customer info screen's navigation arguments: a single flag, empty_search_results,
 * stored in a HashMap under that key. fromBundle reads the flag from a Bundle, toBundle writes it
 * back, and Builder assembles new instances or copies existing ones.
 */
package com.selbetia.posmobile.ui.flow.createinvoice;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CustomerInfoFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private CustomerInfoFragmentArgs() {
  }

  private CustomerInfoFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CustomerInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CustomerInfoFragmentArgs __result = new CustomerInfoFragmentArgs();
    bundle.setClassLoader(CustomerInfoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("empty_search_results")) {
      boolean emptySearchResults;
      emptySearchResults = bundle.getBoolean("empty_search_results");
      __result.arguments.put("empty_search_results", emptySearchResults);
    } else {
      // A missing key becomes false, so every instance made by fromBundle holds the flag.
      __result.arguments.put("empty_search_results", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getEmptySearchResults() {
    return (boolean) arguments.get("empty_search_results");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("empty_search_results")) {
      boolean emptySearchResults = (boolean) arguments.get("empty_search_results");
      __result.putBoolean("empty_search_results", emptySearchResults);
    } else {
      // Reached only for Builder-made instances whose flag was never set; the bundle still gets
      // false.
      __result.putBoolean("empty_search_results", false);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CustomerInfoFragmentArgs that = (CustomerInfoFragmentArgs) object;
    // Equal instances must both have the key or both lack it, and their flags must match.
    if (arguments.containsKey("empty_search_results") != that.arguments.containsKey("empty_search_results")) {
      return false;
    }
    if (getEmptySearchResults() != that.getEmptySearchResults()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash depends only on the flag, 32 when true and 31 when false, which is consistent with
    // equals.
    result = 31 * result + (getEmptySearchResults() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CustomerInfoFragmentArgs{"
        + "emptySearchResults=" + getEmptySearchResults()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so later builder changes leave the original untouched.
     */
    public Builder(CustomerInfoFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public CustomerInfoFragmentArgs build() {
      // The new instance copies the builder's map, so later setter calls do not change instances
      // already built.
      CustomerInfoFragmentArgs result = new CustomerInfoFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setEmptySearchResults(boolean emptySearchResults) {
      this.arguments.put("empty_search_results", emptySearchResults);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getEmptySearchResults() {
      // Call setEmptySearchResults first unless the builder was copied from an original, because
      // unboxing an absent value throws NullPointerException.
      return (boolean) arguments.get("empty_search_results");
    }
  }
}
