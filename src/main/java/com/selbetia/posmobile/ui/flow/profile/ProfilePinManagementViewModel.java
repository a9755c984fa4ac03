/*
 * Drives the screen where a signed-in user verifies, creates and confirms a PIN, exposing one
 * mutable ModifyPinViewHolder through a MediatorLiveData that the fragment observes. Loading the
 * authenticated user picks the starting mode: VERIFY when a PIN already exists, CREATE otherwise.
 * Every entered PIN goes through pinEntered, which dispatches on the holder's mode: a verified PIN
 * leads to CREATE, a new PIN to CONFIRM, and a matching confirmation to a repository update ending
 * in PIN_UPDATED. Repository results arrive as LiveData sources added to the mediator and removed
 * once they reach a final status. getModifyPinViewHolder must run before any PIN entry method,
 * because it creates the mediator.
 */
package com.selbetia.posmobile.ui.flow.profile;

import static com.selbetia.posmobile.ui.flow.profile.ProfilePinManagementViewModel.ModifyPinEventType.CONNECTION_ERROR;
import static com.selbetia.posmobile.ui.flow.profile.ProfilePinManagementViewModel.ModifyPinEventType.ERROR;
import static com.selbetia.posmobile.ui.flow.profile.ProfilePinManagementViewModel.ModifyPinEventType.LOADING;
import static com.selbetia.posmobile.ui.flow.profile.ProfilePinManagementViewModel.ModifyPinEventType.PIN_UPDATED;
import static com.selbetia.posmobile.ui.flow.profile.ProfilePinManagementViewModel.ModifyPinEventType.PIN_VERIFICATION_FAILED;
import static com.selbetia.posmobile.ui.flow.profile.ProfilePinManagementViewModel.ModifyPinEventType.SAVING_PIN;
import static com.selbetia.posmobile.ui.flow.profile.ProfilePinManagementViewModel.ModifyPinEventType.SUCCESS;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.repos.LoginRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.ui.flow.activation.PinMode;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

public class ProfilePinManagementViewModel extends BaseViewModel {

    /**
     * Taken from the fragment class rather than this one; it is passed to the audit logger when a
     * PIN change succeeds.
     */
    private static final String TAG = ProfilePinManagementFragment.class.getName();

    /**
     * With a limit of 10, the tenth failed verification leaves zero remaining attempts and
     * triggers PIN_VERIFICATION_FAILED.
     */
    private static final int MAX_FAILED_ATTEMPTS = 10;

    /**
     * Counts failed verifications; in this class it is cleared only when the limit is reached.
     */
    private int mFailedAttempts;
    private final UserRepo mUserRepo;
    private final LoginRepo mLoginRepo;

    /**
     * Mutable state object that is reposted after each change; its mode decides how pinEntered
     * treats the next PIN, and its event tells the observer what happened, optionally with a
     * message.
     */
    public static class ModifyPinViewHolder {

        private Event<ModifyPinEventType> mEvent;
        private PinMode mMode;
        private String mNavTitle;
        private String mSubTitle;
        /**
         * True only in VERIFY mode after the user loads, so the user can leave before changing
         * anything.
         */
        private boolean mBackNavigationEnabled;

        public Event<ModifyPinEventType> getEvent() {
            return mEvent;
        }

        public PinMode getMode() {
            return mMode;
        }

        String getNavTitle() {
            return mNavTitle;
        }

        String getSubTitle() {
            return mSubTitle;
        }

        boolean isBackNavigationEnabled() {
            return mBackNavigationEnabled;
        }

        void setBackNavigationEnabled(boolean backNavigationEnabled) {
            mBackNavigationEnabled = backNavigationEnabled;
        }

        public void setEvent(Event<ModifyPinEventType> event) {
            mEvent = event;
        }

        public void setMode(PinMode mode) {
            mMode = mode;
        }

        void setNavTitle(String navTitle) {
            mNavTitle = navTitle;
        }

