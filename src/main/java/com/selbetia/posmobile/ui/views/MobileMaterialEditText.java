/*
 * Edit text that builds its TextInputLayout from custom attributes read when it is inflated from
 * XML. setup reads the attribute array, and configureTextInputLayout creates the layout,
 * optionally under a theme wrapper, and hands it to setTextInputLayout. It then applies box mode,
 * colours, icon tints, corner radii and hint handling. The one-argument constructor skips this, so
 * a view made in code gets none of this setup.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;


import com.google.android.material.textfield.TextInputLayout;
import com.selbetia.posmobile.utils.SimpleTextWatcher;
import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

public class MobileMaterialEditText extends iM3TextInputFormEditText {

    /**
     * Does not call setup, so no TextInputLayout is built here.
     */
    public MobileMaterialEditText(Context context) {
        super(context);
    }

    public MobileMaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context,attrs);
    }

    public MobileMaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context,attrs);
    }

    /**
     * Resource attributes use -1 to mean "not set".
     */
    private void configureTextInputLayout(TypedArray typedArray){
        int customStyle = typedArray.getResourceId(R.styleable.MaterialEditText_inputLayoutStyle,-1);
        if(customStyle!=-1){
            // Wrapping the context in the given style makes the layout take its theme from that
            // style.
            mInputLayout = new TextInputLayout(new ContextThemeWrapper(getContext(),customStyle),null,0);
        }else{
            mInputLayout = new TextInputLayout(getContext());
        }
        setTextInputLayout(mInputLayout);
        int labelStyle = typedArray.getResourceId(R.styleable.MaterialEditText_inputLabelStyle,-1);
        if(labelStyle!=-1){
            mInputLayout.setHintTextAppearance(labelStyle);
        }
        // The default box mode is none, so without the attribute neither highlight branch below
        // runs.
        int inputBgMode = typedArray.getInteger(R.styleable.MaterialEditText_inputBackgroundMode,TextInputLayout.BOX_BACKGROUND_NONE);
        mInputLayout.setBoxBackgroundMode(inputBgMode);
        int inputBgHighlight = typedArray.getColor(R.styleable.MaterialEditText_inputBackgroundHighlight, ContextCompat.getColor(getContext(),R.color.transparent_highlight));
        // The highlight colour, which defaults to transparent_highlight, becomes the stroke colour
        // in filled mode and the background colour in outline mode.
        if(mInputLayout.getBoxBackgroundMode() == TextInputLayout.BOX_BACKGROUND_FILLED){
            mInputLayout.setBoxStrokeColor(inputBgHighlight);
        }else if(mInputLayout.getBoxBackgroundMode() == TextInputLayout.BOX_BACKGROUND_OUTLINE){
            mInputLayout.setBoxBackgroundColor(inputBgHighlight);
        }
        int startIcon = typedArray.getResourceId(R.styleable.MaterialEditText_inputStartIcon,-1);
        if(startIcon!=-1){
            mInputLayout.setStartIconDrawable(startIcon);
        }
        // Tinting applies only when a start icon exists, whether it was set just above or was
        // already present; a colour state list wins over a single colour.
        if(mInputLayout.getStartIconDrawable()!=null){
            ColorStateList startIconTintList = typedArray.getColorStateList(R.styleable.MaterialEditText_inputStartIconTint);
            int startIconSingleColor = typedArray.getColor(R.styleable.MaterialEditText_inputStartIconColor,-1);
            if(startIconTintList !=null){
                mInputLayout.setStartIconTintList(startIconTintList);
            }else if(startIconSingleColor!=-1){
                mInputLayout.setStartIconTintList(ColorStateList.valueOf(startIconSingleColor));
            }
        }
        // This method sets no end icon itself, so the end tint is used only when the layout
        // already has one.
        if(mInputLayout.getEndIconDrawable()!=null){
            ColorStateList endIconTintList = typedArray.getColorStateList(R.styleable.MaterialEditText_inputEndIconTint);
            int endIconSingleColor = typedArray.getColor(R.styleable.MaterialEditText_inputEndIconColor,-1);
            if(endIconTintList !=null){
                mInputLayout.setEndIconTintList(endIconTintList);
            }else if(endIconSingleColor!=-1){
                mInputLayout.setEndIconTintList(ColorStateList.valueOf(endIconSingleColor));
            }
        }
        // Pixel sizes default to 0 and are passed in left, bottom, right, top order.
        int inputBoxTop = typedArray.getDimensionPixelSize(R.styleable.MaterialEditText_inputBoxRadiusTop,0);
        int inputBoxRight = typedArray.getDimensionPixelSize(R.styleable.MaterialEditText_inputBoxRadiusRight,0);
        int inputBoxBottom = typedArray.getDimensionPixelSize(R.styleable.MaterialEditText_inputBoxRadiusBottom,0);
        int inputBoxLeft = typedArray.getDimensionPixelSize(R.styleable.MaterialEditText_inputBoxRadiusLeft,0);
        mInputLayout.setBoxCornerRadii(inputBoxLeft,inputBoxBottom,inputBoxRight,inputBoxTop);
        boolean floatingHintEnabled = typedArray.getBoolean(R.styleable.MaterialEditText_inputFloatingHintEnabled,false);
        String inputLayoutHint = typedArray.getString(R.styleable.MaterialEditText_inputHint);
        // The floating hint is switched on only when both a hint text and the floating flag are
        // given.
        if(inputLayoutHint!=null && floatingHintEnabled){
            mInputLayout.setHintEnabled(true);
            mInputLayout.setHint(inputLayoutHint);
        }
        // With the floating flag off, this method sets no hint at first; the hint moves onto the
        // field itself only after an edit leaves the field empty.
        if(inputLayoutHint!=null){
            // Restore the hint whenever the field is cleared
            addTextChangedListener(new SimpleTextWatcher(){
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    if(s.length() == 0){
                        if(floatingHintEnabled){
                            mInputLayout.setHintEnabled(true);
                        }else{
                            setHint(inputLayoutHint);
                            mInputLayout.setHintEnabled(false);
                        }
                    }
                }
            });
        }

    }

    /**
     * Returns early in the layout editor. The typed array is recycled only after
     * configureTextInputLayout has read all attributes.
     */
    private void setup(Context context, AttributeSet attrs) {
        if(isInEditMode()){
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText);
        configureTextInputLayout(typedArray);
        typedArray.recycle();
    }
}
