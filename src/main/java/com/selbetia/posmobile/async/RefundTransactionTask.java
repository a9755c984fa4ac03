/*
 * Refunds a transaction. It re-fetches the original by number through the parent task, rewrites
 * the result on the UI thread, and hands it, plus any newly built refund transaction, to an upload
 * task on the network executor. onPreExecute posts loading, and onPostExecute either reports a
 * fetch failure or builds the list of transactions to upload. When the cart's original id differs
 * from the fetched number, the fetched transaction is marked fully refunded and a full refund
 * transaction is derived from it. Otherwise only the fetched transaction's tender statuses and
 * totals are updated. Tender statuses follow the payment context and the terminal response, and
 * totals are then recomputed from tender tips and change.
 */
package com.selbetia.posmobile.async;

import androidx.lifecycle.MutableLiveData;

import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;
import executors.AppExecutors;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.utils.TransactionHelper;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.RefundUtils;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Deprecated
public class RefundTransactionTask extends GetTransactionTask {

    private static final String TAG = RefundTransactionTask.class.getName();
    private final MutableLiveData<Resource<CheckoutTransaction>> liveData;
    private AppExecutors executorProvider = AppExecutors.getInstance();
    private CheckoutTransaction cart;
    private long originalTransactionNumber;
    private int registerId;
    private int orderNumberSeries;
    private TipMethod tipMethod;
    private Batch batch;
    private PaymentTerminalResponse terminalResponse;
    private TenderRecord paymentContext;

    /**
     * Full form: the payment context and terminal response decide which tender gets a final status
     * and whether that status is Completed or Failed.
     */
    public RefundTransactionTask(CheckoutTransaction cart, long originalTransactionNumber, int registerId, int orderNumberSeries, Batch batch, TipMethod tipMethod, TenderRecord paymentContext, PaymentTerminalResponse terminalResponse, MutableLiveData<Resource<CheckoutTransaction>> liveData) {

        super(originalTransactionNumber);
        this.cart = cart;
        this.originalTransactionNumber = originalTransactionNumber;
        this.registerId = registerId;
        this.orderNumberSeries = orderNumberSeries;
        this.batch = batch;
        this.tipMethod = tipMethod;
        this.paymentContext = paymentContext;
        this.terminalResponse = terminalResponse;
        this.liveData = liveData;
    }

    /**
     * Short form: register id and series stay 0 and the batch, payment context and terminal
     * response stay null. updateTenderStatuses then marks every tender Pending, and the upload
     * task receives these defaults.
     */
    public RefundTransactionTask(CheckoutTransaction cart, long originalTransactionNumber, TipMethod tipMethod, MutableLiveData<Resource<CheckoutTransaction>> liveData) {

        super(originalTransactionNumber);
        this.cart = cart;
        this.originalTransactionNumber = originalTransactionNumber;
        this.tipMethod = tipMethod;
        this.liveData = liveData;
    }

    /**
     * True only for a cash tender with nonzero change. For example, 20.00 received with 5.00
     * change qualifies, while a card tender or a tender with zero change does not.
     */
    private boolean isCashWithChange(TenderDto tenderDto) {

        return tenderDto.getPaymentType() == PaymentType.Cash
                && tenderDto.getChangeAmount() != null
                && tenderDto.getChangeAmount().signum() != 0;
    }

    /**
     * Every tender whose parent number matches gets newStatus. Every other tender that is not
     * already Completed or Failed drops to Pending, and Completed or Failed tenders keep their
     * status. A null or empty tender list is left untouched.
     */
    private void setParentTenderStatus(TransactionDto refundTransactionForUpdate, long parentTenderNumber, TenderStatusType newStatus) {

        if (refundTransactionForUpdate.getTenders() != null && refundTransactionForUpdate.getTenders().size() > 0)
            for (TenderDto tender : refundTransactionForUpdate.getTenders()) {

                if (tender.getParentTenderNumber() == parentTenderNumber) {
                    tender.setTenderStatusType(newStatus);
                }
                // Only update status to Pending if refund Txn has a tender that is not already set to Completed or Failed
                else if (!TenderStatusType.Completed.equals(tender.getTenderStatusType()) && !TenderStatusType.Failed.equals(tender.getTenderStatusType())) {
                    tender.setTenderStatusType(TenderStatusType.Pending);
                }
            }
    }

