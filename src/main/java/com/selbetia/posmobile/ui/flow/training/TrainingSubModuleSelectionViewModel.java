/*
 * Backs the training selection screen with two answers, both passed straight through to
 * LocationRepo: whether training mode may be entered, and the plural wording of the order types
 * shown in the instruction texts. Nothing is cached, so each call reaches the repo again. The
 * nested Factory holds the application and repo so that ViewModelProvider can build this class,
 * whose constructor needs both.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;

public final class TrainingSubModuleSelectionViewModel extends BaseViewModel {

    /**
     * The only data source; every business method delegates to it.
     */
    private final LocationRepo locationRepo;

    /* ------------------------------------------------------------------------------
     *  Constructor
     * ------------------------------------------------------------------------------*/
    public TrainingSubModuleSelectionViewModel(@NonNull Application app,
                                               @NonNull LocationRepo locationRepo) {
        super(app);

        this.locationRepo = locationRepo;
    }

    /* ------------------------------------------------------------------------------
     *  Business Logic
     * ------------------------------------------------------------------------------*/
    public final boolean isTrainingModeAllowed() {
        return locationRepo.isTrainingModeAllowed();
    }

    public final String getOrderTypeStringPlural() {
        // Passing true asks the repo for the plural form, which the fragment puts into both
        // instruction texts.
        return locationRepo.getOrderTypesStringRepresentation(true);
    }

    /* ------------------------------------------------------------------------------
     *  Factory
     * ------------------------------------------------------------------------------*/
    public static final class Factory extends BaseViewModelFactory {
        private final LocationRepo locationRepo;

        public Factory(@NonNull Application application, @NonNull LocationRepo locationRepo) {
            super(application);

            this.locationRepo = locationRepo;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // True when the requested class is this class or one of its supertypes; any other
            // request throws with the base factory's message.
            if (modelClass.isAssignableFrom(TrainingSubModuleSelectionViewModel.class)) {
                return (T) new TrainingSubModuleSelectionViewModel(getApplication(), locationRepo);
            } else {
                throw new IllegalArgumentException(this.getExceptionMessage(modelClass));
            }
        }
    }
}
