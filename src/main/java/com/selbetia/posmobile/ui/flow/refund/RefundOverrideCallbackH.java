/*
 * Connects a manager-override permission dialog to a RefundSelectionFragment, so that a granted
 * override opens the fragment's itemized refund flow with false as its argument.
 */
package com.selbetia.posmobile.ui.flow.refund;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class RefundOverrideCallbackH implements MobilePermissionDialogFragment.PermissionCallbacks {
    public final RefundSelectionFragment fragment;

    public RefundOverrideCallbackH(RefundSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onManagerOverrideCancel() {
        // A cancel does not navigate anywhere; it only passes this same object back to
        // PermissionDialogUtils as the callbacks.
        PermissionDialogUtils.setPermissionCallbacks(this);
    }

    @Override
    public final void onManagerOverrideSuccess() {
        this.fragment.navigateToItemizedRefundFlow(false);
    }
}
