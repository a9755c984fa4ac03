/*
 * Hosts the refund selection screen: the nav graph is attached to the nav host fragment in code,
 * and the navigation bar gets an up button that finishes the activity and a refund title. On
 * tablets it also gets a lock button whose visibility follows the screen-lock PIN setting. The
 * view model is built from the application's repositories and provides the tablet and PIN flags
 * that the bar setup reads.
 */
package com.selbetia.posmobile.ui.flow.refund;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

public class RefundSelectionActivity extends MobileActivity<RefundSelectionViewModel>
{

    /**
     * @see AppCompatActivity#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The nav controller is found through the view with this id, so this runs after the base
        // onCreate, and the graph is set here rather than being taken from the layout.
        Navigation.findNavController(this, R.id.refund_selection_fragment).setGraph(R.navigation.refund_selection_nav_graph);
    }

    /**
     * @see MobileActivity#setupNavigationBar()
     */
    @Override
    protected void setupNavigationBar()
    {
        super.setupNavigationBar();
        // When there is no navigation bar, every bar setup step below is skipped.
        if (mNavigationBar != null)
        {
            mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener()
            {
                @Override
                public void allowButtonClick(View v)
                {
                    finish();
                }
            });
            mNavigationBar.setupAndShowTitle(getString(R.string.refund));
            // The lock button is added only on tablets and then stays hidden unless the
            // screen-lock PIN is enabled.
            if(getViewModel().isTablet())
            {
                mNavigationBar.setupAndShowActionIconButton(ContextCompat.getDrawable(this, R.drawable.ic_lock), new MobileOnClickListener()
                {
                    @Override
                    public void allowButtonClick(View v)
                    {
                        lockScreen();
                    }
                });
                mNavigationBar.setActionIconButtonVisibility(getViewModel().isScreenLockPinEnabled());
            }
        }
    }

    /**
     * @see MobileActivity#setupViews()
     */
    @Override
    protected void setupViews()
    {
        // empty
    }

    /**
     * @see MobileActivity#initViewModel()
     */
    @Override
    protected RefundSelectionViewModel initViewModel()
    {
        // The provider scoped to this activity reuses an existing instance across configuration
        // changes, so the factory and its repositories are only used the first time. The fragment
        // builds its own instance scoped to itself, so the two do not share state.
        return new ViewModelProvider(this, new RefundSelectionViewModel.Factory(MobileActivity.getApp(),
                MobileActivity.getApp().getCartRepo(),
                MobileActivity.getApp().getHistoryRepo(),
                MobileActivity.getApp().getConfigRepo(),
                MobileActivity.getApp().getLocationRepo(),
                MobileActivity.getApp().getRegisterRepo(),
                MobileActivity.getApp().getBatchRepo(),
                MobileActivity.getApp().getAccountRepo(),
                MobileActivity.getApp().getUserRepo() ) ).get(RefundSelectionViewModel.class);
    }
    /**
     * @see MobileActivity#getLayoutResource()
     */
    @Override
    protected int getLayoutResource()
    {
        return R.layout.refund_selection_activity;
    }
}
