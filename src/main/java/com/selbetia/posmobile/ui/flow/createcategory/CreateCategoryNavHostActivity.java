/*
 * Gives MobileActivity the create-category layout resource and leaves its setupViews hook empty.
 */
package com.selbetia.posmobile.ui.flow.createcategory;

import com.selbetia.posmobile.ui.MobileActivity;
import com.vitalpos.posmobile.R;

public class CreateCategoryNavHostActivity extends MobileActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.create_category_activity;
    }

    @Override
    protected void setupViews() { }
}
