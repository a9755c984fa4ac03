/*
 * Runs refunds and voids against the gift card tenders of a history transaction, and records
 * tender refunds through the history repository. Gift card calls report progress through two
 * lazily created MediatorLiveData holders. The caller first gets the holder from its getter, then
 * starts the operation, which posts a PROCESSING state at once and later the outcome from the
 * provider repository's LiveData. Once a gift card response or a card terminal response exists,
 * refundTender or refundGiftCardTender passes it to the history repository along with the current
 * register, active location and active batch, and the updated transaction comes back as LiveData.
 */
package com.selbetia.posmobile.ui.flow.history;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.GiftCardProviderRepo;
import com.selbetia.posmobile.data.repos.HistoryRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.ui.flow.history.details.RefundItemsTenderWrapper;
import com.selbetia.posmobile.utils.PaymentGatewayMapper;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.HistoryCartViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.util.List;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

public class HistoryTerminalRefundViewModel extends HistoryCartViewModel {

    /**
     * Kept here as well as in the superclass constructor, for the selected transaction and the
     * refund calls.
     */
    private final HistoryRepo mHistoryRepo;
    private final GiftCardProviderRepo mGiftCardProviderRepo;
    private final RegisterRepo mRegisterRepo;
    private final LocationRepo mLocationRepo;
    private final BatchRepo mBatchRepo;

    /**
     * Created on first access by its getter. The perform methods use the field directly, so the
     * matching getter has to run before them.
     */
    private MediatorLiveData<GatewayRefundProcessedViewHolder> mGatewayRefundResponseViewHolder;
    private MediatorLiveData<GatewayVoidProcessedViewHolder> mGatewayVoidResponseViewHolder;

    public HistoryTerminalRefundViewModel(Application application,
                                   HistoryRepo historyRepo,
                                   GiftCardProviderRepo giftCardProviderRepo,
                                   RegisterRepo registerRepo,
                                   LocationRepo locationRepo,
                                   BatchRepo batchRepo) {

        super(application, historyRepo);

        this.mHistoryRepo = historyRepo;
        this.mGiftCardProviderRepo = giftCardProviderRepo;
        this.mRegisterRepo = registerRepo;
        this.mLocationRepo = locationRepo;
        this.mBatchRepo = batchRepo;
    }

    /**
     * Stages a gift card refund passes through: PROCESSING when started, then one of the other
     * three once the provider answers with that status.
     */
    public enum GatewayRefundProcessingEventType {
        PROCESSING, SUCCESS, CONNECTION_ERROR, API_ERROR
    }

    /**
     * Pairs the current refund stage with the provider response. Both are null until
     * performGiftCardTenderRefund sets them, and the response stays null while PROCESSING.
     */
    public static class GatewayRefundProcessedViewHolder {
        @Nullable
        private Event<GatewayRefundProcessingEventType> event;
        @Nullable
        private GiftCardResponse response;

        @Nullable
        public Event<GatewayRefundProcessingEventType> getEvent() {
            return event;
        }

        @Nullable
        public GiftCardResponse getGiftCardRefundResponse() {
            return response;
        }
    }

    /**
     * Void stages, mirroring the refund ones: PROCESSING on start, then SUCCESS, CONNECTION_ERROR
     * or API_ERROR.
     */
    public enum GatewayVoidProcessingEventType {
        PROCESSING, SUCCESS, CONNECTION_ERROR, API_ERROR
    }

    /**
     * Void counterpart of the refund holder, filled by performGiftCardTenderVoid.
     */
    public static class GatewayVoidProcessedViewHolder {
        @Nullable
        private Event<GatewayVoidProcessingEventType> event;
        @Nullable
        private GiftCardResponse response;

        @Nullable
        public Event<GatewayVoidProcessingEventType> getEvent() {
            return event;
        }

        @Nullable
        public GiftCardResponse getGiftCardVoidResponse() {
            return response;
        }
    }

    @NonNull
    public MediatorLiveData<GatewayRefundProcessedViewHolder> getGatewayRefundResponseViewHolder() {
        // Lazy creation means every later call returns this same instance, so observers attached
        // early keep receiving the holders posted to it.
        if (mGatewayRefundResponseViewHolder == null) {
            mGatewayRefundResponseViewHolder = new MediatorLiveData<>();
        }
        return mGatewayRefundResponseViewHolder;
    }

