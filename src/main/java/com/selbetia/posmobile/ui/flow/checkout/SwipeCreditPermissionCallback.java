/*
 * Routes a manager-override dialog's result to a swipe-credit checkout fragment: on success it
 * runs the fragment's swipe-card handler, and on cancel it registers itself again as the dialog's
 * permission callbacks.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class SwipeCreditPermissionCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
	public final BaseSwipeCreditCheckoutFragment fragment;

	public SwipeCreditPermissionCallback(BaseSwipeCreditCheckoutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onManagerOverrideSuccess() {
		this.fragment.handleSwipeCardClicked();
	}

	@Override
	public void onManagerOverrideCancel() {
		PermissionDialogUtils.setPermissionCallbacks(this);
	}
}
