/*
 * Backs the transaction history screens: it pages transaction summaries from a history data
 * source, loads one transaction as the selected checkout, builds and uploads refund, open-amount
 * refund and cancel transaction groups, and records receipt-type choices. Network work runs on the
 * network IO executor, and results are posted to LiveData fields that the UI observes: the
 * selected transaction, the draft refund transaction and the receipt-type status. An itemized
 * refund needs the selected transaction loaded first, because the draft refund is built from it
 * and later read back by refundTender. Refund building changes the fetched original TransactionDto
 * in place, pairs it with a negated refund transaction, uploads both as one group, and then
 * updates the checkout's ids from the server response.
 */
package com.selbetia.posmobile.data.repos.mtm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;

import executors.AppExecutors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.domainobjects.TenderAdditionalInfo;
import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionListDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionReceiptTypeRequestDto;
import com.selbetia.posmobile.data.datasources.HistoryDataSource;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.data.prefs.MobilePrefs;
import com.selbetia.posmobile.data.repos.HistoryRepo;
import com.selbetia.posmobile.data.utils.TransactionHelper;
import com.selbetia.posmobile.ui.flow.history.details.RefundItemsTenderWrapper;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.ReceiptAuditLogger;
import com.selbetia.posmobile.utils.RefundUtils;
import com.selbetia.posmobile.viewmodel.Resource;

import app.api.ApiWrapper;
import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;
import app.payment2.MobileTransactionSummary;
import app.payment2.TenderRecord;
import app.common.SaleType;
import app.constants.DateFormats;
import app.constants.PreferenceKey;
import app.mapping.TransactionMapper;
import app.query.TransactionSearchQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * HistoryRepo that keeps the history screens' shared state in LiveData fields and does every
 * server call through HistoryDataSource on the network IO executor. Public methods return the
 * shared LiveData, except refundOpenAmountTender and cancelCart, which return a new LiveData on
 * each call.
 */
public class MtmHistoryRepo implements HistoryRepo {


    /**
     * The fully qualified class name, used as the log tag for AppLogger and the audit loggers.
     */
    private static final String TAG = MtmHistoryRepo.class.getName();
    /**
     * Used for both the page size and the initial load hint, so the first request asks for as many
     * rows as each later page.
     */
    private static final int PAGE_SIZE = 50;
    //Indexes for the list of transactions in the transaction group for refunding
    private static final int PARENT_TRANSACTION_INDEX = 0;
    /**
     * createRefundTransactions adds the original transaction first and the new refund second, and
     * group-based code reads them back by these two positions.
     */
    private static final int REFUND_TRANSACTION_INDEX = 1;

    /**
     * Read only for USER_ID, which is stamped as the revision user on an original transaction when
     * a refund of it is built.
     */
    private final MobilePrefs mMobilePrefs;

    //Transaction list stuff
    private Long mQueryTransactionNumber;
    /**
     * Null until getTransactions first builds the paged list. clearTransactions sets it back to
     * null so that the next getTransactions call rebuilds the list even without refresh.
     */
    private LiveData<PagedList<MobileTransactionSummary>> mTransactions;
    /**
     * Replaced on every initTransactionList call, so each rebuilt list gets its own factory and
     * data sources.
     */
    private TransactionDataSourceFactory mTransactionDataSourceFactory;
    /**
     * The last refund transaction built by createRefundTransactions. A later refund that fetches
     * the refund transaction itself, instead of the original, copies its items from here.
     */
    private TransactionDto mOriginalRefundTransactionDto;
    //Executors
    private AppExecutors mMobileExecutors;
    /**
     * Single source of every server call made here: detail fetches, list pages, receipt type
     * updates and refund uploads.
     */
    private HistoryDataSource mHistoryDataSource;
    /**
     * Shared result of setSelectedTransaction, refundTender and the error paths of
     * createItemizedRefundTransaction and refundOpenAmountTender. A MediatorLiveData is used here
     * only as a plain mutable holder.
     */
    private MutableLiveData<Resource<CheckoutTransaction>> mSelectedTransaction;
    /**
     * Draft refund transaction. createItemizedRefundTransaction, setRefundTransaction and
     * createRefundTransactions write it, and refundTender reads it for itemized refunds.
     */
    private MutableLiveData<TransactionDto> mRefundTransaction;
    /**
     * Holds the status of the latest setReceiptType call. Every call returns this same instance.
     */
    private MutableLiveData<Resource<StatusResponseDto>> mSelectedReceiptType;

    /**
     * Only stores its dependencies and creates the LiveData holders. The paged list is built
     * lazily by getTransactions.
     */
    public MtmHistoryRepo(AppExecutors mobileExecutors,
                          HistoryDataSource historyDataSource,
                          MobilePrefs mobilePrefs) {
        mMobileExecutors = mobileExecutors;
        mHistoryDataSource = historyDataSource;
        mMobilePrefs = mobilePrefs;
        mSelectedTransaction = new MediatorLiveData<>();
        mRefundTransaction = new MediatorLiveData<>();
        mSelectedReceiptType = new MediatorLiveData<>();
    }


    @Override
    public void clearRefundTransaction() {
        // postValue lets this run from any thread, but observers get the null only after the main
        // thread dispatches it.
        mRefundTransaction.postValue(null);
    }

    @Override
    public void clearSelectedTransaction() {
        // Posts a success resource with null data rather than a null resource, so observers can
        // still read a status while no transaction is selected.
        mSelectedTransaction.postValue(Resource.success(null));
    }

    @Override
    public void clearTransactions() {
        // Also clears the selected transaction, so a later list rebuild does not show a selection
        // left over from the old list.
        mTransactions = null;
        clearSelectedTransaction();
    }

    @Override
    public void createItemizedRefundTransaction(List<CartItem2> cartItemsToRefund) {
        // Runs on the network executor and reads the selected transaction's current value there. A
        // transaction must already be selected and loaded, with non-null data.
        mMobileExecutors.networkIO().execute(() -> {

            //Get full transaction details
            long transactionNumber = mSelectedTransaction.getValue().data.getOriginalId() > 0 ? mSelectedTransaction.getValue().data.getOriginalId() : mSelectedTransaction.getValue().data.getTerminalId();
            // The original id is used when positive, otherwise the terminal id. For example,
            // original id -1 and terminal id 42 fetch 42, while original id 57 fetches 57.
            ApiWrapper<TransactionDto> apiWrapper = mHistoryDataSource.getTransactionDetails(transactionNumber);
            // Only a SimpleApiWrapper counts as success here. Empty (connection) and Detailed (API
            // error) wrappers both fall through to the general error.
            if (apiWrapper instanceof ApiWrapper.SimpleApiWrapper) {
                // The partial refund is built from the full server copy of the transaction, not
                // from the mobile cart, and it becomes the draft that refundTender later passes to
                // createItemizedRefundTransactions.
                TransactionDto refundTransactionDto = RefundUtils.createPartialRefund(apiWrapper.getValue(), cartItemsToRefund);
                mRefundTransaction.postValue(refundTransactionDto);

            } else {
                // Keeps the current checkout as the resource's data, so the screen can go on
                // showing the transaction next to the error.
                mSelectedTransaction.postValue(Resource.generalError("Failed to fetch transaction details.", mSelectedTransaction.getValue().data));
            }
        });
    }

