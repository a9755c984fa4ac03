/*
 * Builds the state shown on the username login screen and runs its login, reset and offline demo
 * actions through the repositories it is given. A single UsernameLoginViewHolder instance is
 * shared by several LiveData sources; each source edits it in place and posts it again through one
 * MediatorLiveData. authenticate() hands credentials to UserRepo, and the result comes back only
 * through the authenticated-user source, which turns it into a LoginEventType event. A second
 * mediator carries offline demo refresh progress as RefreshState events. Factory builds the view
 * model with its repositories.
 */
package com.selbetia.posmobile.ui.flow.login;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.HistoryRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.Resource.ResourceStatus;
import com.vitalpos.posmobile.R;

import app.common.RefreshState;
import app.constants.MoneyConstants;
import errors.ErrorCode;
import app.webapi.PosApiClient.Environment;

import java.util.Locale;

/**
 * Holds no login result of its own. Every outcome reaches the screen through the two mediators, so
 * a new state must be written into a holder and posted.
 */
public class UsernameLoginViewModel extends BaseViewModel {

    private final static String TAG = UsernameLoginViewModel.class.getName();

    /**
     * Created lazily by initializeUsernameLoginViewHolder() on the first call to
     * getUsernameLoginViewHolder(). It stays null until then, and reading it directly before that
     * call would fail.
     */
    private MediatorLiveData<UsernameLoginViewHolder> mUsernameViewHolder;
    /**
     * Reused across refreshOfflineDemoData() calls, so each refresh only replaces its event on the
     * same instance.
     */
    private UsernameLoginOfflineDemoDataViewHolder mOfflineDemoDataViewHolder;
    /**
     * Created by whichever of getOfflineDemoDataLiveData() or refreshOfflineDemoData() runs first.
     * Both then share this one mediator, so the call order does not matter.
     */
    private MediatorLiveData<UsernameLoginOfflineDemoDataViewHolder> mOfflineDemoDataLiveData;

    private final CartRepo mCartRepo;
    private final ConfigRepo mConfigRepo;
    private final RegisterRepo mRegisterRepo;
    private final AccountRepo mAccountRepo;
    private final UserRepo mUserRepo;
    private final LocationRepo mLocationRepo;
    private final HistoryRepo mHistoryRepo;

    /**
     * Keeps the repositories for the life of the view model. The order of the parameters differs
     * from Factory's constructor, so Factory.create() passes them in this order.
     */
    public UsernameLoginViewModel(Application application, CartRepo cartRepo, RegisterRepo registerRepo, AccountRepo accountRepo,
                                  UserRepo userRepo, ConfigRepo configRepo,
                                  LocationRepo locationRepo, HistoryRepo historyRepo) {
        super(application);
        this.mCartRepo = cartRepo;
        this.mRegisterRepo = registerRepo;
        this.mAccountRepo = accountRepo;
        this.mUserRepo = userRepo;
        this.mConfigRepo = configRepo;
        this.mLocationRepo = locationRepo;
        this.mHistoryRepo = historyRepo;
    }

    /**
     * Goes through getUsernameLoginViewHolder(), so a first call here also attaches all the
     * sources. When the mediator has no value yet, it returns a new holder that is not stored
     * until some caller posts it.
     */
    private UsernameLoginViewHolder getViewHolderValue() {
        UsernameLoginViewHolder viewHolder = getUsernameLoginViewHolder().getValue();
        if (viewHolder == null) {
            viewHolder = new UsernameLoginViewHolder();
        }
        return viewHolder;
    }

