/*
 * Drives sign-in and password change on the expired-password screen. It starts repository calls
 * and turns their Resource results into one-shot LoginEventType events. Results reach the screen
 * through a single MediatorLiveData that holds a small holder object, and the screen reads the
 * event from that holder. getExpiredPasswordViewHolder creates that LiveData lazily; authenticate
 * and updateExpiredPassword attach repository LiveData to it as sources. Both paths map errors the
 * same way: a PASSWORD_EXPIRED code gives PASSWORD_EXPIRED, any other code gives FAILED, and
 * without a code the status selects CONNECTION_ERROR or FAILED.
 */
package com.selbetia.posmobile.ui.flow.login;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import errors.ErrorCode;

public class ExpiredPasswordViewModel extends BaseViewModel {
    private static final String TAG = ExpiredPasswordViewModel.class.getName();
    private final AccountRepo mAccountRepo;
    private final UserRepo mUserRepo;
    private final ConfigRepo mConfigRepo;
    private final LocationRepo mLocationRepo;
    /**
     * Created lazily by getExpiredPasswordViewHolder or observeAuthenticatedUser, and null until
     * one of them runs.
     */
    private MediatorLiveData<ExpiredPasswordViewHolder> mExpiredPasswordViewHolder;

    public ExpiredPasswordViewModel(Application application,
                                    AccountRepo accountRepo,
                                    UserRepo userRepo,
                                    ConfigRepo configRepo,
                                    LocationRepo locationRepo) {
        super(application);
        mAccountRepo = accountRepo;
        mUserRepo = userRepo;
        mConfigRepo = configRepo;
        mLocationRepo = locationRepo;
    }

    /**
     * Returns the current holder, or a fresh empty one when the LiveData has no value yet, without
     * storing that fresh holder back; the LiveData itself must already exist.
     */
    private ExpiredPasswordViewHolder getViewHolderValue() {
        ExpiredPasswordViewHolder viewHolder = mExpiredPasswordViewHolder.getValue();
        if (viewHolder == null) {
            viewHolder = new ExpiredPasswordViewHolder();
        }
        return viewHolder;
    }

    /**
     * Seeds the LiveData with an empty holder, so an observer first receives a non-null holder
     * with no event.
     */
    private void initializeExpiredPasswordViewHolder() {
        AppLogger.logInfo(TAG, "initializeExpiredPasswordViewHolder() called");
        mExpiredPasswordViewHolder = new MediatorLiveData<>();
        ExpiredPasswordViewHolder viewHolder = new ExpiredPasswordViewHolder();
        mExpiredPasswordViewHolder.setValue(viewHolder);
    }

    /**
     * Starts authentication with the setup-completed flag, the active location and this device's
     * identifiers, then subscribes to the result; the password is passed on but left out of the
     * log line.
     */
    void authenticate(int accountId, String username, String password) {
        AppLogger.logInfo(TAG, "authenticate() called with accountId = [%s], username = [%s]", accountId, username);
        mUserRepo.authenticateUser(AppRunMode.isInitialSetupCompleted(),
                accountId,
                mLocationRepo.getActiveLocationId(),
                username,
                password,
                PosMobileApp.getInstance().getDeviceIdentifier(),
                PosMobileApp.getInstance().getInstallId());
        // Results arrive only through the repository's authenticated-user LiveData, which this
        // call attaches as a source.
        observeAuthenticatedUser();
    }

    LiveData<ExpiredPasswordViewHolder> getExpiredPasswordViewHolder() {
        // The first caller gets a LiveData that already holds an empty holder, and later callers
        // get the same instance.
        if (mExpiredPasswordViewHolder == null) {
            initializeExpiredPasswordViewHolder();
        }
        return mExpiredPasswordViewHolder;
    }

    public LiveData<Resource<Boolean>> isInitialSetupCompleted(){
        return mConfigRepo.isInitialSetupCompleted();
    }

    void observeAuthenticatedUser() {
        // If authenticate runs before getExpiredPasswordViewHolder, the LiveData is created here
        // with no initial value, so the callback below may find no holder and must create one.
        if (mExpiredPasswordViewHolder == null) {
            mExpiredPasswordViewHolder = new MediatorLiveData<>();
        }
        mExpiredPasswordViewHolder.addSource(mUserRepo.getAuthenticatedUser(), userResource -> {
            AppLogger.logInfo("mExpiredPasswordViewHolder", "authenticatedUser changed with userResource = [%s]", userResource);
            ExpiredPasswordViewHolder viewHolder = mExpiredPasswordViewHolder.getValue();
            AppLogger.logInfo("mExpiredPasswordViewHolder", "current viewHolder = [%s]", userResource);
            if (viewHolder == null) {
                viewHolder = new ExpiredPasswordViewHolder();
            }

            // A success with null data leaves the previous event in place, but the holder is still
            // posted.
            if (userResource.status == Resource.ResourceStatus.SUCCESS) {
                if (userResource.data != null) {
                    viewHolder.setEvent(new Event<>(LoginEventType.AUTHENTICATION_SUCCESS));
                }
            } else if (userResource.isError()) {
                // If none of the branches below matches, event stays null and the holder is posted
                // with no event, which clears any earlier one.
                Event<LoginEventType> event = null;
                if (userResource.errorType != null) {
                    // The error code is checked before the status, so an expired password gets its
                    // own event instead of FAILED.
                    if (userResource.errorType == ErrorCode.PASSWORD_EXPIRED) {
                        event = new Event<>(LoginEventType.PASSWORD_EXPIRED, userResource.title, userResource.message);
                    } else {
                        event = new Event<>(LoginEventType.FAILED, userResource.title, userResource.message);
                    }
                } else if (userResource.status == Resource.ResourceStatus.CONNECTION_ERROR) {
                    event = new Event<>(LoginEventType.CONNECTION_ERROR);
                } else if (userResource.status == Resource.ResourceStatus.GENERAL_ERROR) {
                    event = new Event<>(LoginEventType.FAILED, userResource.message);
                }
                viewHolder.setEvent(event);
            } else if (userResource.status == Resource.ResourceStatus.LOADING
                    || userResource.status == Resource.ResourceStatus.PROGRESS_UPDATE) {
                // Loading and progress updates both map to LOADING, with no title or message.
                viewHolder.setEvent(new Event<>(LoginEventType.LOADING));
            }
            // postValue hands the update to the main thread, so observers get it asynchronously
            // and see only the last of several posts made before it runs.
            mExpiredPasswordViewHolder.postValue(viewHolder);
        });
    }

