/*
 * Holds the values a user picks while creating a category (type, name, color, icon, parent id and
 * an optional new product) across the screens of a flow, then submits them through the inventory
 * repository. The screen must first call getCreateCategoryLiveData to get a fresh mediator and
 * observe it, then call createCategory. The mediator relays each request state from the
 * repository's source and detaches from that source once a state is neither loading nor a progress
 * update. Two flags record whether this is the first category and whether the flow has finished.
 */
package com.selbetia.posmobile.ui.flow.createcategory;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.model.ChooseIconWrapper;
import com.selbetia.posmobile.data.repos.InventoryRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

public class CreateCategoryViewModel extends BaseViewModel {

    private InventoryRepo mInventoryRepo;

    private CategoryType mCategoryType;
    private int mColor;
    private ChooseIconWrapper mIcon;
    private String mName;
    /**
     * Stays 0 until setParentId is called, and is passed to the repository unchanged.
     */
    private int mParentId;
    /**
     * Only stored and returned here; createCategory does not send it.
     */
    private Product mNewProduct;

    private boolean mFirstCategoryCreation;
    private boolean mCreationFlowComplete;
    private MediatorLiveData<Resource<Category>> mCreateCategoryLiveData;


    public CreateCategoryViewModel(Application application, InventoryRepo inventoryRepo) {
        super(application);
        mInventoryRepo = inventoryRepo;
    }

    public CategoryType getCategoryType() {
        return mCategoryType;
    }

    public int getColor() {
        return mColor;
    }

    public ChooseIconWrapper getIcon() {
        return mIcon;
    }

    public String getName() {
        return mName;
    }

    public Product getNewProduct() {
        return mNewProduct;
    }

    public int getParentId() {
        return mParentId;
    }

    boolean isCreationFlowComplete() {
        return mCreationFlowComplete;
    }

    boolean isFirstCategoryCreation() {
        return mFirstCategoryCreation;
    }

    public void setCategoryType(CategoryType categoryType) {
        mCategoryType = categoryType;
    }

    public void setColor(int color) {
        mColor = color;
    }

    void setCreationFlowComplete(boolean creationFlowComplete) {
        mCreationFlowComplete = creationFlowComplete;
    }

    void setFirstCategoryCreation(boolean firstCategoryCreation) {
        mFirstCategoryCreation = firstCategoryCreation;
    }

    public void setIcon(ChooseIconWrapper icon) {
        mIcon = icon;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setNewProduct(Product newProduct) {
        mNewProduct = newProduct;
    }

    public void setParentId(int parentId) {
        mParentId = parentId;
    }

    /**
     * Sends the stored fields as they are, with no checks, so any field never set arrives as null
     * or 0. getCreateCategoryLiveData must have run first, because the mediator field is only
     * assigned there.
     */
    void createCategory() {
        LiveData<Resource<Category>> source = mInventoryRepo.createCategory(mCategoryType, mName, mColor, mIcon, mParentId);
        mCreateCategoryLiveData.addSource(source, categoryResource -> {
            // Stop listening once the request has reached a final state
            if(categoryResource.status != Resource.ResourceStatus.LOADING && categoryResource.status != Resource.ResourceStatus.PROGRESS_UPDATE) {
                mCreateCategoryLiveData.removeSource(source);
            }
            // The final state is still posted after its source is removed. postValue hands values
            // to the main thread, so if several arrive before that runs, only the last is
            // delivered.
            mCreateCategoryLiveData.postValue(categoryResource);
        });

    }

    // Live Data Getters

    LiveData<Resource<Category>> getCreateCategoryLiveData() {
        // Each call builds a new mediator and drops the previous one, so observers of an earlier
        // instance stop getting results from later createCategory calls; call it once and keep
        // observing the returned object.
        mCreateCategoryLiveData = new MediatorLiveData<>();
        return mCreateCategoryLiveData;
    }

    /**
     * Lets the ViewModel provider build this class with the repository it needs; a request for any
     * unrelated class fails with an IllegalArgumentException whose message names that class.
     */
    public static class Factory extends BaseViewModelFactory {

        private final InventoryRepo mInventoryRepo;

        public Factory(Application application, InventoryRepo inventoryRepo) {
            super(application);
            mInventoryRepo = inventoryRepo;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // This passes when the requested class is this class or one of its supertypes, so a
            // request for BaseViewModel also returns this type.
            if(modelClass.isAssignableFrom(CreateCategoryViewModel.class)) {
                return (T) new CreateCategoryViewModel(getApplication(), mInventoryRepo);
            }
            throw new IllegalArgumentException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
        }

    }

}