    /**
     * Attaches five sources that all change the same holder returned by getViewHolderValue(). The
     * last source to fire decides which fields observers see in the next posted value.
     */
    private void initializeUsernameLoginViewHolder() {

        AppLogger.logInfo(TAG, "initializeUsernameLoginViewHolder() called");

        mUsernameViewHolder = new MediatorLiveData<>();
        final UsernameLoginViewHolder viewHolder = new UsernameLoginViewHolder();
        // Turns the server configuration into three things: whether server selection is allowed,
        // the environment label, and the build info.
        mUsernameViewHolder.addSource(mConfigRepo.getCurrentServerConfiguration(), environmentResource -> {
            AppLogger.logInfo(TAG, "getCurrentServerConfiguration.onChanged() called with userResource = [%s]", environmentResource);
            // The configuration, last-user and authenticated-user sources skip updates while
            // nothing observes the mediator. The account-id and setup sources still apply theirs.
            if (!mUsernameViewHolder.hasActiveObservers()) {
                return;
            }

            final UsernameLoginViewHolder viewHolderValue = getViewHolderValue();
            if (environmentResource.status == ResourceStatus.SUCCESS) {
                Environment environment = environmentResource.data;
                // Server choice appears only in a debug build that is not running in Production
                // mode. Otherwise the selector is disabled and the label is cleared to null.
                if (mConfigRepo.isDebugEnabled() && mConfigRepo.getRunMode() != MoneyConstants.Environment.Production) {
                    viewHolderValue.setServerSelectionEnabled(true);
                    // For either custom environment the label shows the base URL, because the enum
                    // name alone would not say which server. For other environments the label
                    // shows the name.
                    if (environment == Environment.CustomPreset || environment == Environment.Custom) {
                        viewHolderValue.setEnvironmentInfo(String.format(getString(R.string.environment_info), environment.getBaseUrl()));
                    } else {
                        viewHolderValue.setEnvironmentInfo(String.format(getString(R.string.environment_info), environment.name()));
                    }
                } else {
                    viewHolderValue.setServerSelectionEnabled(false);
                    viewHolderValue.setEnvironmentInfo(null);
                }
                // Fixed to Locale.US so the version code is formatted the same on every device.
                // The text is the version name, then the code in parentheses, then the revision
                // after a slash.
                viewHolderValue.mBuildInfo = String.format(Locale.US, "App Version %1$s (%2$d) / %3$s",
                        mConfigRepo.getVersionName(), mConfigRepo.getVersionCode(), mConfigRepo.getGitRevision());

            } else {
                // On failure the build and environment fields keep their earlier values. Only a
                // FAILED event carrying the resource message is set.
                viewHolderValue.mEvent = new Event<>(LoginEventType.FAILED, environmentResource.message);
            }

            // postValue is used instead of setValue, so the update is delivered on the main thread
            // whichever thread runs this callback.
            mUsernameViewHolder.postValue(viewHolderValue);
        });

        // Works out the account id to show and whether the user must enter one. An error clears
        // the id and makes entry required.
        mUsernameViewHolder.addSource(mAccountRepo.getActiveAccountId(), data -> {
            AppLogger.logInfo(TAG, "getActiveAccountId.onChanged() called with userResource = [%s]", data);
            final UsernameLoginViewHolder viewHolderValue = getViewHolderValue();
            Integer activeAccountIdData = data.data;
            if (data.status == ResourceStatus.SUCCESS) {
                // Both null and -1 mean that no account is stored.
                if (activeAccountIdData == null || activeAccountIdData == -1) {
                    viewHolderValue.setAccountIdRequired(true);
                    // In a non-Production debug build, a debug account id other than -1 is filled
                    // in. The field stays required, so a stored null with a debug id of 42 shows
                    // 42 with the account field still required.
                    if (mConfigRepo.isDebugEnabled() && mConfigRepo.getRunMode() != MoneyConstants.Environment.Production) {
                        int debugAccountId = mConfigRepo.getDebugAccountId();
                        if (debugAccountId != -1) {
                            activeAccountIdData = debugAccountId;
                        }
                    }
                } else {
                    viewHolderValue.setAccountIdRequired(false);
                }
                // On SUCCESS this runs even when the value is still null or -1 because no debug id
                // applied. The holder then carries that value as it is.
                viewHolderValue.setActiveAccountId(activeAccountIdData);
            } else if (data.isError()) {
                viewHolderValue.setActiveAccountId(null);
                viewHolderValue.setAccountIdRequired(true);
            }

            mUsernameViewHolder.postValue(viewHolderValue);
        });

        // PIN login is shown only when the configuration allows it and the initial setup is
        // reported complete. Any other combination turns it off.
        mUsernameViewHolder.addSource(mConfigRepo.isInitialSetupCompleted(), data -> {
            AppLogger.logInfo(TAG, "isInitialSetupCompleted.onChanged() called with userResource = [%s]", data);
            final UsernameLoginViewHolder viewHolderValue = getViewHolderValue();
            // isPinLoginEnabled() is checked first. data.data is only read when PIN login is
            // enabled, and a null value counts as false.
            if (mConfigRepo.isPinLoginEnabled() && Boolean.TRUE.equals(data.data)) {
                viewHolderValue.setPinLoginEnabled(true);
            } else {
                viewHolderValue.setPinLoginEnabled(false);
            }
            mUsernameViewHolder.postValue(viewHolderValue);
        });

        // Fills the username field from the last active user. A null user clears it, and a status
        // other than SUCCESS leaves the field unchanged but posts again anyway.
        mUsernameViewHolder.addSource(mUserRepo.getLastActiveUser(), userResource -> {
            if (!mUsernameViewHolder.hasActiveObservers()) {
                return;
            }
            AppLogger.logInfo(TAG, "getLastActiveUser().onChanged() called with userResource = [%s]", userResource);
            final UsernameLoginViewHolder viewHolderValue = getViewHolderValue();
            // Only SUCCESS changes the username. Loading or error states re-post the holder with
            // its current value.
            if (userResource.status == ResourceStatus.SUCCESS) {
                User lastActiveUser = userResource.data;
                if (lastActiveUser != null) {
                    viewHolderValue.setLastActiveUsername(lastActiveUser.getUsername());
                } else {
                    viewHolderValue.setLastActiveUsername(null);
                }
            }
            mUsernameViewHolder.postValue(viewHolderValue);
        });
        // Maps each UserRepo authentication state to a LoginEventType event. This is where the
        // outcome of authenticate() becomes visible to the screen.
        mUsernameViewHolder.addSource(mUserRepo.getAuthenticatedUser(), userResource -> {
            if (!mUsernameViewHolder.hasActiveObservers()) {
                return;
            }
            AppLogger.logInfo(TAG, "getAuthenticatedUser.onChanged() called with userResource = [%s]", userResource);
            final UsernameLoginViewHolder viewHolderValue = getViewHolderValue();
            if (userResource.status == ResourceStatus.SUCCESS) {
                if (userResource.data != null) {
                    // The account id stored by authenticate() is saved as the active account only
                    // once authentication succeeds, so a failed login does not replace the stored
                    // account.
                    if (viewHolderValue.getActiveAccountId() != null) {
                        mAccountRepo.setActiveAccountId(viewHolderValue.getActiveAccountId());
                    }
                    viewHolderValue.setAccountIdRequired(false);
                    viewHolderValue.setLastActiveUsername(userResource.data.getUsername());
                    viewHolderValue.setEvent(new Event<>(LoginEventType.AUTHENTICATION_SUCCESS));
                } else {
                    // With no authenticated user, a non-Production debug build prefills the debug
                    // username and password. Any other build clears both fields.
                    if (mConfigRepo.isDebugEnabled() && mConfigRepo.getRunMode() != MoneyConstants.Environment.Production) {
                        viewHolderValue.setLastActiveUsername(mConfigRepo.getDebugUserName());
                        viewHolderValue.setPassword(mConfigRepo.getDebugPassword());
                    } else {
                        viewHolderValue.setLastActiveUsername(null);
                        viewHolderValue.setPassword(null);
                    }
                }
            } else if (userResource.status == ResourceStatus.API_ERROR) {
                // Only PASSWORD_EXPIRED gets its own event. Every other error code becomes FAILED
                // with the API title and message.
                if (userResource.errorType != null) {
                    if (userResource.errorType == ErrorCode.PASSWORD_EXPIRED) {
                        viewHolderValue.setEvent(new Event<>(LoginEventType.PASSWORD_EXPIRED, userResource.title, userResource.message));
                    } else {
                        viewHolderValue.setEvent(new Event<>(LoginEventType.FAILED, userResource.title, userResource.message));
                    }
                } else {
                    // An API error with no error code clears the event, so no dialog is raised for
                    // it.
                    viewHolderValue.setEvent(null);
                }
            } else if (userResource.status == ResourceStatus.CONNECTION_ERROR) {
                viewHolderValue.setEvent(new Event<>(LoginEventType.CONNECTION_ERROR));
            } else if (userResource.status == ResourceStatus.GENERAL_ERROR) {
                viewHolderValue.setEvent(new Event<>(LoginEventType.FAILED, userResource.message));
            } else if (userResource.status == ResourceStatus.LOADING ||
                    userResource.status == ResourceStatus.PROGRESS_UPDATE) {
                // PROGRESS_UPDATE is shown the same way as LOADING.
                viewHolderValue.setEvent(new Event<>(LoginEventType.LOADING));
            }

            mUsernameViewHolder.postValue(viewHolderValue);
        });
        // Sets the initial empty holder synchronously. If the mediator has active observers, any
        // source callback during addSource has already posted a value, and this replaces it with
        // the holder created before the sources were attached.
        mUsernameViewHolder.setValue(viewHolder);
    }

