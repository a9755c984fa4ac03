/*
 * Lets the user edit their first and last name and save them through ProfileChangeNameViewModel.
 * Both fields must be non-empty before a save is sent. The save button comes from the layout on
 * phones and from the navigation bar on tablets. The view model's observed holder carries one-shot
 * events that fill the fields, show the saving dialog, navigate back once the update is confirmed,
 * or show error and retry alerts. A retry after a connection error runs the same save path again
 * and re-reads the current field values.
 */
package com.selbetia.posmobile.ui.flow.profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobileSavingDialogFragment;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.posmobile.ui.views.ClearableEditText;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.TabletUtils;
import com.selbetia.posmobile.viewmodel.Event;
import com.vitalpos.posmobile.R;

import app.common.AccountField;

import validation.FormValidator;

public class MobileChangeNameFragment extends MobileFragment<ProfileChangeNameViewModel> {
    public static final String TAG = MobileChangeNameFragment.class.getName();

    private ProfileChangeNameViewModel mProfileChangeNameViewModel;
    /**
     * Created once with the fragment and reused for every save, keyed by the name field's account
     * key.
     */
    private MobileSavingDialogFragment mSavingDialog = MobileSavingDialogFragment.newInstance(AccountField.Name.key);
    private ClearableEditText mFieldFirstName;
    private ClearableEditText mFieldLastName;
    private ImageButton mClearFirstName;
    private ImageButton mClearLastName;
    private FormValidator mForm;

    private final ViewModelProvider.Factory mViewModelFactory;

    public MobileChangeNameFragment() {
        // The default constructor builds the factory from the application's user repository, while
        // the test constructor below lets a different factory be injected.
        mViewModelFactory = new ProfileChangeNameViewModel.Factory(getApp(), getApp().getUserRepo());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_name_fragment, container, false);

        mClearFirstName = view.findViewById(R.id.btn_clear_first_name);
        mClearLastName = view.findViewById(R.id.btn_clear_last_name);
        mFieldFirstName = view.findViewById(R.id.fld_first_name);
        mFieldLastName = view.findViewById(R.id.fld_last_name);
        Button fldSave = view.findViewById(R.id.btn_save);

        // On tablets the save action lives in the navigation bar instead, set up in
        // setupNavigation.
        if (!TabletUtils.isTablet()) {
            fldSave.setVisibility(View.VISIBLE);
            fldSave.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    handleSaveClicked();
                }
            });
        }

        setupNavigation();
        // setupForm registers the fields looked up above, so it must run after those lookups.
        setupForm();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The save handlers use this reference, and it is set here right after the view is
        // created.
        mProfileChangeNameViewModel = new ViewModelProvider(this, mViewModelFactory).get(ProfileChangeNameViewModel.class);
        mProfileChangeNameViewModel.getChangeNameViewHolder().observe(getViewLifecycleOwner(), changeNameViewHolder -> handleEvents(changeNameViewHolder));
    }

    private void handleEvents(ProfileChangeNameViewModel.ChangeNameViewHolder changeNameViewHolder) {
        // A missing or already handled event is skipped. A holder that is redelivered to a new
        // observer, as after a configuration change, therefore does not repeat dialogs or
        // navigation.
        if(changeNameViewHolder.getEvent() == null || changeNameViewHolder.getEvent().isHandled()) return;

        final Event<ProfileChangeNameViewModel.ChangeNameEventType> event = changeNameViewHolder.getEvent();
        // The event is marked handled before acting on it, so it runs at most once even when the
        // switch shows dialogs or navigates.
        changeNameViewHolder.getEvent().setHandled(true);
        switch (event.getData()){
            case SUCCESS:
                mFieldFirstName.setText(changeNameViewHolder.getFirstName());
                mFieldLastName.setText(changeNameViewHolder.getLastName());
                break;
            case NAME_CHANGE_UPDATED:
                // The listener is set before updateStatus so the dialog has it when the status
                // changes, and the navigation back happens through that listener.
                mSavingDialog.setListener(() -> navigateToSource());
                mSavingDialog.updateStatus(1);
                break;
            case ERROR:
                onError(changeNameViewHolder);
                break;
            case LOADING:
            case SAVING_NAME:
                // LOADING and SAVING_NAME share the saving dialog. Adding an already added
                // fragment again would throw, which is why isAdded is checked first.
                if (!mSavingDialog.isAdded())
                    mSavingDialog.show(getActivitySupportFragmentManager(), "saving");
                break;
            case CONNECTION_ERROR:
                if (mSavingDialog.isVisible())
                    mSavingDialog.dismiss();

                // The retry button calls handleSaveClicked, which validates and sends the current
                // field values again. The other button only closes the alert.
                AlertDialogs.showConnectionFailedRetry(requireActivity(), AccountField.Name,
                        (dialogInterface, i) -> handleSaveClicked(),
                        (dialogInterface, i) -> dialogInterface.dismiss());
                break;
        }
    }

    private void navigateToSource() {
        NavController navController = Navigation.findNavController(requireActivity(), R.id.profile_management_nav_host_fragment);
        final NavDirections toProfileManagement = MobileChangeNameFragmentDirections.actionProfileChangeNameFragmentPop();
        navController.navigate(toProfileManagement);
    }

    public static MobileChangeNameFragment newInstance() {
        return new MobileChangeNameFragment();
    }

    private void onError(ProfileChangeNameViewModel.ChangeNameViewHolder changeNameViewHolder) {
        if (mSavingDialog.isVisible())
            mSavingDialog.dismiss();

        // The alert text comes from the event's message.
        AlertDialogs.showErrorMessage(requireActivity(), changeNameViewHolder.getEvent().getMessage());
    }

    private void handleSaveClicked() {
        // Validation fails when either field is empty, and then nothing is sent.
        if (mForm.validate()) {
            final String firstName = mFieldFirstName.getText().toString();
            final String lastName = mFieldLastName.getText().toString();
            mProfileChangeNameViewModel
                    .updateUserFullName(
                            firstName,
                            lastName);
        }
    }

    private void setupForm() {
        mForm = new FormValidator();
        mForm.addItem(mFieldFirstName, new MobileNotEmptyValidator());
        mForm.addItem(mFieldLastName, new MobileNotEmptyValidator());

        mFieldFirstName.setClearableButton(mClearFirstName);
        mFieldLastName.setClearableButton(mClearLastName);
    }

    /**
     * Hides the bar's extra actions, shows the up button and the title, and on tablets adds the
     * save action. Nothing is set up when there is no bar.
     */
    private void setupNavigation() {
        if (getMobileNavBar() == null)
            return;

        getMobileNavBar().setActionExtendedButtonVisibility(false);
        getMobileNavBar().setActionIconButtonVisibility(false);
        getMobileNavBar().setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                navigateToSource();
            }
        });
        getMobileNavBar().setupAndShowTitle(getString(R.string.change_name));

        if(TabletUtils.isTablet()) {
            getMobileNavBar().setupAndShowActionSaveButton(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    handleSaveClicked();
                }
            }).setActionIconButtonVisibility(false);
        }
    }

    /**
     * Lets tests supply their own view model factory and skip the application lookup in the
     * default constructor.
     */
    @VisibleForTesting
    MobileChangeNameFragment (ViewModelProvider.Factory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }
}
