/*
 * Turns three gift-card operations (balance check, unload, replace) into UI state by mapping each
 * repository LiveData of Resource values onto a per-operation MediatorLiveData of view-holder
 * snapshots. Each operation method subscribes to the repository result and maps LOADING, SUCCESS
 * and the three error statuses onto the local event enum. After every update it posts the same
 * holder object again. The MediatorLiveData fields are created lazily by their getters, so the UI
 * must call the matching getter before starting an operation, or addSource meets a null field. The
 * nested Factory supplies the repository when the ViewModel provider builds an instance.
 */
package com.selbetia.posmobile.ui.flow.giftcardmanagement;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.pos.library.webservices.transferobjects.GatewayDto;
import com.selbetia.posmobile.data.repos.GiftCardProviderRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Event;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

public class GiftCardManagementViewModel extends BaseViewModel {

    private GiftCardProviderRepo mGiftCardProviderRepo;

    public GiftCardManagementViewModel(@NonNull Application application, GiftCardProviderRepo cardProviderRepo) {
        super(application);
        mGiftCardProviderRepo = cardProviderRepo;
    }

    /**
     * Collapses the repository statuses into three outcomes for the UI: API, connection and
     * general errors all map to GENERAL_ERROR.
     */
    public enum GiftCardManagementEventType{
        LOADING,
        SUCCESS,
        GENERAL_ERROR
    }

    /**
     * Mutable result snapshot posted to observers and written only by the ViewModel's callbacks; a
     * field stays null until its status arrives, so giftCardBalance is null while only LOADING has
     * been seen.
     */
    public static class GiftCardManagementViewHolder{
        private BigDecimal giftCardBalance;
        private String errorTitle;
        private String errorMessage;
        /**
         * A fresh Event is created for every status update, while the holder around it is reused
         * for the whole request.
         */
        private Event<GiftCardManagementEventType> event;

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getErrorTitle() {
            return errorTitle;
        }

        public Event<GiftCardManagementEventType> getEvent() {
            return event;
        }

        public BigDecimal getGiftCardBalance() {
            return giftCardBalance;
        }
    }

    /**
     * Created on first access by their getters, not in the constructor, which is why each getter
     * must run before its operation.
     */
    private MediatorLiveData<GiftCardManagementViewHolder> mCheckGiftCardBalanceViewHolder;
    private MediatorLiveData<GiftCardManagementViewHolder> mUnloadGiftCardViewHolder;
    private MediatorLiveData<GiftCardManagementViewHolder> mReplaceGiftCardViewHolder;

    /**
     * Each call makes its own holder and attaches a new source, so two overlapping calls post to
     * the same LiveData and observers see whichever update was posted last.
     */
    public void checkGiftCardBalance(String giftCardNumber){
        GiftCardManagementViewHolder holder = new GiftCardManagementViewHolder();
        LiveData<Resource<BigDecimal>> balanceLiveData = mGiftCardProviderRepo.checkBalance(giftCardNumber);
        // A MediatorLiveData only observes its sources while it has an active observer, so this
        // request's updates are delivered only once the UI observes the getter's LiveData.
        mCheckGiftCardBalanceViewHolder.addSource(balanceLiveData, balanceResource -> {
            switch(balanceResource.status){
                case LOADING:
                    holder.event = new Event<>(GiftCardManagementEventType.LOADING);
                    holder.event.setMessage(balanceResource.message);
                    break;
                case SUCCESS:
                    // Terminal statuses detach the source so a later emission from the repository
                    // LiveData is not mapped again; LOADING keeps it attached to receive the final
                    // result.
                    mCheckGiftCardBalanceViewHolder.removeSource(balanceLiveData);
                    holder.event = new Event<>(GiftCardManagementEventType.SUCCESS);
                    holder.giftCardBalance = balanceResource.data;
                    break;
                case API_ERROR:
                case CONNECTION_ERROR:
                case GENERAL_ERROR:
                    mCheckGiftCardBalanceViewHolder.removeSource(balanceLiveData);
                    holder.event = new Event<>(GiftCardManagementEventType.GENERAL_ERROR);
                    holder.errorTitle = balanceResource.title;
                    holder.errorMessage = balanceResource.message;
                    break;
            }
            // postValue hands the holder to the main thread, and if several posts land before it
            // runs only the last is delivered; since the holder is mutated in place, a balance or
            // error text set by an earlier status stays on it.
            mCheckGiftCardBalanceViewHolder.postValue(holder);

        });
    }

    public MediatorLiveData<GiftCardManagementViewHolder> getCheckGiftCardBalanceViewHolder() {
        if (mCheckGiftCardBalanceViewHolder == null) {
            this.mCheckGiftCardBalanceViewHolder = new MediatorLiveData<>();
        }
        return mCheckGiftCardBalanceViewHolder;
    }