    /**
     * Whole-transaction variant of createRefundTransactions. It passes no draft refund and no
     * per-tender wrappers, so every eligible tender is offset and every item is marked fully
     * refunded. The gift card response is null, and fullCancel chooses Cancelled over Refunded.
     */
    private List<TransactionDto> createFullRefundTransactions(long transactionNumber,
                                                              TransactionDto transactionDto,
                                                              CheckoutTransaction checkoutTransaction,
                                                              TenderDto pendingTender,
                                                              PaymentTerminalResponse paymentTerminalResponse,
                                                              boolean exportPaymentTenders,
                                                              boolean feeTaxReversal,
                                                              boolean fullCancel) {
        return createRefundTransactions(transactionNumber,
                transactionDto,
                checkoutTransaction,
                null,
                pendingTender,
                null,
                paymentTerminalResponse,
                null,
                exportPaymentTenders,
                feeTaxReversal,
                false,
                fullCancel);
    }

    /**
     * Itemized variant of createRefundTransactions. The draft refund supplies the refunded items
     * and the wrappers choose which tenders, and how much of each, to refund. fullCancel is always
     * false here.
     */
    private List<TransactionDto> createItemizedRefundTransactions(long transactionNumber,
                                                                  TransactionDto transactionDto,
                                                                  CheckoutTransaction checkoutTransaction,
                                                                  TransactionDto refundTransactionDto,
                                                                  TenderDto pendingTender,
                                                                  List<RefundItemsTenderWrapper> wrappers,
                                                                  PaymentTerminalResponse paymentTerminalResponse,
                                                                  boolean exportPaymentTenders,
                                                                  boolean feeTaxReversal) {

        return createRefundTransactions(transactionNumber,
                transactionDto,
                checkoutTransaction,
                refundTransactionDto,
                pendingTender,
                wrappers,
                paymentTerminalResponse,
                null,
                exportPaymentTenders,
                feeTaxReversal,
                true,
                false);
    }

    /**
     * Computes how much of one original tender is being refunded, adds that to its running
     * refunded amount, marks the tender Refunded or RefundedItems, records whether the tip is
     * refunded, and returns a new TenderDto built from the updated tender. The passed tender is
     * itself changed, so the original transaction carries these updates too. For itemized refunds
     * the wrapper must be non-null. The caller only passes itemized tenders that found a wrapper.
     */
    private TenderDto createOffsetTender(boolean itemized, TenderDto tenderDto, RefundItemsTenderWrapper wrapper) {
        BigDecimal refundAmount = BigDecimal.ZERO;
        if (itemized) {
            // An itemized refund uses the amount chosen for this tender in the refund screen,
            // whatever the tender received.
            refundAmount = wrapper.getAmountToRefund();
        } else {
            if (isCashTenderWithChangeAmount(tenderDto) && tenderDto.getAmountReceived() != null) {
                // A cash tender that gave change refunds only what it kept. For example, 20.00
                // received with 5.50 change refunds 14.50.
                refundAmount = tenderDto.getAmountReceived().subtract(tenderDto.getChangeAmount());
            } else {
                refundAmount = tenderDto.getAmountReceived();
            }
        }
        // Covers a null wrapper amount or a null amount received, so the addition below never gets
        // null.
        if (refundAmount == null) refundAmount = BigDecimal.ZERO;
        // Refunded amounts add up across refunds. For example, 10.00 already refunded plus 14.50
        // now gives 24.50. A missing previous amount counts as zero.
        tenderDto.setRefundedAmount((tenderDto.getRefundedAmount() == null ? BigDecimal.ZERO : tenderDto.getRefundedAmount()).add(refundAmount));
        if (itemized) {
            tenderDto.setTenderStatusType(TenderStatusType.RefundedItems);
        } else {
            tenderDto.setTenderStatusType(TenderStatusType.Refunded);
        }

        if (wrapper != null) {
            // With a wrapper, whether the tip is refunded follows the user's choice, not the
            // tender's tip amount.
            tenderDto.setTipRefunded(wrapper.isIncludingTip());
            if (wrapper.isIncludingTip()) {

                // The adjusted-tip flag is kept inside the tender's JSON additional info, so the
                // JSON is parsed with this date pattern, updated and written back as JSON.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                TenderAdditionalInfo tenderAdditionalInfo = gson.fromJson(tenderDto.getAdditionalInfo(), TenderAdditionalInfo.class);
                tenderAdditionalInfo.setTenderHasAdjustedTip(wrapper.isIncludingTip());
                tenderDto.setAdditionalInfo(tenderAdditionalInfo.toJson());

            }
        } else {
            // Without a wrapper, which is the full refund, the tip counts as refunded whenever the
            // tender has a positive tip.
            tenderDto.setTipRefunded(tenderDto.getTipAmount() != null && tenderDto.getTipAmount().signum() > 0);
        }

        // The original tender stays in the original transaction's list, and this new object is
        // what goes into the refund transaction's list.
        return new TenderDto(tenderDto);
    }

    /**
     * Builds the receipt-type request sent to the server. The receipt language joins the device's
     * default language and country with a hyphen, such as "en" and "US" giving "en-US".
     */
    private TransactionReceiptTypeRequestDto createReceiptTypeRequest(ReceiptType receiptType, boolean original, String customerEmail) {
        TransactionReceiptTypeRequestDto transactionReceiptTypeRequestDto = new TransactionReceiptTypeRequestDto();
        transactionReceiptTypeRequestDto.setReceiptType(receiptType);
        transactionReceiptTypeRequestDto.setOriginal(original);
        String languageCode = Locale.getDefault().getLanguage();
        String countryCode = Locale.getDefault().getCountry();
        String receiptLanguage = languageCode.concat("-").concat(countryCode);
        transactionReceiptTypeRequestDto.setReceiptLanguage(receiptLanguage);
        transactionReceiptTypeRequestDto.setCustomerEmail(customerEmail);

        return transactionReceiptTypeRequestDto;
    }

