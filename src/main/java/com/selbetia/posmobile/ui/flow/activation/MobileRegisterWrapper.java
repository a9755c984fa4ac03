/*
 * Pairs a Register with a selection flag for list display. Two wrappers are equal when their
 * registers are equal, whatever their flags, and they sort by register name ignoring case.
 */
package com.selbetia.posmobile.ui.flow.activation;

import com.selbetia.posmobile.data.entities.Register;

import java.util.Objects;

public class MobileRegisterWrapper implements Comparable<MobileRegisterWrapper>
{
    private Register mRegister;
    private boolean mIsSelected;

    public MobileRegisterWrapper(Register register, boolean isSelected)
    {
        mRegister = register;
        mIsSelected = isSelected;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MobileRegisterWrapper that = (MobileRegisterWrapper) o;

        // Objects.equals also counts two null registers as equal.
        return Objects.equals(mRegister, that.mRegister);
    }

    public Register getRegister()
    {
        return mRegister;
    }

    public boolean isSelected()
    {
        return mIsSelected;
    }

    public void setIsSelected(boolean selected)
    {
        mIsSelected = selected;
    }

    public void setRegister(Register register)
    {
        mRegister = register;
    }

    @Override
    public int compareTo(MobileRegisterWrapper wrapper)
    {
        // Ignoring case puts "alpha" before "Beta", although a plain compareTo would put "Beta"
        // first. Both registers and both names must be non-null.
        return getRegister().getName().compareToIgnoreCase(wrapper.getRegister().getName());
    }
}