        void setSubTitle(String subTitle) {
            mSubTitle = subTitle;
        }
    }

    /**
     * Event kinds delivered to the observer; SUCCESS means a step finished and the new mode and
     * titles are ready to show.
     */
    public enum ModifyPinEventType {
        SUCCESS,
        LOADING,
        PIN_VERIFICATION_FAILED,
        PIN_UPDATED,
        SAVING_PIN,
        ERROR,
        CONNECTION_ERROR
    }

    /**
     * Created lazily by getModifyPinViewHolder and holds one holder instance that every step
     * mutates and reposts.
     */
    private MediatorLiveData<ModifyPinViewHolder> mModifyPinViewHolder;
    /**
     * The PIN chosen in CREATE mode, kept so the CONFIRM step can compare the second entry against
     * it.
     */
    private String mNewPin;
    /**
     * Set from the loaded user's id, or -1 when the repository reports success with no user.
     */
    private int mUserId;

    public ProfilePinManagementViewModel(Application application, UserRepo userRepo, LoginRepo loginRepo) {
        super(application);
        mUserRepo = userRepo;
        mLoginRepo = loginRepo;
    }

    /**
     * Shared handling for API, invalid-register and invalid-auth-token statuses: drops the given
     * source, resets the flow to entering a new PIN, and posts an ERROR event that carries the
     * title only when the resource has a non-empty one.
     */
    private void handleApiError(ModifyPinViewHolder modifyPinViewHolder,
                                LiveData<Resource<User>> source,
                                Resource<User> userResource) {
        mModifyPinViewHolder.removeSource(source);
        updateUI(modifyPinViewHolder, R.string.create_pin,
                R.string.create_pin_enter_new_pin, false);
        modifyPinViewHolder.setMode(PinMode.CREATE);
        if (!TextUtils.isEmpty(userResource.title))
            modifyPinViewHolder.setEvent(new Event<>(ERROR,
                    userResource.title, userResource.message));
        else
            modifyPinViewHolder.setEvent(new Event<>(ERROR,
                    userResource.message));
        mModifyPinViewHolder.postValue(modifyPinViewHolder);
    }

    /**
     * Builds the mediator, publishes an empty holder right away, and subscribes to the
     * authenticated user so the first completed load sets the mode, titles and back navigation.
     */
    private void initEnterCurrentPinViewHolder() {
        mModifyPinViewHolder = new MediatorLiveData<>();
        ModifyPinViewHolder modifyPinViewHolder = new ModifyPinViewHolder();
        mModifyPinViewHolder.setValue(modifyPinViewHolder);
        // This user source is not removed on success, so later emissions from it also update the
        // holder.
        mModifyPinViewHolder.addSource(mUserRepo.getAuthenticatedUser(),
                userResource -> {
                    switch (userResource.status) {
                        case LOADING:
                            modifyPinViewHolder.setEvent(new Event<>(LOADING));
                            mModifyPinViewHolder.postValue(modifyPinViewHolder);
                            break;
                        // Progress updates are shown as LOADING with the repository's message
                        // attached.
                        case PROGRESS_UPDATE:
                            modifyPinViewHolder.setEvent(new Event<>(LOADING, userResource.message));
                            mModifyPinViewHolder.postValue(modifyPinViewHolder);
                            break;
                        case SUCCESS:
                            User user = userResource.data;
                            if (user == null) {
                                mUserId = -1;
                                modifyPinViewHolder.setEvent(new Event<>(ERROR,
                                        getApplication().getString(R.string.error_no_active_user)));
                                mModifyPinViewHolder.postValue(modifyPinViewHolder);
                            } else {
                                mUserId = user.getId();
                                // A stored PIN means the user must prove the current one first; an
                                // empty or null PIN skips straight to creating one.
                                if (!TextUtils.isEmpty(user.getPin())) {
                                    updateUI(modifyPinViewHolder, R.string.create_pin_change_title, R.string.create_pin_enter_current_pin, true);
                                    modifyPinViewHolder.setMode(PinMode.VERIFY);
                                    modifyPinViewHolder.setEvent(new Event<>(SUCCESS));
                                    mModifyPinViewHolder.postValue(modifyPinViewHolder);
                                } else {
                                    updateUI(modifyPinViewHolder, R.string.create_pin_create_title, R.string.create_pin_enter_new_pin, false);
                                    modifyPinViewHolder.setMode(PinMode.CREATE);
                                    modifyPinViewHolder.setEvent(new Event<>(SUCCESS));
                                    mModifyPinViewHolder.postValue(modifyPinViewHolder);
                                }
                            }
                            break;
                        case GENERAL_ERROR:
                            onModifyPinError(modifyPinViewHolder, userResource.message, ERROR);
                            break;
                        case CONNECTION_ERROR:
                            onModifyPinError(modifyPinViewHolder, getString(R.string.no_connection), CONNECTION_ERROR);
                            break;
                        case API_ERROR:
                        case INVALID_REGISTER:
                        case INVALID_AUTH_TOKEN:
                            handleApiError(modifyPinViewHolder, mUserRepo.getAuthenticatedUser(), userResource);
                            break;
                    }
                }
        );

    }

