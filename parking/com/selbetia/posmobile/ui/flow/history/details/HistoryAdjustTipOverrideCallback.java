/*
 * Reacts to the result of a manager override dialog for the transaction details fragment: a cancel
 * registers this same callback again through PermissionDialogUtils, and a success has the fragment
 * adjust the tip via access$adjustTip.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class HistoryAdjustTipOverrideCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
    public final HistoryTransactionDetailsFragment fragment;

    public HistoryAdjustTipOverrideCallback(HistoryTransactionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onManagerOverrideCancel() {
        PermissionDialogUtils.setPermissionCallbacks(this);
    }

    @Override
    public final void onManagerOverrideSuccess() {
        HistoryTransactionDetailsFragment.access$adjustTip(fragment);
    }
}
