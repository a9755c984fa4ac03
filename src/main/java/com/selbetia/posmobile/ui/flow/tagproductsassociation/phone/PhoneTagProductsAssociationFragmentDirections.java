/*
 * Builds the navigation directions that leave the phone tag-product association screen. One
 * factory wraps a Tag in an ActionSearchProducts object, and the other returns a bare action with
 * no arguments. ActionSearchProducts keeps its arguments in a map keyed "tag". The Navigation
 * component reads that map as a Bundle through getArguments. equals and hashCode use only the tag
 * and the action id, so two directions with equal tags count as the same navigation.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation.phone;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.selbetia.posmobile.data.entities.Tag;
import com.vitalpos.posmobile.R;

import java.io.Serializable;
import java.util.HashMap;

public class PhoneTagProductsAssociationFragmentDirections {
  private PhoneTagProductsAssociationFragmentDirections() {
  }

  /**
   * A null tag makes the constructor throw IllegalArgumentException.
   */
  public static ActionSearchProducts actionSearchProducts(Tag tag) {
    return new ActionSearchProducts(tag);
  }

  @NonNull
  public static NavDirections actionTagProductsAssociationFragmentToCreateProductNavGraph(
      ) {
    // The destination is resolved from the action id alone, so no Bundle arguments are sent.
    return new ActionOnlyNavDirections(R.id.action_tag_products_association_fragment_to_create_product_nav_graph);
  }

  public static class ActionSearchProducts implements NavDirections {
    /**
     * This is a raw map from argument name to value. "tag" is the only key ever written, and the
     * constructor sets it, so every instance holds it.
     */
    private final HashMap arguments = new HashMap();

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

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("tag")) {
        Tag tag = (Tag) arguments.get("tag");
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
    public int getActionId() {
      return R.id.action_search_products;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      // Key presence is compared before the values, so an instance without a tag never equals one
      // that holds a null tag.
      if (arguments.containsKey("tag") != that.arguments.containsKey("tag")) {
        return false;
      }
      if (getTag() != null ? !getTag().equals(that.getTag()) : that.getTag() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the usual 31-multiplier mix. With a null tag the result is 31 * (31 * 1 + 0) +
      // actionId. Keep it in step with equals, which also compares only the tag and the action id.
      result = 31 * result + (getTag() != null ? getTag().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSearchProducts(actionId=" + getActionId() + "){"
          + "tag=" + getTag()
          + "}";
    }
  }
}
