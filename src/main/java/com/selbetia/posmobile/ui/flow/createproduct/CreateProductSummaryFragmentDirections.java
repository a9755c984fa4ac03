/*
 * Builds the navigation directions that leave the product summary screen. Three static methods
 * return argument-free directions to the name, price and code entry screens, and two return
 * builder objects that carry arguments to the item library graph and the category creation graph.
 * Each builder keeps its arguments in a map keyed by argument name, lets setters replace them
 * after a null check, and turns them into a Bundle in getArguments, choosing putParcelable or
 * putSerializable from the argument's type at run time. equals and hashCode cover the stored
 * arguments and the action id, so two directions holding the same values compare equal.
 */
package com.selbetia.posmobile.ui.flow.createproduct;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.posmobile.data.entities.Product;
import com.vitalpos.posmobile.R;

import java.io.Serializable;
import java.util.HashMap;

public class CreateProductSummaryFragmentDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private CreateProductSummaryFragmentDirections() {
  }

  /**
   * Wraps just the action id; ActionOnlyNavDirections supplies an empty argument bundle.
   */
  @NonNull
  public static NavDirections actionProductSummaryToEnterName() {
    return new ActionOnlyNavDirections(R.id.action_product_summary_to_enter_name);
  }

  @NonNull
  public static NavDirections actionProductSummaryToEnterPrice() {
    return new ActionOnlyNavDirections(R.id.action_product_summary_to_enter_price);
  }

  @NonNull
  public static NavDirections actionProductSummaryToEnterCode() {
    return new ActionOnlyNavDirections(R.id.action_product_summary_to_enter_code);
  }

  /**
   * The constructor requires the product, so every instance starts with new_product set and
   * getNewProduct never returns null.
   */
  @NonNull
  public static ActionSummaryFragmentToItemLibraryNavGraph actionSummaryFragmentToItemLibraryNavGraph(
      @NonNull Product newProduct) {
    return new ActionSummaryFragmentToItemLibraryNavGraph(newProduct);
  }

  /**
   * categoryType and newProduct are null-checked in the constructor; parentId is a primitive and
   * so always present; first_category_creation starts unset and can be added through its setter.
   */
  @NonNull
  public static ActionSummaryFragmentToCreateCategoryNavGraph actionSummaryFragmentToCreateCategoryNavGraph(
      @NonNull CategoryType categoryType, int parentId, @NonNull Product newProduct) {
    return new ActionSummaryFragmentToCreateCategoryNavGraph(categoryType, parentId, newProduct);
  }

  public static class ActionSummaryFragmentToItemLibraryNavGraph implements NavDirections {
    /**
     * Raw map from argument name to value; the constructor puts new_product and nothing removes
     * it, so the key is always present.
     */
    private final HashMap arguments = new HashMap();

    private ActionSummaryFragmentToItemLibraryNavGraph(@NonNull Product newProduct) {
      // The annotation does not stop a Java caller from passing null, so this check throws before
      // anything is stored.
      if (newProduct == null) {
        throw new IllegalArgumentException("Argument \"new_product\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("new_product", newProduct);
    }

    @NonNull
    public ActionSummaryFragmentToItemLibraryNavGraph setNewProduct(@NonNull Product newProduct) {
      if (newProduct == null) {
        throw new IllegalArgumentException("Argument \"new_product\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("new_product", newProduct);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("new_product")) {
        Product newProduct = (Product) arguments.get("new_product");
        // A Parcelable product, or a null one, goes through putParcelable, since casting null
        // succeeds; a product that is only Serializable goes through putSerializable. Any other
        // type throws here, when navigate asks for the arguments, not when the directions are
        // built.
        if (Parcelable.class.isAssignableFrom(Product.class) || newProduct == null) {
          __result.putParcelable("new_product", (Parcelable) Parcelable.class.cast(newProduct));
        } else if (Serializable.class.isAssignableFrom(Product.class)) {
          __result.putSerializable("new_product", (Serializable) Serializable.class.cast(newProduct));
        } else {
          throw new UnsupportedOperationException(Product.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Fixed for this class; it is part of both equals and hashCode.
      return R.id.action_summary_fragment_to_item_library_nav_graph;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Product getNewProduct() {
      // Never null here, because the constructor and setNewProduct both reject null.
      return (Product) arguments.get("new_product");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSummaryFragmentToItemLibraryNavGraph that = (ActionSummaryFragmentToItemLibraryNavGraph) object;
      // Compares key presence first, then the products with Product.equals, then the action id.
      if (arguments.containsKey("new_product") != that.arguments.containsKey("new_product")) {
        return false;
      }
      if (getNewProduct() != null ? !getNewProduct().equals(that.getNewProduct()) : that.getNewProduct() != null) {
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
      // Worked example: with a product hash of 5 and an action id of 7, result is (31 * 1 + 5) *
      // 31 + 7 = 1123; larger values wrap around as int arithmetic does.
      result = 31 * result + (getNewProduct() != null ? getNewProduct().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSummaryFragmentToItemLibraryNavGraph(actionId=" + getActionId() + "){"
          + "newProduct=" + getNewProduct()
          + "}";
    }
  }

  public static class ActionSummaryFragmentToCreateCategoryNavGraph implements NavDirections {
    /**
     * Holds category_type, parent_id (boxed to Integer) and new_product from construction, and
     * first_category_creation only after setFirstCategoryCreation is called.
     */
    private final HashMap arguments = new HashMap();

    private ActionSummaryFragmentToCreateCategoryNavGraph(@NonNull CategoryType categoryType,
        int parentId, @NonNull Product newProduct) {
      // category_type is stored before new_product is checked, but a null product still throws, so
      // no half-built instance is returned.
      if (categoryType == null) {
        throw new IllegalArgumentException("Argument \"category_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category_type", categoryType);
      this.arguments.put("parent_id", parentId);
      if (newProduct == null) {
        throw new IllegalArgumentException("Argument \"new_product\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("new_product", newProduct);
    }

    @NonNull
    public ActionSummaryFragmentToCreateCategoryNavGraph setCategoryType(
        @NonNull CategoryType categoryType) {
      if (categoryType == null) {
        throw new IllegalArgumentException("Argument \"category_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category_type", categoryType);
      return this;
    }

    @NonNull
    public ActionSummaryFragmentToCreateCategoryNavGraph setParentId(int parentId) {
      this.arguments.put("parent_id", parentId);
      return this;
    }

    @NonNull
    public ActionSummaryFragmentToCreateCategoryNavGraph setFirstCategoryCreation(
        boolean firstCategoryCreation) {
      // Once set, the value is stored even when it equals the default true, which makes the key
      // present for equals.
      this.arguments.put("first_category_creation", firstCategoryCreation);
      return this;
    }

    @NonNull
    public ActionSummaryFragmentToCreateCategoryNavGraph setNewProduct(
        @NonNull Product newProduct) {
      if (newProduct == null) {
        throw new IllegalArgumentException("Argument \"new_product\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("new_product", newProduct);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("category_type")) {
        CategoryType categoryType = (CategoryType) arguments.get("category_type");
        // An enum is Serializable by the language, so an enum that does not also implement
        // Parcelable is written with putSerializable; a null value always goes through
        // putParcelable.
        if (Parcelable.class.isAssignableFrom(CategoryType.class) || categoryType == null) {
          __result.putParcelable("category_type", (Parcelable) Parcelable.class.cast(categoryType));
        } else if (Serializable.class.isAssignableFrom(CategoryType.class)) {
          __result.putSerializable("category_type", (Serializable) Serializable.class.cast(categoryType));
        } else {
          throw new UnsupportedOperationException(CategoryType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("parent_id")) {
        // Unboxes the stored Integer; the constructor always stores parent_id, so this key check
        // always passes.
        int parentId = (int) arguments.get("parent_id");
        __result.putInt("parent_id", parentId);
      }
      // When the flag was never set the bundle still carries first_category_creation = true.
      // Example: the summary fragment passes CategoryType.Category, 0 and the product, so its
      // bundle holds those three values plus first_category_creation true.
      if (arguments.containsKey("first_category_creation")) {
        boolean firstCategoryCreation = (boolean) arguments.get("first_category_creation");
        __result.putBoolean("first_category_creation", firstCategoryCreation);
      } else {
        __result.putBoolean("first_category_creation", true);
      }
      if (arguments.containsKey("new_product")) {
        Product newProduct = (Product) arguments.get("new_product");
        if (Parcelable.class.isAssignableFrom(Product.class) || newProduct == null) {
          __result.putParcelable("new_product", (Parcelable) Parcelable.class.cast(newProduct));
        } else if (Serializable.class.isAssignableFrom(Product.class)) {
          __result.putSerializable("new_product", (Serializable) Serializable.class.cast(newProduct));
        } else {
          throw new UnsupportedOperationException(Product.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_summary_fragment_to_create_category_nav_graph;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CategoryType getCategoryType() {
      return (CategoryType) arguments.get("category_type");
    }

    public int getParentId() {
      // Unboxing never meets a missing key, since parent_id is stored at construction and only
      // replaced by setParentId.
      return (int) arguments.get("parent_id");
    }

    public boolean getFirstCategoryCreation() {
      // Returns the same default of true that getArguments writes when the flag was never set.
      if (!arguments.containsKey("first_category_creation")) {
        return true;
      }
      return (boolean) arguments.get("first_category_creation");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Product getNewProduct() {
      return (Product) arguments.get("new_product");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSummaryFragmentToCreateCategoryNavGraph that = (ActionSummaryFragmentToCreateCategoryNavGraph) object;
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
      // Key presence is compared as well as value, so an instance where
      // setFirstCategoryCreation(true) was called is not equal to one left at the default, though
      // both produce the same bundle and the same hash.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the getters, so an unset first_category_creation hashes as true (1). Worked example:
      // category hash 3, parent 0, flag true, product hash 5 and action id 7 give ((((31 + 3) * 31
      // + 0) * 31 + 1) * 31 + 5) * 31 + 7 = 31400837.
      result = 31 * result + (getCategoryType() != null ? getCategoryType().hashCode() : 0);
      result = 31 * result + getParentId();
      result = 31 * result + (getFirstCategoryCreation() ? 1 : 0);
      result = 31 * result + (getNewProduct() != null ? getNewProduct().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSummaryFragmentToCreateCategoryNavGraph(actionId=" + getActionId() + "){"
          + "categoryType=" + getCategoryType()
          + ", parentId=" + getParentId()
          + ", firstCategoryCreation=" + getFirstCategoryCreation()
          + ", newProduct=" + getNewProduct()
          + "}";
    }
  }
}
