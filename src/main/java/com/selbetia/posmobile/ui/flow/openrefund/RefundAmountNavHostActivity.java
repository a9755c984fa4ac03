/*
 * Hosts the open-refund screen: it supplies the layout, creates the RefundAmountViewModel through
 * its factory from the application's repositories, and sets up the navigation bar. The up button
 * finishes the activity. On tablets a lock icon is added too, shown only while the screen-lock PIN
 * is enabled.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.vitalpos.posmobile.R;

public class RefundAmountNavHostActivity extends MobileActivity<RefundAmountViewModel> {

    @Override
    protected void setupViews() {
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();

        // The bar may be missing from the layout, so all setup is skipped when it is null.
        if(mNavigationBar != null) {
            mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    finish();
                }
            });
            mNavigationBar.setupAndShowTitle(getString(R.string.refund));

            // Only tablets get the lock action. The icon is always attached but hidden unless the
            // view model reports the screen-lock PIN as enabled.
            if(getViewModel().isTablet()){
                mNavigationBar.setupAndShowActionIconButton(getResources().getDrawable(R.drawable.ic_lock), new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View v) {
                        lockScreen();
                    }
                });
                mNavigationBar.setActionIconButtonVisibility(getViewModel().isScreenLockPinEnabled());
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.refund_amount_nav_host_activity;
    }

    @Override
    protected RefundAmountViewModel initViewModel() {
        // Scoped to this activity, so a fragment asking the same activity's store for
        // RefundAmountViewModel gets this instance.
        return new ViewModelProvider(this, new RefundAmountViewModel.Factory(getApp(), getApp().getCartRepo(),
                                                                               getApp().getUserRepo(),
                                                                               getApp().getConfigRepo(), getApp().getHistoryRepo(), getApp().getLocationRepo(), getApp().getGiftCardProviderRepo(),
                                                                               getApp().getRegisterRepo(), getApp().getBatchRepo(), getApp().getAccountRepo())).get(RefundAmountViewModel.class);
    }


}
