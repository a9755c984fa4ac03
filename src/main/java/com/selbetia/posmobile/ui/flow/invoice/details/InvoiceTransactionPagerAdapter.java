/*
 * Pages one checkout transaction into two screens. Position 0 shows its cart objects and every
 * other position shows its payments, both built from whichever cart is held when getItem runs.
 */
package com.selbetia.posmobile.ui.flow.invoice.details;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.adapter.MobileCartObjectsPaymentsPagerAdapter;
import com.selbetia.posmobile.ui.flow.history.details.HistoryCartObjectsFragment;

import app.payment2.CheckoutTransaction;

public final class InvoiceTransactionPagerAdapter extends MobileCartObjectsPaymentsPagerAdapter {
    private CheckoutTransaction cart;

    public final CheckoutTransaction getCart() {
        return this.cart;
    }

    /**
     * Only fragments created later see the new cart; those already returned keep the cart they
     * were built with.
     */
    public final void setCart(CheckoutTransaction cart) {
        this.cart = cart;
    }

    @Override
    public Fragment getItem(int position) {
        MobileFragment fragment;
        switch(position) {
        case 0:
            fragment = HistoryCartObjectsFragment.newInstance(this.cart);
            break;
        default:
            // Any position other than 0, not just 1, yields a payments fragment. Mask 2 makes it
            // use the default view-model factory.
            fragment = new InvoicePaymentsFragment(this.cart, null, 2, null);
        }

        return fragment;
    }

    public InvoiceTransactionPagerAdapter(FragmentManager fm, CheckoutTransaction cart) {
        super(fm);
        this.cart = cart;
    }
}
