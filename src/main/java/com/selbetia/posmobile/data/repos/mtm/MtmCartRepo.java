/*
 * Serves as the cart repository, forwarding cart, discount, tender, refund and invoice operations
 * to a CartDataSource and adding what the data source is not given directly. It reads the tip
 * method, account location id, resume keys and open-refund flags from MobilePrefs. It moves the
 * manual-product and quick-sale tax work onto the disk executor. It creates LiveData holders for
 * callers of several methods. getInvoiceTransactionDetails turns the data source's ApiWrapper into
 * a connection error, an API error or a mapped cart, and can first replace the active cart with
 * the fetched transaction.
 */
package com.selbetia.posmobile.data.repos.mtm;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import executors.AppExecutors;

import app.api.ApiWrapper;

import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.posmobile.data.datasources.CartDataSource;
import com.selbetia.posmobile.data.db.MobileDatabase;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.entities.Discount;
import com.selbetia.posmobile.data.entities.Note;
import com.selbetia.posmobile.data.entities.OrderType;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.ProductTax;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.data.prefs.MobilePrefs;
import com.selbetia.posmobile.data.repos.CartRepo;
import com.selbetia.posmobile.ui.adapter.MobileCartObjectWrapper;
import com.selbetia.posmobile.ui.wrapper.RefundTenderDataToProcess;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;

import app.mapping.TransactionMapper;

import app.constants.PreferenceKey;

import java.math.BigDecimal;
import java.util.List;

import app.payment2.CartDiscount2;
import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

/**
 * Keeps no mutable cart state of its own: the cart lives behind the CartDataSource and a few flags
 * live in MobilePrefs, and all five collaborators are set once in the constructor.
 */
public class MtmCartRepo implements CartRepo {

    /**
     * The fully qualified class name, used as the log tag for AppLogger calls in this class.
     */
    private static final String TAG = MtmCartRepo.class.getName();

    /**
     * Only its diskIO executor is used, by addManualProduct and getQuickSaleProductTaxes, to run
     * work off the calling thread.
     */
    private final AppExecutors mExecutors;

    /**
     * Passed as the first argument to both createNewCart overloads on the data source.
     */
    private final Application mApplication;

    private final CartDataSource mCartDataSource;

    /**
     * Used only for the quick-sale product tax query; every other cart read and write goes through
     * the data source.
     */
    private final MobileDatabase mDatabase;
    /**
     * Supplies the tip method key, the account location id, the resume-cart keys and the
     * open-amount refund flags; this class writes only the two refund flags.
     */
    private final MobilePrefs mMobilePrefs;

    public MtmCartRepo(final Application application,
                       final AppExecutors executors,
                       final MobileDatabase database,
                       final CartDataSource cartDataSource,
                       final MobilePrefs mobilePrefs) {
        mApplication = application;
        mExecutors = executors;
        mCartDataSource = cartDataSource;
        mDatabase = database;
        mMobilePrefs = mobilePrefs;
    }

    /**
     * Every delegating method in this class reaches the data source through this getter rather
     * than the field, so a subclass that overrides it redirects all of those calls.
     */
    protected CartDataSource getCartDataSource() {
        return mCartDataSource;
    }

    @Override
    public boolean isCurrentCartCompleted() {
        return getCartDataSource().isCurrentCartCompleted();
    }

    @Override
    public LiveData<Resource<CheckoutTransaction>> getCart() {
        return getCartDataSource().getCart();
    }

    @Override
    public void addProduct(final Product newItem) {
        getCartDataSource().addProduct(newItem);
    }

    /**
     * Unlike the neighbouring product methods, the data source call is queued on the disk
     * executor, so this returns before the manual product is added and any effect on the cart
     * happens later on that thread.
     */
    @Override
    public void addManualProduct(final MutableLiveData<Resource<CheckoutTransaction>> checkoutTransaction,
                                 final Product newItem,
                                 final List<ProductTax> productTaxes) {
        mExecutors.diskIO().execute(() -> getCartDataSource().addManualProduct(checkoutTransaction, newItem, productTaxes));
    }

    /**
     * Runs on the caller's thread, unlike addManualProduct, so whatever thread rules the data
     * source has apply to the caller here.
     */
    @Override
    public void addOpenRefundProduct(final MutableLiveData<Resource<CheckoutTransaction>> checkoutTransaction,
                                     final BigDecimal amount) {
        getCartDataSource().addOpenRefundProduct(checkoutTransaction, amount);
    }

    @Override
    public void removeProduct(final long qcId) {
        getCartDataSource().removeProduct(qcId);
    }

