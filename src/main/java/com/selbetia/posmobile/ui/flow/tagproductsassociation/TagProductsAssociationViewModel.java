/*
 * Drives a screen that links products to a tag: it loads every product and the tag's current
 * products from the inventory repository, tracks the user's picks, and saves the chosen list back.
 * Each result reaches the UI as a holder object posted on one of three MediatorLiveData streams,
 * for available products, tag products and category availability. Each holder carries an Event
 * naming what just happened, plus the affected list or product. The getters that create these
 * streams must be called before any loader or change method, because those methods read the fields
 * without creating them. The setTag call must come before a load or save.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.data.repos.InventoryRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.CollectionUtils;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public class TagProductsAssociationViewModel extends BaseViewModel {
    /**
     * Used as the log tag when a repository emits a status that no switch branch handles.
     */
    private static final String TAG = TagProductsAssociationViewModel.class.getName();

    /**
     * Source of every product list, category check and save request; it is set once in the
     * constructor.
     */
    private final InventoryRepo mInventoryRepo;

    /**
     * Tag being edited; a null value makes loading and saving post a GENERAL_ERROR instead of
     * calling the repository.
     */
    private Tag mTag;
    /**
     * List that saveCurrentTagProductsListAssociation sends to the repository; it is kept in step
     * by updateTagList, not by the holder's own products field.
     */
    private List<Product> mTagProducts;

    /**
     * Each of these three streams is created lazily by its public getter, so it stays null until
     * that getter runs.
     */
    private MediatorLiveData<AvailableProductsViewHolder> mAvailableProductsLiveData;
    private MediatorLiveData<TagProductsViewHolder> mTagProductsLiveData;
    private MediatorLiveData<Resource<Boolean>> mCategoryLiveData;

    /**
     * Starts true and is only stored and returned here, so the screen decides when to clear it.
     */
    private boolean mInitialTagProductsLoad = true;
    /**
     * Set to true by changeTagProduct and otherwise only changed through its setter.
     */
    private boolean mProductSelectionChanged;

    public TagProductsAssociationViewModel(Application application, InventoryRepo repo) {
        super(application);
        mInventoryRepo = repo;
    }

    /**
     * Reuses the current holder when one exists, so its product list survives and only the event
     * and changed product are replaced. Observers holding the earlier value see the same mutated
     * instance.
     */
    public void changeAvailableProduct(Product product) {
        AvailableProductsViewHolder viewHolder = mAvailableProductsLiveData.getValue();

        if (viewHolder == null) {
            viewHolder = new AvailableProductsViewHolder();
        }

        Event<AvailableProductsEventType> event = new Event<>(AvailableProductsEventType.PRODUCT_CHANGED);
        viewHolder.event = event;
        viewHolder.changedProduct = product;
        mAvailableProductsLiveData.postValue(viewHolder);
    }

    /**
     * Chooses between add and remove by checking the current holder's list with contains, which
     * relies on Product equality. For example, with products [A, B], passing B posts
     * PRODUCT_REMOVED and passing C posts PRODUCT_ADDED. A null or empty list always gives
     * PRODUCT_ADDED. The list itself is not changed here; only the event and changed product are
     * set.
     */
    public void changeTagProduct(Product product) {
        TagProductsViewHolder viewHolder = mTagProductsLiveData.getValue();

        if (viewHolder == null) {
            viewHolder = new TagProductsViewHolder();
        }

        List<Product> productList = viewHolder.products;
        Event<TagProductsEventType> event;

        if (CollectionUtils.isEmpty(productList) || !productList.contains(product)) {
            event = new Event<>(TagProductsEventType.PRODUCT_ADDED);
        } else {
            event = new Event<>(TagProductsEventType.PRODUCT_REMOVED);
        }

        viewHolder.event = event;
        viewHolder.changedProduct = product;

        mTagProductsLiveData.postValue(viewHolder);
        // Marks the selection as changed after each add or remove, so the screen can tell that the
        // saved association may differ.
        setProductSelectionChanged(true);
    }

    /**
     * Forwards only SUCCESS results as a fresh success Resource; loading and error statuses are
     * dropped. The repository source is never removed, so later emissions keep flowing.
     */
    public void getAvailableCategories() {
        LiveData<Resource<Boolean>> dateWrapper = mInventoryRepo.isCategoryAvailable();

        // MediatorLiveData only listens to a source while it has an active observer, and adding
        // the same LiveData again with a different observer throws.
        mCategoryLiveData.addSource(dateWrapper, dataResource -> {
            if (dataResource.status == Resource.ResourceStatus.SUCCESS) {
                mCategoryLiveData.postValue(Resource.success(dataResource.data));
            }
        });
    }

    public LiveData<AvailableProductsViewHolder> getAvailableProductsLiveData() {
        if (mAvailableProductsLiveData == null) {
            mAvailableProductsLiveData = new MediatorLiveData<>();
        }

        return mAvailableProductsLiveData;
    }

    public LiveData<Resource<Boolean>> getCategoryAvailableLiveData() {
        if (mCategoryLiveData == null) {
            mCategoryLiveData = new MediatorLiveData<>();
        }

        return mCategoryLiveData;
    }

    public Tag getTag() {
        return mTag;
    }

    public List<Product> getTagProducts() {
        return mTagProducts;
    }

    public LiveData<TagProductsViewHolder> getTagProductsLiveData() {
        if (mTagProductsLiveData == null) {

            mTagProductsLiveData = new MediatorLiveData<>();
        }

        return mTagProductsLiveData;
    }

    /**
     * Each emission builds a new holder, so changedProduct is always null on these events. LOADING
     * and PROGRESS_UPDATE keep the source attached for further updates. SUCCESS and both error
     * branches detach it, so a finished load stops feeding the stream.
     */
    public void initialLoadAllProducts() {
        LiveData<Resource<List<Product>>> wrapperLiveData = mInventoryRepo.getAllProducts();

        mAvailableProductsLiveData.addSource(wrapperLiveData, wrapper -> {
            AvailableProductsViewHolder viewHolder = new AvailableProductsViewHolder();

            switch (wrapper.status) {
                case SUCCESS:
                    Event<AvailableProductsEventType> listLoadedEvent = new Event<>(AvailableProductsEventType.PRODUCTS_LIST_LOADED);
                    viewHolder.event = listLoadedEvent;
                    viewHolder.products = wrapper.data;
                    mAvailableProductsLiveData.postValue(viewHolder);
                    // Removing the source after success keeps a later emission from the same
                    // repository LiveData from overwriting edits made through updateAvailableList.
                    mAvailableProductsLiveData.removeSource(wrapperLiveData);
                    break;
                case LOADING:
                case PROGRESS_UPDATE:
                    Event<AvailableProductsEventType> loadingEvent = new Event<>(AvailableProductsEventType.LOADING);
                    loadingEvent.setTitle(wrapper.title);
                    loadingEvent.setMessage(wrapper.message);

                    viewHolder.event = loadingEvent;

                    mAvailableProductsLiveData.postValue(viewHolder);
                    break;
                case CONNECTION_ERROR:
                    Event<AvailableProductsEventType> connectionErrorEvent = new Event<>(AvailableProductsEventType.CONNECTION_ERROR);
                    connectionErrorEvent.setTitle(wrapper.title);
                    connectionErrorEvent.setMessage(wrapper.message);

                    viewHolder.event = connectionErrorEvent;

                    mAvailableProductsLiveData.postValue(viewHolder);
                    mAvailableProductsLiveData.removeSource(wrapperLiveData);
                    break;
                case API_ERROR:
                case GENERAL_ERROR:
                    Event<AvailableProductsEventType> errorEvent = new Event<>(AvailableProductsEventType.GENERAL_ERROR);
                    errorEvent.setTitle(wrapper.title);
                    errorEvent.setMessage(wrapper.message);

                    viewHolder.event = errorEvent;

                    mAvailableProductsLiveData.postValue(viewHolder);
                    mAvailableProductsLiveData.removeSource(wrapperLiveData);
                    break;
                // Unknown statuses are only logged, and the source stays attached.
                default:
                    AppLogger.logWarning(TAG, "Unhandled status for available product LiveData :: " + wrapper.status);
                    break;
            }
        });
    }

    /**
     * Same status mapping as initialLoadAllProducts, except that a connection failure becomes
     * INITIAL_LIST_CONNECTION_ERROR, which keeps it apart from a failure while saving.
     */
    public void initialLoadTagProducts() {
        Tag tag = mTag;
        // With no tag there is no id to query, so a GENERAL_ERROR built from string resources is
        // posted and the repository is not called.
        if (tag == null) {
            TagProductsViewHolder viewHolder = new TagProductsViewHolder();
            Event<TagProductsEventType> event = new Event<>(TagProductsEventType.GENERAL_ERROR);
            event.setMessage(getString(R.string.no_tag_for_loading_tag_products));
            event.setTitle(getString(R.string.tag_product_association_error));

            viewHolder.event = event;
            mTagProductsLiveData.postValue(viewHolder);

            return;
        }

        LiveData<Resource<List<Product>>> wrapperLiveData = mInventoryRepo.getTagProducts(tag.getId());

        mTagProductsLiveData.addSource(wrapperLiveData, wrapper -> {
            TagProductsViewHolder viewHolder = new TagProductsViewHolder();

            switch (wrapper.status) {
                case SUCCESS:
                    Event<TagProductsEventType> listLoadedEvent = new Event<>(TagProductsEventType.PRODUCTS_LIST_LOADED);

                    viewHolder.event = listLoadedEvent;
                    viewHolder.products = wrapper.data;

                    mTagProductsLiveData.postValue(viewHolder);
                    mTagProductsLiveData.removeSource(wrapperLiveData);
                    break;
                case LOADING:
                case PROGRESS_UPDATE:
                    Event<TagProductsEventType> loadingEvent = new Event<>(TagProductsEventType.LOADING);
                    loadingEvent.setTitle(wrapper.title);
                    loadingEvent.setMessage(wrapper.message);

                    viewHolder.event = loadingEvent;

                    mTagProductsLiveData.postValue(viewHolder);
                    break;
                case CONNECTION_ERROR:
                    Event<TagProductsEventType> connectionErrorEvent = new Event<>(TagProductsEventType.INITIAL_LIST_CONNECTION_ERROR);
                    connectionErrorEvent.setTitle(wrapper.title);
                    connectionErrorEvent.setMessage(wrapper.message);


                    viewHolder.event = connectionErrorEvent;

                    mTagProductsLiveData.postValue(viewHolder);
                    mTagProductsLiveData.removeSource(wrapperLiveData);
                    break;
                case API_ERROR:
                case GENERAL_ERROR:
                    Event<TagProductsEventType> errorEvent = new Event<>(TagProductsEventType.GENERAL_ERROR);
                    errorEvent.setTitle(wrapper.title);
                    errorEvent.setMessage(wrapper.message);

                    viewHolder.event = errorEvent;

                    mTagProductsLiveData.postValue(viewHolder);
                    mTagProductsLiveData.removeSource(wrapperLiveData);
                    break;
                default:
                    AppLogger.logWarning(TAG, "Unhandled status for Tag product LiveData :: " + wrapper.status);
                    break;
            }
        });
    }

    public boolean isInitialTagProductsLoad() {
        return mInitialTagProductsLoad;
    }

    public boolean isProductSelectionChanged() {
        return mProductSelectionChanged;
    }

    /**
     * Checks run in order: a current tag-products holder must exist, then a tag must be set. Each
     * failed check posts GENERAL_ERROR and returns before the repository is called. The list sent
     * is mTagProducts, which falls back to an empty list when null, so the tag is saved with no
     * products. The status callback mutates and re-posts the holder captured at the start, keeping
     * its products and changed product and replacing only its event.
     */
    public void saveCurrentTagProductsListAssociation() {
        // getValue returns only the value already dispatched, so a holder that was posted but not
        // yet delivered is not seen here.
        TagProductsViewHolder tagProductsLiveData = mTagProductsLiveData.getValue();

        if (tagProductsLiveData == null) {

            TagProductsViewHolder viewHolder = new TagProductsViewHolder();
            Event<TagProductsEventType> event = new Event<>(TagProductsEventType.GENERAL_ERROR);

            event.setTitle(getString(R.string.tag_product_association_error));
            event.setMessage(getString(R.string.no_tag_product_list));
            viewHolder.event = event;

            mTagProductsLiveData.postValue(viewHolder);

            return;
        }

        Tag tag = mTag;
        if (tag == null) {
            TagProductsViewHolder viewHolder = new TagProductsViewHolder();
            Event<TagProductsEventType> event = new Event<>(TagProductsEventType.GENERAL_ERROR);

            event.setTitle(getString(R.string.tag_product_association_error));
            event.setMessage(getString(R.string.no_tag_for_loading_tag_products));
            viewHolder.event = event;

            mTagProductsLiveData.postValue(viewHolder);

            return;
        }

        List<Product> list = getTagProducts();

        if (list == null) {
            list = new ArrayList<>();
        }

        LiveData<Resource<Unit>> wrapperLiveData = mInventoryRepo.associateProductsToTag(tag.getId(), list);

        mTagProductsLiveData.addSource(wrapperLiveData, wrapper -> {
            switch (wrapper.status) {
                case SUCCESS:
                    Event<TagProductsEventType> listSavedOnServerEvent = new Event<>(TagProductsEventType.LIST_SAVED_ON_REMOTE_DATA_SOURCE);
                    tagProductsLiveData.event = listSavedOnServerEvent;
                    mTagProductsLiveData.postValue(tagProductsLiveData);
                    mTagProductsLiveData.removeSource(wrapperLiveData);
                    break;
                // Progress updates keep the save source attached so each one reaches the UI as
                // SAVING_LIST_ON_REMOTE_DATA_SOURCE.
                case LOADING:
                case PROGRESS_UPDATE:
                    Event<TagProductsEventType> loadingEvent = new Event<>(TagProductsEventType.SAVING_LIST_ON_REMOTE_DATA_SOURCE);
                    loadingEvent.setTitle(wrapper.title);
                    loadingEvent.setMessage(wrapper.message);

                    tagProductsLiveData.event = loadingEvent;

                    mTagProductsLiveData.postValue(tagProductsLiveData);
                    break;
                case CONNECTION_ERROR:
                    Event<TagProductsEventType> connectionErrorEvent = new Event<>(TagProductsEventType.SAVING_LIST_CONNECTION_ERROR);
                    connectionErrorEvent.setTitle(wrapper.title);
                    connectionErrorEvent.setMessage(wrapper.message);

                    tagProductsLiveData.event = connectionErrorEvent;

                    mTagProductsLiveData.postValue(tagProductsLiveData);
                    mTagProductsLiveData.removeSource(wrapperLiveData);
                    break;
                case API_ERROR:
                case GENERAL_ERROR:
                    Event<TagProductsEventType> errorEvent = new Event<>(TagProductsEventType.GENERAL_ERROR);
                    errorEvent.setTitle(wrapper.title);
                    errorEvent.setMessage(wrapper.message);

                    tagProductsLiveData.event = errorEvent;

                    mTagProductsLiveData.postValue(tagProductsLiveData);
                    mTagProductsLiveData.removeSource(wrapperLiveData);
                    break;
                default:
                    AppLogger.logWarning(TAG, "Unhandled status for Tag product association LiveData :: " + wrapper.status);
                    break;
            }
        });
    }

    /**
     * Plain setters, with no events posted; changing these flags does not notify observers.
     */
    public void setInitialTagProductsLoad(boolean initialTagProductsLoad) {
        mInitialTagProductsLoad = initialTagProductsLoad;
    }

    public void setProductSelectionChanged(boolean productSelectionChanged) {
        mProductSelectionChanged = productSelectionChanged;
    }

    public void setTag(Tag tag) {
        mTag = tag;
    }

    public void setTagProducts(List<Product> tagProducts) {
        mTagProducts = tagProducts;
    }

    /**
     * Replaces the stream used by every tag-products method. Sources already added to the previous
     * mediator remain attached to it.
     */
    public void setTagProductsLiveData(MediatorLiveData<TagProductsViewHolder> tagProductsLiveData) {
        mTagProductsLiveData = tagProductsLiveData;
    }

    /**
     * Replaces the holder's product list and posts PRODUCT_LIST_UPDATED, keeping any changed
     * product already in the reused holder.
     */
    public void updateAvailableList(List<Product> products) {
        AvailableProductsViewHolder viewHolder = mAvailableProductsLiveData.getValue();

        if (viewHolder == null) {
            viewHolder = new AvailableProductsViewHolder();
        }

        viewHolder.products = products;

        Event<AvailableProductsEventType> event = new Event<>(AvailableProductsEventType.PRODUCT_LIST_UPDATED);
        viewHolder.event = event;

        mAvailableProductsLiveData.postValue(viewHolder);
    }

    /**
     * Posts the new list and also stores it in mTagProducts, which is the list a later save reads.
     * Skipping setTagProducts would save a stale list.
     */
    public void updateTagList(List<Product> tagProducts) {
        TagProductsViewHolder viewHolder = mTagProductsLiveData.getValue();

        if (viewHolder == null) {
            viewHolder = new TagProductsViewHolder();
        }

        viewHolder.products = tagProducts;

        Event<TagProductsEventType> event = new Event<>(TagProductsEventType.PRODUCT_LIST_UPDATED);
        viewHolder.event = event;

        mTagProductsLiveData.postValue(viewHolder);
        setTagProducts(tagProducts);
    }

    public enum AvailableProductsEventType {
        /**
         * Available products being loaded.
         * <p>
         * See {@link AvailableProductsViewHolder#getEvent()}.getMessage() for message
         */
        LOADING,

        /**
         * Available products list load was successful
         * <p>
         * See {@link AvailableProductsViewHolder#getProducts()} for product list
         */
        PRODUCTS_LIST_LOADED,

        /**
         * A product that has changed.
         * <p>
         * See {@link AvailableProductsViewHolder#getChangedProduct()} for product that
         * changed
         */
        PRODUCT_CHANGED,

        /**
         * The whole available list was replaced through updateAvailableList; the new list is in
         * the holder's products.
         */
        PRODUCT_LIST_UPDATED,

        /**
         * An error has occurred loading products.
         * <p>
         * See {@link AvailableProductsViewHolder#getEvent()}.getMessage() for possible errors
         */
        GENERAL_ERROR,

        /**
         * A connection error occurred loading the product list.
         * <p>
         * See {@link AvailableProductsViewHolder#getEvent()}.getMessage() for possible errors
         */
        CONNECTION_ERROR,
    }

    public enum TagProductsEventType {
        /**
         * Tag products being loaded.
         * <p>
         * See {@link TagProductsViewHolder#getEvent()}.getMessage() for message
         */
        LOADING,

        /**
         * Tag products list load was successful
         * <p>
         * See {@link TagProductsViewHolder#getProducts()} for product list
         */
        PRODUCTS_LIST_LOADED,

        /**
         * A product that has been added to the selected products list.
         * <p>
         * See {@link TagProductsViewHolder#getChangedProduct()} for product that was added
         */
        PRODUCT_ADDED,

        /**
         * A product that has been removed from the selected products list.
         * <p>
         * See {@link TagProductsViewHolder#getChangedProduct()} for the product that was removed
         */
        PRODUCT_REMOVED,

        /**
         * The whole tag list was replaced through updateTagList; the new list is in the holder's
         * products and is also the one a save will send.
         */
        PRODUCT_LIST_UPDATED,

        /**
         * This event indicates the Tag product association is being saved on the
         * remote data source.
         */
        SAVING_LIST_ON_REMOTE_DATA_SOURCE,

        /**
         * This event indicates the Tag product association has been saved on the
         * remote data source.
         */
        LIST_SAVED_ON_REMOTE_DATA_SOURCE,

        /**
         * An error has occurred loading or saving Tag product associations.
         * <p>
         * See {@link TagProductsViewHolder#getEvent()}.getMessage() for possible errors.
         */
        GENERAL_ERROR,

        /**
         * A connection error occurred loading the Tag products list.
         * <p>
         * See {@link TagProductsViewHolder#getEvent()}.getMessage() for possible errors
         */
        INITIAL_LIST_CONNECTION_ERROR,

        /**
         * A connection error occurred while saving the Tag product association.
         * <p>
         * See {@link TagProductsViewHolder#getEvent()}.getMessage() for possible errors
         */
        SAVING_LIST_CONNECTION_ERROR
    }

    /**
     * Value posted on the available-products stream; its fields are written only by the outer view
     * model, and the UI reads them through the getters.
     */
    public static class AvailableProductsViewHolder {
        private Product changedProduct;

        private Event<AvailableProductsEventType> event;

        private List<Product> products;

        public Product getChangedProduct() {
            return changedProduct;
        }

        public Event<AvailableProductsEventType> getEvent() {
            return event;
        }

        public List<Product> getProducts() {
            return products;
        }
    }

    /**
     * Value posted on the tag-products stream; during a save the same instance is re-posted with
     * only its event swapped.
     */
    public static class TagProductsViewHolder {
        private Product changedProduct;

        private Event<TagProductsEventType> event;

        private List<Product> products;

        public Product getChangedProduct() {
            return changedProduct;
        }

        public Event<TagProductsEventType> getEvent() {
            return event;
        }

        public List<Product> getProducts() {
            return products;
        }

        /**
         * Package-private, so only code in this package can replace the list outside the view
         * model's own field writes.
         */
        void setProducts(List<Product> products) {
            this.products = products;
        }
    }

    /**
     * Passes the repository into each view model it builds, since the view model has no
     * constructor without arguments.
     */
    public static class Factory extends BaseViewModelFactory {
        private final InventoryRepo mInventoryRepo;

        public Factory(Application application, InventoryRepo repo) {
            super(application);
            mInventoryRepo = repo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Rejects any requested class that TagProductsAssociationViewModel cannot be assigned
            // to, with a localized message naming that class.
            if (!modelClass.isAssignableFrom(TagProductsAssociationViewModel.class)) {
                throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
            }

            //noinspection unchecked
            return (T) new TagProductsAssociationViewModel(getApplication(), mInventoryRepo);
        }
    }
}
