/*
 * Supplies transaction history for the mobile app: a paged list of transaction summaries fetched
 * from the server in cursor order, plus loading of one chosen transaction, refunds and emailed
 * receipts. Work on a single transaction runs in task objects that write into the shared
 * mSelectedTransaction LiveData, so its observers see loading, the loaded cart, or null. Paging is
 * handled by the inner PagedTransactionDataSource. It keeps the next server cursor between calls,
 * turns each server page into display-ready summaries, and on failure returns an empty page after
 * logging the error or ending the session. The class is deprecated and exposed as a lazily created
 * singleton.
 */
package com.selbetia.posmobile.data.datasources.mtm;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import app.api.MtmApi;
import app.constants.DateFormats;
import app.payment2.CheckoutTransaction;
import app.payment2.MobileTransactionSummary;
import app.payment2.TenderRecord;
import app.query.TransactionSearchQuery;
import audit.upload.AuditLog;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionListDto;
import com.selbetia.posmobile.async.EmailReceiptCartTask;
import com.selbetia.posmobile.async.GetTransactionCartTask;
import com.selbetia.posmobile.async.RefundTransactionTask;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.utils.ApiLogUtils;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.SessionManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("All")
@Deprecated
public class iM3HistoricalCartDataSource extends BaseHistoricalCartDataSource {

    private static final String TAG = iM3HistoricalCartDataSource.class.getName();
    private static iM3HistoricalCartDataSource sInstance = null;

    private iM3HistoricalCartDataSource() {
        super();
    }

    public static iM3HistoricalCartDataSource getInstance() {
        // The instance is created on the first call and reused afterwards; with a private
        // constructor, this method is the only way to get one.
        if (sInstance == null) {
            sInstance = new iM3HistoricalCartDataSource();
        }

        return sInstance;
    }

    @Override
    protected ItemKeyedDataSource<Long, MobileTransactionSummary> buildPagedTransactionDataSource() {
        // Each call yields a new paging source whose cursor starts at zero.
        return new PagedTransactionDataSource();
    }

    @Override
    public void loadTransaction(final long transactionId) {
        // Zero counts as a valid id; any negative id clears the selection to null instead of
        // loading.
        if (transactionId > -1) {
            // Observers see loading first; the task then writes its result into the same LiveData.
            mSelectedTransaction.setValue(Resource.<CheckoutTransaction>loading());
            GetTransactionCartTask task = new GetTransactionCartTask(transactionId, mSelectedTransaction);
            task.execute();
        } else {
            mSelectedTransaction.setValue(null);
        }
    }

    @Override
    public void refundTender(int accountLocationId,
                             int terminalId,
                             final Batch batch,
                             final CheckoutTransaction refundCartToSend,
                             final TenderRecord originalTender,
                             final TipMethod tipMethod,
                             final PaymentTerminalResponse paymentAcceptedResponse) {

        long originalId = 0L;
        // The refund refers to the cart's original id when that id is positive, and to its
        // terminal id otherwise; for example, original id 0 and terminal id 57 give 57.
        if (refundCartToSend.getOriginalId() > 0) {
            originalId = refundCartToSend.getOriginalId();
        } else {
            originalId = refundCartToSend.getTerminalId();
        }
        // The task runs on the task executor from mMobileExecutors rather than through execute(),
        // and it reports into mSelectedTransaction.
        new RefundTransactionTask(
                refundCartToSend,
                originalId,
                accountLocationId,
                terminalId,
                batch,
                tipMethod,
                originalTender,
                paymentAcceptedResponse,
                mSelectedTransaction).executeOnExecutor(mMobileExecutors.taskExecutor());
    }

    @Override
    public void createRefundTransaction(final CheckoutTransaction originalCart, final TipMethod tipMethod) {
        // Building a refund from an existing cart always uses the cart's terminal id as the
        // original id, without checking its original id.
        new RefundTransactionTask(
                originalCart,
                originalCart.getTerminalId(),
                tipMethod,
                mSelectedTransaction).executeOnExecutor(mMobileExecutors.taskExecutor());
    }

    @Override
    public void sendEmailReceipt(final String emailAddress,
                                 final MutableLiveData<Resource<CheckoutTransaction>> callback,
                                 final long transactionId) {
        // The email result reaches the caller's callback, not mSelectedTransaction.
        EmailReceiptCartTask emailReceiptCartTask = new EmailReceiptCartTask(
                callback, emailAddress, transactionId);
        emailReceiptCartTask.execute();
    }

    /**
     * Holds one piece of state, cursor, which is the server's next-page position; loadInitial
     * resets the request to cursor 0, and loadAfter continues from whatever the last successful
     * load stored.
     */
    private class PagedTransactionDataSource extends ItemKeyedDataSource<Long, MobileTransactionSummary> {

        int cursor = 0;

        @Override
        public void loadBefore(ItemKeyedDataSource.LoadParams<Long> params,
                               ItemKeyedDataSource.LoadCallback<MobileTransactionSummary> callback) {

            // ignored, since we only ever append to our initial load

        }

        @Override
        public void loadAfter(ItemKeyedDataSource.LoadParams<Long> params,
                              ItemKeyedDataSource.LoadCallback<MobileTransactionSummary> callback) {

            final TransactionSearchQuery paramsRequestData = new TransactionSearchQuery();
            // params.key is not used: the next page is located by the stored cursor, so
            // loadInitial must have succeeded before this returns later pages.
            paramsRequestData.setCursor(this.cursor);
            // Page size is taken from params.requestedLoadSize as given.
            paramsRequestData.setPageSize(params.requestedLoadSize);
            final Response<TransactionListDto> response = new Response<>(MtmApi.getMobileTransactionList(paramsRequestData, false));
            if (responseIsSuccess(response)) {
                // The cursor advances only on success; after a failure, the next loadAfter asks
                // for the same page again.
                this.cursor = response.getDto().getNextCursor();
                final List<MobileTransactionSummary> list = toTransactionSummaries(response.getDto());
                callback.onResult(list);
            } else {
                // A failed page yields an empty list; session-ending errors have already been
                // handled inside responseIsSuccess.
                callback.onResult(Collections.<MobileTransactionSummary>emptyList());
            }
        }