    @Override
    public void updateCheckoutState(final CheckoutState.CurrentScreen screen,
                                    final Long existingTransactionGroupNumber) {
        getCartDataSource().updateCheckoutState(screen, existingTransactionGroupNumber);
    }

    @Override
    public void addDiscount(final Discount discount, final List<CartItem2> products) {
        getCartDataSource().addDiscount(discount, products);
    }

    @Override
    public void addManualDiscount(final String posName,
                                  final DiscountType discountType,
                                  final BigDecimal amount) {
        getCartDataSource().addManualDiscount(posName, discountType, amount);
    }

    /**
     * Routes to the data source's id-based updateDiscount overload; updateCartDiscount below uses
     * the wrapper-based overload of the same name.
     */
    @Override
    public void updateManualDiscount(final long id,
                                     final String posName,
                                     final DiscountType discountType,
                                     final BigDecimal amount) {
        getCartDataSource().updateDiscount(id, posName, discountType, amount);
    }

    @Override
    public void updateCartDiscount(final MobileCartObjectWrapper wrapper, final List<CartItem2> items) {
        getCartDataSource().updateDiscount(wrapper, items);
    }

    @Override
    public void removeDiscount(final MobileCartObjectWrapper mobileCartObjectWrapper) {
        getCartDataSource().removeDiscount(mobileCartObjectWrapper);
    }

    @Override
    public void addCashTender(final MutableLiveData<Resource<CheckoutTransaction>> checkoutTransaction,
                              final BigDecimal amount,
                              final BigDecimal tip) {
        getCartDataSource().addCashTender(checkoutTransaction, amount, tip);
    }

    /**
     * Same as the overload above but also forwards a tenderId, letting the data source tie the
     * cash amount to a specific tender.
     */
    @Override
    public void addCashTender(final MutableLiveData<Resource<CheckoutTransaction>> checkoutTransaction,
                              final BigDecimal amount,
                              final BigDecimal tip,
                              final long tenderId) {
        getCartDataSource().addCashTender(checkoutTransaction, amount, tip, tenderId);
    }

    /**
     * The TIP_METHOD preference is read and converted with TipMethod.fromKey on every call, so a
     * change to that setting applies to the next tender added; the gift card, manual and refund
     * tender methods below do the same.
     */
    @Override
    public void addTerminalTender(final MutableLiveData<Resource<CheckoutTransaction>> checkoutTransaction,
                                  final PaymentTerminalResponse terminalResponse) {
        getCartDataSource().addTerminalTender(checkoutTransaction, terminalResponse, TipMethod.fromKey(mMobilePrefs.getInt(PreferenceKey.TIP_METHOD)));
    }

    @Override
    public void addGiftCardTender(final MutableLiveData<Resource<CheckoutTransaction>> checkoutTransaction,
                                  final TenderDataToProcess data,
                                  final GiftCardResponse giftCardResponse) {
        getCartDataSource().addGiftCardTender(checkoutTransaction, data, giftCardResponse, TipMethod.fromKey(mMobilePrefs.getInt(PreferenceKey.TIP_METHOD)));
    }

    @Override
    public void addManualTender(final MutableLiveData<Resource<CheckoutTransaction>> checkoutTransaction,
                                final PaymentTerminalResponse manualTender,
                                final boolean isRefundManual) {
        getCartDataSource().addManualTender(checkoutTransaction, manualTender, isRefundManual, TipMethod.fromKey(mMobilePrefs.getInt(PreferenceKey.TIP_METHOD)));
    }

    /**
     * Returns the LiveData the data source creates, whereas the terminal and gift card refund
     * methods below create the holder here and hand it in.
     */
    @Override
    public MutableLiveData<Resource<CheckoutTransaction>> addRefundCashTender(final TenderRecord cashTenderToRefund,
                                                                              final BigDecimal amountToBeRefunded) {
        AppLogger.logInfo(TAG, "addRefundCashTender() called");
        return getCartDataSource().addRefundCashTender(cashTenderToRefund, amountToBeRefunded);
    }

    /**
     * The caller must observe the returned holder: it is the same instance passed to the data
     * source, so whatever the data source sets on it reaches that observer.
     */
    @Override
    public MutableLiveData<Resource<CheckoutTransaction>> addRefundTerminalTender(final PaymentTerminalResponse terminalResponse,
                                                                                  final TenderRecord manualTender,
                                                                                  final BigDecimal amount) {
        final MutableLiveData<Resource<CheckoutTransaction>> checkoutTransaction = new MutableLiveData<>();
        getCartDataSource().addRefundTerminalTender(checkoutTransaction, terminalResponse, manualTender, amount, TipMethod.fromKey(mMobilePrefs.getInt(PreferenceKey.TIP_METHOD)));
        return checkoutTransaction;
    }