    void updateExpiredPassword(int accountId, String userId, String password, String newPassword) {
        // Starts the password change and attaches its LiveData as another source;
        // getExpiredPasswordViewHolder or authenticate must have run first, because this method
        // uses mExpiredPasswordViewHolder directly.
        LiveData<Resource<User>> findAccountByCodeOrSessionIdSource = mUserRepo.updateAuthenticatedUserPassword(accountId, userId, password, newPassword);
        mExpiredPasswordViewHolder.addSource(findAccountByCodeOrSessionIdSource, voidResource -> {
            ExpiredPasswordViewHolder viewHolder = mExpiredPasswordViewHolder.getValue();
            if (voidResource.status == Resource.ResourceStatus.SUCCESS) {
                // On success, the account becomes the active one before the event is raised, and
                // the source is detached so that its later emissions are ignored.
                mAccountRepo.setActiveAccountId(accountId);
                viewHolder.setEvent(new Event<>(LoginEventType.PASSWORD_RESET_SUCCESS));
                mExpiredPasswordViewHolder.removeSource(findAccountByCodeOrSessionIdSource);
            } else if (voidResource.isError()) {
                Event<LoginEventType> event = null;
                if (voidResource.errorType != null) {
                    if (voidResource.errorType == ErrorCode.PASSWORD_EXPIRED) {
                        event = new Event<>(LoginEventType.PASSWORD_EXPIRED, voidResource.title, voidResource.message);
                    } else {
                        event = new Event<>(LoginEventType.FAILED, voidResource.title, voidResource.message);
                    }
                } else if (voidResource.status == Resource.ResourceStatus.CONNECTION_ERROR) {
                    event = new Event<>(LoginEventType.CONNECTION_ERROR);
                } else if (voidResource.status == Resource.ResourceStatus.GENERAL_ERROR) {
                    event = new Event<>(LoginEventType.FAILED, voidResource.message);
                }
                viewHolder.setEvent(event);
                // Errors also detach the source, so each call reacts to at most one final result,
                // while LOADING emissions keep it attached.
                mExpiredPasswordViewHolder.removeSource(findAccountByCodeOrSessionIdSource);
            } else if (voidResource.status == Resource.ResourceStatus.LOADING) {
                // Unlike the authentication path, LOADING here carries the resource's title and
                // message, and PROGRESS_UPDATE gets no branch.
                viewHolder.setEvent(new Event<>(LoginEventType.LOADING, voidResource.title, voidResource.message));
            }
            mExpiredPasswordViewHolder.postValue(viewHolder);
        });
    }

    /**
     * Mutable carrier for the latest event; the same instance is reused across updates, so setting
     * an event replaces the previous one.
     */
    public static class ExpiredPasswordViewHolder {
        private Event<LoginEventType> mEvent;

        public Event<LoginEventType> getEvent() {
            return mEvent;
        }

        public void setEvent(Event<LoginEventType> event) {
            mEvent = event;
        }
    }

    /**
     * Holds the four repositories so a ViewModelProvider can construct the ViewModel with them.
     */
    public static class Factory extends BaseViewModelFactory {
        private final AccountRepo mAccountRepo;
        private final UserRepo mUserRepo;
        private final ConfigRepo mConfigRepo;
        private final LocationRepo mLocationRepo;

        public Factory(Application application,
                       AccountRepo accountRepo,
                       UserRepo userRepo,
                       ConfigRepo configRepo,
                       LocationRepo locationRepo) {
            super(application);
            mAccountRepo = accountRepo;
            mUserRepo = userRepo;
            mConfigRepo = configRepo;
            mLocationRepo = locationRepo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Accepts any requested class that ExpiredPasswordViewModel can be assigned to, so a
            // request for a supertype also gets this ViewModel; any other class throws
            // IllegalStateException with a localized message naming it.
            if (modelClass.isAssignableFrom(ExpiredPasswordViewModel.class)) {
                return (T) new ExpiredPasswordViewModel(getApplication(), mAccountRepo, mUserRepo, mConfigRepo, mLocationRepo);
            }
            throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
        }
    }
}