    /**
     * Returns the transactions to upload as one group, always with the fetched transaction first.
     * When the checkout's original id differs from the fetched number, the fetched transaction is
     * the original: its items and tenders are marked refunded, a negated refund transaction is
     * built, filtered, posted as the draft, given tender states and totals, and appended.
     * Otherwise the fetched transaction is an earlier refund, and only its tender states, totals
     * and items are updated, giving a one-element list. For itemized refunds the draft refund must
     * be non-null.
     */
    private List<TransactionDto> createRefundTransactions(long transactionNumber,
                                                          TransactionDto transactionDto,
                                                          CheckoutTransaction checkoutTransaction,
                                                          TransactionDto refundTransactionDto,
                                                          TenderDto pendingTender,
                                                          List<RefundItemsTenderWrapper> wrappers,
                                                          PaymentTerminalResponse
                                                                  paymentTerminalResponse,
                                                          GiftCardResponse giftCardResponse,
                                                          boolean exportPaymentTenders,
                                                          boolean feeTaxReversal,
                                                          boolean itemizedRefund,
                                                          boolean fullCancel) {
        List<TransactionDto> transactions = new ArrayList<>();
        // The fetched transaction is added before any change because the list holds the same
        // object, so every later change to it is part of the upload.
        transactions.add(transactionDto);

        // Callers pass the original id when positive, otherwise the terminal id. So this is true
        // only when the checkout has no positive original id, as in a first refund.
        // updateOffsetTransactionNumber later points the original id at the uploaded refund, so
        // later calls fetch that refund and take the else branch.
        if (checkoutTransaction.getOriginalId() != transactionNumber) {
            //Creating new refunded transaction
            transactionDto.setTransactionOnServer(true);
            // Marks the original as already on the server and stamps when and by which user it was
            // revised by this refund.
            transactionDto.setRevisionDateTime(new Date());
            transactionDto.setRevisionUserId(mMobilePrefs.getInt(PreferenceKey.USER_ID));
            if (itemizedRefund) {
                // Without a draft refund, no item's refunded quantity changes and only the tenders
                // are updated.
                if (refundTransactionDto != null) {
                    // Every original item that a refund item points to through its parent item
                    // number has the refund item's quantity added to its refunded quantity.
                    for (TransactionItemDto parentItemNumber : refundTransactionDto.getItems()) {
                        for (TransactionItemDto itemNumber : transactionDto.getItems()) {
                            if (parentItemNumber.getParentItemNumber() == itemNumber.getItemNumber()) {
                                // Refund items point back to their source item by parent item
                                // number. The absolute value is added because refund quantities
                                // can be negative. For example, a refund item with -2 raises a
                                // refunded quantity of 1 to 3.
                                itemNumber.setRefundedQuantity(itemNumber.getRefundedQuantity().add(parentItemNumber.getOrderQuantity().abs()));
                            }
                        }
                    }
                }
            } else {
                for (TransactionItemDto item : transactionDto.getItems()) {
                    // In a full refund, every item counts as completely refunded, so
                    // isFullyRefunded below returns true.
                    item.setRefundedQuantity(item.getOrderQuantity());
                }
            }
            // A full cancel always wins. Otherwise the transaction is Refunded only when every
            // item has its full order quantity refunded. Example: refunding 1 of 3 items gives
            // RefundedItems.
            if (!fullCancel) {
                if (isFullyRefunded(transactionDto)) {
                    transactionDto.setTransactionStatusType(TransactionStatusType.Refunded);
                } else {
                    transactionDto.setTransactionStatusType(TransactionStatusType.RefundedItems);
                }
            } else {
                // A full cancel sets Cancelled whatever the item quantities are.
                transactionDto.setTransactionStatusType(TransactionStatusType.Cancelled);
            }

            List<TenderDto> updatedTenders = new ArrayList<>();
            //Updating the transaction tenders to offset the amount received
            for (TenderDto tenderDto : transactionDto.getTenders()) {
                // Tenders already refunded or cancelled, refund-type tenders and voided credit
                // tenders are neither offset nor carried into the refund.
                if (!TenderStatusType.Refunded.equals(tenderDto.getTenderStatusType())
                        && !TenderStatusType.Cancelled.equals(tenderDto.getTenderStatusType())
                        && !TenderType.Refund.equals(tenderDto.getTenderType())
                        && !TenderCreditStatusType.Voided.equals(tenderDto.getTenderCreditStatusType())) {
                    // Null for a full refund, since it passes no wrappers, or for a tender the
                    // user did not select.
                    RefundItemsTenderWrapper wrapper = getSelectedRefundItemsTenderWrapperFromTender(tenderDto, wrappers);
                    // A full refund offsets every eligible tender. An itemized refund offsets only
                    // the tenders that have a wrapper.
                    if (!itemizedRefund || wrapper != null) {
                        updatedTenders.add(createOffsetTender(itemizedRefund, tenderDto, wrapper));
                    }
                }
            }
            if (itemizedRefund) {
                //Negate the selected tenders on the refund transaction
                refundTransactionDto.setTenders(updatedTenders);
                for (TenderDto tenderDto : refundTransactionDto.getTenders()) {
                    RefundItemsTenderWrapper wrapper = getSelectedRefundItemsTenderWrapperFromTender(tenderDto, wrappers);
                    RefundUtils.negateTender(tenderDto, refundTransactionDto, paymentTerminalResponse, exportPaymentTenders ? exportPaymentTenders : wrapper.isRefundWithCash(), feeTaxReversal, wrapper == null ? null : wrapper.getAmountToRefund(), wrapper.isIncludingTip());
                }
            } else {

                //Create the full refund transaction with the negated tender
                refundTransactionDto = RefundUtils.createFullRefund(transactionDto, paymentTerminalResponse, giftCardResponse, exportPaymentTenders, feeTaxReversal);

            }

            // Only tenders marked Refunded or RefundedItems stay on the refund transaction. Each
            // kept cash tender that gave change is reset to its order amount with no change, so
            // 14.50 ordered, 20.00 received and 5.50 change becomes 14.50 received. Refunded
            // amounts are cleared because they belong only on the original.
            List<TenderDto> refundedTenders = new ArrayList<>();
            //Updating the tenders
            for (TenderDto tenderDto : refundTransactionDto.getTenders()) {
                if (TenderStatusType.Refunded.equals(tenderDto.getTenderStatusType())
                        || TenderStatusType.RefundedItems.equals(tenderDto.getTenderStatusType())) {
                    if (isCashTenderWithChangeAmount(tenderDto)) {
                        tenderDto.setAmountReceived(tenderDto.getOrderAmount());
                        tenderDto.setChangeAmount(null);
                    }
                    tenderDto.setRefundedAmount(null);
                    refundedTenders.add(tenderDto);
                }
            }
            refundTransactionDto.setTenders(refundedTenders);
            // Remembered so that a later refund that fetches this refund transaction can copy its
            // items.
            mOriginalRefundTransactionDto = refundTransactionDto;
            transactions.add(refundTransactionDto);
            // Publishes the finished refund as the draft so that observers of getRefundTransaction
            // see it.
            mRefundTransaction.postValue(refundTransactionDto);
            // Tender states must be set before totals, because updateTotalsWithoutPendingTenders
            // leaves out the tips and change of tenders left Pending.
            updateTenderStateInTransaction(refundTransactionDto, pendingTender, paymentTerminalResponse);
            updateTotalsWithoutPendingTenders(refundTransactionDto);
        } else {
            // Here the fetched transaction is an earlier refund, so its own tenders get the new
            // states and totals.
            updateTenderStateInTransaction(transactionDto, pendingTender, paymentTerminalResponse);
            updateTotalsWithoutPendingTenders(transactionDto);
            // Items come from the refund last built in this repository instance, which must
            // already be set by an earlier call.
            transactionDto.setItems(mOriginalRefundTransactionDto.getItems());
        }

        return transactions;
    }

    /**
     * Linear search that returns the first wrapper whose tender id equals the tender's number, or
     * null when the list is null or nothing matches.
     */
    private RefundItemsTenderWrapper getSelectedRefundItemsTenderWrapperFromTender(TenderDto tenderDto, List<RefundItemsTenderWrapper> wrappers) {
        if (wrappers == null) return null;
        for (RefundItemsTenderWrapper wrapper : wrappers) {
            if (wrapper.getTenderId() == tenderDto.getTenderNumber()) return wrapper;
        }
        return null;
    }

    @Override
    public SaleType getSaleMode() {
        // Delegates to AppRunMode's most recent sale mode. This repository stores no sale mode
        // itself.
        return AppRunMode.getMostRecentSaleMode();
    }


    @Override
    public LiveData<TransactionDto> getRefundTransaction() {
        return mRefundTransaction;
    }

    /**
     * Not part of HistoryRepo. It returns the same instance that setReceiptType updates and
     * returns.
     */
    public LiveData<Resource<StatusResponseDto>> getSelectedReceiptType() {
        return mSelectedReceiptType;
    }

    @Override
    public LiveData<Resource<CheckoutTransaction>> getSelectedTransaction() {
        return mSelectedTransaction;
    }

    /**
     * The stored id acts as a filter. When it is non-null, the data source loads only that one
     * transaction, otherwise it pages the whole history.
     */
    @Override
    public LiveData<PagedList<MobileTransactionSummary>> getTransactions(Long transactionId, boolean refresh) {

        // Stored before any rebuild because the data sources read this field when they load, not
        // when they are created.
        mQueryTransactionNumber = transactionId;

        // An existing list is reused unless refresh is set, so repeated calls return the same
        // LiveData and do not reload.
        if (mTransactions == null || refresh) {
            initTransactionList();
        }
        return mTransactions;

    }

