/*
 * Handles the result of a manager override prompted from the sale overview fragment. A successful
 * override goes on to confirm cancelling the current cart for the stored fragment, while a
 * cancelled prompt registers this same callback again with PermissionDialogUtils.
 */
package com.selbetia.posmobile.ui.flow.saleoverview;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class ManagerOverrideFragmentCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
    public final MobileSaleOverviewFragment fragment;

    public ManagerOverrideFragmentCallback(MobileSaleOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onManagerOverrideCancel() {
        PermissionDialogUtils.setPermissionCallbacks(this);
    }

    @Override
    public final void onManagerOverrideSuccess() {
        MobileSaleOverviewFragment.confirmCancelCurrentCart(fragment);
    }
}
