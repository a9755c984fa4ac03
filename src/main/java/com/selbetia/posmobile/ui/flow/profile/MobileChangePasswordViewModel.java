/*
 * Loads the authenticated user and drives the password save through one LiveData stream that
 * carries a single mutable holder object. The first call to getChangePasswordViewHolder starts the
 * user load and caches the account id, user name and user id on success. updatePassword sends
 * those cached values to the repository along with the passwords. Each repository status is mapped
 * to a ChangePasswordEventType, written into the same holder and published again.
 */
package com.selbetia.posmobile.ui.flow.profile;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

public class MobileChangePasswordViewModel extends BaseViewModel
{
    private final UserRepo mUserRepo;

    /**
     * Created lazily and null until getChangePasswordViewHolder or updatePassword is first called.
     * Its value is only ever the one holder made during initialization.
     */
    private MediatorLiveData<ChangePasswordViewHolder> mChangePasswordViewHolder;

    private final AccountRepo mAccountRepo;

    /**
     * These are filled only when the user load reports SUCCESS with a user. Until then they keep
     * their defaults (0, null, 0), and those are the values updatePassword would send.
     */
    private int mAccountId;
    private String mUserName;
    private int mUserId;

    /**
     * The same instance is reused and published again, so setting an event replaces the previous
     * one rather than queuing it.
     */
    public static class ChangePasswordViewHolder
    {
        private Event<ChangePasswordEventType> mEvent;

        public Event<ChangePasswordEventType> getEvent()
        {
            return mEvent;
        }

        void setEvent( Event<ChangePasswordEventType> event )
        {
            mEvent = event;
        }
    }

    /**
     * AUTH_SUCCESS has no case in the fragment's switch, so it falls into the default branch
     * there, which clears the handled flag again.
     */
    public enum ChangePasswordEventType
    {
        LOADING,
        SAVING,
        AUTH_SUCCESS,
        ERROR,
        PASSWORD_UPDATED,
        CONNECTION_ERROR
    }

    public MobileChangePasswordViewModel(
            Application application,
            UserRepo userRepo,
            AccountRepo accountRepo )
    {
        super(application);
        mUserRepo = userRepo;
        mAccountRepo = accountRepo;
    }

    /**
     * Seeds the mediator synchronously with a holder whose event is null, which the fragment
     * ignores, and then starts listening to the authenticated-user load.
     */
    private void initializeChangePasswordViewHolder()
    {
        mChangePasswordViewHolder = new MediatorLiveData<>();

        final ChangePasswordViewHolder changePasswordViewHolder = new ChangePasswordViewHolder();

        mChangePasswordViewHolder.setValue(changePasswordViewHolder);

        final LiveData<Resource<User>> liveData = mUserRepo.getAuthenticatedUser();

        // LOADING and PROGRESS_UPDATE keep the source attached so further updates arrive. Every
        // other status removes it, so later emissions from this load are ignored.
        mChangePasswordViewHolder.addSource(liveData, authenticatedUserResource -> {
            switch ( authenticatedUserResource.status )
            {
                case LOADING:

                    changePasswordViewHolder.setEvent(new Event<>(ChangePasswordEventType.LOADING));
                    break;

                case PROGRESS_UPDATE:

                    changePasswordViewHolder.setEvent(
                            new Event<>(ChangePasswordEventType.LOADING, authenticatedUserResource.message));

                    break;

                case SUCCESS:

                    mChangePasswordViewHolder.removeSource(liveData);

                    final User user = authenticatedUserResource.data;
                    if ( user != null )
                    {
                        mUserName = user.getUsername();
                        mAccountId = mAccountRepo.getAccountId();
                        mUserId = user.getId();
                    }
                    else
                    {
                        mUserId = -1;
                    }

                    changePasswordViewHolder.setEvent(new Event<>(ChangePasswordEventType.AUTH_SUCCESS));

                    break;

                case CONNECTION_ERROR:

                    mChangePasswordViewHolder.removeSource(liveData);

                    changePasswordViewHolder.setEvent(new Event<>(ChangePasswordEventType.CONNECTION_ERROR));

                    break;

                case API_ERROR:
                case GENERAL_ERROR:

                    mChangePasswordViewHolder.removeSource(liveData);

                    // A missing or empty title falls back to the generic error string. For
                    // example, title "" with message "Wrong password" gives ERROR with
                    // R.string.error and that message.
                    if ( authenticatedUserResource.title == null || authenticatedUserResource.title.isEmpty() )
                    {
                        changePasswordViewHolder.setEvent(
                                new Event<>(ChangePasswordEventType.ERROR, getApplication().getString(R.string.error), authenticatedUserResource.message));
                    }
                    else
                    {
                        changePasswordViewHolder.setEvent(
                                new Event<>(ChangePasswordEventType.ERROR, authenticatedUserResource.title, authenticatedUserResource.message));
                    }

                    break;
            }

            // postValue is asynchronous and coalesces. If several statuses arrive before the main
            // thread runs, observers get the holder once, carrying only the last event.
            mChangePasswordViewHolder.postValue(changePasswordViewHolder);
        });
    }

