/*
 * Works with invoices through two stores: a remote service reached through the data source, and a
 * local database reached through its invoice DAO. Most remote calls read the account id from
 * preferences, call the data source, and turn the returned wrapper into a Resource. An
 * EmptyApiWrapper or DetailedApiWrapper becomes an error, and any other wrapper's value is cast to
 * the expected DTO and mapped to an Invoice entity. Remote results are not written to the
 * database, except by refreshInvoices, which clears the cached table and refills it from one list
 * response.
 */
package com.selbetia.posmobile.data.repos.mtm

import app.api.ApiWrapper.DetailedApiWrapper
import app.api.ApiWrapper.EmptyApiWrapper
import app.api.ApiWrapper.SimpleApiWrapper
import app.common.InvoiceStatus
import app.constants.PreferenceKey
import app.query.InvoiceSearchFilter
import com.selbetia.pos.library.domainobjects.PosNotificationType
import com.selbetia.pos.library.webservices.enums.HttpStatusCode
import com.selbetia.pos.library.webservices.enums.InvoiceStateType
import com.selbetia.pos.library.webservices.enums.NotificationChannelType
import com.selbetia.pos.library.webservices.enums.TransactionStatusType
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import com.selbetia.pos.library.webservices.transferobjects.invoice.InvoiceResponseDto
import com.selbetia.pos.library.webservices.transferobjects.invoice.InvoicesListResponseDto
import com.selbetia.posmobile.api.dtos.invoice.InvoiceEntityMapperKt.toInvoiceEntity
import com.selbetia.posmobile.data.datasources.InvoiceDataSource
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.entities.Invoice
import com.selbetia.posmobile.data.model.invoice.InvoiceNotificationRequest
import com.selbetia.posmobile.data.model.invoice.InvoiceRequest
import com.selbetia.posmobile.data.model.invoice.InvoiceStateUpdateRequest
import com.selbetia.posmobile.data.model.invoice.NoteRequest
import com.selbetia.posmobile.data.prefs.MobilePrefs
import com.selbetia.posmobile.data.repos.InvoiceRepo
import com.selbetia.posmobile.viewmodel.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state of its own, apart from the DAO result captured in the invoices property.
 */
