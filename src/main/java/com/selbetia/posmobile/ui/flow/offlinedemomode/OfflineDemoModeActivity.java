/*
 * Supplies the offline_demo_mode_activity layout to MobileActivity, typed on the plain
 * BaseViewModel; setupViews is left empty, so no views are wired here.
 */
package com.selbetia.posmobile.ui.flow.offlinedemomode;

import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.vitalpos.posmobile.R;

/**
 * An activity hosting the offline demo mode flow.
 */
public final class OfflineDemoModeActivity extends MobileActivity<BaseViewModel> {

    @Override
    protected int getLayoutResource() {
        return R.layout.offline_demo_mode_activity;
    }

    @Override
    protected void setupViews() {
    }
}
