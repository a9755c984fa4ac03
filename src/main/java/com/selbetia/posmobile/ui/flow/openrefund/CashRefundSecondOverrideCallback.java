/*
 * Relays a manager override result to a CashRefundFragment. Success calls the static
 * CashRefundFragment.onEnterCashPaymentOverride with the stored fragment, and cancel passes this
 * same callback back to PermissionDialogUtils.setPermissionCallbacks.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class CashRefundSecondOverrideCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
    /**
     * Set once in the constructor, so each success call acts on this one fragment instance.
     */
    public final CashRefundFragment fragment;

    public CashRefundSecondOverrideCallback(final CashRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onManagerOverrideSuccess() {
        CashRefundFragment.onEnterCashPaymentOverride(fragment);
    }

    @Override
    public void onManagerOverrideCancel() {
        // Cancel runs nothing on the fragment; it only hands this object back.
        PermissionDialogUtils.setPermissionCallbacks(this);
    }
}