    @Override
    public boolean isTrainingMode() {
        // Delegates to AppRunMode. This repository keeps no training flag.
        return AppRunMode.isTraining();
    }

    /**
     * Refunds an open-amount tender. RefundUtils.processRefund builds the parent and refund
     * transactions, and they are uploaded as one group. Upload results go to a new LiveData
     * created for this call, but a failed detail fetch is posted to the shared selected
     * transaction, so in that case the returned LiveData gets no value.
     */
    @Override
    public LiveData<Resource<CheckoutTransaction>> refundOpenAmountTender(CheckoutTransaction openAmountCheckout,
                                                                          CheckoutTransaction refundCheckout,
                                                                          PaymentTerminalResponse paymentTerminalResponse,
                                                                          GiftCardResponse giftCardResponse,
                                                                          boolean exportPaymentTenders,
                                                                          boolean feeTaxReversal,
                                                                          int terminalId,
                                                                          int sequence,
                                                                          Batch batch) {
        MutableLiveData<Resource<CheckoutTransaction>> mResult = new MutableLiveData<>();
        mMobileExecutors.networkIO().execute(() -> {

            //Get full transaction details
            long transactionNumber = openAmountCheckout.getOriginalId() > 0 ? openAmountCheckout.getOriginalId() : openAmountCheckout.getTerminalId();
            // Same id choice as elsewhere: original id when positive, otherwise terminal id.
            ApiWrapper<TransactionDto> apiWrapper = mHistoryDataSource.getTransactionDetails(transactionNumber);
            if (apiWrapper instanceof ApiWrapper.SimpleApiWrapper) {
                //Create the parent and refund transactions
                boolean isParent = openAmountCheckout.getOriginalId() == transactionNumber;
                // The list is read by position, parent at index 0 and refund at index 1, both for
                // the upload arguments and inside the group built by TransactionHelper.
                List<TransactionDto> refundTransactions = RefundUtils.processRefund(isParent,
                        apiWrapper.getValue(),
                        refundCheckout,
                        paymentTerminalResponse,
                        giftCardResponse,
                        exportPaymentTenders,
                        feeTaxReversal);
                //Upload the refund transaction
                uploadOpenAmountRefundedTransactions(openAmountCheckout,
                        refundCheckout,
                        refundTransactions.get(PARENT_TRANSACTION_INDEX),
                        refundTransactions.get(REFUND_TRANSACTION_INDEX),
                        mResult,
                        TransactionHelper.createTransactionGroupDto(terminalId,
                                sequence,
                                batch,
                                refundTransactions));

            } else {
                // Posts the error with the open-amount checkout as its data.
                mSelectedTransaction.postValue(Resource.generalError("Failed to fetch transaction details.", openAmountCheckout));
            }
        });
        // Returned at once. Its value arrives later from the upload on the network executor.
        return mResult;
    }

    /**
     * Refunds one tender, or the selected items, of a checkout, and reports every outcome on the
     * shared selected-transaction LiveData. For itemized refunds the draft must already be in the
     * refund LiveData, from createItemizedRefundTransaction or setRefundTransaction, before this
     * runs.
     */
    @Override
    public LiveData<Resource<CheckoutTransaction>> refundTender(CheckoutTransaction checkoutTransaction,
                                                                TenderRecord tenderDto,
                                                                List<RefundItemsTenderWrapper> wrappers,
                                                                PaymentTerminalResponse paymentTerminalResponse,
                                                                GiftCardResponse giftCardResponse,
                                                                boolean exportPaymentTenders,
                                                                boolean feeTaxReversal,
                                                                boolean itemized,
                                                                int terminalId,
                                                                int sequence,
                                                                Batch batch,
                                                                boolean fullCancel) {

        mMobileExecutors.networkIO().execute(() -> {

            //Get full transaction details
            long transactionNumber = checkoutTransaction.getOriginalId() > 0 ? checkoutTransaction.getOriginalId() : checkoutTransaction.getTerminalId();
            // Fetches the server copy of the original, or of the earlier refund once the
            // checkout's original id points to it.
            ApiWrapper<TransactionDto> apiWrapper = mHistoryDataSource.getTransactionDetails(transactionNumber);
            if (apiWrapper instanceof ApiWrapper.SimpleApiWrapper) {

                // Copies the mobile tender record into a TenderDto field by field. Downstream this
                // acts as the pending tender, and the state update reads only its tender number.
                TenderDto tenderToRefundDto = new TenderDto();
                tenderToRefundDto.setGatewayAuthCode(tenderDto.getGatewayAuthCode());
                tenderToRefundDto.setAdditionalInfo(tenderDto.getAdditionalInfo());
                tenderToRefundDto.setAmountReceived(tenderDto.getAmountReceived());
                tenderToRefundDto.setBatchNumber(tenderDto.getBatchNumber());
                tenderToRefundDto.setCardholderName(tenderDto.getCardholderName());
                tenderToRefundDto.setChangeAmount(tenderDto.getChangeAmount());
                tenderToRefundDto.setCreationDateTime(tenderDto.getCreationDateTime());
                tenderToRefundDto.setCvmResult(tenderDto.getCvmResult());
                tenderToRefundDto.setDescription(tenderDto.getDescription());
                tenderToRefundDto.setSignature(tenderDto.getSignature());
                tenderToRefundDto.setGatewayIdentifier(tenderDto.getGatewayIdentifier());
                tenderToRefundDto.setOrderAmount(tenderDto.getOrderAmount());
                tenderToRefundDto.setPaymentCardType(tenderDto.getPaymentCardType());
                tenderToRefundDto.setPaymentType(tenderDto.getPaymentType());
                tenderToRefundDto.setParentTenderNumber(tenderDto.getParentTenderNumber());
                tenderToRefundDto.setRedactedInfo(tenderDto.getRedactedInfo());
                tenderToRefundDto.setTenderCreditStatusType(tenderDto.getTenderCreditStatusType());
                tenderToRefundDto.setTenderNumber(tenderDto.getTenderNumber());
                tenderToRefundDto.setTenderMethod(tenderDto.getTenderMethod());
                tenderToRefundDto.setTipAmount(tenderDto.getTipAmount());
                tenderToRefundDto.setTenderType(tenderDto.getTenderType());
                tenderToRefundDto.setRefundedAmount(tenderDto.getRefundedAmount());
                tenderToRefundDto.setTotalAmount(tenderDto.getTotalAmount());
                tenderToRefundDto.setTenderName(tenderDto.getTenderName());
                tenderToRefundDto.setTenderStatusType(tenderDto.getTenderStatusType());

                long originalTransactionId = transactionNumber;

                TransactionDto originalTransactionDto = apiWrapper.getValue();
                // getValue returns the last value delivered on the main thread, so a draft that
                // was posted but not yet dispatched is not seen here.
                TransactionDto pendingTransaction = mRefundTransaction.getValue();
                // The itemized path uses the draft and wrappers. The full path ignores them and
                // may mark the original Cancelled when fullCancel is set.
                List<TransactionDto> refundTransactions = itemized ? createItemizedRefundTransactions(originalTransactionId,
                        originalTransactionDto,
                        checkoutTransaction,
                        pendingTransaction,
                        tenderToRefundDto,
                        wrappers,
                        paymentTerminalResponse,
                        exportPaymentTenders,
                        feeTaxReversal) :
                        createFullRefundTransactions(originalTransactionId,
                                originalTransactionDto,
                                checkoutTransaction,
                                tenderToRefundDto,
                                paymentTerminalResponse,
                                exportPaymentTenders,
                                feeTaxReversal,
                                fullCancel);

                // The upload group also carries the terminal id, sequence and batch, which
                // TransactionHelper puts around the transaction list.
                uploadRefundedTransactions(checkoutTransaction,
                        tenderDto,
                        originalTransactionDto,
                        TransactionHelper.createTransactionGroupDto(terminalId,
                                sequence,
                                batch,
                                refundTransactions));
            } else {
                mSelectedTransaction.postValue(Resource.generalError("Failed to fetch transaction details.", checkoutTransaction));

            }

        });
        // Returns the shared LiveData at once. The upload posts the final result to it later.
        return mSelectedTransaction;
    }

