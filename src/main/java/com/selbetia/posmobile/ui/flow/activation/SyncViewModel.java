/*
 * Drives the terminal's data sync on the activation flow and reports its progress and outcome to
 * the UI through one observable holder. The constructor shows a "checking" progress event and
 * chooses a forced sync, with or without a register update, or a conditional sync. Background
 * tasks post their results into two private LiveData sources that feed the mediator in
 * mViewHolder. The handlers turn those results into SyncViewHolder events, logouts or setup side
 * effects. A separate set of package-private queries lets the screen decide its next step:
 * hardware selection, onboarding or PIN creation.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.common.ActivationResult;
import audit.upload.AuditLog;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.posmobile.async.DataSyncTask;
import com.selbetia.posmobile.async.RegisterUpdateTask;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.HardwareRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.SessionManager;
import com.selbetia.posmobile.utils.TerminalManager;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

/**
 * This view model class drives the data sync. It checks whether the local database version or
 * the remote sync version changed and starts the sync task accordingly
 */
public class SyncViewModel extends BaseViewModel {

    private static final String TAG = SyncViewModel.class.getName();

    private final UserRepo mUserRepo;
    private final ConfigRepo mConfigRepo;
    private final HardwareRepo mHardwareRepo;
    private final RegisterRepo mRegisterRepo;

    /**
     * The only stream the UI observes; each handler reads the current holder, changes its event
     * and emits it again, so later events replace earlier ones.
     */
    private MediatorLiveData<SyncViewHolder> mViewHolder;

    // Values posted by the background register update and sync tasks
    private MutableLiveData<Resource<Response<RegisterResponseDto>>> mUpdateRegisterData = new MutableLiveData<>();
    private MutableLiveData<Resource<ActivationResult>> mSyncResultData = new MutableLiveData<>();

    public SyncViewModel(Application application,
                         UserRepo userRepo,
                         ConfigRepo configRepo,
                         HardwareRepo hardwareRepo,
                         RegisterRepo registerRepo) {

        super(application);
        mUserRepo = userRepo;
        mConfigRepo = configRepo;
        mHardwareRepo = hardwareRepo;
        mRegisterRepo = registerRepo;

        mViewHolder = new MediatorLiveData<>();

        // The sync starts before the two task sources are attached below; LiveData keeps each
        // source's latest value, so that value still reaches these handlers once the mediator has
        // an active observer.
        initializeSyncProcess();

        mViewHolder.addSource(mUpdateRegisterData, (resource) -> {
            // Only a successful resource reaches the handler; loading values from updateRegister
            // and any other status are ignored here.
            if (resource.status == Resource.ResourceStatus.SUCCESS) {
                handleUpdateRegisterResponse(resource.data);
            }
        });

        mViewHolder.addSource(mSyncResultData, (resource) -> {
            switch (resource.status) {
                case PROGRESS_UPDATE: {
                    SyncViewHolder viewHolder = getViewHolderValue();
                    // postValue is used here, unlike the other handlers, so this update is
                    // delivered on the main thread however the progress value arrived.
                    viewHolder.mEvent = new Event<>(SyncEventType.SYNC_PROGRESS_UPDATE);
                    viewHolder.mEvent.setTitle(getString(R.string.sync_dialog_fragment_title));
                    viewHolder.mEvent.setMessage(resource.message);
                    mViewHolder.postValue(viewHolder);
                    break;
                }
                // Everything other than a progress update ends up here, including the initial
                // loading value; handleDataSyncResult acts on none of that value's data unless it
                // matches one of its result cases.
                default: {
                    handleDataSyncResult(resource.data);
                }
            }
        });
    }

