/*
 * Pairs an OrderType with a mutable selected flag. The same wrapper objects are shared between the
 * list the view model posts and the adapter that flips the flag.
 */
package com.selbetia.posmobile.ui.flow.orderinfo;

import com.selbetia.posmobile.data.entities.OrderType;

import java.util.Objects;

public class OrderTypeWrapper implements Comparable<OrderTypeWrapper> {

    private OrderType mOrderType;

    private boolean mIsSelected;

    public OrderTypeWrapper(OrderType orderType, boolean isSelected) {
        mOrderType = orderType;
        mIsSelected = isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderTypeWrapper that = (OrderTypeWrapper) o;
        // Equality looks at the order type only, so two wrappers that differ only in selection are
        // equal.
        return Objects.equals(mOrderType, that.mOrderType);
    }

    public OrderType getOrderType() {
        return mOrderType;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean selected) {
        mIsSelected = selected;
    }

    public void setOrderType(OrderType orderType) {
        mOrderType = orderType;
    }

    @Override
    public int compareTo(OrderTypeWrapper o) {
        // Orders by name ignoring case, and both names must be non-null. The adapter treats a zero
        // result as unchanged contents.
        return this.getOrderType().getName().compareToIgnoreCase(o.getOrderType().getName());
    }
}
