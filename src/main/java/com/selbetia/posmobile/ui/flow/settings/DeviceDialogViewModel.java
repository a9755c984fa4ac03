/*
 * Gives a device dialog read-only details of the active location and the register terminal. Each
 * getter asks its repository on every call, so no value is cached here. The nested Factory keeps
 * both repositories so the view model provider can build the model with them.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;

public final class DeviceDialogViewModel extends BaseViewModel {

    private final LocationRepo locationRepo;
    private final ConfigRepo configRepo;

    public DeviceDialogViewModel(Application app, LocationRepo locationRepo, ConfigRepo configRepo) {
        super(app);

        this.locationRepo = locationRepo;
        this.configRepo = configRepo;
    }

    public final int getLocationId() {
        return locationRepo.getActiveLocationId();
    }

    public final String getLocationName() {
        return locationRepo.getActiveLocationName();
    }

    /**
     * Read from the config repository, unlike the two location values above.
     */
    public final String getRegisterTerminalId() {
        return configRepo.getRegisterTerminalId();
    }

    public static final class Factory extends BaseViewModelFactory {

        private final LocationRepo locationRepo;
        private final ConfigRepo configRepo;

        public Factory(Application application, LocationRepo locationRepo, ConfigRepo configRepo) {
            super(application);

            this.locationRepo = locationRepo;
            this.configRepo = configRepo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Matches DeviceDialogViewModel or any of its supertypes. Any other class falls
            // through to an IllegalArgumentException whose message comes from the inherited
            // getExceptionMessage.
            if (modelClass.isAssignableFrom(DeviceDialogViewModel.class)) {
                //noinspection unchecked
                return (T) new DeviceDialogViewModel(getApplication(), locationRepo, configRepo);
            }

            throw new IllegalArgumentException(getExceptionMessage(modelClass));
        }
    }
}
