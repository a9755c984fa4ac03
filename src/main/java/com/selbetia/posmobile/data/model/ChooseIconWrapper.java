/*
 * Carries a list item type, a label and a glyph for an icon-choice list, and can be passed between
 * Android components through a Parcel. writeToParcel and the Parcel constructor must use the same
 * field order and encodings.
 */
package com.selbetia.posmobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.pos.library.webservices.enums.GlyphType;

public class ChooseIconWrapper implements Parcelable{

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<ChooseIconWrapper> CREATOR = new Creator<ChooseIconWrapper>() {
        @Override
        public ChooseIconWrapper createFromParcel(Parcel in) {
            return new ChooseIconWrapper(in);
        }

        @Override
        public ChooseIconWrapper[] newArray(int size) {
            return new ChooseIconWrapper[size];
        }
    };
    /**
     * Holds one of the ListItemType constants.
     */
    private int mItemType;
    private String mText;
    private GlyphType mGlyphType;

    public ChooseIconWrapper(int itemType, String text, GlyphType glyphType) {
        this.mItemType = itemType;
        this.mText = text;
        this.mGlyphType = glyphType;
    }

    public GlyphType getGlyphType() {
        return mGlyphType;
    }

    public int getItemType() {
        return this.mItemType;
    }

    public String getText() {
        return this.mText;
    }

    public String toString() {
        return "[ItemType = " +
                (this.mItemType == ListItemType.HEADER ? "HEADER" : "ITEM") +
                " | Text = '" + this.mText + "'" +
                " | GlyphType = '" + this.mGlyphType.displayName + "'" +
                "]\n";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mItemType);
        dest.writeString(this.mText);
        // The glyph travels as its integer key and is turned back into an enum value by
        // GlyphType.fromKey on read, so it must be non-null when written.
        dest.writeInt(this.mGlyphType.key);
    }

    /**
     * Reads an int, then a string, then an int, the same order writeToParcel writes them.
     */
    protected ChooseIconWrapper(Parcel in) {
        this.mItemType = in.readInt();
        this.mText = in.readString();
        this.mGlyphType = GlyphType.fromKey(in.readInt());
    }
}
