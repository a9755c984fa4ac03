/*
 * Defines the navigation actions from the tablet tag products screen: a plain action to the
 * create-product graph and the search action, which carries a required Tag. ActionSearchProducts
 * keeps the tag in a map and packs it into a new Bundle under "tag" whenever navigation asks for
 * its arguments. Its equality and hash cover both the tag and the action id.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation.tablet;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.selbetia.posmobile.data.entities.Tag;
import com.vitalpos.posmobile.R;

import java.io.Serializable;
import java.util.HashMap;

public class TabletTagProductsAssociationFragmentDirections {
    @NonNull
    public static NavDirections actionTagProductsAssociationFragmentToCreateProductNavGraph2() {
        // This action carries no arguments.
        return new ActionOnlyNavDirections(R.id.action_tag_products_association_fragment_to_create_product_nav_graph2);
    }

    @NonNull
    public static ActionSearchProducts actionSearchProducts(@NonNull Tag tag) {
        return new ActionSearchProducts(tag);
    }

    public static class ActionSearchProducts implements NavDirections {
        @SuppressWarnings("CanBeFinal")
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionSearchProducts(@NonNull Tag tag) {
            if (tag == null) {
                throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("tag", tag);
        }

        @NonNull
        public ActionSearchProducts setTag(@NonNull Tag tag) {
            if (tag == null) {
                throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("tag", tag);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A fresh Bundle is built on every call, so changes made to it do not reach the
            // action's own map.
            Bundle result = new Bundle();
            if (arguments.containsKey("tag")) {
                Tag tag = (Tag) arguments.get("tag");
                // A null tag would take the Parcelable branch, though the constructor and setTag
                // already refuse null.
                if (Parcelable.class.isAssignableFrom(Tag.class) || tag == null) {
                    result.putParcelable("tag", (Parcelable) Parcelable.class.cast(tag));
                } else if (Serializable.class.isAssignableFrom(Tag.class)) {
                    result.putSerializable("tag", (Serializable) Serializable.class.cast(tag));
                } else {
                    // Thrown only when Tag implements neither Parcelable nor Serializable.
                    throw new UnsupportedOperationException(Tag.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_search_products;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public Tag getTag() {
            return (Tag) arguments.get("tag");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSearchProducts that = (ActionSearchProducts) object;
            if (arguments.containsKey("tag") != that.arguments.containsKey("tag")) {
                return false;
            }
            if (getTag() != null ? !getTag().equals(that.getTag()) : that.getTag() != null) {
                return false;
            }
            // Both sides are the same class, so the action id is the same constant; the tag
            // comparison above decides the result.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getTag() != null ? getTag().hashCode() : 0);
            // For a tag with hash h the result is 31 * (31 + h) + the action id, so equal actions
            // give equal hashes.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSearchProducts(actionId=" + getActionId() + "){" +
                    "tag=" + getTag() +
                    "}";
        }
    }

    /**
     * Private, so the class is used only through its static factory methods.
     */
    private TabletTagProductsAssociationFragmentDirections() {
    }
}
