/*
 * Supplies the NavDirections for the three navigations out of the receipt selection screen, none
 * of which carry arguments.
 */
package com.selbetia.posmobile.ui.flow.receipt;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import navgraph.ActionDirections;

import com.vitalpos.posmobile.R;

public class ReceiptSelectionFragmentDirections {
    private ReceiptSelectionFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionReceiptSelectionFragmentToReceiptEmailFragment() {
        // ActionOnlyNavDirections wraps only the action id, so this navigation passes an empty
        // argument Bundle.
        return new ActionOnlyNavDirections(R.id.action_receiptSelectionFragment_to_receiptEmailFragment);
    }

    @NonNull
    public static NavDirections actionReceiptSelectionFragmentToReceiptTextFragment() {
        return new ActionOnlyNavDirections(R.id.action_receiptSelectionFragment_to_receiptTextFragment);
    }

    /**
     * Delegates to the shared ActionDirections, the same source the email and text receipt
     * directions use.
     */
    @NonNull
    public static NavDirections actionOpenRefundActivity() {
        return ActionDirections.actionOpenRefundActivity();
    }
}
