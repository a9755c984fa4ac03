/*
 * Holds the repositories needed to finish device activation and performs that final step.
 * setActivationComplete sets the hardware-selection and onboarding flags in AppRunMode and logs a
 * successful login. It then pushes account, location, register and audit-source values into
 * AuditLog's runtime info. The nested Factory keeps the same four repositories so that
 * ViewModelProvider can build the view model with constructor arguments, and Companion exposes the
 * class tag.
 */
package com.selbetia.posmobile.ui.flow.activation.system;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import audit.upload.AuditLog;

import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;

public final class SystemSetupViewModel extends BaseViewModel {
    public static final Companion Companion = new Companion();
    /**
     * The fully qualified class name. It serves as the source tag for the login audit event and is
     * what Companion.getTAG returns.
     */
    private static final String TAG = SystemSetupViewModel.class.getName();

    /**
     * These repositories are read only in setActivationComplete, and nothing here writes to them.
     */
    private final AccountRepo accountRepo;
    private final LocationRepo locationRepo;
    private final RegisterRepo registerRepo;
    private final ConfigRepo configRepo;


    public SystemSetupViewModel(Application application,
                               AccountRepo accountRepo,
                               LocationRepo locationRepo,
                               RegisterRepo registerRepo,
                               ConfigRepo configRepo
    ) {
        super(application);

        this.accountRepo = accountRepo;
        this.locationRepo = locationRepo;
        this.registerRepo = registerRepo;
        this.configRepo = configRepo;
    }


    public final void setActivationComplete() {

        // Mark all onboarding steps as completed
        AppRunMode.setHardwareSelectionCompleted(true);
        AppRunMode.setOnboardingCompleted(true);

        // Update audit log runtime info post activation completed
        AuditEventLogger.logSuccessfulLogin(TAG);
        // Values are read from the repositories at call time, so they reflect whichever account,
        // active location and register are current when activation finishes.
        AuditLog.updateRuntimeInfo(
                accountRepo.getAgencyId(),
                accountRepo.getAccountId(),
                accountRepo.getAccountName(),
                accountRepo.getOrganizationId(),
                locationRepo.getActiveLocationId(),
                locationRepo.getActiveLocationName(),
                registerRepo.getRegisterId(),
                configRepo.getAuditSource()
        );
    }

    public final static class Factory extends BaseViewModelFactory {
        private final AccountRepo accountRepo;
        private final LocationRepo locationRepo;
        private final RegisterRepo registerRepo;
        private final ConfigRepo configRepo;


        public Factory(Application application,
                       AccountRepo accountRepo,
                       LocationRepo locationRepo,
                       RegisterRepo registerRepo,
                       ConfigRepo configRepo
        ) {
            // The application is handed to the base factory and returned later by getApplication
            // in create.
            super(application);

            this.accountRepo = accountRepo;
            this.locationRepo = locationRepo;
            this.registerRepo = registerRepo;
            this.configRepo = configRepo;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // isAssignableFrom accepts SystemSetupViewModel or any supertype of it, such as
            // ViewModel itself. Any other class falls through to the exception.
            if (modelClass.isAssignableFrom(SystemSetupViewModel.class)) {
                return (T) new SystemSetupViewModel(
                        getApplication(),
                        accountRepo,
                        locationRepo,
                        registerRepo,
                        configRepo
                );
            }
            throw new IllegalArgumentException(getExceptionMessage(modelClass));
        }
    }

    public final static class Companion {
        /**
         * Private, so the single static Companion instance is the only one.
         */
        private Companion() {
        }

        public final String getTAG() {
            return SystemSetupViewModel.TAG;
        }
    }
}
