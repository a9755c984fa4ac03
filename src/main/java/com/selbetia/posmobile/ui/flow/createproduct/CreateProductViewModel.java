/*
 * Holds the state of a product creation flow: the name, price and code entered so far and a
 * completion flag, plus two asynchronous lookups against the inventory repo. Each lookup adds the
 * repo's LiveData as a source of a long-lived MediatorLiveData, turns each status it reports into
 * a value posted for the UI, and removes that source once a final status arrives, so the mediator
 * stays ready for the next lookup. The category lookup passes on only a successful Boolean answer;
 * the code lookup maps each status to a verification event. The nested Factory builds the model
 * from the application and repo so a ViewModelProvider can supply it.
 */
package com.selbetia.posmobile.ui.flow.createproduct;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.repos.InventoryRepo;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

public class CreateProductViewModel extends BaseViewModel {
    /**
     * Log tag, the fully qualified class name, used when an unhandled status arrives.
     */
    private static final String TAG = CreateProductViewModel.class.getName();

    /**
     * Outcomes posted for a product code check; LOADING may be followed by any of the others.
     */
    public enum ProductCodeVerificationEventType {
        LOADING,
        CODE_VALID,
        CODE_DUPLICATE,
        GENERAL_ERROR,
        CONNECTION_ERROR
    }

    /**
     * Value posted by verifyProductCode: the event, plus, for CODE_DUPLICATE, the product that
     * already uses the code; productWithExistingCode stays null for every other event.
     */
    public static class ProductCodeVerificationViewHolder {
        private Event<ProductCodeVerificationEventType> event;
        private Product productWithExistingCode;

        public Event<ProductCodeVerificationEventType> getEvent() {
            return event;
        }

        Product getProductWithExistingCode() {
            return productWithExistingCode;
        }

        public void setEvent(Event<ProductCodeVerificationEventType> event) {
            this.event = event;
        }

        void setProductWithExistingCode(Product productWithExistingCode) {
            this.productWithExistingCode = productWithExistingCode;
        }
    }

    private InventoryRepo                                                                           mInventoryRepo;
    /**
     * The fragments observe these mediators while each lookup adds a short-lived repo source to
     * them, so an observer registered here outlives any one lookup.
     */
    private MediatorLiveData<ProductCodeVerificationViewHolder>                                     mProductCodeLiveData = new MediatorLiveData<>();
    private MediatorLiveData<Resource<Boolean>>                                                     mCategoryLiveData = new MediatorLiveData<>();
    private String                                                                                  mName;
    private BigDecimal                                                                              mPrice;
    private String                                                                                  mCode;
    /**
     * Changed only through setCreationFlowComplete; the summary screen's up button sets it to
     * false.
     */
    private boolean                                                                                 mIsCreationFlowComplete;

    public CreateProductViewModel(Application application,
                                  InventoryRepo inventoryRepo) {
        super(application);
        mInventoryRepo = inventoryRepo;
    }

    MediatorLiveData<Resource<Boolean>> getCategoryAvailableLiveData() {
        return mCategoryLiveData;
    }

    public String getCode() {
        return mCode;
    }

    String getName() {
        return mName;
    }

    public BigDecimal getPrice() {
        return mPrice;
    }

    MediatorLiveData<ProductCodeVerificationViewHolder> getProductCodeLiveData() {
        return mProductCodeLiveData;
    }

    void isCategoryAvailable() {
        // Each call starts a fresh repo lookup and attaches it, even while an earlier one is still
        // attached.
        LiveData<Resource<Boolean>> liveDataCategoryCheck = mInventoryRepo.isCategoryAvailable();
        mCategoryLiveData.addSource(liveDataCategoryCheck, resource -> {
            // Only SUCCESS is passed on, wrapped in a new success resource with the same data; an
            // error status ends the lookup without posting anything, so an observer waiting here
            // receives no value for it.
            if (resource.status == Resource.ResourceStatus.SUCCESS) {
                // postValue hands the value to the main thread later; if two values are posted
                // before it runs, only the last is delivered.
                mCategoryLiveData.postValue(Resource.success(resource.data));
            }
            // The source is removed after any final status. LOADING and PROGRESS_UPDATE keep it attached.
            if (resource.status != Resource.ResourceStatus.LOADING
                    && resource.status != Resource.ResourceStatus.PROGRESS_UPDATE) {
                mCategoryLiveData.removeSource(liveDataCategoryCheck);
            }
        });
    }

