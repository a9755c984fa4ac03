/*
 * Builds Android state-based colours for buttons and icons: StateListDrawable backgrounds made of
 * flat ColorDrawables, and ColorStateList tints and text colours. Both types use the first entry
 * whose state set matches the view's current state. Each builder therefore lists the specific
 * states first, usually selected and then pressed, and ends with an empty state set as the
 * fallback. Colours come either straight from the caller or from resources resolved against the
 * given Context. getDarkerShade derives the pressed or selected shades from a base colour. Every
 * StateListDrawable here is built through buildStateListDrawable.
 */
package com.selbetia.posmobile.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import com.selbetia.pos.library.utils.BitmapUtils;
import com.vitalpos.posmobile.R;

public class ButtonColorStates {
    /**
     * states and colors are parallel arrays. The last state value is never read; its colour
     * becomes the catch-all entry, so callers pass null there. A null in any earlier position
     * would fail when it is unboxed. Example: {state_pressed, null} with {red, WHITE} gives red
     * while pressed and white otherwise. Empty arrays yield a drawable with no entries.
     */
    public static StateListDrawable buildStateListDrawable(Integer[] states, Integer[] colors) {
        if (states.length != colors.length)
            throw new IndexOutOfBoundsException("State list and Color list must be the same size");

        StateListDrawable sld = new StateListDrawable();
        for (int i = 0; i < states.length; i++) {
            if (i == states.length - 1) {
                // StateListDrawable stops at the first entry that matches, so a catch-all placed
                // earlier would hide every entry after it.
                sld.addState(new int[]{}, new ColorDrawable(colors[i])); //Default empty state, this should be the last element in assembled states
                break;
            }
            sld.addState(new int[]{states[i]}, new ColorDrawable(colors[i]));
        }

        return sld;
    }

    /**
     * The given colour while pressed, white in every other state.
     */
    public static StateListDrawable createPressedDrawable(int pressedColor) {
        return buildStateListDrawable(
                new Integer[]{android.R.attr.state_pressed, null},
                new Integer[]{pressedColor, Color.WHITE}
        );
    }

    /**
     * Gives the same result as createShadedSelectedDrawable.
     */
    public static StateListDrawable createSelectedDrawable(int selectedColor) {
        return createShadedSelectedDrawable(selectedColor);
    }