    @NonNull
    public MediatorLiveData<GatewayVoidProcessedViewHolder> getGatewayVoidResponseViewHolder() {
        if (mGatewayVoidResponseViewHolder == null) {
            mGatewayVoidResponseViewHolder = new MediatorLiveData<>();
        }
        return mGatewayVoidResponseViewHolder;
    }

    /**
     * The refunded transaction is read from the history repository's selected transaction, so it
     * reflects whatever transaction is selected there.
     */
    public LiveData<Resource<CheckoutTransaction>> getRefundedTransaction() {
        return mHistoryRepo.getSelectedTransaction();
    }

    /**
     * Publishes a PROCESSING holder, asks the provider repository to refund the tender with a null
     * third argument, and adds the returned LiveData as a source of the refund mediator. The
     * holder stays the same object throughout. Each handled status overwrites the holder's event
     * and response, posts it again and detaches the source so that later emissions are ignored.
     * Any status not listed in the switch changes nothing and keeps the source attached.
     */
    public void performGiftCardTenderRefund(long invoiceAppTransactionNumber, TenderRecord tenderRecord) {
        final GatewayRefundProcessedViewHolder holder = new GatewayRefundProcessedViewHolder();
        holder.event = new Event<>(GatewayRefundProcessingEventType.PROCESSING);
        // postValue rather than setValue lets this run off the main thread; observers receive the
        // value later on the main thread.
        mGatewayRefundResponseViewHolder.postValue(holder);

        final LiveData<Resource<GiftCardResponse>> refundLiveData = mGiftCardProviderRepo.performRefund(invoiceAppTransactionNumber, tenderRecord, null);
        // MediatorLiveData only forwards source changes while the mediator itself has an active
        // observer.
        mGatewayRefundResponseViewHolder.addSource(refundLiveData, selectedResource -> {
            switch (selectedResource.status) {
                case SUCCESS:
                    holder.event = new Event<>(GatewayRefundProcessingEventType.SUCCESS);
                    holder.response = selectedResource.data;
                    mGatewayRefundResponseViewHolder.postValue(holder);
                    mGatewayRefundResponseViewHolder.removeSource(refundLiveData);
                    break;
                case CONNECTION_ERROR:
                    holder.event = new Event<>(GatewayRefundProcessingEventType.CONNECTION_ERROR);
                    // A connection failure carries no server message, so a fixed communication
                    // error text is turned into the error response.
                    holder.response = PaymentGatewayMapper.errorResponse(getString(R.string.error_communicationerror));
                    mGatewayRefundResponseViewHolder.postValue(holder);
                    mGatewayRefundResponseViewHolder.removeSource(refundLiveData);
                    break;
                case API_ERROR:
                    holder.event = new Event<>(GatewayRefundProcessingEventType.API_ERROR);
                    // An API error carries the repository's message, which becomes the error
                    // response.
                    holder.response = PaymentGatewayMapper.errorResponse(selectedResource.message);
                    mGatewayRefundResponseViewHolder.postValue(holder);
                    mGatewayRefundResponseViewHolder.removeSource(refundLiveData);
                    break;
            }
        });
    }

    /**
     * Same flow as the refund method but for a void: the provider's void call takes only the
     * tender, and results go to the void mediator.
     */
    public void performGiftCardTenderVoid(TenderRecord tenderRecord) {
        final GatewayVoidProcessedViewHolder holder = new GatewayVoidProcessedViewHolder();
        holder.event = new Event<>(GatewayVoidProcessingEventType.PROCESSING);
        mGatewayVoidResponseViewHolder.postValue(holder);

        final LiveData<Resource<GiftCardResponse>> voidLiveData = mGiftCardProviderRepo.performVoid(tenderRecord);
        mGatewayVoidResponseViewHolder.addSource(voidLiveData, selectedResource -> {
            switch (selectedResource.status) {
                case SUCCESS:
                    holder.event = new Event<>(GatewayVoidProcessingEventType.SUCCESS);
                    holder.response = selectedResource.data;
                    mGatewayVoidResponseViewHolder.postValue(holder);
                    mGatewayVoidResponseViewHolder.removeSource(voidLiveData);
                    break;
                case CONNECTION_ERROR:
                    holder.event = new Event<>(GatewayVoidProcessingEventType.CONNECTION_ERROR);
                    holder.response = PaymentGatewayMapper.errorResponse(getString(R.string.error_communicationerror));
                    mGatewayVoidResponseViewHolder.postValue(holder);
                    mGatewayVoidResponseViewHolder.removeSource(voidLiveData);
                    break;
                case API_ERROR:
                    holder.event = new Event<>(GatewayVoidProcessingEventType.API_ERROR);
                    holder.response = PaymentGatewayMapper.errorResponse(selectedResource.message);
                    mGatewayVoidResponseViewHolder.postValue(holder);
                    mGatewayVoidResponseViewHolder.removeSource(voidLiveData);
                    break;
            }
        });
    }

