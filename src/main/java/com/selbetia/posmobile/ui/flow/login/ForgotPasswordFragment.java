/*
 * Shows the forgot-password screen: when the entered email passes validation, it asks
 * ForgotPasswordViewModel to send a reset for the account and username passed in its navigation
 * arguments. It observes the ViewModel's holder and acts on each event once. A progress dialog
 * shows while loading, a confirmation dialog pops back on success, and alerts report failures and
 * connection errors. The ViewModel comes from an injected factory when the package-private
 * constructor was used, and otherwise from a factory built on the app's user repository.
 */
package com.selbetia.posmobile.ui.flow.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.views.MobileEnterEmailWithSuggestionsView;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.viewmodel.Event;
import com.vitalpos.posmobile.R;

public class ForgotPasswordFragment extends MobileFragment<ForgotPasswordViewModel> {

    private ForgotPasswordViewModel mForgotPasswordViewModel;
    private ViewModelProvider.Factory mViewModelFactory;
    private MobileEnterEmailWithSuggestionsView mEnterEmailWithSuggestions;
    private MaterialButton btnSendEmail;

    /**
     * No-argument constructor used when the fragment is recreated; the factory then stays null and
     * onViewCreated builds the default one.
     */
    public ForgotPasswordFragment() {
    }

    /**
     * Lets code in this package supply the factory that onViewCreated uses in place of the
     * default.
     */
    ForgotPasswordFragment(@Nullable ViewModelProvider.Factory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.forgot_password_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so the ViewModel and its state outlive this fragment's view and
        // are shared with other fragments of the same activity that request it.
        if (mViewModelFactory == null) {
            mForgotPasswordViewModel = new ViewModelProvider(requireActivity(),
                    new ForgotPasswordViewModel.Factory(
                            getApp(),
                            getApp().getUserRepo())
            ).get(ForgotPasswordViewModel.class);
        } else {
            mForgotPasswordViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory)
                    .get(ForgotPasswordViewModel.class);
        }

        MobileNavigationBar navigationBar = view.findViewById(R.id.navigation_bar);
        navigationBar.setupAndShowTitle(getString(R.string.forgot_password));
        navigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                Navigation.findNavController(v).navigate(ForgotPasswordFragmentDirections.actionForgotPasswordFragmentPop());
            }
        });

        mEnterEmailWithSuggestions = view.findViewById(R.id.enter_email);

        btnSendEmail = view.findViewById(R.id.btn_send_email);

        mForgotPasswordViewModel.getForgotPasswordViewHolder().observe(getViewLifecycleOwner(), viewHolder -> {
            // Skips holders with no event and events already handled, so a value redelivered after
            // the view is recreated does not show a dialog again.
            if (viewHolder.getEvent() == null || viewHolder.getEvent().isHandled()) {
                return;
            }
            Event<LoginEventType> event = viewHolder.getEvent();
            // Marked handled before anything is shown, so each event is acted on only once.
            event.setHandled(true);
            // Event types with no case here are ignored, although they are still marked handled.
            switch (event.getData()) {
                case LOADING:
                    showProgressDialog();
                    break;
                case FORGOT_PASSWORD_RESET_SUCCESS:
                    dismissProgressDialog();
                    AlertDialogs.showPositiveAlert(
                            requireActivity(),
                            getString(R.string.email_sent),
                            getString(R.string.forgot_password_success_dialog_message),
                            getString(R.string.ok), (dialogInterface, i) -> {
                                // The screen is popped only after the user confirms the success
                                // dialog with OK.
                                Navigation.findNavController(view).navigate(ForgotPasswordFragmentDirections.actionForgotPasswordFragmentPop());
                            });
                    break;
                case FAILED:
                    dismissProgressDialog();
                    // An empty or null title falls back to an alert that shows only the message.
                    if (TextUtils.isEmpty(event.getTitle())) {
                        AlertDialogs.showAlertMessage(requireActivity(), event.getMessage());
                    } else {
                        AlertDialogs.showOkMessage(requireActivity(), event.getTitle(), event.getMessage());
                    }
                    break;
                case CONNECTION_ERROR:
                    dismissProgressDialog();
                    AlertDialogs.showDefaultConnectionError(requireActivity());
                    break;
            }
        });

        btnSendEmail.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                // Nothing is sent unless the email view's own validation passes.
                if (mEnterEmailWithSuggestions.validate()) {
                    mForgotPasswordViewModel.forgotPassword(getAccountId(), getUsername(), mEnterEmailWithSuggestions.getEmail());
                }
            }
        });
    }

    private int getAccountId() {
        if (getArguments() != null) {
            return ForgotPasswordFragmentArgs.fromBundle(getArguments()).getAccountId();
        } else {
            // Without navigation arguments, -1 is passed as the account id instead of failing.
            return -1;
        }
    }

    private String getUsername() {
        if (getArguments() != null) {
            return ForgotPasswordFragmentArgs.fromBundle(getArguments()).getUsername();
        } else {
            // The same no-arguments case passes an empty username.
            return "";
        }
    }
}
