/*
 * Backs the checkout details screen with a view model that adds gift card voiding to the shared
 * payment types behaviour. A void starts in performGiftCardTenderVoid, which posts a PROCESSING
 * holder. It then relays the repository's void result into that same holder and posts it again
 * with a terminal event type and response. Observers reach these posts through
 * getGatewayVoidResponseViewHolder, which must be called before a void starts because
 * performGiftCardTenderVoid uses the field directly. Local tender voids go straight to the cart
 * repository, and the nested Factory builds the model from the repositories the app supplies.
 */
package com.selbetia.posmobile.ui.flow.checkout.details;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.data.repos.AccountRepo;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.GiftCardProviderRepo;
import com.selbetia.posmobile.data.repos.LocationRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.utils.PaymentGatewayMapper;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.PaymentTypesViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.payment2.TenderRecord;

public class CheckoutDetailsViewModel extends PaymentTypesViewModel {
    /**
     * Created lazily by its getter; each void request posts its own holder object here several
     * times as that request's state changes.
     */
    private MediatorLiveData<GatewayVoidProcessedViewHolder> mGatewayVoidResponseViewHolder;
    private GiftCardProviderRepo mGiftCardProviderRepo;
    /**
     * Kept here as well as being passed to the superclass, since getOrderTypeString reads it.
     */
    private final LocationRepo mLocationRepo;

    public CheckoutDetailsViewModel(@NonNull Application application, CartRepo cartRepo, GiftCardProviderRepo giftCardProviderRepo, RegisterRepo registerRepo, ConfigRepo configRepo, BatchRepo batchRepo, AccountRepo accountRepo, UserRepo userRepo, LocationRepo locationRepo) {
        super(application, cartRepo, registerRepo, configRepo, batchRepo, accountRepo, userRepo, locationRepo);
        mGiftCardProviderRepo = giftCardProviderRepo;
        mLocationRepo = locationRepo;
    }

    /**
     * Returns the same instance on every call, so observers attached before and after a void see
     * one stream.
     */
    public MediatorLiveData<GatewayVoidProcessedViewHolder> getGatewayVoidResponseViewHolder() {
        if (mGatewayVoidResponseViewHolder == null) {
            mGatewayVoidResponseViewHolder = new MediatorLiveData<>();
        }
        return mGatewayVoidResponseViewHolder;
    }

    public String getOrderTypeString() {
        return  mLocationRepo.getOrderTypesStringRepresentation(false);
    }

    public int getRegisterId() {
        return mRegisterRepo.getRegisterId();
    }

    public boolean isCardholderNameDisplayed() {
        // Inverts the config flag, so true here means the cardholder name is shown.
        return !mConfigRepo.isCardHolderNameHidden();
    }

    void performGiftCardTenderVoid(TenderRecord tender) {
        // A fresh holder per request, mutated in place by the callback below and posted again for
        // each state, so a retry never reuses a holder whose event was already handled.
        final GatewayVoidProcessedViewHolder holder = new GatewayVoidProcessedViewHolder();

        holder.event = new Event<>(GatewayVoidProcessingEventType.PROCESSING);
        // postValue lets this run off the main thread; delivery to observers happens later on the
        // main thread.
        mGatewayVoidResponseViewHolder.postValue(holder);

        final LiveData data = mGiftCardProviderRepo.performVoid(tender);
        // Each final state is posted once and the void source is then detached.
        mGatewayVoidResponseViewHolder.addSource(data, result -> {
            // Any status other than the three below posts nothing and leaves the source attached,
            // so the relay waits for a later emission.
            Resource resource = (Resource) result;
            switch (resource.status) {
                case SUCCESS:
                    holder.event = new Event<>(GatewayVoidProcessingEventType.SUCCESS);
                    holder.response = (GiftCardResponse) resource.data;
                    mGatewayVoidResponseViewHolder.postValue(holder);
                    mGatewayVoidResponseViewHolder.removeSource(data);
                    break;
                case CONNECTION_ERROR:
                    holder.event = new Event<>(GatewayVoidProcessingEventType.CONNECTION_ERROR);
                    // A connection failure has no gateway response, so PaymentGatewayMapper builds
                    // an error response from the communication error string.
                    holder.response = PaymentGatewayMapper.errorResponse(getString(R.string.error_communicationerror));
                    mGatewayVoidResponseViewHolder.postValue(holder);
                    mGatewayVoidResponseViewHolder.removeSource(data);
                    break;
                case API_ERROR:
                    holder.event = new Event<>(GatewayVoidProcessingEventType.API_ERROR);
                    // The repository's message for the API failure is handed to
                    // PaymentGatewayMapper to build the error response.
                    holder.response = PaymentGatewayMapper.errorResponse(resource.message);
                    mGatewayVoidResponseViewHolder.postValue(holder);
                    mGatewayVoidResponseViewHolder.removeSource(data);
                    break;
                default:
                    break;
            }
        });
    }

