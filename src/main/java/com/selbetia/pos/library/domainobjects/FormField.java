/*
 * Describes one form input by key, with length bounds, description, hint, a required flag and a
 * regex, and passes it between Android components as a Parcelable. Equality and hashing use only
 * the key, so fields can be looked up or deduplicated by key whatever their other settings. The
 * Parcel constructor reads in the same order that writeToParcel writes.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class FormField implements Parcelable {

    private String mKey;
    private int mMinLength;
    private int mMaxLength;
    private String mDescription;
    private String mHint;
    private boolean mRequired;
    private String mRegex;

    /**
     * Must read in exactly the order writeToParcel writes; the required flag comes back from an
     * int, where nonzero means true.
     */
    protected FormField(Parcel in) {
        mKey = in.readString();
        mMinLength = in.readInt();
        mMaxLength = in.readInt();
        mDescription = in.readString();
        mHint = in.readString();
        mRequired = in.readInt() != 0;
        mRegex = in.readString();
    }

    public static final Creator<FormField> CREATOR = new Creator<FormField>() {
        @Override
        public FormField createFromParcel(Parcel in) {
            return new FormField(in);
        }

        @Override
        public FormField[] newArray(int size) {
            return new FormField[size];
        }
    };

    /**
     * Rejects a null key with a NullPointerException, so equals and hashCode always work on a set
     * key.
     */
    public FormField(String key) {
        Objects.requireNonNull(key);
        mKey = key;
    }

    /**
     * Delegates to the keyed constructor, so the null check still runs.
     */
    public FormField() {
        this("");
    }

    /**
     * Creates an exact copy of copyForm
     * @param copyForm FormField
     */
    public FormField(FormField copyForm){
        // Copies each value; the strings are shared, which is fine because they are immutable.
        mKey = copyForm.getKey();
        mMinLength = copyForm.getMinLength();
        mMaxLength = copyForm.getMaxLength();
        mDescription = copyForm.getDescription();
        mHint = copyForm.getHint();
        mRequired = copyForm.isRequired();
        mRegex = copyForm.getRegex();
    }

    public String getKey() {
        return mKey;
    }

    public int getMinLength() {
        return mMinLength;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getHint() {
        return mHint;
    }

    public boolean isRequired() {
        return mRequired;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setHint(String hint) {
        mHint = hint;
    }

    public String getRegex() {
        return mRegex;
    }

    /**
     * Runs the same null check as the constructor; changing the key of a field already held in a
     * hash set also changes its hash code.
     */
    public void setKey(String key) {
        Objects.requireNonNull(key);
        mKey = key;
    }

    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
    }

    public void setMinLength(int minLength) {
        mMinLength = minLength;
    }

    public void setRegex(String regex) {
        mRegex = regex;
    }

    public void setRequired(boolean required) {
        mRequired = required;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exactly the same class, so a subclass instance never equals a FormField; two
        // fields with the same key but different max lengths are equal.
        if (o == null || getClass() != o.getClass()) return false;
        FormField formField = (FormField) o;
        return Objects.equals(mKey, formField.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the Parcelable to dest.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        dest.writeInt(mMinLength);
        dest.writeInt(mMaxLength);
        dest.writeString(mDescription);
        dest.writeString(mHint);
        // The boolean is stored as 1 or 0 to match the int that the Parcel constructor reads.
        dest.writeInt(isRequired() ? 1:0);
        dest.writeString(mRegex);
    }
}
