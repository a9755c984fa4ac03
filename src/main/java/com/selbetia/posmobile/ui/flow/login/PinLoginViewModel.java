/*
 * Drives the PIN login screen by merging the server configuration stream and the
 * authenticated-user stream into one mutable view-holder object published through a
 * MediatorLiveData. The mediator is created lazily on the first getPinLoginViewHolder call; each
 * source callback reads the current holder, updates its text or event, and posts it back, so both
 * sources share and mutate one instance. forceLogOut sets a flag on that holder before asking the
 * user repository to log out, and the user source turns the following empty user into a
 * forced-log-out event. Offline demo data refreshes go through a separate LiveData, and the nested
 * Factory injects both repositories.
 */
package com.selbetia.posmobile.ui.flow.login;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.constants.MoneyConstants;

import app.common.RefreshState;

import java.util.Locale;

import app.webapi.PosApiClient;

public class PinLoginViewModel extends BaseViewModel {

    public static final String TAG = "com.selbetia.posmobile.ui.flow.login.PinLoginViewModel";

    /**
     * Null until getPinLoginViewHolder first runs; the private helpers below assume it has been
     * created.
     */
    private MediatorLiveData<PinLoginViewHolder> mPinViewHolder;
    private MediatorLiveData<PinLoginOfflineDemoDataViewHolder> mOfflineDemoDataLiveData;
    /**
     * One holder is reused across every offline demo data refresh; each result overwrites its
     * event in place.
     */
    private PinLoginOfflineDemoDataViewHolder mOfflineDemoDataViewHolder;
    private final UserRepo mUserRepo;
    private final ConfigRepo mConfigRepo;

    public PinLoginViewModel(Application application, final UserRepo userRepo, ConfigRepo configRepo) {
        super(application);
        mUserRepo = userRepo;
        mConfigRepo = configRepo;
    }

    /**
     * Falls back to a new, empty holder when nothing has been published yet; that new holder is
     * not stored until a caller posts or sets it.
     */
    private PinLoginViewHolder getViewHolderValue() {
        PinLoginViewHolder v = mPinViewHolder.getValue();
        return v == null ? new PinLoginViewHolder() : v;
    }

