/*
 * Activity that only inflates its navigation host layout; setupViews does nothing, so all content
 * comes from that layout.
 */
package com.selbetia.posmobile.ui.flow.training;

import com.selbetia.posmobile.ui.MobileActivity;
import com.vitalpos.posmobile.R;

@Deprecated
public class TrainingNavHostActivity extends MobileActivity {

    @Override
    protected void setupViews() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.training_nav_host_activity;
    }
}
