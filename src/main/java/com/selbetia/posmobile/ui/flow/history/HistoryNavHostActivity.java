/*
 * Hosts the history screens in an activity whose layout is history_nav_host_activity and whose
 * view model is built from the app's user, config and location repositories. On tablets only,
 * setup puts a lock icon in the navigation bar that calls lockScreen, and the icon is shown only
 * when the view model reports the screen lock PIN as enabled.
 */
package com.selbetia.posmobile.ui.flow.history;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

public class HistoryNavHostActivity extends MobileActivity<HistoryNavHostViewModel> {

    @Override
    protected HistoryNavHostViewModel initViewModel() {
       // ViewModelProvider reuses an instance already stored for this activity, so the factory
       // only builds a new one when none exists yet, for example on first launch but not after a
       // configuration change.
       return new ViewModelProvider(this, new HistoryNavHostViewModel.Factory(
               getApp(),
               getApp().getUserRepo(),
               getApp().getConfigRepo(),
               getApp().getLocationRepo()))
               .get(HistoryNavHostViewModel.class);
    }

    @Override
    protected int getLayoutResource() {
         return R.layout.history_nav_host_activity;
    }

    @Override
    protected void setupViews() {
        if (TabletUtils.isTablet()) {
            MobileNavigationBar navigationBar = findViewById(R.id.navigation_bar);

            // A layout without the bar skips the lock button instead of failing.
            if (navigationBar == null) {
                return;
            }

            navigationBar.setupAndShowActionIconButton(ContextCompat.getDrawable(this, R.drawable.ic_lock),
                    new MobileOnClickListener() {
                        @Override
                        public void allowButtonClick(View v) {
                            lockScreen();
                        }
                    });

            navigationBar.setActionIconButtonVisibility(getViewModel().isScreenLockPinEnabled());
        }
    }
}