    // After MAX_FAILED_ATTEMPTS failures in a row the counter resets and verification is reported as failed.
    private void onFailedPinAttempt(ModifyPinViewHolder modifyPinViewHolder,
                                    String errorMessage) {
        // The counter is incremented before subtracting; on the first failure the result is 10 - 1
        // = 9 remaining, on the tenth it is 10 - 10 = 0.
        int remainingAttempts = MAX_FAILED_ATTEMPTS - ++mFailedAttempts;
        if (remainingAttempts == 0) {
            mFailedAttempts = 0;
            modifyPinViewHolder.setEvent(new Event<>(PIN_VERIFICATION_FAILED));
            // The event posted here replaces the one set just above, carrying
            // PIN_VERIFICATION_FAILED with the message.
            onModifyPinError(modifyPinViewHolder, errorMessage, PIN_VERIFICATION_FAILED);
        } else {
            onModifyPinError(modifyPinViewHolder, errorMessage, ERROR);
        }
    }

    /**
     * Central error path: attaches the event type and message to the holder and posts it without
     * touching mode or titles.
     */
    private void onModifyPinError(ModifyPinViewHolder modifyPinViewHolder,
                                  String errorMessage,
                                  ModifyPinEventType error) {
        // A null message, as passed for connection errors in the update and verify flows, is
        // replaced by the pin mismatch warning string.
        String message = (errorMessage == null) ?
                getApplication().getString(R.string.pin_mismatch_warning) : errorMessage;
        modifyPinViewHolder.setEvent(new Event<>(error, message));
        mModifyPinViewHolder.postValue(modifyPinViewHolder);
    }

    /**
     * Used when saving or confirming fails; it sends the user back to CREATE so both the new PIN
     * and its confirmation must be entered again.
     */
    private void onUpdatePinError(ModifyPinViewHolder modifyPinViewHolder,
                                  String errorMessage,
                                  ModifyPinEventType error) {
        updateUI(modifyPinViewHolder, R.string.create_pin,
                R.string.create_pin_enter_new_pin, false);
        modifyPinViewHolder.setMode(PinMode.CREATE);
        onModifyPinError(modifyPinViewHolder, errorMessage, error);
    }

    /**
     * Resolves both string resources against the application context and stores the resulting
     * text, not the resource ids.
     */
    private void updateUI(@NonNull ModifyPinViewHolder modifyPinViewHolder,
                          int title,
                          int subTitle,
                          boolean backNav) {
        modifyPinViewHolder.setNavTitle(getApplication().getString(title));
        modifyPinViewHolder.setSubTitle(getApplication().getString(subTitle));
        modifyPinViewHolder.setBackNavigationEnabled(backNav);
    }