    /**
     * Lazily starts the user load on first access, so the fragment's observe call in onViewCreated
     * is what triggers it.
     */
    LiveData<ChangePasswordViewHolder> getChangePasswordViewHolder()
    {
        // view holder has not been created yet
        if ( mChangePasswordViewHolder == null )
        {
            initializeChangePasswordViewHolder();
        }

        return mChangePasswordViewHolder;
    }

    /**
     * Only the confirmed password is sent as the new one. The fragment calls this only after its
     * form validation passes.
     */
    void updatePassword(
            String currentPassword,
            String confirmedPassword )
    {
        // view holder has not been created yet
        if ( mChangePasswordViewHolder == null )
        {
            initializeChangePasswordViewHolder();
        }

        // Reuses the holder seeded during initialization. setValue publishes SAVING immediately
        // and must run on the main thread, where the fragment's click handlers call it.
        final ChangePasswordViewHolder changePasswordViewHolder = mChangePasswordViewHolder.getValue();

        changePasswordViewHolder.setEvent(new Event<>(ChangePasswordEventType.SAVING));

        mChangePasswordViewHolder.setValue(changePasswordViewHolder);

        final LiveData<Resource<User>> liveData =
                mUserRepo.updateAuthenticatedUserPassword(mAccountId, mUserName, currentPassword, confirmedPassword);

        // Each call adds a new source, and each source is removed on a terminal status, so a retry
        // after CONNECTION_ERROR subscribes afresh.
        mChangePasswordViewHolder.addSource(liveData, userResource -> {
            switch ( userResource.status )
            {
                case LOADING:

                    changePasswordViewHolder.setEvent(new Event<>(ChangePasswordEventType.LOADING));
                    break;

                case PROGRESS_UPDATE:

                    changePasswordViewHolder.setEvent(new Event<>(ChangePasswordEventType.LOADING, userResource.message));

                    break;

                case SUCCESS:

                    mChangePasswordViewHolder.removeSource(liveData);

                    changePasswordViewHolder.setEvent(new Event<>(ChangePasswordEventType.PASSWORD_UPDATED));

                    break;

                case CONNECTION_ERROR:

                    mChangePasswordViewHolder.removeSource(liveData);

                    changePasswordViewHolder.setEvent(new Event<>(ChangePasswordEventType.CONNECTION_ERROR));

                    break;

                case API_ERROR:
                case GENERAL_ERROR:

                    mChangePasswordViewHolder.removeSource(liveData);

                    // Uses the same title fallback as the authentication path. The fragment shows
                    // the resulting message after clearing the password fields.
                    if ( userResource.title == null || userResource.title.isEmpty() )
                    {
                        changePasswordViewHolder.setEvent(new Event<>(
                                ChangePasswordEventType.ERROR,
                                getApplication().getString(R.string.error),
                                userResource.message));
                    }
                    else
                    {
                        changePasswordViewHolder.setEvent(new Event<>(
                                ChangePasswordEventType.ERROR,
                                userResource.title,
                                userResource.message));
                    }

                    break;
            }

            mChangePasswordViewHolder.postValue(changePasswordViewHolder);
        });
    }

    public static class Factory extends BaseViewModelFactory
    {
        private final UserRepo mUserRepo;
        private final AccountRepo mAccountRepo;

        public Factory(
                Application application,
                UserRepo userRepo,
                AccountRepo accountRepo )
        {
            super(application);
            mUserRepo = userRepo;
            mAccountRepo = accountRepo;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create( Class<T> modelClass )
        {
            // isAssignableFrom accepts this class or any supertype such as ViewModel. Any other
            // class raises IllegalStateException, with a message built from the class name.
            if ( modelClass.isAssignableFrom(MobileChangePasswordViewModel.class) )
            {
                return (T) new MobileChangePasswordViewModel(getApplication(), mUserRepo, mAccountRepo);
            }
            throw new IllegalStateException(
                    getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
        }
    }
}
