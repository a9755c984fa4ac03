/*
 * Lets a user whose password has expired choose a new one, then signs them in and routes them
 * onward. A save tap, from the navigation bar on tablets or from a bottom button elsewhere,
 * validates the form. It then asks the view model to update the password, using the account id,
 * username and old password from the navigation arguments. The view model answers through one
 * LiveData of events: a reset success triggers sign-in with the new password. A sign-in success
 * checks whether initial setup is done, which leads either to the initial setup graph or to a sync
 * dialog and then the launch activity.
 */
package com.selbetia.posmobile.ui.flow.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.snackbar.Snackbar;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.activation.SyncDialogFragment;
import com.selbetia.posmobile.ui.flow.password.expired.PasswordConfirmationValidator;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import validation.FormValidator;

public class ExpiredPasswordFragment extends MobileFragment<ExpiredPasswordViewModel>
{
	/**
	 * Used both as the log tag and as the fragment tag of the sync dialog.
	 */
	private static final String TAG = ExpiredPasswordFragment.class.getName();

	private FormValidator           mForm;
	private MobileNavigationBar     mNavBar;
	/**
	 * Set only through the package-private constructor; when it is null, onViewCreated builds the
	 * default factory from the app's repositories.
	 */
	private ViewModelProvider.Factory mViewModelFactory;
	private ExpiredPasswordViewModel mLoginViewModel;


	public ExpiredPasswordFragment() {}

	ExpiredPasswordFragment(ViewModelProvider.Factory viewModelFactory)
	{
		mViewModelFactory = viewModelFactory;
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	// SUPER
	//////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.expired_password_fragment, container, false);

		// The confirm field must be non-empty and must match the password field; handleSaveClick
		// checks these rules before sending any request.
		mForm = new FormValidator();
		iM3FormTextInputEditText passwordInputEditText = view.findViewById(R.id.field_password);
		mForm.addItem(passwordInputEditText, new MobileNotEmptyValidator());
		iM3FormTextInputEditText confirmPasswordInputEditText = view.findViewById(R.id.field_confirm_password);
		mForm.addItem(confirmPasswordInputEditText, new MobileNotEmptyValidator(),new PasswordConfirmationValidator(passwordInputEditText));

		mNavBar = view.findViewById(R.id.navigation_bar);

		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		if (mViewModelFactory == null)
			mViewModelFactory = new ExpiredPasswordViewModel.Factory(getApp(), getApp().getAccountRepo(), getApp().getUserRepo(), getApp().getConfigRepo(),getApp().getLocationRepo());

		// The view model is scoped to this fragment, so the provider returns the same instance
		// while the fragment lives; the factory is used only when none exists yet.
		mLoginViewModel = new ViewModelProvider(this, mViewModelFactory).get(ExpiredPasswordViewModel.class);

		//////////////////////////////////////////////////////////////////////////////////////////
		// Navigation Bar
		//////////////////////////////////////////////////////////////////////////////////////////

		// Up Navigation
		mNavBar.setupAndShowUpNavigationButton(new MobileOnClickListener()
		{
			@Override
			public void allowButtonClick(@NonNull View v)
			{
				Navigation.findNavController(view).navigate(ExpiredPasswordFragmentDirections.actionExpiredPasswordFragmentPop());
			}
		});
		// Title
		mNavBar.setupAndShowTitle(getString(R.string.password_expired_title));
		// Action Button
		if (TabletUtils.isTablet())
		{
			// Tablets get the save action in the navigation bar; other devices instead reveal the
			// layout's own save button. Both paths call handleSaveClick.
			mNavBar.setupAndShowActionSaveButton(new MobileOnClickListener()
			{
				@Override
				public void allowButtonClick(@NonNull View v)
				{
					handleSaveClick();
				}
			});
		}
		else
		{
			Button btnSave = view.findViewById(R.id.btn_save);
			btnSave.setVisibility(View.VISIBLE);
			btnSave.setOnClickListener(new MobileOnClickListener()
			{
				@Override
				public void allowButtonClick(View v)
				{
					handleSaveClick();
				}
			});
		}

		// Set-up event listeners
		mLoginViewModel.getExpiredPasswordViewHolder().observe(getViewLifecycleOwner(), new Observer<ExpiredPasswordViewModel.ExpiredPasswordViewHolder>() {
			@Override
			public void onChanged(ExpiredPasswordViewModel.ExpiredPasswordViewHolder viewHolder)
			{
				// LiveData redelivers its latest value to a new observer, for example when the
				// view is recreated. Events already marked handled are therefore skipped, so
				// dialogs and navigation are not repeated.
				if (viewHolder.getEvent() == null || viewHolder.getEvent().isHandled())
					return;

				Event<LoginEventType> event = viewHolder.getEvent();
				// The event is marked handled before acting on it, so a later redelivery of the
				// same event is ignored even if handling navigates away.
				event.setHandled(true);
				switch (event.getData())
				{
					case LOADING:
					{
						// An empty message uses the default progress dialog text.
						if (TextUtils.isEmpty(event.getMessage()))
						{
							showProgressDialog();
						}
						else
						{
							showProgressDialog(event.getMessage());
						}
						break;
					}
					case AUTHENTICATION_SUCCESS:
					{
						dismissProgressDialog();
						if (getView() != null)
						{
							Snackbar.make(getView(), getString(R.string.login_authentication_successful), Snackbar.LENGTH_LONG).show();
						}
						// Moves on through the initial-setup check rather than navigating
						// directly.
						navigateToInitialSetupOrSyncIfNecessary();
						break;
					}
					case PASSWORD_RESET_SUCCESS:
					{
						if (getView() != null)
						{
							Snackbar.make(getView(), R.string.password_expired_update_successful, Snackbar.LENGTH_LONG).show();
						}
						// Signs in straight away with the new password, read from the confirm
						// field. This case does not dismiss the progress dialog; only the success,
						// connection-error and failure cases do.
						mLoginViewModel.authenticate(getAccountId(), getUsername(), getNewPassword());
						break;
					}
					case CONNECTION_ERROR:
					{
						dismissProgressDialog();
						AlertDialogs.showDefaultConnectionError(requireActivity());
						break;
					}
					case FAILED:
					{
						dismissProgressDialog();
						// Without a title the plain alert is shown; with one, an OK dialog shows
						// both the title and the message.
						if (TextUtils.isEmpty(event.getTitle()))
						{
							AlertDialogs.showAlertMessage(requireActivity(), event.getMessage());
						}
						else
						{
							AlertDialogs.showOkMessage(requireActivity(), event.getTitle(), event.getMessage());
						}
						break;
					}
					// Any other event type is consumed without action.
					default:
						break;
				}
			}
		});
	}


