/*
 * Carries one required navigation argument, a Product kept under the key "new_product", between a
 * Bundle and typed access. fromBundle reads and checks the value when a destination is entered.
 * toBundle writes it back as a Parcelable or Serializable, depending on which interface Product
 * implements. Builder starts from either a Product or existing args and produces a new instance.
 * The class and its Builder each hold their own HashMap, and build copies the Builder's entries,
 * so later setter calls on the Builder do not alter args that were already built.
 */
package com.selbetia.posmobile.ui.flow.itemlibrary;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.selbetia.posmobile.data.entities.Product;

import java.io.Serializable;
import java.util.HashMap;

public class ItemLibraryFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ItemLibraryFragmentArgs() {
  }

  private ItemLibraryFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ItemLibraryFragmentArgs fromBundle(Bundle bundle) {
    ItemLibraryFragmentArgs __result = new ItemLibraryFragmentArgs();
    // Sets the class loader so the Bundle can resolve the app's Product class when it unparcels
    // the stored value.
    bundle.setClassLoader(ItemLibraryFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("new_product")) {
      // The check runs at runtime against the class itself: a Product implementing neither
      // interface could not have been stored in a Bundle, so it fails before reading.
      if (!Parcelable.class.isAssignableFrom(Product.class) && !Serializable.class.isAssignableFrom(Product.class)) {
        throw new UnsupportedOperationException(Product.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      Product newProduct;
      newProduct = (Product) bundle.get("new_product");
      if (newProduct == null) {
        throw new IllegalArgumentException("Argument \"new_product\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("new_product", newProduct);
    } else {
      // An absent key is an error because the argument has no default; a key that is present but
      // holds null is rejected separately above.
      throw new IllegalArgumentException("Required argument \"new_product\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public Product getNewProduct() {
    return (Product) arguments.get("new_product");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("new_product")) {
      Product newProduct = (Product) arguments.get("new_product");
      // A null product also goes through putParcelable, because casting null succeeds for either
      // interface; only a non-null value needs Product to implement Parcelable or Serializable.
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ItemLibraryFragmentArgs that = (ItemLibraryFragmentArgs) object;
    // Key presence is compared first, then the products by equals, with two null products counting
    // as equal.
    if (arguments.containsKey("new_product") != that.arguments.containsKey("new_product")) {
      return false;
    }
    if (getNewProduct() != null ? !getNewProduct().equals(that.getNewProduct()) : that.getNewProduct() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash comes only from the product, matching equals; a null product contributes 0, so the
    // result is 31.
    result = 31 * result + (getNewProduct() != null ? getNewProduct().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ItemLibraryFragmentArgs{"
        + "newProduct=" + getNewProduct()   
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies original's entries into this Builder's own map, so changes made through the Builder
     * leave original as it was.
     */
    public Builder(ItemLibraryFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Enforces the same non-null rule as fromBundle and setNewProduct, so a built instance always
     * holds a product.
     */
    public Builder(Product newProduct) {
      if (newProduct == null) {
        throw new IllegalArgumentException("Argument \"new_product\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("new_product", newProduct);
    }

    @SuppressWarnings("unchecked")
    public ItemLibraryFragmentArgs build() {
      ItemLibraryFragmentArgs result = new ItemLibraryFragmentArgs(arguments);
      return result;
    }

    public Builder setNewProduct(Product newProduct) {
      if (newProduct == null) {
        throw new IllegalArgumentException("Argument \"new_product\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("new_product", newProduct);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Product getNewProduct() {
      return (Product) arguments.get("new_product");
    }
  }
}