    /**
     * Stores the entered values in the current holder without posting them. They are published the
     * next time a source posts, for example on the authenticated-user update that follows.
     */
    void authenticate(final int selectedAccountId, final String username, final String password) {
        AppLogger.logInfo(TAG, "authenticate() called with accountId = [%s], username = [%s]", selectedAccountId, username);
        final UsernameLoginViewHolder viewHolderValue = getViewHolderValue();
        viewHolderValue.setPassword(password);
        viewHolderValue.setLastActiveUsername(username);
        viewHolderValue.setActiveAccountId(selectedAccountId);
        // Returns nothing. The login result can reach the view only if UserRepo reports it through
        // getAuthenticatedUser(), which the mediator observes.
        mUserRepo.authenticateUser(AppRunMode.isInitialSetupCompleted(),
                selectedAccountId, mLocationRepo.getActiveLocationId(),
                username, password,
                PosMobileApp.getInstance().getDeviceIdentifier(),
                PosMobileApp.getInstance().getInstallId());
    }

    /**
     * Deletes the active cart first, then clears the configuration tables.
     */
    void clearDatabases() {
        mCartRepo.deleteActiveCartFromDb();
        mConfigRepo.clearAllTables();
    }

    /**
     * Returns the same mediator that refreshOfflineDemoData() writes to, so observers may
     * subscribe before or after a refresh starts.
     */
    public LiveData<UsernameLoginOfflineDemoDataViewHolder> getOfflineDemoDataLiveData() {
        if (mOfflineDemoDataLiveData == null) {
            mOfflineDemoDataLiveData = new MediatorLiveData<>();
        }
        return mOfflineDemoDataLiveData;
    }

