/*
 * Serves the end-of-day screen's batch data by forwarding repo LiveData through MediatorLiveData.
 * Open-batch and new-batch results go through mediators shared across calls, while each batch
 * close gets its own mediator. It also passes along the signed-in user's id and the register name,
 * and Factory builds it with the three repos it needs.
 */
package com.selbetia.posmobile.ui.flow.management;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

public class EndOfDayViewModel extends BaseViewModel {

    private final BatchRepo mBatchRepo;
    private final UserRepo mUserRepo;
    private final ConfigRepo mConfigRepo;

    /**
     * Shared mediators returned on every call, so observers of one call also see results posted by
     * later calls.
     */
    private MediatorLiveData<Resource<Batch>> mOpenBatchData = new MediatorLiveData<>();
    private MediatorLiveData<Resource<Batch>> mCreateBatchData = new MediatorLiveData<>();

    public EndOfDayViewModel(Application application, BatchRepo batchRepo, UserRepo userRepo, ConfigRepo configRepo) {
        super(application);
        this.mBatchRepo = batchRepo;
        this.mUserRepo = userRepo;
        this.mConfigRepo = configRepo;
    }

    /**
     * Creates a new mediator per call, so each close result reaches only the observers of that
     * call; the close sends the signed-in user's id with the batch's id and deposits.
     */
    LiveData<Resource<Batch>> closeActiveBatch(Batch batch) {
        MediatorLiveData<Resource<Batch>> closeBatchData = new MediatorLiveData<>();

        LiveData<Resource<Batch>> closeBatchSource = mBatchRepo.closeBatch(mUserRepo.getAuthenticatedUserId(), batch.getId(), batch.getDeposits());
        closeBatchData.addSource(
                closeBatchSource,
                closeBatchData::postValue);

        return closeBatchData;
    }

    /**
     * Every call adds another repo source to the shared mediator, and all of those sources post
     * into it; the balance is passed to the repo as given.
     */
    LiveData<Resource<Batch>> createNewBatch(BigDecimal balance) {
        LiveData<Resource<Batch>> newBatchSource = mBatchRepo.createNewLocalBatch(mUserRepo.getAuthenticatedUserId(), balance);
        mCreateBatchData.addSource(newBatchSource, resource -> mCreateBatchData.postValue(resource));
        return mCreateBatchData;
    }

    int getAuthenticatedUserId() {
        return mUserRepo.getAuthenticatedUserId();
    }

    LiveData<Resource<Batch>> getOpenBatch() {
        LiveData<Resource<Batch>> source = mBatchRepo.getOpenBatch();

        // Removing the source first lets the same repo LiveData be added again, since
        // MediatorLiveData.addSource rejects a source already added with a different observer, and
        // each call here makes a new lambda.
        mOpenBatchData.removeSource(source);
        mOpenBatchData.addSource(source, resource -> mOpenBatchData.postValue(resource));

        return mOpenBatchData;
    }

    public String getRegisterName() {
        return mConfigRepo.getRegisterName();
    }

    public static class Factory extends BaseViewModelFactory {
        private final BatchRepo mBatchRepo;
        private final UserRepo mUserRepo;
        private final ConfigRepo mConfigRepo;

        public Factory(Application application, BatchRepo batchRepo, UserRepo userRepo, ConfigRepo configRepo) {
            super(application);
            this.mBatchRepo = batchRepo;
            this.mUserRepo = userRepo;
            this.mConfigRepo = configRepo;
        }

        /**
         * Accepts only EndOfDayViewModel or a supertype; any other class throws an exception with
         * the class name in its message.
         */
        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            if (modelClass.isAssignableFrom(EndOfDayViewModel.class)) {
                //noinspection unchecked
                return (T) new EndOfDayViewModel(getApplication(), mBatchRepo, mUserRepo, mConfigRepo);
            }

            throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
        }
    }
}
