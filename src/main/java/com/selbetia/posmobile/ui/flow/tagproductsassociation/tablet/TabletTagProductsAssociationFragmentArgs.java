/*
 * Holds the navigation arguments for the tablet tag products screen: one required Tag under the
 * key "tag". fromBundle reads it from a Bundle and toBundle writes it back, choosing Parcelable or
 * Serializable storage from Tag's type at runtime. Builder makes instances from a Tag or from an
 * existing instance. equals and hashCode depend only on the tag.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation.tablet;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.selbetia.posmobile.data.entities.Tag;

import java.io.Serializable;
import java.util.HashMap;

public class TabletTagProductsAssociationFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; "tag" is the only key any method here reads or writes.
     */
    @SuppressWarnings("CanBeFinal")
    private final HashMap arguments = new HashMap();

    /**
     * Empty instance for fromBundle, which fills the map after checking the bundle.
     */
    private TabletTagProductsAssociationFragmentArgs() {
    }

    /**
     * Copies the entries, so later Builder.setTag calls do not change an instance already built.
     */
    private TabletTagProductsAssociationFragmentArgs(HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static TabletTagProductsAssociationFragmentArgs fromBundle(@NonNull Bundle bundle) {
        TabletTagProductsAssociationFragmentArgs result = new TabletTagProductsAssociationFragmentArgs();
        // Setting the class loader lets the bundle rebuild the stored Tag object when it is read
        // below.
        bundle.setClassLoader(TabletTagProductsAssociationFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("tag")) {
            Tag tag;
            // Checked at runtime on the class: if Tag is neither Parcelable nor Serializable,
            // reading fails with UnsupportedOperationException even when a value is present.
            if (Parcelable.class.isAssignableFrom(Tag.class) || Serializable.class.isAssignableFrom(Tag.class)) {
                tag = (Tag) bundle.get("tag");
            } else {
                throw new UnsupportedOperationException(Tag.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A present key holding null is rejected here, while a missing key is rejected in the
            // else branch below; both throw IllegalArgumentException.
            if (tag == null) {
                throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("tag", tag);
        } else {
            throw new IllegalArgumentException("Required argument \"tag\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Tag getTag() {
        return (Tag) arguments.get("tag");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        if (arguments.containsKey("tag")) {
            Tag tag = (Tag) arguments.get("tag");
            // A null tag also takes the Parcelable branch and is stored as a null Parcelable under
            // "tag".
            if (Parcelable.class.isAssignableFrom(Tag.class) || tag == null) {
                result.putParcelable("tag", (Parcelable) Parcelable.class.cast(tag));
            } else if (Serializable.class.isAssignableFrom(Tag.class)) {
                result.putSerializable("tag", (Serializable) Serializable.class.cast(tag));
            } else {
                throw new UnsupportedOperationException(Tag.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TabletTagProductsAssociationFragmentArgs that = (TabletTagProductsAssociationFragmentArgs) object;
        // Compares whether each side has the key, then the tag values with null treated as equal
        // only to null.
        if (arguments.containsKey("tag") != that.arguments.containsKey("tag")) {
            return false;
        }
        if (getTag() != null ? !getTag().equals(that.getTag()) : that.getTag() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With no tag the hash is 31 * 1 + 0 = 31; otherwise 31 plus the tag's own hash code.
        result = 31 * result + (getTag() != null ? getTag().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TabletTagProductsAssociationFragmentArgs{" +
                "tag=" + getTag() +
                "}";
    }

    public static class Builder {
        @SuppressWarnings("CanBeFinal")
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull TabletTagProductsAssociationFragmentArgs original) {
            // Copies the original's entries, so builder edits never change the original instance.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull Tag tag) {
            if (tag == null) {
                throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("tag", tag);
        }

        @NonNull
        public TabletTagProductsAssociationFragmentArgs build() {
            // The constructor copies the map again, so the builder can keep being changed and
            // reused after build.
            TabletTagProductsAssociationFragmentArgs result = new TabletTagProductsAssociationFragmentArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setTag(@NonNull Tag tag) {
            if (tag == null) {
                throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("tag", tag);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Tag getTag() {
            return (Tag) arguments.get("tag");
        }
    }
}
