/*
 * Pairs an AccountLocation with a selection flag for the location list. Equality and hash use only
 * the location, so the flag doesn't affect them. Ordering compares location names ignoring case,
 * which is how the view model sorts the list.
 */
package com.selbetia.posmobile.ui.flow.activation;

import androidx.annotation.NonNull;

import com.selbetia.posmobile.data.entities.AccountLocation;

import java.util.Objects;

public class MobileAccountLocationWrapper implements Comparable<MobileAccountLocationWrapper> {

    private AccountLocation mAccountLocation;
    private boolean mIsSelected;

    public MobileAccountLocationWrapper(AccountLocation accountLocation, boolean isSelected) {
        mAccountLocation = accountLocation;
        mIsSelected = isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AccountLocation that = ((MobileAccountLocationWrapper) o).getAccountLocation();
        return Objects.equals(mAccountLocation, that);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mAccountLocation);
    }

    public AccountLocation getAccountLocation() {
        return mAccountLocation;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setAccountLocation(AccountLocation accountLocation) {
        mAccountLocation = accountLocation;
    }

    public void setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    @Override
    public int compareTo(@NonNull MobileAccountLocationWrapper mobileLocation) {
        // Case is ignored, so for example "north" sorts before "South".
        return getAccountLocation().getName().compareToIgnoreCase(mobileLocation.getAccountLocation().getName());
    }

}
