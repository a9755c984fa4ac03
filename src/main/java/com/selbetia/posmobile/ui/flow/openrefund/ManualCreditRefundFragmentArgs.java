/*
 * Holds ManualCreditRefundFragment's single required string argument, total, in a map and converts
 * it to and from a navigation Bundle. fromBundle throws IllegalArgumentException when total is
 * missing or null, so an instance built that way always holds it. Builder starts from an existing
 * instance or from a total, and build copies its map into a new instance. equals, hashCode and
 * toString depend only on total.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments for {@link ManualCreditRefundFragment}.
 */
public class ManualCreditRefundFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ManualCreditRefundFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private ManualCreditRefundFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ManualCreditRefundFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ManualCreditRefundFragmentArgs __result = new ManualCreditRefundFragmentArgs();
        // Sets the class loader so that values read from the bundle are unmarshalled with this
        // app's class loader.
        bundle.setClassLoader(ManualCreditRefundFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("total")) {
            String total;
            total = bundle.getString("total");
            if (total == null) {
                throw new IllegalArgumentException("Argument \"total\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("total", total);
        } else {
            throw new IllegalArgumentException("Required argument \"total\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTotal() {
        // Returns the stored string; instances from fromBundle and from Builder always hold a
        // non-null total.
        return (String) arguments.get("total");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // total is written only when present, so a bundle from toBundle passes fromBundle's checks
        // whenever the instance holds total.
        if (arguments.containsKey("total")) {
            String total = (String) arguments.get("total");
            __result.putString("total", total);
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
        ManualCreditRefundFragmentArgs that = (ManualCreditRefundFragmentArgs) object;
        // Two instances differ if only one of them holds total, or if their totals differ; a null
        // total on both sides counts as equal.
        if (arguments.containsKey("total") != that.arguments.containsKey("total")) {
            return false;
        }
        if (getTotal() != null ? !getTotal().equals(that.getTotal()) : that.getTotal() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Uses the usual start of 1 and multiplier of 31, so equal totals give equal hashes.
        result = 31 * result + (getTotal() != null ? getTotal().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ManualCreditRefundFragmentArgs{"
                + "total=" + getTotal()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull ManualCreditRefundFragmentArgs original) {
            // Copies the original's map, so later setTotal calls on the builder leave the original
            // instance unchanged.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String total) {
            if (total == null) {
                throw new IllegalArgumentException("Argument \"total\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("total", total);
        }

        @NonNull
        public ManualCreditRefundFragmentArgs build() {
            // The new instance copies the builder's map, so further builder changes do not affect
            // it.
            ManualCreditRefundFragmentArgs result = new ManualCreditRefundFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public String getTotal() {
            return (String) arguments.get("total");
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setTotal(@NonNull String total) {
            if (total == null) {
                throw new IllegalArgumentException("Argument \"total\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("total", total);
            return this;
        }

    }
}