    @Override
    public MutableLiveData<Resource<CheckoutTransaction>> addRefundGiftCardTender(final RefundTenderDataToProcess data,
                                                                                  final GiftCardResponse giftCardResponse,
                                                                                  final TenderRecord cartItem) {
        // A fresh holder per call, so observers of an earlier refund are not notified about this
        // one.
        final MutableLiveData<Resource<CheckoutTransaction>> checkoutTransaction = new MutableLiveData<>();
        getCartDataSource().addRefundGiftCardTender(checkoutTransaction, data, giftCardResponse, cartItem, TipMethod.fromKey(mMobilePrefs.getInt(PreferenceKey.TIP_METHOD)));
        return checkoutTransaction;
    }

    @Override
    public LiveData<Resource<Boolean>> updateReceiptSelectionOnActiveCart(String receiptEmail, String receiptMobile) {
        return getCartDataSource().updateReceiptSelectionOnActiveCart(receiptEmail, receiptMobile);
    }

    @Override
    public void voidAllTenders() {
        getCartDataSource().voidAllTenders();
    }

    @Override
    public void voidTender(final TenderRecord tenderRecord, final boolean shouldDeleteForeverEvenIfAlreadySubmitted) {
        getCartDataSource().voidTender(tenderRecord, shouldDeleteForeverEvenIfAlreadySubmitted);
    }

    @Override
    public void voidGiftCardTender(final TenderRecord tenderRecord,
                                   final GiftCardResponse giftCardResponse,
                                   final boolean shouldUseGiftCardTransaction,
                                   final boolean isPartiallyCompletedGiftCard) {
        getCartDataSource().voidGiftCardTender(tenderRecord, giftCardResponse, shouldUseGiftCardTransaction, isPartiallyCompletedGiftCard);
    }

    @Override
    public void completeGiftCardActivation(final GiftCardResponse giftCardResponse,
                                           final CartItem2 cartItem2,
                                           final MutableLiveData<Resource<CheckoutTransaction>> checkoutTransaction) {
        getCartDataSource().completeGiftCardActivation(giftCardResponse, cartItem2, checkoutTransaction);
    }

    @Override
    public void completeGiftCardVoidActivation(final GiftCardResponse giftCardResponse,
                                               final CartItem2 cartItem2,
                                               final MutableLiveData<Resource<CheckoutTransaction>> checkoutTransaction) {
        getCartDataSource().completeGiftCardVoidActivation(giftCardResponse, cartItem2, checkoutTransaction);
    }

    @Override
    public void saveActiveCartToDbIfNotAlready(MutableLiveData<Resource<CheckoutTransaction>> checkoutTransaction) {
        getCartDataSource().saveActiveCartToDbIfNotAlready(checkoutTransaction);
    }

    /**
     * Stored only in preferences; no cart data is changed here.
     */
    @Override
    public void setIsOpenAmountRefundWithParentTransaction(final boolean isOpenAmountRefundWithParentTransaction) {
        mMobilePrefs.set(PreferenceKey.IS_OPEN_AMOUNT_REFUND_WITH_PARENT_TRANSACTION, isOpenAmountRefundWithParentTransaction);
    }

    @Override
    public void enableOpenAmountRefundCart() {
        // Writes true unconditionally; resetOpenRefundCartIfNeeded writes false unconditionally,
        // regardless of the current value.
        mMobilePrefs.set(PreferenceKey.IS_OPEN_AMOUNT_REFUND_CART, true);
    }

    @Override
    public void resetOpenRefundCartIfNeeded() {
        mMobilePrefs.set(PreferenceKey.IS_OPEN_AMOUNT_REFUND_CART, false);
    }

    @Override
    public LiveData<Boolean> addNote(final Note... notes) {
        return getCartDataSource().addNote(notes);
    }

    @Override
    public LiveData<Resource<Boolean>> updateBatchOrderNumber(final int batchOrderNumber) {
        return getCartDataSource().updateBatchOrderNumber(batchOrderNumber);
    }

    @Override
    public List<CartDiscount2> getAssociatedItemDiscountsByDiscountNumber(final List<Long> itemDiscountNumber) {
        return getCartDataSource().getAssociatedItemDiscountsByDiscountNumber(itemDiscountNumber);
    }

