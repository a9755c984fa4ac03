/*
 * Holds ViewMoreFragment's navigation arguments as a map with one integer key,
 * payment_tab_selection, and converts it to and from a Bundle. A key missing from a Bundle is
 * treated as 0 in both directions. Equality and hashing depend only on that value. The nested
 * Builder either starts empty or copies an existing instance's map, then produces a new instance.
 */
package com.selbetia.posmobile.ui.flow.invoice.details;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ViewMoreFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private ViewMoreFragmentArgs() {
    }

    private ViewMoreFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    /**
     * Always stores a value, so an instance made here never lacks the key.
     */
    public static ViewMoreFragmentArgs fromBundle(Bundle bundle) {
        ViewMoreFragmentArgs invoiceDetailsViewMoreFragmentArgs = new ViewMoreFragmentArgs();
        bundle.setClassLoader(ViewMoreFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("payment_tab_selection")) {
            invoiceDetailsViewMoreFragmentArgs.arguments.put("payment_tab_selection", Integer.valueOf(bundle.getInt("payment_tab_selection")));
        } else {
            invoiceDetailsViewMoreFragmentArgs.arguments.put("payment_tab_selection", 0);
        }
        return invoiceDetailsViewMoreFragmentArgs;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ViewMoreFragmentArgs invoiceDetailsViewMoreFragmentArgs = (ViewMoreFragmentArgs) obj;
        // Instances with the same tab are equal. For example, fromBundle of an empty Bundle equals
        // a Builder result with setPaymentTabSelection(0).
        return this.arguments.containsKey("payment_tab_selection") == invoiceDetailsViewMoreFragmentArgs.arguments.containsKey("payment_tab_selection") && getPaymentTabSelection() == invoiceDetailsViewMoreFragmentArgs.getPaymentTabSelection();
    }

    public int getPaymentTabSelection() {
        // Unboxes the stored Integer, so the key must be present. fromBundle guarantees this; an
        // empty Builder built without setPaymentTabSelection does not.
        return ((Integer) this.arguments.get("payment_tab_selection")).intValue();
    }

    public int hashCode() {
        // For tab 2 this gives 31 + 2 = 33.
        return 31 + getPaymentTabSelection();
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("payment_tab_selection")) {
            bundle.putInt("payment_tab_selection", ((Integer) this.arguments.get("payment_tab_selection")).intValue());
        } else {
            // Writes 0 when unset, mirroring the default in fromBundle so a round trip keeps the
            // value.
            bundle.putInt("payment_tab_selection", 0);
        }
        return bundle;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ViewMoreFragmentArgs{paymentTabSelection=");
        sb.append(getPaymentTabSelection());
        sb.append("}");
        return sb.toString();
    }

    /**
     * build copies the builder's map into a new instance, so later setter calls on the builder do
     * not change an instance already built.
     */
    public static class Builder {
        private final HashMap arguments;

        public Builder() {
            this.arguments = new HashMap();
        }

        public Builder(ViewMoreFragmentArgs invoiceDetailsViewMoreFragmentArgs) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.putAll(invoiceDetailsViewMoreFragmentArgs.arguments);
        }

        public ViewMoreFragmentArgs build() {
            return new ViewMoreFragmentArgs(this.arguments);
        }

        public int getPaymentTabSelection() {
            return ((Integer) this.arguments.get("payment_tab_selection")).intValue();
        }

        public ViewMoreFragmentArgs.Builder setPaymentTabSelection(int i) {
            this.arguments.put("payment_tab_selection", Integer.valueOf(i));
            return this;
        }
    }
}
