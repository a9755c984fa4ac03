/*
 * Hosts the tag-products association flow. On creation it sets the landscape nav graph on tablets
 * and the portrait one otherwise, and passes the intent extras as the start destination's
 * arguments.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation;

import android.os.Bundle;

import androidx.navigation.Navigation;

import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.utils.TabletUtils;
import com.vitalpos.posmobile.R;

public class TagProductsAssociationActivity extends MobileActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.tag_products_association_activity;
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The choice matches the tablet and phone argument classes the fragments read their tag
        // from.
        if (TabletUtils.isTablet()) {
            Navigation.findNavController(findViewById(R.id.tag_products_assoc_nav_host_fragment)).setGraph(R.navigation.tag_products_association_nav_graph_landscape, getIntent().getExtras());
        } else {
            Navigation.findNavController(findViewById(R.id.tag_products_assoc_nav_host_fragment)).setGraph(R.navigation.tag_products_association_nav_graph_portrait, getIntent().getExtras());
        }
    }

}
