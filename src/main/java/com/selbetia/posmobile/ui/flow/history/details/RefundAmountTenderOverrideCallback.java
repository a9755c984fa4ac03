package com.selbetia.posmobile.ui.flow.history.details;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

/**
 * This callback holds the refund dialog, not a fragment. Cancelling registers it again with
 * PermissionDialogUtils. Success submits the cash refund through setAmountRefundAndDismiss.
 */
public final class RefundAmountTenderOverrideCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
    public final RefundAmountTenderDialogFragment dialog;

    public RefundAmountTenderOverrideCallback(RefundAmountTenderDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onManagerOverrideCancel() {
        PermissionDialogUtils.setPermissionCallbacks(this);
    }

    @Override
    public final void onManagerOverrideSuccess() {
        dialog.setAmountRefundAndDismiss(true);
    }
}
