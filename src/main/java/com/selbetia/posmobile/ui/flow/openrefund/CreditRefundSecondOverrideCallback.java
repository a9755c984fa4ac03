/*
 * Relays a manager override result to a CreditRefundFragment. Success calls
 * handleManualEntryClicked on the stored fragment, and cancel passes this same callback back to
 * PermissionDialogUtils.setPermissionCallbacks.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class CreditRefundSecondOverrideCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
    /**
     * Set once in the constructor, so each success call acts on this one fragment instance.
     */
    public final CreditRefundFragment fragment;

    public CreditRefundSecondOverrideCallback(final CreditRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onManagerOverrideSuccess() {
        fragment.handleManualEntryClicked();
    }

    @Override
    public void onManagerOverrideCancel() {
        // Cancel leaves the fragment untouched and only hands this object back.
        PermissionDialogUtils.setPermissionCallbacks(this);
    }
}
