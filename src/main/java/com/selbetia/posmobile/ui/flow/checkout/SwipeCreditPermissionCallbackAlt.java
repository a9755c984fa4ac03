/*
 * Routes a manager-override dialog's result to a swipe-credit checkout fragment: on success it
 * runs the fragment's manual-entry handler, and on cancel it registers itself again as the
 * dialog's permission callbacks.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class SwipeCreditPermissionCallbackAlt implements MobilePermissionDialogFragment.PermissionCallbacks {
	public final BaseSwipeCreditCheckoutFragment fragment;

	public SwipeCreditPermissionCallbackAlt(BaseSwipeCreditCheckoutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onManagerOverrideSuccess() {
		this.fragment.handleManualEntryClicked();
	}

	@Override
	public void onManagerOverrideCancel() {
		PermissionDialogUtils.setPermissionCallbacks(this);
	}
}
