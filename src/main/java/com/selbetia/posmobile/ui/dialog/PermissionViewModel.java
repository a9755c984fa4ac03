/*
 * View model that exposes whether the screen-lock PIN is enabled, read once from ConfigRepo when
 * it is built. Its nested Factory supplies the Application and ConfigRepo that ViewModelProvider
 * cannot pass in itself.
 */
package com.selbetia.posmobile.ui.dialog;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;

public final class PermissionViewModel extends BaseViewModel {

    public PermissionViewModel(final Application app, final ConfigRepo configRepo) {
        super(app);

        // The setting is captured once here; later changes in ConfigRepo are not seen by an
        // existing instance.
        this.isScreenLockPinEnabled = configRepo.isScreenLockPinEnabled();
    }

    private final boolean isScreenLockPinEnabled;

    public final boolean isScreenLockPinEnabled() {
        return isScreenLockPinEnabled;
    }

    public static final class Factory extends BaseViewModelFactory {

        public Factory(final Application app, final ConfigRepo configRepo) {
            super(app);

            this.configRepo = configRepo;
        }

        private final ConfigRepo configRepo;

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // The check is reversed from the usual pattern: it accepts any class
            // PermissionViewModel can be assigned to. For example, create(ViewModel.class) passes,
            // while an unrelated view model class throws with the base factory's message.
            if (!modelClass.isAssignableFrom(PermissionViewModel.class)) {
                throw new IllegalArgumentException(getExceptionMessage(modelClass));
            }
            // A new instance is built for each call, using the application from the base factory
            // and the repo given to this factory.
            return (T) new PermissionViewModel(getApplication(), configRepo);
        }
    }
}