    /**
     * Records a refund paid back through a card terminal, so the terminal response is passed and
     * the gift card response slot is null. The register id, active location id and active batch
     * are read at call time, and the final false argument is fixed for both refund paths.
     */
    public LiveData<Resource<CheckoutTransaction>> refundTender(CheckoutTransaction selectedTransaction, TenderRecord selectedTender, List<RefundItemsTenderWrapper> refundItems, PaymentTerminalResponse terminalResponse, boolean isBinSessionEnabled, boolean isCrossLocationRefundEnabled, boolean isCrossAssociateRefundEnabled) {
        return mHistoryRepo.refundTender(selectedTransaction, selectedTender, refundItems, terminalResponse, null, isBinSessionEnabled, isCrossLocationRefundEnabled, isCrossAssociateRefundEnabled, mRegisterRepo.getRegisterId(), mLocationRepo.getActiveLocationId(), mBatchRepo.getActiveBatch(), false);
    }

    /**
     * Gift card twin of refundTender: the arguments are identical except that the gift card
     * response fills the slot the terminal response takes there, and the terminal slot is null
     * here.
     */
    public LiveData<Resource<CheckoutTransaction>> refundGiftCardTender(CheckoutTransaction selectedTransaction, TenderRecord selectedTender, List<RefundItemsTenderWrapper> refundItems, GiftCardResponse giftCardResponse, boolean isBinSessionEnabled, boolean isCrossLocationRefundEnabled, boolean isCrossAssociateRefundEnabled) {
        return mHistoryRepo.refundTender(selectedTransaction, selectedTender, refundItems, null, giftCardResponse, isBinSessionEnabled, isCrossLocationRefundEnabled, isCrossAssociateRefundEnabled, mRegisterRepo.getRegisterId(), mLocationRepo.getActiveLocationId(), mBatchRepo.getActiveBatch(), false);
    }

    /**
     * Holds the five repositories so that the ViewModelProvider can build the view model with
     * them.
     */
    public static class Factory extends BaseViewModelFactory {

        private final HistoryRepo mHistoryRepo;
        private final GiftCardProviderRepo mGiftCardProviderRepo;
        private final RegisterRepo mRegisterRepo;
        private final LocationRepo mLocationRepo;
        private final BatchRepo mBatchRepo;

        public Factory(Application application, HistoryRepo historyRepo, GiftCardProviderRepo giftCardProviderRepo, RegisterRepo registerRepo, LocationRepo locationRepo, BatchRepo batchRepo) {

            super(application);
            this.mHistoryRepo = historyRepo;
            this.mGiftCardProviderRepo = giftCardProviderRepo;
            this.mRegisterRepo = registerRepo;
            this.mLocationRepo = locationRepo;
            this.mBatchRepo = batchRepo;
        }
        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
            // Any class that HistoryTerminalRefundViewModel cannot be assigned to is rejected with
            // an IllegalArgumentException naming it. That check is what makes the unchecked cast
            // below hold.
            if (!modelClass.isAssignableFrom(HistoryTerminalRefundViewModel.class)) {
                throw new IllegalArgumentException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
            }
            return (T) new HistoryTerminalRefundViewModel(getApplication(), mHistoryRepo, mGiftCardProviderRepo, mRegisterRepo, mLocationRepo, mBatchRepo);
        }
    }
}