    /**
     * Initializes lazily, so the sources are attached only once, on the first request from either
     * the screen or getViewHolderValue().
     */
    LiveData<UsernameLoginViewHolder> getUsernameLoginViewHolder() {
        if (mUsernameViewHolder == null) {
            initializeUsernameLoginViewHolder();
        }
        return mUsernameViewHolder;
    }

    /**
     * Switches only the runtime mode through AppRunMode. Loading demo data is done separately by
     * refreshOfflineDemoData().
     */
    public void initializeOfflineDemoMode() {
        AppRunMode.setRunTimeMode(AppRunMode.RunMode.DEMO_OFFLINE);
    }

    LiveData<Resource<Boolean>> isInitialSetupCompleted() {
        return mConfigRepo.isInitialSetupCompleted();
    }

    boolean isNetWorkConnected() {
        return mConfigRepo.isNetworkConnected();
    }

    boolean isOfflineDemoModeEnabled() {
        return mConfigRepo.isOfflineDemoModeEnabled();
    }

    boolean isPinLoginEnabled() {
        return mConfigRepo.isPinLoginEnabled();
    }

    boolean isTablet() {
        return mConfigRepo.isTablet();
    }

    /**
     * A forced logout marks the current holder in place without posting, so observers see the flag
     * with the next posted update.
     */
    void logOut(boolean forcedLogout) {
        if (forcedLogout) {
            getViewHolderValue().setUserForcedLogOut(true);
        }
        mUserRepo.logOut();
    }

