/*
 * Holds the icon, title, description and subtitle for one initial-setup summary card. One
 * constructor fills them from a store location and the other from a register, and the getters only
 * read them back.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.content.Context;
import android.text.TextUtils;

import com.selbetia.posmobile.data.entities.AccountLocation;
import com.selbetia.posmobile.data.entities.Register;
import com.vitalpos.posmobile.R;

public class MobileInitialSetupSummaryWrapper
{
    private int mImageResource;
    private String mTitle;
    private String mDescription;
    private String mSubTitle;

    /**
     * Builds a multi-line address from the location's fields. With street 1 "S1", an empty street
     * 2, city "C", state "ST" and postal code "P", the description is "S1\nC ST P". The phone
     * number becomes the subtitle.
     */
    MobileInitialSetupSummaryWrapper(AccountLocation accountLocation)
    {
        mImageResource = R.drawable.ic_store_location;
        mTitle = accountLocation.getName();

        StringBuilder address = new StringBuilder();
        address.append(accountLocation.getStreetAddress1());

        // TextUtils.isEmpty treats null and "" alike, so either value leaves out the second street
        // line and its newline.
        if (!TextUtils.isEmpty(accountLocation.getStreetAddress2()))
        {
            address.append("\n");
            address.append(accountLocation.getStreetAddress2());
        }

        address.append("\n");
        address.append(String.format("%1$s %2$s %3$s",
                                     accountLocation.getCity(),
                                     accountLocation.getState(),
                                     accountLocation.getPostalCode()));
        mDescription = address.toString();
        mSubTitle = accountLocation.getPhone();
    }

    MobileInitialSetupSummaryWrapper(Context context, Register register)
    {
        mDescription = context.getString(R.string.register_mobile_description);
        mImageResource = R.drawable.ic_mobile;
        mTitle = register.getName();
        // A register with no device type gets an empty subtitle instead of null; otherwise the
        // enum constant's name is shown.
        mSubTitle = register.getDeviceType() != null ? register.getDeviceType().name() : "";
    }

    public String getDescription()
    {
        return mDescription;
    }

    public int getImageResource()
    {
        return mImageResource;
    }

    public String getSubTitle()
    {
        return mSubTitle;
    }

    public String getTitle()
    {
        return mTitle;
    }
}
