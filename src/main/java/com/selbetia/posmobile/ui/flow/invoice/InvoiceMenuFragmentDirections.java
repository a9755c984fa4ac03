/*
 * Builds NavDirections for the three navigation actions out of the invoice menu screen. Two of
 * them carry only an action id. The cancel-invoice action returns a builder that keeps an optional
 * has_paid_tenders flag in a map and copies it into the Bundle that getArguments returns.
 */
package com.selbetia.posmobile.ui.flow.invoice;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

@SuppressWarnings("unused")
public class InvoiceMenuFragmentDirections {

    private InvoiceMenuFragmentDirections() {
    }

    public static NavDirections invoiceMenuFragmentToInvoiceDetailsLandscapeDialog() {
        return new ActionOnlyNavDirections(R.id.invoice_menu_fragment_to_invoice_details_landscape_dialog);
    }

    public static NavDirections invoiceMenuFragmentToInvoiceDetailsPortraitFragment() {
        return new ActionOnlyNavDirections(R.id.invoice_menu_fragment_to_invoice_details_portrait_fragment);
    }

    public static InvoiceMenuFragmentToCancelInvoiceDialog invoiceMenuFragmentToCancelInvoiceDialog() {
        return new InvoiceMenuFragmentToCancelInvoiceDialog();
    }

    public static class InvoiceMenuFragmentToCancelInvoiceDialog implements NavDirections {
        /**
         * Holds only the arguments that were set explicitly, so a missing key means unset.
         */
        private final HashMap arguments = new HashMap();

        private InvoiceMenuFragmentToCancelInvoiceDialog() {
        }

        @SuppressWarnings("unchecked")
        public InvoiceMenuFragmentToCancelInvoiceDialog setHasPaidTenders(boolean hasPaidTenders) {
            this.arguments.put("has_paid_tenders", hasPaidTenders);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // An unset flag is written to the Bundle as false, so the destination always receives
            // the key.
            if (arguments.containsKey("has_paid_tenders")) {
                boolean hasPaidTenders = (Boolean) arguments.get("has_paid_tenders");
                __result.putBoolean("has_paid_tenders", hasPaidTenders);
            } else {
                __result.putBoolean("has_paid_tenders", false);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.invoice_menu_fragment_to_cancel_invoice_dialog;
        }

        @SuppressWarnings("unchecked")
        public boolean getHasPaidTenders() {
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
            InvoiceMenuFragmentToCancelInvoiceDialog that = (InvoiceMenuFragmentToCancelInvoiceDialog) object;
            // Two directions are unequal if only one of them has the flag set, even before their
            // values are compared.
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
            // Example: with the flag true the hash is 31 * (31 * 1 + 1) + actionId, which is 992 +
            // actionId.
            int result = 1;
            result = 31 * result + (getHasPaidTenders() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "InvoiceMenuFragmentToCancelInvoiceDialog(actionId=" + getActionId() + "){" +
                    "hasPaidTenders=" + getHasPaidTenders() +
                    "}";
        }
    }
}
