/*
 * Relays a manager override result to a CashRefundFragment. Success calls the static
 * CashRefundFragment.onOpenAmountRefundOverride with the stored fragment, and cancel passes this
 * same callback back to PermissionDialogUtils.setPermissionCallbacks.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class CashRefundOverrideCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
    /**
     * Set once in the constructor, so each success call acts on this one fragment instance.
     */
    public final CashRefundFragment fragment;

    public CashRefundOverrideCallback(final CashRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onManagerOverrideSuccess() {
        CashRefundFragment.onOpenAmountRefundOverride(fragment);
    }

    @Override
    public void onManagerOverrideCancel() {
        // Cancel runs no refund work on the fragment; it only hands this object back.
        PermissionDialogUtils.setPermissionCallbacks(this);
    }
}
