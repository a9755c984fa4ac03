package com.selbetia.posmobile.ui.flow.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobileSavingDialogFragment;
import com.selbetia.posmobile.ui.flow.password.expired.PasswordConfirmationValidator;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.posmobile.viewmodel.Event;
import com.vitalpos.posmobile.R;

import app.common.AccountField;

import validation.FormValidator;

/**
 * Fragment that allows a User to change their password.
 * <p>
 * The following behavior is enforced by this flow:
 * <li>
 * <ol>The User can not save an empty password</ol>
 * <ol>The new password and confirmed password must match defined by
 * {@link PasswordConfirmationValidator}</ol>
 * </li>
 */
public class MobileChangePasswordFragment extends MobileFragment<MobileChangePasswordViewModel>
{
    public static final String TAG = MobileChangePasswordFragment.class.getName();

    private MobileChangePasswordViewModel mMobileChangePasswordViewModel;

    /**
     * One saving dialog per fragment instance, reused across save attempts; SAVING only shows it
     * when it is not already added.
     */
    private MobileSavingDialogFragment mSavingDialog = MobileSavingDialogFragment.newInstance(AccountField.Password.key);

    private iM3FormTextInputEditText mFieldCurrentPassword;
    private iM3FormTextInputEditText mFieldNewPassword;
    private iM3FormTextInputEditText mFieldConfirmPassword;

    private FormValidator mForm;

    private ViewModelProvider.Factory mViewModelFactory;

    public MobileChangePasswordFragment()
    {
    }

    /**
     * @param viewModelFactory the factory used to create the view model
     */
    public MobileChangePasswordFragment( ViewModelProvider.Factory viewModelFactory )
    {
        // When this constructor is not used, the factory stays null and onViewCreated builds a
        // default one from the app's repos.
        mViewModelFactory = viewModelFactory;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState )
    {
        final View root = inflater.inflate(R.layout.change_password_fragment, container, false);

        // get the UI views
        mFieldCurrentPassword = root.findViewById(R.id.current_password);
        mFieldNewPassword = root.findViewById(R.id.new_password);
        mFieldConfirmPassword = root.findViewById(R.id.confirm_new_password);

        //find save button for phone flow
        final MaterialButton btnSave = root.findViewById(R.id.btn_save_continue);

        // The keyboard's GO action is labelled as save and goes through the same save path as the
        // buttons, so it works on phones and tablets alike.
        mFieldConfirmPassword.setImeActionLabel(getString(R.string.save), EditorInfo.IME_ACTION_GO);
        mFieldConfirmPassword.setOnEditorActionListener((v, actionId, event) -> {

            if ( actionId == EditorInfo.IME_ACTION_GO )
            {
                handleSaveClicked();
                return true;
            }

            return false;
        });

        // attach button click listener, or remove button
        if ( TabletUtils.isTablet() )
        {
            // On tablets the save action sits in the nav bar instead (see setupNavigation), so the
            // in-layout button is removed.
            btnSave.setVisibility(View.GONE);
        }
        else
        {
            btnSave.setOnClickListener(new MobileOnClickListener()
            {
                @Override
                public void allowButtonClick( View v )
                {
                    handleSaveClicked();
                }
            });
        }

        // setup navigation views
        setupNavigation();

        // setup input validation
        setupForm();

        return root;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if ( getActivity() != null )
        {
            dismissSoftKeyboard(getActivity().getWindow());
        }
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated(view, savedInstanceState);

        // The default factory uses getApp(), so it is built here, once the fragment is attached,
        // not in a constructor.
        if ( mViewModelFactory == null )
        {
            mViewModelFactory =
                    new MobileChangePasswordViewModel.Factory(getApp(), getApp().getUserRepo(), getApp().getAccountRepo());
        }

        // bind to view model
        mMobileChangePasswordViewModel = new ViewModelProvider(this, mViewModelFactory).get(MobileChangePasswordViewModel.class);

        // Observing with the view lifecycle drops the observer when the view is destroyed.
        // LiveData hands the last holder to a new observer, which is why handleEvents skips events
        // already marked handled.
        mMobileChangePasswordViewModel.getChangePasswordViewHolder().observe(getViewLifecycleOwner(), viewHolder -> {
            AppLogger.logInfo(TAG, "getChangePasswordViewHolder.onChanged() called with viewHolder = [%s]", viewHolder);
            handleEvents(viewHolder);
        });
    }

    /**
     * This function will setup the views for the navigation bar UI element.
     */
    private void setupNavigation()
    {
        // With no nav bar there is no up button and, on tablets, no save button; the keyboard GO
        // action is then the only way to save.
        if ( getMobileNavBar() == null )
        {
            return;
        }

        // setup back button
        getMobileNavBar()
                .setupAndShowUpNavigationButton(new MobileOnClickListener()
                {
                    @Override
                    public void allowButtonClick( View v )
                    {
                        navigateToSource();
                    }
                });

        getMobileNavBar().setupAndShowTitle(getString(R.string.change_password));

        // hide right buttons
        getMobileNavBar().setActionExtendedButtonVisibility(false);
        getMobileNavBar().setActionIconButtonVisibility(false);

        // add a save button if the app is running on a tablet
        if ( TabletUtils.isTablet() )
        {
            getMobileNavBar().setupAndShowActionSaveButton(new MobileOnClickListener()
            {
                @Override
                public void allowButtonClick( View v )
                {
                    handleSaveClicked();
                }
            }).setActionIconButtonVisibility(false);
        }
    }

