/*
 * Connects the manager-override dialog to MobileLaunchActivity for quick sales. On success it runs
 * the activity's static quick-sale helper on the activity it holds; on cancel nothing is launched.
 */
package com.selbetia.posmobile.ui.flow.launch;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

// Runs the quick-sale action once a manager override has been granted.
public final class QuickSalePermissionCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
    public final MobileLaunchActivity activity;

    public QuickSalePermissionCallback(MobileLaunchActivity mobileLaunchActivity) {
        this.activity = mobileLaunchActivity;
    }

    @Override
    public final void onManagerOverrideSuccess() {
        MobileLaunchActivity.invokeQuickSaleClick(this.activity);
    }

    @Override
    public void onManagerOverrideCancel() {
        // On cancel, this same callback is passed back to PermissionDialogUtils and the quick-sale
        // helper is not called.
        PermissionDialogUtils.setPermissionCallbacks(this);
    }
}