    public MediatorLiveData<GiftCardManagementViewHolder> getReplaceGiftCardViewHolder() {
        if (mReplaceGiftCardViewHolder == null) {
            this.mReplaceGiftCardViewHolder = new MediatorLiveData<>();
        }
        return mReplaceGiftCardViewHolder;
    }

    public MediatorLiveData<GiftCardManagementViewHolder> getUnloadGiftCardViewHolder() {
        if (mUnloadGiftCardViewHolder == null) {
            this.mUnloadGiftCardViewHolder = new MediatorLiveData<>();
        }
        return mUnloadGiftCardViewHolder;
    }

    // currentGiftCardNumber: CardNumber to be unloaded/replaced
    // newGiftCardNumber: CardNumber of new card that will receive funds
    // funds: amount to take from current card and load onto new card
    public void replaceGiftCard(String currentGiftCardNumber, String newGiftCardNumber, BigDecimal funds){
        // One GatewayDto carries the old card number as the card, the funds as the requested
        // amount and the new card number as the replacement target; on success the reply is stored
        // as giftCardBalance.
        GiftCardManagementViewHolder holder = new GiftCardManagementViewHolder();
        GatewayDto giftCardData = new GatewayDto();
        giftCardData.setCardNumber(currentGiftCardNumber);
        giftCardData.setRequestedAmount(funds);
        giftCardData.setGiftCardReplaceNewCardNumber(newGiftCardNumber);
        LiveData<Resource<BigDecimal>> balanceLiveData = mGiftCardProviderRepo.replaceCard(giftCardData);
        // Requires getReplaceGiftCardViewHolder to have been called first, since that field is
        // created lazily there.
        mReplaceGiftCardViewHolder.addSource(balanceLiveData, balanceResource -> {
            switch(balanceResource.status){
                case LOADING:
                    holder.event = new Event<>(GiftCardManagementEventType.LOADING);
                    holder.event.setMessage(balanceResource.message);
                    break;
                case SUCCESS:
                    mReplaceGiftCardViewHolder.removeSource(balanceLiveData);
                    holder.event = new Event<>(GiftCardManagementEventType.SUCCESS);
                    holder.giftCardBalance = balanceResource.data;
                    break;
                case API_ERROR:
                case CONNECTION_ERROR:
                case GENERAL_ERROR:
                    mReplaceGiftCardViewHolder.removeSource(balanceLiveData);
                    holder.event = new Event<>(GiftCardManagementEventType.GENERAL_ERROR);
                    holder.errorTitle = balanceResource.title;
                    holder.errorMessage = balanceResource.message;
                    break;
            }
            mReplaceGiftCardViewHolder.postValue(holder);

        });
    }

    /**
     * Same status mapping as the balance check, but the reply carries no data (Void), so SUCCESS
     * sets only the event and giftCardBalance stays null.
     */
    public void unloadGiftCard(String giftCardNumber){
        GiftCardManagementViewHolder holder = new GiftCardManagementViewHolder();
        LiveData<Resource<Void>> unloadLiveData = mGiftCardProviderRepo.unloadCard(giftCardNumber);
        mUnloadGiftCardViewHolder.addSource(unloadLiveData, unloadResponseResource -> {
            switch (unloadResponseResource.status) {
                case LOADING:
                    holder.event = new Event<>(GiftCardManagementEventType.LOADING);
                    holder.event.setMessage(unloadResponseResource.message);
                    break;
                case SUCCESS:
                    mUnloadGiftCardViewHolder.removeSource(unloadLiveData);
                    holder.event = new Event<>(GiftCardManagementEventType.SUCCESS);
                    break;
                case API_ERROR:
                case CONNECTION_ERROR:
                case GENERAL_ERROR:
                    mUnloadGiftCardViewHolder.removeSource(unloadLiveData);
                    holder.event = new Event<>(GiftCardManagementEventType.GENERAL_ERROR);
                    holder.errorTitle = unloadResponseResource.title;
                    holder.errorMessage = unloadResponseResource.message;
                    break;
            }
            mUnloadGiftCardViewHolder.postValue(holder);
        });
    }

    /**
     * Needed because the ViewModel takes a repository argument that the default no-argument
     * creation path cannot supply.
     */
    public static class Factory extends BaseViewModelFactory {

        private GiftCardProviderRepo mGiftCardProviderRepo;
        public Factory(@NonNull Application application, GiftCardProviderRepo cardProviderRepo) {
            super(application);
            mGiftCardProviderRepo = cardProviderRepo;
        }

        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts GiftCardManagementViewModel itself or any supertype such as
            // ViewModel; any other class fails with an IllegalStateException whose localized
            // message names the requested class.
            if (!modelClass.isAssignableFrom(GiftCardManagementViewModel.class)) {
                throw new IllegalStateException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.getName()));
            }
            // The unchecked cast holds because the check above ensured T is this class or one of
            // its supertypes.
            return (T) new GiftCardManagementViewModel(getApplication(), mGiftCardProviderRepo);
        }
    }
}
