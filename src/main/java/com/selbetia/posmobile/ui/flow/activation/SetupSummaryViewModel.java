/*
 * Drives the setup summary screen. It loads the last active location and then the last active
 * register into one shared holder, and it can later refresh register keys for the active location.
 * Both loads attach repository LiveData as sources of a single MediatorLiveData, write into the
 * same holder object and post it, so the UI observing getViewHolder sees each step as a new event.
 * Sources deliver only while the mediator has an active observer, so the UI must observe
 * getViewHolder before either load can produce results. clearSelections and clearRegister reset
 * repository state and leave the holder as it was.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.entities.AccountLocation;
import com.selbetia.posmobile.data.entities.Register;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.util.Objects;

public class SetupSummaryViewModel extends BaseViewModel {

    private static final String TAG = SetupSummaryViewModel.class.getName();

    private final ConfigRepo mConfigRepo;
    private final LocationRepo mLocationRepo;
    private final RegisterRepo mRegisterRepo;

    private final UserRepo mUserRepo;

    /**
     * This is the single stream the screen observes. Once a holder has been posted, later calls
     * reuse that same mutable instance, so fields set by an earlier load are still there when a
     * later load posts.
     */
    private MediatorLiveData<SetupSummaryViewHolder> mViewHolder = new MediatorLiveData<>();

    public SetupSummaryViewModel(@NonNull Application application,
                                 RegisterRepo registerRepo,
                                 UserRepo userRepo,
                                 LocationRepo locationRepo,
                                 ConfigRepo configRepo
    ) {
        super(application);

        mRegisterRepo = registerRepo;
        mUserRepo = userRepo;
        mLocationRepo = locationRepo;
        mConfigRepo = configRepo;
    }

    /**
     * Returns the holder the mediator currently has, or a fresh empty one when nothing has been
     * posted yet. The fresh holder is not stored here; it becomes the value only when a callback
     * posts it.
     */
    private SetupSummaryViewHolder getViewHolderValue() {
        SetupSummaryViewHolder viewHolder = mViewHolder.getValue();
        if (viewHolder == null) {
            viewHolder = new SetupSummaryViewHolder();
        }
        return viewHolder;
    }

    public void clearRegister() {
        this.mRegisterRepo.clearActiveRegister();
    }

    /**
     * Resets location, register and authenticated user together so the activation choices start
     * over; the holder keeps whatever it last showed.
     */
    public void clearSelections() {
        this.mLocationRepo.clearActiveLocation();
        this.mRegisterRepo.clearActiveRegister();
        this.mUserRepo.setAuthenticatedUser(null);
    }

    public LiveData<SetupSummaryViewHolder> getViewHolder() {
        return mViewHolder;
    }

    /**
     * Chains two lookups. The register source is attached only from inside the location callback,
     * so the register lookup starts only after the location stream has emitted a result that is
     * not an error.
     */
    void loadInitialSetupSummary() {
        // Load the last active location first, then the last active register
        final SetupSummaryViewHolder viewHolder = getViewHolderValue();
        final LiveData<Resource<AccountLocation>> liveDataLocation = mLocationRepo.getLastActiveLocation();
        // Each lambda captures the holder fetched above, so both lookups write into the same
        // object.
        mViewHolder.addSource(liveDataLocation, resource -> {
            if (resource.status == Resource.ResourceStatus.SUCCESS) {
                viewHolder.mSelectedAccountLocation = resource.data;
                // Detaching on success keeps later location emissions from running this callback
                // again and attaching the register lookup a second time.
                mViewHolder.removeSource(liveDataLocation);
            } else if (resource.isError()) {
                viewHolder.mEvent = new Event<>(SetupSummaryEventType.SETUP_SUMMARY_ERROR, "No Selected Account Location Found");
                mViewHolder.postValue(viewHolder);
                return;
            }

            // Success reaches this point, and so does any status that is neither success nor an
            // error, such as loading.
            final LiveData<Resource<Register>> liveDataRegister = mRegisterRepo.getLastActiveRegister();
            mViewHolder.addSource(liveDataRegister, registerResource -> {
                if (registerResource.status == Resource.ResourceStatus.SUCCESS) {
                    mViewHolder.removeSource(liveDataRegister);
                    viewHolder.mSelectedRegister = registerResource.data;
                    // The success event is set only here, after the location and the register have
                    // both been filled in.
                    viewHolder.mEvent = new Event<>(SetupSummaryEventType.SETUP_SUMMARY_SUCCESS);
                } else if (registerResource.isError()) {
                    viewHolder.mEvent = new Event<>(SetupSummaryEventType.SETUP_SUMMARY_ERROR, "No Selected Register Found");
                }
                // Posted for every register emission, including ones that change no field; in that
                // case the observer gets the holder with its previous event unchanged.
                mViewHolder.postValue(viewHolder);
            });
        });

    }

    public void setInitialSetupCompleted(){
        this.mConfigRepo.setInitialSetupCompleted();
    }

    /**
     * Asks the register repository to update keys for the active location and the stored register
     * id, then maps each status of the returned stream onto an event in the holder. Loading
     * carries the repository's title and message, and success detaches the source.
     */
    public void updateRegisterKeys() {
        final int registerId = mRegisterRepo.getRegisterId();
        final SetupSummaryViewHolder viewHolder = getViewHolderValue();
        final LiveData<Resource<Register>> liveDataSummaryRegister = mRegisterRepo.updateRegisterKeys(mLocationRepo.getActiveLocationId(), registerId);
        mViewHolder.addSource(liveDataSummaryRegister, listMobileResource -> {
            AppLogger.logInfo(TAG, "updatedRegister.onChanged() called with listMobileResource = [%s]", listMobileResource);
            switch (listMobileResource.status) {
                case LOADING:
                    viewHolder.mEvent = new Event<>(SetupSummaryEventType.LOADING, listMobileResource.title, listMobileResource.message);
                    break;
                case SUCCESS:
                    // Detaching on success stops further emissions of this stream from overwriting
                    // the success event.
                    mViewHolder.removeSource(liveDataSummaryRegister);
                    viewHolder.mEvent = new Event<>(SetupSummaryEventType.UPDATE_REGISTER_KEYS_SUCCESS);
                    mViewHolder.postValue(viewHolder);
                    break;
                // API errors and general errors share one message taken from resources, not the
                // repository's message.
                case API_ERROR:
                case GENERAL_ERROR:
                    viewHolder.mEvent = new Event<>(SetupSummaryEventType.GENERAL_ERROR, getString(R.string.error), getString(R.string.assigned_register_error_message));
                    break;
                case CONNECTION_ERROR:
                    viewHolder.mEvent = new Event<>(SetupSummaryEventType.CONNECTION_ERROR);
                    break;
            }
            // Every status, including loading and errors, is posted so the UI can show progress
            // and failures; after an error the source stays attached.
            mViewHolder.postValue(viewHolder);
        });
    }

    /**
     * State observed by the setup summary UI: the selected register, the selected account
     * location and the pending event
     */
    public static class SetupSummaryViewHolder {

        private Register mSelectedRegister;
        private AccountLocation mSelectedAccountLocation;
        /**
         * The signal the screen reacts to. Each load step replaces it rather than clearing it.
         */
        private Event<SetupSummaryEventType> mEvent;

        /**
         * Equality compares all three fields by value, so different holder instances with the same
         * register, location and event compare equal.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (object == null || getClass() != object.getClass()) return false;
            SetupSummaryViewHolder that = (SetupSummaryViewHolder) object;
            return Objects.equals(mSelectedRegister, that.mSelectedRegister) &&
                    Objects.equals(mSelectedAccountLocation, that.mSelectedAccountLocation) &&
                    Objects.equals(mEvent, that.mEvent);
        }

        Event<SetupSummaryEventType> getEvent() {
            return mEvent;
        }

        AccountLocation getSelectedAccountLocation() {
            return mSelectedAccountLocation;
        }

        Register getSelectedRegister() {
            return mSelectedRegister;
        }

        @Override
        public int hashCode() {
            return Objects.hash(mSelectedRegister, mSelectedAccountLocation, mEvent);
        }

        public void setEvent(Event<SetupSummaryEventType> event) {
            this.mEvent = event;
        }

        public void setSelectedAccountLocation(AccountLocation accountLocation) {
            mSelectedAccountLocation = accountLocation;
        }

        public void setSelectedRegister(Register register) {
            mSelectedRegister = register;
        }

        @NonNull
        @Override
        public String toString() {
            return "SetupSummaryViewHolder{" +
                    "mSelectedRegister=" + mSelectedRegister +
                    ", mSelectedAccountLocation=" + mSelectedAccountLocation +
                    ", mEvent=" + mEvent + '}';
        }
    }

    /**
     * Instantiate SetupSummaryViewModel Obj
     */
    public static class Factory extends BaseViewModelFactory {
        private final RegisterRepo mRegisterRepo;
        private final UserRepo mUserRepo;

        private final LocationRepo mLocationRepo;
        private final ConfigRepo mConfigRepo;

        public Factory(@NonNull Application application,
                       RegisterRepo registerRepo,
                       UserRepo userRepo,
                       LocationRepo locationRepo,
                       ConfigRepo configRepo) {
            super(application);

            mRegisterRepo = registerRepo;
            mUserRepo = userRepo;
            mLocationRepo = locationRepo;
            mConfigRepo = configRepo;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts this view model class or any supertype of it. For example,
            // ViewModel.class passes because a SetupSummaryViewModel is a ViewModel, while an
            // unrelated view model class throws with a localized message.
            if (!modelClass.isAssignableFrom(SetupSummaryViewModel.class)) {
                throw new IllegalArgumentException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
            }

            // Each call builds a new instance; the ViewModelProvider using this factory decides
            // when to reuse one.
            return (T) new SetupSummaryViewModel(getApplication(), mRegisterRepo, mUserRepo, mLocationRepo, mConfigRepo);
        }
    }
}
