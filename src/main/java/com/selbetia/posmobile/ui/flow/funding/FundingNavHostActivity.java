/*
 * Hosts the funding navigation flow as an activity, filling in MobileActivity's setup hooks.
 * `initViewModel` builds a `FundingNavHostViewModel` from the application and its ConfigRepo.
 * `setupNavigationBar` adds an up button that closes the whole activity and, on tablets, a
 * lock-screen button. `setupNavigationGraph` loads the funding graph with the launching Intent's
 * extras as its start arguments, and callers build that Intent with `startIntent`.
 */
package com.selbetia.posmobile.ui.flow.funding;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.ui.views.MobileNavigationBar_extKt;
import com.vitalpos.posmobile.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FundingNavHostActivity extends MobileActivity<FundingNavHostViewModel> {

    private static final String INTENT_EXTRA_CAN_MANAGE_FUNDS = "allowUsersToManageFunds";
    private static final String INTENT_EXTRA_CAN_EDIT_FUNDING_ACCOUNT = "allowUsersToConfigureFundingAccounts";

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds an explicit Intent for this activity. The two booleans travel as extras that
         * `setupNavigationGraph` later hands to the navigation graph.
         */
        public final Intent startIntent(Context sourceContext, boolean canEditFundingAccount, boolean canManageFunds) {
            Intent result = new Intent(sourceContext, FundingNavHostActivity.class);
            result.putExtra("allowUsersToManageFunds", canEditFundingAccount);
            result.putExtra("allowUsersToConfigureFundingAccounts", canManageFunds);
            return result;
        }
    }

    /**
     * Static entry point that forwards to the Companion instance.
     */
    public static final Intent startIntent(Context sourceContext, boolean canEditFundingAccount, boolean canManageFunds) {
        return Companion.startIntent(sourceContext, canEditFundingAccount, canManageFunds);
    }

    public static final Companion Companion = new Companion();


    @Override
    protected void setupViews() {
    }

    @Override
    protected FundingNavHostViewModel initViewModel() {
        PosMobileApp app = MobileActivity.getApp();

        PosMobileApp posMobileApplication = MobileActivity.getApp();
        ConfigRepo configRepo = posMobileApplication.getConfigRepo();

        FundingNavHostViewModel.Factory factory = new FundingNavHostViewModel.Factory(app, configRepo);

        // A ViewModelProvider scoped to this activity returns the existing instance when the
        // activity is recreated, so the factory runs only when none exists yet.
        ViewModel viewModel = new ViewModelProvider(this, factory).get(FundingNavHostViewModel.class);
        return (FundingNavHostViewModel) viewModel;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.funding_nav_host_activity;
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();

        // Up finishes the activity rather than popping a fragment, so it leaves the whole funding
        // flow from any screen. The callbacks return `Unit` because they implement Kotlin's
        // `Function0`.
        MobileNavigationBar mNavigationBar = this.mNavigationBar;

        // Show the back button
        MobileNavigationBar_extKt.setupAndShowUpNavigationButton(mNavigationBar, new Function0() {
            @Override
            public final Object invoke() {
                finishHost();
                return Unit.INSTANCE;
            }

            public final void finishHost() {
                FundingNavHostActivity.this.finish();
            }
        });

        // The tablet flag was read from ConfigRepo when the view model was created, so this choice
        // stays fixed for that view model.
        if (getViewModel().isTablet()) {
            // Show the lock screen button
            MobileNavigationBar_extKt.setupAndShowActionExtendedButton(
                    mNavigationBar,
                    ContextCompat.getDrawable(this, R.drawable.ic_lock),
                    getString(R.string.lock_screen),
                    new Function0() {
                        @Override
                        public final Object invoke() {
                            lockScreenAction();
                            return Unit.INSTANCE;
                        }

                        public final void lockScreenAction() {
                            FundingNavHostActivity.this.lockScreen();
                        }
                    });
        }
    }

    @Override
    protected void setupNavigationGraph() {
        Fragment navHostFragment = getSupportFragmentManager()
                .findFragmentById(R.id.funding_nav_host_fragment_container_view);
        // The NavController stays null when the container fragment is not found, and then no graph
        // is set.
        NavController navController = null;
        if (navHostFragment != null) {
            navController = FragmentKt.findNavController(navHostFragment);
        }
        if (navController != null) {
            Intent intent = getIntent();
            // `setGraph` with a Bundle passes these extras to the start destination as its
            // arguments, so the keys written by `startIntent` must match what that destination
            // requires.
            navController.setGraph(R.navigation.funding_nav_graph, intent.getExtras());
        }
    }

}
