/*
 * Gift-card checkout step bound to CheckoutViewModel that adds only construction; newInstance
 * hands the callbacks to the parent through the protected constructor.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import androidx.annotation.NonNull;

public class StandardCheckoutGiftCardFragment extends CheckoutGiftCardFragment<CheckoutViewModel> {

    /**
     * This constructor passes no callbacks; newInstance is the path that supplies them.
     */
    public StandardCheckoutGiftCardFragment() {
    }

    @NonNull
    public static StandardCheckoutGiftCardFragment newInstance(@NonNull CheckoutGiftCardFragmentCallbacks callbacks) {
        StandardCheckoutGiftCardFragment fragment = new StandardCheckoutGiftCardFragment(callbacks);
        
        return fragment;
    }

    protected  StandardCheckoutGiftCardFragment(@NonNull CheckoutGiftCardFragmentCallbacks callbacks){
        super(callbacks);
    }

}
