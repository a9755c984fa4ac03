/*
 * Turns the shared email-entry screen into an add/change-email screen for the profile flow.
 * onViewCreated adjusts the inherited views, sets up the navigation bar and observes the
 * ChangeEmailViewHolder LiveData of a ProfileChangeEmailViewModel obtained through
 * mViewModelFactory. handleEvents consumes each event once and maps its type to a progress dialog,
 * an error message, filling in the current email, the saving dialog or a connection retry prompt.
 * Saving from the layout button, the tablet bar action or the retry prompt goes through
 * handleDoneClicked to ProfileChangeEmailViewModel.updateEmail. After a save succeeds, the saving
 * dialog's listener pops back through MobileEmailManagementFragmentDirections.
 */
package com.selbetia.posmobile.ui.flow.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.common.AccountField;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobileSavingDialogFragment;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.posmobile.viewmodel.Event;
import com.vitalpos.posmobile.R;

public class MobileEmailManagementFragment extends MobileEmailBaseFragment {
    public static final String TAG = MobileEmailManagementFragment.class.getName();

    /**
     * Read once in onViewCreated to create the ViewModel. The default constructor builds it from
     * the app; the package-private constructor lets the caller supply one.
     */
    private ViewModelProvider.Factory mViewModelFactory;
    private ProfileChangeEmailViewModel mProfileChangeEmailViewModel;
    private MobileNavigationBar mNavigationBar;
    /**
     * Set by newInstance, then overwritten with the holder's email on AUTHENTICATION_SUCCESS.
     */
    private String mEmail;
    /**
     * A single dialog keyed by AccountField.Email.key, used for the fragment's whole life. It is
     * shown on SAVING_EMAIL, dismissed on errors and given a completion status on success.
     */
    private MobileSavingDialogFragment mSavingDialog = MobileSavingDialogFragment.newInstance(AccountField.Email.key);

    /**
     * Builds the ViewModel factory from the application object and its user repository while the
     * fragment is being constructed.
     */
    public MobileEmailManagementFragment() {
        super();
        mViewModelFactory = new ProfileChangeEmailViewModel.Factory(
                getApp(), getApp().getUserRepo());
    }

    /**
     * Keeps the supplied factory; the saving dialog is still created by its field initializer.
     */
    MobileEmailManagementFragment(ViewModelProvider.Factory factory) {
        this.mViewModelFactory = factory;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base onCreateView has already bound the inherited views, so they are non-null from
        // here on.
        super.onViewCreated(view, savedInstanceState);

        mTxtMessageHint.setText(getString(R.string.change_email_description));
        mTxtMessageHint.setVisibility(View.VISIBLE);

        mFieldEmail.setClearableButton(mClearEmail);
        // This screen submits only through save, so the send button is hidden.
        mBtnSendEmail.setVisibility(View.GONE);

        // On phones the layout's save button is shown. On tablets setupNavigation adds a save
        // action to the navigation bar instead.
        if (!TabletUtils.isTablet())
            mBtnSave.setVisibility(View.VISIBLE);

        setupNavigation();

        final MobileEmailManagementFragment self = this;

        // Add observers to LiveData in ViewModel, wait for returns then populate view.
        mProfileChangeEmailViewModel = new ViewModelProvider(this,
                mViewModelFactory).get(ProfileChangeEmailViewModel.class);

        // The observer is tied to the view's lifecycle, so emissions stop once the view is
        // destroyed. Each emitted holder goes to handleEvents.
        mProfileChangeEmailViewModel.getChangeEmailViewHolder().observe(getViewLifecycleOwner(), (holder) -> {
            self.handleEvents(holder);
        });
    }

