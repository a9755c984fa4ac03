/*
 * Backs a screen for editing the signed-in user's first and last name. One MediatorLiveData
 * carries a single mutable holder, and the holder's event and name fields are overwritten as
 * repository results arrive. The mediator is created lazily by whichever of
 * getChangeNameViewHolder or updateUserFullName runs first. Loading the current user and saving a
 * new name each attach a repository source, map its status to an event type, and detach the source
 * once a final status arrives. The same holder instance is re-emitted each time, so observers read
 * the latest state rather than a history.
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

public class ProfileChangeNameViewModel extends BaseViewModel {

	private final UserRepo mUserRepo;
	/**
	 * Stays null until the first call to getChangeNameViewHolder or updateUserFullName, which is
	 * why both methods check it before use.
	 */
	private MediatorLiveData<ChangeNameViewHolder> mChangeNameViewHolder;

	/**
	 * Id of the loaded user, or -1 when the load succeeded without user data; it stays 0 until the
	 * load completes.
	 */
	private int mUserId;

	public ProfileChangeNameViewModel(Application application, UserRepo userRepo) {
		super(application);
		mUserRepo = userRepo;
	}

	private void initializeChangeNameViewHolder() {
		mChangeNameViewHolder = new MediatorLiveData<>();
		ChangeNameViewHolder mutableChangeNameViewHolder = new ChangeNameViewHolder();

		// The holder is set synchronously so that getValue() returns it at once, which
		// updateUserFullName relies on; setValue must run on the main thread.
		mChangeNameViewHolder.setValue(mutableChangeNameViewHolder);

		LiveData<Resource<User>> userSource = mUserRepo.getAuthenticatedUser();

		// Loading and progress statuses leave the source attached so that further updates keep
		// arriving. Every other handled status removes the source, so later emissions from the
		// repository no longer touch the holder.
		mChangeNameViewHolder.addSource(userSource, userResource -> {
			switch (userResource.status) {
				case LOADING:
					mutableChangeNameViewHolder.mEvent = new Event<>(ChangeNameEventType.LOADING);
					// postValue hands delivery to the main thread; several posts made before it
					// runs reach observers as one update holding the latest event.
					mChangeNameViewHolder.postValue(mutableChangeNameViewHolder);
					break;

				case PROGRESS_UPDATE:
					mutableChangeNameViewHolder.mEvent = new Event<>(ChangeNameEventType.LOADING, userResource.message);
					mChangeNameViewHolder.postValue(mutableChangeNameViewHolder);
					break;

				case SUCCESS:
					mChangeNameViewHolder.removeSource(userSource);

					User userData = userResource.data;

					// A successful load with no user only changes mUserId and posts nothing, so
					// observers keep the previous event.
					if (userData != null) {
						mUserId = userData.getId();
						mutableChangeNameViewHolder.mFirstName = userData.getFirstName();
						mutableChangeNameViewHolder.mLastName = userData.getLastName();
						mutableChangeNameViewHolder.mEvent = new Event<>(ChangeNameEventType.SUCCESS);
						mChangeNameViewHolder.postValue(mutableChangeNameViewHolder);
					} else {
						mUserId = -1;
					}

					break;

				case CONNECTION_ERROR:
					mChangeNameViewHolder.removeSource(userSource);
					mutableChangeNameViewHolder.mEvent = new Event<>(ChangeNameEventType.CONNECTION_ERROR);
					mChangeNameViewHolder.postValue(mutableChangeNameViewHolder);
					break;

				case GENERAL_ERROR:
				case INVALID_REGISTER:
				case INVALID_AUTH_TOKEN:
				case API_ERROR:
					mChangeNameViewHolder.removeSource(userSource);

					// A non-empty title from the resource becomes the error title. A null or empty
					// title falls back to the generic error string; for example, a title of ""
					// gives the R.string.error text together with the resource message.
					if (userResource.title != null && !userResource.title.isEmpty()) {
						mutableChangeNameViewHolder.mEvent = new Event<>(ChangeNameEventType.ERROR, userResource.title, userResource.message);
					} else {
						mutableChangeNameViewHolder.mEvent = new Event<>(ChangeNameEventType.ERROR, getApplication().getString(R.string.error), userResource.message);
					}

					mChangeNameViewHolder.postValue(mutableChangeNameViewHolder);
					break;
			}
		});
	}

	LiveData<ChangeNameViewHolder> getChangeNameViewHolder() {
		if (mChangeNameViewHolder == null) {
			initializeChangeNameViewHolder();
		}

		return mChangeNameViewHolder;
	}

	/**
	 * Marks the holder SAVING_NAME synchronously, then follows the repository's save call with the
	 * same status mapping as the initial load. On success, it stores the returned user back in the
	 * repository and reports NAME_CHANGE_UPDATED.
	 */
	void updateUserFullName(String firstName, String lastName) {
		if (mChangeNameViewHolder == null) {
			initializeChangeNameViewHolder();
		}

		// This value is non-null because initialization seeds a holder before this line is
		// reached.
		ChangeNameViewHolder mutableChangeNameViewHolder = mChangeNameViewHolder.getValue();

		mutableChangeNameViewHolder.mEvent = new Event<>(ChangeNameEventType.SAVING_NAME);
		mChangeNameViewHolder.setValue(mutableChangeNameViewHolder);

		LiveData<Resource<User>> saveUserNameSource = mUserRepo.updateAuthenticatedUserFirstLastName(firstName, lastName);

		mChangeNameViewHolder.addSource(saveUserNameSource, userResource -> {
			switch (userResource.status) {
				case LOADING:
					mutableChangeNameViewHolder.mEvent = new Event<>(ChangeNameEventType.LOADING);
					mChangeNameViewHolder.postValue(mutableChangeNameViewHolder);
					break;

				case PROGRESS_UPDATE:
					mutableChangeNameViewHolder.mEvent = new Event<>(ChangeNameEventType.LOADING, userResource.message);
					mChangeNameViewHolder.postValue(mutableChangeNameViewHolder);
					break;

				case SUCCESS:
					mChangeNameViewHolder.removeSource(saveUserNameSource);

					User user = userResource.data;

					// A save that succeeds without returning a user clears both names and posts an
					// error event carrying only a message.
					if (user == null) {
						mutableChangeNameViewHolder.mFirstName = null;
						mutableChangeNameViewHolder.mLastName = null;
						mutableChangeNameViewHolder.mEvent = new Event<>(ChangeNameEventType.ERROR, getApplication().getString(R.string.error_no_active_user));
						mChangeNameViewHolder.postValue(mutableChangeNameViewHolder);
					} else {
						// Storing the saved user as the authenticated one lets other readers of
						// the repository see the new name.
						mUserRepo.setAuthenticatedUser(user);
						mutableChangeNameViewHolder.mFirstName = user.getFirstName();
						mutableChangeNameViewHolder.mLastName = user.getLastName();
						mutableChangeNameViewHolder.mEvent = new Event<>(ChangeNameEventType.NAME_CHANGE_UPDATED);
						mChangeNameViewHolder.postValue(mutableChangeNameViewHolder);
					}

					break;

				case CONNECTION_ERROR:
					mChangeNameViewHolder.removeSource(saveUserNameSource);
					mutableChangeNameViewHolder.mEvent = new Event<>(ChangeNameEventType.CONNECTION_ERROR);
					mChangeNameViewHolder.postValue(mutableChangeNameViewHolder);
					break;

				case GENERAL_ERROR:
				case INVALID_REGISTER:
				case INVALID_AUTH_TOKEN:
				case API_ERROR:
					mChangeNameViewHolder.removeSource(saveUserNameSource);

					if (userResource.title != null && !userResource.title.isEmpty()) {
						mutableChangeNameViewHolder.mEvent = new Event<>(ChangeNameEventType.ERROR, userResource.title, userResource.message);
					} else {
						mutableChangeNameViewHolder.mEvent = new Event<>(ChangeNameEventType.ERROR, getApplication().getString(R.string.error), userResource.message);
					}

					mChangeNameViewHolder.postValue(mutableChangeNameViewHolder);
					break;
			}
		});
	}

	public enum ChangeNameEventType {
		SUCCESS, ERROR, LOADING, SAVING_NAME, NAME_CHANGE_UPDATED, CONNECTION_ERROR
	}

	public static class ChangeNameViewHolder {
		private Event<ChangeNameEventType> mEvent;
		private String mFirstName;
		private String mLastName;

		public Event<ChangeNameEventType> getEvent() {
			return mEvent;
		}

		public String getFirstName() {
			return mFirstName;
		}

		public String getLastName() {
			return mLastName;
		}

		void setEvent(Event<ChangeNameEventType> event) {
			mEvent = event;
		}

		void setFirstName(String firstName) {
			mFirstName = firstName;
		}

		void setLastName(String lastName) {
			mLastName = lastName;
		}
	}

	public static class Factory extends BaseViewModelFactory {

		private final UserRepo mUserRepo;

		public Factory(Application App, UserRepo userRepo) {
			super(App);
			mUserRepo = userRepo;
		}

		@NonNull
		@Override
		public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
			// Returns a new view model only when the requested class can accept a
			// ProfileChangeNameViewModel; any other class throws IllegalStateException with a
			// message naming that class.
			if (modelClass.isAssignableFrom(ProfileChangeNameViewModel.class)) {
				//noinspection unchecked
				return (T) (new ProfileChangeNameViewModel(getApplication(), mUserRepo));
			}
			throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
		}
	}
}