    @Override
    public LiveData<Resource<StatusResponseDto>> setReceiptType(ReceiptType receiptType, boolean original, long transactionNumber, String customerEmail) {
        TransactionReceiptTypeRequestDto transactionReceiptTypeRequestDto = createReceiptTypeRequest(receiptType, original, customerEmail);
        mSelectedReceiptType.setValue(Resource.loading());
        mMobileExecutors.networkIO().execute(() -> {
            ApiWrapper<StatusResponseDto> apiWrapper =
                    mHistoryDataSource.setReceiptType(transactionNumber, transactionReceiptTypeRequestDto);
            // Empty wrappers are connection failures, Detailed wrappers are API failures carrying
            // their value, and any other wrapper counts as success.
            if (apiWrapper instanceof ApiWrapper.EmptyApiWrapper) {
                AppLogger.logWarning(TAG,
                        "Connection error occurred while calling setReceiptType [%s] successful for transaction: %d",
                        receiptType.toString(),
                        transactionNumber);
                mSelectedReceiptType.postValue(Resource.connectionError(apiWrapper.getValue()));
            } else if (apiWrapper instanceof ApiWrapper.DetailedApiWrapper) {
                AppLogger.logWarning(TAG, "Failed to setReceiptType [%s] for transaction: %d",
                        receiptType.toString(),
                        transactionNumber);
                mSelectedReceiptType.postValue(Resource.generalError(null, apiWrapper.getValue()));
            } else {
                // Only successful updates are written to the receipt audit log, along with the
                // receipt type, original flag, contact details and language taken from the
                // request.
                ReceiptAuditLogger.getInstance().logCustomerReceipt(receiptType, TAG,
                        transactionReceiptTypeRequestDto.isOriginal(),
                        transactionReceiptTypeRequestDto.getCustomerPhone(),
                        transactionReceiptTypeRequestDto.getCustomerEmail(),
                        transactionReceiptTypeRequestDto.getReceiptLanguage());
                AppLogger.logInfo(TAG,
                        "setReceiptType [%s] successful for transaction: %d",
                        receiptType.toString(),
                        transactionNumber);
                mSelectedReceiptType.postValue(Resource.success(apiWrapper.getValue()));
            }
        });
        return mSelectedReceiptType;
    }

    @Override
    public void setRefundTransaction(TransactionDto refundTransaction) {
        // setValue, so unlike the clear methods this must be called on the main thread. The value
        // is visible to refundTender at once.
        mRefundTransaction.setValue(refundTransaction);
    }

    @Override
    public void setSelectedTransaction(long transactionNumber) {
        // Numbers from 0 up are fetched. -1 and below get an immediate general error with no
        // network call.
        if (transactionNumber > -1) {
            // Loading is set synchronously so the screen shows progress before the background
            // fetch starts.
            mSelectedTransaction.setValue(Resource.loading());
            mMobileExecutors.networkIO().execute(() -> {
                ApiWrapper<TransactionDto> apiWrapper =
                        mHistoryDataSource.getTransactionDetails(transactionNumber);
                // Anything that is neither Empty nor Detailed is a success, and it is mapped to a
                // mobile checkout before posting.
                if (!(apiWrapper instanceof ApiWrapper.EmptyApiWrapper) && !(apiWrapper instanceof ApiWrapper.DetailedApiWrapper)) {
                    mSelectedTransaction.postValue(Resource.success(TransactionMapper.toMobileCart(apiWrapper.getValue())));
                } else if (apiWrapper instanceof ApiWrapper.EmptyApiWrapper) {
                    mSelectedTransaction.postValue(Resource.connectionError(null));
                } else {
                    // API failures keep the wrapper's metadata and log event so the UI can show
                    // server details.
                    mSelectedTransaction.postValue(Resource.apiError(apiWrapper.getMetadata(),
                            apiWrapper.getLogEvent(),
                            null));
                }

            });
        } else {
            mSelectedTransaction.setValue(Resource.generalError("Transaction number must be a positive number", null));
        }

    }


    /**
     * Uploads the open-amount refund group on the network executor and posts the outcome to the
     * per-call LiveData. Connection failures, API failures and error lists in the response each
     * give a different resource. On success the original checkout's original id and version are
     * updated from the response, and that checkout is posted.
     */
    private void uploadOpenAmountRefundedTransactions(CheckoutTransaction originalCheckout,
                                                      CheckoutTransaction openRefundCheckout,
                                                      TransactionDto originalTransaction,
                                                      TransactionDto openRefundTender,
                                                      MutableLiveData<Resource<CheckoutTransaction>> result,
                                                      TransactionGroupDto transactionGroupDto) {
        //Upload the created transaction
        mMobileExecutors.networkIO().execute(() -> {
            ApiWrapper<TransactionGroupDto> transactionUpdateResponse =
                    mHistoryDataSource.uploadRefundedTransactions(transactionGroupDto);

            // Logged before the response is examined, so the completed-refund audit is written
            // even when the upload fails.
            AuditEventLogger.logOpenRefundCompleted(TAG, originalCheckout,
                    openRefundCheckout, originalTransaction, openRefundTender);

            if (transactionUpdateResponse instanceof ApiWrapper.EmptyApiWrapper) {
                result.postValue(Resource.connectionError(null));
            } else if (transactionUpdateResponse instanceof ApiWrapper.DetailedApiWrapper) {
                result.postValue(Resource.apiError(transactionUpdateResponse.getMetadata(),
                        transactionUpdateResponse.getLogEvent(),
                        null));
            } else if (!transactionUpdateResponse.getValue().getErrors().isEmpty()) {
                // Only the first server error is reported. For example, a response with two errors
                // shows the first message.
                String errorMessage = transactionUpdateResponse.getValue().getErrors().get(0).getMessage();
                AppLogger.logDebug(TAG, "Api error occurred during Open Refund Transaction " + "= [%s]",
                        errorMessage);
                result.postValue(Resource.apiError(transactionUpdateResponse.getMetadata(),
                        errorMessage,
                        null));
            } else {
                AppLogger.logDebug(TAG, "Open Refund Transaction upload successful.");
                // The original id is updated before the version, and both change the checkout
                // object that is then posted as success.
                updateOffsetTransactionNumber(originalCheckout, transactionUpdateResponse.getValue(),
                        transactionGroupDto);
                updateServerOffsetTransactionId(originalCheckout, transactionUpdateResponse.getValue());
                result.postValue(Resource.success(originalCheckout));
            }
        });
    }

