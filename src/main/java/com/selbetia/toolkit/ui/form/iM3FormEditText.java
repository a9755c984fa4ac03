package com.selbetia.toolkit.ui.form;

import android.content.Context;
import android.util.AttributeSet;

import com.selbetia.toolkit.views.iM3EditText;

import java.util.ArrayList;
import java.util.List;

import validation.FormItem;
import validation.Validator;

/**
 * Edit text of a form: it checks its text against the validators added to it and can show the
 * failure as its error.
 */
public class iM3FormEditText extends iM3EditText implements FormItem {

    private final List<Validator> mFormValidators = new ArrayList<>();

    public iM3FormEditText(Context context) {
        super(context);
    }

    public iM3FormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public iM3FormEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addValidator(final Validator validator) {
        mFormValidators.add(validator);
    }

    /**
     * Returns an empty string when there is no text, so validators never receive null.
     */
    public String getValue() {
        return getText() == null ? "" : getText().toString();
    }

    public void setValue(final String value) {
        setText(value);
    }

    public boolean validate() {
        return validate(true);
    }

    /**
     * Every validator runs; when rendering, the last failing one's message is the error shown.
     */
    @Override
    public boolean validate(final boolean render) {
        boolean isValid = true;
        for (Validator validator : mFormValidators) {
            if (!validator.isValid(getValue())) {
                isValid = false;
                if (render) {
                    setError(validator.getMessage());
                }
            }
        }
        return isValid;
    }
}
