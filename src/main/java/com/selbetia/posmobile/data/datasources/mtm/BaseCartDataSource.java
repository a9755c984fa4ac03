/*
 * Holds the cart currently being rung up and applies each edit to it: products, discounts, notes,
 * cash, card and gift-card tenders, voids, transaction fields and gift-card activation. The
 * current cart lives in the shared MutableLiveData mObservableCart. Each operation reads the Cart
 * from it, changes the Cart, then publishes either a success or a general-error Resource back to
 * it. A switchMap in the constructor turns each published cart into a CheckoutTransaction for
 * observers of mObservable. Most changes run on the disk I/O executor and report with postValue,
 * while guards such as isCartActive call setValue and so belong on the main thread. Open-amount
 * refund mode turns tenders into negative amounts, and subclasses supply the completeActiveCart
 * variant that completed, cancelled and suspended endings all go through.
 */
package com.selbetia.posmobile.data.datasources.mtm;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.CartBehavior;
import com.selbetia.pos.library.domainobjects.CartDiscount;
import com.selbetia.pos.library.domainobjects.CartItem;
import com.selbetia.pos.library.domainobjects.CartItemAdditionalInfo;
import com.selbetia.pos.library.domainobjects.CartItemMetaData;
import com.selbetia.pos.library.domainobjects.CartObject;
import com.selbetia.pos.library.domainobjects.CartTax;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.domainobjects.TenderAdditionalInfo;
import com.selbetia.pos.library.domainobjects.TenderMetaData;
import com.selbetia.pos.library.domainobjects.TxDbNote;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.webservices.enums.CardDataSourceType;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.transferobjects.NoteDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderTypeDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.async.TransactionGroupUploadTask;
import com.selbetia.posmobile.data.daos.ProductDao;
import com.selbetia.posmobile.data.datasources.CartDataSource;
import com.selbetia.posmobile.data.datasources.MobileDataSource;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.entities.Discount;
import com.selbetia.posmobile.data.entities.Note;
import com.selbetia.posmobile.data.entities.OrderType;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.ProductTax;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.data.prefs.MobilePrefs;
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager;
import com.selbetia.posmobile.ui.adapter.MobileCartObjectWrapper;
import com.selbetia.posmobile.ui.wrapper.RefundTenderDataToProcess;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.SessionId;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import app.api.ApiWrapper;
import app.api.MtmApi;
import app.constants.PreferenceKey;
import app.mobile.mapper.CartDiscountMapper;
import app.mobile.mapper.CartMapper;
import app.mobile.mapper.TenderMapper;
import app.payment2.CartDiscount2;
import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;
import transactiondb.TransactionDatabase;
import app.webapi.PosApiClient;

public abstract class BaseCartDataSource extends MobileDataSource implements CartDataSource {

    /**
     * The same number is used as the open-refund product's id and, as a string, as its product
     * code in getOpenRefundProduct.
     */
    private static final int OPEN_REFUND_PRODUCT_CODE=7777777;
    private static final String TAG = BaseCartDataSource.class.getName();
    /**
     * Transaction store. Here it is only used to delete a stored cart by transaction number in
     * deleteCartFromDb; it is protected so subclasses can use it as well.
     */
    protected final TransactionDatabase mTransactionsDao;
    /**
     * Only read in addProduct, which loads a product's taxes synchronously on the disk I/O thread
     * before building the cart line.
     */
    private final ProductDao mProductDao;
    /**
     * Holds the active cart's transaction number under ACTIVE_CART_TRANSACTION_NUMBER and the
     * open-amount refund flag that getTransactionType reads.
     */
    protected final MobilePrefs mMobilePrefs;
    /**
     * Serialises addDiscount, addProduct and updateDiscount. Each of them checks isLocked first
     * and drops its work when another task holds the lock, so a request that arrives during
     * another edit is not queued.
     */
    protected final ReentrantLock mLock;
    /**
     * Derived view of mObservableCart. The constructor builds it with switchMap, so it emits only
     * in response to resources posted to mObservableCart and has no writer of its own.
     */
    protected final LiveData<Resource<CheckoutTransaction>> mObservable;
    /**
     * Single source of truth for the active cart. Nearly every method reads getValue().data from
     * it and writes the result back, so a null value or null data means there is no cart to work
     * on.
     */
    public final MutableLiveData<Resource<Cart>> mObservableCart;
    /**
     * Set by both createNewCart overloads and cleared by clearActiveCart. addManualProduct works
     * on this field rather than on mObservableCart, and addProduct falls back to it right after
     * creating a default cart.
     */
    protected Cart mCart;
    /**
     * FIFO queue of gift-card cart objects still waiting for activation.
     * completeGiftCardActivation copies it from the cart when it is null, takes items from its
     * head, and resets it to null once it is drained.
     */
    protected List<CartObject> mListGiftCardsToBeActivated;
    /**
     * Gift-card cart objects whose activation step has run, in the same order.
     * completeGiftCardVoidActivation takes items from its head, and resets both lists once this
     * one is empty.
     */
    protected List<CartObject> mListGiftCardsActivationSuccess;

    /**
     * The DAOs and prefs are kept as given. The lock and the cart LiveData are created here,
     * before mObservable is derived from mObservableCart, because switchMap needs its source to
     * already exist.
     */
    protected BaseCartDataSource(TransactionDatabase transactionsDao,
                                 ProductDao productDao,
                                 MobilePrefs mobilePrefs) {
        this.mTransactionsDao = transactionsDao;
        this.mProductDao = productDao;
        this.mMobilePrefs = mobilePrefs;
        mLock = new ReentrantLock();
        mObservableCart = new MutableLiveData<>();
        // For every new cart resource, switchMap swaps in a fresh LiveData. A resource that is
        // null or has shouldUpdateUi unset leaves that LiveData empty, so observers of mObservable
        // see nothing for that update.
        mObservable = Transformations.switchMap(mObservableCart, resource -> {
            MutableLiveData<Resource<CheckoutTransaction>> result = new MutableLiveData<>();
            // A success resource with a cart is mapped using the current transaction type. A
            // success resource with a null cart, such as the one clearActiveCart posts, is only
            // logged. A connection error and any other status are passed on with no transaction
            // attached.
            if (resource != null && resource.shouldUpdateUi) {
                if (resource.status == Resource.ResourceStatus.SUCCESS) {
                    if (resource.data != null) {
                        CheckoutTransaction transaction =
                                CartMapper.toMobileCart(resource.data,
                                        this.getTransactionType());
                        result.setValue(Resource.success(transaction));
                    } else {
                        AppLogger.logDebug(TAG, "mCart change observed with a null cart");
                    }
                } else if (resource.status == Resource.ResourceStatus.CONNECTION_ERROR) {
                    result.setValue(Resource.connectionError(null));
                } else {
                    result.setValue(Resource.generalError(resource.message, null));
                }
            }
            return result;
        });
    }

    /**
     * Finishes the active cart with the given transaction status. completeActiveCart uses
     * Completed, cancelActiveCart uses Cancelled on the disk I/O thread, and
     * updateInvoiceActiveCart uses Suspended.
     */
    protected abstract void completeActiveCart(int principalId,
                                               int groupCartId,
                                               String invoiceNumber,
                                               TipMethod tipMethod,
                                               int terminalId,
                                               Batch activeBatch,
                                               boolean uploadToServer,
                                               TransactionStatusType transactionStatusType,
                                               MutableLiveData<Resource<CheckoutTransaction>> outcome);

    /**
     * Builds a card tender from a payment terminal response, or from origAmount when the response
     * is null, and adds it to cart. It first opens a new tender on the observed cart and records
     * it as the checkout state's current tender, so every later getTender() call writes into that
     * same tender object. The result is posted to both mObservableCart and successCallback. Any
     * exception is logged and posted as a general error to both. Callers run it on the disk I/O
     * executor.
     */
    private void createCreditTender(MutableLiveData<Resource<CheckoutTransaction>> successCallback,
                                    PaymentTerminalResponse response,
                                    Cart cart, boolean isCardPresent, BigDecimal origAmount,
                                    TenderRecord origTenderRecord, TipMethod tipMethod) {
        // Initialize new tender
        mObservableCart.getValue().data.initNewTender();
        // Update the checkout state with the current tender.
        updateCheckoutState(getTender());

        // Get the terminal response metadata
        if (response != null) {
            // Receipt ad metadata is only attached when the terminal returned some. The terminal
            // batch, tender, store-and-forward and data identifiers are copied even when they are
            // null.
            if (response.getBase64ReceiptAds() != null)
                getTender().setCartMetaData(new TenderMetaData().setBase64ReceiptAds(response.getBase64ReceiptAds()));
            getTender().getAdditionalInfo().setTerminalBatchId(response.getTerminalBatchId());
            getTender().getAdditionalInfo().setTerminalTenderId(response.getTerminalTenderId());
            getTender().getAdditionalInfo().setTerminalTenderSafId(response.getTerminalTenderSafId());
            getTender().getAdditionalInfo().setTerminalTenderData(response.getTerminalTenderData());
            // Manually keyed entries store no swiper type; every other tender method records the
            // one the terminal reported.
            if (response.getTenderMethod() != TenderMethod.Manual)
                getTender().getAdditionalInfo().setSwiperType(response.getSwiperType());
            // A non-empty store-and-forward id from the terminal marks the tender both as
            // store-and-forward and as created offline.
            if (!TextUtils.isEmpty(response.getTerminalTenderSafId())) {
                getTender().setStoreAndForward(true);
                getTender().setCreatedOffline(true);
            }
            getTender().setTenderMethod(response.getTenderMethod());
            // The signature method follows the terminal's flag: Screen when a signature is
            // required, otherwise None. The same flag is also stored as signatureRequired a few
            // lines below.
            getTender().setSignatureMethod(response.isSignatureRequired() ? SignatureMethod.Screen : SignatureMethod.None);
            getTender().setRedactedInfo(CardNumberUtils.maskCardNumber(response.getRedactedInfo(), 6, 4, '*', false));
            getTender().setFullyIntegrated(response.isFullyIntegrated());
            getTender().setSignatureRequired(response.isSignatureRequired());
            getTender().setCvmResult(response.getCvmResult());
            getTender().setTerminalCapture(response.isTerminalCapture());
            getTender().setAuthCode(response.getGatewayAuthCode());
            getTender().setReceiptMetaData(response.getReceiptMetaData());
            if (!TextUtils.isEmpty(response.getBase64Signature())) {
                getTender().setSignature(response.getBase64Signature());
            }
        }
        // Card-present tenders record an Unknown card data source and card-not-present ones record
        // Telephone. The card-not-present flag is always the inverse of isCardPresent.
        getTender().getAdditionalInfo().setCardDataSourceType(isCardPresent ? CardDataSourceType.Unknown : CardDataSourceType.Telephone);
        getTender().setCardNotPresent(!isCardPresent);

        // Either open-amount refund run mode makes this a Refund tender. The same two checks
        // choose the negative-amount branch further down.
        if (AppRunMode.isOpenAmountRefundCart() || AppRunMode.isOpenAmountRefundWithParentTransaction()) {
            getTender().setTenderType(TenderType.Refund);
        } else {
            getTender().setTenderType(TenderType.Normal);
        }

        // The payment type falls back to CreditCard when there is no response or the response
        // carries none. Its toString() also becomes the tender name.
        final PaymentType paymentType = (response != null && response.getPaymentType() != null)
                ? response.getPaymentType()
                : PaymentType.CreditCard;
        getTender().setPaymentType(paymentType);
        getTender().setTenderName(paymentType.toString());
        getTender().setTenderStatusType(TenderStatusType.Completed);
        getTender().setTipMethod(tipMethod);

        // Get the terminal response additional info
        TenderAdditionalInfo additionalInfo = getTender().getAdditionalInfo();
        if (response != null) {
            additionalInfo.setGatewayIdentifier(response.getGatewayIdentifier());
            additionalInfo.setGatewayGroupIdentifier(response.getGatewayGroupIdentifier());
            additionalInfo.setGatewayAuthDateTime(response.getGatewayAuthDateTime());
            additionalInfo.setGatewayAuthResponse(response.getGatewayAuthResponse());
            additionalInfo.setGatewayCardToken(response.getGatewayCardToken());
            additionalInfo.setCardExpMonth(response.getCardExpMonth());
            additionalInfo.setCardExpYear(response.getCardExpYear());
            additionalInfo.setCardholderName(response.getCardholderName());
            // A card type reported by the terminal takes priority. Otherwise the redacted number
            // is tested against four card-brand checks in turn and the first match is used. If
            // none match, no card type is set here.
            if (response.getPaymentCardType() != null) {
                getTender().setPaymentCardType(response.getPaymentCardType());
            } else {
                if (CardNumberUtils.isVisa(response.getRedactedInfo())) {
                    getTender().setPaymentCardType(PaymentCardType.Visa);
                } else if (CardNumberUtils.isMastercard(response.getRedactedInfo())) {
                    getTender().setPaymentCardType(PaymentCardType.MasterCard);
                } else if (CardNumberUtils.isAmex(response.getRedactedInfo())) {
                    getTender().setPaymentCardType(PaymentCardType.AmericanExpress);
                } else if (CardNumberUtils.isDiscover(response.getRedactedInfo())) {
                    getTender().setPaymentCardType(PaymentCardType.Discover);
                }
            }
        }

        getTender().setTenderCreditStatusType(TenderCreditStatusType.Completed);

        BigDecimal approvedAmount;

        // Refund branch. The amount string comes from the response's approved amount, or from
        // origAmount when there is no response, and is parsed with the current locale's formatter.
        // Total, order and received amounts are all its negation: a parsed 12.50 becomes -12.50 in
        // each. No tip or change is set.
        if (AppRunMode.isOpenAmountRefundCart() || AppRunMode.isOpenAmountRefundWithParentTransaction()) {
            String strAmount = "";
            if (response != null) {
                strAmount = response.getApprovedAmount();
            } else if (origAmount != null) {
                strAmount = origAmount.toString();
            }
            approvedAmount = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).parseSigned(strAmount);
            getTender().setTotalAmount(approvedAmount.negate());
            getTender().setOrderAmount(approvedAmount.negate());
            getTender().setAmountReceived(approvedAmount.negate());
            // When there is a parent tender record, the refund links to it by record id. It copies
            // the parent's card number only when a response exists but has no redacted info. It
            // uses the parent's note as cardholder name when the terminal supplied no name.
            if (origTenderRecord != null) {
                getTender().setParentTenderNumber(origTenderRecord.getRecordId());

                if (response != null && TextUtils.isEmpty(response.getRedactedInfo())
                        && !TextUtils.isEmpty(origTenderRecord.getCardNumber())) {
                    getTender().setRedactedInfo(origTenderRecord.getCardNumber());
                }
                if (TextUtils.isEmpty(additionalInfo.getCardholderName())) {
                    if (!TextUtils.isEmpty(origTenderRecord.getNote())) {
                        additionalInfo.setCardholderName(origTenderRecord.getNote());
                    }
                }
            }

        } else {
            // Sale branch. The approved amount is parsed the same way. A positive gift-card
            // close-out balance counts as money handed back to the customer. Example: approved
            // 25.00, tip 5.00 and close-out 3.00 give order 20.00, total 25.00, received 28.00 and
            // change 3.00. Without a tip string, tip stays null and order equals approved.
            String strAmount = "";
            if (response != null) {
                strAmount = response.getApprovedAmount();
            } else if (origAmount != null) {
                strAmount = origAmount.toString();
            }

            approvedAmount = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).parseSigned(strAmount);

