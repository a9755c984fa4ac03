/*
 * Gives the email receipt screen its one navigation by reusing the shared open-refund-activity
 * directions from ActionDirections.
 */
package com.selbetia.posmobile.ui.flow.receipt;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import navgraph.ActionDirections;

public class ReceiptEmailFragmentDirections {
    private ReceiptEmailFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionOpenRefundActivity() {
        return ActionDirections.actionOpenRefundActivity();
    }
}
