/*
 * Connects the manager-override dialog to MobileLaunchActivity for refunds. On success it calls
 * the activity's static open-refund helper with the activity it holds; on cancel no refund screen
 * opens.
 */
package com.selbetia.posmobile.ui.flow.launch;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

// Runs the open-refund action once a manager override has been granted.
public final class RefundPermissionCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
    public final MobileLaunchActivity activity;

    public RefundPermissionCallback(MobileLaunchActivity mobileLaunchActivity) {
        this.activity = mobileLaunchActivity;
    }

    @Override
    public final void onManagerOverrideSuccess() {
        MobileLaunchActivity.invokeOpenRefundClick(this.activity);
    }

    @Override
    public void onManagerOverrideCancel() {
        // On cancel, this callback is given back to PermissionDialogUtils and the refund helper is
        // not called.
        PermissionDialogUtils.setPermissionCallbacks(this);
    }
}