    /**
     * Starts a forced sync when the local DB version changed (updating the register first) or on
     * the first run, otherwise a sync that only runs if the remote sync version changed
     */
    private void checkIfSyncRequired() {
        // Any stored DB version other than 32 forces both a register update and a full sync;
        // startSync is launched right after updateRegister and does not wait for its response.
        if (mConfigRepo.getSyncDbVersion() != 32) {
            AuditLog.debug(TAG, AuditEvent.Generic, "Local DB version incremented - sync required");
            updateRegister();
            startSync(true);
        } else if (mConfigRepo.getSyncVersion() == -1) {
            AuditLog.debug(TAG, AuditEvent.Generic, "First run - starting sync");
            startSync(true);
        } else {
            AuditLog.debug(TAG, AuditEvent.Generic, "Checking if remote sync version changed");
            startSync(false);
        }
    }

    /**
     * Falls back to a fresh holder before the first emission, so callers can always assign mEvent
     * without a null check; after that the same instance is returned and changed in place.
     */
    private SyncViewHolder getViewHolderValue() {
        SyncViewHolder value = mViewHolder.getValue();
        return value == null ? new SyncViewHolder() : value;
    }


    /**
     * Complete and NotNeeded both run silent terminal setup and audit logging before the UI event;
     * InvalidRegister, LocationInactive and AccountInactive end the session instead. A result that
     * matches no branch, such as null, changes nothing.
     */
    private void handleDataSyncResult(ActivationResult result) {
        if (result == ActivationResult.Complete || result == ActivationResult.NotNeeded) {

            TerminalManager.runSilentSetup(getApplication(), true);
            AuditEventLogger.logSyncSettingsOnLogin(TAG);

            // When the card provider config reports the YesMan provider, the app switches to the
            // DEMO_ONLINE run mode before the completion event is emitted.
            if (mConfigRepo.getCreditCardProviderConfig().isCreditCardProviderYesMan()) {
                AppRunMode.setRunTimeMode(AppRunMode.RunMode.DEMO_ONLINE);
            }

            SyncViewHolder viewHolder = getViewHolderValue();

            if (result == ActivationResult.Complete) {
                viewHolder.mEvent = new Event<>(SyncEventType.SYNC_COMPLETE);
                viewHolder.mEvent.setTitle(getString(R.string.sync_dialog_fragment_title_complete));
                // The title string is reused as the message, and only Complete sets the completion
                // image; NotNeeded emits a bare event.
                viewHolder.mEvent.setMessage(getString(R.string.sync_dialog_fragment_title_complete));

                viewHolder.setImageResource(R.drawable.sync_complete);
            } else {
                viewHolder.mEvent = new Event<>(SyncEventType.SYNC_NOT_NEEDED);
            }

            mViewHolder.setValue(viewHolder);

        } else if (result == ActivationResult.InvalidRegister) {
            // Only this case passes true as a third argument; the location and account cases use
            // logoutWithTitle with just a title and message.
            SessionManager.logoutWithReset(
                    getString(R.string.error_dialog_register_unassigned_title),
                    getString(R.string.error_dialog_register_unassigned_message),
                    true
            );
        } else if (result == ActivationResult.Error) {
            SyncViewHolder viewHolder = getViewHolderValue();
            viewHolder.mEvent = new Event<>(SyncEventType.SYNC_ERROR,
                    getString(R.string.error), getString(R.string.dialog_sync_error_message));
            mViewHolder.setValue(viewHolder);
        } else if (result == ActivationResult.LocationInactive) {
            SessionManager.logoutWithTitle(
                    getString(R.string.error_dialog_inactive_location_title),
                    getString(R.string.error_dialog_inactive_location_message)
            );
        } else if (result == ActivationResult.AccountInactive) {
            SessionManager.logoutWithTitle(
                    getString(R.string.error_dialog_inactive_account_title),
                    getString(R.string.error_dialog_inactive_account_message)
            );
        }
    }

