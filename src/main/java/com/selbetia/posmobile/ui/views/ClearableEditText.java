/*
 * Hides a separate clear button while the field is empty and shows it once the field has text.
 * init registers a text watcher that sets the button's visibility after each edit.
 * setClearableButton supplies the button and makes it empty the field. Emptying the field triggers
 * the watcher again, which hides the button.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.toolkit.ui.form.iM3FormEditText;

public class ClearableEditText extends iM3FormEditText {
    /**
     * Stays null until setClearableButton is called, so the watcher skips visibility changes until
     * then.
     */
    private ImageButton mBtnClearText;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no-op
            }

            public void afterTextChanged(Editable s) {
                // The button is only updated after a text change, so attaching it does not set its
                // visibility at first.
                if (mBtnClearText != null) {
                    if (s.length() == 0) {
                        mBtnClearText.setVisibility(View.GONE);
                    } else {
                        mBtnClearText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * The listener is replaced on each call, and the previously attached button keeps its own
     * listener.
     */
    public void setClearableButton(ImageButton btn) {
        mBtnClearText = btn;
        mBtnClearText.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View btn) {
                // Setting empty text fires afterTextChanged with length 0, which hides this same
                // button.
                ClearableEditText.this.setText("");
            }
        });
    }
}
