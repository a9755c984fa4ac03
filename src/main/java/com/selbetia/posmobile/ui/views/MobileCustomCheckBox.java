/*
 * Image-based checkbox that swaps between two drawables and exposes a checked state to the view
 * system. setup reads the checked and unchecked drawables from XML attributes, falling back to
 * default drawables, and installs a click listener that calls toggle. setChecked is the single
 * point that changes mChecked; it swaps the image, notifies the listener and refreshes the
 * drawable state. onCreateDrawableState then adds state_checked so state-based drawables can
 * react.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.vitalpos.posmobile.R;


public class MobileCustomCheckBox extends AppCompatImageView implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View item, boolean status);
    }

    /**
     * Merged into the drawable state only while checked.
     */
    private static final int[] CheckedStateSet = {
            android.R.attr.state_checked
    };

    private boolean mChecked;
    private int mCheckedStateResourceId;
    private int mUncheckedResourceId;
    private OnCheckedChangeListener mListener;

    public MobileCustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    /**
     * A caller's own setOnClickListener would replace this listener, and clicks would no longer
     * toggle the box.
     */
    private void setClickListener() {
        super.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View button) {
                MobileCustomCheckBox.this.toggle();
            }
        });
    }

    private void setup(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MobileCustomCheckBox);
        mCheckedStateResourceId = typedArray.getResourceId(R.styleable.MobileCustomCheckBox_checkedDrawable, R.drawable.checkbox_checked);
        mUncheckedResourceId = typedArray.getResourceId(R.styleable.MobileCustomCheckBox_uncheckedDrawable, R.drawable.checkbox_unchecked);
        // The box always starts unchecked, so no change callback fires at creation.
        mChecked = false;
        setImageResource(mUncheckedResourceId);
        typedArray.recycle();
        setClickListener();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that state_checked fits when it is merged below.
        final int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(states, CheckedStateSet);
        }
        return states;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again does nothing, so the listener only hears about real
        // changes.
        if (checked != mChecked) {
            mChecked = checked;
            if (checked) {
                setImageResource(mCheckedStateResourceId);
            } else {
                setImageResource(mUncheckedResourceId);
            }
            if (mListener != null) {
                mListener.onCheckedChanged(this, mChecked);
            }
            // Makes onCreateDrawableState run again so the merged checked state follows mChecked.
            // This runs after the listener call.
            refreshDrawableState();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }


}
