/*
 * Sends a forgot-password request through the user repository and turns each resource update into
 * a LoginEventType event on one shared view holder, which observers read through
 * getForgotPasswordViewHolder. That getter lazily creates the MediatorLiveData with an empty
 * holder, so it has to run before forgotPassword, which dereferences the mediator. The Factory
 * builds this view model with the repository for a ViewModelProvider.
 */
package com.selbetia.posmobile.ui.flow.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

public class ForgotPasswordViewModel extends BaseViewModel {
    private final UserRepo mUserRepo;

    /**
     * Created on first access by getForgotPasswordViewHolder; its value is a single holder object
     * that every update changes and posts again.
     */
    private MediatorLiveData<ForgotPasswordViewHolder> mForgotPasswordViewHolder;

    public ForgotPasswordViewModel(Application app, UserRepo userRepo) {
        super(app);
        mUserRepo = userRepo;
    }

    void forgotPassword(int accountId, String username, String email) {
        LiveData<Resource<Void>> source = mUserRepo.forgotPassword(accountId, username, email);
        // Each update changes the shared holder and posts it again, so observers only see the
        // latest event. The source is removed after success or an error so that later emissions
        // are ignored, while loading updates keep it attached.
        mForgotPasswordViewHolder.addSource(source, resource -> {
            ForgotPasswordViewHolder viewHolder = mForgotPasswordViewHolder.getValue();
            if (resource.status == Resource.ResourceStatus.SUCCESS) {
                viewHolder.setEvent(new Event<>(LoginEventType.FORGOT_PASSWORD_RESET_SUCCESS));
                mForgotPasswordViewHolder.removeSource(source);
            } else if (resource.isError()) {
                // Error mapping order: a set errorType gives FAILED with title and message;
                // otherwise CONNECTION_ERROR status gives CONNECTION_ERROR; otherwise
                // GENERAL_ERROR gives FAILED with the message only; any other error status leaves
                // the event null, which clears the previous event.
                Event<LoginEventType> event = null;
                if (resource.errorType != null) {
                    event = new Event<>(LoginEventType.FAILED, resource.title, resource.message);
                } else if (resource.status == Resource.ResourceStatus.CONNECTION_ERROR) {
                    event = new Event<>(LoginEventType.CONNECTION_ERROR);
                } else if (resource.status == Resource.ResourceStatus.GENERAL_ERROR) {
                    event = new Event<>(LoginEventType.FAILED, resource.message);
                }
                viewHolder.setEvent(event);
                mForgotPasswordViewHolder.removeSource(source);
            } else if (resource.status == Resource.ResourceStatus.LOADING) {
                viewHolder.setEvent(new Event<>(LoginEventType.LOADING, resource.title, resource.message));
            }
            // postValue hands the value to the main thread, so several posts made before it runs
            // collapse into the last one.
            mForgotPasswordViewHolder.postValue(viewHolder);
        });
    }

    LiveData<ForgotPasswordViewHolder> getForgotPasswordViewHolder() {
        if (mForgotPasswordViewHolder == null) {
            // setValue requires the main thread, so the first call to this getter has to happen
            // there.
            mForgotPasswordViewHolder = new MediatorLiveData<>();
            ForgotPasswordViewHolder viewHolder = new ForgotPasswordViewHolder();
            mForgotPasswordViewHolder.setValue(viewHolder);
        }
        return mForgotPasswordViewHolder;
    }

    public static class ForgotPasswordViewHolder {

        private Event<LoginEventType> mEvent;

        public Event<LoginEventType> getEvent() {
            return mEvent;
        }

        public void setEvent(Event<LoginEventType> event) {
            mEvent = event;
        }
    }

    public static class Factory extends BaseViewModelFactory {
        private final UserRepo mUserRepo;

        public Factory(Application app, UserRepo userRepo) {
            super(app);
            mUserRepo = userRepo;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom also accepts supertypes such as ViewModel; any unrelated class
            // throws with the message from error_unexpected_view_model_class.
            if (modelClass.isAssignableFrom(ForgotPasswordViewModel.class)) {
                return (T) new ForgotPasswordViewModel(getApplication(), mUserRepo);
            }
            throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
        }
    }
}
