/*
 * Hosts the profile management navigation layout; the activity needs no further view setup of its
 * own.
 */
package com.selbetia.posmobile.ui.flow.profile;

import com.selbetia.posmobile.ui.MobileActivity;
import com.vitalpos.posmobile.R;

public class MobileProfileManagementActivity extends MobileActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.profile_nav_host_activity;
    }

    @Override
    protected void setupViews() {
    }
}