    /**
     * With no payment context, all tenders become Pending. A declined terminal response marks the
     * context's tender Failed. Otherwise, including when the terminal response is null, that
     * tender is marked Completed.
     */
    private void updateTenderStatuses(TransactionDto refundTransactionForUpdate) {

        if (paymentContext == null)
            setTendersPending(refundTransactionForUpdate);
        else if (terminalResponse != null && terminalResponse.isTenderDeclined())
            setParentTenderStatus(refundTransactionForUpdate, paymentContext.getRecordId(), TenderStatusType.Failed);
        else
            setParentTenderStatus(refundTransactionForUpdate, paymentContext.getRecordId(), TenderStatusType.Completed);
    }

    private void setTendersPending(TransactionDto refundTransactionForUpdate) {

        if (refundTransactionForUpdate.getTenders() != null && refundTransactionForUpdate.getTenders().size() > 0) {
            for (TenderDto tender : refundTransactionForUpdate.getTenders()) {
                tender.setTenderStatusType(TenderStatusType.Pending);
            }
        }
    }

    /**
     * Refund tenders carry negative tip and change amounts, and only those are summed, as positive
     * values; positive amounts are ignored. Example: tips of -2 on a Completed tender and -1 on a
     * Pending tender give tips 3 and pending 1, so the net is 2. With a total due of -50, the
     * grand total becomes -(50 + 2) = -52 and the total tips become -2.
     */
    private void computeTotals(TransactionDto refundTransactionForUpdate) {

        BigDecimal tips = BigDecimal.ZERO;
        BigDecimal changes = BigDecimal.ZERO;
        BigDecimal pendingTips = BigDecimal.ZERO;
        BigDecimal pendingChanges = BigDecimal.ZERO;

        if (refundTransactionForUpdate.getTenders().size() > 0) {

            for (TenderDto tender : refundTransactionForUpdate.getTenders()) {

                if (tender.getTipAmount() != null && tender.getTipAmount().signum() < 0) {
                    tips = tips.add(tender.getTipAmount().negate());
                    if (TenderStatusType.Pending.equals(tender.getTenderStatusType()))
                        pendingTips = pendingTips.add(tender.getTipAmount().negate());
                }
                if (tender.getChangeAmount() != null && tender.getChangeAmount().signum() < 0) {
                    changes = changes.add(tender.getChangeAmount().negate());
                    if (TenderStatusType.Pending.equals(tender.getTenderStatusType()))
                        pendingChanges = pendingChanges.add(tender.getChangeAmount().negate());
                }
            }
        }
        // Pending amounts are removed here, so only tenders with a settled status count toward the
        // stored totals.
        tips = tips.subtract(pendingTips);
        changes = changes.subtract(pendingChanges);

        // The sums are positive at this point, and each total is negated back to the refund's
        // negative sign when stored.
        BigDecimal grandTotal = refundTransactionForUpdate.getTotalDue().negate().add(tips);
        refundTransactionForUpdate.setTotalTips(tips.negate());
        refundTransactionForUpdate.setTotalChange(changes.negate());
        refundTransactionForUpdate.setGrandTotal(grandTotal.negate());
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the fetch, so observers see loading before any result or
        // error.
        liveData.setValue(Resource.loading());
    }

