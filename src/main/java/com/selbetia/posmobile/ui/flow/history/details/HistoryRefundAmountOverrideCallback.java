package com.selbetia.posmobile.ui.flow.history.details;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

/**
 * Cancelling the override registers this callback again with PermissionDialogUtils. Success hands
 * off to the fragment's amount refund through navigateToRefundAmountActivity.
 */
public final class HistoryRefundAmountOverrideCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
    public final HistoryTransactionDetailsFragment fragment;

    public HistoryRefundAmountOverrideCallback(HistoryTransactionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onManagerOverrideCancel() {
        PermissionDialogUtils.setPermissionCallbacks(this);
    }

    @Override
    public final void onManagerOverrideSuccess() {
        fragment.navigateToRefundAmountActivity();
    }
}
