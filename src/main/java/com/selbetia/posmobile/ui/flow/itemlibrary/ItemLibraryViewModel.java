/*
 * Holds the item library state that callers store through plain setters, and runs the flow's
 * repository calls. That state covers category, subcategory and group lists, their products, the
 * chosen entries, the product being built and a mode number. loadCategories, loadProducts and
 * createProduct each attach a repository LiveData of Resource to one MediatorLiveData. Each status
 * is turned into an ItemLibraryViewHolder carrying a one-shot Event. The source is detached once a
 * success or error status arrives. getItemLibraryViewHolder replaces that mediator, so it must be
 * called and observed before those calls.
 */
package com.selbetia.posmobile.ui.flow.itemlibrary;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.repos.InventoryRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.util.List;
import java.util.logging.Level;

public class ItemLibraryViewModel extends BaseViewModel {
    private static final String TAG = ItemLibraryViewModel.class.getName();
    /**
     * Lists cached per library level; only the setters fill them, since the load methods hand
     * their results out in a holder instead.
     */
    private List<Category> mCategoryList;
    private List<Product> mCategoryProductList;
    private List<Category> mSubcategoryList;
    private List<Product> mSubcategoryProductList;
    private List<Category> mGroupList;
    private List<Product> mGroupProductList;
    /**
     * Starts at 0 in the constructor and changes only through setSelectItemLibraryMode, which logs
     * the new value at FINE level.
     */
    private int mSelectItemLibraryMode;
    private boolean mHideBackButton;
    /**
     * Any of the three selections may be null; the summary fragment treats null as nothing chosen
     * at that level.
     */
    private Category mSelectedCategory;
    private Category mSelectedSubcategory;
    private Category mSelectedGroup;
    private InventoryRepo mInventoryRepo;
    /**
     * Created lazily by the three load methods but replaced outright by getItemLibraryViewHolder,
     * so each call attaches its source to whichever instance is current at that moment.
     */
    private MediatorLiveData<ItemLibraryViewHolder> mLiveData;
    /**
     * Passed to the repository by createProduct exactly as stored, which is null until
     * setNewProduct is called.
     */
    private Product mNewProduct;

    public ItemLibraryViewModel(Application application, InventoryRepo inventoryRepo) {
        super(application);
        mInventoryRepo = inventoryRepo;
        mSelectItemLibraryMode = 0;
    }

    /**
     * Logs the category id, then asks the repository to create mNewProduct under it; -1 arrives
     * here when the caller had no selection.
     */
    void createProduct(int categoryId) {
        AppLogger.logInfo(TAG, "Invoked createProduct() with categoryID [%s]", categoryId);
        if (mLiveData == null) {
            mLiveData = new MediatorLiveData<>();
        }
        final LiveData<Resource<Product>> liveData = mInventoryRepo.createProduct(mNewProduct, categoryId);
        // Each emission builds a fresh holder, so fields that do not belong to the current status
        // stay null; a LOADING holder, for example, has no saved product.
        mLiveData.addSource(liveData, resource -> {
            ItemLibraryViewHolder holder = new ItemLibraryViewHolder();
            switch (resource.status) {
                // LOADING and PROGRESS_UPDATE both become a LOADING event that carries the
                // resource message only when it is non-empty; TextUtils.isEmpty also treats null
                // as empty.
                case LOADING:
                    // Fall through
                case PROGRESS_UPDATE:
                    if (!TextUtils.isEmpty(resource.message)) {
                        holder.mEvent = new Event<>(ItemLibraryEventType.LOADING, resource.message);
                    } else {
                        holder.mEvent = new Event<>(ItemLibraryEventType.LOADING);
                    }
                    break;
                case SUCCESS:
                    // Removing the source on success and on each error status stops later
                    // emissions of this request from reaching the mediator; loading and progress
                    // statuses leave it attached.
                    mLiveData.removeSource(liveData);
                    holder.mSavedProduct = resource.data;
                    holder.mEvent = new Event<>(ItemLibraryEventType.PRODUCT_SAVED);
                    break;
                case CONNECTION_ERROR:
                    mLiveData.removeSource(liveData);
                    holder.mEvent = new Event<>(ItemLibraryEventType.CONNECTION_ERROR);
                    break;
                case API_ERROR:
                    // Fall through
                case GENERAL_ERROR:
                    mLiveData.removeSource(liveData);
                    // API and general errors share one path: the resource title when present,
                    // otherwise the app's generic error string, with the resource message in both
                    // cases.
                    if (!TextUtils.isEmpty(resource.title)) {
                        holder.mEvent = new Event<>(ItemLibraryEventType.ERROR, resource.title, resource.message);
                    } else {
                        holder.mEvent = new Event<>(ItemLibraryEventType.ERROR, getApplication().getString(R.string.error), resource.message);
                    }
                    break;
            }
            // postValue hands the holder to the main thread, and if several are posted before it
            // runs, observers see only the last; a status not listed above still posts a holder
            // whose event is null.
            mLiveData.postValue(holder);
        });
    }