    @Override
    protected void onPostExecute(Response<TransactionDto> transactionResponse) {

        // A failed fetch or a missing DTO reports the transaction-not-found text as the default
        // message, with the current cart as the error payload, and stops before any upload.
        if (!transactionResponse.isSuccessful() || transactionResponse.getDto() == null) {
            AppLogger.logError(TAG, "Failed to fetch transaction details.");
            handleUnexpectedServerResponse(transactionResponse, liveData, cart, getApp().getString(R.string.transaction_not_found));
            return;
        }

        List<TransactionDto> refundTransactions;
        TransactionDto refundTransactionForUpdate = transactionResponse.getDto();
        refundTransactions = new ArrayList<>();
        // The fetched transaction is always uploaded; a refund transaction is appended only in the
        // branch below.
        refundTransactions.add(refundTransactionForUpdate);
        // If the cart's original id differs from the fetched transaction number,
        // mark the fetched transaction refunded and create the refund transaction as well
        if (cart.getOriginalId() != originalTransactionNumber) {

            // Marks the fetched transaction refunded and on the server, and stamps it with the
            // current time and the authenticated user as reviser.
            refundTransactionForUpdate.setTransactionStatusType(TransactionStatusType.Refunded);
            refundTransactionForUpdate.setTransactionOnServer(true);
            refundTransactionForUpdate.setRevisionDateTime(new Date());
            refundTransactionForUpdate.setRevisionUserId(PosMobileApp.getInstance().getUserRepo().getAuthenticatedUserId());

            // Each item is marked fully refunded; for example, an order quantity of 3 sets the
            // refunded quantity to 3.
            for (TransactionItemDto item : refundTransactionForUpdate.getItems()) {
                item.setRefundedQuantity(item.getOrderQuantity());
            }
            for (TenderDto tender : refundTransactionForUpdate.getTenders()) {

                // Tenders that are already refunded or cancelled, are of refund type, or carry
                // voided credit are skipped and keep their amounts; every other tender becomes
                // Refunded.
                if (!TenderStatusType.Refunded.equals(tender.getTenderStatusType()) &&
                        !TenderStatusType.Cancelled.equals(tender.getTenderStatusType()) &&
                        !TenderType.Refund.equals(tender.getTenderType()) &&
                        !TenderCreditStatusType.Voided.equals(tender.getTenderCreditStatusType())) {
                    tender.setTenderStatusType(TenderStatusType.Refunded);

                    // Cash with change refunds only what was kept: 20.00 received with 5.00 change
                    // refunds 15.00. Any other tender refunds its full amount received, which may
                    // be null.
                    if (isCashWithChange(tender) && tender.getAmountReceived() != null) {
                        tender.setRefundedAmount(tender.getAmountReceived().subtract(tender.getChangeAmount()));
                    } else {
                        tender.setRefundedAmount(tender.getAmountReceived());
                    }

                    // The tip is flagged as refunded only when the tip amount is positive; a null,
                    // zero or negative tip clears the flag.
                    if (tender.getTipAmount() != null && tender.getTipAmount().signum() > 0) {
                        tender.setTipRefunded(true);
                    } else {
                        tender.setTipRefunded(false);
                    }
                }
            }

            // Built from the transaction after its tenders were marked; the filter below keeps
            // only the tenders that come back with status Refunded.
            TransactionDto refundTransaction = RefundUtils.createFullRefund(refundTransactionForUpdate, terminalResponse, null, false, false);
            List<TenderDto> tenders = new ArrayList<>();
            // Keep only refunded tenders; for cash tenders with change, reset the amount received
            // to the order amount and clear the change amount
            for (TenderDto tenderDto : refundTransaction.getTenders()) {
                if (TenderStatusType.Refunded.equals(tenderDto.getTenderStatusType())) {
                    if (isCashWithChange(tenderDto)) {
                        tenderDto.setAmountReceived(tenderDto.getOrderAmount());
                        tenderDto.setChangeAmount(null);
                    }
                    tenderDto.setRefundedAmount(null);
                    tenders.add(tenderDto);
                }
            }

            // Non-refunded tenders are dropped, so the refund can end up with no tenders, and
            // computeTotals then leaves tips and change at zero.
            refundTransaction.setTenders(tenders);
            refundTransactions.add(refundTransaction);

            // Statuses must be set before totals, because computeTotals leaves out amounts on
            // Pending tenders.
            updateTenderStatuses(refundTransaction);

            computeTotals(refundTransaction);
        } else {
            // Same order on this path: statuses first, then totals on the fetched transaction
            // itself.
            updateTenderStatuses(refundTransactionForUpdate);
            computeTotals(refundTransactionForUpdate);
        }

        // Upload the updated transaction and, if created, the refund transaction
        new RefundTenderUploadTask(orderNumberSeries, registerId, cart, paymentContext, tipMethod, batch, TransactionHelper.createTransactionGroupDto(registerId, orderNumberSeries, batch, refundTransactions), liveData).executeOnExecutor(executorProvider.getNetworkExecutor());
    }
}
