/*
 * Builds the list of account-change options shown on the profile screen for the signed-in user.
 * Each call to getProfileButtonsLiveData creates a fresh mediator that waits for the user lookup
 * to resolve. It then filters the options by the app's PIN configuration and picks the email and
 * PIN labels from the user's data. The outcome is posted as a holder carrying a Success or Error
 * event and, on success, the option list.
 */
package com.selbetia.posmobile.ui.flow.profile;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.common.AccountChangeOption;

import java.util.ArrayList;
import java.util.List;

public class ProfileManagementViewModel extends BaseViewModel {
	private final UserRepo mUserRepo;
	private final ConfigRepo mConfigRepo;
	/**
	 * Plain storage for callers through getEmail and setEmail; the button logic never reads it.
	 */
	private String mEmail;
	private MediatorLiveData<ProfileButtonsViewHolder> mProfileButtonsViewHolder;

	public ProfileManagementViewModel(Application application, UserRepo userRepo, ConfigRepo configRepo) {
		super(application);
		mUserRepo = userRepo;
		mConfigRepo = configRepo;
	}

	private void initializeProfileButtonsViewHolder() {
		mProfileButtonsViewHolder = new MediatorLiveData<>();
		ProfileButtonsViewHolder mutableViewHolder = new ProfileButtonsViewHolder();

		LiveData<Resource<User>> userLiveData = mUserRepo.getAuthenticatedUser();

		mProfileButtonsViewHolder.addSource(userLiveData, resource -> {
			// Intermediate resources are ignored, so the list is built only from a resolved
			// result.
			if (!Resource.isResolved(resource)) {
				return;
			}

			mProfileButtonsViewHolder.removeSource(mUserRepo.getAuthenticatedUser());

			switch (resource.status) {
				case SUCCESS:
					User userData = resource.data;
					if (userData != null) {
						List<AccountChangeOption> mobileProfileButtons = new ArrayList<AccountChangeOption>();
						// Options are walked in enum declaration order, so the button order
						// follows the enum.
						for (AccountChangeOption option : AccountChangeOption.values()) {
							// The email button reads "change" when the user has an email and "add"
							// otherwise; titleRes is assigned on the enum constant itself.
							if (option == AccountChangeOption.ChangeEmail) {
								if (!TextUtils.isEmpty(userData.getEmail())) {
									option.titleRes = R.string.change_email;
								} else {
									option.titleRes = R.string.add_email;
								}
							}

							// When either screen-lock PIN or PIN login is enabled, every option is
							// kept, and the PIN button is labelled change or create depending on
							// whether the user has a PIN. When both are disabled, only the PIN
							// option is dropped.
							if (mConfigRepo.isScreenLockPinEnabled() || mConfigRepo.isPinLoginEnabled()) {
								if (option == AccountChangeOption.ChangePin) {
									if (!TextUtils.isEmpty(userData.getPin())) {
										option.titleRes = R.string.change_pin;
									} else {
										option.titleRes = R.string.create_pin;
									}
								}

								mobileProfileButtons.add(option);
							} else if (option != AccountChangeOption.ChangePin) {
								mobileProfileButtons.add(option);
							}
						}
						mutableViewHolder.event = new Event<>(ProfileButtonsEventType.Success);
						mutableViewHolder.mobileProfileButtons = mobileProfileButtons;
						mProfileButtonsViewHolder.postValue(mutableViewHolder);
					} else {
						// A successful result without user data is reported the same way as a
						// failure.
						mutableViewHolder.event = new Event<>(ProfileButtonsEventType.Error);
						mProfileButtonsViewHolder.postValue(mutableViewHolder);
					}
					break;
				// Any status other than SUCCESS, including GENERAL_ERROR, posts an Error event
				// with no option list.
				case GENERAL_ERROR:
				default:
					mutableViewHolder.event = new Event<>(ProfileButtonsEventType.Error);
					mProfileButtonsViewHolder.postValue(mutableViewHolder);
					break;
			}
		});
	}

	public String getEmail() {
		return mEmail;
	}

	LiveData<ProfileButtonsViewHolder> getProfileButtonsLiveData() {
		// Rebuilds the mediator on every call, so each caller gets a new LiveData that subscribes
		// to the repository's user source again.
		initializeProfileButtonsViewHolder();
		return mProfileButtonsViewHolder;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public enum ProfileButtonsEventType {
		Success, Error
	}

	public static class Factory extends BaseViewModelFactory {
		private final UserRepo mUserRepo;
		private final ConfigRepo mConfigRepo;

		public Factory(Application application, UserRepo userRepo, ConfigRepo configRepo) {
			super(application);
			mUserRepo = userRepo;
			mConfigRepo = configRepo;
		}

		@NonNull
		@Override
		public <T extends ViewModel> T create(@NonNull Class<T> viewModelClass) {
			// Only a class that can accept a ProfileManagementViewModel is served; any other class
			// throws with its name in the message.
			if (viewModelClass.isAssignableFrom(ProfileManagementViewModel.class)) {
				//noinspection unchecked
				return (T) (new ProfileManagementViewModel(getApplication(), mUserRepo, mConfigRepo));
			}
			throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, viewModelClass.getName()));
		}
	}

	/**
	 * Result handed to the view; mobileProfileButtons is set only alongside a Success event.
	 */
	public static class ProfileButtonsViewHolder {

		Event<ProfileButtonsEventType> event;
		List<AccountChangeOption> mobileProfileButtons;

		public Event<ProfileButtonsEventType> getEvent() {
			return event;
		}

		List<AccountChangeOption> getMobileProfileButtons() {
			return mobileProfileButtons;
		}
	}
}
