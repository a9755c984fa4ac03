/*
 * Describes the one navigation action out of ViewMoreFragment, to the choose-action dialog. The
 * static factory returns a fresh directions object whose boolean has_paid_tenders argument is set
 * through a chainable setter. getArguments writes that flag into a Bundle, defaulting to false
 * when it is unset. Equality and hashing combine the flag with the action id.
 */
package com.selbetia.posmobile.ui.flow.invoice.details;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

import java.util.HashMap;

public class ViewMoreFragmentDirections {
    private ViewMoreFragmentDirections() {
    }

    public static InvoiceDetailsViewMoreFragmentToChooseActionDialogFragment invoiceDetailsViewMoreFragmentToChooseActionDialogFragment() {
        return new InvoiceDetailsViewMoreFragmentToChooseActionDialogFragment();
    }

    public static class InvoiceDetailsViewMoreFragmentToChooseActionDialogFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private InvoiceDetailsViewMoreFragmentToChooseActionDialogFragment() {
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            InvoiceDetailsViewMoreFragmentToChooseActionDialogFragment invoiceDetailsViewMoreFragmentToChooseActionDialogFragment = (InvoiceDetailsViewMoreFragmentToChooseActionDialogFragment) obj;
            // Equal only when both objects have or both lack the flag, the flag values match and
            // the action ids match. The flag comparison unboxes, so the flag must be set.
            return this.arguments.containsKey("has_paid_tenders") == invoiceDetailsViewMoreFragmentToChooseActionDialogFragment.arguments.containsKey("has_paid_tenders") && getHasPaidTenders() == invoiceDetailsViewMoreFragmentToChooseActionDialogFragment.getHasPaidTenders() && getActionId() == invoiceDetailsViewMoreFragmentToChooseActionDialogFragment.getActionId();
        }

        /**
         * Builds a new Bundle on every call, so edits to the returned Bundle do not reach this
         * object.
         */
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("has_paid_tenders")) {
                bundle.putBoolean("has_paid_tenders", ((Boolean) this.arguments.get("has_paid_tenders")).booleanValue());
            } else {
                bundle.putBoolean("has_paid_tenders", false);
            }
            return bundle;
        }

        public int getActionId() {
            return R.id.invoice_details_view_more_fragment_to_choose_action_dialog_fragment;
        }

        public boolean getHasPaidTenders() {
            // Unboxes with no default, unlike getArguments, so the flag must be set first;
            // ViewMoreFragment sets it before navigating.
            return ((Boolean) this.arguments.get("has_paid_tenders")).booleanValue();
        }

        public int hashCode() {
            // With the flag true this is (1 + 31) * 31 + actionId, which is 992 + actionId; with
            // false it is 961 + actionId.
            return ((getHasPaidTenders() ? 1 : 0) + 31) * 31 + getActionId();
        }

        /**
         * Returns this so the call can be chained onto the factory method, as ViewMoreFragment
         * does.
         */
        public InvoiceDetailsViewMoreFragmentToChooseActionDialogFragment setHasPaidTenders(boolean z) {
            this.arguments.put("has_paid_tenders", Boolean.valueOf(z));
            return this;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("InvoiceDetailsViewMoreFragmentToChooseActionDialogFragment(actionId=");
            sb.append(getActionId());
            sb.append("){hasPaidTenders=");
            sb.append(getHasPaidTenders());
            sb.append("}");
            return sb.toString();
        }
    }
}
