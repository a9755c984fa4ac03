/*
 * Turns the login repository's reset and login flags into start arguments for the username login
 * screen, and lets the host activity reset those flags once they have been read. The Factory hands
 * the repository to new instances.
 */
package com.selbetia.posmobile.ui.flow.login;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.repos.LoginRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.vitalpos.posmobile.R;

public class LoginNavHostViewModel extends BaseViewModel {
    private final LoginRepo mLoginRepo;

    public LoginNavHostViewModel(Application application, LoginRepo loginRepo) {
        super(application);
        mLoginRepo = loginRepo;
    }

    /**
     * True only when none of the reset-app, forced-username-login or login-with-username flags is
     * set; for example, all three false gives true, and any one true gives false.
     */
    private boolean isUserLogOutAction() {
        return !mLoginRepo.isResetApp() && !mLoginRepo.isForceUsernameLogin() && !mLoginRepo.isLoginWithUsername();
    }

    public Bundle buildUsernameLoginFragmentArgs() {
        // The reset alert title and message are the Builder's required constructor values and the
        // flags are set afterwards; build then toBundle yields the Bundle that the host passes to
        // setGraph.
        return new UsernameLoginFragmentArgs.Builder(mLoginRepo.getResetAlertTitle(), mLoginRepo.getResetAlertMessage())
                .setLoginResetApp(mLoginRepo.isResetApp())
                .setForceUsernameLogin(mLoginRepo.isForceUsernameLogin())
                .setLoginWithUsername(mLoginRepo.isLoginWithUsername())
                .setUserLogOut(isUserLogOutAction())
                .setStartDemoMode(mLoginRepo.isStartDemoMode())
                .build()
                .toBundle();
    }

    public void resetLoginFlags() {
        mLoginRepo.resetFlags();
    }

    public static class Factory extends BaseViewModelFactory {
        private final LoginRepo mLoginRepo;

        public Factory(Application application, LoginRepo loginRepo) {
            super(application);
            mLoginRepo = loginRepo;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Supertypes such as ViewModel also pass this check; any unrelated class throws.
            if (modelClass.isAssignableFrom(LoginNavHostViewModel.class)) {
                return (T) new LoginNavHostViewModel(getApplication(), mLoginRepo);
            }
            throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
        }
    }
}
