/*
 * Feeds a two-page transaction details pager: page 0 lists the cart items and page 1 the payments.
 * It is built either from a whole cart with a sale mode (STANDARD unless given) or, for a refund,
 * from selected items and tenders, and mIsRefundTransactionPager decides which source each page
 * uses.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selbetia.posmobile.ui.adapter.MobileCartObjectsPaymentsPagerAdapter;

import app.common.SaleMode;
import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;

import java.util.List;

public class TransactionDetailsPagerAdapter
        extends MobileCartObjectsPaymentsPagerAdapter
{
    private final SaleMode mTransactionDetailsMode;
    private CheckoutTransaction mCart;
    private List<CartItem2> mSelectedItems;
    private List<RefundItemsTenderWrapper> mSelectedTenders;
    private boolean mIsRefundTransactionPager = false;

    TransactionDetailsPagerAdapter(FragmentManager fragmentManager, CheckoutTransaction cart)
    {
        super(fragmentManager);
        mCart = cart;
        mTransactionDetailsMode = SaleMode.STANDARD;
    }

    public TransactionDetailsPagerAdapter(FragmentManager fragmentManager, CheckoutTransaction cart, SaleMode historyTransactionDetailsMode)
    {
        super(fragmentManager);
        mCart = cart;
        mTransactionDetailsMode = historyTransactionDetailsMode;
    }

    /**
     * Refund pager: mCart stays null here, so both pages must come from the selected lists.
     */
    TransactionDetailsPagerAdapter(FragmentManager fragmentManager, List<CartItem2> selectedItems, List<RefundItemsTenderWrapper> selectedTenders)
    {
        super(fragmentManager);
        mIsRefundTransactionPager = true;
        mSelectedItems = selectedItems;
        mSelectedTenders = selectedTenders;
        mTransactionDetailsMode = SaleMode.STANDARD;
    }

    @Override
    public Fragment getItem(int position)
    {
        switch (position)
        {
            case 0:
                return mIsRefundTransactionPager ? HistoryCartObjectsFragment.newInstance(mSelectedItems) : HistoryCartObjectsFragment.newInstance(mCart);

            case 1:
                // The sale mode only reaches the payments page in cart mode; the refund pager
                // passes just the selected tenders.
                return mIsRefundTransactionPager ? MobileHistoricalPaymentsFragment.newInstance(mSelectedTenders) : MobileHistoricalPaymentsFragment.newInstance(mCart, mTransactionDetailsMode);
        }

        // Any position other than 0 or 1 yields no fragment.
        return null;
    }
}
