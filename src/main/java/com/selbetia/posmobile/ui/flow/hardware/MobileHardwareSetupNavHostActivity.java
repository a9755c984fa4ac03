/*
 * Hosts the hardware setup navigation graph and starts it with arguments taken from the launching
 * intent. getIntentExtras stores the back-button flag and the navigation source in fields.
 * onCreate packs them into the selection screen's argument bundle when it sets the graph.
 */
package com.selbetia.posmobile.ui.flow.hardware;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selbetia.posmobile.ui.MobileActivity;
import com.vitalpos.posmobile.R;

public class MobileHardwareSetupNavHostActivity extends MobileActivity {

    private static final String TAG = MobileHardwareSetupNavHostActivity.class.getName();


    /**
     * Holds false and 0 until getIntentExtras assigns them; when the source extra is absent, the
     * intent fallback is -1.
     */
    private boolean mShouldShowBackButton;
    private int mNavigationSource;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavController navController = Navigation.findNavController(this, R.id.hardware_setup_nav_host_fragment);
        // Passes these arguments to the graph's start destination. force_selection and
        // nav_destination are never set, so toBundle writes false and -1 for them.
        navController.setGraph(R.navigation.hardware_setup_nav_graph,
                new MobileHardwareSelectionFragmentArgs.Builder()
                        .setShowBackButton(mShouldShowBackButton)
                        .setNavSource(mNavigationSource)
                        .build()
                        .toBundle()
        );
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.hardware_setup_nav_host_activity;
    }

    @Override
    protected void getIntentExtras() {
        mShouldShowBackButton = getIntent().getBooleanExtra("should_show_back_button", false);
        // Falls back to -1 when the extra is missing, matching the argument class's default for
        // nav_source.
        mNavigationSource = getIntent().getIntExtra("hardware_setup_nav_source", -1);
    }

    @Override
    protected void setupViews() {

    }

}
