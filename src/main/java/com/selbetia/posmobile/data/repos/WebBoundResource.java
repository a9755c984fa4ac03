/*
 * Merges a local database source and a network call into one LiveData of Resource values. On
 * construction it emits loading, reads the first database value and asks shouldFetch whether to
 * refresh. If no refresh is needed, database updates stream out as success. Otherwise createCall
 * runs and database changes emit loading until the response arrives; a successful response is
 * saved on the disk executor, and a fresh loadFromDb is then observed as success. An empty or
 * detailed error response calls onFetchFailed and keeps emitting database values tagged as a
 * connection or API error.
 */
package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import executors.AppExecutors;

import app.api.ApiWrapper;

import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;

public abstract class WebBoundResource<EntityType, ApiType> {
    private static final String TAG = WebBoundResource.class.getName();

    private final AppExecutors mExecutors;
    private final MediatorLiveData<Resource<EntityType>> mResult = new MediatorLiveData<>();

    protected WebBoundResource(AppExecutors mExecutors) {
        this.mExecutors = mExecutors;
        // MediatorLiveData.setValue must run on the main thread, so instances must be constructed
        // there.
        this.mResult.setValue(Resource.loading());
        // loadFromDb and shouldFetch run inside this constructor, before a subclass's own fields
        // are initialised, so they must not depend on those fields.
        LiveData<EntityType> dbSource = this.loadFromDb();
        this.mResult.addSource(dbSource, (data) -> {
            // Detaching first means only the first database value decides whether to fetch; the
            // else branch then re-attaches the source to forward later values.
            this.mResult.removeSource(dbSource);
            if (this.shouldFetch(data)) {
                this.fetchFromNetwork(dbSource);
            } else {
                this.mResult.addSource(dbSource, (newData) -> {
                    this.setValue(Resource.success(newData));
                });
            }

        });
    }

    private void fetchFromNetwork(LiveData<EntityType> dbSource) {
        LiveData<ApiWrapper<ApiType>> apiResponse = this.createCall();
        // While the call is pending, database changes surface as loading with no data.
        this.mResult.addSource(dbSource, (newData) -> {
            this.setValue(Resource.loading());
        });
        this.mResult.addSource(apiResponse, (response) -> {
            // Both sources are detached before handling, so later emissions from either one cannot
            // overwrite the outcome.
            this.mResult.removeSource(dbSource);
            this.mResult.removeSource(apiResponse);
            // A null response only logs, leaving the result at loading with no sources attached.
            if (response == null) {
                AppLogger.logInfo(TAG, "ApiResponse is null");

            } else if (response instanceof ApiWrapper.SimpleApiWrapper) {
                // saveCallResult runs on the disk thread; addSource must run on the main thread,
                // hence the hop back.
                this.mExecutors.diskIO().execute(() -> {
                    this.saveCallResult(this.processResponse(response));
                    this.mExecutors.mainThread().execute(() -> {
                        // Calls loadFromDb again rather than reusing dbSource, so the rows just
                        // saved are read.
                        this.mResult.addSource(this.loadFromDb(), (newData) -> {
                            this.setValue(Resource.success(newData));
                        });
                    });
                });
            } else {
                this.onFetchFailed();
                if (response instanceof ApiWrapper.EmptyApiWrapper) {
                    this.mResult.addSource(dbSource, (newData) -> {
                        this.setValue(Resource.connectionError(newData));
                    });
                } else {
                    // Any wrapper type other than Simple, Empty or Detailed ends here with an
                    // exception.
                    if (!(response instanceof ApiWrapper.DetailedApiWrapper)) {
                        throw new RuntimeException("Unexpected API response received. Did you forget to handle a new ApiResponse type?");
                    }

                    this.mResult.addSource(dbSource, (newData) -> {
                        this.setValue(Resource.apiErrorWithTitle(response.getMetadata(), ((ApiWrapper.DetailedApiWrapper)response).getHeaders(), response.getLogEvent(), newData));
                    });
                }
            }

        });
    }

    private void setValue(Resource<EntityType> newValue) {
        // The comparison is by reference, so a Resource is skipped only when it is the very same
        // object already held.
        if (this.mResult.getValue() != newValue) {
            this.mResult.setValue(newValue);
        }

    }

    public LiveData<Resource<EntityType>> asLiveData() {
        return this.mResult;
    }

    protected void onFetchFailed() {
    }

    protected ApiType processResponse(ApiWrapper<ApiType> response) {
        return response.getValue();
    }

    protected abstract void saveCallResult(ApiType item);

    protected abstract boolean shouldFetch(EntityType data);

    protected abstract LiveData<EntityType> loadFromDb();

    protected abstract LiveData<ApiWrapper<ApiType>> createCall();
}