	//////////////////////////////////////////////////////////////////////////////////////////
	// LISTENERS
	//////////////////////////////////////////////////////////////////////////////////////////

	private void navigateToInitialSetup()
	{
		Navigation.findNavController(requireView())
				  .navigate(ExpiredPasswordFragmentDirections.actionExpiredPasswordFragmentToInitialSetupNavGraph(true));
	}

	private void navigateToLaunchActivity()
	{
		Navigation.findNavController(requireView())
				  .navigate(ExpiredPasswordFragmentDirections.actionExpiredPasswordFragmentToLaunchActivity());
	}



	//////////////////////////////////////////////////////////////////////////////////////////
	// HELPERS
	//////////////////////////////////////////////////////////////////////////////////////////

	private void handleSaveClick()
	{
		// Nothing is sent unless every field passes; for example, a confirmation that differs from
		// the password stops here.
		if (mForm.validate())
		{
			mLoginViewModel.updateExpiredPassword(getAccountId(), getUsername(), getExpiredPassword(), getNewPassword());
		}
	}

	private void navigateToInitialSetupOrSyncIfNecessary()
	{
		// Observes the setup-status result until it settles. Statuses other than success and error
		// are ignored, success branches on the Boolean, and an error is logged and falls back to
		// initial setup.
		final LiveData<Resource<Boolean>> initialSetupCompleted = mLoginViewModel.isInitialSetupCompleted();
		initialSetupCompleted.observe(getViewLifecycleOwner(), resource ->
		{
			if (Resource.ResourceStatus.SUCCESS.equals(resource.status))
			{
				// false means setup is not done, so the initial setup graph opens with the
				// argument true; true moves on to the sync check.
				if (!resource.data)
				{
					navigateToInitialSetup();
				}
				else
				{
					checkIfSyncRequired();
				}
				// Observers are removed once the result is final, so a later emission cannot
				// navigate a second time.
				initialSetupCompleted.removeObservers(getViewLifecycleOwner());
			}
			else if (resource.isError())
			{
				AppLogger.logError(TAG, "Failing to verify if isInitialSetupCompleted [%s]. Proceeding to initial setup.", resource);
				initialSetupCompleted.removeObservers(getViewLifecycleOwner());
				navigateToInitialSetup();
			}
		});
	}

	private void checkIfSyncRequired()
	{
		// When sync is not needed or is complete, the dialog closes and the launch activity opens.
		// On a sync error the dialog closes, the error is logged and the message is shown, and the
		// user stays on this screen.
		final SyncDialogFragment syncDialogFragment = new SyncDialogFragment();
		syncDialogFragment.setSyncCallbacks(new SyncDialogFragment.SyncCallbacks()
		{
			@Override
			public void onSyncNotNeeded()
			{
				syncDialogFragment.dismiss();
				navigateToLaunchActivity();
			}

			@Override
			public void onSyncError(String errorMessage)
			{
				syncDialogFragment.dismiss();
				AppLogger.logInfo(TAG, "onSyncError() :: [%s]", errorMessage);
				AlertDialogs.showAlertMessage(requireActivity(), errorMessage);
			}

			@Override
			public void onSyncComplete()
			{
				syncDialogFragment.dismiss();
				navigateToLaunchActivity();
			}
		});
		syncDialogFragment.show(getActivitySupportFragmentManager(), TAG);
	}

	private int getAccountId()
	{
		// Returns -1 when the fragment has no arguments; when arguments exist, fromBundle throws
		// if any required key is absent.
		int accountId = -1;
		if (getArguments() != null)
		{
			accountId = ExpiredPasswordFragmentArgs.fromBundle(getArguments()).getAccountId();
		}
		return accountId;
	}

	private String getExpiredPassword()
	{
		// Returns an empty string when the fragment has no arguments, and likewise for the
		// username below.
		String expiredPassword = "";
		if (getArguments() != null)
		{
			expiredPassword = ExpiredPasswordFragmentArgs.fromBundle(getArguments()).getCurrentPassword();
		}
		return expiredPassword;
	}

	private String getUsername()
	{
		String username = "";
		if (getArguments() != null)
		{
			username = ExpiredPasswordFragmentArgs.fromBundle(getArguments()).getUsername();
		}
		return username;
	}

	private String getNewPassword()
	{
		// The new password comes from the confirm field, which the validator has already checked
		// against the password field; it is empty if the view is gone.
		String newPassword = "";
		if (getView() != null)
		{
			EditText field_confirm_password = getView().findViewById(R.id.field_confirm_password);
			newPassword = field_confirm_password.getText().toString();
		}
		return newPassword;
	}
}