    /**
     * Stores the first entry and switches to CONFIRM, so the next pinEntered call goes to
     * updatePin.
     */
    void enterNewPin(String newPin, ModifyPinViewHolder modifyPinViewHolder) {
        mNewPin = newPin;
        updateUI(modifyPinViewHolder, R.string.create_pin_confirm_title,
                R.string.create_pin_enter_confirm_pin, false);
        modifyPinViewHolder.setMode(PinMode.CONFIRM);
        modifyPinViewHolder.setEvent(new Event<>(SUCCESS));
        mModifyPinViewHolder.postValue(modifyPinViewHolder);
    }

    /**
     * Lazily creates the mediator and its user subscription on first call; later calls return the
     * same instance, so the user load starts once per view model.
     */
    LiveData<ModifyPinViewHolder> getModifyPinViewHolder() {
        if (mModifyPinViewHolder == null)
            initEnterCurrentPinViewHolder();
        return mModifyPinViewHolder;
    }

    void pinEntered(String pin) {
        // When no holder has been published yet, the error goes out on a fresh holder that has no
        // mode or titles set.
        ModifyPinViewHolder modifyPinViewHolder = mModifyPinViewHolder.getValue();
        if (modifyPinViewHolder != null) {
            // Mode transitions: VERIFY success leads to CREATE, CREATE leads to CONFIRM, and
            // CONFIRM either saves or falls back to CREATE.
            switch (modifyPinViewHolder.getMode()) {
                case CREATE:
                    enterNewPin(pin, modifyPinViewHolder);
                    break;
                case CONFIRM:
                    updatePin(pin);
                    break;
                case VERIFY:
                    verifyCurrentPin(pin);
                    break;
            }
        } else {
            onModifyPinError(new ModifyPinViewHolder(),
                    getString(R.string.profile_management_error_message), ERROR);
        }
    }

    /**
     * Passes the flag straight to the login repository; nothing else in this class reads it.
     */
    public void setForceUsernameLogin(boolean forceUsernameLogin) {
        mLoginRepo.setForceUsernameLogin(forceUsernameLogin);
    }

    /**
     * Lets a caller preset the PIN that updatePin will compare against, skipping the CREATE step.
     */
    void setNewPin(String newPin) {
        mNewPin = newPin;
    }

    /**
     * Requires mNewPin to be set first by enterNewPin or setNewPin, since equals is called on it.
     */
    void updatePin(String pin) {
        ModifyPinViewHolder modifyPinViewHolder = mModifyPinViewHolder.getValue();
        // Example: new PIN "1234" confirmed as "1243" fails this check and returns the user to
        // CREATE with a mismatch error.
        if (mNewPin.equals(pin)) {
            modifyPinViewHolder.setEvent(new Event<>(SAVING_PIN));
            // setValue publishes SAVING_PIN at once on the calling thread, before the update
            // source starts emitting, while the later updates use postValue.
            mModifyPinViewHolder.setValue(modifyPinViewHolder);
            LiveData<Resource<User>> updatePinSource = mUserRepo.updateAuthenticatedUserPin(pin);
            mModifyPinViewHolder.addSource(updatePinSource, userResource -> {
                switch (userResource.status) {
                    case PROGRESS_UPDATE:
                    case LOADING:
                        // LOADING and PROGRESS_UPDATE share this branch; a message is attached
                        // only when the resource has a non-empty one.
                        modifyPinViewHolder.setEvent(TextUtils.isEmpty(userResource.message) ? new Event<>(LOADING) :
                                new Event<>(LOADING, userResource.message));
                        mModifyPinViewHolder.postValue(modifyPinViewHolder);
                        break;
                    case SUCCESS:
                        // Each final status removes the update source first so later emissions
                        // from it no longer reach the holder.
                        mModifyPinViewHolder.removeSource(updatePinSource);
                        AuditEventLogger.logPinChanged(TAG);
                        modifyPinViewHolder.setEvent(new Event<>(PIN_UPDATED));
                        mModifyPinViewHolder.postValue(modifyPinViewHolder);
                        break;
                    case GENERAL_ERROR:
                        mModifyPinViewHolder.removeSource(updatePinSource);
                        onUpdatePinError(modifyPinViewHolder, userResource.message, ERROR);
                        break;
                    case CONNECTION_ERROR:
                        mModifyPinViewHolder.removeSource(updatePinSource);
                        onUpdatePinError(modifyPinViewHolder, null, CONNECTION_ERROR);
                        break;
                    case API_ERROR:
                    case INVALID_REGISTER:
                    case INVALID_AUTH_TOKEN:
                        // handleApiError removes this source itself and resets to CREATE.
                        handleApiError(modifyPinViewHolder, updatePinSource, userResource);
                        break;
                }
            });
        } else {
            onUpdatePinError(modifyPinViewHolder,
                    getApplication().getString(R.string.create_pin_mismatch_error), ERROR);
        }
    }

