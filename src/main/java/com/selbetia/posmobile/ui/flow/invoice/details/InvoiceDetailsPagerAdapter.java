/*
 * Feeds a ViewPager2 with three tabs for one invoice: customer details, invoice details and
 * activity logs. The constructor maps each tab position to a function that builds a fresh fragment
 * from the same invoice and cart. createFragment looks up the position and calls that function,
 * and getItemCount reports the size of the map.
 */
package com.selbetia.posmobile.ui.flow.invoice.details;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.selbetia.posmobile.data.entities.Invoice;

import kotlin.jvm.functions.Function0;

import java.util.Map;

import app.payment2.CheckoutTransaction;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class InvoiceDetailsPagerAdapter extends FragmentStateAdapter {
    // Tab position to a producer of that tab's fragment.
    private final Map<Integer, Function0<Fragment>> tabFragmentsCreators;

    public InvoiceDetailsPagerAdapter(Fragment fragment, Invoice invoice, CheckoutTransaction cart) {
        super(fragment);
        // The keys are the positions 0, 1 and 2 from InvoiceDetailsPagerAdapterKt. They must stay
        // contiguous from zero so that getItemCount, which is 3 here, covers exactly the positions
        // that have a creator.
        this.tabFragmentsCreators = MapsKt.mapOf(TuplesKt.to(InvoiceDetailsPagerAdapterKt.CUSTOMER_DETAILS_FRAGMENT, new Function0<Fragment>() {
            @Override
            public final Fragment invoke() {
                return new CustomerDetailsFragment(invoice);
            }
        }), TuplesKt.to(InvoiceDetailsPagerAdapterKt.INVOICE_DETAILS_FRAGMENT, new Function0<Fragment>() {
            @Override
            public final Fragment invoke() {
                return new InvoiceDetailsFragment(invoice, cart);
            }
        }), TuplesKt.to(InvoiceDetailsPagerAdapterKt.ACTIVITY_LOGS_FRAGMENT, new Function0<Fragment>() {
            @Override
            public final Fragment invoke() {
                return new InvoiceActivityLogsFragment(cart);
            }
        }));
    }

    @Override
    public Fragment createFragment(int position) {
        Function0<Fragment> creator = this.tabFragmentsCreators.get(position);
        if (creator != null) {
            // A new fragment instance is built on every call, so no fragment is ever reused across
            // calls.
            Fragment fragment = creator.invoke();
            if (fragment != null) {
                return fragment;
            }
        }

        // Reached for any position with no entry, for example 3, and also when a creator returns
        // null.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        return this.tabFragmentsCreators.size();
    }
}
