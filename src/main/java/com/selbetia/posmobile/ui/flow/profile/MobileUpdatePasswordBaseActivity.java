/*
 * Base activity for password-change screens. It binds the current, new and confirm password
 * fields, a save button and a message view, and tints each field's icon according to whether it
 * has text. It observes the view model's user response. A resolved success logs an audit event and
 * calls the subclass's finishOnSuccess. A resolved failure goes to showServerError, which chooses
 * which fields to clear and what to show for a missing DTO, an unauthorized response, a bad
 * request or any other failure. Subclasses must supply a layout with the expected view ids.
 */
package com.selbetia.posmobile.ui.flow.profile;

import android.os.Bundle;
import android.text.Editable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.transferobjects.UserResponseDto;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.flow.password.UpdatePasswordViewModel;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.SimpleTextWatcher;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.toolkit.ui.form.iM3FormEditText;
import com.selbetia.toolkit.views.iM3EditText;
import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

@Deprecated
public abstract class MobileUpdatePasswordBaseActivity extends MobileActivity<UpdatePasswordViewModel> {
    private static final String TAG = MobileUpdatePasswordBaseActivity.class.getName();

    protected TextView mTxtNewPasswordMessage;
    protected iM3FormEditText mFieldCurrentPassword;
    protected iM3FormEditText mFieldNewPassword;
    protected iM3FormEditText mFieldConfirmPassword;
    protected MaterialButton mBtnSaveContinue;

    /**
     * Built in the constructor and registered in onCreate with this activity as the lifecycle
     * owner.
     */
    private Observer<Resource<Response<UserResponseDto>>> mUpdatePasswordObserver;

    public MobileUpdatePasswordBaseActivity() {
        mUpdatePasswordObserver = resource -> {
            // Emissions that are not resolved return early, leaving any progress dialog on screen
            // until a final result arrives.
            if (!Resource.isResolved(resource)) {
                return;
            }

            AlertDialogs.dismissProgress(this);

            // Only the success branch reads the user name from the DTO; failures are passed whole
            // to showServerError.
            if (resource.data.isSuccessful()) {
                AuditEventLogger.logPasswordChangeInitiated(TAG, resource.data.getDto().getUserName());
                finishOnSuccess();
            }
            else {
                showServerError(resource.data);
            }
        };
    }

    @Override
    protected UpdatePasswordViewModel initViewModel() {
        // The factory gets only the application, so the view model takes its dependencies from
        // there.
        return new ViewModelProvider(this, new UpdatePasswordViewModel.Factory(getApp())).get(UpdatePasswordViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewModel().getUserResponse().observe(this, mUpdatePasswordObserver);
    }

    /**
     * The warning is suppressed because findViewById results are used without null checks, so the
     * layout must contain every one of these ids.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected void setupViews() {
        mFieldCurrentPassword = findViewById(R.id.current_password);
        mFieldNewPassword = findViewById(R.id.new_password);
        mFieldConfirmPassword = findViewById(R.id.confirm_new_password);
        mBtnSaveContinue = findViewById(R.id.btn_save_continue);
        mTxtNewPasswordMessage = findViewById(R.id.new_password_message);

        // One watcher is shared by all three fields, and it identifies the field by comparing the
        // Editable instance it received with each field's own.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                iM3EditText editView = null;

                if (s == mFieldCurrentPassword.getEditableText()) {
                    editView = mFieldCurrentPassword;
                } else if (s == mFieldNewPassword.getEditableText()) {
                    editView = mFieldNewPassword;
                } else if (s == mFieldConfirmPassword.getEditableText()) {
                    editView = mFieldConfirmPassword;
                }

                // Ensure the editView is valid, to prevent obvious NPEs while allowing this method to fail silently.
                if (editView == null) return;

                // Any text gives the accent tint and empty text the default tint. For example,
                // typing the first character switches to accent, and deleting the last one
                // switches back.
                if (s.length() > 0) {
                    editView.setDrawableTint(ContextCompat.getColor(MobileUpdatePasswordBaseActivity.this, R.color.accent));
                } else {
                    editView.setDrawableTint(ContextCompat.getColor(MobileUpdatePasswordBaseActivity.this, R.color.drawable_default));
                }
            }
        };
        mFieldCurrentPassword.addTextChangedListener(textWatcher);
        mFieldNewPassword.addTextChangedListener(textWatcher);
        mFieldConfirmPassword.addTextChangedListener(textWatcher);
    }

    @Override
    protected void showServerError(@NonNull Response response) {
        // The cast assumes the DTO is a UserResponseDto. A null DTO is checked first and shown as
        // a connection error before any status is looked at.
        hideSoftKeyboard();
        UserResponseDto baseResponse = (UserResponseDto) response.getDto();
        if (baseResponse == null) {
            AlertDialogs.showDefaultConnectionError(this);
        } else if (response.isUnauthorized()) {
            // On an unauthorized response all three fields are cleared, including the current
            // password.
            clearPasswordFields(false);
            showToast(getString(R.string.password_expired_unauthorized), Toast.LENGTH_LONG);
        } else if (baseResponse.getHttpStatusCode() == HttpStatusCode.BadRequest) {
            // On a bad request the current password is kept, only the new and confirm fields are
            // cleared, the server message is shown, and the toast is chosen by exception code.
            clearPasswordFields(true);

            if (mTxtNewPasswordMessage != null) {
                mTxtNewPasswordMessage.setText(response.getMessage());
            }

            if (baseResponse.getExceptionCode() == ExceptionCode.PasswordChangeLimitExceeded) {
                showToast(getString(R.string.password_expired_change_limit_exceeded), Toast.LENGTH_LONG);
            } else if (baseResponse.getExceptionCode() == ExceptionCode.PasswordRepeated) {
                showToast(getString(R.string.password_expired_password_repeated), Toast.LENGTH_LONG);
            } else {
                showToast(getString(R.string.password_expired_unable_to_update), Toast.LENGTH_LONG);
            }
        } else {
            // Any other failure clears all fields and shows the generic response error dialog.
            clearPasswordFields(false);
            AlertDialogs.showResponseError(this, response);
        }
    }

    protected abstract void finishOnSuccess();

    /**
     * true keeps the current password and clears only the new and confirm fields; false clears all
     * three. Focus is cleared before each field's text is emptied.
     */
    private void clearPasswordFields(boolean addressingBadRequest) {
        if (!addressingBadRequest) {
            mFieldCurrentPassword.clearFocus();
            mFieldCurrentPassword.setText("");
        }

        mFieldNewPassword.clearFocus();
        mFieldConfirmPassword.clearFocus();
        mFieldNewPassword.setText("");
        mFieldConfirmPassword.setText("");
    }

    public String getConfirmedPassword() {
        // The result is trimmed, so " abc " gives "abc".
        return mFieldConfirmPassword.getText().toString().trim();
    }
}
