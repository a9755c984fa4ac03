/*
 * Builds the navigation actions that leave the category summary screen. Two of them carry no
 * arguments and just wrap a fixed action id. The other two keep their arguments in a string-keyed
 * map, check required ones for null when they are set, and turn the map into a Bundle in
 * getArguments, choosing Parcelable or Serializable storage from each declared type. equals,
 * hashCode and toString are all computed from that same map plus the action id. As a result, two
 * direction objects with the same action and equal arguments compare equal and hash alike.
 */
package com.selbetia.posmobile.ui.flow.createcategory;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.posmobile.data.entities.Product;
import com.vitalpos.posmobile.R;

import java.io.Serializable;
import java.util.HashMap;

public class CreateCategorySummaryFragmentDirections {
  /**
   * Only the static factories are exposed; this class itself is never instantiated.
   */
  private CreateCategorySummaryFragmentDirections() {
  }

  /**
   * Returns an action with only its fixed id and an empty argument set; the choose-color factory
   * below works the same way.
   */
  public static NavDirections actionSummaryFragmentToChooseIconFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_summary_fragment_to_choose_icon_fragment);
  }

  public static NavDirections actionSummaryFragmentToChooseColorFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_summary_fragment_to_choose_color_fragment);
  }

  /**
   * category_type must be non-null and parent_id is a primitive, so both are always present;
   * first_category_creation and new_product are optional and added through the chained setters.
   */
  public static ActionSummaryFragmentToEnterNameFragment actionSummaryFragmentToEnterNameFragment(
      CategoryType category_type, int parent_id) {
    return new ActionSummaryFragmentToEnterNameFragment(category_type, parent_id);
  }

  public static ActionCreateCategorySummaryFragmentToItemLibraryNavGraph actionCreateCategorySummaryFragmentToItemLibraryNavGraph(
      Product new_product) {
    return new ActionCreateCategorySummaryFragmentToItemLibraryNavGraph(new_product);
  }

  public static class ActionSummaryFragmentToEnterNameFragment implements NavDirections {
    /**
     * Raw map keyed by argument name; whether a key is present matters, since getArguments, equals
     * and the written defaults all test containsKey.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSummaryFragmentToEnterNameFragment(CategoryType category_type,
        int parent_id) {
      // Non-null is enforced here and in setCategoryType, so the map never holds a null category
      // type.
      if (category_type == null) {
        throw new IllegalArgumentException("Argument \"category_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category_type", category_type);
      this.arguments.put("parent_id", parent_id);
    }

    /**
     * Each setter replaces the stored value under its key and returns this, allowing chained
     * calls.
     */
    @SuppressWarnings("unchecked")
    public ActionSummaryFragmentToEnterNameFragment setCategoryType(
        CategoryType category_type) {
      if (category_type == null) {
        throw new IllegalArgumentException("Argument \"category_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category_type", category_type);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionSummaryFragmentToEnterNameFragment setParentId(int parent_id) {
      this.arguments.put("parent_id", parent_id);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionSummaryFragmentToEnterNameFragment setFirstCategoryCreation(
        boolean first_category_creation) {
      this.arguments.put("first_category_creation", first_category_creation);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionSummaryFragmentToEnterNameFragment setNewProduct(Product new_product) {
      this.arguments.put("new_product", new_product);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_summary_fragment_to_enter_name_fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // Copies each stored argument into a new Bundle under the same key name.
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("category_type")) {
        CategoryType category_type = (CategoryType) arguments.get("category_type");
        // The storage kind follows the declared class: a Parcelable type uses putParcelable,
        // otherwise a Serializable one (every Java enum is Serializable) uses putSerializable, and
        // a null value takes the Parcelable branch.
        if (Parcelable.class.isAssignableFrom(CategoryType.class) || category_type == null) {
          __outArguments.putParcelable("category_type", (Parcelable) Parcelable.class.cast(category_type));
        } else if (Serializable.class.isAssignableFrom(CategoryType.class)) {
          __outArguments.putSerializable("category_type", (Serializable) Serializable.class.cast(category_type));
        } else {
          throw new UnsupportedOperationException(CategoryType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("parent_id")) {
        // Unboxes the Integer stored by the constructor or by setParentId.
        __outArguments.putInt("parent_id", (int) arguments.get("parent_id"));
      }
      if (arguments.containsKey("first_category_creation")) {
        __outArguments.putBoolean("first_category_creation", (boolean) arguments.get("first_category_creation"));
      } else {
        __outArguments.putBoolean("first_category_creation", false);
      }
      if (arguments.containsKey("new_product")) {
        Product new_product = (Product) arguments.get("new_product");
        if (Parcelable.class.isAssignableFrom(Product.class) || new_product == null) {
          __outArguments.putParcelable("new_product", (Parcelable) Parcelable.class.cast(new_product));
        } else if (Serializable.class.isAssignableFrom(Product.class)) {
          __outArguments.putSerializable("new_product", (Serializable) Serializable.class.cast(new_product));
        } else {
          throw new UnsupportedOperationException(Product.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset product is still written, as a null entry under new_product.
        __outArguments.putSerializable("new_product", null);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    public CategoryType getCategoryType() {
      return (CategoryType) arguments.get("category_type");
    }

    @SuppressWarnings("unchecked")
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSummaryFragmentToEnterNameFragment that = (ActionSummaryFragmentToEnterNameFragment) object;
      // Key presence is compared before the value, so an argument that was set differs from one
      // that was never set before any value is checked.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the arguments and then the action id with multiplier 31; at the flag step false adds
      // 0 and true adds 1.
      result = 31 * result + (getCategoryType() != null ? getCategoryType().hashCode() : 0);
      result = 31 * result + getParentId();
      result = 31 * result + (getFirstCategoryCreation() ? 1 : 0);
      result = 31 * result + (getNewProduct() != null ? getNewProduct().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSummaryFragmentToEnterNameFragment(actionId=" + getActionId() + "){"
          + "categoryType=" + getCategoryType()
          + ", parentId=" + getParentId()
          + ", firstCategoryCreation=" + getFirstCategoryCreation()
          + ", newProduct=" + getNewProduct()
          + "}";
    }
  }

  /**
   * Action into the item library graph, carrying the newly created product as its single required
   * argument.
   */
  public static class ActionCreateCategorySummaryFragmentToItemLibraryNavGraph implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionCreateCategorySummaryFragmentToItemLibraryNavGraph(Product new_product) {
      // Null is rejected here and in setNewProduct, so the map always holds a non-null product and
      // getArguments always writes it.
      if (new_product == null) {
        throw new IllegalArgumentException("Argument \"new_product\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("new_product", new_product);
    }

    @SuppressWarnings("unchecked")
    public ActionCreateCategorySummaryFragmentToItemLibraryNavGraph setNewProduct(
        Product new_product) {
      if (new_product == null) {
        throw new IllegalArgumentException("Argument \"new_product\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("new_product", new_product);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_create_category_summary_fragment_to_item_library_nav_graph;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("new_product")) {
        Product new_product = (Product) arguments.get("new_product");
        // Same storage choice as the enter-name action; since the product is never null here, only
        // the class test decides the branch.
        if (Parcelable.class.isAssignableFrom(Product.class) || new_product == null) {
          __outArguments.putParcelable("new_product", (Parcelable) Parcelable.class.cast(new_product));
        } else if (Serializable.class.isAssignableFrom(Product.class)) {
          __outArguments.putSerializable("new_product", (Serializable) Serializable.class.cast(new_product));
        } else {
          throw new UnsupportedOperationException(Product.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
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
      ActionCreateCategorySummaryFragmentToItemLibraryNavGraph that = (ActionCreateCategorySummaryFragmentToItemLibraryNavGraph) object;
      // Compares presence, then value, then the action id, the same order as the enter-name
      // action's equals.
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
      // With product hash h and action id a, the result is 31 * (31 * 1 + h) + a = 961 + 31h + a,
      // wrapping on int overflow for large values.
      result = 31 * result + (getNewProduct() != null ? getNewProduct().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCreateCategorySummaryFragmentToItemLibraryNavGraph(actionId=" + getActionId() + "){"
          + "newProduct=" + getNewProduct()
          + "}";
    }
  }
}