    /**
     * A failed response becomes a SYNC_ERROR event with the server-settings message; a successful
     * one shows a progress message about register keys while the sync keeps running.
     */
    private void handleUpdateRegisterResponse(Response<RegisterResponseDto> response) {
        SyncViewHolder viewHolder = getViewHolderValue();
        if (!response.isSuccessful()) {
            AppLogger.logWarning(TAG, response.getMessage(), "RegisterResponse unsuccessful");
            viewHolder.mEvent = new Event<>(SyncEventType.SYNC_ERROR, "Unable to Update Register");
            viewHolder.mEvent.setTitle(getString(R.string.error));
            viewHolder.mEvent.setMessage(getString(R.string.error_serversettings));
            mViewHolder.setValue(viewHolder);
        } else {
            viewHolder.mEvent = new Event<>(SyncEventType.SYNC_PROGRESS_UPDATE);
            viewHolder.mEvent.setTitle(getString(R.string.sync_dialog_fragment_title));
            viewHolder.mEvent.setMessage(getString(R.string.progress_registerkeys));
            mViewHolder.setValue(viewHolder);
        }


    }

    private void startSync(boolean isForceSync) {
        // Resets the source to a loading value before the task starts, so the mediator first sees
        // loading and then the task's progress and final result.
        if (mSyncResultData == null) mSyncResultData = new MutableLiveData<>();

        mSyncResultData.setValue(Resource.loading());
        new SyncDataTask(isForceSync, mSyncResultData)
                .executeOnExecutor(mMobileExecutors.taskExecutor());
    }

    private void updateRegister() {
        if (mUpdateRegisterData == null) mUpdateRegisterData = new MutableLiveData<>();
        mUpdateRegisterData.setValue(Resource.loading());

        String orderNumberSeries = null;
        // -1 means no series is stored, so null is passed to the task. For example, a stored
        // series of 7 is sent as "7".
        if (mRegisterRepo.getRegisterOrderNumberSeries() != -1) {
            try {
                orderNumberSeries = Integer.toString(mRegisterRepo.getRegisterOrderNumberSeries());
            } catch (NumberFormatException e) {
                AppLogger.logThrowable(TAG, e, "NumberFormatException caught while processing " +
                        "AccountConfigHelper.getInstance().getRegisterOrderNumberSeries()");
            }
        }

        new UpdateRegisterTask(mRegisterRepo.getRegisterId(), orderNumberSeries, mUpdateRegisterData)
                .executeOnExecutor(mMobileExecutors.taskExecutor());
    }

    public MediatorLiveData<SyncViewHolder> getViewHolder() {
        return mViewHolder;
    }

    /**
     * Package-private and called from the constructor; calling it again would start another sync
     * check and emit a new progress event.
     */
    void initializeSyncProcess() {
        SyncViewHolder viewHolder = getViewHolderValue();
        viewHolder.mEvent = new Event<>(SyncEventType.SYNC_PROGRESS_UPDATE);
        String title = getString(R.string.sync_dialog_checking_sync_title);
        String msg = getString(R.string.initial_setup_dialog_progress_saving);
        viewHolder.mEvent.setTitle(title);
        viewHolder.mEvent.setMessage(msg);
        mViewHolder.setValue(viewHolder);

        checkIfSyncRequired();
    }

    void populateSelectedTerminal() {
        mHardwareRepo.populateSelectedTerminal();
    }

    boolean isHardwareSelectionSupported() {
        return mConfigRepo.isHardwareSelectionSupported();
    }

    /**
     * Returns a new mediator on each call, and it emits only once the last-active-user lookup
     * reports success or error. While that lookup is loading, nothing is emitted.
     */
    LiveData<Resource<Boolean>> isUserPinCreationRequired() {
        MediatorLiveData<Resource<Boolean>> result = new MediatorLiveData<>();
        result.addSource(mUserRepo.getLastActiveUser(), (resource) -> {
            if (resource.status == Resource.ResourceStatus.SUCCESS) {
                // Create a user pin only when none has been set yet
                if (TextUtils.isEmpty(resource.data.getPin()) && mConfigRepo.isScreenLockPinEnabled()
                        && mConfigRepo.isPinLoginEnabled()
                        && !mConfigRepo.isOnboardingCompleted()) {
                    result.setValue(Resource.success(Boolean.TRUE));
                } else {
                    result.setValue(Resource.success(Boolean.FALSE));
                }
            } else if (resource.isError()) {
                // An error is mapped to success(FALSE), so callers always get a success resource
                // and simply skip PIN creation.
                AppLogger.logError(TAG, "Fail to fetch authenticated user to verify if pin" +
                        " should be created or not. Returning false.");
                result.setValue(Resource.success(Boolean.FALSE));
            }
        });
        return result;
    }

