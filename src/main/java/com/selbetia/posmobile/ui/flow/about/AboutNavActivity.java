package com.selbetia.posmobile.ui.flow.about;

import android.view.View;

import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.vitalpos.posmobile.R;

/**
 * Hosts the about graph through its layout, so there are no views to set up here.
 */
public class AboutNavActivity extends MobileActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.about_nav_host_activity;
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();

        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                // The up button closes the whole about flow.
                AboutNavActivity.this.finish();
            }
        });
    }
}
