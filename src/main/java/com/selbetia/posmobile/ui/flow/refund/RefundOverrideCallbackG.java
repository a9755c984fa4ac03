/*
 * Connects a manager-override permission dialog to a RefundSelectionFragment, so that a granted
 * override shows the fragment's refund confirmation dialog.
 */
package com.selbetia.posmobile.ui.flow.refund;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class RefundOverrideCallbackG implements MobilePermissionDialogFragment.PermissionCallbacks {
    public final RefundSelectionFragment fragment;

    public RefundOverrideCallbackG(RefundSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onManagerOverrideCancel() {
        // A cancel shows nothing; it only passes this same object back to PermissionDialogUtils as
        // the callbacks.
        PermissionDialogUtils.setPermissionCallbacks(this);
    }

    @Override
    public final void onManagerOverrideSuccess() {
        this.fragment.showRefundConfirmationDialog();
    }
}
