/*
 * Hosts the gift card activation screen; its only job is to supply the layout, and it does no
 * setup of its own.
 */
package com.selbetia.posmobile.ui.flow.giftcardactivation;

import com.selbetia.posmobile.ui.MobileActivity;
import com.vitalpos.posmobile.R;

public class GiftCardActivationNavHostActivity extends MobileActivity {

    public static final String TAG = GiftCardActivationNavHostActivity.class.getName();
    @Override
    protected int getLayoutResource() {
        return R.layout.gift_card_activation_nav_host_activity;
    }

    @Override
    protected void setupViews() {
    }
}
