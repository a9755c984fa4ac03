/*
 * Tells the historical payments screen whether cardholder names should be shown. The config
 * repository is read once in the constructor and the inverted flag is cached, so a later config
 * change shows only in a newly built model. The factory passes the repository in.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;

public final class HistoricalPaymentsViewModel extends BaseViewModel {
    private final boolean isCardholderNameDisplayed;

    public HistoricalPaymentsViewModel(@NonNull Application app, @NonNull ConfigRepo configRepo) {
        super(app);
        isCardholderNameDisplayed = !configRepo.isCardHolderNameHidden();
    }

    public final boolean isCardholderNameDisplayed() {
        return isCardholderNameDisplayed;
    }

    public static final class Factory extends BaseViewModelFactory {
        private final ConfigRepo configRepo;

        public Factory(@NonNull Application application, @NonNull ConfigRepo configRepo) {
            super(application);
            this.configRepo = configRepo;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Unlike the list model's factory, this one rejects an unsupported class with
            // IllegalArgumentException.
            if (!modelClass.isAssignableFrom(HistoricalPaymentsViewModel.class)) {
                throw new IllegalArgumentException(getExceptionMessage(modelClass));
            }

            return (T) new HistoricalPaymentsViewModel(this.getApplication(), this.configRepo);
        }
    }
}