    /**
     * White text while pressed and text_normal otherwise; createNormalTextColors builds the same
     * list.
     */
    public static ColorStateList createPressedTextColors(Context context) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}, },
                new int[]{Color.WHITE, ContextCompat.getColor(context, R.color.text_normal)}
        );
    }


    /**
     * The receipt options' icons: drawable_pressed while pressed, else the option's own colour.
     */
    public static ColorStateList getEmailTintList(Context context) {
        return createOptionTintList(context, R.color.light_blue);
    }

    public static ColorStateList getTextTintList(Context context) {
        return createOptionTintList(context, R.color.amber);
    }

    public static ColorStateList getPrintTintList(Context context) {
        return createOptionTintList(context, R.color.deep_teal);
    }

    public static ColorStateList getNoReceiptTintList(Context context) {
        return createOptionTintList(context, R.color.dark_gray);
    }

    public static ColorStateList getDoneTintList(Context context) {
        return createOptionTintList(context, R.color.mint);
    }

    /**
     * Shared by the five receipt option tints; only the colour for the unpressed state differs
     * between them.
     */
    private static ColorStateList createOptionTintList(Context context, int color) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{ContextCompat.getColor(context, R.color.drawable_pressed), ContextCompat.getColor(context, color)}
        );
    }

    /**
     * Selected is listed before pressed, so a view that is both selected and pressed shows
     * drawable_inverse. createDrawableStateColors builds the same list.
     */
    public static ColorStateList createDrawableColors(Context context) {
        int defaultTextColor = ContextCompat.getColor(context, R.color.drawable_normal);
        int selectedTextColor = ContextCompat.getColor(context, R.color.drawable_inverse);
        int pressedTextColor = ContextCompat.getColor(context, R.color.drawable_pressed);

        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{selectedTextColor, pressedTextColor, defaultTextColor}
        );
    }

    /**
     * White when selected, button_text_pressed when pressed, and amber otherwise.
     */
    public static ColorStateList createAmberColors(Context context) {

        int defaultBackground = ContextCompat.getColor(context, R.color.amber);
        int pressedBackground = ContextCompat.getColor(context, R.color.button_text_pressed);

        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{Color.WHITE, pressedBackground, defaultBackground}
        );
    }

    /**
     * The resolved colour is used for both selected and pressed; every other state is white.
     */
    public static StateListDrawable createSelectedDrawableFromResource(Context context, int color) {
        int colorFromResource = ContextCompat.getColor(context, color);

        return buildStateListDrawable(new Integer[]{android.R.attr.state_selected, android.R.attr.state_pressed, null},
                new Integer[]{colorFromResource, colorFromResource, Color.WHITE}
        );
    }

    /**
     * Selected and pressed both resolve to mint, and any other state gets the platform black.
     */
    public static ColorStateList createMintColors(Context context) {
        int defaultTextColor = context.getResources().getColor(android.R.color.black);

        int defaultBackgroundColor = ContextCompat.getColor(context, R.color.mint);
        int selectedAndPressedBackgroundColor = ContextCompat.getColor(context, R.color.mint);

        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{
                        defaultBackgroundColor,
                        selectedAndPressedBackgroundColor,
                        defaultTextColor
                }
        );
    }

    /**
     * Passes a fixed factor of 0.75 to BitmapUtils.darkenColor. The result gives the selected and
     * pressed shade in createShadedSelectedDrawable and the pressed shade in
     * createLightGrayShadedColors.
     */
    public static int getDarkerShade(int color) {
        return BitmapUtils.darkenColor(color, 0.75f);
    }

    /**
     * Selected and pressed get the darker shade, and every other state gets the colour given. The
     * first child is the darker shade, which is what getDrawableColor returns for this drawable.
     */
    public static StateListDrawable createShadedSelectedDrawable(int selectedColor) {
        int selectedAndPressedBackground = getDarkerShade(selectedColor);
        return buildStateListDrawable(new Integer[]{android.R.attr.state_selected, android.R.attr.state_pressed, null},
                new Integer[]{selectedAndPressedBackground, selectedAndPressedBackground, selectedColor}
        );
    }

    /**
     * Parameters arrive in default, pressed, selected order, but the list is built with selected
     * first, so selected wins over pressed.
     */
    public static ColorStateList createThreeStateColors(Context context, int defaultColorResource, int pressedColorResource, int selectedColorResource) {
        int selectedColor = ContextCompat.getColor(context, selectedColorResource);
        int pressedColor = ContextCompat.getColor(context, pressedColorResource);
        int defaultColor = ContextCompat.getColor(context, defaultColorResource);

        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{
                        selectedColor,
                        pressedColor,
                        defaultColor
                }
        );
    }

    /**
     * Deep teal for selected and pressed, white otherwise.
     */
    public static StateListDrawable createDeepTealDrawable(Context context) {
        final int defaultColor = ContextCompat.getColor(context, R.color.deep_teal);
        return buildStateListDrawable(new Integer[]{android.R.attr.state_selected, android.R.attr.state_pressed, null},
                new Integer[]{defaultColor, defaultColor, Color.WHITE}
        );
    }

    /**
     * Pressed maps to light_gray and every other state maps to the platform black.
     */
    public static ColorStateList createLightGrayColors(Context context) {
        int defaultTextColor = context.getResources().getColor(android.R.color.black);

        int defaultBackgroundColor = ContextCompat.getColor(context, R.color.light_gray);

        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{defaultBackgroundColor, defaultTextColor}
        );
    }

    /**
     * Pressed uses light_gray darkened through getDarkerShade; every other state uses plain
     * light_gray.
     */
    public static ColorStateList createLightGrayShadedColors(Context context) {
        int defaultBackgroundColor = ContextCompat.getColor(context, R.color.light_gray);
        int pressedBackgroundColor = getDarkerShade(defaultBackgroundColor);

        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressedBackgroundColor, defaultBackgroundColor}
        );
    }

    /**
     * White when selected, button_text_pressed when pressed, and dark_gray otherwise.
     */
    public static ColorStateList createDarkGrayColors(Context context) {
        int selectedTextColor = Color.WHITE;
        int pressedTextColor = ContextCompat.getColor(context, R.color.button_text_pressed);
        int defaultTextColor = ContextCompat.getColor(context, R.color.dark_gray);

        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{selectedTextColor, pressedTextColor, defaultTextColor}
        );
    }

    public static ColorStateList createNormalTextColors(Context context) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}, },
                new int[]{Color.WHITE, ContextCompat.getColor(context, R.color.text_normal)}
        );
    }

    public static ColorStateList createDrawableStateColors(Context context) {
        int defaultTextColor = ContextCompat.getColor(context, R.color.drawable_normal);
        int selectedTextColor = ContextCompat.getColor(context, R.color.drawable_inverse);
        int pressedTextColor = ContextCompat.getColor(context, R.color.drawable_pressed);

        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{selectedTextColor, pressedTextColor, defaultTextColor}
        );
    }

    /**
     * The first spec, a negated state_enabled, matches any disabled view, so the disabled colour
     * wins even while pressed. Disabled views get text_disabled, enabled views get
     * button_text_pressed while pressed, and all other enabled views get text_inverse.
     */
    public static ColorStateList createDisabledColors(Context context) {
        int rawDisabledTextColor = ContextCompat.getColor(context, R.color.text_inverse);
        int rawEnabledTextColor = ContextCompat.getColor(context, R.color.text_disabled);
        int pressedTextColor = ContextCompat.getColor(context, R.color.button_text_pressed);

        return new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{rawEnabledTextColor, pressedTextColor, rawDisabledTextColor}
        );
    }

    public static ColorStateList createLightBlueColors(Context context) {
        int defaultBackground = ContextCompat.getColor(context, R.color.light_blue);
        int pressedBackground = ContextCompat.getColor(context, R.color.button_text_pressed);

        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{Color.WHITE, pressedBackground, defaultBackground}
        );
    }

    public static ColorStateList createMintSelectedColors(Context context) {
        int defaultBackground = ContextCompat.getColor(context, R.color.mint);
        int pressedBackground = ContextCompat.getColor(context, R.color.button_text_pressed);

        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{Color.WHITE, pressedBackground, defaultBackground}
        );
    }

    public static ColorStateList createPurpleColors(Context context) {
        int defaultBackground = ContextCompat.getColor(context, R.color.purple);
        int pressedBackground = ContextCompat.getColor(context, R.color.button_text_pressed);

        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{Color.WHITE, pressedBackground, defaultBackground}
        );
    }

    /**
     * Returns the colour of the drawable's first child. For drawables from buildStateListDrawable,
     * that is the colour given for the first state, for example pressedColor from
     * createPressedDrawable. With no constant state the array is empty, and the index throws
     * ArrayIndexOutOfBoundsException. A first child that is not a ColorDrawable throws
     * ClassCastException.
     */
    public static int getDrawableColor(StateListDrawable dr) {

        Drawable[] drawables = dr.getConstantState() != null
                ? ((DrawableContainer.DrawableContainerState) dr.getConstantState()).getChildren() : new Drawable[0];

        return  ((ColorDrawable) drawables[0]).getColor();
    }

    /**
     * The general form of the amber, light blue, mint-selected and purple builders: white when
     * selected, button_text_pressed when pressed, and the given resource colour otherwise.
     */
    public static ColorStateList createColorsFromResource(Context context, int colorResourceId) {
        int defaultBackground = ContextCompat.getColor(context, colorResourceId);
        int pressedBackground = ContextCompat.getColor(context, R.color.button_text_pressed);

        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{Color.WHITE, pressedBackground, defaultBackground}
        );
    }
}
