/*
 * Two-page fragment pager with an items page at index 0 and a payments page at index 1; subclasses
 * supply the fragments. Page titles are read from the application instance's resources.
 */
package com.selbetia.posmobile.ui.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selbetia.posmobile.PosMobileApp;
import com.vitalpos.posmobile.R;

/**
 * Pager adapter with an items page and a payments page.
 */
public abstract class MobileCartObjectsPaymentsPagerAdapter extends FragmentStatePagerAdapter {

    //Fragment identifying indexes.
    public static final int ITEMS_INDEX = 0;
    public static final int PAYMENTS_INDEX = 1;

    public MobileCartObjectsPaymentsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Fixed at two pages, one for each index constant above.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case ITEMS_INDEX:
                return PosMobileApp.getInstance().getResources().getString(R.string.payment_method_items);
            case PAYMENTS_INDEX:
                return PosMobileApp.getInstance().getResources().getString(R.string.payment_method_payments);
        }
        // Any position other than the two indexes gets no title.
        return null;
    }
}
