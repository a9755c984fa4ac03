/*
 * Wraps one remote create call so that its outcome is exposed as a single LiveData of Resource.
 * Construction publishes loading and subscribes to the call at once, and the first non-null
 * response picks the path. A simple response is processed and saved on the disk executor, then the
 * entity is loaded from the database on the main thread and published as success. Empty and
 * detailed responses go through onCreateFailed and become a connection error or an API error.
 */
package com.selbetia.posmobile.data.repos;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.api.ApiWrapper;

import executors.AppExecutors;

import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;

import org.jetbrains.annotations.NotNull;

public abstract class WebCreatedResource<EntityType, ApiType> {

    private static final String TAG = WebCreatedResource.class.getCanonicalName();

    private final AppExecutors mExecutors;
    private final MediatorLiveData<Resource<EntityType>> mResult = new MediatorLiveData<>();

    /**
     * Runs on the main thread, as MediatorLiveData.setValue requires. createCall is invoked from
     * here, so a subclass override runs before that subclass's own field initialisers and
     * constructor body.
     */
    @MainThread
    protected WebCreatedResource(@NotNull AppExecutors executors) {
        mExecutors = executors;
        mResult.setValue(Resource.loading());
        createRemotely();
    }

    private void createRemotely() {
        //noinspection ConstantConditions
        final LiveData<ApiWrapper<ApiType>> apiSource = createCall();

        mResult.addSource(apiSource, response -> {
            // Detaching first makes this handler run once, so later emissions cannot repeat the
            // save. A null response leaves the result at loading.
            mResult.removeSource(apiSource);

            if (response == null) {
                AppLogger.logInfo(TAG, "ApiResponse is null");
                return;
            }

            if (response instanceof ApiWrapper.SimpleApiWrapper) {
                mExecutors.diskIO().execute(() -> {
                    saveCallResult(processResponse(response));

                    mExecutors.mainThread().execute(() -> {
                        // loadFromDb is called only after saveCallResult returns. Its source stays
                        // attached, so each later emission is published as a new success.
                        mResult.addSource(loadFromDb(response.getValue()), newData -> setValue(Resource.success(newData)));
                    });
                });
            } else {
                onCreateFailed(response);
                if (response instanceof ApiWrapper.EmptyApiWrapper) {
                    // Re-adding the removed source makes MediatorLiveData deliver its current
                    // value again once observed. That delivery sets the error, and the value
                    // itself is ignored.
                    mResult.addSource(apiSource, newData -> {
                        //noinspection ConstantConditions
                        setValue(Resource.connectionError(null));
                    });
                } else if (response instanceof ApiWrapper.DetailedApiWrapper) {
                    mResult.addSource(apiSource, data -> {
                        //noinspection ConstantConditions
                        setValue(Resource.apiErrorWithTitle(
                                response.getMetadata(), ((ApiWrapper.DetailedApiWrapper) response).getHeaders(),
                                response.getLogEvent(), null));
                    });
                } else {
                    throw new RuntimeException("Unexpected API response received. Did you forget to handle a new ApiResponse type?");
                }
            }

        });
    }

    @MainThread
    private void setValue(Resource<EntityType> newValue) {
        // This is a reference check, so only the very same Resource instance is skipped.
        if (mResult.getValue() != newValue) {
            mResult.setValue(newValue);
        }
    }

    // Called to save the result of the API response into the local database
    @WorkerThread
    protected abstract void saveCallResult(@NonNull ApiType item);

    // Called to create the API call.
    @NonNull
    @MainThread
    protected abstract LiveData<ApiWrapper<ApiType>> createCall();

    // Called to obtain the created entity from the local database
    @MainThread
    protected abstract LiveData<EntityType> loadFromDb(@NonNull ApiType createdObject);

    // Opportunity to modify the response from WS/API before it is saved.
    //noinspection NullableProblems
    @MainThread
    protected ApiType processResponse(@NotNull ApiWrapper<ApiType> response) {
        return response.getValue();
    }

    // Called when the create call fails.
    @MainThread
    protected void onCreateFailed(ApiWrapper<ApiType> response) {
    }

    public LiveData<Resource<EntityType>> asLiveData() {
        return mResult;
    }
}
