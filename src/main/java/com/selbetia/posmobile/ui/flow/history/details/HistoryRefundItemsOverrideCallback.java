package com.selbetia.posmobile.ui.flow.history.details;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

/**
 * Cancelling the manager override registers this callback again with PermissionDialogUtils. Only a
 * successful override reaches the fragment's item refund through navigateToRefundItemsActivity.
 */
public final class HistoryRefundItemsOverrideCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
    public final HistoryTransactionDetailsFragment fragment;

    public HistoryRefundItemsOverrideCallback(HistoryTransactionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onManagerOverrideCancel() {
        PermissionDialogUtils.setPermissionCallbacks(this);
    }

    @Override
    public final void onManagerOverrideSuccess() {
        fragment.navigateToRefundItemsActivity();
    }
}