    boolean isCreationFlowComplete() {
        return mIsCreationFlowComplete;
    }

    public void setCode(String code) {
        mCode = code;
    }

    void setCreationFlowComplete(boolean creationFlowComplete) {
        mIsCreationFlowComplete = creationFlowComplete;
    }

    void setName(String name) {
        mName = name;
    }

    public void setPrice(BigDecimal price) {
        mPrice = price;
    }

    void verifyProductCode(String code) {
        // TextUtils.isEmpty is true for null as well as for an empty string, so both skip the repo
        // and are reported valid at once.
        if (TextUtils.isEmpty(code)) {
            // An empty code is accepted as valid
            ProductCodeVerificationViewHolder codeHolder = new ProductCodeVerificationViewHolder();
            codeHolder.event = new Event<>(ProductCodeVerificationEventType.CODE_VALID);
            mProductCodeLiveData.postValue(codeHolder);
            return;
        }

        LiveData<Resource<Product>> liveDataProductCheck = mInventoryRepo.getProductByCode(code);
        mProductCodeLiveData.addSource(liveDataProductCheck, resource -> {
            ProductCodeVerificationViewHolder holder = new ProductCodeVerificationViewHolder();

            switch (resource.status) {
                case API_ERROR:
                case GENERAL_ERROR: {
                    holder.event = new Event<>(ProductCodeVerificationEventType.GENERAL_ERROR);
                    String title = resource.title;
                    // Only the general and API error paths fall back to the generic error string
                    // for a missing title; the connection error and loading paths pass the title
                    // on as given, which may be null or empty.
                    if (TextUtils.isEmpty(title)) {
                        title = getString(R.string.error);
                    }
                    holder.event.setTitle(title);
                    holder.event.setMessage(resource.message);
                    mProductCodeLiveData.postValue(holder);
                    mProductCodeLiveData.removeSource(liveDataProductCheck);
                    break;
                }

                case PROGRESS_UPDATE:
                case LOADING: {
                    // Don't remove the source on LOADING. We might get another state later on.
                    holder.event = new Event<>(ProductCodeVerificationEventType.LOADING);
                    holder.event.setTitle(resource.title);
                    holder.event.setMessage(resource.message);
                    mProductCodeLiveData.postValue(holder);
                    break;
                }

                case CONNECTION_ERROR: {
                    holder.event = new Event<>(ProductCodeVerificationEventType.CONNECTION_ERROR);
                    holder.event.setTitle(resource.title);
                    holder.event.setMessage(resource.message);
                    mProductCodeLiveData.postValue(holder);
                    mProductCodeLiveData.removeSource(liveDataProductCheck);
                    break;
                }

                case SUCCESS: {
                    // A product found with this code means the code is already taken; a successful
                    // lookup that finds no product means it is free.
                    if (resource.data != null) {
                        holder.event = new Event<>(ProductCodeVerificationEventType.CODE_DUPLICATE);
                        holder.setProductWithExistingCode(resource.data);
                    } else {
                        holder.event = new Event<>(ProductCodeVerificationEventType.CODE_VALID);
                    }
                    mProductCodeLiveData.postValue(holder);
                    mProductCodeLiveData.removeSource(liveDataProductCheck);
                    break;
                }

                // Any other status is only logged: nothing is posted and the source stays
                // attached.
                default:
                    AppLogger.logError(TAG, "Unhandled status for product LiveData :: " + resource.status);
            }

        });
    }

    public static class Factory extends BaseViewModelFactory {
        private final InventoryRepo mInventoryRepo;

        public Factory(@NonNull Application application,
                       InventoryRepo inventoryRepo) {
            super(application);
            mInventoryRepo = inventoryRepo;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts CreateProductViewModel or any supertype of it; for example
            // create(ViewModel.class) also returns a CreateProductViewModel, while an unrelated
            // class falls through to the exception.
            if (modelClass.isAssignableFrom(CreateProductViewModel.class)) {
                //noinspection unchecked
                return (T) new CreateProductViewModel(
                        getApplication(),
                        mInventoryRepo
                );
            }

            // The message is the formatted error string with the requested class name filled in.
            throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
        }
    }
}
