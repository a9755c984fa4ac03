package com.selbetia.posmobile.ui.flow.history.details;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

/**
 * Cancelling the override registers this callback again with PermissionDialogUtils. Only success
 * runs the cash refund through refundTransaction(true).
 */
public final class RefundItemsTendersOverrideCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
    public final RefundItemsToTendersFragment fragment;

    public RefundItemsTendersOverrideCallback(RefundItemsToTendersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onManagerOverrideCancel() {
        PermissionDialogUtils.setPermissionCallbacks(this);
    }

    @Override
    public final void onManagerOverrideSuccess() {
        fragment.refundTransaction(true);
    }
}
