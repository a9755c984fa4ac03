/*
 * Relays a manager override result to a RefundAmountFragment. Success calls the static
 * RefundAmountFragment.refundCashTender with the stored fragment, and cancel passes this same
 * callback back to PermissionDialogUtils.setPermissionCallbacks.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class RefundAmountOverrideCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
    /**
     * Set once in the constructor, so each success call acts on this one fragment instance.
     */
    public final RefundAmountFragment fragment;

    public RefundAmountOverrideCallback(final RefundAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onManagerOverrideSuccess() {
        RefundAmountFragment.refundCashTender(fragment);
    }

    @Override
    public void onManagerOverrideCancel() {
        // Cancel refunds nothing; it only hands this object back.
        PermissionDialogUtils.setPermissionCallbacks(this);
    }
}
