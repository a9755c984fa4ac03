/*
 * Provides the shared email-entry screen. onCreateView inflates the layout and binds the views,
 * then attaches a domain suggester and an EmailFieldTextWatcher to the email field, wires the
 * buttons and builds a one-field FormValidator, in that order. As the user types, the watcher
 * tints the field icon and swaps between three domain suggestion buttons and a change button,
 * depending on whether the trimmed text passes the email check. Tapping a suggestion replaces
 * everything from the first @ with the button text, and the change button cuts the text back to
 * just after the @. The send and save buttons both call handleDoneClicked, which subclasses
 * implement with getEmailAddressField and mEmailForm.
 */
package com.selbetia.posmobile.ui.flow.profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.views.ClearableEditText;
import com.selbetia.posmobile.utils.EmailDomainSuggester;
import com.selbetia.posmobile.utils.EmailFieldValidator;
import com.selbetia.posmobile.utils.SimpleTextWatcher;
import com.selbetia.toolkit.utils.iM3ValidationHelper;
import com.vitalpos.posmobile.R;

import java.util.Arrays;

import androidx.core.content.ContextCompat;

import validation.FormValidator;

public abstract class MobileEmailBaseFragment extends MobileFragment {
    /**
     * These views and mEmailForm are package-private so a subclass can configure them in
     * onViewCreated. They are null until onCreateView has run.
     */
    ClearableEditText mFieldEmail;
    TextView mTxtMessage, mTxtMessageHint;
    MaterialButton mBtnSendEmail, mBtnSave;
    ImageButton mClearEmail;
    /**
     * Built in setupForm with a single item, the email field checked by EmailFieldValidator.
     */
    FormValidator mEmailForm;

