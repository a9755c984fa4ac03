/*
 * Holds the PIN-creation flow as a small state machine, WELCOME to CREATE to CONFIRM. The first
 * entry is kept in mCreatedPin until the second entry is compared with it. A matching pair goes to
 * UserRepo.updateAuthenticatedUserPin, and each Resource status it reports becomes a one-shot
 * Event in a shared CreatePinViewHolder. One holder instance is changed in place and re-emitted
 * through a MediatorLiveData. getCreatePinViewHolder has to be called before processPinEntry or
 * resetPinMode, because those two call setValue on the LiveData directly.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import errors.ErrorCode;

public class CreatePinViewModel extends BaseViewModel{
    private static final String TAG = CreatePinViewModel.class.getName();

    private MediatorLiveData<CreatePinViewHolder> mCreatePinViewHolder;
    private String mCreatedPin;
    private final ConfigRepo mConfigRepo;
    private final UserRepo mUserRepo;

    public CreatePinViewModel(Application application, UserRepo userRepo, ConfigRepo configRepo) {
        super(application);

        mUserRepo = userRepo;
        mConfigRepo = configRepo;
    }

    /**
     * Before the first value is set, or while the value posted at start has not been delivered
     * yet, this returns a new empty holder instead of null.
     */
    private CreatePinViewHolder getCreatePinViewHolderValue() {
        CreatePinViewHolder currentValue = mCreatePinViewHolder.getValue();
        return currentValue == null ? new CreatePinViewHolder() : currentValue;
    }

    private String getCreatedPin() {
        return mCreatedPin;
    }

    /**
     * postValue hands the WELCOME state to the main thread later, so getValue stays null until
     * that posted task runs.
     */
    private void initCreatePinViewHolder() {
        if (mCreatePinViewHolder == null) {
            mCreatePinViewHolder = new MediatorLiveData<>();
        }

        CreatePinViewHolder createPinViewHolder = getCreatePinViewHolderValue();
        createPinViewHolder.setCurrentMode(PinMode.WELCOME);
        createPinViewHolder.setPinModeTitle(getString(R.string.create_pin_create_title));
        mCreatePinViewHolder.postValue(createPinViewHolder);
    }

    /**
     * Only the message is passed on. If the resource has no message, the event carries just its
     * type.
     */
    private void setMessageEventDetailsIfAvailable(Resource resource,
                                                   CreatePinEventType createPinEventType,
                                                   CreatePinViewHolder createPinViewHolder) {
        String message = resource.message;
        if (message != null) {
            createPinViewHolder.mEvent = new Event<>(createPinEventType, message);
        } else {
            createPinViewHolder.mEvent = new Event<>(createPinEventType);
        }
    }

    public void createPin() {
        if (mCreatePinViewHolder == null) {
            mCreatePinViewHolder = new MediatorLiveData<>();
        }

        // Each call adds a fresh source. Every final status removes it, so a retry after a
        // connection error does not leave two sources listening.
        final LiveData<? extends Resource> pinSource = mUserRepo.updateAuthenticatedUserPin(getCreatedPin());
        mCreatePinViewHolder.addSource(pinSource, resource -> {
            CreatePinViewHolder createPinViewHolder = getCreatePinViewHolderValue();

            // Loading and progress updates keep the source attached, and a repository may send
            // several of them before a final status.
            switch (resource.status) {
                case LOADING:
                case PROGRESS_UPDATE:
                    String message = resource.message;
                    if (message != null) {
                        createPinViewHolder.mEvent = new Event<>(CreatePinEventType.LOADING, message);
                    } else {
                        createPinViewHolder.mEvent = new Event<>(CreatePinEventType.LOADING);
                    }
                    break;

                case SUCCESS:
                    createPinViewHolder.mEvent = new Event<>(CreatePinEventType.PIN_SAVING_SUCCESS);
                    AuditEventLogger.logPinCreated(TAG);
                    mCreatePinViewHolder.removeSource(pinSource);
                    break;

                case API_ERROR:
                    // The invalid-PIN error code gets its own event with fixed strings. Any other
                    // API error becomes a GENERAL_ERROR carrying the resource's message.
                    if (resource.errorType == ErrorCode.INVALID_PIN) {
                        createPinViewHolder.setEvent(new Event<>(CreatePinEventType.PIN_SAVING_FAILED,
                                getString(R.string.create_pin_invalid_pin_title),
                                getString(R.string.create_pin_invalid_pin_message)));
                    } else {
                        setMessageEventDetailsIfAvailable(resource, CreatePinEventType.GENERAL_ERROR, createPinViewHolder);
                    }
                    mCreatePinViewHolder.removeSource(pinSource);
                    break;

                case GENERAL_ERROR:
                    setMessageEventDetailsIfAvailable(resource, CreatePinEventType.GENERAL_ERROR, createPinViewHolder);
                    mCreatePinViewHolder.removeSource(pinSource);
                    break;

                case CONNECTION_ERROR:
                    createPinViewHolder.setEvent(new Event<>(CreatePinEventType.CONNECTION_ERROR,
                            getString(R.string.create_pin_connection_error_title),
                            getString(R.string.create_pin_connection_error_message)));
                    mCreatePinViewHolder.removeSource(pinSource);
                    break;

                default:
                    break;
            }

            // The holder is emitted after every status, including ones not listed in the switch.
            // An unlisted status re-sends whatever event the holder already held.
            mCreatePinViewHolder.setValue(createPinViewHolder);
        });
    }

    public LiveData<CreatePinViewHolder> getCreatePinViewHolder() {
        if (mCreatePinViewHolder == null) {
            initCreatePinViewHolder();
        }

        return mCreatePinViewHolder;
    }

    boolean isHardwareSelectionCompleted() {
        return mConfigRepo.isHardwareSelectionCompleted();
    }

    boolean isHardwareSelectionSupported() {
        return mConfigRepo.isHardwareSelectionSupported();
    }

    boolean isOnboardingCompleted() {
        return mConfigRepo.isOnboardingCompleted();
    }

    /**
     * Example: entering "1234" in CREATE stores it and moves to CONFIRM. Entering "1243" next
     * gives a mismatch, so the mode goes back to CREATE with a PIN_CONFIRMATION_FAILED event.
     * Entering "1234" instead calls createPin.
     */
    public void processPinEntry(String pinEntry) {
        CreatePinViewHolder createPinViewHolder = getCreatePinViewHolderValue();

        switch (createPinViewHolder.getCurrentMode()) {
            case CREATE:
                setCreatedPin(pinEntry);
                createPinViewHolder.setCurrentMode(PinMode.CONFIRM);
                createPinViewHolder.setPinModeTitle(getString(R.string.create_pin_confirm_title));
                mCreatePinViewHolder.setValue(createPinViewHolder);
                break;

            case CONFIRM:
                if (pinEntry.equals(getCreatedPin())) {
                    createPin();
                } else {
                    createPinViewHolder.setCurrentMode(PinMode.CREATE);
                    createPinViewHolder.setPinModeTitle(getString(R.string.create_pin_create_title));
                    createPinViewHolder.setEvent(new Event<>(CreatePinEventType.PIN_CONFIRMATION_FAILED, getString(R.string.create_pin_mismatch_error)));
                    mCreatePinViewHolder.setValue(createPinViewHolder);
                }
                break;

            // In WELCOME the keypad is not shown, so an entry there is only logged and the state
            // is left unchanged.
            case WELCOME:
                AppLogger.logError(TAG, "Invalid mode [%s] for processPinEntry", createPinViewHolder.getCurrentMode());
                break;
        }
    }

    /**
     * This clears the stored first entry and returns to CREATE. The old event is left in the
     * holder, and the fragment skips it because it is already marked handled.
     */
    public void resetPinMode() {
        setCreatedPin("");
        CreatePinViewHolder createPinViewHolder = getCreatePinViewHolderValue();
        createPinViewHolder.mPinModeTitle = getString(R.string.create_pin_create_title);
        createPinViewHolder.setCurrentMode(PinMode.CREATE);
        mCreatePinViewHolder.setValue(createPinViewHolder);
    }

    public void setCreatedPin(String createdPin) {
        mCreatedPin = createdPin;
    }

    /**
     * A mutable snapshot of the screen state. The same instance is changed and emitted again
     * rather than replaced, so observers always get the same object.
     */
    public static class CreatePinViewHolder {
        private String mPinModeTitle;
        private PinMode mCurrentMode;
        private Event<CreatePinEventType> mEvent;

        public PinMode getCurrentMode() {
            return mCurrentMode;
        }

        public Event<CreatePinEventType> getEvent() {
            return mEvent;
        }

        public String getPinModeTitle() {
            return mPinModeTitle;
        }

        public void setCurrentMode(PinMode currentMode) {
            mCurrentMode = currentMode;
        }

        public void setEvent(Event<CreatePinEventType> event) {
            mEvent = event;
        }

        public void setPinModeTitle(String pinModeTitle) {
            mPinModeTitle = pinModeTitle;
        }

        @NonNull
        @Override
        public String toString() {
            return "CreatePinViewHolder{" +
                    "mPinModeTitle='" + mPinModeTitle + '\'' +
                    ", mCurrentMode=" + mCurrentMode +
                    ", mEvent=" + mEvent +
                    '}';
        }
    }

    public static class Factory extends BaseViewModelFactory {
        private final UserRepo mUserRepo;
        private final ConfigRepo mConfigRepo;

        public Factory(Application application,
                       UserRepo userRepo,
                       ConfigRepo configRepo) {
            super(application);

            mUserRepo = userRepo;
            mConfigRepo = configRepo;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom also accepts supertypes. For example, a request for ViewModel.class
            // passes the check and gets a CreatePinViewModel.
            if (!modelClass.isAssignableFrom(CreatePinViewModel.class)) {
                throw new IllegalArgumentException(getApplication().getString(
                        R.string.error_unexpected_view_model_class, modelClass.getName()));
            }

            return (T) new CreatePinViewModel(getApplication(), mUserRepo, mConfigRepo);
        }
    }
}
