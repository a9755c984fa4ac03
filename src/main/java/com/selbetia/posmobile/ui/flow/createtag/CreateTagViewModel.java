/*
 * Holds the tag being built across the creation flow's screens: its name, color, icon and a
 * flow-complete flag. When saved, it sends them to InventoryRepo. The fragments share one instance
 * by requesting it from the activity through Factory. Saving needs getCreateTagData to run first,
 * because that call creates the mediator into which createTag forwards the repository's result.
 */
package com.selbetia.posmobile.ui.flow.createtag;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.data.model.ChooseIconWrapper;
import com.selbetia.posmobile.data.repos.InventoryRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

public class CreateTagViewModel extends BaseViewModel {

    private InventoryRepo mInventoryRepo;

    /**
     * Replaced on every getCreateTagData call and null before the first one, so calling createTag
     * before it fails at addSource.
     */
    private MediatorLiveData<Resource<Tag>> mCreateTagData;

    /**
     * These stay 0, null, null and false until their setters run, and createTag sends whatever
     * name, color and icon are current.
     */
    private int mColor;
    private String mName;
    private ChooseIconWrapper mIcon;
    private boolean mIsCreationFlowComplete;

    public CreateTagViewModel(
            Application application,
            InventoryRepo inventoryRepo
    ) {

        super(application);

        mInventoryRepo = inventoryRepo;

    }

    void createTag(){

        LiveData<Resource<Tag>> newPairCreationOperation = mInventoryRepo
                .createTag(
                        mName,
                        mColor,
                        mIcon
                );

        // initialize create tag data merging data from the creation operation
        mCreateTagData.addSource(newPairCreationOperation, tagResource -> mCreateTagData.postValue(tagResource));

    }

    int getColor() {
        return mColor;
    }

    LiveData<Resource<Tag>> getCreateTagData() {

        mCreateTagData = new MediatorLiveData<>();
        return mCreateTagData;

    }

    ChooseIconWrapper getIcon() {
        return mIcon;
    }

    String getName() {
        return mName;
    }

    boolean isCreationFlowComplete() {
        return mIsCreationFlowComplete;
    }

    void setColor(int color) {
        mColor = color;
    }

    void setCreationFlowComplete(boolean creationFlowComplete) {
        mIsCreationFlowComplete = creationFlowComplete;
    }

    void setIcon(ChooseIconWrapper icon) {
        mIcon = icon;
    }

    void setName(String name) {
        mName = name;
    }

    public static class Factory extends BaseViewModelFactory {

        private final InventoryRepo mInventoryRepo;

        public Factory(Application application, InventoryRepo inventoryRepo) {
            super(application);
            mInventoryRepo = inventoryRepo;
        }

        @Override
        @NonNull
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

            // isAssignableFrom passes for CreateTagViewModel itself or any of its supertypes. An
            // unrelated class throws, with that class's name placed in the resource message.
            if (!modelClass.isAssignableFrom(CreateTagViewModel.class)) {
                throw new IllegalStateException(
                        getApplication().getString(
                                R.string.error_unexpected_view_model_class,
                                modelClass.getName()
                        )
                );
            }

            // The unchecked cast holds because the check above lets through only classes that
            // CreateTagViewModel can be assigned to.
            return (T) new CreateTagViewModel(getApplication(), mInventoryRepo);

        }

    }


}
