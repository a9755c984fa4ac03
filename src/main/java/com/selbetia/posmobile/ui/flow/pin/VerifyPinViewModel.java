/*
 * Runs PIN verification through UserRepo and exposes the outcome as a single LiveData of
 * VerifyPinLoginViewHolder. Each call to verifyUserByPin attaches a fresh repo source to a
 * MediatorLiveData. Every Resource update is mapped to a one-shot Event of VerifyPinEventType,
 * plus the user on success. The fragment observes this holder and marks each event handled. A
 * nested Factory builds the view model with its repos.
 */
package com.selbetia.posmobile.ui.flow.pin;

import static com.selbetia.posmobile.ui.flow.pin.VerifyPinEventType.CONNECTION_ERROR;
import static com.selbetia.posmobile.ui.flow.pin.VerifyPinEventType.FAILED;
import static com.selbetia.posmobile.ui.flow.pin.VerifyPinEventType.LOADING;
import static com.selbetia.posmobile.ui.flow.pin.VerifyPinEventType.VERIFICATION_FAILED;
import static com.selbetia.posmobile.ui.flow.pin.VerifyPinEventType.VERIFICATION_SUCCESS;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.webservices.enums.PINType;
import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.Resource.ResourceStatus;
import com.vitalpos.posmobile.R;

public class VerifyPinViewModel extends BaseViewModel {

    /**
     * A mutable holder reused across updates. setUser is called only on success, so a user from an
     * earlier success stays on it through later events.
     */
    public static class VerifyPinLoginViewHolder {
        private Event<VerifyPinEventType> mEvent;
        private User mUser;

        public Event<VerifyPinEventType> getEvent() {
            return mEvent;
        }
        public User getUser() { return mUser; }

        public void setEvent(Event<VerifyPinEventType> mEvent) {
            this.mEvent = mEvent;
        }
        public void setUser(User user) { this.mUser = user; }

        @Override
        public String toString() {
            return "VerifyPinLoginViewHolder{" +
                    "mUser=" + mUser +
                    ", mEvent=" + mEvent +
                    '}';
        }
    }

    private final ConfigRepo mConfigRepo;
    private final UserRepo mUserRepo;
    /**
     * The only LiveData given to the UI. Its value is the same holder object, changed and posted
     * again.
     */
    private MediatorLiveData<VerifyPinLoginViewHolder> mPinAuthenticationViewHolder = new MediatorLiveData<>();
    private LiveData<Resource<User>> mPinVerificationSource;

    //<editor-fold desc="Ctors">
    public VerifyPinViewModel(
            Application application,
            UserRepo userRepo,
            ConfigRepo configRepo
    ) {
        super(application);
        this.mUserRepo = userRepo;
        this.mConfigRepo = configRepo;

    }
    //</editor-fold>

    public void verifyUserByPin(String pin) {
        observeViewHolderForPinVerification(pin);
    }

    /**
     * Every call replaces the previous repo source on the mediator with a new one.
     */
    private void observeViewHolderForPinVerification(String pin) {
        // Removing the old source means that late updates from an earlier PIN can no longer
        // overwrite the result for this one.
        if (mPinVerificationSource != null) {
            mPinAuthenticationViewHolder.removeSource(mPinVerificationSource);
        }
        mPinVerificationSource = mUserRepo.verifyUserByPin(pin);
        mPinAuthenticationViewHolder.addSource(mPinVerificationSource, resource -> {
            VerifyPinLoginViewHolder viewHolder = mPinAuthenticationViewHolder.getValue() != null ? mPinAuthenticationViewHolder.getValue() : new VerifyPinLoginViewHolder();
            if (resource.status == ResourceStatus.SUCCESS){
                if (resource != null && resource.data != null) {
                    // A PIN that resolves to a user still fails unless that user has
                    // Permission.AccessApp. This yields FAILED with a permissions message and no
                    // user set.
                    if (!resource.data.containsPermission(Permission.AccessApp)) {
                        viewHolder.setEvent(new Event<>(FAILED, getString(R.string.no_required_user_permissions)));
                    } else {
                        viewHolder.setEvent(new Event<>(VERIFICATION_SUCCESS));
                        viewHolder.setUser(resource.data);
                    }
                }
                else processErrorEvent(VERIFICATION_FAILED, resource, viewHolder);
            } else if (resource.isError()){
                if (resource.status == ResourceStatus.API_ERROR){
                    processErrorEvent(FAILED, resource, viewHolder);
                } else if (resource.status == ResourceStatus.GENERAL_ERROR){
                    processErrorEvent(FAILED, resource, viewHolder);
                }else if (resource.status == ResourceStatus.CONNECTION_ERROR){
                    // Error statuses other than these three leave the event as it was. The holder
                    // is still posted, and the fragment skips that event if it was already
                    // handled.
                    viewHolder.setEvent(new Event<>(CONNECTION_ERROR));
                }
            } else {
                // Any status that is neither success nor error is treated as in progress and shown
                // with the verifying-PIN message.
                viewHolder.setEvent(new Event<>(LOADING, getString(R.string.login_verifying_pin)));
            }

            // postValue hands the value to the main thread. If it is posted several times before
            // dispatch, only the last value is delivered.
            mPinAuthenticationViewHolder.postValue(viewHolder);
        });
    }

    private void processErrorEvent(VerifyPinEventType type, Resource<User> resource, VerifyPinLoginViewHolder viewHolder){
        // With no title, the event carries only the message, and the fragment shows a simple
        // alert. With a title, it shows an OK dialog with both.
        if (TextUtils.isEmpty(resource.title)){
            viewHolder.setEvent(new Event<>(type, resource.message));
        } else {
            viewHolder.setEvent(new Event<>(type, resource.title, resource.message));
        }
    }

    public int getAuthenticatedUserId() {
        return mUserRepo.getAuthenticatedUserId();
    }

    public LiveData<VerifyPinLoginViewHolder> getPinOperationViewHolder() {
        return mPinAuthenticationViewHolder;
    }

    public PINType getPinType() {
        return mConfigRepo.getPinType();
    }

    public static class Factory extends BaseViewModelFactory {

        private final ConfigRepo mConfigRepo;
        private final UserRepo mUserRepo;

        public Factory(Application app, UserRepo userRepo, ConfigRepo mConfigRepo) {
            super(app);
            this.mUserRepo = userRepo;
            this.mConfigRepo = mConfigRepo;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Rejects any requested class that VerifyPinViewModel cannot be assigned to. That
            // check backs the unchecked cast below.
            if (!modelClass.isAssignableFrom(VerifyPinViewModel.class)) {
                throw new IllegalStateException(getExceptionMessage(modelClass));
            }
            return (T) new VerifyPinViewModel(getApplication(), mUserRepo, mConfigRepo);
        }
    }
}
