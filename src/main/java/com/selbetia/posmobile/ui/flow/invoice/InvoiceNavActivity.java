package com.selbetia.posmobile.ui.flow.invoice;

import com.selbetia.posmobile.ui.MobileActivity;
import com.vitalpos.posmobile.R;

/**
 * Hosts the invoice screens through its layout's navigation graph: the filter menu and list, an
 * invoice's details and the dialogs to act on it. The list sets up the navigation bar.
 */
public class InvoiceNavActivity extends MobileActivity
{
    @Override
    protected int getLayoutResource()
    {
        return R.layout.invoice_nav_activity;
    }

    @Override
    protected void setupViews()
    {
    }
}
