/*
 * Activity that loads the order info host layout and sets up its navigation bar with a zero
 * currency title, an order information subtitle and an up button that finishes the activity.
 */
package com.selbetia.posmobile.ui.flow.orderinfo;

import android.view.View;

import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

public class OrderInfoNavHostActivity extends MobileActivity<BaseViewModel> {

    /*******************************************************************************************
     * VIEWS
     ********************************************************************************************/

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        // Nothing in this class replaces this zero; OrderInfoMenuFragment updates its own
        // navigation bar title from the balance instead.
        mNavigationBar.setupAndShowCurrencyTitle(BigDecimal.ZERO);
        mNavigationBar.setupAndShowSubtitle(getString(R.string.order_information));
        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                OrderInfoNavHostActivity.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        // The layout resource is supplied to the base MobileActivity through this override.
        return R.layout.order_info_nav_host_activity;
    }

    @Override
    protected void setupViews() {
        // no-op
    }
}
