package com.selbetia.posmobile.ui.flow.invoice.details;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

public class ChooseActionDialogFragmentDirections {

    private ChooseActionDialogFragmentDirections() {
    }

    @NonNull
    public static ChooseActionDialogFragmentToCancelInvoiceDialog chooseActionDialogFragmentToCancelInvoiceDialog() {
        return new ChooseActionDialogFragmentToCancelInvoiceDialog();
    }

    /**
     * Opens the cancel-invoice dialog with has_paid_tenders, false unless set.
     */
    public static class ChooseActionDialogFragmentToCancelInvoiceDialog implements NavDirections {
        private boolean hasPaidTenders;

        private ChooseActionDialogFragmentToCancelInvoiceDialog() {
        }

        @NonNull
        public ChooseActionDialogFragmentToCancelInvoiceDialog setHasPaidTenders(boolean hasPaidTenders) {
            this.hasPaidTenders = hasPaidTenders;
            return this;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle result = new Bundle();
            result.putBoolean("has_paid_tenders", hasPaidTenders);
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.choose_action_dialog_fragment_to_cancel_invoice_dialog;
        }
    }
}
