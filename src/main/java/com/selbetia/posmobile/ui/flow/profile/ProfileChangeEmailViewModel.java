/*
 * Drives the email-change screen through one MediatorLiveData that holds a single mutable
 * ChangeEmailViewHolder with the latest event and email. The first call to
 * getChangeEmailViewHolder or updateEmail creates it and subscribes to the repo's authenticated
 * user, storing the user id and current email. updateEmail posts SAVING_EMAIL, subscribes to the
 * repo's update, and maps each resource status to an event. On success it hands the saved user
 * back to the repo. Every source is removed when it reaches a terminal status, and the same holder
 * object is changed and re-posted each time.
 */
package com.selbetia.posmobile.ui.flow.profile;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

public class ProfileChangeEmailViewModel extends BaseViewModel {
    public enum ChangeEmailEventType {
        LOADING,
        AUTHENTICATION_SUCCESS,
        SAVING_EMAIL,
        SAVING_EMAIL_SUCCESS,
        FAILED,
        CONNECTION_ERROR
    }

    /**
     * Its setters are package-private, so only code in this package can change it. The view model
     * reuses one instance, so an observer always reads the latest event and email together.
     */
    public static class ChangeEmailViewHolder {
        private Event<ChangeEmailEventType> event;
        private String email;

        void setEvent(Event<ChangeEmailEventType> event) {
            this.event = event;
        }

        void setEmail(String email) {
            this.email = email;
        }

        public Event<ChangeEmailEventType> getEvent() {
            return event;
        }

        public String getEmail() {
            return email;
        }
    }

    public static class Factory extends BaseViewModelFactory {
        private final UserRepo mUserRepo;

        public Factory(Application application, UserRepo userRepo) {
            super(application);
            mUserRepo = userRepo;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts this class or any of its supertypes, such as ViewModel; any
            // other class throws IllegalStateException.
            if (!modelClass.isAssignableFrom(ProfileChangeEmailViewModel.class)) {
                throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
            }

            //noinspection unchecked
            return (T) new ProfileChangeEmailViewModel(getApplication(), mUserRepo);
        }
    }

    private final UserRepo mUserRepo;

    /**
     * Set from the authenticated user's id, or to -1 when a success result carries no user; it
     * stays 0 until then.
     */
    private int mUserId;
    private MediatorLiveData<ChangeEmailViewHolder> mChangeEmailViewHolder;

    public ProfileChangeEmailViewModel(Application application, UserRepo userRepo) {
        super(application);
        mUserRepo = userRepo;
    }

    /**
     * Must run before any use of mChangeEmailViewHolder; both public entry points call it lazily
     * when the field is still null.
     */
    private void initializeChangeEmailViewHolder() {
        mChangeEmailViewHolder = new MediatorLiveData<>();
        ChangeEmailViewHolder changeEmailViewHolder = new ChangeEmailViewHolder();
        // setValue stores the holder at once, so getValue returns it right away; like any LiveData
        // setValue, it must run on the main thread.
        mChangeEmailViewHolder.setValue(changeEmailViewHolder);

        LiveData<Resource<User>> authenticatedUserSource = mUserRepo.getAuthenticatedUser();
        // MediatorLiveData passes on source changes only while it has an active observer, so the
        // user is loaded once the screen observes it.
        mChangeEmailViewHolder.addSource(authenticatedUserSource, resource -> {
            switch (resource.status) {
                case LOADING:
                    changeEmailViewHolder.setEvent(new Event<>(ChangeEmailEventType.LOADING));
                    // postValue hands delivery to the main thread, and several posts made before
                    // delivery collapse into the last one.
                    mChangeEmailViewHolder.postValue(changeEmailViewHolder);
                    break;
                case PROGRESS_UPDATE:
                    changeEmailViewHolder.setEvent(new Event<>(ChangeEmailEventType.LOADING, resource.message));
                    mChangeEmailViewHolder.postValue(changeEmailViewHolder);
                    break;
                case CONNECTION_ERROR:
                    // Terminal statuses remove the source, so later emissions from the same repo
                    // LiveData are ignored.
                    mChangeEmailViewHolder.removeSource(authenticatedUserSource);
                    changeEmailViewHolder.setEvent(new Event<>(ChangeEmailEventType.CONNECTION_ERROR));
                    mChangeEmailViewHolder.postValue(changeEmailViewHolder);
                    break;
                case SUCCESS:
                    mChangeEmailViewHolder.removeSource(authenticatedUserSource);
                    User authenticatedUser = resource.data;
                    // A success with a null user sets the id to -1 and posts nothing, so the
                    // observer gets no event for it.
                    if (authenticatedUser != null) {
                        mUserId = authenticatedUser.getId();

                        changeEmailViewHolder.setEmail(authenticatedUser.getEmail());
                        changeEmailViewHolder.setEvent(new Event<>(ChangeEmailEventType.AUTHENTICATION_SUCCESS));
                        mChangeEmailViewHolder.postValue(changeEmailViewHolder);
                    } else {
                        mUserId = -1;
                    }
                    break;
                case GENERAL_ERROR:
                case INVALID_REGISTER:
                case INVALID_AUTH_TOKEN:
                case API_ERROR:
                    mChangeEmailViewHolder.removeSource(authenticatedUserSource);
                    String message = resource.title;
                    // An empty or null title falls back to the generic error string; for example,
                    // a title of "" gives R.string.error with the resource message kept.
                    if (message != null && !message.isEmpty()) {
                        changeEmailViewHolder.setEvent(new Event<>(ChangeEmailEventType.FAILED, resource.title, resource.message));
                    } else {
                        changeEmailViewHolder.setEvent(new Event<>(ChangeEmailEventType.FAILED, getApplication().getString(R.string.error), resource.message));
                    }
                    mChangeEmailViewHolder.postValue(changeEmailViewHolder);
                    break;

            }
        });
    }

