/*
 * Supplies the view model for the history host activity. It adds nothing of its own to the web
 * view model it extends and only forwards the application and the user, config and location
 * repositories. The nested factory keeps those repositories and passes them to each new instance
 * it creates.
 */
package com.selbetia.posmobile.ui.flow.history;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.ui.web.MobileWebViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.vitalpos.posmobile.R;

/**
 * View model used by {@link HistoryNavHostActivity}.
 */
public final class HistoryNavHostViewModel extends MobileWebViewModel {

    public HistoryNavHostViewModel(final Application app,
                            final UserRepo userRepo,
                            final ConfigRepo configRepo,
                            final LocationRepo locationRepo) {
        super(app, userRepo, configRepo, locationRepo);
    }

    public static final class Factory extends BaseViewModelFactory {

        private final UserRepo userRepo;
        private final ConfigRepo configRepo;
        private final LocationRepo locationRepo;

        public Factory(final Application application,
                final UserRepo userRepo,
                final ConfigRepo configRepo,
                final LocationRepo locationRepo) {

            super(application);

            this.userRepo = userRepo;
            this.configRepo = configRepo;
            this.locationRepo = locationRepo;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
            // isAssignableFrom accepts HistoryNavHostViewModel or any supertype of it. Any other
            // class, such as an unrelated view model, gets an IllegalArgumentException whose
            // message names the requested class.
            if (!modelClass.isAssignableFrom(HistoryNavHostViewModel.class)) {
                throw new IllegalArgumentException(
                        getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName())
                );
            }

            // The unchecked cast holds because the check above proves T is a supertype of the
            // created class.
            return (T) new HistoryNavHostViewModel(getApplication(), userRepo, configRepo, locationRepo);
        }
    }
}
