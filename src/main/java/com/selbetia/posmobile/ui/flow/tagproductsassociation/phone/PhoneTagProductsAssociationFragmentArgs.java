/*
 * Carries the screen's single required argument, a non-null Tag stored under the key "tag",
 * between a Bundle and typed access. fromBundle validates the argument and reads it. toBundle
 * writes it back as a Parcelable or a Serializable, depending on which interface Tag implements.
 * Builder creates new instances or copies existing ones, and equality and hash code depend only on
 * the tag.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation.phone;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.selbetia.posmobile.data.entities.Tag;

import java.io.Serializable;
import java.util.HashMap;

public class PhoneTagProductsAssociationFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; only "tag" is ever stored in it.
     */
    private final HashMap arguments = new HashMap();

    private PhoneTagProductsAssociationFragmentArgs() {
    }

    /**
     * The map is copied, so changing a Builder after build does not affect the instance it built.
     */
    private PhoneTagProductsAssociationFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static PhoneTagProductsAssociationFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PhoneTagProductsAssociationFragmentArgs __result = new PhoneTagProductsAssociationFragmentArgs();
        // The class loader is set so the bundle can unmarshal the Tag type.
        bundle.setClassLoader(PhoneTagProductsAssociationFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("tag")) {
            Tag tag;
            // The check is made on the Tag class, not on the value, so a Tag that is neither
            // Parcelable nor Serializable fails here.
            if (Parcelable.class.isAssignableFrom(Tag.class) || Serializable.class.isAssignableFrom(Tag.class)) {
                tag = (Tag) bundle.get("tag");
            } else {
                throw new UnsupportedOperationException(Tag.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but holds null is rejected just like a missing key.
            if (tag == null) {
                throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("tag", tag);
        } else {
            throw new IllegalArgumentException("Required argument \"tag\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Tag getTag() {
        return (Tag) arguments.get("tag");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("tag")) {
            Tag tag = (Tag) arguments.get("tag");
            // Parcelable is tried first, and a null tag also takes this branch, where it is stored
            // as a null Parcelable.
            if (Parcelable.class.isAssignableFrom(Tag.class) || tag == null) {
                __result.putParcelable("tag", Parcelable.class.cast(tag));
            } else if (Serializable.class.isAssignableFrom(Tag.class)) {
                __result.putSerializable("tag", Serializable.class.cast(tag));
            } else {
                throw new UnsupportedOperationException(Tag.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PhoneTagProductsAssociationFragmentArgs that = (PhoneTagProductsAssociationFragmentArgs) object;
        // Key presence is compared first and then the tags, so two instances without a tag are
        // equal.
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
        // With a null tag the result is 31; otherwise it is 31 plus the tag's hash.
        result = 31 * result + (getTag() != null ? getTag().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PhoneTagProductsAssociationFragmentArgs{"
                + "tag=" + getTag()
                + "}";
    }

    /**
     * A Builder starts from a copy of existing arguments or from a required tag, and setTag
     * rejects null in the same way.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull PhoneTagProductsAssociationFragmentArgs original) {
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
        public PhoneTagProductsAssociationFragmentArgs build() {
            PhoneTagProductsAssociationFragmentArgs result = new PhoneTagProductsAssociationFragmentArgs(arguments);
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

        @SuppressWarnings({"unchecked", "GetterOnBuilder"})
        @NonNull
        public Tag getTag() {
            return (Tag) arguments.get("tag");
        }
    }
}
