/*
 * Exposes tablet and PIN lock-screen settings from ConfigRepo to the funding host activity. Its
 * Factory lets ViewModelProvider construct it with that repository.
 */
package com.selbetia.posmobile.ui.flow.funding;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;

public final class FundingNavHostViewModel extends BaseViewModel {

    public static final class Factory extends BaseViewModelFactory {
        private final ConfigRepo configRepo;

        public Factory(Application app, ConfigRepo configRepo) {
            super(app);
            this.configRepo = configRepo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Rejects any requested class that this view model cannot be assigned to, so asking
            // for another view model type throws instead of returning a mismatched instance.
            if (!modelClass.isAssignableFrom(FundingNavHostViewModel.class)) {
                throw new IllegalArgumentException(getExceptionMessage(modelClass));
            } else {
                return (T) new FundingNavHostViewModel(getApplication(), this.configRepo);
            }
        }
    }

    private final ConfigRepo configRepo;
    private final boolean isTablet;

    public FundingNavHostViewModel(Application app, ConfigRepo configRepo) {
        super(app);
        this.configRepo = configRepo;
        // Read once here, so `isTablet` keeps this value for the view model's lifetime, while
        // `isPinLockScreenEnabled` queries ConfigRepo on every call.
        this.isTablet = configRepo.isTablet();
    }


    public final boolean isTablet() {
        return this.isTablet;
    }

    public final boolean isPinLockScreenEnabled() {
        return this.configRepo.isScreenLockPinEnabled();
    }


}