    @Override
    public void removeProductAndAssociatedDiscounts(long itemNumber, final List<Long> itemDiscountNumber) {
        getCartDataSource().removeProductAndAssociatedDiscounts(itemNumber, itemDiscountNumber);
    }

    /**
     * The three resume getters only read preference keys; nothing in this class writes them, so
     * their values depend entirely on other code.
     */
    @Override
    public boolean shouldRestoreReceiptScreen() {
        return mMobilePrefs.getBoolean(PreferenceKey.RESUME_CART_ON_RECEIPT_SCREEN);
    }

    @Override
    public long getCartIdToResume() {
        return mMobilePrefs.getLong(PreferenceKey.RESUME_CART_SERVER_ID);
    }

    @Override
    public long getCartTransactionNumberToResume() {
        return mMobilePrefs.getLong(PreferenceKey.RESUME_CART_TRANSACTION_NUMBER);
    }

    /**
     * Overload that derives the checkout state from an active tender database record rather than a
     * screen and group number.
     */
    @Override
    public void updateCheckoutState(TxDbTender activeTenderDbRecord) {
        getCartDataSource().updateCheckoutState(activeTenderDbRecord);
    }

    @Override
    public void saveSignatureToActiveTender(final String signaturePath) {
        getCartDataSource().saveSignatureToActiveTender(signaturePath);
    }

    @Override
    public void deleteActiveCartFromDb() {
        getCartDataSource().deleteActiveCartFromDb();
    }

    @Override
    public void clearActiveCart() {
        getCartDataSource().clearActiveCart();
    }

    /**
     * Returns an empty LiveData at once and fills it later from the disk thread; success is the
     * only state ever posted here.
     */
    @Override
    public LiveData<Resource<List<ProductTax>>> getQuickSaleProductTaxes() {
        final MutableLiveData<Resource<List<ProductTax>>> liveData = new MutableLiveData<>();
        // postValue is required because this lambda runs on the disk executor, not the main
        // thread.
        mExecutors.diskIO().execute(() -> liveData.postValue(Resource.success((mDatabase.getProductDao()
                .getQuickSaleProductTaxesSync()))));
        return liveData;
    }

    /**
     * Adds the Application to the caller's fields so the data source gets it without callers
     * needing it.
     */
    @Override
    public void createNewCart(final int employeeId,
                              final String employeeName,
                              final int orderTypeId,
                              final String orderTypeName,
                              final Integer customerId,
                              final String customerName,
                              final String orderClientTag,
                              final int terminalId,
                              final String terminalName) {
        getCartDataSource().createNewCart(mApplication,
                employeeId,
                employeeName,
                orderTypeId,
                orderTypeName,
                customerId,
                customerName,
                orderClientTag,
                terminalId,
                terminalName);
    }

    /**
     * Any exception from the data source propagates unchanged; getInvoiceTransactionDetails relies
     * on this to report a general error.
     */
    @Override
    public void createNewCart(final TransactionDto transactionDto) throws Exception {
        getCartDataSource().createNewCart(mApplication, transactionDto);
    }

    /**
     * The data source fetch runs synchronously on the calling thread, and the outcome is posted
     * with postValue, so observers may see it after this method has returned.
     */
    @Override
    public LiveData<Resource<CheckoutTransaction>> getInvoiceTransactionDetails(final long invoiceNumber, final Boolean resumeTransaction) {
        final MutableLiveData<Resource<CheckoutTransaction>> liveData = new MutableLiveData<>();

        final ApiWrapper<TransactionDto> transactionDetailsResponse = getCartDataSource().getInvoiceTransactionDetails(invoiceNumber);

        // The subclass checks come first so getValue is read only when the wrapper is neither
        // empty nor detailed; an empty wrapper maps to a connection error with no data.
        if (transactionDetailsResponse instanceof ApiWrapper.EmptyApiWrapper) {
            liveData.postValue(Resource.connectionError(null));
        } else if (transactionDetailsResponse instanceof ApiWrapper.DetailedApiWrapper) {
            // The detailed wrapper's metadata and log event are carried into the API error so the
            // caller can show or log them.
            liveData.postValue(Resource.apiError(transactionDetailsResponse.getMetadata(),
                    transactionDetailsResponse.getLogEvent(),
                    null));
        } else {
            try {
                // resumeTransaction is a boxed Boolean; a null value fails unboxing inside the try
                // and ends in the general error below instead of escaping.
                if (resumeTransaction) {
                    // The active cart is deleted before the new one is created, so if
                    // createNewCart throws, the earlier cart stays deleted and only the general
                    // error is posted.
                    deleteActiveCartFromDb();
                    createNewCart(transactionDetailsResponse.getValue());
                }

                // The cart is mapped from the same DTO whether or not it was resumed, so viewing
                // an invoice and resuming it return the same shaped result.
                final TransactionDto transactionDto = transactionDetailsResponse.getValue();
                final CheckoutTransaction cart = TransactionMapper.toMobileCart(transactionDto);
                liveData.postValue(Resource.success(cart));
            } catch (Exception e) {
                // A null or empty exception message skips the log entry, but the general error is
                // still posted in every case.
                String errorMessage = e.getMessage();
                if (!TextUtils.isEmpty(errorMessage)) {
                    AppLogger.logThrowable(TAG, e, errorMessage);
                }
                liveData.postValue(Resource.generalError("Failed to parse TransactionDto", null));
            }
        }

        return liveData;
    }