    /**
     * The confirmed text is what gets sent as the new password; the form has already checked it
     * against the new-password field.
     */
    private String getConfirmedPassword()
    {
        return mFieldConfirmPassword.getText().toString().trim();
    }

    /**
     * @param viewHolder the {@link MobileChangePasswordViewModel.ChangePasswordViewHolder} to parse out the
     *                   {@link MobileChangePasswordViewModel.ChangePasswordViewHolder#getEvent()} information.
     */
    private void handleEvents( MobileChangePasswordViewModel.ChangePasswordViewHolder viewHolder )
    {
        // no event to handle
        if ( viewHolder.getEvent() == null )
        {
            // The holder starts with no event until the view model posts one.
            return;
        }

        // event has been handled
        if ( viewHolder.getEvent().isHandled() )
        {
            // Stops a redelivered holder from showing the same dialog or navigating twice.
            return;
        }

        // get the event from the viewHolder
        final Event<MobileChangePasswordViewModel.ChangePasswordEventType> event = viewHolder.getEvent();

        // dismiss any long running dialogs
        dismissProgressDialog();

        // mark the event as handled
        viewHolder.getEvent().setHandled(true);

        // handle the event
        switch ( event.getData() )
        {
            case LOADING:

                // A null or empty message falls back to the generic progress text.
                if ( viewHolder.getEvent().getMessage() == null || viewHolder.getEvent().getMessage().isEmpty() )
                {
                    AlertDialogs.showProgress(requireActivity(), getString(R.string.dialog_progress_generic));
                }
                else
                {
                    AlertDialogs.showProgress(requireActivity(), viewHolder.getEvent().getMessage());
                }

                break;

            case SAVING:

                // Guards against showing the same DialogFragment twice when SAVING arrives more
                // than once.
                if ( !mSavingDialog.isAdded() )
                {
                    mSavingDialog.showNow(getActivitySupportFragmentManager(), "saving");
                }

                break;

            case PASSWORD_UPDATED:

                // The listener is set before the status changes, so navigation back is in place
                // when the dialog reacts to the new status.
                mSavingDialog.setListener(this::navigateToSource);
                mSavingDialog.updateStatus(1);

                break;

            case CONNECTION_ERROR:

                if ( mSavingDialog.isVisible() )
                {
                    mSavingDialog.dismiss();
                }

                // Retry goes through handleSaveClicked, so the fields are validated again before
                // anything is resent.
                AlertDialogs.showConnectionFailedRetry(requireActivity(),
                        AccountField.Password,
                        (dialog, which) -> handleSaveClicked(),
                        (dialog, which) -> dialog.dismiss());

                break;

            case ERROR:

                onError(viewHolder);
                break;

            default:

                // unable to handle the event, reset the 'isHandled' flag
                AppLogger.logDebug(TAG, "received event but was not handled. viewHolder = [%s]", viewHolder);
                // AUTH_SUCCESS ends up here. The progress dialog shown for LOADING has already
                // been dismissed above.
                viewHolder.getEvent().setHandled(false);
                break;
        }
    }

    /**
     * @param viewHolder the {@link MobileChangePasswordViewModel.ChangePasswordViewHolder} to parse the error message
     *                   from the {@link MobileChangePasswordViewModel.ChangePasswordViewHolder#getEvent()} object.
     */
    private void onError( MobileChangePasswordViewModel.ChangePasswordViewHolder viewHolder )
    {
        // After any error, all three fields must be entered again.
        clearPasswordFields();

        if ( mSavingDialog.isVisible() )
        {
            mSavingDialog.dismiss();
        }

        AlertDialogs.showErrorMessage(requireActivity(), viewHolder.getEvent().getMessage());
    }

    /**
     * This function will setup the input form that will be used to validate input
     */
    private void setupForm()
    {
        // create the form
        mForm = new FormValidator();

        // add the form elements
        mForm.addItem(mFieldCurrentPassword, new MobileNotEmptyValidator());
        // The match check is attached to the new-password field and compares it with the confirm
        // field; the confirm field itself only has to be non-empty.
        mForm.addItem(mFieldNewPassword, new MobileNotEmptyValidator(),
                new PasswordConfirmationValidator(mFieldConfirmPassword));
        mForm.addItem(mFieldConfirmPassword, new MobileNotEmptyValidator());
    }

    /**
     * This function will navigate back to the calling fragment.
     */
    private void navigateToSource()
    {
        Navigation.findNavController(requireActivity(), R.id.profile_management_nav_host_fragment)
                .navigate(MobileChangePasswordFragmentDirections.actionProfileChangePasswordFragmentPop());
    }

    /**
     * This function will handle all save click events.  This function will validate the {@link #mForm} and submit the
     * updated password to change the current User's password.
     */
    private void handleSaveClicked()
    {
        // dismiss keyboard
        dismissSoftKeyboard(requireActivity().getWindow());

        // Nothing is sent if any validator fails.
        if ( mForm.validate() )
        {
            // Both passwords are trimmed, so leading and trailing spaces never reach the repo.
            mMobileChangePasswordViewModel.updatePassword(
                    mFieldCurrentPassword.getText().toString().trim(),
                    getConfirmedPassword());
        }
    }

    /**
     * This function will clear all text fields and request each text field to lose focus.
     */
    private void clearPasswordFields()
    {
        mFieldCurrentPassword.clearFocus();
        mFieldCurrentPassword.setText("");
        mFieldNewPassword.clearFocus();
        mFieldConfirmPassword.clearFocus();
        mFieldNewPassword.setText("");
        mFieldConfirmPassword.setText("");
    }
}
