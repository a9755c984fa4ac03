/*
 * Relays a manager-override dialog's result to a standard cash checkout: on success it calls the
 * static triggerPay with the held fragment, and on cancel it registers itself again as the
 * dialog's permission callbacks.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.dialog.PermissionDialogUtils;

public final class StandardCashPermissionCallback implements MobilePermissionDialogFragment.PermissionCallbacks {
	public final StandardCashCheckoutFragment fragment;

	public StandardCashPermissionCallback(StandardCashCheckoutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onManagerOverrideSuccess() {
		StandardCashCheckoutFragment.triggerPay(this.fragment);
	}

	@Override
	public void onManagerOverrideCancel() {
		PermissionDialogUtils.setPermissionCallbacks(this);
	}
}