    /**
     * Every emission first dismisses any progress dialog, so a LOADING spinner is cleared by the
     * next emission of any type. The handled flag is checked and set before the switch, so an
     * event that is emitted again, such as the last value replayed to a new observer, is acted on
     * only once.
     */
    private void handleEvents(ProfileChangeEmailViewModel.ChangeEmailViewHolder holder) {
        AlertDialogs.dismissProgress(requireActivity());

        if (holder.getEvent() == null || holder.getEvent().isHandled())
            return;

        Event<ProfileChangeEmailViewModel.ChangeEmailEventType> event = holder.getEvent();
        holder.getEvent().setHandled(true);

        switch (event.getData()) {
            case LOADING:
                // Uses the event's own message when it is non-empty; otherwise shows the generic
                // progress text.
                if (holder.getEvent().getMessage() != null && !holder.getEvent().getMessage().isEmpty()) {
                    AlertDialogs.showProgress(requireActivity(), holder.getEvent().getMessage());
                } else {
                    AlertDialogs.showProgress(requireActivity(), getString(R.string.dialog_progress_generic));
                }
                break;
            case FAILED:
                onError(holder);
                break;
            // Fills the field with the email from the holder and changes the title from the add
            // wording to the change wording. A null email leaves the field and the add title
            // unchanged.
            case AUTHENTICATION_SUCCESS:

                mEmail = holder.getEmail();

                if (null != mEmail) {
                    mFieldEmail.setText(mEmail);
                    if (mNavigationBar != null)
                        mNavigationBar.updateTitle(getString(R.string.change_email));
                }
                break;
            case SAVING_EMAIL:
                // Checked so that repeated SAVING_EMAIL events do not show the same dialog
                // instance twice.
                if(!mSavingDialog.isVisible())
                    mSavingDialog.show(getActivitySupportFragmentManager(), "saving");
                break;
            case SAVING_EMAIL_SUCCESS:
                updateSavingDialog();
                break;
            // Closes the saving dialog, then offers a retry that resubmits through
            // handleDoneClicked, or a dismiss that only closes the alert.
            case CONNECTION_ERROR:
                if (mSavingDialog.isVisible())
                    mSavingDialog.dismiss();
                AlertDialogs.showConnectionFailedRetry(requireActivity(),
                        AccountField.Email,
                        (dialog, which) -> handleDoneClicked(),
                        (dialog, which) -> dialog.dismiss());
                break;
            default:
                break;
        }

    }

    /**
     * Pops this screen through the nav controller of the profile management host, so the activity
     * must contain that host.
     */
    private void navigateToSource() {
        Navigation.findNavController(requireActivity(), R.id.profile_management_nav_host_fragment)
                .navigate(MobileEmailManagementFragmentDirections.actionProfileManageEmailFragmentPop());
    }

    /**
     * Uses the default constructor, so the factory comes from the app; the email is stored
     * directly on the instance.
     */
    public static MobileEmailManagementFragment newInstance(String email) {
        MobileEmailManagementFragment fragment = new MobileEmailManagementFragment();
        fragment.mEmail = email;
        return fragment;
    }

    /**
     * Dismisses the saving dialog if it is up, then shows the event's message as an error.
     */
    private void onError(ProfileChangeEmailViewModel.ChangeEmailViewHolder holder) {
        if (mSavingDialog.isVisible())
            mSavingDialog.dismiss();

        AlertDialogs.showErrorMessage(requireActivity(), holder.getEvent().getMessage());
    }

    /**
     * Assigns mNavigationBar as part of the null check. Without a bar, the method returns and the
     * screen has neither the up button nor the tablet save action. The title starts with the add
     * wording until AUTHENTICATION_SUCCESS supplies an email.
     */
    private void setupNavigation() {
        if ((mNavigationBar = getMobileNavBar()) == null)
            return;

        getMobileNavBar().setupAndShowTitle(getString(R.string.add_email));

        if (TabletUtils.isTablet()) {
            mNavigationBar.setupAndShowActionSaveButton(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    handleDoneClicked();
                }
            }).setActionIconButtonVisibility(false);
        }

        // Runs on phones and tablets alike, after the tablet save action is set up.
        mNavigationBar.setActionExtendedButtonVisibility(false);
        mNavigationBar.setActionIconButtonVisibility(false);
        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                navigateToSource();
            }
        });
    }

    /**
     * Registers navigateToSource as the dialog's listener, passes status 1 to the dialog, and runs
     * pending fragment transactions right away.
     */
    private void updateSavingDialog() {
        if (mSavingDialog != null) {
            mSavingDialog.setListener(() -> navigateToSource());
            mSavingDialog.updateStatus(1);
            requireFragmentManager().executePendingTransactions();
        }
    }

    /**
     * An empty or whitespace-only field skips validation and passes null to updateEmail; for
     * example, "  " trims to "" and sends null. Non-empty text must pass mEmailForm, otherwise
     * nothing is sent.
     */
    @Override
    protected void handleDoneClicked() {
        String email = null;

        if (!TextUtils.isEmpty(getEmailAddressField())) {
            email = getEmailAddressField();

            if(!mEmailForm.validate())
                return;
        }

        mProfileChangeEmailViewModel.updateEmail(email);
    }
}
