package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selbetia.toolkit.views.TextStyleTarget;

import fonts.TypefaceLoader;
import com.vitalpos.posmobile.R;

/**
 * An extension of all the TextView attributes and capabilities as well as the Material Design
 * capabilities of TextInputLayout for its editable content.  It provides automatic styling of
 * elements as well as manual styling through methods such as
 * {@link #setStartIcon(int)}, {@link #setStartIconTint(int)}, {@link #setStartIconTintMode(PorterDuff.Mode)}, and
 * {@link #setBoxColor(int)}.  To use it in an xml layout, declare the view as
 * {@code com.selbetia.posmobile.ui.views.iM3TextInputEditText} instead of
 * {@code TextInputEditText}.
 */
public class iM3TextInputEditText extends TextInputEditText implements TextStyleTarget {
  protected TextInputLayout mInputLayout;

  /**
   * Indicates whether this view has already been wrapped in {@link #mInputLayout}.
   */
  private boolean mSetup = false;

  public iM3TextInputEditText( Context context) {
    super(context);
    init(context, null);
  }

  public iM3TextInputEditText(Context context, AttributeSet attrs){
    super(context, attrs);
    init(context, attrs);
  }

  public iM3TextInputEditText(Context context, AttributeSet attrs, int defStyleAttr){
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs){
    // The layout exists from construction, so icon, tint and color setters work before the view is
    // attached.
    mInputLayout = new TextInputLayout(context);
    if (attrs != null){
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.iM3TextView);
      new TextViewHelper().applyStyles(this, a);
      a.recycle();
    }
  }

  public TextInputLayout getTextInputLayout(){
    return mInputLayout;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (!mSetup){
      // The flag is set before wrapping. Adding the layout back into an attached parent attaches
      // this view again and calls this method again. Setting the flag first stops that nested call
      // from wrapping a second time.
      mSetup = true;
      // Wrap this EditText in the TextInputLayout, which takes its place in the parent.
      ViewParent parent = getParent();
      ViewGroup group = null;
      int index = 0;
      // Remember this view's position and remove it from its parent.
      if (parent instanceof ViewGroup) {
        group = (ViewGroup) parent;
        // The index lets the layout take this view's exact slot, which keeps sibling order.
        index = group.indexOfChild(this);
        group.removeViewAt(index);
      }
      // Store EditText's previous info.
      ViewGroup.LayoutParams inputParams = this.getLayoutParams();
      // Wrap with TextInputLayout.
      mInputLayout.addView(this, new LinearLayout.LayoutParams(inputParams.width, inputParams.height));
      // Reuse the EditText's layout params for the TextInputLayout, wrapping its height.
      inputParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      // Put the TextInputLayout (with the EditText inside it) where the EditText was.
      if (group != null) {
        // Without a ViewGroup parent, the layout is never inserted and the view stays detached
        // inside it.
        group.addView(mInputLayout, index, inputParams);
      }
    }
  }

  @Override
  public void setBackgroundColor(int color) {
    // Background color goes to the wrapping layout, not to this EditText.
    mInputLayout.setBackgroundColor(color);
  }

  /**
   * Sets the main {@link TextInputLayout} color based on the set box type
   * @param color The color to apply to box (outline/fill)
   */
  public void setBoxColor(@ColorInt int color){
    // Any box mode other than these three leaves the colors unchanged. The NONE case goes through
    // setBackgroundColor, which colors the layout.
    switch (mInputLayout.getBoxBackgroundMode()){
      case TextInputLayout.BOX_BACKGROUND_NONE:
        setBackgroundColor(color);
        break;
      case TextInputLayout.BOX_BACKGROUND_FILLED:
        mInputLayout.setBoxBackgroundColor(color);
        break;
      case TextInputLayout.BOX_BACKGROUND_OUTLINE:
        mInputLayout.setBoxStrokeColor(color);
        break;
    }
  }

  @Override
  public void setDrawableTint( final ColorStateList tint){
    // Unlike setStartIconTint and setEndIconTint, this tints both icons without checking whether
    // they exist.
    mInputLayout.setStartIconTintList(tint);
    mInputLayout.setEndIconTintList(tint);
  }

  public void setDrawableTint(final int tint){
    this.setDrawableTint(ColorStateList.valueOf(tint));
  }

  /**
   * Sets the end icon tint if an end icon exists.
   * @param tint The tint to apply.
   */
  public void setEndIconTint(final ColorStateList tint){
    if (mInputLayout.getEndIconDrawable() != null){
      mInputLayout.setEndIconTintList(tint);
    }
  }

  /**
   * Sets the end icon tint if an end icon exists.
   * @param tint The hex color.
   */
  public void setEndIconTint(@ColorInt int tint){
    setEndIconTint(ColorStateList.valueOf(tint));
  }

  /**
   * Shortcut to set the font of this view.
   * @param font The font name.
   */
  public void setFont(String font){
    new TextViewHelper().setFont(this, font);
  }

  /**
   * Shortcut to set the font of this view.
   * @param font The string resource holding the font name.
   */
  public void setFont(@StringRes int font){
    new TextViewHelper().setFont(this, getContext().getString(font));
  }

  /**
   * Sets the start icon.
   * @param icon The drawable id.
   */
  public void setStartIcon(@DrawableRes int icon){
    mInputLayout.setStartIconDrawable(icon);
  }

  /**
   * Sets the start icon tint if a start icon exists.
   * @param color The hex color.
   */
  public void setStartIconTint(@ColorInt int color){
    if (mInputLayout.getStartIconDrawable() != null){
      mInputLayout.setStartIconTintList(ColorStateList.valueOf(color));
    }
  }

  /**
   * Sets the start icon tint if a start icon exists.
   * @param color The tint to apply.
   */
  public void setStartIconTint(ColorStateList color){
    if (mInputLayout.getStartIconDrawable() != null){
      mInputLayout.setStartIconTintList(color);
    }
  }

  /**
   * Sets the start drawable's tint mode if the drawable is not <code>null</code>.
   * @param mode The tint mode to be applied to the drawable.
   */
  public void setStartIconTintMode(PorterDuff.Mode mode){
    if (mInputLayout.getStartIconDrawable() != null){
      mInputLayout.setStartIconTintMode(mode);
    }
  }

  @Override
  public void setTextAppearance( Context context, int resId) {
    super.setTextAppearance(context, resId);
    // A text appearance can carry a font and tint, so the custom attributes are applied again
    // after the platform styling.
    TypedArray a = context.obtainStyledAttributes(resId, R.styleable.iM3TextView);
    new TextViewHelper().applyStyles(this, a);
    a.recycle();
  }

  /**
   * Replacing the layout after first attachment does not move this view. The layout used for
   * wrapping is the one present on first attach.
   */
  public void setTextInputLayout(TextInputLayout textInputLayout) {
    mInputLayout = textInputLayout;
  }

  @CallSuper
  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // mInputLayout can be null, because setTextInputLayout accepts any value.
    if (mInputLayout != null)
      mInputLayout.setVisibility(visibility);
  }

  /**
   * Helper to ease the execution of internal View specific methods.
   */
  private final class TextViewHelper{
    /**
     * Apply styles Attributes.
     */
    void applyStyles(TextStyleTarget target, TypedArray attrs) {
      // The font is skipped in the layout editor, but the tint below is still applied.
      if (!target.isInEditMode()) {
        // Apply the font
        String font = attrs.getString(R.styleable.iM3TextView_fontName);
        if (font != null) {
          setFont(target, font);
        }
      }

      // Apply the drawable tint
      target.setDrawableTint(attrs.getColorStateList(R.styleable.iM3TextView_drawableTint));
    }

    /**
     * @see iM3TextInputEditText#setFont(String)
     */
    void setFont(TextStyleTarget target, String font){
      target.setTypeface(TypefaceLoader.load(target.getContext(), font));
      // The flag is OR'd in so existing paint flags are kept.
      target.setPaintFlags(target.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
  }
}
