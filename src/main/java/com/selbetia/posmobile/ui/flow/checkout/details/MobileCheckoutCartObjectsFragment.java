/*
 * Shows the checkout cart objects list, backed by the activity-scoped CheckoutDetailsViewModel.
 */
package com.selbetia.posmobile.ui.flow.checkout.details;

import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.fragment.MobileCartObjectsFragment;

public class MobileCheckoutCartObjectsFragment extends MobileCartObjectsFragment<CheckoutDetailsViewModel> {
    public static MobileCheckoutCartObjectsFragment newInstance() {
        MobileCheckoutCartObjectsFragment fragment = new MobileCheckoutCartObjectsFragment();
        fragment.setScrollPosition(ScrollPosition.NO_SCROLL);
        return fragment;
    }

    @Override
    protected CheckoutDetailsViewModel initViewModel() {
        // Scoped to the activity, so this fragment and the gift card void dialog share one view
        // model instance; the factory is used only when the activity has none yet.
        return new ViewModelProvider(requireActivity(), new CheckoutDetailsViewModel.Factory(
                MobileFragment.getApp(),
                MobileFragment.getApp().getCartRepo(),
                MobileFragment.getApp().getGiftCardProviderRepo(),
                MobileFragment.getApp().getRegisterRepo(),
                MobileFragment.getApp().getConfigRepo(),
                MobileFragment.getApp().getBatchRepo(),
                MobileFragment.getApp().getAccountRepo(),
                MobileFragment.getApp().getUserRepo(),
                MobileFragment.getApp().getLocationRepo()
        )).get(CheckoutDetailsViewModel.class);
    }
}
