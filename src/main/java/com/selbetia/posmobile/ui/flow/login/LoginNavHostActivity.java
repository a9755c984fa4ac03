/*
 * Hosts the login navigation graph. It builds its view model from the app's login repository, then
 * sets the graph with start arguments taken from the repository's flags, and only then resets
 * those flags. Screen lock is disallowed and the session timer is turned off.
 */
package com.selbetia.posmobile.ui.flow.login;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.selbetia.posmobile.ui.MobileActivity;
import com.vitalpos.posmobile.R;

public class LoginNavHostActivity extends MobileActivity<LoginNavHostViewModel> {

    @Override
    protected boolean allowScreenLock() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.login_nav_host_activity;
    }

    @Override
    protected LoginNavHostViewModel initViewModel() {
        LoginNavHostViewModel.Factory factory = new LoginNavHostViewModel.Factory(MobileActivity.getApp(), MobileActivity.getApp().getLoginRepo());
        return new ViewModelProvider(this, factory).get(LoginNavHostViewModel.class);
    }

    @Override
    protected void setupViews() {
        setupNavigation();
        mIsSessionTimerDisabled = true;
    }

    private void setupNavigation() {
        Navigation.findNavController(this, R.id.login_nav_host_fragment)
                .setGraph(R.navigation.login_nav_graph, getViewModel().buildUsernameLoginFragmentArgs());
        getViewModel().resetLoginFlags();
    }
}