    private static final String EMAIL_AT_SIGN = "@";
    private MaterialButton mBtnEmailSuggestion1, mBtnEmailSuggestion2, mBtnEmailSuggestion3, mBtnEmailSuggestionChange;
    /**
     * This is both a text watcher on the email field and the holder of the three suggestion
     * buttons passed to its constructor.
     */
    private EmailDomainSuggester mEmailDomainSuggestionHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.enter_email_fragment, container, false);

        mTxtMessage = fragment.findViewById(R.id.message);
        mTxtMessageHint = fragment.findViewById(R.id.message_hint);
        mBtnSendEmail = fragment.findViewById(R.id.btn_send_email);
        mBtnSave = fragment.findViewById(R.id.btn_save);
        mClearEmail = fragment.findViewById(R.id.btn_clear_email);
        mFieldEmail = fragment.findViewById(R.id.field_email);
        // Puts the email icon on the left of the field; EmailFieldTextWatcher later recolours it
        // through setDrawableTint.
        mFieldEmail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email_receipt, 0, 0, 0);

        mBtnEmailSuggestion1 = fragment.findViewById(R.id.email_suggestion_1);
        mBtnEmailSuggestion2 = fragment.findViewById(R.id.email_suggestion_2);
        mBtnEmailSuggestion3 = fragment.findViewById(R.id.email_suggestion_3);
        mBtnEmailSuggestionChange = fragment.findViewById(R.id.email_suggestion_change);

        // The domain dictionary comes from a string array resource, and the three suggestion
        // buttons are handed over together with it.
        mEmailDomainSuggestionHelper = new EmailDomainSuggester(
                Arrays.asList(getResources().getStringArray(R.array.email_domain_suggestions_dictionary)),
                mBtnEmailSuggestion1, mBtnEmailSuggestion2, mBtnEmailSuggestion3);
        // The suggester is added before the text watcher, so it is notified first on each change.
        // handleEmailSuggestionClicked detaches only the suggester, so the other watcher still
        // reacts to programmatic edits.
        mFieldEmail.addTextChangedListener(mEmailDomainSuggestionHelper);
        mFieldEmail.addTextChangedListener(new EmailFieldTextWatcher());

        // Both calls need the views bound above: setListeners touches every button and setupForm
        // registers mFieldEmail.
        setListeners();
        setupForm();
        return fragment;
    }

    private void handleEmailExtensionClicked(Button extensionButton) {
        if (getEmailAddressField().contains(EMAIL_AT_SIGN))
            mFieldEmail.setText(getEmailAddressField().substring(0, getEmailAddressField().indexOf(EMAIL_AT_SIGN)));

        mFieldEmail.append(extensionButton.getText());
    }

    /**
     * Keeps the text before the first @ and appends the tapped button's text. For example,
     * "ann@gm" with a button reading X becomes "ann" followed by X. Text without an @ is kept
     * whole, and X is added to the end.
     */
    private void handleEmailSuggestionClicked(Button extensionButton) {
        String addyText = getEmailAddressField();

        // The suggester is detached while setText and append run, so these programmatic edits do
        // not feed back into the suggestions. It is re-attached afterwards.
        mFieldEmail.removeTextChangedListener(mEmailDomainSuggestionHelper);

        if (addyText.contains(EMAIL_AT_SIGN))
            mFieldEmail.setText(addyText.substring(0, addyText.indexOf(EMAIL_AT_SIGN)));

        mFieldEmail.append(extensionButton.getText());

        // Moves the cursor after the appended domain so further typing continues at the end.
        mFieldEmail.setSelection(mFieldEmail.getText().length());

        mFieldEmail.addTextChangedListener(mEmailDomainSuggestionHelper);

        // Runs last, so the change button is shown after a suggestion whatever the watcher decided
        // during the edits above.
        toggleChangeEmailButtonVisibility(true);
    }

    /**
     * true shows only the change button; false hides it and shows the three suggestions. The two
     * groups are never visible together.
     */
    private void toggleChangeEmailButtonVisibility(boolean visibilityFlag) {
        mBtnEmailSuggestionChange.setVisibility(visibilityFlag ? View.VISIBLE : View.GONE);

        mBtnEmailSuggestion1.setVisibility(visibilityFlag ? View.GONE : View.VISIBLE);
        mBtnEmailSuggestion2.setVisibility(visibilityFlag ? View.GONE : View.VISIBLE);
        mBtnEmailSuggestion3.setVisibility(visibilityFlag ? View.GONE : View.VISIBLE);
    }

    private void setListeners() {
        mBtnEmailSuggestion1.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                handleEmailSuggestionClicked(mBtnEmailSuggestion1);
            }
        });

        mBtnEmailSuggestion2.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                handleEmailSuggestionClicked(mBtnEmailSuggestion2);
            }
        });

        mBtnEmailSuggestion3.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                handleEmailSuggestionClicked(mBtnEmailSuggestion3);
            }
        });

        mBtnEmailSuggestionChange.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                String addyText = mFieldEmail.getValue().trim();
                if (addyText.contains(EMAIL_AT_SIGN))
                    mFieldEmail.setText(addyText.substring(0, 1 + addyText.indexOf(EMAIL_AT_SIGN)));

                mFieldEmail.setSelection(mFieldEmail.getValue().length());

                toggleChangeEmailButtonVisibility(false);
            }
        });

        // Both action buttons lead to the same subclass hook; the subclass decides which one is
        // visible.
        mBtnSendEmail.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                handleDoneClicked();
            }
        });

        mBtnSave.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                handleDoneClicked();
            }
        });
    }

    /**
     * Called by the send and save buttons. Implementations decide how to validate and submit the
     * address.
     */
    protected abstract void handleDoneClicked();

    private void setupForm() {
        mEmailForm = new FormValidator();
        mEmailForm.addItem(mFieldEmail, new EmailFieldValidator());
    }

    /**
     * Trimmed on every read, so text of only spaces counts as empty for callers.
     */
    String getEmailAddressField() {
        return mFieldEmail.getText().toString().trim();
    }

    /**
     * Runs after every change, typed or programmatic. Non-empty text gets the accent tint, and the
     * change button replaces the suggestions once the text passes iM3ValidationHelper.isEmail.
     * Empty text restores the default tint and the suggestions. getMobileActivity supplies the
     * colour context, so this needs the fragment attached.
     */
    private class EmailFieldTextWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            String emailField = s.toString().trim();
            if (!TextUtils.isEmpty(emailField)) {
                mFieldEmail.setDrawableTint(ContextCompat.getColor(getMobileActivity(), R.color.accent));

                if (iM3ValidationHelper.isEmail(emailField)) {
                    toggleChangeEmailButtonVisibility(true);
                } else {
                    toggleChangeEmailButtonVisibility(false);
                }
            } else {
                mFieldEmail.setDrawableTint(ContextCompat.getColor(getMobileActivity(), R.color.drawable_default));
                toggleChangeEmailButtonVisibility(false);
            }
        }
    }
}