    /**
     * Uploads a tender-refund group and posts the outcome to the shared selected transaction. On
     * success it audits, points the checkout at the uploaded refund, and publishes a checkout
     * mapped from the last transaction in the sent group.
     */
    private void uploadRefundedTransactions(CheckoutTransaction checkoutTransaction,
                                            TenderRecord tenderDto,
                                            TransactionDto originalTransactionDto,
                                            TransactionGroupDto
                                                    transactionGroupDtoForOriginalAndOffset) {
        //Upload the created transaction
        mMobileExecutors.networkIO().execute(() -> {

            ApiWrapper<TransactionGroupDto> transactionUpdateResponse =
                    mHistoryDataSource.uploadRefundedTransactions(transactionGroupDtoForOriginalAndOffset);

            // Empty and Detailed wrappers are not told apart here: both give the same general
            // error.
            if (!(transactionUpdateResponse instanceof ApiWrapper.SimpleApiWrapper)) {
                mSelectedTransaction.postValue(Resource.generalError("Failed to upload tender refund " +
                                "transaction.",
                        checkoutTransaction));
                return;
            } else {
                // Audit and id updates run before the response's error list is checked, so they
                // also happen when the server reports errors.
                sendRefundOperationAudit(checkoutTransaction, tenderDto, transactionGroupDtoForOriginalAndOffset);

                AppLogger.logDebug(TAG, "Refund Tender upload successful.");
                updateOffsetTransactionNumber(checkoutTransaction, transactionUpdateResponse.getValue(),
                        transactionGroupDtoForOriginalAndOffset);

                updateServerOffsetTransactionId(checkoutTransaction,
                        transactionUpdateResponse.getValue());
                ApiWrapper<TransactionGroupDto> apiWrapper = transactionUpdateResponse;

                if (!apiWrapper.getValue().getErrors().isEmpty()) {
                    mSelectedTransaction.postValue(Resource.generalError("Transaction tender successfully " +
                            "refunded but there were " + "errors updating to the server.", checkoutTransaction));
                    return;
                } else {

                    // The refund transaction just uploaded, which is the last one in the group.
                    TransactionDto refundedTransaction = transactionGroupDtoForOriginalAndOffset.getTransactions()
                            .get(transactionGroupDtoForOriginalAndOffset.getTransactions().size() - 1);
                    // Maps the refund transaction and then copies version, original id and
                    // sequence from the checkout, which the two update calls above have already
                    // changed.
                    CheckoutTransaction refundCheckout =
                            TransactionMapper.toMobileCart(refundedTransaction);
                    refundCheckout.setVersion(checkoutTransaction.getVersion());
                    refundCheckout.setOriginalId(checkoutTransaction.getOriginalId());
                    refundCheckout.setSequenceId(checkoutTransaction.getSequenceId());
                    // Only when the refund has an invoice id other than null or -1 does the result
                    // take the original transaction's status, such as Refunded or RefundedItems,
                    // instead of the refund's own.
                    if (refundedTransaction.getInvoiceId() != null && (refundedTransaction.getInvoiceId() != -1) && originalTransactionDto != null) {
                        refundCheckout.setStatus(originalTransactionDto.getTransactionStatusType());
                    }
                    mSelectedTransaction.postValue(Resource.success(refundCheckout));
                    return;
                }
            }
        });
    }

    /**
     * A group of two means a new refund transaction was built, which gets the transaction-level
     * audit. A single-transaction group, where an earlier refund was updated, is audited as a
     * tender update.
     */
    private void sendRefundOperationAudit(CheckoutTransaction checkoutTransaction,
                                          TenderRecord tenderDto,
                                          TransactionGroupDto transactionGroupDto) {
        if (transactionGroupDto.getTransactions().size() == 2) {
            sendRefundedTransactionAudit(transactionGroupDto, checkoutTransaction);
        } else {
            AuditEventLogger.logTenderUpdatedOnRefund(TAG, tenderDto, checkoutTransaction);
        }
    }

    private void sendRefundedTransactionAudit(TransactionGroupDto transactionGroupDtoForOriginalAndOffset,
                                              CheckoutTransaction originalCheckout) {
        TransactionDto originalTransaction;
        TransactionDto newRefundTransaction;

        // Fewer than two transactions cannot give both parent and refund.
        if (transactionGroupDtoForOriginalAndOffset.getTransactions().isEmpty() ||
                transactionGroupDtoForOriginalAndOffset.getTransactions().size() < 2) return;

        originalTransaction =
                transactionGroupDtoForOriginalAndOffset.getTransactions().get(PARENT_TRANSACTION_INDEX);
        newRefundTransaction =
                transactionGroupDtoForOriginalAndOffset.getTransactions().get(REFUND_TRANSACTION_INDEX);
        // Checkouts paid only by gift card get their own audit event. All others are logged as
        // fully refunded.
        if (originalCheckout.isAllGiftCard()) {
            AuditEventLogger.logGiftCardTenderRefunded(TAG, originalCheckout,
                    originalTransaction, newRefundTransaction);
        } else {
            AuditEventLogger.logTransactionFullyRefunded(TAG, originalCheckout,
                    originalTransaction, newRefundTransaction);
        }
    }

