/*
 * Gives demo mode an invoice repository that answers every call locally. Its one live path is
 * getInvoices, which hands out the Flow the invoice DAO provides, so screens observe whatever
 * invoices are already in the local database. No method here writes to that database. Suspend
 * methods, called from Java with a Continuation, return their result directly and so finish
 * without suspending. Every error result carries the same localised invoicing-not-supported
 * message.
 */
package com.selbetia.posmobile.data.repos.demomode;

import android.app.Application;

import app.common.InvoiceStatus;
import app.query.InvoiceSearchFilter;

import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.data.db.MobileDatabase;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.data.model.invoice.InvoiceNotificationRequest;
import com.selbetia.posmobile.data.model.invoice.InvoiceRequest;
import com.selbetia.posmobile.data.model.invoice.InvoiceStateUpdateRequest;
import com.selbetia.posmobile.data.model.invoice.NoteRequest;
import com.selbetia.posmobile.data.repos.InvoiceRepo;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

/**
 * Demo-mode invoice repository. Writes and remote lookups return an invoicing-not-supported error.
 * Deletes and refreshes do nothing, and searches return CollectionsKt.emptyList() whatever the input.
 */
public final class DemoInvoiceRepo extends DemoRepo implements InvoiceRepo {

    @NotNull
    private final Application application;
    @NotNull
    private final CoroutineDispatcher dispatcher;

    /**
     * Obtained once in the constructor, and the same Flow instance is returned on every
     * getInvoices call.
     */
    @NotNull
    private final Flow<List<Invoice>> invoices;

    /**
     * The database is used only here to obtain the DAO flow and is not kept as a field.
     */
    public DemoInvoiceRepo(
            @NotNull MobileDatabase database,
            @NotNull Application application,
            @NotNull CoroutineDispatcher dispatcher
    ) {
        this.application = application;
        this.dispatcher = dispatcher;

        invoices = database.getInvoiceDao().getInvoices();
    }

    /**
     * Defaults the dispatcher to Dispatchers.getIO().
     */
    public DemoInvoiceRepo(@NotNull MobileDatabase database, @NotNull Application application) {
        this(database, application, Dispatchers.getIO());
    }

    @Nullable
    @Override
    public Object addTransactionNote(@NotNull NoteRequest request, long invoiceId,
                                     @NotNull Continuation<? super Resource<Boolean>> $completion) {
        // The note and the invoice id are ignored. Returning the Resource instead of the
        // suspension marker completes the suspend call at once.
        Resource<Boolean> error = Resource.generalError(application.getString(R.string.demo_mode_invoicing_not_supported), null);
        return error;
    }

    /**
     * Unlike addTransactionNote, this is an ordinary method with no Continuation, yet it yields
     * the same error.
     */
    @NotNull
    @Override
    public Resource<Boolean> addTransactionNoteAfterPayOrRefund(@NotNull NoteRequest note, long invoiceId) {
        Resource<Boolean> error = Resource.generalError(application.getString(R.string.demo_mode_invoicing_not_supported), null);
        return error;
    }

    @Nullable
    @Override
    public Object cancelInvoice(int accountId, long invoiceId, @Nullable Long userId,
                                @NotNull Continuation<? super Resource<Invoice>> $completion) {
        // Any userId, null included, gives the same result.
        Resource<Invoice> error = Resource.generalError(application.getString(R.string.demo_mode_invoicing_not_supported), null);
        return error;
    }

    @Nullable
    @Override
    public Object createInvoice(int accountId, @NotNull InvoiceRequest request,
                                @NotNull Continuation<? super Resource<Invoice>> $completion) {
        Resource<Invoice> error = Resource.generalError(application.getString(R.string.demo_mode_invoicing_not_supported), null);
        return error;
    }

    @Nullable
    @Override
    public Object deleteInvoices(@NotNull Continuation<? super Unit> $completion) {
        // Unit.INSTANCE is the completed value of a suspend function returning Unit. The locally
        // stored invoices are not touched here.
        return Unit.INSTANCE;
    }

    @Nullable
    @Override
    public Object filterInvoices(@NotNull TransactionStatusType type,
                                 @NotNull Continuation<? super List<Invoice>> $completion) {
        // The status type is not consulted, so invoices present in the local database are not
        // returned here either.
        return CollectionsKt.emptyList();
    }

    /**
     * Returns the dispatcher passed to the constructor, or Dispatchers.getIO() when the
     * two-argument constructor was used.
     */
    @NotNull
    @Override
    public CoroutineDispatcher getDispatcher() {
        return dispatcher;
    }

