/*
 * Activity that uses the management_nav_host_activity layout and adds no views of its own. After
 * the base setup, its navigation bar shows the management title, the end-of-day subtitle and an up
 * button that finishes the activity.
 */
package com.selbetia.posmobile.ui.flow.management;

import android.view.View;

import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.vitalpos.posmobile.R;

public class ManagementNavHostActivity extends MobileActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.management_nav_host_activity;
    }

    @Override
    protected void setupViews() { }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();

        // Looks the bar up in this activity's layout and keeps it in the inherited field.
        mNavigationBar = (MobileNavigationBar) findViewById(R.id.navigation_bar);
        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                ManagementNavHostActivity.this.finish();
            }
        });

        mNavigationBar.setupAndShowTitle(getString(R.string.management_title));
        mNavigationBar.setupAndShowSubtitle(getString(R.string.management_end_of_day_subtitle));
    }

}