    void voidGiftCardTender(TenderRecord tender, GiftCardResponse response, boolean markFileError, boolean forceRefundOnFailure) {
        // Both flags are passed through unchanged; the dialog's Cancel after an API error passes
        // true and false.
        mCartRepo.voidGiftCardTender(tender, response, markFileError, forceRefundOnFailure);
    }

    void voidTender(TenderRecord tender) {
        // Same as the two-argument form with markFileError false.
        mCartRepo.voidTender(tender, false);
    }

    void voidTender(TenderRecord tender, boolean markFileError) {
        mCartRepo.voidTender(tender, markFileError);
    }

    /**
     * PROCESSING is posted before the request; each other value is a terminal state, after which
     * the void source is removed.
     */
    public enum GatewayVoidProcessingEventType {
        PROCESSING,
        SUCCESS,
        CONNECTION_ERROR,
        API_ERROR
    }

    public static class Factory extends BaseViewModelFactory {
        private final CartRepo mCartRepo;
        private GiftCardProviderRepo mGiftCardProviderRepo;
        private final RegisterRepo mRegisterRepo;
        private final ConfigRepo mConfigRepo;
        private final BatchRepo mBatchRepo;
        private final AccountRepo mAccountRepo;
        private final UserRepo mUserRepo;
        private final LocationRepo mLocationRepo;

        public Factory(Application application, CartRepo cartRepo, GiftCardProviderRepo giftCardProviderRepo, RegisterRepo registerRepo, ConfigRepo configRepo, BatchRepo batchRepo, AccountRepo accountRepo, UserRepo userRepo, LocationRepo locationRepo) {
            super(application);
            this.mCartRepo = cartRepo;
            mGiftCardProviderRepo = giftCardProviderRepo;
            this.mRegisterRepo = registerRepo;
            this.mConfigRepo = configRepo;
            mBatchRepo = batchRepo;
            this.mAccountRepo = accountRepo;
            this.mUserRepo = userRepo;
            this.mLocationRepo = locationRepo;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom also accepts supertypes, so a request for
            // PaymentTypesViewModel.class also yields a CheckoutDetailsViewModel; any unrelated
            // class throws with its name in the message.
            if (modelClass.isAssignableFrom(CheckoutDetailsViewModel.class)) {
                return (T) new CheckoutDetailsViewModel(getApplication(), mCartRepo, mGiftCardProviderRepo, mRegisterRepo, mConfigRepo, mBatchRepo, mAccountRepo, mUserRepo, mLocationRepo);
            }
            throw new IllegalArgumentException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
        }
    }

    /**
     * Fields are set only by the view model; the event wrapper's handled flag lets an observer
     * that is handed the last posted value again skip it.
     */
    public static class GatewayVoidProcessedViewHolder {
        private Event<GatewayVoidProcessingEventType> event;
        private GiftCardResponse response;

        public Event<GatewayVoidProcessingEventType> getEvent() {
            return event;
        }

        public GiftCardResponse getGiftCardVoidResponse() {
            return response;
        }
    }
}
