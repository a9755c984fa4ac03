/*
 * Supplies the layout for the create-product screen through its MobileActivity base and does no
 * view setup of its own.
 */
package com.selbetia.posmobile.ui.flow.createproduct;

import com.selbetia.posmobile.ui.MobileActivity;
import com.vitalpos.posmobile.R;

public class CreateProductActivity extends MobileActivity<CreateProductViewModel> {

    @Override
    protected int getLayoutResource() {
        return R.layout.create_product_activity;
    }

    @Override
    protected void setupViews() {

    }
}
