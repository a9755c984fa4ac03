/*
 * Keeps one invoice list for the screen in a single LiveData, fed either by a menu choice, by
 * typed search text or by a scanned barcode. Menu choices and text searches each start a coroutine
 * stored in searchJob, whose setter cancels the earlier job, so only the newest request is meant
 * to post its result. Typed text is first delayed, then sorted into a phone, invoice-number or
 * last-name filter. Every filter ends in the generic searchInvoices, which posts a loading state
 * and then the repository's result as it is.
 */
package com.selbetia.posmobile.ui.flow.invoice

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selbetia.posmobile.data.entities.Invoice
import com.selbetia.posmobile.data.model.AllInvoices
import com.selbetia.posmobile.data.model.CompletedInvoices
import com.selbetia.posmobile.data.model.InvoiceNumberSearch
import com.selbetia.posmobile.data.model.InvoiceSearchFilters
import com.selbetia.posmobile.data.model.LastNameSearch
import com.selbetia.posmobile.data.model.OutstandingInvoices
import com.selbetia.posmobile.data.model.OverdueInvoices
import com.selbetia.posmobile.data.model.PhoneNumberSearch
import com.selbetia.posmobile.data.repos.ConfigRepo
import com.selbetia.posmobile.data.repos.InvoiceRepo
import com.selbetia.posmobile.data.repos.LocationRepo
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InvoiceListViewModel(
    app: Application,
    private val configRepo: ConfigRepo,
    private val locationRepo: LocationRepo,
    private val invoiceRepo: InvoiceRepo
) : BaseViewModel(app) {
    companion object {
        @JvmStatic
        val TAG: String = InvoiceListViewModel::class.java.name

        /**
         * The delay is one second before a text search runs. The lengths are counted after
         * trimming: exactly 6 digits for an invoice number, exactly 10 for a phone number, and at
         * least 2 characters for a name.
         */
        private const val INPUT_DELAY_MILLIS = 1000L
        private const val INVOICE_NUMBER_LENGTH = 6
        private const val PHONE_NUMBER_LENGTH = 10
        private const val MIN_SEARCH_TERM_LENGTH = 2
    }

    enum class InvoiceMenuOption {
        SEARCH, ALL, OUTSTANDING, OVERDUE, COMPLETED
    }

    /**
     * The initial ALL value does not run the setter, so nothing is fetched until the property is
     * assigned. Assigning the same option again still refetches, because there is no equality
     * check here.
     */
    var selectedMenu: InvoiceMenuOption = InvoiceMenuOption.ALL
        set(value) {
            field = value
            // These fetches are held in searchJob, so a later menu change or text search cancels them.
            when (field) {
                // Assigning null cancels any running fetch or search through searchJob's setter,
                // so a late result cannot overwrite the emptied list.
                InvoiceMenuOption.SEARCH -> { searchJob = null; clearSearchResults() }
                InvoiceMenuOption.ALL -> searchJob = viewModelScope.launch { fetchAllInvoices() }
                InvoiceMenuOption.OUTSTANDING -> searchJob = viewModelScope.launch { fetchOutstandingInvoices() }
                InvoiceMenuOption.OVERDUE -> searchJob = viewModelScope.launch { fetchOverdueInvoices() }
                InvoiceMenuOption.COMPLETED -> searchJob = viewModelScope.launch { fetchCompletedInvoices() }
            }
        }

    /**
     * Every path writes with postValue, so two posts made before the main thread runs may reach
     * observers only as the later one.
     */
    private val _invoiceSearchResults: MutableLiveData<Resource<List<Invoice>>> = MutableLiveData()
    val invoiceSearchResults: LiveData<Resource<List<Invoice>>> = _invoiceSearchResults

    // Replacing the search job cancels the one still running
    private var searchJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }
    /**
     * Only a changed value starts a search, so setting the same text twice does not repeat the
     * request. reloadLastSearchInvoices is the way to force a rerun.
     */
    var lastSearchString: String? = null
        set(value) {
            if (field != value) {
                field = value
                searchInvoices(field)
            }
        }
    private fun clearSearchResults() {
        _invoiceSearchResults.postValue(Resource.success(emptyList()))
    }

    private fun isValidInvoiceNumber(invoiceNumberSearchString: String?): Boolean {
        return invoiceNumberSearchString?.trim()?.let {
            TextUtils.isDigitsOnly(it)
                    && it.length == INVOICE_NUMBER_LENGTH
        } ?: false
    }

    private fun isValidName(lastNameSearchString: String?): Boolean {
        return lastNameSearchString?.trim()?.let {
            it.length >= MIN_SEARCH_TERM_LENGTH
        } ?: false
    }

    private fun isValidPhoneNumber(phoneNumberSearchString: String?): Boolean {
        return phoneNumberSearchString?.trim()?.let {
            TextUtils.isDigitsOnly(it)
                    && it.length == PHONE_NUMBER_LENGTH
        } ?: false
    }

    /**
     * A new call restarts the one-second wait. Typing "12", "123", "1234" quickly therefore
     * searches only for "1234", because each earlier job is cancelled during its delay.
     */
    private fun searchInvoices(searchString: String?) {
        AppLogger.logInfo(TAG, "searchInvoices() called with: searchString = $searchString")

        searchJob?.cancel()

        searchJob = viewModelScope.launch {
            // Wait for the user to stop typing before searching
            delay(INPUT_DELAY_MILLIS)
            // The order of the checks matters. "5551234567" is taken as a phone number before the
            // name check can claim it. "123456" fails the phone check and becomes invoice 123456.
            // "12345" matches neither digit rule and is searched as a last name. A blank or
            // one-character string only logs and leaves the current results in place.
            when {
                searchString == null -> {
                    _invoiceSearchResults.postValue(Resource.success(emptyList()))
                }
                searchString.trim().let{ isValidPhoneNumber(it) } -> searchInvoices(PhoneNumberSearch(locationId, searchString.trim()))
                searchString.trim().let { isValidInvoiceNumber(it) } -> searchInvoices(InvoiceNumberSearch(locationId, searchString.trim().toLong()))
                searchString.trim().let { isValidName(it) } -> searchInvoices(LastNameSearch(locationId, searchString.trim()))
                else -> AppLogger.logInfo(TAG, "searchInvoices() called with invalid data")
            }
        }
    }

    /**
     * The repository call finishes before loading is posted, so observers see loading only briefly
     * before the outcome. Error statuses are rebuilt with an empty list so the LiveData type stays
     * List<Invoice>. This call is not held in searchJob, so it does not cancel a running search.
     */
    suspend fun barcodeScanned(trackingKey: String) {
        val result = invoiceRepo.getInvoiceDetailsByTrackingKey(trackingKey)
        _invoiceSearchResults.postValue(Resource.loading())
        when (result.status) {
            Resource.ResourceStatus.GENERAL_ERROR -> _invoiceSearchResults.postValue(Resource.generalError(
                result.message, emptyList()
            ))
            Resource.ResourceStatus.API_ERROR -> _invoiceSearchResults.postValue(Resource.apiErrorWithTitle(
                result.errorType, result.title, result.message, emptyList()
            ))
            Resource.ResourceStatus.CONNECTION_ERROR -> _invoiceSearchResults.postValue(
                Resource.connectionError(
                    emptyList()
                )
            )
            // A successful lookup gives one list entry. If the data is null, the list is empty.
            Resource.ResourceStatus.SUCCESS -> _invoiceSearchResults.postValue(
                Resource.success(
                    listOfNotNull(result.data)
                )
            )
            else -> { }
        }
    }
    /**
     * The four fetch functions differ only in the filter type. Each one reads locationId at the
     * moment it is called.
     */
    suspend fun fetchAllInvoices() {
        searchInvoices(AllInvoices(locationId))
    }

    suspend fun fetchCompletedInvoices() {
        searchInvoices(CompletedInvoices(locationId))
    }

    suspend fun fetchOutstandingInvoices() {
        searchInvoices(OutstandingInvoices(locationId))
    }

    suspend fun fetchOverdueInvoices() {
        searchInvoices(OverdueInvoices(locationId))
    }

    fun isTablet(): Boolean {
        return configRepo.isTablet()
    }

    /**
     * This is read from the repository on every access, so a text search uses the location that is
     * active when its delay ends.
     */
    val locationId: Int
        get() = locationRepo.getActiveLocationId()

    /**
     * This calls the search directly, skipping lastSearchString's change check. It still waits the
     * full delay. It reruns only the text search, not a menu fetch.
     */
    fun reloadLastSearchInvoices() {
        searchInvoices(lastSearchString)
    }

    /**
     * Posts loading, then whatever Resource the repository returns, including its error states,
     * unchanged.
     */
    suspend fun <T> searchInvoices(invoiceSearchFilters: T) where T : InvoiceSearchFilters {
        _invoiceSearchResults.postValue(Resource.loading())

        val filter = invoiceSearchFilters.getFilter()
        val invoices = invoiceRepo.getInvoiceList(filter)
        _invoiceSearchResults.postValue(invoices)
    }

    class Factory(
        app: Application,
        private val configRepo: ConfigRepo,
        private val locationRepo: LocationRepo,
        private val invoiceRepo: InvoiceRepo
    ) : BaseViewModelFactory(app) {
        /**
         * isAssignableFrom also accepts a supertype such as ViewModel itself. Any unrelated class
         * gets an IllegalArgumentException whose message is built from a string resource with the
         * class name.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(InvoiceListViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return InvoiceListViewModel(getApplication(), configRepo, locationRepo, invoiceRepo) as T
            }

            throw IllegalArgumentException(getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.name))
        }
    }
}
