/*
 * Typed wrapper for the one required navigation argument, "tag", with conversion from and to a
 * Bundle and a builder. Values sit in a map keyed by argument name. fromBundle checks the key is
 * present and non-null before storing it, and getTag, equals, hashCode and toString all read that
 * single entry.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.selbetia.posmobile.data.entities.Tag;

import java.io.Serializable;
import java.util.HashMap;

public class ProductsSearchFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ProductsSearchFragmentArgs() {
  }

  private ProductsSearchFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProductsSearchFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductsSearchFragmentArgs result = new ProductsSearchFragmentArgs();
    // Sets the class loader so the Tag stored in the bundle can be read back with the app's
    // classes.
    bundle.setClassLoader(ProductsSearchFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("tag")) {
      // Tests the Tag class, not the value; the UnsupportedOperationException is thrown only if
      // Tag is neither Parcelable nor Serializable.
      if (Parcelable.class.isAssignableFrom(Tag.class) || Serializable.class.isAssignableFrom(Tag.class)) {
        Tag tag = (Tag) bundle.get("tag");
        if (tag == null) {
          throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
        }
        result.arguments.put("tag", tag);
      } else {
        throw new UnsupportedOperationException(Tag.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // There is no default: a missing key and a null value both end in IllegalArgumentException.
      throw new IllegalArgumentException("Required argument \"tag\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Tag getTag() {
    return (Tag) arguments.get("tag");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle result = new Bundle();
    if (arguments.containsKey("tag")) {
      Tag tag = (Tag) arguments.get("tag");
      // A null tag takes the Parcelable branch, since casting null always succeeds, and is stored
      // as a null Parcelable.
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

    ProductsSearchFragmentArgs that = (ProductsSearchFragmentArgs) object;
    // Equal when both have or both lack the key and the tags match by Tag.equals; hashCode hashes
    // the same tag, so the two stay consistent.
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
    result = 31 * result + (getTag() != null ? getTag().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProductsSearchFragmentArgs{"
        + "tag=" + getTag()
        + "}";
  }

  /**
   * The builder copies the map, and build copies it again, so later setTag calls do not change
   * args already built.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ProductsSearchFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull Tag tag) {
      // @NonNull is not enforced at runtime, so null is rejected here.
      if (tag == null) {
        throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag", tag);
    }

    @NonNull
    public ProductsSearchFragmentArgs build() {
      ProductsSearchFragmentArgs result = new ProductsSearchFragmentArgs(arguments);
      return result;
    }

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
