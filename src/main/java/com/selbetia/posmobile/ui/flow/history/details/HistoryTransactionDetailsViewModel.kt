/*
 * Serves the transaction-details screen of the history flow by passing requests to the history,
 * invoice, config, location and hardware repositories, and holds no state of its own. The selected
 * transaction lives in the history repository: setSelectedTransaction stores it and
 * getTransactionDetails reads it back. Invoice details are loaded on the IO dispatcher and
 * delivered through LiveData. The nested Factory builds the view model from the same five
 * repositories.
 */
package com.selbetia.posmobile.ui.flow.history.details

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.selbetia.posmobile.data.entities.Invoice
import com.selbetia.posmobile.data.repos.ConfigRepo
import com.selbetia.posmobile.data.repos.HardwareRepo
import com.selbetia.posmobile.data.repos.HistoryRepo
import com.selbetia.posmobile.data.repos.InvoiceRepo
import com.selbetia.posmobile.data.repos.LocationRepo
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import kotlinx.coroutines.Dispatchers

class HistoryTransactionDetailsViewModel(
    app: Application,
    private val historyRepo: HistoryRepo,
    private val invoiceRepo: InvoiceRepo,
    private val configRepo: ConfigRepo,
    private val locationRepo: LocationRepo,
    private val hardwareRepo: HardwareRepo
) : BaseViewModel(app) {

    fun getInvoiceDetails(customerId: Int, invoiceId: Long): LiveData<Resource<Invoice>> {
        // The block runs only once the LiveData gains an active observer, then emits the
        // repository's single Resource. Each call returns a new LiveData, so every call triggers
        // its own fetch.
        return liveData(Dispatchers.IO) {
            emit(invoiceRepo.getInvoiceDetails(customerId, invoiceId))
        }
    }

    fun getOrderTypeString(): String = locationRepo.getOrderTypesStringRepresentation(false)

    @StringRes
    fun getOrderTypeStringResourceId(asHtml: Boolean): Int = configRepo.getOrderTypeResource(asHtml)

    fun getTransactionDetails() = historyRepo.getSelectedTransaction()

    fun isCashRefundEnabledForLocation() = locationRepo.isCashRefundEnabled()

    /**
     * Both checks must pass, and the compatibility check is skipped when printing is unsupported.
     */
    fun isPrinterReceiptCapabilitySupported() = hardwareRepo.isPrintingSupported() && hardwareRepo.isSelectedPrinterCompatible()
    fun isUpdatedReceiptOptionsSupported(): Boolean = configRepo.isUpdatedReceiptOptionsSupported()

    /**
     * Call this before getTransactionDetails, which reads the selection stored here.
     */
    fun setSelectedTransaction(transactionId: Long) = historyRepo.setSelectedTransaction(transactionId)

    class Factory(
        application: Application,
        private val historyRepo: HistoryRepo,
        private val invoiceRepo: InvoiceRepo,
        private val configRepo: ConfigRepo,
        private val locationRepo: LocationRepo,
        private val hardwareRepo: HardwareRepo
    ) : BaseViewModelFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This passes for this class or any supertype of it; any other class throws, with a
            // message that names the requested class.
            if (!modelClass.isAssignableFrom(HistoryTransactionDetailsViewModel::class.java)) {
                throw IllegalStateException(application.getString(R.string.error_unexpected_view_model_class, modelClass.name))
            }
            // The check above guarantees that T is this class or a supertype of it, so the cast
            // holds.
            @Suppress("UNCHECKED_CAST")
            return HistoryTransactionDetailsViewModel(
                    application,
                    historyRepo,
                    invoiceRepo,
                    configRepo,
                    locationRepo,
                    hardwareRepo) as T
        }
    }
}