    /**
     * Must run before any other holder access because it assigns mPinViewHolder; the added sources
     * deliver values only while the mediator has an active observer.
     */
    private void initializeViewHolder() {
        mPinViewHolder = new MediatorLiveData<>();

        // Hold onto the view holder val
        PinLoginViewHolder holder = getViewHolderValue();

        // 1. Environment Info
        mPinViewHolder.addSource(mConfigRepo.getCurrentServerConfiguration(), envServiceRsc -> {
            // Re-reading on each emission picks up changes made by the other source or by
            // forceLogOut, since all of them mutate the shared holder.
            PinLoginViewHolder holder1 = getViewHolderValue(); // Pull the live copy in case it was changed else where

            // On failure only the event changes; the environment and build text keep their last
            // values.
            if (envServiceRsc.status == Resource.ResourceStatus.SUCCESS) {

                PosApiClient.Environment environment = envServiceRsc.data;

                // Do we need to set any environment view info
                if (mConfigRepo.isDebugEnabled() && mConfigRepo.getRunMode() != MoneyConstants.Environment.Production) {

                    // Custom environments show their base URL instead of their name
                    if (environment == PosApiClient.Environment.CustomPreset || environment == PosApiClient.Environment.Custom) {
                        holder1.mEnvironmentInfo = String.format(getString(R.string.environment_info), environment.getBaseUrl());
                    } else {
                        holder1.mEnvironmentInfo = String.format(getString(R.string.environment_info), environment.name());
                    }
                } else {
                    holder1.mEnvironmentInfo = null;
                }

                // Build app build info
                holder1.mBuildInfo = String.format(Locale.US, "App Version %1$s (%2$d) / %3$s",
                        mConfigRepo.getVersionName(), mConfigRepo.getVersionCode(), mConfigRepo.getGitRevision());

            } else {
                holder1.mEvent = new Event<>(PinLoginEventType.FAILED, envServiceRsc.message);
            }

            // postValue hands the update to the main thread, so this callback need not run there;
            // the same object is posted each time, so observers always see one shared instance.
            mPinViewHolder.postValue(holder1);
        });

        // 2. User check
        mPinViewHolder.addSource(mUserRepo.getAuthenticatedUser(), userRsc -> {
            PinLoginViewHolder holder1 = getViewHolderValue(); // Pull the live copy in case it was changed else where

            if (userRsc.status == Resource.ResourceStatus.SUCCESS) {
                // Do we have a valid user?
                if (userRsc.data != null) {
                    // A present user always produces AUTHENTICATION_SUCCESS, replacing whatever
                    // event was there.
                    holder1.mEvent = new Event<>(PinLoginEventType.AUTHENTICATION_SUCCESS);
                } else { // No user, so we have logged out.
                    // The flag separates a forced log-out from other empty-user emissions;
                    // clearing it at once keeps a later empty emission from repeating
                    // FORCE_USER_LOG_OUT. When the flag is unset, the holder is reposted with its
                    // earlier event unchanged.
                    if (holder1.isForcedToLogOut()) {
                        holder1.mEvent = new Event<>(PinLoginEventType.FORCE_USER_LOG_OUT, userRsc.message);
                        holder1.setForcedToLogOut(false);
                    }
                }
            } else if (userRsc.isError()) {
                holder1.mEvent = new Event<>(PinLoginEventType.FAILED, userRsc.message);

            } else if (userRsc.status == Resource.ResourceStatus.LOADING || userRsc.status == Resource.ResourceStatus.PROGRESS_UPDATE) {

                if (userRsc.message != null) {
                    holder1.mEvent = new Event<>(PinLoginEventType.LOADING, userRsc.message);
                } else {
                    holder1.mEvent = new Event<>(PinLoginEventType.LOADING, userRsc.message);
                }
            }

            mPinViewHolder.postValue(holder1);
        });

        // setValue publishes the initial holder synchronously and, unlike postValue, must be
        // called on the main thread.
        mPinViewHolder.setValue(holder);
    }

    /**
     * The flag is set before logOut so that the user source, reacting to the empty user, already
     * sees it; the mediator must exist by now for getViewHolderValue to work.
     */
    public void forceLogOut() {
        PinLoginViewHolder holder = getViewHolderValue();
        holder.setForcedToLogOut(true);
        mUserRepo.logOut();
    }

    /**
     * Lazily creates the same LiveData instance that refreshOfflineDemoData posts to, so observing
     * before or after a refresh reaches one object.
     */
    public LiveData<PinLoginOfflineDemoDataViewHolder> getOfflineDemoDataLiveData() {
        if (mOfflineDemoDataLiveData == null) {
            mOfflineDemoDataLiveData = new MediatorLiveData<>();
        }
        return mOfflineDemoDataLiveData;
    }

    /**
     * The first call builds the mediator and wires its sources; later calls return that same
     * instance, typed as mutable so the screen can set values on it directly.
     */
    public MutableLiveData<PinLoginViewHolder> getPinLoginViewHolder() {
        if (mPinViewHolder == null) {
            initializeViewHolder();
        }
        return mPinViewHolder;
    }

    public void initializeOfflineDemoMode(){
        // Switches the process-wide run mode through a static setter; nothing on this view model
        // changes.
        AppRunMode.setRunTimeMode(AppRunMode.RunMode.DEMO_OFFLINE);
    }

    boolean isNetWorkConnected() {
        return mConfigRepo.isNetworkConnected();
    }

    boolean isOfflineDemoModeEnabled(){
        return mConfigRepo.isOfflineDemoModeEnabled();
    }

