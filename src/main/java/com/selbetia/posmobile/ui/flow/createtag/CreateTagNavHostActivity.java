/*
 * Hosts the tag creation screens by giving its base activity the create_tag_activity layout, with
 * no extra view setup.
 */
package com.selbetia.posmobile.ui.flow.createtag;

import com.selbetia.posmobile.ui.MobileActivity;
import com.vitalpos.posmobile.R;

public class CreateTagNavHostActivity extends MobileActivity<CreateTagViewModel> {
    private static final String TAG = "CreateTagNavHostActivity";

    @Override
    protected int getLayoutResource() {
        return R.layout.create_tag_activity;
    }

    @Override
    protected void setupViews() {
    }
}
