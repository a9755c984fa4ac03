/*
 * Hosts the item library navigation graph. Once the base class has set up the activity, it
 * attaches the graph to the nav host fragment and passes the launching intent's extras as the
 * start destination's arguments.
 */
package com.selbetia.posmobile.ui.flow.itemlibrary;

import android.os.Bundle;

import androidx.navigation.Navigation;

import com.selbetia.posmobile.ui.MobileActivity;
import com.vitalpos.posmobile.R;

public class ItemLibraryNavHostActivity extends MobileActivity
{
    @Override
    protected int getLayoutResource()
    {
        return R.layout.item_library_nav_host_activity;
    }

    @Override
    protected void setupViews()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The extras become the start destination's arguments, so they must include whatever that
        // destination requires.
        Navigation.findNavController(findViewById(R.id.item_library_nav_host_fragment))
                .setGraph(R.navigation.item_library_nav_graph, getIntent().getExtras());
    }
}
