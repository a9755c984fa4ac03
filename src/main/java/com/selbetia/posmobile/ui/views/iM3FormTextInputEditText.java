/*
 * Holds a list of validators and checks the field's current text against them. validate runs every
 * validator in insertion order and, when asked to render, shows a failing validator's message as
 * the field's error.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import validation.FormItem;
import validation.Validator;

/**
 * Form editable text input field.
 */
public class iM3FormTextInputEditText extends TextInputEditText implements FormItem {

  /**
   * Duplicates are allowed, and getValidators returns this same list, so changes made by callers
   * affect later validation.
   */
  private final List<Validator> mFormValidators = new ArrayList<>();

  public iM3FormTextInputEditText(Context context) {
    super(context);
  }

  public iM3FormTextInputEditText(Context context, AttributeSet attrs){
    super(context, attrs);
  }

  public iM3FormTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr){
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void addValidator(final Validator validator) {
    mFormValidators.add(validator);
  }

  public List<Validator> getValidators() {
    return mFormValidators;
  }

  public String getValue() {
    // Null text becomes an empty string here, while getValueOrNull keeps null so callers can tell
    // the two cases apart.
    return getText() == null ? "" : getText().toString();
  }

  public String getValueOrNull() {
    return getText() == null ? null : getText().toString();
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

  @Override
  public boolean validate(final boolean render) {
    boolean isValid = true;
    // Does not stop at the first failure. Each failing validator calls setError, so the last one's
    // message is what shows. An empty list returns true.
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
