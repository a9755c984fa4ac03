/*
 * Hosts the settings screens: setupViews attaches the settings navigation graph to the nav host
 * fragment inside the layout that getLayoutResource names.
 */
package com.selbetia.posmobile.ui.flow.settings;

import androidx.navigation.Navigation;

import com.selbetia.posmobile.ui.MobileActivity;
import com.vitalpos.posmobile.R;

public class SettingsNavHostActivity extends MobileActivity {

    @Override
    protected void setupViews() {
        Navigation.findNavController(this, R.id.settings_nav_host_fragment).setGraph(R.navigation.settings_nav_graph);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.settings_nav_host_activity;
    }

}