    /**
     * Each call registers a new verification source, which stays attached until it reports a final
     * status.
     */
    void verifyCurrentPin(String pin) {
        LiveData<Resource<User>> pinVerficationSource = mUserRepo.confirmAuthenticatedUserPin(pin);
        mModifyPinViewHolder.addSource(pinVerficationSource, userResource -> {
            // Reads the holder current at callback time rather than capturing it when the call was
            // made.
            ModifyPinViewHolder modifyPinViewHolder = mModifyPinViewHolder.getValue();
            switch (userResource.status) {
                case PROGRESS_UPDATE:
                case LOADING:
                    modifyPinViewHolder.setEvent(new Event<>(LOADING));
                    mModifyPinViewHolder.postValue(modifyPinViewHolder);
                    break;
                case SUCCESS:
                    mModifyPinViewHolder.removeSource(pinVerficationSource);
                    User user = userResource.data;
                    if (user == null) {
                        onModifyPinError(modifyPinViewHolder,
                                getApplication().getString(R.string.error_no_active_user),
                                ERROR);
                    } else {
                        // After a successful check the flow moves to entering a new PIN, with back
                        // navigation turned off.
                        updateUI(modifyPinViewHolder, R.string.create_pin,
                                R.string.create_pin_enter_new_pin, false);
                        modifyPinViewHolder.setMode(PinMode.CREATE);
                        modifyPinViewHolder.setEvent(new Event<>(SUCCESS));
                        mModifyPinViewHolder.postValue(modifyPinViewHolder);
                    }
                    break;
                case GENERAL_ERROR:
                // Every non-connection error counts as a wrong PIN toward the attempt limit.
                case API_ERROR:
                case INVALID_REGISTER:
                case INVALID_AUTH_TOKEN:
                    mModifyPinViewHolder.removeSource(pinVerficationSource);
                    onFailedPinAttempt(modifyPinViewHolder, userResource.message);
                    break;
                // Connection failures are reported without counting as a failed attempt.
                case CONNECTION_ERROR:
                    mModifyPinViewHolder.removeSource(pinVerficationSource);
                    onModifyPinError(modifyPinViewHolder, null, CONNECTION_ERROR);
                    break;
            }
        });
    }

    /**
     * Supplies the two repositories to the view model, which has no no-argument constructor.
     */
    public static class Factory extends BaseViewModelFactory {

        private final UserRepo mUserRepo;
        private final LoginRepo mLoginRepo;

        public Factory(@NonNull Application application, UserRepo userRepo, LoginRepo loginRepo) {
            super(application);
            mUserRepo = userRepo;
            mLoginRepo = loginRepo;
        }

        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Only a request for this view model class, or a supertype of it, is served; any other
            // class throws with its name in the message.
            if (modelClass.isAssignableFrom(ProfilePinManagementViewModel.class)) {
                return (T) new ProfilePinManagementViewModel(this.getApplication(), mUserRepo, mLoginRepo);
            } else {
                throw new IllegalStateException(getApplication()
                        .getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
            }
        }
    }
}