    /**
     * Builds a new factory and LiveData paged list. Placeholders are off, so the list holds only
     * the rows loaded so far, and each page and the first load ask for 50 rows.
     */
    private void initTransactionList() {
        mTransactionDataSourceFactory = new TransactionDataSourceFactory();
        PagedList.Config pagedListConfig = new PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setInitialLoadSizeHint(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .build();

        mTransactions = new androidx.paging.LivePagedListBuilder<>(mTransactionDataSourceFactory,
                pagedListConfig)
                .build();
    }

    /**
     * A zero change amount, such as 0.00, counts as no change, just like null.
     */
    private boolean isCashTenderWithChangeAmount(TenderDto tenderDto) {
        return tenderDto.getPaymentType() == PaymentType.Cash && tenderDto.getChangeAmount() != null && tenderDto.getChangeAmount().signum() != 0;
    }

    /**
     * An item counts as refunded only when its refunded quantity reaches its order quantity: 1 of
     * 3 is not enough. compareTo ignores scale, so 3.00 equals 3. An empty item list gives true.
     */
    private boolean isFullyRefunded(TransactionDto transactionDto) {
        // A null refunded or order quantity is not handled here, so every item needs both set.
        for (TransactionItemDto itemDto : transactionDto.getItems()) {
            if (itemDto.getRefundedQuantity().compareTo(itemDto.getOrderQuantity()) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gift card version of updateTenderStateInTransaction: a null pending tender makes every
     * tender Pending. A response that is not approved fails the matching tenders, and any other
     * case, including a null response, completes them.
     */
    private void updateGiftCardTenderStateInTransaction(TransactionDto transactionDto,
                                                        TenderDto pendingTender,
                                                        GiftCardResponse giftCardResponse) {
        if (pendingTender == null) {
            updateTendersAsPending(transactionDto);
        } else if (giftCardResponse != null && !giftCardResponse.isApproved()) {
            updateStatesOnTender(transactionDto, pendingTender.getTenderNumber(),
                    TenderStatusType.Failed);
        } else {
            updateStatesOnTender(transactionDto, pendingTender.getTenderNumber(),
                    TenderStatusType.Completed);
        }
    }

    /**
     * Points the checkout's original id at the refund created on the server. The first success
     * whose number differs from the checkout's terminal id wins. For example, terminal id 42 with
     * successes 42 and 43 gives 43. If none qualifies and the id is still -1, the number of the
     * refund in the sent group is used.
     */
    private void updateOffsetTransactionNumber(CheckoutTransaction originalCheckout,
                                               TransactionGroupDto responseFromRefund,
                                               TransactionGroupDto originalTransactionSent) {
        for (TransactionDto transactionDto : responseFromRefund.getSuccesses()) {
            if (originalCheckout.getTerminalId() != transactionDto.getTransactionNumber()) {
                originalCheckout.setOriginalId(transactionDto.getTransactionNumber());
                break;
            }
        }
        if (originalCheckout.getOriginalId() == -1 && originalTransactionSent.getTransactions().size() > 1) {
            originalCheckout.setOriginalId(originalTransactionSent.getTransactions().get(REFUND_TRANSACTION_INDEX).getTransactionNumber());
        }
    }

    /**
     * Takes as the checkout's version the first non-null server transaction id in the successes
     * that differs from the checkout's sequence id.
     */
    private void updateServerOffsetTransactionId(CheckoutTransaction originalTransaction,
                                                 TransactionGroupDto transactionGroupDto) {
        for (TransactionDto transactionDto : transactionGroupDto.getSuccesses()) {
            if (transactionDto.getServerTransactionId() != null && originalTransaction.getSequenceId() != transactionDto.getServerTransactionId()) {
                originalTransaction.setVersion(transactionDto.getServerTransactionId());
                break;
            }
        }
    }

    /**
     * Tenders whose parent tender number matches get the given status. Every other tender not
     * already Completed or Failed becomes Pending. For example, with pending tender 3, tenders
     * with parent 3 become Completed, while a Refunded tender with parent 4 becomes Pending.
     */
    private void updateStatesOnTender(TransactionDto transactionDto,
                                      long parentTenderNumber,
                                      TenderStatusType status) {
        // A null or empty tender list leaves the transaction unchanged.
        if (transactionDto.getTenders() != null && transactionDto.getTenders().size() > 0) {
            for (TenderDto tenderDto : transactionDto.getTenders()) {
                if (tenderDto.getParentTenderNumber() == parentTenderNumber) {
                    tenderDto.setTenderStatusType(status);
                } else if (!TenderStatusType.Completed.equals(tenderDto.getTenderStatusType())
                        && !TenderStatusType.Failed.equals(tenderDto.getTenderStatusType())) {
                    tenderDto.setTenderStatusType(TenderStatusType.Pending);
                }
            }
        }
    }

    /**
     * A null pending tender makes every tender Pending. A declined terminal response fails the
     * matching tenders, and any other case, including a null response, completes them.
     */
    private void updateTenderStateInTransaction(TransactionDto transactionDto,
                                                TenderDto pendingTender,
                                                PaymentTerminalResponse paymentTerminalResponse) {
        if (pendingTender == null) {
            updateTendersAsPending(transactionDto);
        } else if (paymentTerminalResponse != null && paymentTerminalResponse.isTenderDeclined()) {
            //Tender Failed
            updateStatesOnTender(transactionDto, pendingTender.getTenderNumber(),
                    TenderStatusType.Failed);
        } else {
            //Tender Approved
            updateStatesOnTender(transactionDto, pendingTender.getTenderNumber(),
                    TenderStatusType.Completed);
        }
    }

    private void updateTendersAsPending(TransactionDto transactionDto) {
        if (transactionDto.getTenders() != null && transactionDto.getTenders().size() > 0) {
            for (TenderDto tenderDto : transactionDto.getTenders()) {
                tenderDto.setTenderStatusType(TenderStatusType.Pending);
            }
        }
    }

    /**
     * Refund tenders hold tips and change as negative amounts. Their sizes are added up, less
     * those on Pending tenders, and written back as negatives. The grand total is the positive
     * total due plus counted tips, negated. For example, total due -20 with a completed tip of -2
     * gives total tips -2 and grand total -22. If that tip were Pending, the result would be 0 and
     * -20. Change never affects the grand total. The tenders list and total due must be non-null.
     */
    private void updateTotalsWithoutPendingTenders(TransactionDto transactionDto) {
        BigDecimal totalTips = BigDecimal.ZERO;
        BigDecimal totalChange = BigDecimal.ZERO;
        BigDecimal pendingTips = BigDecimal.ZERO;
        BigDecimal pendingCalls = BigDecimal.ZERO;
        if (transactionDto.getTenders().size() > 0) {
            for (TenderDto t : transactionDto.getTenders()) {
                // Only negative tips count, so positive tips on tenders are ignored in these
                // totals.
                if (t.getTipAmount() != null && t.getTipAmount().signum() < 0) {
                    totalTips = totalTips.add(t.getTipAmount().negate());
                    if (TenderStatusType.Pending.equals(t.getTenderStatusType())) {
                        pendingTips = pendingTips.add(t.getTipAmount().negate());
                    }
                }
                if (t.getChangeAmount() != null && t.getChangeAmount().signum() < 0) {
                    totalChange = totalChange.add(t.getChangeAmount().negate());
                    if (TenderStatusType.Pending.equals(t.getTenderStatusType())) {
                        pendingCalls = pendingCalls.add(t.getChangeAmount().negate());
                    }
                }
            }
        }
        totalTips = totalTips.subtract(pendingTips);
        totalChange = totalChange.subtract(pendingCalls);
        // Only tips enter the grand total, and the amounts of change are kept apart in
        // totalChange.
        BigDecimal grandTotal = transactionDto.getTotalDue().negate().add(totalTips);
        transactionDto.setTotalTips(totalTips.negate());
        transactionDto.setTotalChange(totalChange.negate());
        transactionDto.setGrandTotal(grandTotal.negate());
    }

    /**
     * Marks the server copy of the cart's transaction Cancelled and uploads it as a
     * one-transaction group, reporting to a new LiveData for this call. postValue keeps only the
     * latest pending value, so observers may see the final result without the loading state first.
     */
    @Override
    public LiveData<Resource<Void>> cancelCart(LiveData<Resource<CheckoutTransaction>> cart,
                                               int terminalId, int sequence, Batch batch) {
        MutableLiveData<Resource<Void>> res = new MutableLiveData<>();
        mMobileExecutors.networkIO().execute(() -> {
            res.postValue(Resource.loading());
            // The cart LiveData is read on the network executor, so it must already hold a value
            // with data when this runs.
            if (cart.getValue() == null || cart.getValue().data == null) {
                res.postValue(Resource.generalError("Null cart value", null));
                return;
            }
            CheckoutTransaction checkoutCart = cart.getValue().data;
            // Same id choice as the refund paths: original id when positive, otherwise terminal
            // id.
            long transactionNumber = checkoutCart.getOriginalId() > 0 ? checkoutCart.getOriginalId() : checkoutCart.getTerminalId();
            ApiWrapper<TransactionDto> apiWrapper = mHistoryDataSource.getTransactionDetails(transactionNumber);
            if (!(apiWrapper instanceof ApiWrapper.SimpleApiWrapper)) {
                res.postValue(Resource.generalError("Failed to get transaction details", null));
                return;
            }

            // Only the status changes. Items and tenders are uploaded exactly as the server
            // returned them.
            apiWrapper.getValue().setTransactionStatusType(TransactionStatusType.Cancelled);

            // Double-brace initialization makes an anonymous ArrayList subclass holding just the
            // fetched transaction.
            ArrayList<TransactionDto> dtoList = new ArrayList<TransactionDto>() {{
                add(apiWrapper.getValue());
            }};
            ApiWrapper<TransactionGroupDto> uploadResponse = mHistoryDataSource.uploadRefundedTransactions(
                    TransactionHelper.createTransactionGroupDto(terminalId, sequence, batch,
                            dtoList));

            // Any wrapper other than SimpleApiWrapper, including connection failures, is reported
            // as the same upload failure.
            if (uploadResponse instanceof ApiWrapper.SimpleApiWrapper) {
                res.postValue(Resource.success(null));
            } else {
                res.postValue(Resource.generalError("Failed to upload transaction", null));
            }
        });

        return res;
    }

    /**
     * Item-keyed paging source keyed by transaction number. Both pages and the server's next
     * cursor drive it: loadInitial always starts at cursor 0, and each loadAfter continues from
     * the cursor stored by the previous load. loadBefore does nothing, so the list only grows
     * forward.
     */
    private class PagedTransactionDataSource extends androidx.paging.ItemKeyedDataSource<Long, MobileTransactionSummary> {
        /**
         * Set from each page's next cursor and sent with the request for the page after it.
         */
        int cursor = 0;

        /**
         * Turns one server transaction into a list row. Missing dates and card info become empty
         * strings, the card info is cut to its last four digits, and the grand total is formatted
         * as currency for the current app locale. A null formatted total throws
         * IllegalStateException, which stops the whole page from loading.
         */
        private MobileTransactionSummary fromDto(TransactionDto transactionDto) {
            String revisionDate = transactionDto.getRevisionDateTime() != null ? DateFormats.DATE_TIME_FORMAT.format(transactionDto.getRevisionDateTime()) : "";
            String completionDate = transactionDto.getCompletionDateTime() != null ? DateFormats.DATE_TIME_FORMAT.format(transactionDto.getCompletionDateTime()) : "";
            String redactedInfo = transactionDto.getRedactedInfo() != null ? CardNumberUtils.getLast4Digits(transactionDto.getRedactedInfo()) : "";
            String grandTotal = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, transactionDto.getGrandTotal());
            if (grandTotal == null) {
                throw new IllegalStateException("Transforming " + TransactionListDto.class.getName() + "s to "
                        + MobileTransactionSummary.class.getName() + "s but transactionNumber " + transactionDto.getTransactionNumber()
                        + " has a NULL grandTotal!");
            }
            // Only a positive invoice id counts. Null, 0 and -1 all give no invoice.
            boolean hasInvoice = transactionDto.getInvoiceId() != null && transactionDto.getInvoiceId() > 0;
            return new MobileTransactionSummary(transactionDto.getTransactionNumber(),
                    transactionDto.getAdditionalTenderCount() == null ? 0 : transactionDto.getAdditionalTenderCount().intValue(),
                    transactionDto.getUserName(),
                    transactionDto.getCardholderName(),
                    revisionDate,
                    transactionDto.getTransactionStatusType(),
                    grandTotal,
                    redactedInfo,
                    completionDate,
                    hasInvoice);
        }

        /**
         * Rows are built and then filtered, so a page can have fewer rows than were requested, or
         * none.
         */
        private List<MobileTransactionSummary> toTransactionSummaries(List<TransactionDto> transactionDtos) {
            List<MobileTransactionSummary> summaries = new ArrayList<>();
            for (TransactionDto transactionDto : transactionDtos) {
                MobileTransactionSummary summary = fromDto(transactionDto);
                //Pending and suspended transactions are not listed
                if (!TransactionStatusType.Pending.equals(summary.getTransactionStatusType())
                        && !TransactionStatusType.Suspended.equals(summary.getTransactionStatusType())) {
                    summaries.add(summary);
                }
            }
            return summaries;
        }

        @Override
        public void loadAfter(androidx.paging.ItemKeyedDataSource.LoadParams<Long> params,
                              androidx.paging.ItemKeyedDataSource.LoadCallback<MobileTransactionSummary> callback) {
            // The query is built even when the filter is set, but it is sent only when no single
            // transaction is being looked up.
            TransactionSearchQuery query = new TransactionSearchQuery();
            query.setCursor(cursor);
            query.setPageSize(params.requestedLoadSize);
            if (mQueryTransactionNumber != null) {
                query.setTransactionNumber(mQueryTransactionNumber);
            }
            //A single queried transaction is loaded entirely by loadInitial
            if (mQueryTransactionNumber == null) {
                ApiWrapper<TransactionListDto> apiWrapper = mHistoryDataSource.getTransactions(query);
                if (apiWrapper instanceof ApiWrapper.SimpleApiWrapper) {
                    // The cursor is stored before the callback, so the next loadAfter asks for the
                    // following page. A failed call returns an empty list, which tells the paged
                    // list that there is nothing further to load.
                    cursor = apiWrapper.getValue().getNextCursor();
                    callback.onResult(toTransactionSummaries(apiWrapper.getValue().getData()));
                } else {
                    callback.onResult(Collections.emptyList());
                }
            }
        }

        @Override
        public void loadInitial(androidx.paging.ItemKeyedDataSource.LoadInitialParams<Long> params,
                                androidx.paging.ItemKeyedDataSource.LoadInitialCallback<MobileTransactionSummary> callback) {
            TransactionSearchQuery query = new TransactionSearchQuery();
            // Always cursor 0, so a new data source created after invalidation starts again from
            // the first page.
            query.setCursor(0);
            query.setPageSize(params.requestedLoadSize);
            if (mQueryTransactionNumber == null) {
                ApiWrapper<TransactionListDto> apiWrapper = mHistoryDataSource.getTransactions(query);
                if (apiWrapper instanceof ApiWrapper.SimpleApiWrapper) {
                    cursor = apiWrapper.getValue().getNextCursor();
                    callback.onResult(toTransactionSummaries(apiWrapper.getValue().getData()));
                } else {
                    callback.onResult(Collections.emptyList());
                }
            } else {
                // With a transaction number set, the first load is that one transaction's details.
                // It goes through the same filter, so a Pending or Suspended transaction gives an
                // empty list.
                ApiWrapper<TransactionDto> apiWrapper = mHistoryDataSource.getTransactionDetails(mQueryTransactionNumber);
                if (apiWrapper instanceof ApiWrapper.SimpleApiWrapper) {
                    callback.onResult(toTransactionSummaries(Arrays.asList(apiWrapper.getValue())));
                } else {
                    callback.onResult(Collections.emptyList());
                }
            }
        }

        @Override
        public Long getKey(MobileTransactionSummary summary) {
            // Transaction numbers serve as the paging keys that ItemKeyedDataSource passes between
            // loads.
            return summary.getTransactionNumber();
        }

        @Override
        public void loadBefore(androidx.paging.ItemKeyedDataSource.LoadParams<Long> params,
                               androidx.paging.ItemKeyedDataSource.LoadCallback<MobileTransactionSummary> callback) {
        }
    }

    /**
     * Creates a new PagedTransactionDataSource each time the paged list asks for one, such as
     * after invalidation, and keeps the latest in a field and a LiveData. invalidateDataSource
     * invalidates that latest source, which makes the list call create again and reload from
     * cursor 0.
     */
    private class TransactionDataSourceFactory extends androidx.paging.DataSource.Factory<Long, MobileTransactionSummary> {
        private androidx.paging.ItemKeyedDataSource<Long, MobileTransactionSummary> mDataSource;
        private MutableLiveData<androidx.paging.ItemKeyedDataSource<Long, MobileTransactionSummary>> mLiveData = new MutableLiveData<>();

        @Override
        public androidx.paging.DataSource<Long, MobileTransactionSummary> create() {
            mDataSource = new PagedTransactionDataSource();
            // postValue, because create is called from the paging library's background executor,
            // not the main thread.
            mLiveData.postValue(mDataSource);
            return mDataSource;
        }

        /**
         * Does nothing before the first create, when no source exists yet.
         */
        void invalidateDataSource() {
            if (mDataSource != null) {
                mDataSource.invalidate();
            }
        }
    }
}
