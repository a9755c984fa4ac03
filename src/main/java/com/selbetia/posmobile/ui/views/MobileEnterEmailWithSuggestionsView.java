/*
 * Shows an email field with up to four domain suggestion buttons and an optional change button,
 * and validates the address. Typing drives two watchers: an EmailDomainSuggester, built with the
 * domain list and the buttons, and a second watcher that tints the field icon and hides the change
 * button. Picking a suggestion rewrites the domain with the suggester detached, then shows the
 * change button in place of the suggestions. The change button trims the address back to the local
 * part plus "@" and brings the suggestions back. validate runs the not-empty and email validators
 * on the field.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.posmobile.utils.EmailDomainSuggester;
import com.selbetia.posmobile.utils.EmailFieldValidator;
import com.selbetia.posmobile.utils.SimpleTextWatcher;
import com.selbetia.toolkit.ui.form.iM3FormEditText;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.core.content.ContextCompat;

import validation.FormValidator;

public class MobileEnterEmailWithSuggestionsView extends LinearLayout {

    private static final String EMAIL_AT_SIGN = "@";

    /**
     * Holds the email field with its two validators; it is built at the end of init.
     */
    private FormValidator mForm;
    private EmailDomainSuggester mEmailDomainSuggestionHelper;
    private iM3FormEditText mFieldEmailAddress ;
    private MaterialButton mBtnEmailSuggestion1,mBtnEmailSuggestion2,mBtnEmailSuggestion3,mBtnEmailSuggestion4;
    private MaterialButton mBtnEmailSuggestionChange;

    public MobileEnterEmailWithSuggestionsView(Context context) {
        super(context);
        init();
    }

    public MobileEnterEmailWithSuggestionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MobileEnterEmailWithSuggestionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MobileEnterEmailWithSuggestionsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * In the layout editor only the layout is inflated, so all fields stay null there. The fourth
     * suggestion button and the change button are null-checked, so the code allows a layout
     * without them.
     */
    private void init(){
        inflate(getContext(), R.layout.enter_email_with_suggestions, this);
        if(isInEditMode()){
            return;
        }

        mFieldEmailAddress = findViewById(R.id.field_email);
        // Puts the email icon at the left of the field; its tint is set later by
        // EmailFieldTextWatcher.
        mFieldEmailAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email_receipt,0,0,0);

        mBtnEmailSuggestion1 = findViewById(R.id.btn_email_suggestion_1);
        mBtnEmailSuggestion1.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                handleEmailSuggestionClicked(mBtnEmailSuggestion1);
            }
        });

        mBtnEmailSuggestion2 = findViewById(R.id.btn_email_suggestion_2);
        mBtnEmailSuggestion2.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                handleEmailSuggestionClicked(mBtnEmailSuggestion2);
            }
        });

        mBtnEmailSuggestion3 = findViewById(R.id.btn_email_suggestion_3);
        mBtnEmailSuggestion3.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                handleEmailSuggestionClicked(mBtnEmailSuggestion3);
            }
        });

        mBtnEmailSuggestion4 = findViewById(R.id.btn_email_suggestion_4);
        if(mBtnEmailSuggestion4!=null){
            mBtnEmailSuggestion4.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    handleEmailSuggestionClicked(mBtnEmailSuggestion4);
                }
            });
        }

        mBtnEmailSuggestionChange = findViewById(R.id.btn_email_suggestion_change);
        if(mBtnEmailSuggestionChange!=null){
            mBtnEmailSuggestionChange.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    // Keep the local part and the "@" so another domain can be typed
                    String emailAddress = mFieldEmailAddress.getValue().trim();
                    if(emailAddress.contains(EMAIL_AT_SIGN)){
                        emailAddress = emailAddress.substring(0,emailAddress.indexOf(EMAIL_AT_SIGN)+1);
                        mFieldEmailAddress.setText(emailAddress);
                    }
                    mFieldEmailAddress.setSelection(mFieldEmailAddress.getValue().length());
                    // The setText above already fires EmailFieldTextWatcher, which hides this
                    // button; the toggle also shows the suggestion buttons again.
                    toggleChangeEmailButtonVisibility(false);
                }
            });
        }
        // The fourth button is passed even when it is null.
        mEmailDomainSuggestionHelper = new EmailDomainSuggester(
                getEmailDomainDictionary(),
                mBtnEmailSuggestion1,
                mBtnEmailSuggestion2,
                mBtnEmailSuggestion3,
                mBtnEmailSuggestion4);
        // Both watchers stay attached; handleEmailSuggestionClicked detaches only the suggester
        // for the length of its rewrite.
        mFieldEmailAddress.addTextChangedListener(mEmailDomainSuggestionHelper);
        mFieldEmailAddress.addTextChangedListener(new EmailFieldTextWatcher());

        mForm = new FormValidator();
        mForm.addItem(
                mFieldEmailAddress,
                new MobileNotEmptyValidator(),
                new EmailFieldValidator());
    }

    /**
     * Protected, so a subclass can supply its own list; the default copies the string array
     * resource into a new mutable ArrayList. It is called from init, which runs inside the
     * constructor.
     */
    protected List<String> getEmailDomainDictionary() {
        List<String> emailSuggestions = new ArrayList<>();
        emailSuggestions.addAll(Arrays.asList(getResources().getStringArray(R.array.email_domain_suggestions_dictionary)));
        return emailSuggestions;
    }

    /**
     * Everything from the first "@" on is dropped, and the button text is appended directly after
     * the local part with no "@" added. Example: "ann@gm" becomes "ann", then "ann" followed by
     * the button text; with no "@", the button text is appended to the field as it stands.
     * EmailFieldTextWatcher still fires on setText and append and hides the change button, so the
     * toggle must come last to leave it visible.
     */
    private void handleEmailSuggestionClicked(Button suggestedButton){
        String currentEmailAddress = mFieldEmailAddress.getValue().trim();
        // The suggester is detached while the chosen domain replaces the typed one
        mFieldEmailAddress.removeTextChangedListener(mEmailDomainSuggestionHelper);
        if(currentEmailAddress.contains(EMAIL_AT_SIGN)){
            currentEmailAddress = currentEmailAddress.substring(0,currentEmailAddress.indexOf(EMAIL_AT_SIGN));
            mFieldEmailAddress.setText(currentEmailAddress);
        }
        mFieldEmailAddress.append(suggestedButton.getText());
        // The cursor goes to the end so typing continues after the chosen domain.
        mFieldEmailAddress.setSelection(mFieldEmailAddress.getValue().length());
        // Reattached after the rewrite so later typing updates the suggestions again.
        mFieldEmailAddress.addTextChangedListener(mEmailDomainSuggestionHelper);
        toggleChangeEmailButtonVisibility(true);
    }

    /**
     * Runs on every text change, including those made by this class, so any edit hides the change
     * button until a suggestion is picked again.
     */
    private class EmailFieldTextWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Blank or whitespace-only text counts as empty and gets the default tint.
            if(!TextUtils.isEmpty(s.toString().trim())){
                mFieldEmailAddress.setDrawableTint(ContextCompat.getColorStateList(PosMobileApp.getInstance(), R.color.accent));
            }else{
                mFieldEmailAddress.setDrawableTint(ContextCompat.getColorStateList(PosMobileApp.getInstance(), R.color.drawable_default));
            }
            mBtnEmailSuggestionChange.setVisibility(View.GONE);
        }
    }

    /**
     * true shows only the change button; false hides it and shows the suggestions.
     */
    private void toggleChangeEmailButtonVisibility(boolean accepted){
        mBtnEmailSuggestionChange.setVisibility(accepted?VISIBLE:GONE);
        mBtnEmailSuggestion1.setVisibility(accepted?GONE:VISIBLE);
        mBtnEmailSuggestion2.setVisibility(accepted?GONE:VISIBLE);
        mBtnEmailSuggestion3.setVisibility(accepted?GONE:VISIBLE);
        if(mBtnEmailSuggestion4!=null){
            mBtnEmailSuggestion4.setVisibility(accepted?GONE:VISIBLE);
        }
    }

    /**
     * Returned untrimmed, unlike the values used when rewriting the domain.
     */
    public String getEmail() {
        return mFieldEmailAddress.getValue();
    }

    /**
     * The cursor is placed at the end of the new value.
     */
    public void setEmail(String email) {
        mFieldEmailAddress.setValue(email);
        mFieldEmailAddress.setSelection(mFieldEmailAddress.getValue().length());
    }

    public void setEmailHint(String hint) {
        mFieldEmailAddress.setHint(hint);
    }

    /**
     * Returns whatever FormValidator reports for the field with both validators.
     */
    public boolean validate() {
        return mForm.validate();
    }
}
