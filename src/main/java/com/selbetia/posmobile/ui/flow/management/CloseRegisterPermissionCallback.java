/*
 * Resumes a register-close batch once a manager override succeeds, passing along whether the
 * screen should close afterward; on cancel it registers itself again with PermissionDialogUtils
 * instead of resuming.
 */
package com.selbetia.posmobile.ui.flow.management;

import androidx.annotation.NonNull;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class CloseRegisterPermissionCallback implements MobilePermissionDialogFragment.PermissionCallbacks {

    public final CloseRegisterFragment fragment;
    public final boolean closeOnSuccess;

    public CloseRegisterPermissionCallback(@NonNull CloseRegisterFragment fragment, boolean closeOnSuccess) {
        this.fragment = fragment;
        this.closeOnSuccess = closeOnSuccess;
    }

    @Override
    public void onManagerOverrideSuccess() {
        CloseRegisterFragment.resumeCloseBatch(fragment, closeOnSuccess);
    }

    @Override
    public void onManagerOverrideCancel() {
        // Cancel leaves the batch unresumed and hands this same callback back, keeping the same
        // fragment and closeOnSuccess flag in place.
        PermissionDialogUtils.setPermissionCallbacks(this);
    }
}
