/*
 * Holds the four navigation arguments of the enter-name screen in a map keyed by their bundle
 * names, and converts them from and to a Bundle. fromBundle requires category_type (non-null) and
 * parent_id, throwing IllegalArgumentException otherwise. It fills first_category_creation with
 * false and new_product with null when they are absent. Typed getters cast values out of the map,
 * and equals and hashCode compare and combine the four values. The nested Builder collects values
 * into its own map before build copies them into a new instance.
 */
package com.selbetia.posmobile.ui.flow.createcategory;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.posmobile.data.entities.Product;

import java.io.Serializable;
import java.util.HashMap;

public class CreateCategoryEnterNameFragmentArgs implements NavArgs {
  /**
   * Raw map shared by the getters, toBundle, equals and the Builder; values are boxed, so the int
   * and boolean getters unbox on read.
   */
  private final HashMap arguments = new HashMap();

  private CreateCategoryEnterNameFragmentArgs() {
  }

  /**
   * Copies the builder's map, so later builder changes do not reach the built instance.
   */
  private CreateCategoryEnterNameFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CreateCategoryEnterNameFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CreateCategoryEnterNameFragmentArgs __result = new CreateCategoryEnterNameFragmentArgs();
    // Sets this class's loader on the bundle before reading, so bundled Parcelable or Serializable
    // values of app classes can be loaded.
    bundle.setClassLoader(CreateCategoryEnterNameFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("category_type")) {
      // Accepts the stored value only if CategoryType is Parcelable or Serializable; an enum
      // always passes because every Java enum is Serializable.
      if (Parcelable.class.isAssignableFrom(CategoryType.class) || Serializable.class.isAssignableFrom(CategoryType.class)) {
        CategoryType categoryType = (CategoryType) bundle.get("category_type");
        if (categoryType == null) {
          throw new IllegalArgumentException("Argument \"category_type\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("category_type", categoryType);
      } else {
        throw new UnsupportedOperationException(CategoryType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"category_type\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("parent_id")) {
      int parentId;
      // getInt returns 0 if the key maps to a non-int value, though containsKey has already
      // ensured the key exists.
      parentId = bundle.getInt("parent_id");
      __result.arguments.put("parent_id", parentId);
    } else {
      throw new IllegalArgumentException("Required argument \"parent_id\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("first_category_creation")) {
      boolean firstCategoryCreation;
      firstCategoryCreation = bundle.getBoolean("first_category_creation");
      __result.arguments.put("first_category_creation", firstCategoryCreation);
    } else {
      // Defaults to false when absent, so the getter never unboxes null after fromBundle.
      __result.arguments.put("first_category_creation", false);
    }
    if (bundle.containsKey("new_product")) {
      Product newProduct;
      if (Parcelable.class.isAssignableFrom(Product.class) || Serializable.class.isAssignableFrom(Product.class)) {
        // A null product is allowed and stored as is.
        newProduct = (Product) bundle.get("new_product");
      } else {
        throw new UnsupportedOperationException(Product.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("new_product", newProduct);
    } else {
      __result.arguments.put("new_product", null);
    }
    return __result;
  }

  public CategoryType getCategoryType() {
    return (CategoryType) arguments.get("category_type");
  }

  public int getParentId() {
    return (int) arguments.get("parent_id");
  }

  @SuppressWarnings("unchecked")
  public boolean getFirstCategoryCreation() {
    return (boolean) arguments.get("first_category_creation");
  }

  @SuppressWarnings("unchecked")
  public Product getNewProduct() {
    return (Product) arguments.get("new_product");
  }

  /**
   * Writes back each key present in the map. The enum category type goes through putSerializable
   * unless CategoryType is Parcelable. A null value takes the putParcelable branch because
   * Parcelable.class.cast(null) returns null.
   */
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("category_type")) {
      CategoryType categoryType = (CategoryType) arguments.get("category_type");
      if (Parcelable.class.isAssignableFrom(CategoryType.class) || categoryType == null) {
        __result.putParcelable("category_type", Parcelable.class.cast(categoryType));
      } else if (Serializable.class.isAssignableFrom(CategoryType.class)) {
        __result.putSerializable("category_type", Serializable.class.cast(categoryType));
      } else {
        throw new UnsupportedOperationException(CategoryType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("parent_id")) {
      int parentId = (int) arguments.get("parent_id");
      __result.putInt("parent_id", parentId);
    }
    if (arguments.containsKey("first_category_creation")) {
      boolean firstCategoryCreation = (boolean) arguments.get("first_category_creation");
      __result.putBoolean("first_category_creation", firstCategoryCreation);
    } else {
      // An absent flag is written as false and an absent product as null, matching the defaults
      // fromBundle applies.
      __result.putBoolean("first_category_creation", false);
    }
    if (arguments.containsKey("new_product")) {
      Product newProduct = (Product) arguments.get("new_product");
      if (Parcelable.class.isAssignableFrom(Product.class) || newProduct == null) {
        __result.putParcelable("new_product", Parcelable.class.cast(newProduct));
      } else if (Serializable.class.isAssignableFrom(Product.class)) {
        __result.putSerializable("new_product", Serializable.class.cast(newProduct));
      } else {
        throw new UnsupportedOperationException(Product.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("new_product", null);
    }
    return __result;
  }

  /**
   * Two instances are equal only if each key is present in both or in neither, and every value
   * matches. Object values compare by equals; the int and boolean compare by ==.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    CreateCategoryEnterNameFragmentArgs that = (CreateCategoryEnterNameFragmentArgs) object;
    if (arguments.containsKey("category_type") != that.arguments.containsKey("category_type")) {
      return false;
    }
    if (getCategoryType() != null ? !getCategoryType().equals(that.getCategoryType()) : that.getCategoryType() != null) {
      return false;
    }
    if (arguments.containsKey("parent_id") != that.arguments.containsKey("parent_id")) {
      return false;
    }
    if (getParentId() != that.getParentId()) {
      return false;
    }
    if (arguments.containsKey("first_category_creation") != that.arguments.containsKey("first_category_creation")) {
      return false;
    }
    if (getFirstCategoryCreation() != that.getFirstCategoryCreation()) {
      return false;
    }
    if (arguments.containsKey("new_product") != that.arguments.containsKey("new_product")) {
      return false;
    }
    if (getNewProduct() != null ? !getNewProduct().equals(that.getNewProduct()) : that.getNewProduct() != null) {
      return false;
    }
    return true;
  }

  /**
   * Combines the four values with the usual 31 multiplier, with null objects counting as 0. For a
   * category hash h, parent 5, first creation true and no product, the steps are 31+h, then
   * (31+h)*31+5, then that*31+1, then that*31+0.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getCategoryType() != null ? getCategoryType().hashCode() : 0);
    result = 31 * result + (getParentId());
    result = 31 * result + (getFirstCategoryCreation() ? 1 : 0);
    result = 31 * result + (getNewProduct() != null ? getNewProduct().hashCode() : 0);
    return result;
  }

  /**
   * Formats the values through the getters; a null product prints as null.
   */
  @Override
  public String toString() {
    return "CreateCategoryEnterNameFragmentArgs{"
        + "categoryType=" + getCategoryType()
        + ", parentId=" + getParentId()
        + ", firstCategoryCreation=" + getFirstCategoryCreation()
        + ", newProduct=" + getNewProduct()
        + "}";
  }

  /**
   * Builds an instance by editing its own map key by key. It starts either from an existing
   * instance, whose map is copied, or from the two required values.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(CreateCategoryEnterNameFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Rejects a null category type here, as fromBundle and setCategoryType do; the flag and
     * product stay unset until their setters are called.
     */
    public Builder(CategoryType categoryType, int parentId) {
      if (categoryType == null) {
        throw new IllegalArgumentException("Argument \"category_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category_type", categoryType);
      this.arguments.put("parent_id", parentId);
    }

    @NonNull
    public CreateCategoryEnterNameFragmentArgs build() {
      CreateCategoryEnterNameFragmentArgs result = new CreateCategoryEnterNameFragmentArgs(arguments);
      return result;
    }

    /**
     * Each setter replaces the value for its key and returns this builder for chaining.
     */
    @NonNull
    public Builder setCategoryType(CategoryType categoryType) {
      if (categoryType == null) {
        throw new IllegalArgumentException("Argument \"category_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category_type", categoryType);
      return this;
    }

    @NonNull
    public Builder setParentId(int parentId) {
      this.arguments.put("parent_id", parentId);
      return this;
    }

    @NonNull
    public Builder setFirstCategoryCreation(boolean firstCategoryCreation) {
      this.arguments.put("first_category_creation", firstCategoryCreation);
      return this;
    }

    @NonNull
    public Builder setNewProduct(Product newProduct) {
      // Unlike the category type, a null product is accepted.
      this.arguments.put("new_product", newProduct);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CategoryType getCategoryType() {
      return (CategoryType) arguments.get("category_type");
    }

    @SuppressWarnings("unchecked")
    public int getParentId() {
      // Unboxes the stored value, so parent_id must already be in the map, which both constructors
      // ensure.
      return (int) arguments.get("parent_id");
    }

    @SuppressWarnings("unchecked")
    public boolean getFirstCategoryCreation() {
      return (boolean) arguments.get("first_category_creation");
    }

    @SuppressWarnings("unchecked")
    public Product getNewProduct() {
      return (Product) arguments.get("new_product");
    }
  }
}
