/*
 * Adds validation to the view that wraps itself in a TextInputLayout. It keeps its own validator
 * list and runs it the same way: every validator is checked, the result is false if any fails, and
 * rendering passes each failing message to setError, so the last one stays visible.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import validation.FormItem;
import validation.Validator;

/**
 * Form editable text input field wrapped in a TextInputLayout.
 */
public class iM3TextInputFormEditText extends iM3TextInputEditText implements FormItem {

  private final List<Validator> mFormValidators = new ArrayList<>();

  public iM3TextInputFormEditText(Context context) {
    super(context);
  }

  public iM3TextInputFormEditText(Context context, AttributeSet attrs){
    super(context, attrs);
  }

  public iM3TextInputFormEditText(Context context, AttributeSet attrs, int defStyleAttr){
    super(context, attrs, defStyleAttr);
  }

  @Override public void addValidator(final Validator validator) {
    mFormValidators.add(validator);
  }

  public List<Validator> getValidators() {
    return mFormValidators;
  }

  public String getValue() {
    // Unlike the validators, callers of this method get the text with leading and trailing
    // whitespace trimmed.
    return getText().toString().trim();
  }

  public void removeValidator(final Validator validator) {
    mFormValidators.remove(validator);
  }

  public void setValue(final String value) {
    setText(value);
  }

  public boolean validate() {
    return validate(true);
  }

  @Override public boolean validate(final boolean render) {
    mFormValidators.iterator();
    boolean isValid = true;
    for (Validator validator : mFormValidators) {
      // Validators receive the untrimmed text, so a value made only of spaces is checked with its
      // spaces.
      if (!validator.isValid(getText().toString())) {
        isValid = false;
        if (render) {
          setError(validator.getMessage());
        }
      }
    }
    return isValid;
  }
}
