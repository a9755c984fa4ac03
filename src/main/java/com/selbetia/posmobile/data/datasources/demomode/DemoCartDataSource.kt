/*
 * Handles carts in demo mode on top of BaseCartDataSource, keeping the active cart in the
 * inherited mObservableCart LiveData and saving completed sales to the local MobileDatabase.
 * getCart builds a default cart on demand. completeActiveCart finalizes the cart on a background
 * coroutine and reports back through LiveData on the main thread. deleteCartFromDb acts only on
 * the active cart, checkout-screen updates are ignored, and active-cart updates always pass
 * didPingSucceed as false.
 */
package com.selbetia.posmobile.data.datasources.demomode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.constants.PreferenceKey
import app.mapping.TransactionMapper
import app.mobile.mapper.CartMapper
import app.payment2.CheckoutTransaction
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus
import com.selbetia.pos.library.domainobjects.Cart
import com.selbetia.pos.library.domainobjects.CheckoutState
import com.selbetia.pos.library.webservices.enums.TipMethod
import com.selbetia.pos.library.webservices.enums.TransactionStatusType
import com.selbetia.pos.library.webservices.enums.TransactionType
import com.selbetia.posmobile.PosMobileApp
import com.selbetia.posmobile.data.daos.ProductDao
import com.selbetia.posmobile.data.datasources.mtm.BaseCartDataSource
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.entities.Batch
import com.selbetia.posmobile.data.prefs.MobilePrefs
import com.selbetia.posmobile.data.utils.TransactionHelper
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import transactiondb.TransactionDatabase

class DemoCartDataSource(
    transactionsDao: TransactionDatabase,
    productsDao: ProductDao,
    private val database: MobileDatabase,
    private val prefs: MobilePrefs
) : BaseCartDataSource(transactionsDao, productsDao, prefs) {

    companion object {
        private val TAG = DemoCartDataSource::class.java.name
    }

    /**
     * Checks the data as well as the resource, so a resource holding a null cart (an error, for
     * example) also gets a fresh default cart. Callers receive mObservable, not the
     * mObservableCart inspected here.
     */
    override fun getCart(): LiveData<Resource<CheckoutTransaction>> {
        if (mObservableCart.value == null || mObservableCart.value?.data == null) {
            createNewCartWithDefaultValues()
        }
        return mObservable
    }

    /**
     * A missing cart fails at once on the calling thread. Otherwise an IO coroutine completes the
     * cart, publishes it, saves it, and then notifies successCallback.
     */
    override fun completeActiveCart(
        min: Int,
        max: Int,
        userName: String,
        tipMethod: TipMethod,
        batchNumber: Int,
        batch: Batch,
        didPingSucceed: Boolean,
        statusTypeToSet: TransactionStatusType,
        successCallback: MutableLiveData<Resource<CheckoutTransaction>>
    ) {
        AppLogger.logInfo(TAG, "completeActiveCart() called with: statusTypeToSet $statusTypeToSet")
        val activeCart: Cart? = mObservableCart.value?.data

        // With no cart, an invalid-cart error is posted and nothing is saved or sent to
        // successCallback.
        if (activeCart == null) {
            AppLogger.logError(TAG, "completeActiveCart(%s) call with a null cart $statusTypeToSet")
            mObservableCart.value = Resource.generalError(getString(R.string.invalid_cart), null)
            return
        }

        try {
            // The new scope has no parent job, so the work outlives the caller. Failures inside it
            // reach the inner catch; the outer catch only sees errors raised while launching.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                // Blocking read of the newest local batch number, which needs this background
                // thread.
                activeCart.completeTransaction(database.batchDao.latestLocalBatchNumberSync, statusTypeToSet, TransactionRecordStatus.Historical)
                // LiveData.value may only be set on the main thread.
                withContext(Dispatchers.Main) {
                    mObservableCart.value = Resource.success(activeCart)
                }
                // The DTO uses the cart's batchNumber after completion, then is mapped to
                // transaction details for storage.
                val transactionDto =
                    TransactionHelper.getTransactionDto(
                        activeCart,
                        activeCart.batchNumber,
                        PosMobileApp.getInstance().configRepo.tipMethod
                    )
                database.transactionDao.addFullTransactions(listOf(TransactionMapper.toTransactionDetails(transactionDto)))

                withContext(Dispatchers.Main) {
                    // successCallback fires only after the database write succeeds.
                    successCallback.value = Resource.success(
                        CartMapper.toMobileCart(
                            activeCart,
                            if (!prefs.getBoolean(PreferenceKey.IS_OPEN_AMOUNT_REFUND_CART)) {
                                TransactionType.Normal
                            } else {
                                TransactionType.OpenAmountRefund
                            }
                        )
                    )
                }
                } catch (exception: Exception) {
                    AppLogger.logThrowable(TAG, exception, "Failed to complete active cart.")
                    withContext(Dispatchers.Main) {
                        // The cart stays attached to the error resource, so observers keep its
                        // state; successCallback is not called.
                        mObservableCart.value = Resource.generalError(exception.message, activeCart)
                    }
                }
            }
        } catch (exception: Exception) {
            AppLogger.logThrowable(TAG, exception, "Failed to complete active cart.")
            mObservableCart.value = Resource.generalError(exception.message, activeCart)
        }
    }

    override fun deleteCartFromDb(transactionNum: Long) {
        AppLogger.logInfo(TAG, "deleteCartFromDb() called with: transactionNumber = $transactionNum")

        // Any other transaction number is ignored.
        if (transactionNum == activeTransactionNumber) {
            clearActiveCart()
        }
    }

    override fun updateCheckoutState(screen: CheckoutState.CurrentScreen, transactionNumber: Long?) {}

    override fun updateActiveCart(
        min: Int,
        max: Int,
        tipMethod: TipMethod,
        batch: Batch,
        didPingSucceed: Boolean,
        successCallback: MutableLiveData<Resource<CheckoutTransaction>>
    ) {
        // didPingSucceed is always forwarded as false, whatever the caller passed.
        super.updateActiveCart(min, max, tipMethod, batch, false, successCallback)
    }
}