    @Override
    public void setActiveCartLoginData(final String support, final int locationId) {
        getCartDataSource().setActiveCartLoginData(support, locationId);
    }

    /**
     * Pure delegation; the batch values and tip method come from the caller, unlike the complete,
     * cancel and invoice update methods below, which also read the location id.
     */
    @Override
    public void updateActiveCart(final int batchNumber,
                                 final int batchOrderNumber,
                                 final TipMethod tipMethod,
                                 final Batch activeBatch,
                                 final boolean batchRunIsForInvoices,
                                 final MutableLiveData<Resource<CheckoutTransaction>> checkoutTransactionResults) {
        getCartDataSource().updateActiveCart(batchNumber, batchOrderNumber, tipMethod, activeBatch, batchRunIsForInvoices, checkoutTransactionResults);
    }

    @Override
    public void updateTransactionOrderName(String orderName) {
        getCartDataSource().updateTransactionOrderName(orderName);
    }

    @Override
    public void updateTransactionOrderType(OrderType orderType) {
        getCartDataSource().updateTransactionOrderType(orderType);
    }

    @Override
    public void updateTransactionRecordStatus(TransactionRecordStatus recordStatus) {
        getCartDataSource().updateTransactionRecordStatus(recordStatus);
    }

    /**
     * ACCOUNT_LOCATION_ID is read from preferences on each call and passed first, ahead of the
     * caller's batch arguments.
     */
    @Override
    public void completeActiveCart(final int batchNumber,
                                   final String batchName,
                                   final TipMethod tipMethod,
                                   final int batchOrderNumber,
                                   final Batch batch,
                                   final boolean batchRunIsForInvoices,
                                   final MutableLiveData<Resource<CheckoutTransaction>> checkoutTransactionResults) {
        getCartDataSource().completeActiveCart(mMobilePrefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID),
                batchNumber, batchName, tipMethod,  batchOrderNumber, batch, batchRunIsForInvoices, checkoutTransactionResults);
    }

    /**
     * Same argument shape as completeActiveCart, but a group number sits where completeActiveCart
     * passes the batch number.
     */
    @Override
    public void cancelActiveCart(final int groupNumber,
                                 final String batchName,
                                 final TipMethod tipMethod,
                                 final int batchOrderNumber,
                                 final Batch batch,
                                 final boolean batchRunIsForInvoices,
                                 final MutableLiveData<Resource<CheckoutTransaction>> checkoutTransactionResults) {
        getCartDataSource().cancelActiveCart(mMobilePrefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID),
                groupNumber, batchName, tipMethod,  batchOrderNumber, batch, batchRunIsForInvoices, checkoutTransactionResults);
    }

    /**
     * Like cancelActiveCart, pairs the stored location id with a group number and forwards the
     * invoice batch flag and result holder unchanged.
     */
    @Override
    public void updateInvoiceActiveCart(final int groupNumber,
                                        final String batchName,
                                        final TipMethod tipMethod,
                                        final int batchOrderNumber,
                                        final Batch batch,
                                        final boolean batchRunIsForInvoices,
                                        final MutableLiveData<Resource<CheckoutTransaction>> checkoutTransactionResults) {
        getCartDataSource().updateInvoiceActiveCart(mMobilePrefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID),
                groupNumber, batchName, tipMethod, batchOrderNumber, batch, batchRunIsForInvoices, checkoutTransactionResults);
    }

    /**
     * Takes the invoice number as a String, while getInvoiceTransactionDetails looks invoices up
     * by a long.
     */
    @Override
    public void updateTransactionInvoiceNumber(String invoiceNumber) {
        getCartDataSource().updateTransactionInvoiceNumber(invoiceNumber);
    }
}
