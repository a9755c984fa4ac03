/*
 * Runs the device setup sequence that picks an active account location and an active register.
 * Each step's outcome is posted as an event inside one shared holder carried by a
 * MediatorLiveData. getViewHolder starts a chain: wait for the active account id, load that
 * account's locations, make one location active, then load that location's registers. Each source
 * is removed once it reports SUCCESS. A lone location, or a lone unassigned register, is chosen
 * automatically; otherwise lists are posted and the screen continues through setAccountLocationId
 * or setSelectedRegister. The has* flags are set while results are processed and read by the
 * screen afterwards.
 */
package com.selbetia.posmobile.ui.flow.activation;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.AccountLocation;
import com.selbetia.posmobile.data.entities.Register;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public class InitialSetupViewModel extends BaseViewModel {
    private static final String TAG = InitialSetupViewModel.class.getName();
    private final RegisterRepo mRegisterRepo;
    private final AccountRepo mAccountRepo;
    private final UserRepo mUserRepo;
    private final LocationRepo mLocationRepo;
    /**
     * Null until getViewHolder first runs, and replaced by a new mediator on a forced reload;
     * every method that posts dereferences it, so getViewHolder must come first.
     */
    MediatorLiveData<InitialSetupViewHolder> mViewHolder;
    /**
     * Reset to false at the start of processRegistersResult, and set true whenever the register
     * lists are posted instead of a single register being chosen automatically.
     */
    private boolean mHasMultipleRegisters = false;
    /**
     * True when the account's location list has more than one entry, as set by
     * processLocationsResult.
     */
    private boolean mHasMultipleLocations = false;
    /**
     * Set true once any assigned register has been seen; nothing in this class sets it back to
     * false.
     */
    private boolean mHasAssignedRegisters = false;
    /**
     * Remembered by setSelectedAssignedRegister and applied later by
     * processSelectedAssignedRegister.
     */
    private Register mSelectedAssignedRegister;

    public InitialSetupViewModel(@NonNull Application application, RegisterRepo registerRepo, AccountRepo accountRepo, UserRepo userRepo, LocationRepo locationRepo) {
        super(application);
        mRegisterRepo = registerRepo;
        mAccountRepo = accountRepo;
        mUserRepo = userRepo;
        mLocationRepo = locationRepo;
    }

    private void clearAuthenticatedUser() {
        mUserRepo.setAuthenticatedUser(null);
    }

    private void clearSelectedLocation() {
        mLocationRepo.clearActiveLocation();
    }

    /**
     * Callers change the returned object in place and then post it, so all steps share one holder.
     * A new holder exists only in the caller until it is posted.
     */
    private InitialSetupViewHolder getViewHolderValue() {
        InitialSetupViewHolder viewHolder = mViewHolder.getValue();
        if (viewHolder == null) {
            viewHolder = new InitialSetupViewHolder();
        }
        return viewHolder;
    }

    /**
     * The new mediator has no value yet, so it is seeded with a fresh empty holder before the
     * account id source is attached.
     */
    private void initializeInitialSetupViewHolder() {
        mViewHolder = new MediatorLiveData<>();
        mViewHolder.setValue(getViewHolderValue());

        LiveData<Resource<Integer>> accountIdSource = mAccountRepo.getActiveAccountId();
        mViewHolder.addSource(accountIdSource, accountIdResource -> {
            AppLogger.logInfo(TAG, "ActiveAccountId.onChanged() called with: " +
                    "accountIdResource = [%s]", accountIdResource);

            // Only SUCCESS and error statuses are handled here; loading and other statuses of the
            // account id are ignored, unlike in the later steps.
            if (accountIdResource.status == Resource.ResourceStatus.SUCCESS) {
                InitialSetupViewHolder viewHolder = getViewHolderValue();
                Integer mobileAccountId = accountIdResource.data;

                // A null id or -1 counts as no account. For example, data -1 leads to a
                // GENERAL_ERROR event with the account-not-found message.
                if (mobileAccountId != null && mobileAccountId != -1) {

                    viewHolder.mActiveAccountId = mobileAccountId;

                    final LiveData<Resource<List<AccountLocation>>> locationSource =
                            mLocationRepo.getLocationsForAccount(mobileAccountId);
                    // The location source is attached inside this callback, so locations are
                    // requested only once an account id is known.
                    mViewHolder.addSource(locationSource, listMobileResource -> {
                        AppLogger.logInfo(TAG, "locationSource.onChanged() called with listMobileResource = [%s]", listMobileResource);
                        if (listMobileResource.status == Resource.ResourceStatus.SUCCESS) {
                            // Removed before processing so a later emission from the same source
                            // can't run the location selection again.
                            mViewHolder.removeSource(locationSource);
                            final List<AccountLocation> mobileAccountLocations = listMobileResource.data;
                            processLocationsResult(mobileAccountLocations, mobileAccountId);
                        } else if (listMobileResource.isError()) {
                            processCommonError(listMobileResource);
                        } else if (isLoadingResource(listMobileResource)) {
                            processLoading(listMobileResource);
                        } else {
                            warnSkippedMobileResourceStatus(listMobileResource);
                        }
                    });
                }  else {
                    String message = getString(R.string.initial_setup_account_not_found);
                    viewHolder.mEvent = new Event<>(InitialSetupEventType.GENERAL_ERROR, message);
                    mViewHolder.setValue(viewHolder);
                }
                // Runs for every SUCCESS, whether or not the id was usable, so the account step is
                // handled once.
                mViewHolder.removeSource(accountIdSource);
            } else if (accountIdResource.isError()) {
                processCommonError(accountIdResource);
            }
        });
    }

    /**
     * Both LOADING and PROGRESS_UPDATE count as in progress and are shown as a LOADING event.
     */
    private boolean isLoadingResource(Resource<?> accountLocationsMobileResource) {
        return accountLocationsMobileResource.status == Resource.ResourceStatus.LOADING
                || accountLocationsMobileResource.status == Resource.ResourceStatus.PROGRESS_UPDATE;
    }

    /**
     * Every location starts unselected. Sorting uses the wrapper's case-insensitive name order
     * before the list is posted with LOCATIONS_LOADED.
     */
    private void populateLocationsResult(List<AccountLocation> locations) {
        InitialSetupViewHolder viewHolder = getViewHolderValue();
        List<MobileAccountLocationWrapper> wrappedLocations = new ArrayList<>();
        for (AccountLocation accountLocation : locations) {
            wrappedLocations.add(new MobileAccountLocationWrapper(accountLocation, false));
        }
        Collections.sort(wrappedLocations);
        viewHolder.mAccountLocations = wrappedLocations;
        viewHolder.mEvent = new Event<>(InitialSetupEventType.LOCATIONS_LOADED);
        mViewHolder.postValue(viewHolder);
    }

    /**
     * The event depends only on whether any unassigned register exists. For example, 2 assigned
     * and 0 unassigned gives ASSIGNED_REGISTER_LOADED, while 2 assigned and 1 unassigned gives
     * REGISTER_LOADED. Both lists are posted either way, possibly empty.
     */
    private void populateRegistersResult(List<Register> assignedRegisters, List<Register> unassignedRegisters) {

        List<MobileRegisterWrapper> mobileAssignedRegisters = new ArrayList<>();
        List<MobileRegisterWrapper> mobileUnassignedRegisters = new ArrayList<>();

        InitialSetupViewHolder viewHolder = getViewHolderValue();

        if (!assignedRegisters.isEmpty()) {
            mHasAssignedRegisters = true;

            for (Register register : assignedRegisters) {
                mobileAssignedRegisters.add(new MobileRegisterWrapper(register, false));
            }
            Collections.sort(mobileAssignedRegisters);
        }

        if (!unassignedRegisters.isEmpty()) {
            for (Register register : unassignedRegisters) {
                mobileUnassignedRegisters.add(new MobileRegisterWrapper(register, false));
            }
            Collections.sort(mobileUnassignedRegisters);
            viewHolder.mEvent = new Event<>(InitialSetupEventType.REGISTER_LOADED);
        } else {
            viewHolder.mEvent = new Event<>(InitialSetupEventType.ASSIGNED_REGISTER_LOADED);
        }

        viewHolder.mAssignedRegisters = mobileAssignedRegisters;
        viewHolder.mUnassignedRegisters = mobileUnassignedRegisters;
        mViewHolder.postValue(viewHolder);
    }

    /**
     * CONNECTION_ERROR gets its own event type without text; every other error status passes the
     * resource's title and message on to the GENERAL_ERROR event.
     */
    private void processCommonError(Resource<?> mobileResource) {
        InitialSetupViewHolder viewHolder = getViewHolderValue();

        if (mobileResource.status == Resource.ResourceStatus.CONNECTION_ERROR) {
            viewHolder.mEvent = new Event<>(InitialSetupEventType.CONNECTION_ERROR);
        } else {
            viewHolder.mEvent = new Event<>(InitialSetupEventType.GENERAL_ERROR, mobileResource.title, mobileResource.message);
        }

        mViewHolder.postValue(viewHolder);
    }

    private void processLoading(Resource<?> accountLocationsMobileResource) {
        InitialSetupViewHolder viewHolder = getViewHolderValue();
        viewHolder.mEvent = new Event<>(InitialSetupEventType.LOADING, accountLocationsMobileResource.title, accountLocationsMobileResource.message);
        mViewHolder.postValue(viewHolder);
    }

    /**
     * Routes by count: 0 posts NO_LOCATIONS_FOUND, 1 activates that location straight away and
     * moves on to registers, and 2 or more posts the sorted list for the user to pick.
     */
    private void processLocationsResult(List<AccountLocation> locationResult, Integer accountId) {
        InitialSetupViewHolder viewHolder = getViewHolderValue();

        mHasMultipleLocations = locationResult.size() > 1;

        if (locationResult.isEmpty()) {
            viewHolder.mEvent = new Event<>(InitialSetupEventType.NO_LOCATIONS_FOUND, null, getString(R.string.initial_setup_no_locations_error));
            mViewHolder.postValue(viewHolder);
        } else if (locationResult.size() == 1) {
            //Automatically set the only location as the active one
            int locationId = locationResult.get(0).getId();
            processSetActiveLocation(accountId, locationId);
        } else {
            populateLocationsResult(locationResult);
        }
    }

    /**
     * Registers are split by whether they carry an assigned device id. Automatic selection needs
     * exactly one register that is also unassigned. For example, one register with a device id
     * still goes to the list path and posts ASSIGNED_REGISTER_LOADED.
     */
    private void processRegistersResult(List<Register> registersResult) {
        InitialSetupViewHolder viewHolder = getViewHolderValue();

        List<Register> assignedRegisters = new ArrayList<>();
        List<Register> unassignedRegisters = new ArrayList<>();

        mHasMultipleRegisters = false;

        if (registersResult.isEmpty()) {
            viewHolder.mEvent = new Event<>(InitialSetupEventType.NO_REGISTERS_FOUND,getString(R.string.initial_setup_no_registers_error_title), getString(R.string.initial_setup_no_registers_error));
            mViewHolder.postValue(viewHolder);
        } else {
            for (Register register : registersResult) {

                if (register.getAssignedDeviceId() != null) {
                    assignedRegisters.add(register);
                } else {
                    unassignedRegisters.add(register);
                }
            }

            if (registersResult.size() == 1 && assignedRegisters.isEmpty()) {
                updateActiveRegister(registersResult.get(0));
            } else {
                mHasMultipleRegisters = true;
                populateRegistersResult(assignedRegisters, unassignedRegisters);
            }
        }
    }

    /**
     * Asks the repo to make the location active for this device, identified by device identifier
     * and install id. Only after that succeeds are the location's registers requested. Each call
     * attaches new sources to the current mediator.
     */
    private void processSetActiveLocation(int accountId, int locationId) {
        final LiveData<Resource<AccountLocation>> updatedLocation =
                mLocationRepo.setActiveLocationId(accountId, locationId,
                        PosMobileApp.getInstance().getDeviceIdentifier(),
                        PosMobileApp.getInstance().getInstallId());
        mViewHolder.addSource(updatedLocation, accountLocationMobileResource -> {
            AppLogger.logInfo(TAG, "updatedLocation.onChanged() called with accountLocationMobileResource = [%s]", accountLocationMobileResource);
            if (accountLocationMobileResource.status == Resource.ResourceStatus.SUCCESS) {
                // Removed before chaining so further emissions of the activation result can't
                // request the registers again.
                mViewHolder.removeSource(updatedLocation);
                final LiveData<Resource<List<Register>>> registersSource =
                        mRegisterRepo.getRegistersForLocation(locationId);
                mViewHolder.addSource(registersSource,
                        listMobileResource -> {
                            AppLogger.logInfo(TAG, "registersSource.onChanged() called with listMobileResource = [%s]", listMobileResource);
                            if (listMobileResource.status == Resource.ResourceStatus.SUCCESS) {
                                mViewHolder.removeSource(registersSource);
                                List<Register> registerResult = listMobileResource.data;
                                processRegistersResult(registerResult);
                            } else if (listMobileResource.isError()) {
                                processCommonError(listMobileResource);
                            } else if (isLoadingResource(listMobileResource)) {
                                processLoading(listMobileResource);
                            } else {
                                warnSkippedMobileResourceStatus(listMobileResource);
                            }
                        });
            } else if (accountLocationMobileResource.isError()) {
                processCommonError(accountLocationMobileResource);
            } else if (isLoadingResource(accountLocationMobileResource)) {
                processLoading(accountLocationMobileResource);
            } else {
                warnSkippedMobileResourceStatus(accountLocationMobileResource);
            }
        });
    }

    /**
     * Logs the status together with the resource data for any status the callbacks have no branch
     * for.
     */
    private void warnSkippedMobileResourceStatus(Resource<?> accountLocationsMobileResource) {
        AppLogger.logError(TAG, "Not handled Status [%s], from mobileResource [%s]",
                accountLocationsMobileResource.status, accountLocationsMobileResource.data);
    }

    void clearSelectedRegister() {
        mRegisterRepo.clearActiveRegister();
    }

    /**
     * Clears the register first, then the location, then the authenticated user.
     */
    void clearSelections() {
        clearSelectedRegister();
        clearSelectedLocation();
        clearAuthenticatedUser();
    }

    /**
     * forceReload discards the current mediator and restarts the whole chain from the account id.
     * Otherwise the existing mediator, and whatever it last posted, is reused.
     */
    @NonNull
    public LiveData<InitialSetupViewHolder> getViewHolder(boolean forceReload) {
        if (forceReload) {
            initializeInitialSetupViewHolder();
        } else {
            if (mViewHolder == null) {
                initializeInitialSetupViewHolder();
            }
        }
        return mViewHolder;
    }

    public boolean hasAssignedRegisters() {
        return mHasAssignedRegisters;
    }

    public boolean hasMultipleLocations() {
        return mHasMultipleLocations;
    }

    public boolean hasMultipleRegisters() {
        return mHasMultipleRegisters;
    }

    /**
     * Applies whatever register setSelectedAssignedRegister stored last, through the same path as
     * a direct selection.
     */
    public void processSelectedAssignedRegister() {
        setSelectedRegister(mSelectedAssignedRegister);
    }

    /**
     * Clears the active location and then runs the same activation used for automatic selection,
     * which goes on to load that location's registers.
     */
    void setAccountLocationId(@NonNull AccountLocation location) {
        clearSelectedLocation();
        processSetActiveLocation(location.getAccountId(), location.getId());
    }

    void setSelectedAssignedRegister(Register register) {
        mSelectedAssignedRegister = register;
    }

    /**
     * The previous active register is cleared before the new one is stored.
     */
    void setSelectedRegister(Register register) {
        clearSelectedRegister();
        updateActiveRegister(register);
    }

    /**
     * Re-posts the current holder with ASSIGNED_REGISTER_LOADED so the screen can show the
     * assigned list again without reloading anything.
     */
    public void showAssignedRegisters() {
        InitialSetupViewHolder viewHolder = getViewHolderValue();
        viewHolder.mEvent = new Event<>(InitialSetupEventType.ASSIGNED_REGISTER_LOADED);
        mViewHolder.postValue(viewHolder);
    }

    /**
     * Stores the register in the repo first, then posts REGISTER_SELECTION_SUCCESS, the final
     * event this view model emits for the flow.
     */
    void updateActiveRegister(Register register) {
        mRegisterRepo.updateActiveRegister(register);
        InitialSetupViewHolder viewHolder = getViewHolderValue();
        viewHolder.mEvent = new Event<>(InitialSetupEventType.REGISTER_SELECTION_SUCCESS);
        mViewHolder.postValue(viewHolder);
    }

    /**
     * Passes the four repositories it was built with into every InitialSetupViewModel it creates.
     */
    public static class Factory extends BaseViewModelFactory {
        private final RegisterRepo mRegisterRepo;
        private final AccountRepo mAccountRepo;
        private final UserRepo mUserRepo;
        private final LocationRepo mLocationRepo;

        public Factory(@NonNull Application application, RegisterRepo registerRepo,
                       AccountRepo accountRepo, UserRepo userRepo, LocationRepo locationRepo) {
            super(application);
            mRegisterRepo = registerRepo;
            mAccountRepo = accountRepo;
            mUserRepo = userRepo;
            mLocationRepo = locationRepo;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts InitialSetupViewModel or any of its supertypes; any other
            // class throws IllegalArgumentException with the class name in the message.
            if (!modelClass.isAssignableFrom(InitialSetupViewModel.class)) {
                throw new IllegalArgumentException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
            }
            return (T) new InitialSetupViewModel(getApplication(), mRegisterRepo, mAccountRepo, mUserRepo, mLocationRepo);
        }
    }

    /**
     * Mutable state shared between the view model and the screen: account id, sorted location
     * wrappers, assigned and unassigned register wrappers, and the latest event.
     */
    public static class InitialSetupViewHolder {
        private Integer mActiveAccountId;
        private List<MobileAccountLocationWrapper> mAccountLocations;
        private Event<InitialSetupEventType> mEvent;
        private List<MobileRegisterWrapper> mAssignedRegisters;
        private List<MobileRegisterWrapper> mUnassignedRegisters;

        /**
         * Compares the three lists and the event but not the account id.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            InitialSetupViewHolder that = (InitialSetupViewHolder) o;
            return (Objects.equals(mAccountLocations, that.mAccountLocations) &&
                    Objects.equals(mAssignedRegisters, that.mAssignedRegisters) &&
                    Objects.equals(mUnassignedRegisters, that.mUnassignedRegisters) &&
                    Objects.equals(mEvent, that.mEvent));
        }

        public List<MobileAccountLocationWrapper> getAccountLocations() {
            return mAccountLocations;
        }

        public Integer getActiveAccountId() {
            return mActiveAccountId;
        }

        public List<MobileRegisterWrapper> getAssignedRegisters() {
            return mAssignedRegisters;
        }

        public Event<InitialSetupEventType> getEvent() {
            return mEvent;
        }

        public List<MobileRegisterWrapper> getUnassignedRegisters() {
            return mUnassignedRegisters;
        }

        /**
         * Hashes only the locations and the event; objects that are equal share both of these, so
         * equal objects get equal hashes.
         */
        @Override
        public int hashCode() {
            return Objects.hash(mAccountLocations, mEvent);
        }

        public void setAccountLocations(List<MobileAccountLocationWrapper> accountLocations) {
            mAccountLocations = accountLocations;
        }

        public void setAssignedRegisters(List<MobileRegisterWrapper> assignedRegisters) {
            mAssignedRegisters = assignedRegisters;
        }

        public void setEvent(Event<InitialSetupEventType> event) {
            mEvent = event;
        }

        public void setUnassignedRegisters(List<MobileRegisterWrapper> unassignedRegisters) {
            mUnassignedRegisters = unassignedRegisters;
        }


        @NonNull
        @Override
        public String toString() {
            return "InitialSetupViewHolder{" +
                    "mAccountLocations=" + mAccountLocations +
                    "mAssignedRegisters=" + mAssignedRegisters +
                    "mUnassignedRegisters=" + mUnassignedRegisters +
                    ", mEvent=" + mEvent +
                    "}";
        }
    }


}
