package com.selbetia.posmobile.ui.flow.checkout.details;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selbetia.posmobile.ui.adapter.MobileCartObjectsPaymentsPagerAdapter;

/**
 * The checkout details pages: the cart's items, then its payments.
 */
public class MobileCartDetailsPagerAdapter extends MobileCartObjectsPaymentsPagerAdapter {

    public MobileCartDetailsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return position == ITEMS_INDEX ? MobileCheckoutCartObjectsFragment.newInstance() : MobileCheckoutPaymentsFragment.newInstance();
    }
}
