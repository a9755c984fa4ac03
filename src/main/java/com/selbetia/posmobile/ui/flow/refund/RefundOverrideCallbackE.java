/*
 * Connects a manager-override permission dialog to a RefundSelectionFragment, so that a granted
 * override calls refundTransaction(true) directly on the fragment.
 */
package com.selbetia.posmobile.ui.flow.refund;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class RefundOverrideCallbackE implements MobilePermissionDialogFragment.PermissionCallbacks {
    public final RefundSelectionFragment fragment;

    public RefundOverrideCallbackE(RefundSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onManagerOverrideCancel() {
        // A cancel does not refund anything; it only passes this same object back to
        // PermissionDialogUtils as the callbacks.
        PermissionDialogUtils.setPermissionCallbacks(this);
    }

    @Override
    public final void onManagerOverrideSuccess() {
        this.fragment.refundTransaction(true);
    }
}
