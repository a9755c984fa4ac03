package com.selbetia.pos.library.domainobjects;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * How a Cart keeps itself: in memory only or also in the transaction database, and whether its
 * database writes run on a background queue. The calculation settings are those of a sale: no
 * refund calculation and no revenue-level ordering.
 */
public class CartBehavior {
    private boolean mInMemoryOnly;
    private boolean mAsyncDb;
    private boolean mCalculatingRefund;
    private Comparator<CartObject> mCartObjectComparator;
    private BigDecimal mCurrentRevenueLevelRate;
    private boolean mOnlyUseRevenueIfManualDiscountsPresent;

    public CartBehavior() {
    }

    public CartBehavior(CartBehavior copyMe) {
        mInMemoryOnly = copyMe.mInMemoryOnly;
        mAsyncDb = copyMe.mAsyncDb;
        mCalculatingRefund = copyMe.mCalculatingRefund;
        mCartObjectComparator = copyMe.mCartObjectComparator;
        mCurrentRevenueLevelRate = copyMe.mCurrentRevenueLevelRate;
        mOnlyUseRevenueIfManualDiscountsPresent = copyMe.mOnlyUseRevenueIfManualDiscountsPresent;
    }

    public boolean isInMemoryOnly() {
        return mInMemoryOnly;
    }

    public CartBehavior setInMemoryOnly(boolean inMemoryOnly) {
        mInMemoryOnly = inMemoryOnly;
        return this;
    }

    public boolean isAsyncDb() {
        return mAsyncDb;
    }

    public CartBehavior setAsyncDb(boolean asyncDb) {
        mAsyncDb = asyncDb;
        return this;
    }

    public boolean isCalculatingRefund() {
        return mCalculatingRefund;
    }

    public Comparator<CartObject> getCartObjectComparator() {
        return mCartObjectComparator;
    }

    public BigDecimal getCurrentRevenueLevelRate() {
        return mCurrentRevenueLevelRate;
    }

    public boolean isOnlyUseRevenueIfManualDiscountsPresent() {
        return mOnlyUseRevenueIfManualDiscountsPresent;
    }
}
