/*
 * Swipe-credit checkout step that binds the shared swipe flow to CheckoutViewModel; newInstance
 * passes the callbacks to the parent through the protected constructor, and initViewModel gets the
 * model from the host activity's store.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

public class StandardSwipeCreditCheckoutFragment extends BaseSwipeCreditCheckoutFragment<CheckoutViewModel> {

	public StandardSwipeCreditCheckoutFragment() {
	}

	@NonNull
	public static StandardSwipeCreditCheckoutFragment newInstance(@NonNull SwipeCreditCheckoutFragmentCallbacks callbacks) {
		StandardSwipeCreditCheckoutFragment fragment = new StandardSwipeCreditCheckoutFragment(callbacks);

		return fragment;
	}

	protected  StandardSwipeCreditCheckoutFragment(@NonNull SwipeCreditCheckoutFragmentCallbacks callbacks){
		super(callbacks);
	}

	@NonNull
	@Override
	protected CheckoutViewModel initViewModel() {
		// Stored in the activity, so this returns the same CheckoutViewModel as other checkout
		// screens there; the factory and its repositories are used only on first creation.
		return new ViewModelProvider(
				requireActivity(),
				new CheckoutViewModel.Factory(
						getApp(),
						getApp().getCartRepo(),
						getApp().getConfigRepo(),
						getApp().getHistoryRepo(),
						getApp().getGiftCardProviderRepo(),
						getApp().getBatchRepo(),
						getApp().getUserRepo(),
						getApp().getRegisterRepo(),
						getApp().getHardwareRepo(),
						getApp().getAccountRepo(),
						getApp().getLocationRepo(),
						getApp().getInvoiceRepo()
				)
		).get(CheckoutViewModel.class);
	}
}