        @Override
        public void loadInitial(ItemKeyedDataSource.LoadInitialParams<Long> params,
                                ItemKeyedDataSource.LoadInitialCallback<MobileTransactionSummary> callback) {

            final TransactionSearchQuery paramsRequestData = new TransactionSearchQuery();
            // The initial load always starts at cursor 0 and then stores the server's next cursor
            // for loadAfter.
            paramsRequestData.setCursor(0);
            paramsRequestData.setPageSize(params.requestedLoadSize);
            final Response<TransactionListDto> response = new Response<>(MtmApi.getMobileTransactionList(paramsRequestData, false));

            if (responseIsSuccess(response)) {
                this.cursor = response.getDto().getNextCursor();
                final List<MobileTransactionSummary> list = toTransactionSummaries(response.getDto());
                callback.onResult(list);
            } else {
                callback.onResult(Collections.<MobileTransactionSummary>emptyList());
            }
        }

        @Override
        public Long getKey(@androidx.annotation.NonNull final MobileTransactionSummary item) {
            // Items are keyed by transaction number; the key only identifies items, because
            // fetching goes by cursor.
            return item.getTransactionNumber();
        }

        //---------------------------------
        //Helpers
        //---------------------------------

        private boolean responseIsSuccess(final Response<TransactionListDto> response) {
            // Every unsuccessful response returns false; the exception code only decides which
            // side effect happens first.
            if (!response.isSuccessful()) {

                // An expired token writes an audit entry, clears the stored token, and logs the
                // user out with the session-expired message.
                if (response.getExceptionCode() == ExceptionCode.AuthenticationTokenFailed) {
                    AuditLog.debug(TAG, AuditEvent.Generic,
                            "ExceptionCode " + response.getExceptionCode() + " received, forcing logout");
                    MtmApi.clearAuthToken();
                    SessionManager.logoutWithMessage(getString(R.string.dialog_session_expired_message));
                } else if (response.getExceptionCode() == ExceptionCode.RegisterUnassigned ||
                        response.getExceptionCode() == ExceptionCode.RegisterNotFound) {

                    // A register that is unassigned or no longer found triggers a logout with
                    // reset, showing the server's title and message.
                    SessionManager.logoutWithReset(
                            response.getExceptionTitle(), response.getMessage(), true);

                } else {
                    // Any other failure is only logged from the response DTO; the caller still
                    // gets false and returns an empty page.
                    ApiLogUtils.logDtoEvent(TAG, response.getDto());
                }
                return false;
            } else {
                return true;
            }
        }

        private List<MobileTransactionSummary> toTransactionSummaries(final TransactionListDto dto) {
            final List<MobileTransactionSummary> transactionSummaries = new ArrayList<>();
            for (final TransactionDto mobileTransactionDto : dto.getData()) {

                final Date modDate = mobileTransactionDto.getRevisionDateTime();
                // A missing revision date becomes an empty string rather than an error; the
                // completion date below is handled the same way.
                final String transactionDate =
                        modDate != null ? DateFormats.DATE_TIME_FORMAT.format(mobileTransactionDto.getRevisionDateTime()) : "";

                final String adjustedTransactionDate =
                        mobileTransactionDto.getCompletionDateTime() != null
                                ? DateFormats.DATE_TIME_FORMAT.format(mobileTransactionDto.getCompletionDateTime()) : "";

                // Only the last four digits of the redacted card info are kept; missing redacted
                // info gives an empty string.
                final String last4 =
                        mobileTransactionDto.getRedactedInfo() != null
                                ? CardNumberUtils.getLast4Digits(mobileTransactionDto.getRedactedInfo()) : "";

                // The grand total is formatted as currency for the app's current locale.
                final String grandTotalFormatted = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale())
                        .format(true, mobileTransactionDto.getGrandTotal());

                // A null formatted total stops the whole conversion with an IllegalStateException,
                // so one bad record fails the entire page instead of being skipped.
                if (grandTotalFormatted == null) {
                    throw new IllegalStateException("Transforming " +
                            TransactionListDto.class.getName() + "s to " +
                            MobileTransactionSummary.class.getName() + "s but transactionNumber " +
                            mobileTransactionDto.getTransactionNumber() + " has a NULL grandTotal!");
                }

                // An invoice counts only when its id is present and positive: null or 0 gives
                // false, while 12 gives true.
                boolean hasInvoice = mobileTransactionDto.getInvoiceId() != null &&
                        mobileTransactionDto.getInvoiceId() > 0;

                // The summary's date is the revision time, and its adjusted date is the completion
                // time.
                transactionSummaries.add(
                        new MobileTransactionSummary(
                                mobileTransactionDto.getTransactionNumber(),
                                mobileTransactionDto.getAdditionalTenderCount(),
                                mobileTransactionDto.getUserName(),
                                mobileTransactionDto.getCardholderName(),
                                transactionDate,
                                mobileTransactionDto.getTransactionStatusType(),
                                grandTotalFormatted,
                                last4,
                                adjustedTransactionDate,
                                hasInvoice
                        )
                );
            }
            return transactionSummaries;
        }
    }
}