    /**
     * Can run before any observer subscribes, because it creates the holder and the mediator when
     * they are missing.
     */
    public void refreshOfflineDemoData() {
        if (mOfflineDemoDataViewHolder == null) {
            mOfflineDemoDataViewHolder = new UsernameLoginOfflineDemoDataViewHolder();
        }
        if (mOfflineDemoDataLiveData == null) {
            mOfflineDemoDataLiveData = new MediatorLiveData<>();
        }

        // Each call attaches a new source. It is detached after SUCCESS or any error. LOADING
        // keeps it attached so later updates still arrive.
        LiveData<Resource<Boolean>> resourceLiveData = mConfigRepo.refreshOfflineDemoModeConfigData();
        mOfflineDemoDataLiveData.addSource(resourceLiveData, resource -> {
            // The switch has no default case. Statuses not listed, such as PROGRESS_UPDATE, cause
            // no update and leave the source attached.
            switch (resource.status) {
                case SUCCESS:
                    mOfflineDemoDataViewHolder.mEvent = new Event<>(RefreshState.REFRESH_COMPLETE);
                    mOfflineDemoDataLiveData.postValue(mOfflineDemoDataViewHolder);
                    mOfflineDemoDataLiveData.removeSource(resourceLiveData);
                    break;
                case LOADING:
                    mOfflineDemoDataViewHolder.mEvent = new Event<>(RefreshState.LOADING);
                    mOfflineDemoDataLiveData.postValue(mOfflineDemoDataViewHolder);
                    break;
                case GENERAL_ERROR:
                case CONNECTION_ERROR:
                case API_ERROR:
                    mOfflineDemoDataViewHolder.mEvent = new Event<>(RefreshState.ERROR);
                    mOfflineDemoDataLiveData.postValue(mOfflineDemoDataViewHolder);
                    mOfflineDemoDataLiveData.removeSource(resourceLiveData);
                    break;
            }
        });
    }

    /**
     * Logs the user out first, then clears the cart and configuration tables, the active account,
     * register and location, the configuration state, and the stored transactions.
     */
    void resetApp() {
        mUserRepo.logOut();
        clearDatabases();
        mAccountRepo.clearActiveAccount();
        mRegisterRepo.clearActiveRegister();
        mLocationRepo.clearActiveLocation();
        mConfigRepo.resetApp();
        mHistoryRepo.clearTransactions();
    }

    /**
     * Saves the new environment and custom base URL first, and then runs the full resetApp().
     */
    void setServiceEndpoint(Environment environment, String customBaseUrl) {
        mConfigRepo.setCurrentServerConfiguration(environment, customBaseUrl);
        resetApp();
    }

    /**
     * Carries only the latest RefreshState event of an offline demo data refresh.
     */
    public static class UsernameLoginOfflineDemoDataViewHolder {
        private Event<RefreshState> mEvent;

        public Event<RefreshState> getEvent() {
            return mEvent;
        }

        public void setEvent(Event<RefreshState> mEvent) {
            this.mEvent = mEvent;
        }
    }

    /**
     * Mutable state for the login screen. The view model edits one instance from several LiveData
     * callbacks and posts it again, so a change to any field is seen with the next posted value.
     */
    public static class UsernameLoginViewHolder {
        private Integer mActiveAccountId;
        private String mLastActiveUsername;
        private boolean mPinLoginEnabled;
        private boolean mServerSelectionEnabled;
        private String mPassword;
        private String mBuildInfo;
        private String mEnvironmentInfo;
        private boolean mAccountIdRequired;
        private boolean mUserForcedLogOut;
        /**
         * Set by the authentication and configuration callbacks. Null means no event is pending,
         * for example after an API error that has no error code.
         */
        private Event<LoginEventType> mEvent;

        Integer getActiveAccountId() {
            return mActiveAccountId;
        }

        String getBuildInfo() {
            return mBuildInfo;
        }

        String getEnvironmentInfo() {
            return mEnvironmentInfo;
        }

        public Event<LoginEventType> getEvent() {
            return mEvent;
        }

        String getLastActiveUsername() {
            return mLastActiveUsername;
        }

