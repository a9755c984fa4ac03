/*
 * Relays a manager override result to a ManualCreditRefundFragment. Success calls the static
 * ManualCreditRefundFragment.startManualRefundRequest with the stored fragment, and cancel passes
 * this same callback back to PermissionDialogUtils.setPermissionCallbacks.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class ManualCreditRefundOverrideCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
    /**
     * Set once in the constructor, so each success call acts on this one fragment instance.
     */
    public final ManualCreditRefundFragment fragment;

    public ManualCreditRefundOverrideCallback(final ManualCreditRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onManagerOverrideSuccess() {
       ManualCreditRefundFragment.startManualRefundRequest(fragment);
    }

    @Override
    public void onManagerOverrideCancel() {
        // Cancel starts no request; it only hands this object back.
        PermissionDialogUtils.setPermissionCallbacks(this);
    }
}
