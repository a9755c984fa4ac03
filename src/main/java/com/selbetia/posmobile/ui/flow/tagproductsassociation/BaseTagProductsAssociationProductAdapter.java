/*
 * Base RecyclerView adapter that lists products on a tag association screen, wrapping each Product
 * in a ProductItemWrapper that carries a selected flag. Clicks go through toggleListItem, which
 * either flips selection (SELECT_DESELECT with a CHECKABLE view) or adds and removes entries
 * (ADD_REMOVE). It then asks the subclass for the resulting products through getUpdatedProducts.
 * Once getFilter is called the adapter is in search mode, and counts and positions come from the
 * filter's published results rather than the full list. Subclasses supply view binding, removal
 * and result building.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTagProductsAssociationProductAdapter<T extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<T> implements Filterable {

    private static final String TAG = BaseTagProductsAssociationProductAdapter.class.getName();
    protected Context mContext;
    protected ViewMode mViewMode;
    private FunctionMode mFunctionMode;
    protected Listener mListener;
    /**
     * When set, getFilter builds a new ProductSearchFilter instead of reusing the cached one.
     */
    boolean mReinitializeFilter;
    private List<ProductItemWrapper> mInitialSelections;
    private List<ProductItemWrapper> mProductItemWrappers;
    /**
     * Holds the last published search results; it stays null until the first publishResults, and
     * until then getItemCount uses the full list.
     */
    private List<ProductItemWrapper> mFilteredResults;
    private ProductSearchFilter mProductSearchFilter;
    private boolean mInProductSearchMode;
    private boolean mProductSelectionChanged;
    private NoProductsFoundListener mNoProductsFoundListener;

    protected BaseTagProductsAssociationProductAdapter(Context context, ViewMode viewMode,
                                                       FunctionMode functionMode,
                                                       Listener listener,
                                                       NoProductsFoundListener noProductsFoundListener) {
        mContext = context;
        mViewMode = viewMode;
        mFunctionMode = functionMode;
        mListener = listener;
        mNoProductsFoundListener = noProductsFoundListener;
        mInitialSelections = new ArrayList<>();
        mProductItemWrappers = new ArrayList<>();
        mInProductSearchMode = false;
    }

    private void addListItem(Product listItem) {
        ProductItemWrapper productItemWrapperListItem = new ProductItemWrapper();
        productItemWrapperListItem.setProduct(listItem);
        // Products added in ADD_REMOVE mode start selected, and only the new last position is
        // announced, e.g. position 3 when the list grows to four items.
        productItemWrapperListItem.setSelected(true);
        mProductItemWrappers.add(productItemWrapperListItem);
        notifyItemInserted(mProductItemWrappers.size() - 1);
    }

    public abstract void removeListItem(Product listItem, List<ProductItemWrapper> productItemWrapperList);

    private void toggleProductSelection(Product product) {
        for (ProductItemWrapper temp : mProductItemWrappers) {
            // Matches by Product.equals and flips only the first matching wrapper; once any toggle
            // happens the changed flag stays true, since nothing in this class resets it.
            if (temp.getProduct().equals(product)) {
                mProductSelectionChanged = true;
                temp.setSelected(!temp.isSelected());
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void clearItems() {
        // Empties the same list object the filter holds, so a cached filter sees the cleared list;
        // no change notification is sent here.
        mProductItemWrappers.clear();
    }

    public ProductItemWrapper getCorrespondingProductItemWrapper(int showingItemsPosition) {
        // In search mode the position is read against the filtered list, so callers must pass the
        // position as shown on screen.
        if (mInProductSearchMode) {
            return mFilteredResults.get(showingItemsPosition);
        } else {
            return mProductItemWrappers.get(showingItemsPosition);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Set up Filter
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public Filter getFilter() {
        mInProductSearchMode = true;
        if (mProductSearchFilter == null || mReinitializeFilter) {
            // The filter keeps a reference to the live wrapper list rather than a copy, so
            // wrappers added later are included in later searches.
            mProductSearchFilter = new ProductSearchFilter(BaseTagProductsAssociationProductAdapter.this, mProductItemWrappers);
        }

        return mProductSearchFilter;
    }

    @Override
    public int getItemCount() {
        return mInProductSearchMode && mFilteredResults != null
                ? mFilteredResults.size() : mProductItemWrappers.size();
    }

    public boolean haveProductSelectionChanged() {
        return mProductSelectionChanged;
    }

    /**
     * Builds unselected wrappers and appends them without notifying, so the caller must refresh
     * the view afterwards.
     */
    public void setInitialList(List<Product> productsList) {
        for (Product temp : productsList) {
            ProductItemWrapper productItemWrapperListItem = new ProductItemWrapper();
            productItemWrapperListItem.setProduct(temp);
            mProductItemWrappers.add(productItemWrapperListItem);
        }
    }

    public void setInitialSelections(List<Product> initialSelectionsList) {
        if (initialSelectionsList == null) {
            AppLogger.logError(TAG, "No products have been created for the merchant.");
            return;
        }
        boolean shouldNotifyDataSetChanged = false;
        // Each matching product is marked selected and recorded in mInitialSelections; products
        // not already in the list are ignored, and the view refreshes only if at least one
        // matched.
        for (Product product : initialSelectionsList) {
            for (ProductItemWrapper productItemWrapperListItem : mProductItemWrappers) {
                if (productItemWrapperListItem.getProduct().equals(product)) {
                    shouldNotifyDataSetChanged = true;
                    productItemWrapperListItem.setSelected(true);
                    mInitialSelections.add(productItemWrapperListItem);
                    break;
                }
            }
        }
        if (shouldNotifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    public List<Product> toggleListItem(Product product) {
        //Determine if the product is already associated with the tag
        boolean productIsAssociatedWithTag = false;
        for (ProductItemWrapper productItemWrapperListItem : mProductItemWrappers) {
            if (productItemWrapperListItem.getProduct().equals(product)) {
                productIsAssociatedWithTag = true;
                break;
            }
        }

        // In SELECT_DESELECT only a CHECKABLE adapter toggles, and only for products already in
        // the list; a STANDARD adapter or an unlisted product changes nothing but still returns
        // the updated products.
        if (mFunctionMode == FunctionMode.SELECT_DESELECT) {
            if (mViewMode == ViewMode.CHECKABLE && productIsAssociatedWithTag) {
                toggleProductSelection(product);
            }
        } else if (mFunctionMode == FunctionMode.ADD_REMOVE) {
            // ADD_REMOVE treats presence in the list as association, so a click removes a listed
            // product through the subclass and appends an unlisted one.
            if (productIsAssociatedWithTag) {
                removeListItem(product, mProductItemWrappers);
            } else {
                addListItem(product);
            }
        }
        return getUpdatedProducts(mProductItemWrappers);
    }

    void toggleProductSearchListItem(Product product) {
        //Determine if the product is already associated with the tag
        boolean productIsAssociatedWithTag = false;
        for (ProductItemWrapper productItemWrapperListItem : mProductItemWrappers) {
            if (productItemWrapperListItem.getProduct().equals(product)) {
                productIsAssociatedWithTag = true;
                break;
            }
        }

        // Search taps only toggle selection; unlike toggleListItem, there is no add or remove path
        // here and nothing is returned.
        if (mFunctionMode == FunctionMode.SELECT_DESELECT) {
            if (mViewMode == ViewMode.CHECKABLE && productIsAssociatedWithTag) {
                toggleProductSelection(product);
            }
        }
    }

    public abstract List<Product> getUpdatedProducts(List<ProductItemWrapper> products);

    private static class ProductSearchFilter extends Filter {

        private BaseTagProductsAssociationProductAdapter productAdapter;
        private List<ProductItemWrapper> allProducts;

        ProductSearchFilter(BaseTagProductsAssociationProductAdapter productAdapter, List<ProductItemWrapper> allProducts) {
            this.productAdapter = productAdapter;
            this.allProducts = allProducts;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<ProductItemWrapper> filteredProductList = new ArrayList<>();

            FilterResults results = new FilterResults();

            // Runs on a worker thread under the Filter contract. An empty constraint returns every
            // wrapper; otherwise the product name is matched by lowercase substring, e.g. "  Cof"
            // becomes "cof" and matches "Coffee Beans".
            if (TextUtils.isEmpty(constraint)) {
                filteredProductList.addAll(allProducts);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (ProductItemWrapper product : allProducts) {
                    if (product.getProduct().getProductName().toLowerCase().contains(filterPattern)) {
                        filteredProductList.add(product);
                    }
                }
            }
            results.values = filteredProductList;
            results.count = filteredProductList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread and publishes a fresh list each time; an empty result calls
            // the no-products listener and leaves search showing zero items.
            productAdapter.mFilteredResults = new ArrayList<>();
            if (results.count > 0) {
                productAdapter.mFilteredResults.addAll((ArrayList<ProductItemWrapper>) results.values);
            } else {
                productAdapter.mNoProductsFoundListener.onZeroProductsFound();
            }

            productAdapter.notifyDataSetChanged();
        }
    }

    public interface NoProductsFoundListener {
        void onZeroProductsFound();
    }

    public enum ViewMode {
        STANDARD,
        CHECKABLE
    }

    public enum FunctionMode {
        SELECT_DESELECT,
        ADD_REMOVE
    }

    public interface Listener {
        void onProductClick(Product product);
    }
}
