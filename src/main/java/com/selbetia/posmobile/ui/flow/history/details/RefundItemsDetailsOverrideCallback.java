package com.selbetia.posmobile.ui.flow.history.details;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

/**
 * Cancelling the override registers this callback again with PermissionDialogUtils. Only success
 * calls refundWithCashFrom on the details fragment.
 */
public final class RefundItemsDetailsOverrideCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
    public final RefundItemsToTendersDetailsFragment fragment;

    public RefundItemsDetailsOverrideCallback(RefundItemsToTendersDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onManagerOverrideCancel() {
        PermissionDialogUtils.setPermissionCallbacks(this);
    }

    @Override
    public final void onManagerOverrideSuccess() {
        RefundItemsToTendersDetailsFragment.refundWithCashFrom(fragment);
    }
}
