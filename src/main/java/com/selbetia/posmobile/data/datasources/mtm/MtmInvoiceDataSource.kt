/*
 * Sends invoice, note and transaction requests from the app's domain models to the POS web API and
 * hands each reply back as an ApiWrapper. Every method follows the same path. It reads an auth
 * token from MtmApi at call time, converts any domain request to its DTO with a mapper, calls the
 * matching PosApiClient method and wraps the result with encapsulateResponse inherited from
 * BaseMtmDataSource. The suspend methods run that whole path on Dispatchers.IO, while the two
 * AfterPayOrRefund methods run it on whichever thread calls them. The class keeps no fields of its
 * own.
 */
package com.selbetia.posmobile.data.datasources.mtm

import app.api.ApiWrapper
import app.api.MtmApi
import app.mapping.InvoiceNotificationRequestMapperKt.toInvoiceNotificationRequestDto
import app.mapping.InvoiceRequestMapperKt.toInvoiceRequestDto
import app.query.InvoiceSearchFilter
import app.webapi.PosApiClient
import com.selbetia.posmobile.api.dtos.invoice.NoteRequestMapperKt.toAddTransactionNoteRequestDto
import com.selbetia.posmobile.api.dtos.invoice.InvoiceStateUpdateRequestMapperKt.toInvoiceStateRequestDto
import com.selbetia.posmobile.data.datasources.InvoiceDataSource
import com.selbetia.posmobile.data.model.invoice.InvoiceNotificationRequest
import com.selbetia.posmobile.data.model.invoice.InvoiceRequest
import com.selbetia.posmobile.data.model.invoice.InvoiceStateUpdateRequest
import com.selbetia.posmobile.data.model.invoice.NoteRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Has no fields, so each call depends only on its arguments and on the token MtmApi returns at
 * that moment.
 */
class MtmInvoiceDataSource : BaseMtmDataSource(), InvoiceDataSource {

    /**
     * withContext moves the token read, the DTO mapping and the client call onto Dispatchers.IO,
     * off the caller's dispatcher, and suspends until the wrapped result is ready.
     */
    override suspend fun <DtoType : Any> addTransactionNote(
        note: NoteRequest,
        serverId: Long
    ): ApiWrapper<DtoType?> = withContext(Dispatchers.IO) {
        encapsulateResponse(
            PosApiClient.addTransactionNote(
                MtmApi.getAuthToken(),
                serverId,
                toAddTransactionNoteRequestDto(note)
            )
        )
    }

    /**
     * Makes the same request as addTransactionNote but neither suspends nor switches dispatcher,
     * so the client call runs on the calling thread and holds it until the client returns.
     */
    override fun <DtoType : Any> addTransactionNoteAfterPayOrRefund(
        note: NoteRequest,
        serverId: Long
    ): ApiWrapper<DtoType?> = encapsulateResponse(
        PosApiClient.addTransactionNote(
            MtmApi.getAuthToken(),
            serverId,
            toAddTransactionNoteRequestDto(note)
        )
    )

    /**
     * The token is read before the request is mapped, since arguments are evaluated left to right;
     * the fixed false flag reaches the client unchanged.
     */
    override suspend fun <DtoType : Any> createInvoice(
        accountId: Int,
        customerId: Int,
        request: InvoiceRequest
    ): ApiWrapper<DtoType?> = withContext(Dispatchers.IO) {
        encapsulateResponse(
            PosApiClient.createInvoice(
                MtmApi.getAuthToken(),
                accountId,
                customerId,
                false,
                toInvoiceRequestDto(request)
            )
        )
    }

    /**
     * The argument order here differs from the client call's (invoiceNumber sits between
     * ctcGrpClass and ctcGroup). The arguments below follow the client's order.
     */
    override suspend fun <DtoType : Any> getInvoiceDetails(
        accountId: Int,
        customerId: Int,
        invoiceId: Long
    ): ApiWrapper<DtoType?> = withContext(Dispatchers.IO) {
        encapsulateResponse(
            PosApiClient.fetchInvoice(
                MtmApi.getAuthToken(),
                accountId,
                invoiceId,
                customerId,
                false
            )
        )
    }