    List<Category> getCategoryList() {
        return mCategoryList;
    }

    List<Product> getCategoryProductList() {
        return mCategoryProductList;
    }

    List<Category> getGroupList() {
        return mGroupList;
    }

    List<Product> getGroupProductList() {
        return mGroupProductList;
    }

    /**
     * Creates a new mediator on every call, dropping the old one with any sources still attached,
     * so an observer of an older instance receives nothing from calls made afterwards.
     */
    LiveData<ItemLibraryViewHolder> getItemLibraryViewHolder() {
        mLiveData = new MediatorLiveData<>();
        return mLiveData;
    }

    public Product getNewProduct() {
        return mNewProduct;
    }

    int getSelectItemLibraryMode() {
        return mSelectItemLibraryMode;
    }

    public Category getSelectedCategory() {
        return mSelectedCategory;
    }

    public Category getSelectedGroup() {
        return mSelectedGroup;
    }

    public Category getSelectedSubcategory() {
        return mSelectedSubcategory;
    }

    List<Category> getSubcategoryList() {
        return mSubcategoryList;
    }

    List<Product> getSubcategoryProductList() {
        return mSubcategoryProductList;
    }

    boolean isHideBackButton() {
        return mHideBackButton;
    }

    /**
     * Same flow as createProduct, but success yields CATEGORY_LIST_LOADED with the list in
     * getCategories; the explicit null and isEmpty checks match TextUtils.isEmpty there.
     */
    void loadCategories(CategoryType categoryType, int parentId) {
        if (mLiveData == null) {
            mLiveData = new MediatorLiveData<>();
        }
        final LiveData<Resource<List<Category>>> liveData = mInventoryRepo.getCategoriesByType(categoryType, parentId);
        mLiveData.addSource(liveData, resource -> {
            ItemLibraryViewHolder holder = new ItemLibraryViewHolder();
            switch (resource.status) {
                case LOADING:
                    // Fall through
                case PROGRESS_UPDATE:
                    if (resource.message != null && !resource.message.isEmpty()) {
                        holder.mEvent = new Event<>(ItemLibraryEventType.LOADING, resource.message);
                    } else {
                        holder.mEvent = new Event<>(ItemLibraryEventType.LOADING);
                    }
                    break;
                case SUCCESS:
                    mLiveData.removeSource(liveData);
                    holder.mEvent = new Event<>(ItemLibraryEventType.CATEGORY_LIST_LOADED);
                    holder.mCategories = resource.data;
                    break;
                case CONNECTION_ERROR:
                    mLiveData.removeSource(liveData);
                    holder.mEvent = new Event<>(ItemLibraryEventType.CONNECTION_ERROR);
                    break;
                case API_ERROR:
                    // Fall through
                case GENERAL_ERROR:
                    mLiveData.removeSource(liveData);
                    if (resource.title != null && !resource.title.isEmpty()) {
                        holder.mEvent = new Event<>(ItemLibraryEventType.ERROR, resource.title, resource.message);
                    } else {
                        holder.mEvent = new Event<>(ItemLibraryEventType.ERROR, getApplication().getString(R.string.error), resource.message);
                    }
                    break;
            }
            mLiveData.postValue(holder);
        });
    }

    /**
     * Mirrors loadCategories for the products of one category id, delivered through getProducts
     * with a PRODUCTS_LIST_LOADED event.
     */
    void loadProducts(int categoryId) {
        if (mLiveData == null) {
            mLiveData = new MediatorLiveData<>();
        }
        final LiveData<Resource<List<Product>>> liveData = mInventoryRepo.getProductsByCategory(categoryId);
        mLiveData.addSource(liveData, resource -> {
            ItemLibraryViewHolder holder = new ItemLibraryViewHolder();
            switch (resource.status) {
                case LOADING:
                    // Fall through
                case PROGRESS_UPDATE:
                    if (resource.message != null && !resource.message.isEmpty()) {
                        holder.mEvent = new Event<>(ItemLibraryEventType.LOADING, resource.message);
                    } else {
                        holder.mEvent = new Event<>(ItemLibraryEventType.LOADING);
                    }
                    break;
                case SUCCESS:
                    mLiveData.removeSource(liveData);
                    holder.mEvent = new Event<>(ItemLibraryEventType.PRODUCTS_LIST_LOADED);
                    holder.mProducts = resource.data;
                    break;
                case CONNECTION_ERROR:
                    mLiveData.removeSource(liveData);
                    holder.mEvent = new Event<>(ItemLibraryEventType.CONNECTION_ERROR);
                    break;
                case API_ERROR:
                    // Fall through
                case GENERAL_ERROR:
                    mLiveData.removeSource(liveData);
                    if (resource.title != null && !resource.title.isEmpty()) {
                        holder.mEvent = new Event<>(ItemLibraryEventType.ERROR, resource.title, resource.message);
                    } else {
                        holder.mEvent = new Event<>(ItemLibraryEventType.ERROR, getApplication().getString(R.string.error), resource.message);
                    }
                    break;
            }
            mLiveData.postValue(holder);
        });
    }