    @Nullable
    @Override
    public Object getInvoiceDetails(int accountId, long invoiceId,
                                    @NotNull Continuation<? super Resource<Invoice>> $completion) {
        // A lookup by id fails even when an invoice with that id is held locally, because the
        // database is not queried.
        Resource<Invoice> error = Resource.generalError(application.getString(R.string.demo_mode_invoicing_not_supported), null);
        return error;
    }

    @Nullable
    @Override
    public Object getInvoiceDetailsByTrackingKey(@NotNull String trackingKey,
                                                 @NotNull Continuation<? super Resource<Invoice>> $completion) {
        // Gives the same error for any tracking key, an empty one included.
        Resource<Invoice> error = Resource.generalError(application.getString(R.string.demo_mode_invoicing_not_supported), null);
        return error;
    }

    @Nullable
    @Override
    public Object getInvoiceList(@NotNull InvoiceSearchFilter filter,
                                 @NotNull Continuation<? super Resource<List<Invoice>>> $completion) {
        // The filter is not applied. Callers receive an error rather than an empty list, unlike
        // searchInvoices and filterInvoices.
        Resource<List<Invoice>> error = Resource.generalError(application.getString(R.string.demo_mode_invoicing_not_supported), null);
        return error;
    }

    @NotNull
    @Override
    public Flow<List<Invoice>> getInvoices() {
        return invoices;
    }

    @Nullable
    @Override
    public Object refreshInvoices(int accountId, @NotNull InvoiceSearchFilter filter,
                                  @NotNull Continuation<? super Unit> $completion) {
        // Nothing is fetched or stored, so a refresh leaves the local invoice flow unchanged.
        return Unit.INSTANCE;
    }

    @Nullable
    @Override
    public Object resendInvoice(int accountId, long invoiceId, int customerId, @Nullable String email,
                                @Nullable String phoneNumber, @Nullable InvoiceStatus status,
                                boolean sendEmail, boolean sendText,
                                @NotNull Continuation<? super Resource<Boolean>> $completion) {
        // No email or text is sent, whatever sendEmail and sendText hold, and null contact details
        // are accepted.
        Resource<Boolean> error = Resource.generalError(application.getString(R.string.demo_mode_invoicing_not_supported), null);
        return error;
    }

    @Nullable
    @Override
    public Object searchInvoices(@NotNull String query, @NotNull Continuation<? super List<Invoice>> $completion) {
        // The query is ignored. Searching always yields CollectionsKt.emptyList().
        return CollectionsKt.emptyList();
    }

    @Nullable
    @Override
    public Object sendNotification(int accountId, long invoiceId, @NotNull InvoiceNotificationRequest request,
                                   @NotNull Continuation<? super Resource<HttpStatusCode>> $completion) {
        Resource<HttpStatusCode> error = Resource.generalError(application.getString(R.string.demo_mode_invoicing_not_supported), null);
        // Typed as HttpStatusCode, but no request is made, so no status is produced.
        return error;
    }

    @Nullable
    @Override
    public Object updateInvoice(int accountId, long invoiceId, @NotNull InvoiceRequest request,
                                @NotNull Continuation<? super Resource<Invoice>> $completion) {
        Resource<Invoice> error = Resource.generalError(application.getString(R.string.demo_mode_invoicing_not_supported), null);
        return error;
    }

    @Nullable
    @Override
    public Object updateInvoiceState(int accountId, long invoiceId, @NotNull InvoiceStateUpdateRequest request,
                                     @NotNull Continuation<? super Resource<Invoice>> $completion) {
        Resource<Invoice> error = Resource.generalError(application.getString(R.string.demo_mode_invoicing_not_supported), null);
        return error;
    }

    /**
     * Synchronous counterpart of updateInvoiceState that returns the same error without a
     * Continuation.
     */
    @NotNull
    @Override
    public Resource<Invoice> updateInvoiceStateAfterPayOrRefund(int accountId, long invoiceId,
                                                                @NotNull InvoiceStateUpdateRequest request) {
        Resource<Invoice> error = Resource.generalError(application.getString(R.string.demo_mode_invoicing_not_supported), null);
        return error;
    }

    @Nullable
    @Override
    public Object getInvoiceFromCache(long invoiceId, @NotNull Continuation<? super Invoice> $completion) {
        // A null result tells the caller that no cached invoice exists for any id, even one the
        // local flow may hold.
        return null;
    }

}
