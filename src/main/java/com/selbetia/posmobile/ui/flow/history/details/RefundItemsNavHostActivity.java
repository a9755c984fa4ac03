/*
 * Hosts the refund flow's navigation by supplying its layout, and needs no view setup of its own.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import com.selbetia.posmobile.ui.MobileActivity;
import com.vitalpos.posmobile.R;

public class RefundItemsNavHostActivity extends MobileActivity
{
    @Override
    protected int getLayoutResource()
    {
        return R.layout.refund_items_nav_host_activity;
    }

    @Override
    protected void setupViews()
    {

    }

}
