package com.selbetia.posmobile.ui.flow.invoice.details;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * The navigation argument of ChooseActionDialogFragment: has_paid_tenders, false when the bundle lacks it.
 */
public class ChooseActionDialogFragmentArgs implements NavArgs {
    private final boolean hasPaidTenders;

    private ChooseActionDialogFragmentArgs(boolean hasPaidTenders) {
        this.hasPaidTenders = hasPaidTenders;
    }

    @NonNull
    public static ChooseActionDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        return new ChooseActionDialogFragmentArgs(bundle.getBoolean("has_paid_tenders", false));
    }

    public boolean getHasPaidTenders() {
        return hasPaidTenders;
    }
}
