/*
 * Relays a manager override result to a CreditRefundFragment. Success calls the instance method
 * handleRefundCardClicked on the stored fragment, and cancel passes this same callback back to
 * PermissionDialogUtils.setPermissionCallbacks.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class CreditRefundFirstOverrideCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
    /**
     * Set once in the constructor and used only on success.
     */
    public final CreditRefundFragment fragment;

    public CreditRefundFirstOverrideCallback(final CreditRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onManagerOverrideSuccess() {
        fragment.handleRefundCardClicked();
    }

    @Override
    public void onManagerOverrideCancel() {
        // Cancel leaves the fragment untouched and only hands this object back.
        PermissionDialogUtils.setPermissionCallbacks(this);
    }
}