    /**
     * Looks an invoice up by tracking key within one account, with no customer id, passing the
     * same fixed false flag as getInvoiceDetails.
     */
    override suspend fun <DtoType : Any> getInvoiceDetailsByTrackingKey(
        accountId: Int,
        trackingKey: String
    ): ApiWrapper<DtoType?> = withContext(Dispatchers.IO) {
        encapsulateResponse(
            PosApiClient.fetchInvoiceByTrackingKey(
                MtmApi.getAuthToken(),
                accountId,
                trackingKey,
                false
            )
        )
    }

    /**
     * searchFilter goes to the client as given, with no mapping step, unlike the methods that
     * carry a request model.
     */
    override suspend fun <DtoType : Any> getInvoices(
        accountId: Int,
        searchFilter: InvoiceSearchFilter
    ): ApiWrapper<DtoType?> = withContext(Dispatchers.IO) {
        encapsulateResponse(
            PosApiClient.fetchInvoices(
                MtmApi.getAuthToken(),
                accountId,
                searchFilter
            )
        )
    }

    /**
     * Unlike the other reads, takes no account or customer id, so the transaction number alone
     * selects the record.
     */
    override suspend fun <DtoType : Any> getTransactionDetails(
        transactionNumber: Long
    ): ApiWrapper<DtoType?> = withContext(Dispatchers.IO) {
        encapsulateResponse(
            PosApiClient.fetchTransactionByNumber(
                MtmApi.getAuthToken(),
                transactionNumber,
                false
            )
        )
    }

    /**
     * As in getInvoiceDetails, invoiceId is passed before customerId, the reverse of this method's
     * parameter order; swapping them would put each id in the other's slot.
     */
    override suspend fun <DtoType : Any> sendNotification(
        accountId: Int,
        customerId: Int,
        invoiceId: Long,
        request: InvoiceNotificationRequest
    ): ApiWrapper<DtoType?> = withContext(Dispatchers.IO) {
        encapsulateResponse(
            PosApiClient.sendInvoiceNotification(
                MtmApi.getAuthToken(),
                accountId,
                invoiceId,
                customerId,
                toInvoiceNotificationRequestDto(request)
            )
        )
    }

    override suspend fun <DtoType : Any> updateInvoice(
        accountId: Int,
        customerId: Int,
        invoiceId: Long,
        request: InvoiceRequest
    ): ApiWrapper<DtoType?> = withContext(Dispatchers.IO) {
        // Same layout as createInvoice with invoiceId added, again placed ahead of customerId.
        encapsulateResponse(
            PosApiClient.updateInvoice(
                MtmApi.getAuthToken(),
                accountId,
                invoiceId,
                customerId,
                false,
                toInvoiceRequestDto(request)
            )
        )
    }

    override suspend fun <DtoType : Any> updateInvoiceState(
        accountId: Int,
        customerId: Int,
        invoiceId: Long,
        request: InvoiceStateUpdateRequest
    ): ApiWrapper<DtoType?> = withContext(Dispatchers.IO) {
        // Unlike createInvoice and updateInvoice, no fixed false flag is passed to this client
        // call.
        encapsulateResponse(
            PosApiClient.updateInvoiceState(
                MtmApi.getAuthToken(),
                accountId,
                invoiceId,
                customerId,
                toInvoiceStateRequestDto(request)
            )
        )
    }

    /**
     * Makes the same request as updateInvoiceState without suspending or changing dispatcher, so
     * the calling thread waits for the client call.
     */
    override fun <DtoType : Any> updateInvoiceStateAfterPayOrRefund(
        accountId: Int,
        customerId: Int,
        invoiceId: Long,
        request: InvoiceStateUpdateRequest
    ): ApiWrapper<DtoType?> = encapsulateResponse(
        PosApiClient.updateInvoiceState(
            MtmApi.getAuthToken(),
            accountId,
            invoiceId,
            customerId,
            toInvoiceStateRequestDto(request)
        )
    )
}
