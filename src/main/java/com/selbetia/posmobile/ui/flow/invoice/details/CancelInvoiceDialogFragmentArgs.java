package com.selbetia.posmobile.ui.flow.invoice.details;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * The navigation argument of CancelInvoiceDialogFragment: has_paid_tenders, false when the bundle lacks it.
 */
public class CancelInvoiceDialogFragmentArgs implements NavArgs {
    private final boolean hasPaidTenders;

    private CancelInvoiceDialogFragmentArgs(boolean hasPaidTenders) {
        this.hasPaidTenders = hasPaidTenders;
    }

    @NonNull
    public static CancelInvoiceDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        return new CancelInvoiceDialogFragmentArgs(bundle.getBoolean("has_paid_tenders", false));
    }

    public boolean getHasPaidTenders() {
        return hasPaidTenders;
    }
}