    LiveData<ChangeEmailViewHolder> getChangeEmailViewHolder() {
        if (mChangeEmailViewHolder == null) {
            initializeChangeEmailViewHolder();
        }
        return mChangeEmailViewHolder;
    }

    /**
     * The holder is created if needed, so getValue below is never null. SAVING_EMAIL is applied
     * with setValue, which delivers it at once, before the repo call begins.
     */
    void updateEmail(String email) {
        if (mChangeEmailViewHolder == null) {
            initializeChangeEmailViewHolder();
        }
        ChangeEmailViewHolder changeEmailHolder = mChangeEmailViewHolder.getValue();

        // Post to the ViewHolder that the email is being saved
        changeEmailHolder.setEvent(new Event<>(ChangeEmailEventType.SAVING_EMAIL));
        mChangeEmailViewHolder.setValue(changeEmailHolder);

        // Each call adds a new source, and an earlier update's source stays attached until it
        // reaches a terminal status.
        LiveData<Resource<User>> updateEmailSource = mUserRepo.updateAuthenticatedUserEmail(email);

        mChangeEmailViewHolder.addSource(updateEmailSource, resource -> {
            switch (resource.status) {
                case LOADING:
                    changeEmailHolder.setEvent(new Event<>(ChangeEmailEventType.LOADING));
                    mChangeEmailViewHolder.postValue(changeEmailHolder);
                    break;
                case PROGRESS_UPDATE:
                    changeEmailHolder.setEvent(new Event<>(ChangeEmailEventType.LOADING, resource.message));
                    mChangeEmailViewHolder.postValue(changeEmailHolder);
                    break;
                case CONNECTION_ERROR:
                    mChangeEmailViewHolder.removeSource(updateEmailSource);
                    changeEmailHolder.setEvent(new Event<>(ChangeEmailEventType.CONNECTION_ERROR));
                    mChangeEmailViewHolder.postValue(changeEmailHolder);
                    break;
                case SUCCESS:
                    mChangeEmailViewHolder.removeSource(updateEmailSource);
                    User savedUser = resource.data;
                    // A success with no saved user clears the email and reports FAILED without a
                    // title or message.
                    if (savedUser == null) {
                        changeEmailHolder.setEmail(null);
                        changeEmailHolder.setEvent(new Event<>(ChangeEmailEventType.FAILED));
                        mChangeEmailViewHolder.postValue(changeEmailHolder);
                    } else {
                        changeEmailHolder.setEmail(savedUser.getEmail());
                        changeEmailHolder.setEvent(new Event<>(ChangeEmailEventType.SAVING_EMAIL_SUCCESS));
                        mChangeEmailViewHolder.postValue(changeEmailHolder);

                        // Done after the success post, so the repo's authenticated user holds the
                        // new email for other readers.
                        mUserRepo.setAuthenticatedUser(savedUser);
                    }
                    break;
                case GENERAL_ERROR:
                case INVALID_REGISTER:
                case INVALID_AUTH_TOKEN:
                case API_ERROR:
                    mChangeEmailViewHolder.removeSource(updateEmailSource);

                    // The same fallback as the authentication path: a missing title becomes the
                    // generic error string.
                    String errorMessage = resource.title;
                    if (errorMessage != null && !errorMessage.isEmpty()) {
                        changeEmailHolder.setEvent(new Event<>(ChangeEmailEventType.FAILED, resource.title, resource.message));
                    } else {
                        changeEmailHolder.setEvent(new Event<>(ChangeEmailEventType.FAILED, getApplication().getString(R.string.error), resource.message));
                    }
                    mChangeEmailViewHolder.postValue(changeEmailHolder);
                    break;

            }
        });
    }
}