        public String getPassword() {
            return mPassword;
        }

        boolean isAccountIdRequired() {
            return mAccountIdRequired;
        }

        boolean isPinLoginEnabled() {
            return mPinLoginEnabled;
        }

        boolean isServerSelectionEnabled() {
            return mServerSelectionEnabled;
        }

        public boolean isUserForcedLogOut() {
            return mUserForcedLogOut;
        }

        void setAccountIdRequired(boolean accountIdRequired) {
            mAccountIdRequired = accountIdRequired;
        }

        void setActiveAccountId(Integer activeAccountId) {
            mActiveAccountId = activeAccountId;
        }

        void setBuildInfo(String buildInfo) {
            this.mBuildInfo = buildInfo;
        }

        void setEnvironmentInfo(String environmentInfo) {
            mEnvironmentInfo = environmentInfo;
        }

        void setEvent(Event<LoginEventType> event) {
            mEvent = event;
        }

        void setLastActiveUsername(String lastActiveUsername) {
            mLastActiveUsername = lastActiveUsername;
        }

        void setPassword(String mPassword) {
            this.mPassword = mPassword;
        }

        void setPinLoginEnabled(boolean pinLoginEnabled) {
            mPinLoginEnabled = pinLoginEnabled;
        }

        void setServerSelectionEnabled(boolean serverSelectionEnabled) {
            mServerSelectionEnabled = serverSelectionEnabled;
        }

        public void setUserForcedLogOut(boolean userForcedLogOut) {
            mUserForcedLogOut = userForcedLogOut;
        }

        @Override
        public String toString() {
            return "UsernameLoginViewHolder{" +
                    "\nmActiveAccountId=" + mActiveAccountId + "'" +
                    ",\n mLastActiveUsername='" + mLastActiveUsername + "'" +
                    ",\n mPassword='" + mPassword + "'" +
                    ",\n mBuildInfo='" + mBuildInfo + "'" +
                    ",\n mEnvironmentInfo='" + mEnvironmentInfo + "'" +
                    ",\n mPinLoginEnabled=" + mPinLoginEnabled + "'" +
                    ",\n mServerSelectionEnabled=" + mServerSelectionEnabled + "'" +
                    ",\n mAccountIdRequired=" + mAccountIdRequired + "'" +
                    ",\n mUserForcedLogOut=" + mUserForcedLogOut + "'" +
                    ",\n mEvent=" + mEvent + "'" +
                    '}';
        }
    }

    /**
     * Passes the repositories into each UsernameLoginViewModel it creates and rejects every other
     * view model class.
     */
    public static class Factory extends BaseViewModelFactory {

        private final CartRepo mCartRepo;
        private final ConfigRepo mConfigRepo;
        private final RegisterRepo mRegisterRepo;
        private final AccountRepo mAccountRepo;
        private final UserRepo mUserRepo;
        private final LocationRepo mLocationRepo;
        private final HistoryRepo mHistoryRepo;

        /**
         * The last two parameters are history then location, the reverse of the view model
         * constructor's order, so arguments must follow this signature.
         */
        public Factory(Application application, CartRepo cartRepo, RegisterRepo registerRepo, AccountRepo accountRepo,
                       UserRepo userRepo, ConfigRepo configRepo, HistoryRepo historyRepo,
                       LocationRepo locationRepo) {
            super(application);
            mCartRepo = cartRepo;
            mRegisterRepo = registerRepo;
            mAccountRepo = accountRepo;
            mUserRepo = userRepo;
            mConfigRepo = configRepo;
            mLocationRepo = locationRepo;
            mHistoryRepo = historyRepo;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // isAssignableFrom accepts UsernameLoginViewModel and any supertype of it, so a
            // request for one of those types still gets this view model.
            if (modelClass.isAssignableFrom(UsernameLoginViewModel.class)) {
                return (T) new UsernameLoginViewModel(getApplication(),
                        mCartRepo, mRegisterRepo, mAccountRepo, mUserRepo, mConfigRepo, mLocationRepo, mHistoryRepo);
            } else {
                // An unsupported class fails at once with the requested class name in the message,
                // instead of returning null.
                throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
            }
        }
    }
}
