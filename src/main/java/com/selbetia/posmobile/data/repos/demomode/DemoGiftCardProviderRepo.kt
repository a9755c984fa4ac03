/*
 * Serves the gift-card provider repository contract in demo mode by passing each request through
 * GiftCardProviderDataSource and wrapping the result for observers. Each operation logs its
 * arguments at once, then returns a new LiveData whose coroutine block runs once it is observed.
 * That block builds a request DTO with PaymentGatewayMapper, calls the matching data-source method
 * typed as GatewayDto, and reads the response's value. It then maps that value back through
 * PaymentGatewayMapper, or takes one field of it, and emits exactly one Resource.success. No error
 * Resource is emitted by any block.
 */
package com.selbetia.posmobile.data.repos.demomode

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.selbetia.pos.library.webservices.transferobjects.GatewayDto
import com.selbetia.posmobile.data.datasources.GiftCardProviderDataSource
import com.selbetia.posmobile.data.datasources.demomode.DemoDataSource
import com.selbetia.posmobile.data.model.GiftCardResponse
import com.selbetia.posmobile.data.repos.GiftCardProviderRepo
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.AppRunMode
import com.selbetia.posmobile.utils.PaymentGatewayMapper
import com.selbetia.posmobile.viewmodel.Resource
import app.payment2.CartItem2
import app.payment2.TenderRecord
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DemoGiftCardProviderRepo @JvmOverloads constructor(private val giftCardProviderDataSource: GiftCardProviderDataSource, private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : DemoRepo(), GiftCardProviderRepo {
    /**
     * Hands the injected dispatcher to DemoRepo; the liveData blocks below are built without a
     * context argument.
     */
    override fun getDispatcher(): CoroutineDispatcher = dispatcher


    companion object {
        private val TAG = DemoGiftCardProviderRepo::class.java.name
    }

    /**
     * A fresh LiveData is built on every call, so each observed call makes its own data-source
     * request.
     */
    override fun activateCard(cardNumber: String?, amount: BigDecimal?): LiveData<Resource<GiftCardResponse>> {
        AppLogger.logInfo(TAG, "activateCard() called with cardNumber: $cardNumber, amount: $amount")
        return liveData {
            val giftCardGatewayDto = PaymentGatewayMapper.buildCardGatewayDto(cardNumber, amount)
            val response = giftCardProviderDataSource.activateCard<GatewayDto>(giftCardGatewayDto)
            emit(Resource.success(PaymentGatewayMapper.toGiftCardResponse(response.value)))
        }
    }

    override fun checkBalance(giftCardNumber: String): LiveData<Resource<BigDecimal>> {
        AppLogger.logInfo(TAG, "checkBalance() called with giftCardNumber: $giftCardNumber")
        return liveData {
            val response = giftCardProviderDataSource.checkBalance<GatewayDto>(giftCardNumber)
            // Only the remaining balance is passed on; the rest of the returned DTO is dropped.
            emit(Resource.success(response.value.giftCardRemainingBalance))
        }
    }

    override fun isNetworkConnected(): Boolean {
        AppLogger.logInfo(TAG, "isNetworkConnected() called")
        // Connectivity is read from AppRunMode rather than from the data source.
        return AppRunMode.isConnected()
    }

    override fun performRefund(transactionNumber: Long, cartTender: TenderRecord, refundAmount: BigDecimal?): LiveData<Resource<GiftCardResponse>> {
        AppLogger.logInfo(TAG, "performRefund() called with transactionNumber: $transactionNumber, cartTender: $cartTender")
        return liveData {
            val tenderGatewayDto = PaymentGatewayMapper.buildTenderGatewayDto(transactionNumber, cartTender, refundAmount)
            val response = giftCardProviderDataSource.performRefund<GatewayDto>(tenderGatewayDto)
            // Overwrites whatever amount the data source set with the requested refund, even when
            // that is null. A refund of 5.00 therefore reaches toGiftCardResponse with
            // approvedAmount 5.00.
            response.value.approvedAmount = refundAmount
            emit(Resource.success(PaymentGatewayMapper.toGiftCardResponse(response.value)))
        }
    }

    override fun performSale(tenderDataToProcess: TenderDataToProcess): LiveData<Resource<GiftCardResponse>> {
        AppLogger.logInfo(TAG, "performSale() called with tenderDataToProcess: $tenderDataToProcess")
        return liveData {
            val gatewayDto = PaymentGatewayMapper.buildProcessGatewayDto(tenderDataToProcess)
            // The next step casts the value to DemoDataSource.DemoGatewayDto, so this data source
            // must return that subtype or the cast throws.
            val response = giftCardProviderDataSource.performSale<GatewayDto>(gatewayDto)
            // Demo mode always approves the sale for the requested amount and tip
            (response.value as DemoDataSource.DemoGatewayDto).setSuccess((response.value as DemoDataSource.DemoGatewayDto).also {
                // setSuccess receives the same object after also has changed it. A sale of 20.00
                // with a tip of 3.00 comes back as approved, with approvedAmount 20.00 and
                // tipAmount 3.00.
                it.approved = true
                it.approvedAmount = tenderDataToProcess.amount
                it.tipAmount = tenderDataToProcess.tipAmount
            })
            // toApprovedResponse is given both the original tender data and the altered DTO.
            emit(Resource.success(PaymentGatewayMapper.toApprovedResponse(tenderDataToProcess, response.value)))
        }
    }

    override fun performVoid(cartTender: TenderRecord): LiveData<Resource<GiftCardResponse>> {
        AppLogger.logInfo(TAG, "performVoid() called with cartTender: $cartTender")
        return liveData {
            val gatewayDto = PaymentGatewayMapper.buildCompletedTenderDto(cartTender)
            val response = giftCardProviderDataSource.performVoid<GatewayDto>(gatewayDto)
            emit(Resource.success(PaymentGatewayMapper.toGiftCardResponse(response.value)))
        }
    }

    override fun replaceCard(giftCardRequest: GatewayDto): LiveData<Resource<BigDecimal>> {
        AppLogger.logInfo(TAG, "replaceCard() called with giftCardRequest: $giftCardRequest")
        return liveData {
            val response = giftCardProviderDataSource.replaceCard<GatewayDto>(giftCardRequest)
            // As in checkBalance, only giftCardRemainingBalance is emitted from the replacement
            // response.
            emit(Resource.success(response.value.giftCardRemainingBalance))
        }
    }

    override fun unloadCard(giftCardNumber: String): LiveData<Resource<Void>> {
        AppLogger.logInfo(TAG, "unloadCard() called with giftCardNumber : $giftCardNumber")
        return liveData {
            // The call's result is discarded; only its completion matters before the empty success
            // is emitted.
            giftCardProviderDataSource.unloadCard<Any>(giftCardNumber)
            // Void has no instances, so the typed null is the only value that fits
            // Resource<Void>.
            emit(Resource.success(null as Void?))
        }
    }

    override fun voidCardActivation(giftCard: CartItem2): LiveData<Resource<GiftCardResponse>> {
        AppLogger.logInfo(TAG, "voidCardActivation() called with giftCard $giftCard")
        return liveData {
            // The gift card's cart line is turned into the gateway request, and the response is
            // then mapped the same way as for activation.
            val giftCardGatewayDto = PaymentGatewayMapper.buildGiftCardGatewayDto(giftCard)
            val response = giftCardProviderDataSource.voidCardActivation<GatewayDto>(giftCardGatewayDto)
            emit(Resource.success(PaymentGatewayMapper.toGiftCardResponse(response.value)))
        }
    }
}
