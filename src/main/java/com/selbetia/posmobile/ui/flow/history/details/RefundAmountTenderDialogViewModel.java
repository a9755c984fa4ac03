/*
 * Answers whether the current location allows cash refunds by asking the LocationRepo it was
 * given; the refund amount dialog uses this to show or hide its cash button. The nested Factory
 * carries the application and repository so that a ViewModelProvider can construct it.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;

public final class RefundAmountTenderDialogViewModel extends BaseViewModel {

    private final LocationRepo locationRepo;

    public RefundAmountTenderDialogViewModel(
            Application application,
            LocationRepo locationRepo
            ) {
        super(application);

        this.locationRepo = locationRepo;
    }

    /**
     * Asks the repository on every call, so each call reflects the repository's current state
     * rather than a cached value.
     */
    public final boolean isCashRefundEnabled() {
        return locationRepo.isCashRefundEnabled();
    }

    public static final class Factory extends BaseViewModelFactory {

        private final LocationRepo locationRepo;

        public Factory(
                Application application,
                LocationRepo locationRepo
        ) {
            super(application);

            this.locationRepo = locationRepo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Accepts any requested class that this view model can be assigned to, so asking for
            // ViewModel.class or BaseViewModel.class also returns this type.
            if (!modelClass.isAssignableFrom(
                    RefundAmountTenderDialogViewModel.class)) {
                throw new IllegalArgumentException("Unknown ViewModel Class");
            } else {
                return (T) new RefundAmountTenderDialogViewModel(
                        this.getApplication(),
                        this.locationRepo
                );
            }
        }
    }
}