class MtmInvoiceRepo(
    private val mobileDatabase: MobileDatabase,
    private val invoiceDataSource: InvoiceDataSource,
    private val mobilePrefs: MobilePrefs,
) : InvoiceRepo {

    /**
     * Reads from the remote service only and leaves the local cache untouched. An EmptyApiWrapper
     * becomes a connection error, and a DetailedApiWrapper becomes an API error that carries its
     * metadata, headers and log event.
     */
    override suspend fun getInvoiceList(invoiceSearchFilter: InvoiceSearchFilter): Resource<List<Invoice>> {
        val accountId = mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)
        val apiResponse = invoiceDataSource.getInvoices<Any>(accountId, invoiceSearchFilter)
        return when (apiResponse) {
            is EmptyApiWrapper -> Resource.connectionError(null)
            is DetailedApiWrapper -> Resource.apiErrorWithTitle(apiResponse.metadata, apiResponse.headers, apiResponse.logEvent, null)
            else -> {
                // Any wrapper other than the two error types is taken as a success, so a value of
                // another type here would throw ClassCastException.
                val data = (apiResponse.value as InvoicesListResponseDto)
                Resource.success(data.invoiceResponses.map { toInvoiceEntity(it) })
            }
        }
    }

    /**
     * Maps an invoice status to the notification type that is sent. For example, Outstanding gives
     * Reminder and BadDebt gives Closed, while any status not listed falls through to Cancelled.
     */
    private fun getNotificationType(status: InvoiceStatus) = when (status) {
        InvoiceStatus.Outstanding -> PosNotificationType.Reminder
        InvoiceStatus.PartiallyPaid -> PosNotificationType.PartiallyPaid
        InvoiceStatus.Overdue -> PosNotificationType.Overdue
        InvoiceStatus.Paid -> PosNotificationType.Paid
        InvoiceStatus.Refunded -> PosNotificationType.Refunded
        InvoiceStatus.BadDebt -> PosNotificationType.Closed
        else -> PosNotificationType.Cancelled
    }

    /**
     * Delegates to updateInvoiceState with a Cancelled state and an optional reason id, so it also
     * runs on the IO dispatcher and returns the updated invoice.
     */
    override suspend fun cancelInvoice(customerId: Int, invoiceId: Long, reasonId: Long?) = updateInvoiceState(
        customerId = customerId,
        invoiceId = invoiceId,
        request = InvoiceStateUpdateRequest(InvoiceStateType.Cancelled, reasonId),
    )

    /**
     * Both error wrappers collapse into one general error built from the log event, unlike the
     * tracking-key lookup, which tells connection failures apart from API errors.
     */
    override suspend fun getInvoiceDetails(customerId: Int, invoiceId: Long): Resource<Invoice> {
        val accountId = mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)
        val apiResponse = invoiceDataSource.getInvoiceDetails<Any>(accountId, customerId, invoiceId)
        return when (apiResponse) {
            is EmptyApiWrapper,
            is DetailedApiWrapper -> Resource.generalError(apiResponse.logEvent, null)

            else -> Resource.success(toInvoiceEntity(apiResponse.value as InvoiceResponseDto))
        }
    }

    /**
     * Only a SimpleApiWrapper counts as success here. Any wrapper type outside the three named
     * ones becomes a general error instead of being cast.
     */
    override suspend fun getInvoiceDetailsByTrackingKey(trackingKey: String):Resource<Invoice> {
        val accountId = mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)
        val apiResponse = invoiceDataSource.getInvoiceDetailsByTrackingKey<Any>(accountId, trackingKey)
        return when (apiResponse) {
            is EmptyApiWrapper -> Resource.connectionError(null)
            is DetailedApiWrapper -> Resource.apiErrorWithTitle(apiResponse.metadata, apiResponse.headers, apiResponse.logEvent, null)
            is SimpleApiWrapper -> Resource.success(toInvoiceEntity(apiResponse.value as InvoiceResponseDto))
            else -> Resource.generalError(apiResponse.logEvent, null)
        }
    }

    /**
     * Queries the local database only, so the result reflects the last refreshInvoices call.
     */
    override suspend fun filterInvoices(transactionTypeEnum: TransactionStatusType): List<Invoice> {
        return mobileDatabase.invoiceDao.filterInvoices(transactionTypeEnum)
    }

    override suspend fun deleteInvoices() {
        mobileDatabase.invoiceDao.deleteInvoices()
    }

    /**
     * Searches cached rows only; how the query text is matched is up to the DAO.
     */
    override suspend fun searchInvoices(query: String): List<Invoice> {
        return mobileDatabase.invoiceDao.searchInvoices(query)
    }

    /**
     * Runs the request on the IO dispatcher. The returned invoice is handed back to the caller and
     * does not replace the cached row.
     */
    override suspend fun updateInvoiceState(customerId: Int, invoiceId: Long, request: InvoiceStateUpdateRequest):
            Resource<Invoice> = withContext(Dispatchers.IO) {
        val accountId = mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)
        val apiResponse = invoiceDataSource.updateInvoiceState<Any>(accountId, customerId, invoiceId, request)
        when (apiResponse) {
            is EmptyApiWrapper,
            is DetailedApiWrapper -> Resource.generalError(apiResponse.logEvent, null)

            else -> Resource.success(toInvoiceEntity(apiResponse.value as InvoiceResponseDto))
        }
    }

    /**
     * Takes the account id as a parameter instead of reading it from preferences. On either error
     * wrapper the cache is left exactly as it was.
     */
    override suspend fun refreshInvoices(accountId: Int, filter: InvoiceSearchFilter) {
        val apiResponse = invoiceDataSource.getInvoices<Any>(accountId, filter)
        when (apiResponse) {
            is EmptyApiWrapper,
            is DetailedApiWrapper -> Unit

            else -> {
                // The table is cleared before inserting, so invoices missing from the new response
                // do not linger. If the response list is empty, the cache ends up empty.
                deleteInvoices()
                setInvoices(apiResponse.value as InvoicesListResponseDto)
            }
        }
    }

    /**
     * Maps every DTO in the response to an entity before storing them in a single DAO call.
     */
    suspend fun setInvoices(invoices: InvoicesListResponseDto) {
        val invoiceEntities = invoices.invoiceResponses.map { toInvoiceEntity(it) }
        // The DAO takes an array, so the list is converted to one.
        mobileDatabase.invoiceDao.setInvoices(invoiceEntities.toTypedArray())
    }

    /**
     * Unlike updateInvoiceState, this does not switch to the IO dispatcher, so it runs in the
     * caller's coroutine context.
     */
    override suspend fun updateInvoice(customerId: Int, invoiceId: Long, request: InvoiceRequest): Resource<Invoice> {
        val accountId = mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)
        val apiResponse = invoiceDataSource.updateInvoice<Any>(accountId, customerId, invoiceId, request)
        return when (apiResponse) {
            is EmptyApiWrapper,
            is DetailedApiWrapper -> Resource.generalError(apiResponse.logEvent, null)

            else -> Resource.success(toInvoiceEntity(apiResponse.value as InvoiceResponseDto))
        }
    }

    /**
     * Follows the same branching as the tracking-key lookup, but a wrapper of an unrecognised type
     * is reported with a fixed "Unexpected Response" message.
     */
    override suspend fun createInvoice(customerId: Int, request: InvoiceRequest): Resource<Invoice> {
        val accountId = mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)
        val apiResponse = invoiceDataSource.createInvoice<Any>(accountId, customerId, request)
        return when (apiResponse) {
            is EmptyApiWrapper -> Resource.connectionError(null)
            is DetailedApiWrapper -> Resource.apiErrorWithTitle(apiResponse.metadata, apiResponse.headers, apiResponse.logEvent, null)
            is SimpleApiWrapper -> Resource.success(toInvoiceEntity(apiResponse.value as InvoiceResponseDto))
            else -> Resource.generalError("Unexpected Response", null)
        }
    }

    /**
     * Returns the DAO's nullable result unchanged, so a missing id gives null rather than an error
     * Resource.
     */
    override suspend fun getInvoiceFromCache(invoiceId: Long): Invoice? {
        return mobileDatabase.invoiceDao.getInvoice(invoiceId)
    }

    /**
     * Returns the same object on every call, not a new query.
     */
    override fun getInvoices() = invoices
    /**
     * This initializer runs once, when the repository is constructed, so the DAO's getInvoices is
     * called a single time and that result is shared by all callers.
     */
    private val invoices = mobileDatabase.invoiceDao.getInvoices()

    /**
     * On success, reports the HTTP status code carried by the response DTO rather than any invoice
     * data.
     */
    override suspend fun sendNotification(customerId: Int, invoiceId: Long, request: InvoiceNotificationRequest):
            Resource<HttpStatusCode> = withContext(Dispatchers.IO) {
        val accountId = mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)
        val apiResponse = invoiceDataSource.sendNotification<Any>(accountId, customerId, invoiceId, request)
        when (apiResponse) {
            is EmptyApiWrapper,
            is DetailedApiWrapper -> Resource.generalError(apiResponse.logEvent, null)

            else -> Resource.success((apiResponse.value as BaseDto).httpStatusCode)
        }
    }

    /**
     * Does not use the account id. A success always yields true, and the response body is not
     * read.
     */
    override suspend fun addTransactionNote(request: NoteRequest, serverId: Long):
            Resource<Boolean> = withContext(Dispatchers.IO) {
        val apiResponse = invoiceDataSource.addTransactionNote<Any>(request, serverId)
        when (apiResponse) {
            is EmptyApiWrapper,
            is DetailedApiWrapper -> Resource.generalError(apiResponse.logEvent, null)

            else -> Resource.success(true)
        }
    }

    /**
     * Not a suspend function and does not switch dispatcher, so the data-source call runs on
     * whatever thread calls it.
     */
    override fun updateInvoiceStateAfterPayOrRefund(
        customerId: Int,
        invoiceId: Long,
        request: InvoiceStateUpdateRequest,
    ): Resource<Invoice> {
        val accountId = mobilePrefs.getInt(PreferenceKey.ACCOUNT_ID)
        val apiResponse = invoiceDataSource.updateInvoiceStateAfterPayOrRefund<Any>(accountId, customerId, invoiceId, request)
        return when (apiResponse) {
            is EmptyApiWrapper,
            is DetailedApiWrapper -> Resource.generalError(apiResponse.logEvent, null)

            else -> Resource.success(toInvoiceEntity(apiResponse.value as InvoiceResponseDto))
        }
    }

    /**
     * Blocking counterpart of addTransactionNote: it runs on the caller's thread, and success
     * again yields true without reading the body.
     */
    override fun addTransactionNoteAfterPayOrRefund(note: NoteRequest, serverId: Long): Resource<Boolean> {
        val apiResponse = invoiceDataSource.addTransactionNoteAfterPayOrRefund<Any>(note, serverId)
        return when (apiResponse) {
            is EmptyApiWrapper,
            is DetailedApiWrapper -> Resource.generalError(apiResponse.logEvent, null)

            else -> Resource.success(true)
        }
    }

    /**
     * Rebuilds a notification request from the invoice's current status and the chosen channels,
     * then sends it through sendNotification.
     */
    override suspend fun resendInvoice(
        customerId: Int,
        invoiceId: Long,
        notificationId: Int,
        phoneNumber: String?,
        emailAddress: String?,
        invoiceStatus: InvoiceStatus,
        sendText: Boolean,
        sendEmail: Boolean,
    ): Resource<Boolean> {
        val notificationChannels = mutableListOf<NotificationChannelType>()

        when {
            // Email is added only when requested and an address is present. For example, sendEmail
            // true with an empty address and sendText false leaves the channel list empty, and the
            // request is still sent.
            sendEmail && emailAddress.isNullOrEmpty().not() -> notificationChannels.add(NotificationChannelType.Email)
        }
        when {
            // Text is added whenever requested; the phone number is not checked for null or empty.
            sendText -> notificationChannels.add(NotificationChannelType.Text)
        }

        // The status chooses the message type; for example, PartiallyPaid sends a PartiallyPaid
        // notification.
        val notificationType = getNotificationType(invoiceStatus)

        val invoiceNotificationRequest = InvoiceNotificationRequest(
            posNotificationType = notificationType,
            notificationChannelTypeIds = notificationChannels.toTypedArray(),
            registerId = notificationId,
            phone = phoneNumber,
            email = emailAddress,
        )
        // Turns the status-code result into a Boolean. Only SUCCESS maps to true, and every other
        // status becomes a general error that carries the original message.
        return sendNotification(
            customerId,
            invoiceId,
            request = invoiceNotificationRequest,
        ).let { notificationResponse ->
            // Any status other than success is reported as a general error
            when (notificationResponse.status) {
                Resource.ResourceStatus.SUCCESS -> Resource.success(true)

                else -> Resource.generalError(notificationResponse.message, null)
            }
        }
    }
}
