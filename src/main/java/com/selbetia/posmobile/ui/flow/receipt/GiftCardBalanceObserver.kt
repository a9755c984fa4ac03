/*
 * Records one gift card's balance-check result in a map shared by the observers of all cards. Once
 * every card has an entry, it publishes the whole map. Each instance is bound to one card number
 * and its check-balance source. The caller supplies the shared map, the view holder and the
 * mediator.
 */
package com.selbetia.posmobile.ui.flow.receipt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.selbetia.posmobile.viewmodel.Event
import com.selbetia.posmobile.viewmodel.Resource
import java.math.BigDecimal

internal class GiftCardBalanceObserver (
    private val listOfGiftCardBalances: HashMap<String, BigDecimal?>,
    private val number: String,
    private val giftCardNumbers: List<String?>,
    private val giftCardBalanceViewHolder: ReceiptSelectionViewModel.GiftCardBalanceViewHolder,
    private val giftCardBalanceResponse: MediatorLiveData<ReceiptSelectionViewModel.GiftCardBalanceViewHolder>,
    private val checkBalanceData: LiveData<*>,
) : Observer<Resource<BigDecimal>> {
    override fun onChanged(checkBalanceDataResponse: Resource<BigDecimal>) {
        when(checkBalanceDataResponse.status) {
            Resource.ResourceStatus.LOADING -> {/* DO NOTHING */}
            Resource.ResourceStatus.SUCCESS -> listOfGiftCardBalances[number] = checkBalanceDataResponse.data
            else ->{
                // Any non-success, non-loading status stores a null balance, so a failed card
                // still counts toward completion.
                listOfGiftCardBalances[number] = null
            }
        }
        // Once a final result arrives, this card's source is detached so later emissions cannot
        // overwrite its entry.
        if (checkBalanceDataResponse.status != Resource.ResourceStatus.LOADING) {
            giftCardBalanceResponse.removeSource(checkBalanceData)
        }

        // Completion is detected by map size. With three card numbers, the third distinct key
        // written triggers the post. Duplicate numbers share one key, so the sizes would never
        // match.
        if(listOfGiftCardBalances.size == giftCardNumbers.size) {
            giftCardBalanceViewHolder.event =
                Event(ReceiptSelectionViewModel.GiftCardBalanceEventType.CHECK_BALANCE_COMPLETE)
            giftCardBalanceViewHolder.giftCardTendersBalance = listOfGiftCardBalances
            giftCardBalanceResponse.postValue(giftCardBalanceViewHolder)
            giftCardBalanceResponse.removeSource(checkBalanceData)
        }
    }

}
