/*
 * Tracks the register's sales batches across a local database, shared preferences and a remote
 * batch data source. The current local batch number is kept in preferences, where -1 means there
 * is no batch. A cached Batch field mirrors it, and setActiveBatch and clearActiveBatch keep the
 * two in step. The database lookups in closeBatch, getOpenBatch and restoreActiveBatch all use
 * that stored number. Network operations are anonymous WebBoundResource subclasses that run the
 * remote call on the network executor and read the stored batch on the disk executor, while order
 * numbers are counted in preferences and prefixed by the register's series when it has one.
 */
package com.selbetia.posmobile.data.repos.mtm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiWrapper;
import app.constants.PreferenceKey;
import executors.AppExecutors;
import app.mapping.BatchResponseDtoExtensionsKt;

import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.webservices.enums.NotificationType;
import com.selbetia.pos.library.webservices.transferobjects.BatchResponseDto;
import com.selbetia.posmobile.data.datasources.BatchDataSource;
import com.selbetia.posmobile.data.db.MobileDatabase;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.entities.BatchDeposit;
import com.selbetia.posmobile.data.prefs.MobilePrefs;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.WebBoundResource;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.SessionId;
import com.selbetia.posmobile.viewmodel.Resource;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class MtmBatchRepo implements BatchRepo
{
    private static final String TAG = MtmBatchRepo.class.getName();

    private AppExecutors mobileExecutors;
    private MobileDatabase mobileDatabase;
    private BatchDataSource batchDataSource;
    private final MobilePrefs mobilePrefs;

    /**
     * Cached copy of the batch whose local number is stored in preferences. setActiveBatch sets it
     * and clearActiveBatch nulls it. It can be null while preferences still hold a number, in
     * which case restoreActiveBatch reloads it.
     */
    private Batch activeBatch;

    public MtmBatchRepo(AppExecutors mobileExecutors, MobileDatabase mobileDatabase, BatchDataSource batchDataSource, MobilePrefs mobilePrefs)
    {
        this.mobileExecutors = mobileExecutors;
        this.mobileDatabase = mobileDatabase;
        this.batchDataSource = batchDataSource;
        this.mobilePrefs = mobilePrefs;
    }

    @Override
    public LiveData<Resource<Batch>> closeBatch(int terminalId, int batchId, List<BatchDeposit> deposits)
    {
        AppLogger.logInfo(TAG, "closeBatch() called");
        // shouldFetch always returns true, so every close goes to the network. Nothing from the
        // response is written here; the batch reported back is whatever loadFromDb reads for the
        // stored batch number.
        return new WebBoundResource<Batch, BatchResponseDto>(mobileExecutors)
        {
            @Override
            protected boolean shouldFetch(Batch data)
            {
                return true;
            }

            @Override
            protected void saveCallResult(BatchResponseDto item) { }

            @Override
            protected LiveData<ApiWrapper<BatchResponseDto>> createCall()
            {
                MutableLiveData<ApiWrapper<BatchResponseDto>> result = new MutableLiveData<>();
                mobileExecutors.networkIO().execute(() -> {
                    // Deposits are uploaded first. The close call runs only if the upload returned
                    // neither an empty nor a detailed wrapper, so a failed upload skips closing
                    // entirely.
                    ApiWrapper<?> uploadDepositsResponse = batchDataSource.uploadDepositsSync(batchId, deposits);
                    if(uploadDepositsResponse instanceof ApiWrapper.EmptyApiWrapper) {
                        result.postValue(new ApiWrapper.EmptyApiWrapper<>());
                    } else if(uploadDepositsResponse instanceof ApiWrapper.DetailedApiWrapper) {
                        // The upload response has a different payload type, so its metadata and
                        // log event are copied into a new detailed wrapper with a null value to
                        // fit the BatchResponseDto-typed result.
                        result.postValue(new ApiWrapper.DetailedApiWrapper<>(null, uploadDepositsResponse.getMetadata(), uploadDepositsResponse.getLogEvent()));
                    } else {
                        ApiWrapper<BatchResponseDto> closeResponse = batchDataSource.closeBatchSync();
                        if(closeResponse instanceof ApiWrapper.EmptyApiWrapper || closeResponse instanceof ApiWrapper.DetailedApiWrapper) {
                            handleErrorApiResponse(result, closeResponse);
                        } else {
                            result.postValue(closeResponse);
                        }
                    }
                });
                return result;
            }

            @Override
            protected LiveData<Batch> loadFromDb()
            {
                MutableLiveData<Batch> result = new MutableLiveData<>();
                mobileExecutors.diskIO().execute(() -> {
                    // The lookup relies on the local batch number still being set in preferences;
                    // it is cleared only below, after the batch has been read.
                    Batch closedBatch = mobileDatabase.getBatchDao().getBatchByLocalBatchNumberSync(getCurrentBatchNumber());
                    if(closedBatch != null) {
                        /* Get deposits from database. */
                        closedBatch.setDeposits(mobileDatabase.getBatchDao().getDepositsSync(closedBatch.getId()));
                        /* Clear the active batch once it is closed. */
                        if(!closedBatch.isOpen()) {
                            // Once the stored batch is no longer open, the preference number
                            // becomes -1, the order counter is reset and the cache is dropped, so
                            // hasActiveBatch turns false.
                            clearActiveBatch();
                        }
                    }
                    result.postValue(closedBatch);
                });
                return result;
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<Batch>> createNewLocalBatch(int storeId, BigDecimal totalSalesAmount)
    {
        AppLogger.logInfo(TAG, "createNewLocalBatch() called");
        MutableLiveData<Resource<Batch>> result = new MutableLiveData<>();
        mobileExecutors.diskIO().execute(() -> {
            // When the query returns null the value becomes 10001, which is then looked up. If no
            // batch with that number exists, the default of 10001 is kept.
            Integer latestBatchNumber = mobileDatabase.getBatchDao().getLatestLocalBatchNumberSync();
            if(latestBatchNumber == null) {
                latestBatchNumber = 10001;
            }

            /* Obtain the next local batch number based on the latest local batch number. */
            int nextLocalBatchNumber = 10001;
            // A latest number of -1 skips the lookup and keeps 10001. Otherwise the next number is
            // one past the stored batch's own number, so latest 10005 gives 10006.
            if(latestBatchNumber != -1) {
                Batch latestBatch = mobileDatabase.getBatchDao().getBatchByLocalBatchNumberSync(latestBatchNumber);
                if(latestBatch != null) {
                    nextLocalBatchNumber = latestBatch.getLocalBatchNumber() + 1;
                }
            }

            Date currentDate = new Date();
            // The same date and storeId fill all three date/store argument pairs. The id comes
            // from UniqueIdGenerator, and the location and register ids are read from preferences.
            Batch newBatch = Batch.createNewLocalBatch(UniqueIdGenerator.nextUniqueNumber(), nextLocalBatchNumber, currentDate, storeId, currentDate,
                                                       storeId, currentDate, storeId, NotificationType.Ok, totalSalesAmount, SessionId.getSessionId(),
                                                       mobilePrefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID), mobilePrefs.getInt(PreferenceKey.REGISTER_ID));
            // The row is inserted before the batch becomes active, and the order counter is then
            // reset so the new batch's orders start from the series' initial value.
            mobileDatabase.getBatchDao().createBatchSync(newBatch);
            setActiveBatch(newBatch);
            resetBatchOrderNumber();
            result.postValue(Resource.success(newBatch));
        });
        return result;
    }

    @Override
    public Batch getActiveBatch()
    {
        AppLogger.logInfo(TAG, "getActiveBatch() called");
        return activeBatch;
    }

    /* Clear current batch number in prefs, reset the batch order number to its initial
       value for the register's series, clear out the internal batch member.
    */
    private void clearActiveBatch()
    {
        AppLogger.logInfo(TAG, "clearActiveBatch() called");
        setCurrentBatchNumber(-1L);
        mobilePrefs.set(PreferenceKey.BATCH_CURRENT_ORDER_NUMBER, getInitialBatchOrderNumber(mobilePrefs.getInt(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES)));
        activeBatch = null;
    }

    @Override
    public synchronized int getCurrentBatchOrderNumber(boolean advanceOrderNumber)
    {
        AppLogger.logInfo(TAG, "getCurrentBatchOrderNumber() called");
        int existingBatchOrderNumber = mobilePrefs.getInt(PreferenceKey.BATCH_CURRENT_ORDER_NUMBER);
        if(!advanceOrderNumber) {
            return getPrefixedBatchOrderNumber(existingBatchOrderNumber, mobilePrefs.getInt(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES));
        }

        int nextBatchOrderNumber;
        // A stored -1 means no counter has been started yet.
        if(existingBatchOrderNumber == -1) {
            /* initial order number conditional done here for batches that don't even exist */
            nextBatchOrderNumber = getInitialBatchOrderNumber(mobilePrefs.getInt(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES));
        } else {
            /* 0123 -> 0124
               00999 -> 00000 */
            nextBatchOrderNumber = existingBatchOrderNumber + 1;
            // Only three digits are kept per series. With series 7, a stored 998 gives 7999, while
            // a stored 999 rolls over to the initial 0 and gives 7000. Without a series the
            // rollover restarts at 1.
            if(nextBatchOrderNumber >= 1000) {
                nextBatchOrderNumber = getInitialBatchOrderNumber(mobilePrefs.getInt(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES));
            }
        }
        // The unprefixed number is stored, and the prefix is applied only to the returned value.
        mobilePrefs.set(PreferenceKey.BATCH_CURRENT_ORDER_NUMBER, nextBatchOrderNumber);
        return getPrefixedBatchOrderNumber(nextBatchOrderNumber, mobilePrefs.getInt(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES));
    }

    /**
     * Starts the order counter over at 0 when the register has a series and at 1 when it has none.
     * The stored batch number is left as it is.
     */
    private void resetBatchOrderNumber()
    {
        mobilePrefs.set(PreferenceKey.BATCH_CURRENT_ORDER_NUMBER, getInitialBatchOrderNumber(mobilePrefs.getInt(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES)));
    }

    /* We won't have a batch number with prefix unless series # exists. */
    private static synchronized int getPrefixedBatchOrderNumber(int currentOrderNumber, int orderNumberSeries)
    {
        // A -1 for either value is passed through unchanged. Otherwise the series takes the
        // thousands place, so series 12 and order 45 give 12045.
        if(currentOrderNumber == -1 || orderNumberSeries == -1) {
            return currentOrderNumber;
        }
        return (orderNumberSeries * 1000) + currentOrderNumber;
    }

    /**
     * Registers with a series count from 0, so series 7 starts at 7000; registers without one (-1)
     * start at 1.
     */
    private static synchronized int getInitialBatchOrderNumber(int orderNumberSeries)
    {
        return (orderNumberSeries != -1) ? 0 : 1;
    }

    @Override
    public LiveData<Resource<Batch>> getOpenBatch()
    {
        AppLogger.logInfo(TAG, "getOpenBatch() called");
        // Always fetches the server's open batch. The response is merged into the matching local
        // record, and the result handed out comes from the database.
        return new WebBoundResource<Batch, BatchResponseDto>(mobileExecutors)
        {
            @Override
            protected boolean shouldFetch(Batch data)
            {
                return true;
            }

            @Override
            protected void saveCallResult(BatchResponseDto item)
            {
                /* Set the returned batch number in the database. */
                Batch newBatch = BatchResponseDtoExtensionsKt.toHistoricalBatch(item);
                // The server batch is matched to the local row by local batch number. If no local
                // row exists, the response is dropped and no batch becomes active.
                Batch existingBatchRecord = mobileDatabase.getBatchDao().getBatchByLocalBatchNumberSync(newBatch.getLocalBatchNumber());
                if(existingBatchRecord != null) {
                    // Only the server id, open flag and deposits are copied onto the local record,
                    // so its other locally set fields are kept.
                    existingBatchRecord.setId(newBatch.getId());
                    existingBatchRecord.setOpen(newBatch.isOpen());
                    existingBatchRecord.setDeposits(newBatch.getDeposits());

                    mobileDatabase.getBatchDao().updateBatchSync(existingBatchRecord);
                    // Deposits are inserted as a separate step after the batch row has been
                    // updated.
                    mobileDatabase.getBatchDao().createDepositsSync(existingBatchRecord.getDeposits());
                    // Making the matched batch active writes its local number to preferences,
                    // which is the key loadFromDb reads.
                    setActiveBatch(existingBatchRecord);
                }
            }

            @Override
            protected LiveData<ApiWrapper<BatchResponseDto>> createCall()
            {
                MutableLiveData<ApiWrapper<BatchResponseDto>> result = new MutableLiveData<>();
                mobileExecutors.networkIO().execute(() -> {
                    ApiWrapper<BatchResponseDto> batchResponse = batchDataSource.getOpenBatchSync();
                    if(batchResponse instanceof ApiWrapper.EmptyApiWrapper || batchResponse instanceof ApiWrapper.DetailedApiWrapper) {
                        handleErrorApiResponse(result, batchResponse);
                    } else {
                        result.postValue(batchResponse);
                    }
                });
                return result;
            }

            @Override
            protected LiveData<Batch> loadFromDb()
            {
                MutableLiveData<Batch> result = new MutableLiveData<>();
                mobileExecutors.diskIO().execute(() -> {
                    Batch dbBatch = mobileDatabase.getBatchDao().getBatchByLocalBatchNumberSync(getCurrentBatchNumber());
                    // Deposits are fetched by batch id, so a batch that has no id yet is returned
                    // without them.
                    if(dbBatch != null && dbBatch.getId() != null) {
                        /* Get deposits from database. */
                        dbBatch.setDeposits(mobileDatabase.getBatchDao().getDepositsSync(dbBatch.getId()));
                    }
                    result.postValue(dbBatch);
                });
                return result;
            }
        }.asLiveData();
    }

    @Override
    public int getTrainingModeDefaultBatchNumber()
    {
        // Returns the register's first order number: series 7 gives 7000, and no series (-1) gives
        // 1.
        int result = getPrefixedBatchOrderNumber(getInitialBatchOrderNumber(mobilePrefs.getInt(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES)), mobilePrefs.getInt(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES));
        AppLogger.logInfo(TAG, "getTrainingModeDefaultBatchNumber() called with result: %s", result);
        return result;
    }

    /**
     * Determine whether or not there is an active batch
     *
     * @return boolean of hasActiveBatch
     */
    @Override
    public boolean hasActiveBatch()
    {
        // Reads preferences rather than the cached field, so a stored batch number still counts as
        // active while activeBatch is null.
        AppLogger.logInfo(TAG, "hasActiveBatch() called");
        /* There is no open batch to resume if current batch number is -1. */
        return !(getCurrentBatchNumber() == -1L);
    }

    @Override
    public LiveData<Resource<Batch>> restoreActiveBatch()
    {
        AppLogger.logInfo(TAG, "restoreActiveBatch() called");
        MutableLiveData<Resource<Batch>> result = new MutableLiveData<>();
        // When the cached batch matches the stored number, it is delivered at once with setValue,
        // which LiveData requires to be called on the main thread. Otherwise the batch is reloaded
        // on the disk executor.
        if(activeBatch != null && activeBatch.getLocalBatchNumber() == getCurrentBatchNumber()) {
            result.setValue(Resource.success(activeBatch));
        } else {
            mobileExecutors.diskIO().execute(() -> {
                Batch restoredBatch = mobileDatabase.getBatchDao().getBatchByLocalBatchNumberSync(getCurrentBatchNumber());
                if(restoredBatch != null) {
                    if(restoredBatch.getId() != null) {
                        /* Get deposits from database. */
                        restoredBatch.setDeposits(mobileDatabase.getBatchDao().getDepositsSync(restoredBatch.getId()));
                    }
                    setActiveBatch(restoredBatch);
                } else {
                    // A stored number with no matching row is reset to -1, so hasActiveBatch stops
                    // reporting a batch.
                    clearActiveBatch();
                }
                // Success is posted even when nothing was found, so callers must check for a null
                // batch.
                result.postValue(Resource.success(restoredBatch));
            });
        }
        return result;
    }

    /**
     * Returns -1 when no batch is active, and that value is what hasActiveBatch tests for.
     */
    private long getCurrentBatchNumber()
    {
        return mobilePrefs.getLong(PreferenceKey.BATCH_CURRENT_NUMBER);
    }

    /* Sets the batch number in the preferences AND sets the batch member for lookup. */
    private void setActiveBatch(Batch activeBatch)
    {
        AppLogger.logInfo(TAG, "setActiveBatch() called");
        // The local batch number is what gets persisted, not the server id.
        setCurrentBatchNumber(activeBatch.getLocalBatchNumber());
        this.activeBatch = activeBatch;
    }

    /* Sets the batch number in the preferences. */
    private void setCurrentBatchNumber(long currentBatchNumber)
    {
        mobilePrefs.set(PreferenceKey.BATCH_CURRENT_NUMBER, currentBatchNumber);
    }

    /**
     * Posts an empty EmptyApiWrapper for an empty response; otherwise posts a DetailedApiWrapper
     * with the response's value, metadata and log event.
     *
     * @param apiWrapperResult the response wrapper
     * @param <DtoType>        the type specified by the response wrapper
     */
    private <DtoType> void handleErrorApiResponse(MutableLiveData<ApiWrapper<DtoType>> apiWrapperResult,
            ApiWrapper<DtoType> apiWrapper)
    {
        // Any wrapper that is not empty is rebuilt as detailed, so callers pass only the empty or
        // detailed responses they treat as failures.
        if(apiWrapper instanceof ApiWrapper.EmptyApiWrapper) {
            apiWrapperResult.postValue(new ApiWrapper.EmptyApiWrapper<>());
        } else {
            apiWrapperResult.postValue(new ApiWrapper.DetailedApiWrapper<>(apiWrapper.getValue(), apiWrapper.getMetadata(), apiWrapper.getLogEvent()));
        }
    }
}