    boolean isHardwareSelectionCompleted() {
        return mConfigRepo.isHardwareSelectionCompleted();
    }

    boolean isOnboardingCompleted() {
        return mConfigRepo.isOnboardingCompleted();
    }

    /**
     * Plain mutable state the view reads: the latest event, plus a drawable id that stays 0 unless
     * a Complete result set it.
     */
    public static class SyncViewHolder {
        private Event<SyncEventType> mEvent;
        private int mImageResource;

        public Event<SyncEventType> getEvent() {
            return mEvent;
        }

        public int getImageResource() {
            return mImageResource;
        }

        public void setEvent(Event<SyncEventType> event) {
            mEvent = event;
        }

        public void setImageResource(int res) {
            mImageResource = res;
        }

    }

    /**
     * Keeps the repositories so each created SyncViewModel gets the same instances it was built
     * with.
     */
    public static class Factory extends BaseViewModelFactory {
        private final UserRepo mUserRepo;
        private final ConfigRepo mConfigRepo;
        private final HardwareRepo mHardwareRepo;
        private final RegisterRepo mRegisterRepo;

        public Factory(Application application,
                       UserRepo userRepo,
                       ConfigRepo configRepo,
                       HardwareRepo hardwareRepo,
                       RegisterRepo registerRepo) {

            super(application);
            mUserRepo = userRepo;
            mConfigRepo = configRepo;
            mHardwareRepo = hardwareRepo;
            mRegisterRepo = registerRepo;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // isAssignableFrom also accepts supertypes of SyncViewModel. For example,
            // ViewModel.class passes and gets a SyncViewModel, while any unrelated class throws
            // with its name in the message.
            if (!modelClass.isAssignableFrom(SyncViewModel.class)) {
                throw new IllegalArgumentException(getApplication()
                        .getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
            }

            return (T) new SyncViewModel(getApplication(), mUserRepo, mConfigRepo,
                    mHardwareRepo, mRegisterRepo);
        }

    }

    /**
     * Static nested class, so it holds only the LiveData passed in and not a reference to the view
     * model.
     */
    private static class SyncDataTask extends DataSyncTask {

        MutableLiveData<Resource<ActivationResult>> liveData;

        SyncDataTask(boolean forceUpdate, MutableLiveData<Resource<ActivationResult>> liveData) {
            super(forceUpdate);
            this.liveData = liveData;
        }

        @Override
        protected void onPostExecute(ActivationResult result) {
            super.onPostExecute(result);
            if (result == ActivationResult.Error) {
                // Error is wrapped as a general error and the result is passed along as its second
                // argument; every other result, including NotNeeded and the logout cases, is
                // wrapped as success.
                liveData.setValue(Resource.generalError(null, result));
            } else {
                liveData.setValue(Resource.success(result));
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Only the first progress string is forwarded; the code expects at least one value per
            // publish.
            liveData.setValue(Resource.progressUpdate(values[0]));
        }
    }

    private static class UpdateRegisterTask extends RegisterUpdateTask {

        final MutableLiveData<Resource<Response<RegisterResponseDto>>> liveData;

        UpdateRegisterTask(int registerId, String mOrderNumberSeries,
                           MutableLiveData<Resource<Response<RegisterResponseDto>>> liveData) {
            super(registerId, mOrderNumberSeries);
            this.liveData = liveData;
        }

        @Override
        protected void onPostExecute(Response<RegisterResponseDto> response) {

            if (response.isSuccessful()) {
                liveData.setValue(Resource.success(response));
            } else {
                // A non-successful response is handed to the inherited handler together with the
                // LiveData, so this class posts only successful responses itself.
                handleUnexpectedServerResponse(response, liveData, response);
            }

        }
    }

}