            BigDecimal amountGivenBackToCustomer =
                    (response != null && response.getGiftCardCloseOutBalance() != null && response.getGiftCardCloseOutBalance().compareTo(BigDecimal.ZERO) > 0)
                            ? response.getGiftCardCloseOutBalance()
                            : BigDecimal.ZERO;

            BigDecimal orderAmount = approvedAmount;
            BigDecimal tipAmount = null;
            if (response != null && !TextUtils.isEmpty(response.getTipAmount())) {
                tipAmount = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).parseSigned(response.getTipAmount());
                orderAmount = approvedAmount.subtract(tipAmount);
            }

            getTender().setOrderAmount(orderAmount);
            getTender().setTipAmount(tipAmount);
            getTender().setTotalAmount(approvedAmount);
            getTender().setAmountReceived(approvedAmount.add(amountGivenBackToCustomer));
            getTender().setChangeAmount(amountGivenBackToCustomer);
        }

        // The tender is finalized before it joins the cart. The session id is reset here, and
        // again right after a successful addTender.
        getTender().setTenderRecordStatus(TenderRecordStatus.Finalized);

        SessionId.resetSessionId();

        try {

            // When the terminal reports isMtmUpdated, the tender is not added to the cart here.
            // The audit entry and both success posts still follow.
            if (response == null || !(response.isMtmUpdated())) {
                cart.addTender(getTender(), getTender().getGroupId());
                SessionId.resetSessionId();
            }

            auditTenderAdded(CartMapper.toMobileCart(cart, getTransactionType()),
                    TenderMapper.toMobileTender(getTender()));
            mObservableCart.postValue(Resource.success(cart));
            successCallback.postValue(
                    Resource.success(CartMapper.toMobileCart(cart, this.getTransactionType())));
        } catch (Exception e) {
            AppLogger.logException(TAG,
                    e,
                    "Exception caught while processing createCreditTender() with successCallback = [%s], response = [%s], cart = [%s], cardPreset = [%s]",
                    successCallback,
                    response,
                    cart,
                    isCardPresent);

            mObservableCart.postValue(Resource.generalError(e.getMessage(), cart));
            successCallback.postValue(Resource.generalError(e.getMessage(), null));
        }
    }

    /**
     * Formats the discount amount with the current-locale currency formatter and passes the text,
     * together with the type, the note and the transaction number, to the audit logger.
     */
    private void auditDiscountAdded(DiscountType discountType,
                                    BigDecimal amount,
                                    String note,
                                    long transactionNumber) {
        final CurrencyFormatter formatter =
                CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        final String discountAmount = formatter.format(true, amount);
        AuditEventLogger.logDiscountAdded(TAG, discountType, discountAmount, note, transactionNumber
        );
    }


    /**
     * A null cart object produces no audit entry. Otherwise the amount, type and name are read
     * from its CartDiscount and logged against the transaction number.
     */
    private void auditDiscountRemoved(CartObject cartObject, long transactionNumber) {
        if (cartObject != null) {
            final CurrencyFormatter formatter =
                    CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
            final String discountAmount = formatter.format(true, cartObject.getCartDiscount().getAmount());
            AuditEventLogger.logDiscountRemoved(TAG,
                    cartObject.getCartDiscount().getType(),
                    discountAmount,
                    cartObject.getCartDiscount().getName(),
                    transactionNumber);
        }
    }

    private void auditTenderAdded(CheckoutTransaction checkoutTransaction, TenderRecord tenderRecord) {
        AuditEventLogger.logTenderAdded(TAG, checkoutTransaction, tenderRecord);
    }

    /**
     * Turns a catalog Product into a one-unit CartItem with a new unique item number;
     * getCartItemTaxes later uses that number to link taxes to this line. Cost uses the override
     * cost first, then the regular cost, and is null when neither is set. Category id and cached
     * category name are copied only when the product has a category id, but an additional-info
     * object is always attached.
     */
    private CartItem fromProduct(Product product) {
        CartItem item = new CartItem();
        item.setInventoryId(product.getId());
        item.setItemNumber(UniqueIdGenerator.nextUniqueNumber());
        item.setTitle(product.getProductName());
        item.setUnitPrice(product.getUnitPrice());
        item.setQuantity(BigDecimal.ONE);
        item.setProductCode(product.getProductCode());
        item.setPartNumber(product.getPartNumber());
        item.setInventoryId(product.getId());
        item.setCost(product.getOverrideCost() != null ? product.getOverrideCost()
                : product.getCost() != null ? product.getCost() : null);
        item.setDiscountable(product.isDiscountable());
        item.setTrackable(product.isTrackable());
        item.setGiftCard(product.isGiftCard());

        // Product related info
        CartItemAdditionalInfo info = new CartItemAdditionalInfo();
        if(product.getCategoryId()!=null) {
            info.setCategoryId(product.getCategoryId());
            info.setCategoryName(product.getCachedCategoryName());
        }
        item.setAdditionalInfo(info);

        return item;
    }

    /**
     * Creates one CartTax per product tax. Each gets its own unique tax number, the tax id as
     * inventory id, and the given item number as its only associated item. An empty list of
     * product taxes yields an empty list, which the open-refund callers pass on purpose.
     */
    private List<CartTax> getCartItemTaxes(long itemNumber, List<ProductTax> taxes) {
        List<CartTax> results = new ArrayList<>();
        for (ProductTax tax : taxes) {
            CartTax itemTax = new CartTax();
            itemTax.setTaxNumber(UniqueIdGenerator.nextUniqueNumber());
            itemTax.setInventoryId(tax.getTaxId());
            itemTax.setName(tax.getName());
            itemTax.setRate(tax.getRate());
            itemTax.addAssociatedItemNumber(itemNumber);
            results.add(itemTax);
        }
        return results;
    }

    /**
     * Builds a throwaway Product in memory instead of loading one through the product DAO. Its
     * title comes from the refund_credit_item string and it carries the requested amount, and
     * fromProduct then turns it into the refund line for open-amount refunds.
     */
    private Product getOpenRefundProduct(BigDecimal amount) {
        return new Product(OPEN_REFUND_PRODUCT_CODE,
                getString(R.string.refund_credit_item), amount, true,
                new Date(), new Date(), -1 ,BigDecimal.ZERO, BigDecimal.ZERO,
                true, String.valueOf(OPEN_REFUND_PRODUCT_CODE), null, null,
                null, null, false, false, true, false, null, BigDecimal.ZERO, -1,
                -1, true, null, null, false, null,
                BigDecimal.ZERO, null, false, null);
    }

    /**
     * Returns the tender that was last opened on the cart held by mObservableCart. It fails when
     * that LiveData holds no value or no data, so it is only called after a cart has been
     * confirmed or a tender initialised.
     */
    private TxDbTender getTender() {
        return mObservableCart.getValue().data.getTender();
    }

    /**
     * Adds a cash tender to the observed cart on the disk I/O thread and reports the result to
     * both outcome and mObservableCart. A missing cart is posted as "Active Cart Null". Any
     * exception is logged and posted as a general error, with the cart attached on mObservableCart
     * and without it on outcome.
     */
    private void addCashTenderToActiveCart(MutableLiveData<Resource<CheckoutTransaction>> outcome,
                                           BigDecimal orderAmount,
                                           BigDecimal changeDue,
                                           long origTenderNumber) {
        mMobileExecutors.diskIO().execute(() -> {
            Cart cart = mObservableCart.getValue().data;
            try {
                if (cart != null) {
                    // Initialize new tender
                    mObservableCart.getValue().data.initNewTender();
                    getTender().setTipMethod(TipMethod.None);
                    getTender().setSignatureRequired(false);
                    getTender().setSignatureMethod(SignatureMethod.None);
                    getTender().setTenderRecordStatus(TenderRecordStatus.Finalized);
                    getTender().setTenderMethod(TenderMethod.Manual);
                    getTender().setTenderStatusType(TenderStatusType.Completed);

                    PaymentType paymentType = PaymentType.Cash;
                    getTender().setPaymentType(paymentType);
                    getTender().setTenderName(paymentType.toString());

                    // Refund example: orderAmount 20.00 with changeDue 1.00 gives total, order and
                    // received amounts of -20.00 and a change amount of -1.00. Here the change is
                    // not subtracted from the total.
                    if (AppRunMode.isOpenAmountRefundCart() || AppRunMode.isOpenAmountRefundWithParentTransaction()) {
                        getTender().setTenderType(TenderType.Refund);
                        getTender().setTotalAmount(orderAmount.negate());
                        getTender().setOrderAmount(orderAmount.negate());
                        getTender().setChangeAmount(changeDue.negate());
                        getTender().setAmountReceived(orderAmount.negate());
                        // Only a positive original tender number links the refund to a parent
                        // tender. The -1 passed by the three-argument addCashTender leaves the
                        // refund without a parent.
                        if (origTenderNumber > 0L) {
                            getTender().setParentTenderNumber(origTenderNumber);
                        }
                    } else {
                        getTender().setTenderType(TenderType.Normal);
                        // Sale example: the customer hands over 50.00 with 7.50 change due, which
                        // gives total and order amounts of 42.50, received 50.00 and change 7.50.
                        getTender().setTotalAmount(orderAmount.subtract(changeDue));
                        getTender().setOrderAmount(orderAmount.subtract(changeDue));
                        getTender().setAmountReceived(orderAmount);
                        getTender().setChangeAmount(changeDue);
                    }

                    // add this cash tender to the cart
                    cart.addTender(getTender(), getTender().getGroupId());

                    auditTenderAdded(CartMapper.toMobileCart(cart, this.getTransactionType()),
                            TenderMapper.toMobileTender(getTender()));
                    mObservableCart.postValue(Resource.success(cart));
                    outcome.postValue(Resource.success(
                            CartMapper.toMobileCart(cart, this.getTransactionType())));
                } else {
                    mObservableCart.postValue(Resource.generalError("Active Cart Null", null));
                    outcome.postValue(Resource.generalError("Active Cart Null", null));
                    AppLogger.logWarning(TAG, "Active Cart Null" + ". Adding a CASH Tender to the Cart.");
                }
            } catch (Exception e) {
                AppLogger.logThrowable(TAG, e, "Exception caught when trying to add a CASH Tender to the Active Cart.");
                mObservableCart.postValue(Resource.generalError(e.getMessage(), cart));
                outcome.postValue(Resource.generalError(e.getMessage(), null));
            }
        });
    }

    /**
     * Convenience overload for tenders that are not linked to an original tender. The -1 stops
     * addCashTenderToActiveCart from setting a parent tender number.
     */
    @Override
    public void addCashTender(MutableLiveData<Resource<CheckoutTransaction>> outcome,
                              BigDecimal orderAmount,
                              BigDecimal changeDue) {
        addCashTender(outcome, orderAmount, changeDue, -1L);
    }

    /**
     * Builds a CartDiscount from a catalog discount and adds it to the active cart on the disk I/O
     * thread. The work is dropped when mLock is already held, and a cancelled cart is only logged.
     * A failure posts error_discount_failed together with the cart.
     */
    @Override
    public void addDiscount(Discount discount, List<CartItem2> cartItems) {
        if (!isCartActive()) return;

        if (mObservableCart.getValue() == null) {
            AppLogger.logError(TAG, "Attempt to add discount while cart is null.");
            mObservableCart.postValue(Resource.generalError("Cart not available for discounting.", null));
            return;
        }

        // The cart is captured on the calling thread. The background task therefore changes this
        // Cart object even if mObservableCart changes before the task runs.
        final Cart cart = mObservableCart.getValue().data;

        mMobileExecutors.diskIO().execute(() -> {
            if (!mLock.isLocked()) {
                try {
                    mLock.lock();

                    if (cart.getTransactionStatusType() != TransactionStatusType.Cancelled) {
                        CartDiscount cartDiscount = new CartDiscount();
                        cartDiscount.setInventoryId(discount.getId());
                        cartDiscount.setDiscountNumber(UniqueIdGenerator.nextUniqueNumber());
                        cartDiscount.setLevelType(discount.getDiscountLevelType());

                        // Only item and bundle discounts with at least one selected item record
                        // min/max item counts and per-item links. Order-level discounts, and item
                        // discounts with an empty selection, skip this block.
                        if ((discount.getDiscountLevelType() == DiscountLevelType.Bundle
                                || discount.getDiscountLevelType() == DiscountLevelType.Item) && !cartItems.isEmpty()) {
                            cartDiscount.setMinItems(discount.getMinimumItems());
                            cartDiscount.setMaxItems(discount.getMaximumItems());

                            List<Long> associatedItemNumbers = new ArrayList<>();
                            List<Long> associatedItemDiscountNumbers = new ArrayList<>();
                            List<BigDecimal> associatedItemAmounts = new ArrayList<>();

                            // Each selected item adds three entries at the same index: its
                            // getModifiedDateTime() value as the associated item number, a new
                            // discount number, and a zero amount.
                            for (CartItem2 cartItem : cartItems) {
                                associatedItemNumbers.add(cartItem.getModifiedDateTime());
                                associatedItemDiscountNumbers.add(UniqueIdGenerator.nextUniqueNumber());
                                associatedItemAmounts.add(BigDecimal.ZERO);

                                if (discount.getDiscountType() == DiscountType.Percentage) {
                                    cartDiscount.setSetPercentage(discount.getSetPercentage());
                                } else {
                                    cartDiscount.setSetAmount(discount.getSetAmount());
                                }
                            }
                            cartDiscount.setAssociatedItemNumbers(associatedItemNumbers);
                            cartDiscount.setAssociatedItemDiscountNumbers(associatedItemDiscountNumbers);
                            cartDiscount.setAssociatedItemDiscountAmounts(associatedItemAmounts);
                        }
                        cartDiscount.setMethodType(DiscountMethodType.None);
                        cartDiscount.setMode(DiscountMode.Discount);
                        cartDiscount.setName(discount.getName());
                        cartDiscount.setDescription(discount.getDescription());
                        cartDiscount.setType(discount.getDiscountType());

                        // The stored percentage is copied from the Discount exactly as it is, with
                        // no division by 100, unlike addManualDiscount. Every type other than
                        // Percentage takes the fixed setAmount.
                        if (discount.getDiscountType() == DiscountType.Percentage) {
                            cartDiscount.setSetPercentage(discount.getSetPercentage());
                        } else {
                            cartDiscount.setSetAmount(discount.getSetAmount());
                        }
                        cart.addDiscount(cartDiscount);
                        mObservableCart.postValue(Resource.success(cart));
                    } else {
                        AppLogger.logWarning(TAG, "Cart has been cancelled. Aborting process.");
                    }
                } catch (Exception e) {
                    AppLogger.logThrowable(TAG, e, "Unhandled exception caught while adding discount: %s", discount.toString());
                    mObservableCart.postValue(Resource.generalError(getString(R.string.error_discount_failed), cart));
                } finally {
                    mLock.unlock();
                }
            }
        });
    }

    /**
     * Returns at once without a cart. Otherwise the gift-card tender is built on the disk I/O
     * thread with no original tender record, so it is never linked to a parent tender.
     */
    @Override
    public void addGiftCardTender(MutableLiveData<Resource<CheckoutTransaction>> outcome,
                                  TenderDataToProcess mTenderDataToBeProcessed,
                                  GiftCardResponse mGiftCardResponse,
                                  TipMethod tipMethod) {
        if (!isCartActive()) return;

        mMobileExecutors.diskIO().execute(() -> createGiftCardTender(outcome,
                mTenderDataToBeProcessed,
                mGiftCardResponse,
                null,
                tipMethod));
    }

    /**
     * Validates the input and adds an order-level manual discount on the calling thread. It
     * reports through setValue, so it must run on the main thread. The inventory id -1 marks the
     * discount as not taken from the catalog.
     */
    @Override
    public void addManualDiscount(String name, DiscountType type, BigDecimal value) {
        if (!isCartActive()) return;
        Cart cart = mObservableCart.getValue().data;
        // Rejections happen in this order. Any type other than Amount or Percentage is rejected
        // first. Then a zero value is rejected. Then a percentage above 100 is rejected, so 100
        // itself is accepted. Each rejection publishes its own error string and changes nothing.
        if (type != DiscountType.Amount && type != DiscountType.Percentage) {
            mObservableCart.setValue(Resource.generalError(getString(R.string.error_discount_not_supported), cart));
            return;
        } else if (value.signum() == 0) { //cannot be 0
            mObservableCart.setValue(Resource.generalError(getString(R.string.error_discount_too_low_amount), cart));
            return;
        } else if (type == DiscountType.Percentage && value.compareTo(new BigDecimal(100)) > 0) {
            mObservableCart.setValue(Resource.generalError(getString(R.string.error_discount_invalid_percent), cart));
            return;
        }
        CartDiscount cartDiscount = new CartDiscount();
        cartDiscount.setDiscountNumber(UniqueIdGenerator.nextUniqueNumber());
        cartDiscount.setLevelType(DiscountLevelType.Order);
        cartDiscount.setMode(DiscountMode.Manual);
        cartDiscount.setMethodType(DiscountMethodType.None);
        cartDiscount.setInventoryId(-1);
        // An empty or null name is replaced by the manual_discount string for both name and
        // description. The audit call further down still receives the raw name argument.
        String discountName = TextUtils.isEmpty(name) ? getString(R.string.manual_discount) : name;
        cartDiscount.setName(discountName);
        cartDiscount.setDescription(discountName);
        cartDiscount.setType(type);
        if (type == DiscountType.Amount) {
            cartDiscount.setSetAmount(value);
        } else if (type == DiscountType.Percentage) {
            // A percentage is stored as a fraction: 15 becomes 0.15, rounded to the formatter's
            // divide scale using its rounding mode.
            cartDiscount.setSetPercentage(value.divide(new BigDecimal("100"),
                    CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).getDivideScale(),
                    CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).getRoundingMode()));
        }
        try {
            cart.addDiscount(cartDiscount);
            mObservableCart.setValue(Resource.success(cart));

            // The audit entry records the value exactly as entered, so a 15 percent discount is
            // logged as 15 rather than 0.15.
            auditDiscountAdded(type, value, name, cart.getTransactionNumber());
        } catch (Exception e) {
            AppLogger.logThrowable(TAG, e, "Exception caught while attempting to add manual discount: %s");
            mObservableCart.setValue(Resource.generalError(getString(R.string.error_discount_failed), cart));
        }
    }

    /**
     * Adds a product line with its taxes to mCart on the calling thread. The open-refund paths
     * call it from the disk I/O executor. A null outcome is allowed, and then only mObservableCart
     * is updated.
     */
    @Override
    public void addManualProduct(MutableLiveData<Resource<CheckoutTransaction>> outcome, Product manualProduct, List<ProductTax> taxes) {
        Cart cart = mCart;
        CartItem item = fromProduct(manualProduct);
        try {
            if(cart != null) {
                cart.addItem(item, getCartItemTaxes(item.getItemNumber(), taxes));

                mObservableCart.postValue(Resource.success(cart));
                if(outcome != null) {
                    // The success value is sent to outcome from the main-thread executor. It is
                    // always mapped as an OpenAmountRefund transaction, whatever
                    // getTransactionType would return.
                    mMobileExecutors.mainThread().execute(() -> outcome.postValue(
                            Resource.success(CartMapper.toMobileCart(cart, TransactionType.OpenAmountRefund))));
                }
            } else {
                mObservableCart.postValue(Resource.generalError("Active Cart Null", null));
                if (outcome != null) {
                    outcome.postValue(Resource.generalError("Active Cart Null", null));
                }
                AppLogger.logWarning(TAG, "Active Cart Null" + ". Adding a manual product.");
            }
        } catch (Exception e) {
            AppLogger.logThrowable(TAG, e, "Exception caught when adding manual product to the active cart.");
            mObservableCart.postValue(Resource.generalError(e.getMessage(), cart));
            if (outcome != null) {
                outcome.postValue(Resource.generalError(e.getMessage(), null));
            }
        }
    }

    /**
     * The cart is captured on the calling thread, and the card tender is built on the disk I/O
     * thread. The caller decides whether the card was present; no original amount and no original
     * tender are passed.
     */
    @Override
    public void addManualTender(MutableLiveData<Resource<CheckoutTransaction>> outcome,
                                PaymentTerminalResponse cardData,
                                boolean isCardPresent, TipMethod tipMethod) {
        if (!isCartActive()) return;
        Cart cart = mObservableCart.getValue().data;
        mMobileExecutors.diskIO().execute(() ->
                createCreditTender(outcome,
                        cardData,
                        cart,
                        isCardPresent,
                        null,
                        null,
                        tipMethod));
    }

    /**
     * Copies notes into the active cart on the disk I/O thread. The returned LiveData receives
     * false at once when there is no cart, and true once every note has been processed.
     */
    @Override
    public LiveData<Boolean> addNote(Note... notes) {
        AppLogger.logInfo(TAG, "addNote() called with: notes = [" + Arrays.toString(notes) + "]");
        final MutableLiveData<Boolean> result = new MutableLiveData<>();

        if (!isCartActive()) {
            result.postValue(false);
            return result;
        }

        Resource<Cart> activeCart = mObservableCart.getValue();

        if (activeCart == null) {
            result.postValue(false);
            return result;
        }

        Cart cart = activeCart.data;

        if (cart == null) {
            result.postValue(false);
            return result;
        }

        mMobileExecutors.diskIO().execute(() -> {
            // A single NoteDto is reused for all notes. Each pass overwrites all of its fields
            // before wrapping it in a new TxDbNote.
            NoteDto note = new NoteDto();

            for (Note mobileNote : notes) {
                note.setBatchNumber(mobileNote.getBatchNumber());
                note.setTransactionNumber(mobileNote.getTransactionNumber());
                note.setCreationDateTime(mobileNote.getCreationDateTime());
                note.setNote(mobileNote.getNote());
                note.setMetaData(mobileNote.getMetaData());
                note.setCreationUserId(mobileNote.getCreationAuthorId());
                note.setNoteNumber(mobileNote.getNoteNumber());
                note.setNoteType(mobileNote.getNoteType());
                note.setParentNoteNumber(mobileNote.getParentNoteNumber());
                note.setRevisionDateTime(mobileNote.getRevisionDateTime());
                note.setRevisionUserId(mobileNote.getRevisionUserId());

                // A note that fails is only logged. The loop continues, and the result is still
                // true.
                try {
                    cart.addNote(new TxDbNote(note));
                } catch (Exception e) {
                    AppLogger.logThrowable(TAG, e, "Failed to add note to cart.");
                }
            }
            mObservableCart.postValue(Resource.success(cart));
            result.postValue(true);
        });

        return result;
    }

    /**
     * Runs addManualProduct on the disk I/O thread with the synthetic refund product and an empty
     * tax list, so the refund line carries no taxes.
     */
    @Override
    public void addOpenRefundProduct(MutableLiveData<Resource<CheckoutTransaction>> outcome, BigDecimal amount) {
        mMobileExecutors.diskIO().execute(() ->
                addManualProduct(outcome,
                        getOpenRefundProduct(amount),
                        new ArrayList<>()));
    }

    /**
     * Adds a catalog product to the active cart. When no cart exists, a default cart is created
     * first on the calling thread; this throws IllegalStateException when there is no active
     * batch.
     */
    @Override
    public void addProduct(Product product) {
        final Cart activeCart;
        if (mObservableCart.getValue() == null || mObservableCart.getValue().data == null) {
            createNewCartWithDefaultValues();
            activeCart = mCart;
        } else {
            activeCart = mObservableCart.getValue().data;
        }
        mMobileExecutors.diskIO().execute(() -> {
            Cart cart = activeCart;
            // The product's taxes are loaded synchronously before the lock check, so the query
            // also runs for requests that the lock check then drops.
            List<ProductTax> productTaxes = mProductDao.getProductTaxesSync(product.getId());
            // When another discount or product edit holds the lock, this product is not added and
            // nothing is posted.
            if (!mLock.isLocked()) {
                try {
                    mLock.lock();

                    if (cart.getTransactionStatusType() != TransactionStatusType.Cancelled) {
                        CartItem item = fromProduct(product);
                        try {
                            cart.addItem(item, getCartItemTaxes(item.getItemNumber(), productTaxes));
                            mObservableCart.postValue(Resource.success(cart));
                        } catch (Exception e) {
                            AppLogger.logThrowable(TAG, e, "Unable to add cart item with taxes to cart.");
                            mObservableCart.postValue(Resource.generalError(e.getMessage(), cart));
                        }
                    } else {
                        AppLogger.logWarning(TAG, "Cart has been cancelled. Aborting process");
                    }
                } catch (IllegalMonitorStateException e) {
                    AppLogger.logThrowable(TAG,
                            e,
                            "IllegalMonitorStateException caught while processing completeActiveCart() with cart = [%s]",
                            cart);
                } finally {
                    mLock.unlock();
                }
            }
        });
    }

    /**
     * Builds an open-amount cash refund in two steps on the disk I/O thread. It first adds the
     * refund product line for amount, then a cash tender for amount. The original tender's
     * surcharge amount is used as the change due, and the original record id becomes the parent
     * tender number. The returned LiveData receives the tender result.
     */
    @Override
    public MutableLiveData<Resource<CheckoutTransaction>> addRefundCashTender(TenderRecord tenderRecord,
                                                                              BigDecimal amount) {
        MutableLiveData<Resource<CheckoutTransaction>> outcome = new MutableLiveData<>();
        mMobileExecutors.diskIO().execute(() -> {
            addManualProduct(null,
                    getOpenRefundProduct(amount),
                    new ArrayList<>());
            addCashTenderToActiveCart(outcome,
                    amount,
                    tenderRecord.getSurchargeAmount(),
                    tenderRecord.getRecordId());
        });
        return outcome;
    }

    /**
     * Returns at once without a cart. Otherwise it adds the refund product line for the refund
     * amount, then a gift-card tender linked to origTenderRecord, in that order on the same
     * background task.
     */
    @Override
    public void addRefundGiftCardTender(MutableLiveData<Resource<CheckoutTransaction>> outcome,
                                        RefundTenderDataToProcess tenderDataToBeProcessed,
                                        GiftCardResponse giftCardResponse, TenderRecord origTenderRecord,
                                        TipMethod tipMethod) {
        if (!isCartActive()) return;
        mMobileExecutors.diskIO().execute(() -> {
            addManualProduct(null,
                    getOpenRefundProduct(tenderDataToBeProcessed.amount),
                    new ArrayList<>());
            createGiftCardTender(outcome,
                    tenderDataToBeProcessed,
                    giftCardResponse,
                    origTenderRecord,
                    tipMethod);
        });
    }

    /**
     * A refund through the terminal always counts as card present. origAmount is used only when
     * the terminal response is null, and origTenderRecord links the refund to the tender it
     * reverses.
     */
    @Override
    public void addRefundTerminalTender(MutableLiveData<Resource<CheckoutTransaction>> outcome,
                                        PaymentTerminalResponse paymentTerminalResponse,
                                        TenderRecord origTenderRecord,
                                        BigDecimal origAmount, TipMethod tipMethod) {
        if (!isCartActive()) return;
        Cart cart = mObservableCart.getValue().data;
        mMobileExecutors.diskIO().execute(() -> createCreditTender(outcome,
                paymentTerminalResponse,
                cart,
                true,
                origAmount,
                origTenderRecord,
                tipMethod));
    }

    /**
     * A sale through the payment terminal: card present, with no original amount or original
     * tender.
     */
    @Override
    public void addTerminalTender(MutableLiveData<Resource<CheckoutTransaction>> outcome,
                                  PaymentTerminalResponse paymentTerminalResponse,
                                  TipMethod tipMethod) {
        if (!isCartActive()) return;
        Cart cart = mObservableCart.getValue().data;
        mMobileExecutors.diskIO().execute(() -> createCreditTender(outcome,
                paymentTerminalResponse,
                cart,
                true,
                null,
                null,
                tipMethod));
    }

    /**
     * Finishes the cart as Cancelled through the subclass's completeActiveCart, run on the disk
     * I/O executor.
     */
    @Override
    public void cancelActiveCart(int principalId,
                                 int groupCartId,
                                 String invoiceNumber,
                                 TipMethod tipMethod,
                                 int terminalId,
                                 Batch activeBatch,
                                 boolean updateServer,
                                 MutableLiveData<Resource<CheckoutTransaction>> outcome) {
        mMobileExecutors.diskIO().execute(
                () -> completeActiveCart(principalId,
                        groupCartId,
                        invoiceNumber,
                        tipMethod,
                        terminalId,
                        activeBatch,
                        updateServer,
                        TransactionStatusType.Cancelled,
                        outcome));
    }

    /**
     * Removes the stored active transaction number, drops mCart and posts a null cart. After this,
     * isCartActive reports no cart until a new one is created.
     */
    @Override
    public void clearActiveCart() {
        AppLogger.logInfo(TAG, "clearActiveCart() called");
        // Clear transaction number of the active cart
        mMobilePrefs.remove(PreferenceKey.ACTIVE_CART_TRANSACTION_NUMBER);
        mCart = null;
        // Clear out the global cart.
        mObservableCart.postValue(Resource.success(null));
    }

    /**
     * Finishes the cart as Completed. Unlike cancelActiveCart, it calls the subclass on the
     * calling thread.
     */
    @Override
    public void completeActiveCart(int principalId,
                                   int groupCartId,
                                   String invoiceNumber,
                                   TipMethod tipMethod,
                                   int terminalId,
                                   Batch activeBatch,
                                   boolean uploadToServer,
                                   MutableLiveData<Resource<CheckoutTransaction>> outcome) {
        completeActiveCart(principalId,
                groupCartId,
                invoiceNumber,
                tipMethod,
                terminalId,
                activeBatch,
                uploadToServer,
                TransactionStatusType.Completed,
                outcome);
    }

    /**
     * Records the gateway's result for the gift card at the head of the activation queue. The
     * queue is copied from the cart's gift-card objects when it is null, and the success list
     * starts empty. The work runs on the disk I/O thread and posts the updated cart, plus the
     * mapped transaction when outcome is non-null.
     */
    @Override
    public void completeGiftCardActivation(GiftCardResponse mGiftCardResponse,
                                           CartItem2 activationCartItem,
                                           MutableLiveData<Resource<CheckoutTransaction>> outcome) {
        if (!isCartActive()) return;
        final Cart cart = mObservableCart.getValue().data;
        if (cart.hasGiftCardCartObjects() && mListGiftCardsToBeActivated == null) {
            mListGiftCardsToBeActivated = new ArrayList<>(cart.getGiftCardCartObjects());
            mListGiftCardsActivationSuccess = null;
        }

        mMobileExecutors.diskIO().execute(() -> {
            try {
                // With no pending queue, or an empty one, this call throws. The exception is
                // caught below and published as a general error with the cart.
                CartObject cartObject = mListGiftCardsToBeActivated.get(0);
                // The head item's number is compared with the activation item's
                // getModifiedDateTime() value. Only a match writes the new card number, approval
                // code, gateway request id, last four digits, balance and gateway details into the
                // item's metadata and additional info.
                if(cartObject.getCartItem().getItemNumber() == activationCartItem.getModifiedDateTime()) {
                    AppLogger.logInfo(TAG, " Found matching item number " + activationCartItem.getModifiedDateTime());
                    String newCardNumber = mGiftCardResponse.getCardNumber();
                    CartItemMetaData cartItemMetaData = activationCartItem.getMetaData();
                    cartItemMetaData.setGiftCardNumber(newCardNumber);
                    cartItemMetaData.setGiftCardApprovalCode(mGiftCardResponse.getGatewayAuthCode());
                    cartItemMetaData.setGiftCardGatewayRequestId(mGiftCardResponse.getGiftCardGatewayRequestId());
                    cart.setItemMetaData(cartObject, cartItemMetaData);

                    CartItemAdditionalInfo additionalInfo =
                            activationCartItem.getAdditionalInfo();
                    additionalInfo.setGiftCardNumber(newCardNumber);
                    additionalInfo.setGiftCardAuthCode(mGiftCardResponse.getGatewayAuthCode());
                    additionalInfo.setLast4Digits(CardNumberUtils.getLast4Digits(newCardNumber));
                    additionalInfo.setGiftCardBalance(mGiftCardResponse.getApprovedAmount());
                    additionalInfo.setGiftCardItemGatewayIdentifier(mGiftCardResponse.getGatewayIdentifier());
                    additionalInfo.setGiftCardGatewayAuthDateTime(mGiftCardResponse.getGatewayAuthDateTime());
                    cart.setItemAdditionalInfo(cartObject, additionalInfo);
                }

                if (mListGiftCardsActivationSuccess == null) {
                    mListGiftCardsActivationSuccess = new ArrayList<>();
                }

                // The head object moves to the success list whether or not its number matched, so
                // the next call always handles the next gift card in the queue.
                mListGiftCardsActivationSuccess.add(cartObject);

                // Once the last pending card is removed, the pending queue is reset to null, so the
                // next activation round starts from a fresh copy of the cart's gift cards.
                if (mListGiftCardsToBeActivated != null && mListGiftCardsToBeActivated.size() > 0) {
                    mListGiftCardsToBeActivated.remove(0);
                    if (mListGiftCardsToBeActivated.isEmpty()) {
                        mListGiftCardsToBeActivated = null;
                    }
                }

                mObservableCart.postValue(Resource.success(cart));

                if (outcome != null) {
                    outcome.postValue(Resource.success(
                            CartMapper.toMobileCart(cart, this.getTransactionType())));

                }
            } catch (Exception e) {
                AppLogger.logThrowable(TAG, e, "Failed to complete gift card activation");
                mObservableCart.postValue(Resource.generalError(e.getMessage(), cart));
            }
        });
    }

    /**
     * Writes the void gateway result onto the oldest successfully activated gift card, on the disk
     * I/O thread. It mirrors completeGiftCardActivation but consumes the success list instead of
     * the pending queue. A null or empty success list makes get(0) throw, and that is published as
     * a general error.
     */
    @Override
    public void completeGiftCardVoidActivation(GiftCardResponse mGiftCardResponse,
                                               CartItem2 activationCartItem,
                                               MutableLiveData<Resource<CheckoutTransaction>> outcome) {
        if (!isCartActive()) return;

        final Cart cart = mObservableCart.getValue().data;

        mMobileExecutors.diskIO().execute(() -> {
            try {
                CartObject cartObject = mListGiftCardsActivationSuccess.get(0);
                if(cartObject.getCartItem().getItemNumber() == activationCartItem.getModifiedDateTime()) {
                    CartItemMetaData cartItemMetaData = activationCartItem.getMetaData();
                    cartItemMetaData.setGiftCardNumber(mGiftCardResponse.getCardNumber());
                    cartItemMetaData.setGiftCardApprovalCode(mGiftCardResponse.getGatewayAuthCode());
                    cartItemMetaData.setGiftCardGatewayRequestId(mGiftCardResponse.getGiftCardGatewayRequestId());
                    cart.setItemMetaData(cartObject, cartItemMetaData);

                    CartItemAdditionalInfo additionalInfo = activationCartItem.getAdditionalInfo();
                    additionalInfo.setGiftCardNumber(mGiftCardResponse.getCardNumber());
                    additionalInfo.setGiftCardAuthCode(mGiftCardResponse.getGatewayAuthCode());
                    additionalInfo.setLast4Digits(CardNumberUtils.getLast4Digits(mGiftCardResponse.getCardNumber()));
                    additionalInfo.setGiftCardBalance(mGiftCardResponse.getApprovedAmount());
                    additionalInfo.setGiftCardItemGatewayIdentifier(mGiftCardResponse.getGatewayIdentifier());
                    additionalInfo.setGiftCardGatewayAuthDateTime(mGiftCardResponse.getGatewayAuthDateTime());
                    cart.setItemAdditionalInfo(cartObject, additionalInfo);
                }

                // Once the last activated card has been voided, both lists are reset to null. The
                // next activation then copies a fresh queue from the cart.
                if (mListGiftCardsActivationSuccess != null && mListGiftCardsActivationSuccess.size() > 0) {
                    mListGiftCardsActivationSuccess.remove(0);
                    if (mListGiftCardsActivationSuccess.isEmpty()) {
                        mListGiftCardsToBeActivated = null;
                        mListGiftCardsActivationSuccess = null;
                    }
                }
                mObservableCart.postValue(Resource.success(cart));

                if (outcome != null) {
                    outcome.postValue(Resource.success(
                            CartMapper.toMobileCart(cart, this.getTransactionType())));
                }
            } catch (Exception e) {
                AppLogger.logThrowable(TAG, e, "Failed to complete gift card void activation");
                mObservableCart.postValue(Resource.generalError(e.getMessage(), cart));
            }
        });
    }

    /**
     * Builds a completed, manually entered gift-card tender and adds it to the observed cart. It
     * is used for sales as well as for refunds. It posts only through postValue, so the callers
     * run it on the disk I/O executor. The callback receives only success; failures go to
     * mObservableCart alone.
     */
    @Override
    public void createGiftCardTender(MutableLiveData<Resource<CheckoutTransaction>> successCallback,
                                     TenderDataToProcess tenderDataToBeProcessed,
                                     GiftCardResponse giftCardResponse,
                                     TenderRecord origTenderRecord,
                                     TipMethod tipMethod) {
        if (mObservableCart.getValue() == null) {
            mObservableCart.postValue(Resource.generalError(getString(R.string.error_no_active_cart), null));
            return;
        }

        final Cart cart = mObservableCart.getValue().data;
        // A new tender is opened and made the checkout state's current tender before any field is
        // set, because every getTender() call below reads that tender back from the observed cart.
        cart.initNewTender();
        updateCheckoutState(getTender());

        if (giftCardResponse != null) {
            // Store the approval code.
            getTender().setAuthCode(giftCardResponse.getApprovalCode());
        }

        getTender().setTenderType(TenderType.Normal);
        getTender().setPaymentType(PaymentType.GiftCard);
        getTender().setCardNotPresent(true);
        getTender().setTenderMethod(TenderMethod.Manual);
        getTender().setTipMethod(tipMethod);
        getTender().setTenderStatusType(TenderStatusType.Completed);
        getTender().setTenderCreditStatusType(TenderCreditStatusType.Completed);
        getTender().setTenderRecordStatus(TenderRecordStatus.Finalized);
        getTender().setSignatureMethod(SignatureMethod.None);

        // The redacted number is the masked card number entered for this tender. When none was
        // entered, the original tender record's stored card number is used, and it is null when
        // there is no record either.
        String redactedCcNumber =
                tenderDataToBeProcessed.cardNumber != null
                        ? CardNumberUtils.maskCardNumber(tenderDataToBeProcessed.cardNumber, 6, 4, '*', false)
                        : ((origTenderRecord != null) ? origTenderRecord.getCardNumber() : null);
        getTender().setRedactedInfo(redactedCcNumber);


        // Amounts come from the gift-card response when there is one, and otherwise from the
        // tender data being processed.
        BigDecimal approvedAmount = giftCardResponse != null
                ? giftCardResponse.getApprovedAmount()
                : tenderDataToBeProcessed.amount;

        BigDecimal tipAmount = giftCardResponse != null
                ? giftCardResponse.getTipAmount()
                : tenderDataToBeProcessed.tipAmount;

        BigDecimal orderAmount = approvedAmount;
        // Only a positive tip is taken off the order amount. For example, approved 30.00 with tip
        // 5.00 gives order 25.00, while a zero or null tip leaves the order at 30.00.
        if (tipAmount != null && tipAmount.signum() > 0) {
            orderAmount = approvedAmount.subtract(tipAmount);
        }

        getTender().setTipAmount(tipAmount);

        // Refund mode negates the amounts: with the figures above, total -30.00, order -25.00 and
        // received -30.00. The tender type set to Normal earlier is replaced by Refund here.
        if (AppRunMode.isOpenAmountRefundCart() || AppRunMode.isOpenAmountRefundWithParentTransaction()) {
            getTender().setTenderType(TenderType.Refund);
            getTender().setTotalAmount(approvedAmount.negate());
            getTender().setOrderAmount(orderAmount.negate());
            getTender().setAmountReceived(approvedAmount.negate());
            if (origTenderRecord != null) {
                getTender().setParentTenderNumber(origTenderRecord.getRecordId());
            }
        } else {
            getTender().setOrderAmount(orderAmount);
            getTender().setTotalAmount(approvedAmount);
            getTender().setAmountReceived(approvedAmount);
        }

        // Gateway details are stored only when there was a gift-card response. A response without
        // a card data source type is recorded as Telephone.
        if (giftCardResponse != null) {
            getTender().getAdditionalInfo().setGiftCardNumber(tenderDataToBeProcessed.cardNumber);
            getTender().getAdditionalInfo().setGatewayIdentifier(giftCardResponse.getGatewayIdentifier());
            getTender().getAdditionalInfo().setGatewayGroupIdentifier(giftCardResponse.getGatewayGroupIdentifier());
            getTender().getAdditionalInfo().setGatewayAuthDateTime(giftCardResponse.getGatewayAuthDateTime());
            getTender().getAdditionalInfo().setGatewayCardToken(giftCardResponse.getGatewayCardToken());
            getTender().getAdditionalInfo().setGatewayAuthResponse(giftCardResponse.getGiftCardProviderServiceResponseText());
            getTender().getAdditionalInfo().setGiftCardGatewayRequestId(giftCardResponse.getGiftCardGatewayRequestId());
            getTender().getAdditionalInfo().setCardDataSourceType(
                    giftCardResponse.getCardDataSourceType() == null
                            ? CardDataSourceType.Telephone
                            : giftCardResponse.getCardDataSourceType());
        }

        try {
            cart.addTender(getTender(), getTender().getGroupId());
            SessionId.resetSessionId();

            // Only Normal tenders write a gift-card tender audit entry; refund tenders are added
            // without one.
            if (TenderType.Normal == getTender().getTenderType()) {//Only log if it is normal giftcard
                AuditEventLogger.logGiftCardTenderAdded(TAG,
                        CartMapper.toMobileCart(cart, this.getTransactionType()),
                        TenderMapper.toMobileTender(getTender()));
            }

            mObservableCart.postValue(Resource.success(cart));
            successCallback.postValue(
                    Resource.success(CartMapper.toMobileCart(cart, this.getTransactionType())));
        } catch (Exception e) {
            AppLogger.logException(TAG,
                    e,
                    "Exception caught while processing createGiftCardTender() with successCallback = [%s], response = [%s], cart = [%s]",
                    successCallback,
                    giftCardResponse,
                    cart);

            mObservableCart.postValue(Resource.generalError(e.getMessage(), cart));
        }
    }

    /**
     * Rebuilds an in-memory-only cart from a transaction transfer object, replaces mCart with it
     * and publishes it. Exceptions from the Cart constructor reach the caller.
     */
    @Override
    public void createNewCart(Context context, TransactionDto transactionDto) throws Exception {
        mCart = new Cart(context, new CartBehavior().setInMemoryOnly(true), transactionDto);
        mObservableCart.postValue(Resource.success(mCart));
    }

    /**
     * Starts an in-memory-only cart from register, batch, order-type and user details, replaces
     * mCart with it and publishes it through postValue.
     */
    @Override
    public void createNewCart(Context context,
                              int registerId,
                              String registerName,
                              int batchNumber,
                              String defaultOrderType,
                              Integer orderTypeId,
                              String refOrderNumber,
                              String refInvoiceNumber,
                              int authenticatedUserId,
                              String authenticatedUserName) {
        mCart = new Cart(context,
                new CartBehavior().setInMemoryOnly(true),
                registerId,
                registerName,
                batchNumber,
                defaultOrderType,
                orderTypeId,
                refOrderNumber,
                refInvoiceNumber,
                authenticatedUserId,
                authenticatedUserName,
                null);
        mObservableCart.postValue(Resource.success(mCart));
    }

    /**
     * Creates a cart using the app's current register, active batch, default order type and
     * signed-in user, with no referenced order or invoice. It throws IllegalStateException when
     * there is no active batch, and addProduct lets that reach its own caller.
     */
    protected void createNewCartWithDefaultValues() {
        PosMobileApp app = PosMobileApp.getInstance();
        Batch activeOrLatestBatch = app.getBatchRepo().getActiveBatch();
        if (activeOrLatestBatch == null) {
            AppLogger.logWarning(TAG, "Error creating a new cart - no active batch present!");
            throw new IllegalStateException(
                    "Active batch must not be null. Did you forget to create a new batch first?");
        }
        createNewCart(app,
                app.getRegisterRepo().getRegisterId(),
                app.getConfigRepo().getRegisterName(),
                activeOrLatestBatch.getLocalBatchNumber(),
                app.getAccountRepo().getDefaultOrderTypeName(),
                app.getAccountRepo().getDefaultOrderTypeId(),
                null,
                null,
                app.getUserRepo().getAuthenticatedUserId(),
                app.getUserRepo().getFullUserName(false));
    }

    /**
     * Deletes the cart whose transaction number is stored as the active one. Because that number
     * matches, the active cart is cleared as well.
     */
    @Override
    public void deleteActiveCartFromDb() {
        AppLogger.logInfo(TAG, "deleteActiveCartFromDb() called");
        deleteCartFromDb(getActiveTransactionNumber());
    }

    /**
     * If the number is the stored active one, the in-memory cart and the stored number are cleared
     * first. The database row is deleted only for positive numbers, so 0 or -1 never reaches the
     * DAO. IllegalArgumentException is logged and published through setValue.
     */
    protected void deleteCartFromDb(long transactionNumber) {
        AppLogger.logInfo(TAG, "deleteCartFromDb() called with: transactionNumber = [%s]", transactionNumber);
        try {
            if (transactionNumber == getActiveTransactionNumber()) {
                clearActiveCart();
            }

            // If transaction number is valid, attempt to delete the cart from the database.
            if (transactionNumber > 0) {
                mTransactionsDao.deleteTransaction(transactionNumber);
            }
        } catch (IllegalArgumentException e) {
            AppLogger.logException(TAG,
                    e,
                    "Exception caught while processing deleteCartFromDb() with transactionNumber = [%s]",
                    transactionNumber);

            mObservableCart.setValue(Resource.generalError(e.getMessage(), null));
        }
    }

    /**
     * Reads the number that setCurrentlyProcessingCart stored, and logs it.
     */
    protected long getActiveTransactionNumber() {
        long transactionNumber =
                mMobilePrefs.getLong(PreferenceKey.ACTIVE_CART_TRANSACTION_NUMBER);
        AppLogger.logInfo(TAG, "getActiveTransactionNumber() returned: %d", transactionNumber);
        return transactionNumber;
    }

    /**
     * Looks up each discount number on the cart, maps it, and keeps only Item and Bundle
     * discounts. Example: numbers for one item, one order and one bundle discount return two
     * entries. It returns null when there is no cart or when any lookup or mapping throws.
     */
    @Override
    public List<CartDiscount2> getAssociatedItemDiscountsByDiscountNumber(List<Long> discountNumbers) {
        List<CartDiscount2> result;
        if (mObservableCart.getValue() == null) {
            AppLogger.logError(TAG, "Attempt to retrieve discount while cart is null");
            mObservableCart.postValue(
                    Resource.generalError("Cart not available to fetch discounts", null));
            return null;
        }

        Cart cart = mObservableCart.getValue().data;

        try {
            List<CartObject> cartObjects = new ArrayList<>();
            for (Long discountNumber : discountNumbers) {
                cartObjects.add(cart.getDiscountByDiscountNumber(discountNumber));
            }
            List<CartDiscount2> discountList = new ArrayList<>();
            for (CartObject cartObject : cartObjects) {
                discountList.add(CartDiscountMapper.toMobileCartDiscount(cartObject.getCartDiscount(),
                        cartObject.getCreationDateTime()));
            }
            result = new ArrayList<>();
            for (CartDiscount2 cartDiscount2 : discountList) {
                if (cartDiscount2.getDiscountLevelType() == DiscountLevelType.Item
                        || cartDiscount2.getDiscountLevelType() == DiscountLevelType.Bundle) {
                    result.add(cartDiscount2);
                }
            }
        } catch (Exception e) {
            AppLogger.logThrowable(TAG, e, "Unhandled exception caught while fetching discounts");
            mObservableCart.postValue(Resource.generalError("Failed to fetch discounts", cart));
            return null;
        }
        return result;
    }

    /**
     * Fetches a transaction by number from the server API with the MtmApi auth token, and wraps
     * the response with encapsulateResponse.
     */
    @Override
    public <DtoType> ApiWrapper<DtoType> getInvoiceTransactionDetails(long transactionNumber) {
        return encapsulateResponse(PosApiClient.fetchTransactionByNumber(MtmApi.getAuthToken(), transactionNumber, false));
    }

    /**
     * The transaction type comes from the stored open-amount refund flag. The tender methods
     * decide refund handling from AppRunMode instead.
     */
    protected TransactionType getTransactionType() {
        if (mMobilePrefs.getBoolean(PreferenceKey.IS_OPEN_AMOUNT_REFUND_CART)) {
            return TransactionType.OpenAmountRefund;
        } else {
            return TransactionType.Normal;
        }
    }

    /**
     * This is the guard used by most public methods. With no cart it also publishes the
     * no_active_cart error through setValue, which LiveData only allows on the main thread.
     */
    protected boolean isCartActive() {
        if (mObservableCart.getValue() != null && mObservableCart.getValue().data != null) {
            return true;
        } else {
            mObservableCart.setValue(Resource.generalError(getString(R.string.error_no_active_cart), null));
            return false;
        }
    }

    /**
     * Reports completion when the stored active transaction number equals -1.
     */
    @Override
    public boolean isCurrentCartCompleted() {
        return getActiveTransactionNumber() == -1;
    }

    /**
     * Looks up the discount by its cart object number only when the cart has discounts. It then
     * removes it, publishes the cart and audits the removal. It runs on the calling thread with
     * setValue, and an IllegalStateException is published as an error together with the cart.
     */
    @Override
    public void removeDiscount(MobileCartObjectWrapper cartDiscountWrapper) {
        if (!isCartActive()) return;
        Cart cart = mObservableCart.getValue().data;
        CartObject cartDiscount = null;
        try {
            if (cart.getDiscounts() != null && cart.getDiscounts().size() > 0) {
                cartDiscount = cart.getDiscountByCartObjectNumber(
                        cartDiscountWrapper.getCartDiscount().getDiscountNumber());
            }

            cart.removeObject(cartDiscount);
            mObservableCart.setValue(Resource.success(cart));

            auditDiscountRemoved(cartDiscount, cart.getTransactionNumber());
        } catch (IllegalStateException e) {
            AppLogger.logThrowable(TAG, e, "IllegalStateException caught while removing discount");
            mObservableCart.setValue(Resource.generalError(e.getMessage(), cart));
        }
    }

    /**
     * Removes a cart line by its cart object number. Numbers that are not found, or that refer to
     * something other than an item, publish error_item_not_present and leave the cart unchanged.
     */
    @Override
    public void removeProduct(long cartNumber) {
        if (!isCartActive()) return;
        Cart cart = mObservableCart.getValue().data;
        try {
            CartObject item = cart.getItemByCartObjectNumber(cartNumber);
            if (item != null && item.isItem()) {
                cart.removeObject(item);
                mObservableCart.setValue(Resource.success(cart));
            } else {
                mObservableCart.setValue(Resource.generalError(getString(R.string.error_item_not_present), cart));
            }
        } catch (IllegalStateException e) {
            AppLogger.logException(TAG,
                    e,
                    "Exception caught while processing removeProduct() with cartNumber = [%s]",
                    cartNumber);

            mObservableCart.setValue(Resource.generalError(e.getMessage(), cart));
        }
    }

    /**
     * Removes an item and then each listed discount on the disk I/O thread, auditing each discount
     * it removes. A missing item posts an error, but the discounts are still processed and a
     * success is posted at the end. Any exception posts "Failed to remove product".
     */
    @Override
    public void removeProductAndAssociatedDiscounts(long itemCartNumber, List<Long> discountNumbers) {
        if (mObservableCart.getValue() == null) {
            AppLogger.logError(TAG, "Attempt to remove product while cart is null");
            mObservableCart.postValue(Resource.generalError("Cart not available for removing products", null));
            return;
        }
        mMobileExecutors.diskIO().execute(() -> {
            Cart cart = mObservableCart.getValue().data;
            try {
                CartObject item = cart.getItemByCartObjectNumber(itemCartNumber);
                if (item != null && item.isItem()) {
                    cart.removeObject(item);
                } else {
                    mObservableCart.postValue(Resource.generalError(getString(R.string.error_item_not_present), cart));
                }
                for (Long discounNumber : discountNumbers) {
                    CartObject discount = cart.getDiscountByCartObjectNumber(discounNumber);
                    if (discount.isDiscount()) {
                        cart.removeObject(discount);
                        auditDiscountRemoved(discount, cart.getTransactionNumber());
                    } else {
                        mObservableCart.postValue(Resource.generalError("Discount not present", cart));
                    }
                }
                mObservableCart.postValue(Resource.success(cart));
            } catch (Exception e) {
                AppLogger.logThrowable(TAG, e, "Unhandled exception caught while removing product");
                mObservableCart.postValue(Resource.generalError("Failed to remove product", cart));
            }
        });
    }

    /**
     * Makes an in-memory-only cart persistent on the disk I/O thread. It turns database writes on
     * and makes them synchronous, marks the cart as in progress unless it is already Completed or
     * ReadyToUpload, and sets the OpenAmountRefund type in refund mode. A cart that is already
     * stored is only republished, and a null cart does nothing.
     */
    @Override
    public void saveActiveCartToDbIfNotAlready(MutableLiveData<Resource<CheckoutTransaction>> resultConsumer) {
        final Cart cart = mObservableCart.getValue() == null ? null : mObservableCart.getValue().data;
        if (cart != null) {
            if (cart.isInMemoryOnly()) {
                // clear in memory only flag
                mMobileExecutors.diskIO().execute(() -> {
                    try {
                        cart.setInMemoryOnly(false, true);
                        cart.setAsyncDb(false);

                        if (!TransactionStatusType.Completed.equals(cart.getTransactionStatusType())
                                && !TransactionRecordStatus.ReadyToUpload.equals(
                                cart.getTransactionRecordStatus())) {
                            setCurrentlyProcessingCart(cart);
                        }

                        // Check if open amount refund cart
                        if (AppRunMode.isOpenAmountRefundCart()
                                || AppRunMode.isOpenAmountRefundWithParentTransaction()) {
                            cart.setTransactionType(TransactionType.OpenAmountRefund);
                        }
                        mObservableCart.postValue(Resource.success(cart));

                        if (resultConsumer != null) {
                            resultConsumer.postValue(
                                    Resource.success(
                                            CartMapper.toMobileCart(cart, this.getTransactionType())));
                        }
                    } catch (IllegalStateException e) {
                        AppLogger.logThrowable(TAG, e, "Failed to save cart to database");
                        mObservableCart.postValue(Resource.generalError(e.getMessage(), cart));
                    }
                });
            } else {
                // cart is currently in database
                mObservableCart.setValue(Resource.success(cart));
                if (resultConsumer != null) {
                    resultConsumer.postValue(
                            Resource.success(
                                    CartMapper.toMobileCart(cart, this.getTransactionType())));
                }
            }
        }
    }

    /**
     * Stores the signature on the cart's current tender, the one most recently opened through
     * initNewTender, on the disk I/O thread.
     */
    @Override
    public void saveSignatureToActiveTender(final String signature) {
        if (!isCartActive()) return;
        Cart cart = mObservableCart.getValue().data;
        mMobileExecutors.diskIO().execute(() -> {
            try {
                if (mObservableCart.getValue() != null) {
                    cart.setTenderSignature(cart.getTender(), signature);
                    mObservableCart.postValue(Resource.success(cart));
                }
            } catch (Exception e) {
                AppLogger.logThrowable(TAG, e, "Unhandled exception caught while saving signature to active tender.");
                mObservableCart.postValue(Resource.generalError(e.getMessage(), cart));
            }
        });
    }

    /**
     * Sets the transaction user directly on the calling thread and publishes nothing; without a
     * cart it only logs an error.
     */
    @Override
    public void setActiveCartLoginData(String authenticatedUserName, int authenticatedUserId) {
        AppLogger.logInfo(TAG, "setActiveCartLoginData()");
        final Cart cart = (mObservableCart.getValue() == null)
                ? null
                : mObservableCart.getValue().data;
        if (cart != null) {
            cart.setTransactionUser(authenticatedUserName, authenticatedUserId);
        } else {
            AppLogger.logError(TAG, "setActiveCartLoginData() called with null cart");
        }
    }

    /**
     * Marks the cart InProgress and Pending and stores its transaction number as the active one,
     * which getActiveTransactionNumber, deleteActiveCartFromDb and isCurrentCartCompleted then
     * read.
     */
    protected void setCurrentlyProcessingCart(Cart cart) {
        AppLogger.logInfo(TAG, "setCurrentlyProcessingCart() called with: cart = [%d]", cart.getTransactionNumber());
        cart.setTransactionRecordStatus(TransactionRecordStatus.InProgress);
        cart.setTransactionStatusType(TransactionStatusType.Pending);
        mMobilePrefs.set(PreferenceKey.ACTIVE_CART_TRANSACTION_NUMBER, cart.getTransactionNumber());
    }

    /**
     * Marks the cart as processing, then either uploads it through TransactionGroupUploadTask,
     * which receives both LiveData objects to report on, or publishes it locally. Because the
     * local path uses setValue, the method runs on the main thread.
     */
    @Override
    public void updateActiveCart(int principalId,
                                 int groupCartId,
                                 TipMethod tipMethod,
                                 Batch activeBatch,
                                 boolean uploadToServer,
                                 MutableLiveData<Resource<CheckoutTransaction>> outcome) {
        AppLogger.logInfo(TAG, "updateActiveCart()");
        final Cart cart = (mObservableCart.getValue() == null)
                ? null
                : mObservableCart.getValue().data;

        if (cart != null) {
            try {
                // set the cart currently being processed before we complete it
                setCurrentlyProcessingCart(cart);

                if (uploadToServer) {
                    new TransactionGroupUploadTask(cart,
                            principalId,
                            groupCartId,
                            tipMethod,
                            activeBatch,
                            mObservableCart,
                            outcome).execute();
                } else {
                    mObservableCart.setValue(Resource.success(cart));
                    outcome.setValue(Resource.success(
                            CartMapper.toMobileCart(cart,
                                    this.getTransactionType())));
                }
            } catch (Exception e) {
                AppLogger.logException(TAG,
                        e,
                        "Exception caught while processing updateActiveCart() with updateServer = [%s], successCallback = [%s]",
                        uploadToServer,
                        outcome);

                mObservableCart.setValue(Resource.generalError(e.getMessage(), cart));
            }
        } else {
            AppLogger.logError(TAG, "updateActiveCart() called with null cart");
            mObservableCart.setValue(
                    Resource.generalError(getString(R.string.invalid_cart), null));
        }
    }

    /**
     * Sends request to update the batch_order_number on active cart
     *
     * @param batchOrderNumber The batch order number
     */
    @Override
    public LiveData<Resource<Boolean>> updateBatchOrderNumber(int batchOrderNumber) {
        // Errors are reported in the Resource with false as data. When the cart has disappeared by
        // the time the background task runs, nothing is ever posted to the returned LiveData.
        final MutableLiveData<Resource<Boolean>> response = new MediatorLiveData<>();
        if (!isCartActive()) {
            response.setValue(Resource.generalError("Cart is not active", false));
            return response;
        }
        mMobileExecutors.diskIO().execute(() -> {
            Cart cart = mObservableCart.getValue().data;
            if (cart != null) {
                try {
                    cart.setBatchOrderNumber(batchOrderNumber);
                    mObservableCart.postValue(Resource.success(cart));
                    response.postValue(Resource.success(true));
                } catch (Exception e) {
                    AppLogger.logThrowable(TAG, e, "Unhandled exception caught while updating batch order number to %d", batchOrderNumber);
                    response.postValue(Resource.generalError(e.getMessage(), false));
                }
            }
        });

        return response;
    }

    /**
     * Points the cart's checkout state at the given tender, creating the state when the cart has
     * none. Without a cart nothing happens. Both tender builders call it right after
     * initNewTender.
     */
    @Override
    public void updateCheckoutState(TxDbTender cr) {
        final Cart cart = (mObservableCart.getValue() == null)
                ? null
                : mObservableCart.getValue().data;
        if (cart != null) {
            CheckoutState state = cart.getCheckoutState();
            if (state == null)
                state = new CheckoutState();

            state.setCurrentTender(cr);
            cart.setCheckoutState(state);
        }
    }

    /**
     * Rebinds an existing discount, found by its discount number, to a new item selection on the
     * disk I/O thread, under the same lock rule as addDiscount. A cancelled cart or any missing
     * piece throws IllegalStateException, which is caught and published as error_discount_failed.
     */
    @Override
    public void updateDiscount(MobileCartObjectWrapper cartDiscountWrapper, List<CartItem2> cartItems) {
        if (mObservableCart.getValue() == null) {
            AppLogger.logError(TAG, "Attempt to add discount while cart is null.");
            mObservableCart.postValue(Resource.generalError("Cart not available for discounting.", null));
            return;
        }

        final Cart cart = mObservableCart.getValue().data;

        mMobileExecutors.diskIO().execute(() -> {
            if (!mLock.isLocked()) {
                try {
                    mLock.lock();

                    if (cart.getTransactionStatusType() != TransactionStatusType.Cancelled) {
                        CartDiscount2 mobileCartDiscount = cartDiscountWrapper.getCartDiscount();
                        if (mobileCartDiscount != null) {
                            CartObject co = cart.getDiscountByDiscountNumber(mobileCartDiscount.getDiscountNumber());
                            if (co != null) {
                                CartDiscount cartDiscount = co.getCartDiscount();
                                if (cartDiscount != null) {
                                    // Only Item and Bundle discounts with a non-empty selection
                                    // get their three index-aligned lists rebuilt. For other
                                    // discounts the lists are left untouched before the cart is
                                    // republished.
                                    if ((mobileCartDiscount.getDiscountLevelType() == DiscountLevelType.Bundle
                                            || mobileCartDiscount.getDiscountLevelType() == DiscountLevelType.Item)
                                            && !cartItems.isEmpty()) {
                                        List<Long> associatedItemNumbers = new ArrayList<>();
                                        List<Long> associatedItemDiscountNumbers = new ArrayList<>();
                                        List<BigDecimal> associatedItemAmounts = new ArrayList<>();

                                        for (CartItem2 cartItem : cartItems) {
                                            associatedItemNumbers.add(cartItem.getModifiedDateTime());
                                            associatedItemDiscountNumbers.add(UniqueIdGenerator.nextUniqueNumber());
                                            associatedItemAmounts.add(BigDecimal.ZERO);
                                        }
                                        cartDiscount.setAssociatedItemNumbers(associatedItemNumbers);
                                        cartDiscount.setAssociatedItemDiscountNumbers(associatedItemDiscountNumbers);
                                        cartDiscount.setAssociatedItemDiscountAmounts(associatedItemAmounts);
                                    }
                                    cart.setTransactionTaxExemptNumber(cart.getTransactionTaxExemptNumber());
                                    mObservableCart.postValue(Resource.success(cart));
                                } else {
                                    throw new IllegalStateException("Cart discount must not be null.");
                                }
                            } else {
                                throw new IllegalStateException("Cart object must not be null.");
                            }
                        } else {
                            throw new IllegalStateException("Mobile cart discount must not be null.");
                        }

                    } else {
                        throw new IllegalStateException("Cart has been cancelled. Aborting process.");
                    }
                } catch (Exception e) {
                    AppLogger.logThrowable(TAG, e, "Exception caught while updating discount: %s", cartDiscountWrapper);
                    mObservableCart.postValue(Resource.generalError(getString(R.string.error_discount_failed), cart));
                } finally {
                    mLock.unlock();
                }
            }
        });
    }

    /**
     * Saves the invoice by finishing the cart as Suspended, on the calling thread.
     */
    @Override
    public void updateInvoiceActiveCart(int principalId, int groupCartId, String invoiceNumber, TipMethod tipMethod, int terminalKey, Batch activeBatch, boolean uploadToServer, MutableLiveData<Resource<CheckoutTransaction>> callbackOutcome) {
        completeActiveCart(principalId, groupCartId, invoiceNumber, tipMethod, terminalKey, activeBatch, uploadToServer, TransactionStatusType.Suspended, callbackOutcome);
    }

    /**
     * Sets the customer phone and receipt email on the disk I/O thread; a null argument leaves
     * that field unchanged. The cart is not republished, and errors are reported with true as
     * data.
     */
    @Override
    public LiveData<Resource<Boolean>> updateReceiptSelectionOnActiveCart(String email, String phone) {
        final MutableLiveData<Resource<Boolean>> result = new MediatorLiveData<>();
        if (!isCartActive()) {
            result.postValue(Resource.generalError("Cart is not active", false));
            return result;
        }

        final Cart cart = mObservableCart.getValue().data;
        mMobileExecutors.diskIO().execute(() -> {
            if (cart != null) {
                try {
                    if (phone != null) {
                        cart.setTransactionCustomerPhone(phone);
                    }

                    if (email != null) {
                        cart.setTransactionReceiptEmail(email, false);
                    }

                    result.postValue(Resource.success(true));
                } catch (Exception e) {
                    AppLogger.logThrowable(TAG, e, "Unhandled exception caught while updating receipt selection on active cart");
                    result.postValue(Resource.generalError(e.getMessage(), true));
                }
            }
        });
        return result;
    }

    /**
     * Sets the invoice number on the captured cart on the disk I/O thread and republishes it.
     * Without a cart, isCartActive publishes its error and this method also logs.
     */
    @Override
    public void updateTransactionInvoiceNumber(String invoiceNumber) {
        AppLogger.logInfo(TAG, "updateTransactionInvoiceNumber() called with: invoiceNumber = [" + invoiceNumber + "]");
        if (isCartActive() && mObservableCart.getValue() != null) {
            final Cart cart = mObservableCart.getValue().data;
            mMobileExecutors.diskIO().execute(() -> {
                try {
                    if (mObservableCart.getValue() != null) {
                        cart.setTransactionCustomerInvoiceNumber(invoiceNumber);
                        mObservableCart.postValue(Resource.success(cart));
                    }
                } catch (Exception e) {
                    AppLogger.logThrowable(TAG, e, "Exception caught while processing updateTransactionInvoiceNumber with: invoiceNumber = [" + invoiceNumber + "]");
                    mObservableCart.postValue(Resource.generalError(e.getMessage(), cart));
                }
            });
        } else {
            AppLogger.logInfo(TAG, "updateTransactionInvoiceNumber() called was not complete due cart being inactive or null cart");
        }
    }

    /**
     * Same pattern as updateTransactionInvoiceNumber, applied to the order name.
     */
    @Override
    public void updateTransactionOrderName(String orderName) {
        AppLogger.logInfo(TAG, "updateTransactionOrderName() called with: orderName = [" + orderName + "]");
        if (isCartActive() && mObservableCart.getValue() != null) {
            final Cart cart = mObservableCart.getValue().data;
            mMobileExecutors.diskIO().execute(() -> {
                try {
                    if (mObservableCart.getValue() != null) {
                        cart.setTransactionOrderName(orderName);
                        mObservableCart.postValue(Resource.success(cart));
                    }
                } catch (Exception e) {
                    AppLogger.logThrowable(TAG, e, "Exception caught while processing updateTransactionOrderName with: orderName = [" + orderName + "]");
                    mObservableCart.postValue(Resource.generalError(e.getMessage(), cart));
                }
            });
        } else {
            AppLogger.logInfo(TAG, "updateTransactionOrderName() called was not complete due cart being inactive or null cart");
        }
    }

    /**
     * Copies only the order type's id and name into a transfer object before setting it on the
     * cart, following the same background pattern.
     */
    @Override
    public void updateTransactionOrderType(OrderType orderType) {
        AppLogger.logInfo(TAG, "updateTransactionOrderType() called with: orderType = [" + orderType + "]");
        if (isCartActive() && mObservableCart.getValue() != null) {
            final Cart cart = mObservableCart.getValue().data;
            mMobileExecutors.diskIO().execute(() -> {
                try {
                    if (mObservableCart.getValue() != null) {
                        OrderTypeDto orderTypeDto = new OrderTypeDto();
                        orderTypeDto.setOrderTypeId(orderType.getOrderTypeId());
                        orderTypeDto.setName(orderType.getName());
                        cart.setTransactionOrderType(orderTypeDto);
                        mObservableCart.postValue(Resource.success(cart));
                    }
                } catch (Exception e) {
                    AppLogger.logThrowable(TAG, e, "Exception caught while processing updateTransactionOrderType with: orderType = [" + orderType + "]");
                    mObservableCart.postValue(Resource.generalError(e.getMessage(), cart));
                }
            });
        } else {
            AppLogger.logInfo(TAG, "updateTransactionOrderType() called was not complete due cart being inactive or null cart");
        }
    }

    /**
     * Posts with successWithFlag(cart, false) rather than success(cart). The constructor's
     * switchMap emits a checkout transaction only for resources whose shouldUpdateUi is set.
     */
    @Override
    public void updateTransactionRecordStatus(TransactionRecordStatus transactionRecordStatus) {
        if (!isCartActive()) return;

        final Cart cart = mObservableCart.getValue().data;
        mMobileExecutors.diskIO().execute(() -> {
            try {
                if (mObservableCart.getValue() != null) {
                    cart.setTransactionRecordStatus(transactionRecordStatus);
                    mObservableCart.postValue(Resource.successWithFlag(cart, false));
                }
            } catch (Exception e) {
                AppLogger.logThrowable(TAG, e, "Unhandled exception caught while updating transaction record status to %s", transactionRecordStatus.name());
                mObservableCart.postValue(Resource.generalError(e.getMessage(), cart));
            }
        });
    }

    /**
     * Removes every paid tender without marking it failed, publishing the cart and writing an
     * auto-void audit entry after each one. An exception is logged per tender, so the loop moves
     * on to the next tender.
     */
    @Override
    public void voidAllTenders() {
        if (!isCartActive()) return;
        final Cart cart = mObservableCart.getValue().data;
        mMobileExecutors.diskIO().execute(() -> {
            for (TxDbTender tender : mObservableCart.getValue().data.getPaidTenders()) {
                try {
                    if (mObservableCart.getValue() != null) {
                        cart.removeTender(tender, false);
                        mObservableCart.postValue(Resource.success(cart));

                        AuditEventLogger.logTenderAutoVoided(
                                TAG,
                                CartMapper.toMobileCart(cart, this.getTransactionType()),
                                TenderMapper.toMobileTender(tender));
                    }
                } catch (Exception e) {
                    AppLogger.logThrowable(TAG, e, "Unhandled exception caught while voiding all tenders at tender number %s", tender.getTenderNumber());
                    mObservableCart.postValue(Resource.generalError(e.getMessage(), cart));
                }
            }
        });
    }

    /**
     * Finds the cart tender whose tender number equals the record id and removes it, marking it
     * failed only when markFailed is set, then sets its credit status to Voided. The gift-card
     * void is audited together with the gateway response and the customer-notification flag.
     */
    @Override
    public void voidGiftCardTender(TenderRecord tenderRecord, GiftCardResponse giftCardResponse,
                                   boolean markFailed, boolean notifyCustomer) {
        if (!isCartActive()) return;
        final Cart cart = mObservableCart.getValue().data;
        mMobileExecutors.diskIO().execute(() -> {

            TxDbTender cartTender = null;
            // Tenders are matched by tender number against the record id. A record with no match
            // posts "tender not found" with the active cart.
            for (TxDbTender cartObjectTender : mObservableCart.getValue().data.getAllTenders()) {
                if (cartObjectTender.getTenderNumber() == tenderRecord.getRecordId()) {
                    cartTender = cartObjectTender;
                    break;
                }
            }

            try {
                if (mObservableCart.getValue() != null) {
                    if (cartTender != null) {
                        cart.removeTender(cartTender, markFailed);
                        cartTender.setTenderCreditStatusType(TenderCreditStatusType.Voided);
                        mObservableCart.postValue(Resource.success(cart));

                        CheckoutTransaction cartTransaction = CartMapper.toMobileCart(cart, this.getTransactionType());
                        TenderRecord tender = TenderMapper.toMobileTender(cartTender);
                        AuditEventLogger.logGiftCardTenderVoid(TAG,
                                cartTransaction,
                                tender,
                                giftCardResponse,
                                markFailed,
                                notifyCustomer);
                    } else {
                        mObservableCart.postValue(Resource.generalError(getString(R.string.tender_not_found_in_cart), cart));
                    }
                }
            } catch (Exception e) {
                AppLogger.logThrowable(TAG, e, "Unhandled exception caught while voiding gift card tender");
                mObservableCart.postValue(Resource.generalError(e.getMessage(), cart));
            }
        });
    }

    /**
     * Finds the tender the same way as voidGiftCardTender and removes it. The audit entry is
     * "marked failed" when markFailed is set and "deleted" otherwise. A record with no matching
     * tender publishes tender_not_found_in_cart.
     */
    @Override
    public void voidTender(TenderRecord tenderRecord, boolean markFailed) {
        if (!isCartActive()) return;
        final Cart cart = mObservableCart.getValue().data;
        mMobileExecutors.diskIO().execute(() -> {

            TxDbTender cartTender = null;
            for (TxDbTender cartObjectTender : mObservableCart.getValue().data.getAllTenders()) {
                if (cartObjectTender.getTenderNumber() == tenderRecord.getRecordId()) {
                    cartTender = cartObjectTender;
                    break;
                }
            }
            try {
                if (mObservableCart.getValue() != null) {
                    if (cartTender != null) {
                        cart.removeTender(cartTender, markFailed);
                        mObservableCart.postValue(Resource.success(cart));

                        CheckoutTransaction checkoutTransaction = CartMapper.toMobileCart(cart, this.getTransactionType());
                        TenderRecord tender = TenderMapper.toMobileTender(cartTender);
                        if (markFailed) {
                            AuditEventLogger.logTenderMarkedFailed(TAG, checkoutTransaction, tender);
                        } else {
                            AuditEventLogger.logTenderDeleted(TAG, checkoutTransaction, tender);
                        }
                    } else {
                        mObservableCart.postValue(Resource.generalError(getString(R.string.tender_not_found_in_cart), cart));
                    }
                }
            } catch (Exception e) {
                AppLogger.logThrowable(TAG, e, "Unhandled exception caught while voiding tender");
                mObservableCart.postValue(Resource.generalError(e.getMessage(), cart));
            }
        });
    }

    /**
     * Checks for a cart on the calling thread, then hands over to the background cash-tender
     * builder. Only a positive origTenderNumber links a refund to its parent tender.
     */
    @Override
    public void addCashTender(MutableLiveData<Resource<CheckoutTransaction>> outcome,
                              BigDecimal orderAmount,
                              BigDecimal changeDue,
                              long origTenderNumber) {

        if (!isCartActive()) return;
        addCashTenderToActiveCart(outcome, orderAmount, changeDue, origTenderNumber);
    }

    /**
     * Changes an existing discount, found by its cart object number, on the calling thread; a
     * missing cart or discount returns silently. Percentages are divided by 100 with the app
     * currency locale's formatter, so 10 becomes 0.10, and the other value is cleared. The
     * discount is then removed and added again before the cart is published.
     */
    @Override
    public void updateDiscount(long cartDiscountNumber, String description, DiscountType type, BigDecimal value) {
        if(!isCartActive()) return;
        Resource<Cart> resource = mObservableCart.getValue();
        if(resource ==null) return;
        Cart cart = resource.data;
        if(cart ==null) return;
        CartObject cartObject = cart.getDiscountByCartObjectNumber(cartDiscountNumber);
        if(cartObject ==null) return;
        CartDiscount cartDiscount = cartObject.getCartDiscount();
        cartDiscount.setType(type);
        CurrencyFormatter formatter = CurrencyFormatter.getInstance(new MobileApplicationLocaleManager().getAppCurrencyLocale());
        switch (type) {
            case Percentage:
                cartDiscount.setSetPercentage(value.divide(new BigDecimal("100"), formatter.getDivideScale(), formatter.getRoundingMode()));
                cartDiscount.setSetAmount(null);
                break;
            default:
                cartDiscount.setSetAmount(value);
                cartDiscount.setSetPercentage(null);
                break;
        }
        cartDiscount.setDescription(description);
        cart.removeObject(cartObject);
        cart.addDiscount(cartDiscount);
        mObservableCart.postValue(Resource.success(cart));
    }
}
