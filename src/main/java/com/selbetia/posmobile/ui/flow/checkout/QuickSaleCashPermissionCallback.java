/*
 * Relays a manager-override dialog's result to a quick-sale cash checkout: on success it starts
 * payment on the held fragment through the static triggerPay, and on cancel it re-registers itself
 * as the dialog's permission callbacks.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class QuickSaleCashPermissionCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
	public final QuickSaleCashCheckoutFragment fragment;

	public QuickSaleCashPermissionCallback(QuickSaleCashCheckoutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onManagerOverrideSuccess() {
		QuickSaleCashCheckoutFragment.triggerPay(this.fragment);
	}

	@Override
	public void onManagerOverrideCancel() {
		PermissionDialogUtils.setPermissionCallbacks(this);
	}
}
