/*
 * Hosts the open-refund flow in the open_refund_nav_host_activity layout and backs it with an
 * OpenRefundViewModel. The view model is built with the same repository set that the refund
 * fragment uses. The navigation bar shows an up button that finishes the activity and the
 * open-refund title. On tablets it also adds a lock icon whose visibility follows the screen-lock
 * PIN setting.
 */
package com.selbetia.posmobile.ui.flow.openrefund;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.vitalpos.posmobile.R;

public class OpenRefundNavHostActivity extends MobileActivity<OpenRefundViewModel>
{
    @Override
    protected int getLayoutResource() {
        return R.layout.open_refund_nav_host_activity;
    }

    @Override
    protected void setupNavigationBar()
    {
        // The base setup runs first; mNavigationBar is checked for null before it is used.
        super.setupNavigationBar();

        if (mNavigationBar != null)
        {
            mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener()
            {
                @Override
                public void allowButtonClick(@NonNull View view)
                {
                    // Up closes the whole activity, whatever screen the child flow is showing.
                    finish();
                }
            });

            mNavigationBar.setupAndShowTitle(getString(R.string.open_refund_title));

            // The lock action is added only on tablets; phones get the up button and title alone.
            if (getViewModel().isTablet())
            {
                mNavigationBar.setupAndShowActionIconButton(getResources().getDrawable(R.drawable.ic_lock), new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(@NonNull View view) {
                        lockScreen();
                    }
                });

                // The icon is created regardless, then shown or hidden according to whether a
                // screen-lock PIN is enabled.
                mNavigationBar.setActionIconButtonVisibility(getViewModel().isScreenLockPinEnabled());
            }
        }
    }

    @Override
    protected void setupViews()
    {

    }

    @Override
    protected OpenRefundViewModel initViewModel() {
        // Uses the activity itself as the ViewModelStore owner.
        return new ViewModelProvider(
                this,
                new OpenRefundViewModel.Factory(
                        getApp(),
                        getApp().getCartRepo(),
                        getApp().getConfigRepo(),
                        getApp().getHistoryRepo(),
                        getApp().getRegisterRepo(),
                        getApp().getBatchRepo(),
                        getApp().getAccountRepo(),
                        getApp().getUserRepo(),
                        getApp().getLocationRepo(),
                        getApp().getInvoiceRepo())).get(OpenRefundViewModel.class);
    }

}
