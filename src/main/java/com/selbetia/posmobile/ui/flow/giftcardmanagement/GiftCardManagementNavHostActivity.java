/*
 * Activity whose layout holds the gift card management navigation host; its own setupViews does
 * nothing.
 */
package com.selbetia.posmobile.ui.flow.giftcardmanagement;

import com.selbetia.posmobile.ui.MobileActivity;
import com.vitalpos.posmobile.R;

public class GiftCardManagementNavHostActivity extends MobileActivity {
    @Override
    protected void setupViews() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.gift_card_management_nav_host_activity;
    }
}