    void setCategoryList(List<Category> categoryList) {
        mCategoryList = categoryList;
    }

    void setCategoryProductList(List<Product> categoryProductList) {
        mCategoryProductList = categoryProductList;
    }

    void setGroupList(List<Category> groupList) {
        mGroupList = groupList;
    }

    void setGroupProductList(List<Product> groupProductList) {
        mGroupProductList = groupProductList;
    }

    void setHideBackButton(boolean hideBackButton) {
        mHideBackButton = hideBackButton;
    }

    public void setNewProduct(Product newProduct) {
        mNewProduct = newProduct;
    }

    void setSelectItemLibraryMode(int mode) {
        // Logged at FINE level before the value is stored.
        PosLogger.logLevel(Level.FINE, TAG, "SelectItemLibraryMode = " + mode);
        mSelectItemLibraryMode = mode;
    }

    void setSelectedCategory(Category selectedCategory) {
        mSelectedCategory = selectedCategory;
    }

    void setSelectedGroup(Category selectedGroup) {
        mSelectedGroup = selectedGroup;
    }

    void setSelectedSubcategory(Category selectedSubcategory) {
        mSelectedSubcategory = selectedSubcategory;
    }

    void setSubcategoryList(List<Category> subcategoryList) {
        mSubcategoryList = subcategoryList;
    }

    void setSubcategoryProductList(List<Product> subcategoryProductList) {
        mSubcategoryProductList = subcategoryProductList;
    }

    /**
     * Supplies the application and inventory repository that the view model's constructor needs,
     * which ViewModelProvider cannot pass on its own.
     */
    public static class Factory extends BaseViewModelFactory {
        private final InventoryRepo mInventoryRepo;

        public Factory(Application app, InventoryRepo inventoryRepo) {
            super(app);
            mInventoryRepo = inventoryRepo;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> viewModelClass) {
            // isAssignableFrom accepts ItemLibraryViewModel itself or any supertype of it as the
            // requested class; any other class ends in an IllegalStateException whose message is
            // formatted with that class's name.
            if (viewModelClass.isAssignableFrom(ItemLibraryViewModel.class)) {
                return (T) new ItemLibraryViewModel(getApplication(), mInventoryRepo);
            }
            throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, viewModelClass.getName()));
        }
    }

    /**
     * Snapshot posted for one repository emission: an event plus at most one payload, either
     * categories, products or the saved product, depending on the event.
     */
    public static class ItemLibraryViewHolder {
        private Event<ItemLibraryEventType> mEvent;
        private List<Category> mCategories;
        private List<Product> mProducts;
        private Product mSavedProduct;

        public List<Category> getCategories() {
            return mCategories;
        }

        public Event<ItemLibraryEventType> getEvent() {
            return mEvent;
        }

        public List<Product> getProducts() {
            return mProducts;
        }

        public Product getSavedProduct() {
            return mSavedProduct;
        }

        public void setCategories(List<Category> categories) {
            mCategories = categories;
        }

        public void setEvent(Event<ItemLibraryEventType> event) {
            mEvent = event;
        }

        public void setProducts(List<Product> products) {
            mProducts = products;
        }

        public void setSavedProduct(Product savedProduct) {
            mSavedProduct = savedProduct;
        }
    }

    /**
     * Coarser than the resource statuses: LOADING covers LOADING and PROGRESS_UPDATE, ERROR covers
     * API_ERROR and GENERAL_ERROR, and CONNECTION_ERROR keeps its own type.
     */
    public enum ItemLibraryEventType {
        LOADING,
        CATEGORY_LIST_LOADED,
        PRODUCTS_LIST_LOADED,
        PRODUCT_SAVED,
        CONNECTION_ERROR,
        ERROR
    }
}
