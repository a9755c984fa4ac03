/*
 * Handles the result of a manager override raised from the sale overview activity for one cart
 * entry. Success starts discount editing on the stored activity for the stored wrapper.
 * Cancellation registers this same callback again through PermissionDialogUtils, still holding the
 * wrapper it was built with.
 */
package com.selbetia.posmobile.ui.flow.saleoverview;

import com.selbetia.posmobile.ui.adapter.MobileCartObjectWrapper;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class ManagerOverrideRemoveCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
    public final MobileSaleOverviewActivity activity;
    public final MobileCartObjectWrapper wrapper;

    public ManagerOverrideRemoveCallback(MobileSaleOverviewActivity activity, MobileCartObjectWrapper wrapper) {
        this.activity = activity;
        this.wrapper = wrapper;
    }

    @Override
    public void onManagerOverrideCancel() {
        PermissionDialogUtils.setPermissionCallbacks(this);
    }

    @Override
    public final void onManagerOverrideSuccess() {
        MobileSaleOverviewActivity.startDiscountEditing(activity, wrapper);
    }
}
