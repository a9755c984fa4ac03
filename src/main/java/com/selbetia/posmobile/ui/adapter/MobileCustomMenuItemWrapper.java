/*
 * Wraps any object as a menu entry with an id, a name, an optional secondary name and either a
 * drawable icon or a font glyph. Each constructor stores its fields and then builds a text
 * background from the item's background color. The glyph constructor sets the icon to -1, which
 * MobileMenuAdapter checks to choose between the icon and the glyph. Items sort by name, ignoring
 * case.
 */
package com.selbetia.posmobile.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;

import com.selbetia.posmobile.utils.ButtonColorStates;

public class MobileCustomMenuItemWrapper<T> implements Comparable<MobileCustomMenuItemWrapper<T>> {
    private final T mWrappedObject;
    private final int mId;
    private final String mName;
    private final String mSecondaryName;
    /**
     * Read only by getTextBackgroundDrawable, so its value matters only during construction.
     */
    private int mBackgroundColor;
    private final int mIcon;
    private final StateListDrawable mTextBg;
    private final String mGlyph;
    private final String mGlyphFont;

    public MobileCustomMenuItemWrapper(T wrappedObject, int id, String name, int backgroundColor, int icon) {
        mWrappedObject = wrappedObject;
        mId = id;
        mName = name;
        mSecondaryName = null;
        mBackgroundColor = backgroundColor;
        mIcon = icon;
        // Must run after mBackgroundColor is assigned, because the drawable is built from that
        // field; before it the field would still be 0.
        mTextBg = getTextBackgroundDrawable();
        mGlyph = null;
        mGlyphFont = null;
    }

    public MobileCustomMenuItemWrapper(T wrappedObject, int id, String name, String secondaryName, int backgroundColor, int icon) {
        mWrappedObject = wrappedObject;
        mId = id;
        mName = name;
        mSecondaryName = secondaryName;
        mBackgroundColor = backgroundColor;
        mIcon = icon;
        mTextBg = getTextBackgroundDrawable();
        mGlyph = null;
        mGlyphFont = null;
    }

    public MobileCustomMenuItemWrapper(T wrappedObject, int id, String name, int backgroundColor, String glyph, String glyphFont) {
        mWrappedObject = wrappedObject;
        mId = id;
        mName = name;
        mSecondaryName = null;
        mBackgroundColor = backgroundColor;
        mGlyph = glyph;
        mGlyphFont = glyphFont;
        // Placed after the color assignment for the same reason as in the other constructors.
        mTextBg = getTextBackgroundDrawable();
        // -1 marks a glyph item, so the adapter shows the glyph view instead of an image resource.
        mIcon = -1;
    }

    /**
     * Passes parallel arrays of states and colors: the selected and pressed states get the item's
     * background color, and a null state entry gets white.
     */
    private StateListDrawable getTextBackgroundDrawable() {
        StateListDrawable textColorStates = ButtonColorStates.buildStateListDrawable(new Integer[]{
                        android.R.attr.state_selected,
                        android.R.attr.state_pressed,
                        null},
                new Integer[]{
                        mBackgroundColor,
                        mBackgroundColor,
                        Color.WHITE});
        return textColorStates;
    }

    public String getGlyph() {
        return mGlyph;
    }

    public String getGlyphFont() {
        return mGlyphFont;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getSecondaryName() {
        return mSecondaryName;
    }

    public StateListDrawable getTextBg() {
        return mTextBg;
    }

    public T getWrappedObject() {
        return mWrappedObject;
    }

    /**
     * Both names must be non-null, or compareToIgnoreCase throws; names differing only in case
     * compare as equal.
     */
    @Override
    public int compareTo(MobileCustomMenuItemWrapper<T> otherObject) {
        return getName().compareToIgnoreCase(otherObject.getName());
    }

    /**
     * Adds no behavior: each constructor passes its arguments unchanged to the matching base
     * constructor.
     */
    public static class DefaultCustomMenuItemWrapper<T> extends MobileCustomMenuItemWrapper<T> {
        public DefaultCustomMenuItemWrapper(T wrappedObject, int id, String name, int backgroundColor, int icon) {
            super(wrappedObject, id, name, backgroundColor, icon);
        }
        public DefaultCustomMenuItemWrapper(T wrappedObject, int id, String name, String secondaryName, int backgroundColor, int icon) {
            super(wrappedObject, id, name, secondaryName, backgroundColor, icon);
        }
        public DefaultCustomMenuItemWrapper(T wrappedObject, int id, String name, int backgroundColor, String glyph, String glyphFont) {
            super(wrappedObject, id, name, backgroundColor, glyph, glyphFont);
        }
    }
}
