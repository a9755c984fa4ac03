/*
 * Looks up balances for a list of gift card numbers through the provider repository and publishes
 * them as one growing map of card number to balance on a MediatorLiveData. Callers must obtain the
 * LiveData through the getter first, because getGiftCardBalances writes to the field that the
 * getter creates lazily. Each successful lookup adds its entry to a shared map and republishes
 * that map. The nested Factory builds the view model with the repository it was given.
 */
package com.selbetia.posmobile.ui.flow.receipt;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.selbetia.posmobile.data.repos.GiftCardProviderRepo;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.HashMap;

public class GiftCardReceiptViewModel extends BaseViewModel {



    /**
     * Created on the first getter call and then reused, so every lookup posts to the same
     * observable.
     */
    private MediatorLiveData<HashMap<String, BigDecimal>> giftCardBalanceResponse;

    private GiftCardProviderRepo mGiftCardProviderRepo;


    public GiftCardReceiptViewModel(@NonNull Application application, GiftCardProviderRepo giftCardProviderRepo){
        super(application);
        this.mGiftCardProviderRepo = giftCardProviderRepo;
    }

    public MediatorLiveData<HashMap<String, BigDecimal>> getGiftCardBalanceResponse(){
        if(giftCardBalanceResponse == null){
            giftCardBalanceResponse = new MediatorLiveData<>();
        }
        return giftCardBalanceResponse;
    }

    public void getGiftCardBalances(String[] giftcardNumbers){
        HashMap<String, BigDecimal> balances = new HashMap<>();

        for (final String giftcardNumber : giftcardNumbers) {
            LiveData<Resource<BigDecimal>> giftCardProviderBalance = mGiftCardProviderRepo.checkBalance(giftcardNumber);
            // Each repository LiveData becomes a source of the mediator, and results whose status
            // is not SUCCESS are ignored. Every success puts one entry into the shared map and
            // posts that same map instance, so with three cards an observer may see one, then two,
            // then three entries.
            giftCardBalanceResponse.addSource(giftCardProviderBalance,
                   resource -> {
                       if(resource.status == Resource.ResourceStatus.SUCCESS){
                           balances.put(
                                   giftcardNumber,
                                   resource.data
                           );
                           giftCardBalanceResponse.postValue(balances);
                       }
                   });
        }


    }

    public static class Factory extends BaseViewModelFactory {

        private final GiftCardProviderRepo mGiftCardProviderRepo;

        public Factory(Application application, GiftCardProviderRepo giftCardProviderRepo){
            super(application);
            this.mGiftCardProviderRepo = giftCardProviderRepo;
        }

        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Rejects a requested class unless GiftCardReceiptViewModel can be assigned to it,
            // with a message built from a string resource and the requested class name.
            if(!modelClass.isAssignableFrom(GiftCardReceiptViewModel.class)){
                throw new IllegalStateException(
                        getApplication()
                            .getString(
                                R.string.error_unexpected_view_model_class,
                                modelClass.getName()));
            }
            return (T) new GiftCardReceiptViewModel(getApplication(), this.mGiftCardProviderRepo);
        }
    }

}
