/*
 * Holds the navigation arguments of the refund amount dialog: one required
 * RefundItemsTenderWrapper stored under the key "TenderWrapper" in an untyped HashMap. fromBundle
 * reads and validates it from a Bundle, toBundle writes it back as a Parcelable or Serializable,
 * and Builder either starts from a wrapper or copies existing arguments, rejecting null wrappers.
 * equals, hashCode and toString depend on that single entry only.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class RefundAmountTenderDialogFragmentArgs implements NavArgs {
    /**
     * Untyped map keyed by argument name; each getter casts on read.
     */
    private final HashMap arguments;

    private RefundAmountTenderDialogFragmentArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Copies the given map, so later changes made through the Builder do not reach an instance
     * that was already built.
     */
    private RefundAmountTenderDialogFragmentArgs(HashMap argumentsMap) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        hashMap.putAll(argumentsMap);
    }

    @NonNull
    public static RefundAmountTenderDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RefundAmountTenderDialogFragmentArgs __result = new RefundAmountTenderDialogFragmentArgs();
        // Points the Bundle at this class loader so it can unparcel the app's own wrapper class.
        bundle.setClassLoader(RefundAmountTenderDialogFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("TenderWrapper")) {
            // Runtime type check; the fragment stores the wrapper with putParcelable, so it is
            // Parcelable and this branch is the one taken.
            if (Parcelable.class.isAssignableFrom(RefundItemsTenderWrapper.class) || Serializable.class.isAssignableFrom(RefundItemsTenderWrapper.class)) {
                RefundItemsTenderWrapper __value = (RefundItemsTenderWrapper) bundle.get("TenderWrapper");
                // A present key whose value is null is rejected, just like a missing key below.
                if (__value == null) {
                    throw new IllegalArgumentException("Argument \"TenderWrapper\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("TenderWrapper", __value);
            } else {
                throw new UnsupportedOperationException(RefundItemsTenderWrapper.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"TenderWrapper\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public RefundItemsTenderWrapper getTenderWrapper() {
        return (RefundItemsTenderWrapper) arguments.get("TenderWrapper");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("TenderWrapper")) {
            RefundItemsTenderWrapper __value = (RefundItemsTenderWrapper) arguments.get("TenderWrapper");
            // The Parcelable branch also takes a null value, which casts to null without error.
            if (Parcelable.class.isAssignableFrom(RefundItemsTenderWrapper.class) || __value == null) {
                __result.putParcelable("TenderWrapper", Parcelable.class.cast(__value));
            } else if (Serializable.class.isAssignableFrom(RefundItemsTenderWrapper.class)) {
                __result.putSerializable("TenderWrapper", Serializable.class.cast(__value));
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
        RefundAmountTenderDialogFragmentArgs that = (RefundAmountTenderDialogFragmentArgs) object;
        // Two instances differ when only one of them holds the key, even before the values are
        // compared.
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
        // With a single field this is 31 plus the wrapper's hash, or 31 when the wrapper is null.
        result = 31 * result + (getTenderWrapper() != null ? getTenderWrapper().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RefundAmountTenderDialogFragmentArgs{"
                + "TenderWrapper=" + getTenderWrapper()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments;

        /**
         * Copies the other instance's map, so edits to the Builder leave the original unchanged.
         */
        public Builder(RefundAmountTenderDialogFragmentArgs original) {
            this.arguments = new HashMap();
            this.arguments.putAll(original.arguments);
        }

        public Builder(RefundItemsTenderWrapper TenderWrapper) {
            this.arguments = new HashMap();
            if (TenderWrapper == null) {
                throw new IllegalArgumentException("Argument \"TenderWrapper\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("TenderWrapper", TenderWrapper);
        }

        @NonNull
        public RefundAmountTenderDialogFragmentArgs build() {
            // The private constructor copies the map again, so a Builder can be reused after build
            // without affecting earlier results.
            RefundAmountTenderDialogFragmentArgs result = new RefundAmountTenderDialogFragmentArgs(arguments);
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
