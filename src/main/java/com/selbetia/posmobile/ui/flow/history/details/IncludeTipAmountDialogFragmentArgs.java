/*
 * Carries one required navigation argument, a RefundItemsTenderWrapper stored under the key
 * "TenderWrapper", between a Bundle and typed code. fromBundle checks the value and copies it into
 * a private map, and toBundle writes it back out. The nested Builder assembles the same map from
 * Java code and hands a copy to build. fromBundle, the Builder constructor that takes a wrapper
 * and setTenderWrapper all reject null.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class IncludeTipAmountDialogFragmentArgs implements NavArgs {
  @SuppressWarnings("unused")
  private final HashMap arguments = new HashMap();

  private IncludeTipAmountDialogFragmentArgs() {
  }

  @SuppressWarnings("unused")
  private IncludeTipAmountDialogFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later setTenderWrapper calls on the Builder that supplied
    // argumentsMap do not change this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static com.selbetia.posmobile.ui.flow.history.details.IncludeTipAmountDialogFragmentArgs fromBundle(@NonNull
      Bundle bundle) {
    com.selbetia.posmobile.ui.flow.history.details.IncludeTipAmountDialogFragmentArgs __result = new com.selbetia.posmobile.ui.flow.history.details.IncludeTipAmountDialogFragmentArgs();
    // Setting the app's class loader before reading lets the Bundle unparcel the
    // RefundItemsTenderWrapper class; without it the lookup below could fail to find that class.
    bundle.setClassLoader(com.selbetia.posmobile.ui.flow.history.details.IncludeTipAmountDialogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("TenderWrapper")) {
      // Checks that the argument type can travel in a Bundle at all, throwing
      // UnsupportedOperationException before any value is read.
      if (!Parcelable.class.isAssignableFrom(RefundItemsTenderWrapper.class) &&
          !Serializable.class.isAssignableFrom(RefundItemsTenderWrapper.class)) {
        throw new UnsupportedOperationException(RefundItemsTenderWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      RefundItemsTenderWrapper tenderWrapper;
      tenderWrapper = (RefundItemsTenderWrapper) bundle.get("TenderWrapper");
      // A key that is present but holds null is rejected like a missing key, so a successful
      // result always holds a non-null wrapper.
      if (tenderWrapper == null) {
        throw new IllegalArgumentException("Argument \"TenderWrapper\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("TenderWrapper", tenderWrapper);
    } else {
      // There is no default value to fall back on, so a Bundle without the key cannot produce
      // arguments.
      throw new IllegalArgumentException("Required argument \"TenderWrapper\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public RefundItemsTenderWrapper getTenderWrapper() {
    return (RefundItemsTenderWrapper) arguments.get("TenderWrapper");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // With no entry in the map the returned Bundle is empty, and passing that Bundle to fromBundle
    // would throw the missing-argument error.
    if (arguments.containsKey("TenderWrapper")) {
      RefundItemsTenderWrapper tenderWrapper = (RefundItemsTenderWrapper) arguments.get("TenderWrapper");
      // Parcelable is preferred over Serializable; a null value also takes this branch, because
      // casting null succeeds, and is stored as a null Parcelable.
      if (Parcelable.class.isAssignableFrom(RefundItemsTenderWrapper.class) || tenderWrapper == null) {
        __result.putParcelable("TenderWrapper", (Parcelable) Parcelable.class.cast(tenderWrapper));
      } else if (Serializable.class.isAssignableFrom(RefundItemsTenderWrapper.class)) {
        __result.putSerializable("TenderWrapper", (Serializable) Serializable.class.cast(tenderWrapper));
      } else {
        throw new UnsupportedOperationException(RefundItemsTenderWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    IncludeTipAmountDialogFragmentArgs that = (IncludeTipAmountDialogFragmentArgs) object;
    // Two instances are equal only when both have or both lack the entry and their wrappers are
    // equal by the wrapper's own equals, with two nulls counting as equal.
    if (arguments.containsKey("TenderWrapper") != that.arguments.containsKey("TenderWrapper")) {
      return false;
    }
    if (getTenderWrapper() != null ? !getTenderWrapper().equals(that.getTenderWrapper()) : that.getTenderWrapper() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For a wrapper whose hashCode is h the result is 31 + h, and 31 when there is no wrapper,
    // which keeps it consistent with equals.
    result = 31 * result + (getTenderWrapper() != null ? getTenderWrapper().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IncludeTipAmountDialogFragmentArgs{"
        + "TenderWrapper=" + getTenderWrapper()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map, so this Builder can change the wrapper without touching the
     * original instance.
     */
    public Builder(IncludeTipAmountDialogFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull RefundItemsTenderWrapper TenderWrapper) {
      if (TenderWrapper == null) {
        throw new IllegalArgumentException("Argument \"TenderWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("TenderWrapper", TenderWrapper);
    }

    @NonNull
    public IncludeTipAmountDialogFragmentArgs build() {
      // Each call yields a new instance with its own copy of the map as it is now.
      IncludeTipAmountDialogFragmentArgs result = new IncludeTipAmountDialogFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTenderWrapper(@NonNull RefundItemsTenderWrapper TenderWrapper) {
      if (TenderWrapper == null) {
        throw new IllegalArgumentException("Argument \"TenderWrapper\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("TenderWrapper", TenderWrapper);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public RefundItemsTenderWrapper getTenderWrapper() {
      return (RefundItemsTenderWrapper) arguments.get("TenderWrapper");
    }
  }
}