    /**
     * Each call attaches a fresh source from the config repository; it stays attached through
     * loading updates and is removed on success or any of the three error statuses.
     */
    public void refreshOfflineDemoData() {

        if (mOfflineDemoDataViewHolder == null) {
            mOfflineDemoDataViewHolder = new PinLoginOfflineDemoDataViewHolder();
        }

        if (mOfflineDemoDataLiveData == null) {
            mOfflineDemoDataLiveData = new MediatorLiveData<PinLoginOfflineDemoDataViewHolder>();
        }

        LiveData<Resource<Boolean>> source = mConfigRepo.refreshOfflineDemoModeConfigData();

        mOfflineDemoDataLiveData.addSource(source, result -> {

            // Example: a LOADING then SUCCESS sequence posts RefreshState.LOADING, then
            // REFRESH_COMPLETE, and detaches the source; any other status is ignored and leaves
            // the source attached.
            switch (result.status) {
                case LOADING:
                    mOfflineDemoDataViewHolder.mEvent = new Event<>(RefreshState.LOADING);
                    mOfflineDemoDataLiveData.postValue(mOfflineDemoDataViewHolder);

                    break;
                case SUCCESS:
                    mOfflineDemoDataViewHolder.mEvent = new Event<>(app.common.RefreshState.REFRESH_COMPLETE);
                    mOfflineDemoDataLiveData.postValue(mOfflineDemoDataViewHolder);
                    mOfflineDemoDataLiveData.removeSource(source);
                    break;
                case GENERAL_ERROR:
                case CONNECTION_ERROR:
                case API_ERROR:
                    mOfflineDemoDataViewHolder.mEvent = new Event<>(RefreshState.ERROR);
                    mOfflineDemoDataLiveData.postValue(mOfflineDemoDataViewHolder);
                    mOfflineDemoDataLiveData.removeSource(source);
                    break;
                default:
                                /* Do nothing */
                    break;
            }
        });
    }

    public void refreshUserPermissions() {
        mUserRepo.refreshAuthenticatedUser();
    }

    public void setAuthenticateUser(User user) {
        mUserRepo.setAuthenticatedUser(user);
    }

    public static class PinLoginOfflineDemoDataViewHolder {
        private Event<RefreshState> mEvent;

        public Event<RefreshState> getEvent() {
            return mEvent;
        }

        public void setEvent(Event<RefreshState> event) {
            mEvent = event;
        }
    }

    /**
     * Shared state for the login screen; the view model's source callbacks write its fields
     * directly rather than through setters.
     */
    public static class PinLoginViewHolder {
        private String mBuildInfo;
        private String mEnvironmentInfo;
        /**
         * Set by forceLogOut and cleared by the user source once it has emitted the forced-log-out
         * event.
         */
        private boolean mForcedToLogOut;
        private Event<PinLoginEventType> mEvent;

        public String getBuildInfo() {
            return mBuildInfo;
        }

        String getEnvironmentInfo() {
            return mEnvironmentInfo;
        }

        public Event<PinLoginEventType> getEvent() {
            return mEvent;
        }

        public boolean isForcedToLogOut() {
            return mForcedToLogOut;
        }

        public void setForcedToLogOut(boolean forcedToLogOut) {
            mForcedToLogOut = forcedToLogOut;
        }

        @Override
        public String toString() {
            return "PinLoginViewHolder{" +
                    "mBuildInfo='" + mBuildInfo + '\'' +
                    ", mEnvironmentInfo='" + mEnvironmentInfo + '\'' +
                    ", mForcedToLogOut=" + mForcedToLogOut +
                    ", mEvent=" + mEvent +
                    '}';
        }
    }

    public static class Factory extends BaseViewModelFactory {
        private final UserRepo mUserRepo;
        private final ConfigRepo mConfigRepo;

        public Factory(Application application, final UserRepo userRepo, ConfigRepo configRepo) {
            super(application);
            mUserRepo = userRepo;
            mConfigRepo = configRepo;
        }

        @Override
        public <T extends ViewModel> T create(final Class<T> modelClass) {
            // isAssignableFrom accepts a request for PinLoginViewModel or any of its supertypes;
            // any other class fails with IllegalArgumentException whose localized message names
            // the class.
            if (modelClass.isAssignableFrom(PinLoginViewModel.class)) {
                //noinspection unchecked
                return (T) new PinLoginViewModel(getApplication(), mUserRepo, mConfigRepo);
            } else {
                throw new IllegalArgumentException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
            }
        }
    }
}
