/*
 * Exposes the hardware repository's selected terminal to the offline demo mode screens and
 * forwards terminal pairing checks, defaulting and clearing to it. The constructor asks the
 * repository to populate the selected terminal at once, so the LiveData from currentTerminal comes
 * from a repository already asked to fill it. The nested Factory holds the repository and is how
 * the model receives it.
 */
package com.selbetia.posmobile.ui.flow.offlinedemomode;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.entities.Terminal;
import com.selbetia.posmobile.data.repos.HardwareRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

public final class OfflineDemoModeViewModel extends BaseViewModel {

    private final HardwareRepo hardwareRepo;

    public OfflineDemoModeViewModel(@NonNull Application app, @NonNull HardwareRepo hardwareRepo) {
        super(app);

        this.hardwareRepo = hardwareRepo;
        hardwareRepo.populateSelectedTerminal();
    }

    @NonNull public LiveData<Resource<Terminal>> currentTerminal() {
        return hardwareRepo.getSelectedTerminal();
    }

    public boolean isTerminalPaired() {
        return hardwareRepo.isTerminalPaired();
    }

    public void setDefaultTerminal() {
        hardwareRepo.setDefaultTerminal();
    }

    public void clearSelectedTerminal() {
        hardwareRepo.clearSelectedTerminal();
    }

    public static final class Factory extends BaseViewModelFactory {

        private final HardwareRepo hardwareRepo;

        public Factory(@NonNull Application app, @NonNull HardwareRepo hardwareRepo) {
            super(app);

            this.hardwareRepo = hardwareRepo;
        }

        @SuppressWarnings("unchecked")
        @NonNull @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts OfflineDemoModeViewModel or any of its supertypes, such as
            // BaseViewModel; any other class raises IllegalArgumentException with a localized
            // message naming it.
            if (modelClass.isAssignableFrom(OfflineDemoModeViewModel.class)) {
                return (T) new OfflineDemoModeViewModel(getApplication(), hardwareRepo);
            } else {
                throw new IllegalArgumentException(getApplication().getString(
                        R.string.error_unexpected_view_model_class, modelClass.getName()));
            }
        }
    }
}
