/*
 * Click listener for features blocked in training mode. A valid click in training mode shows the
 * disabled-feature toast instead of calling allowButtonClick, unless the screen was reached from
 * login.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.view.View;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;

public abstract class  MobileTrainingOnClickListener extends MobileOnClickListener {
    private static final String TAG = MobileTrainingOnClickListener.class.getName();

    private boolean mNavigatedfromLogin = false;

    public MobileTrainingOnClickListener(boolean navigatedFromLogin) {
        mNavigatedfromLogin = navigatedFromLogin;
    }

    /**
     * With this constructor the login flag stays false, so clicks are always blocked while
     * training mode is on.
     */
    public MobileTrainingOnClickListener() {}

    private void showFunctionalityDisabledToast() {
        PosMobileApp.showTrainingModeDisabledToast();
    }

    @Override
    public void onClick(View v) {
        if (isClickValid()) {
            if (AppRunMode.isTraining() && !mNavigatedfromLogin) {
                showFunctionalityDisabledToast();
            } else {
                allowButtonClick(v);
            }
        } else {
            AppLogger.logError(TAG, "Invalid Click on view [%s]", v.getId());
        }
    }
}
