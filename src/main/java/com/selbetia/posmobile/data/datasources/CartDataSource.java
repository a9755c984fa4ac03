/*
 * Declares the contract for building, paying, discounting, saving and closing a point-of-sale cart
 * held as a CheckoutTransaction. Reads go through getCart as LiveData. Mutating calls either
 * return void or return LiveData, and many payment and completion calls take a MutableLiveData of
 * Resource<CheckoutTransaction> from the caller. getInvoiceTransactionDetails is the only member
 * that returns an ApiWrapper, and the caller chooses its DtoType at the call site, so nothing here
 * checks that type.
 */
package com.selbetia.posmobile.data.datasources;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiWrapper;

import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.entities.Discount;
import com.selbetia.posmobile.data.entities.Note;
import com.selbetia.posmobile.data.entities.OrderType;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.ProductTax;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.ui.adapter.MobileCartObjectWrapper;
import com.selbetia.posmobile.ui.wrapper.RefundTenderDataToProcess;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.viewmodel.Resource;

import java.math.BigDecimal;
import java.util.List;

import app.payment2.CartDiscount2;
import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;

/**
 * Cart operations all act on a single active cart; most tender and cart-completion calls return
 * void and take the MutableLiveData of Resource<CheckoutTransaction> as a parameter.
 */
public interface CartDataSource {

    /**
     * The return type is the read-only LiveData, so holders of this reference cannot push values
     * into the cart stream through it.
     */
    LiveData<Resource<CheckoutTransaction>> getCart();

    /**
     * The cart is built from loose fields. locationId is a boxed Integer and so may be null, and
     * transactionRecordStatus is a raw int here, while updateTransactionRecordStatus takes the
     * TransactionRecordStatus enum.
     */
    void createNewCart(Context context, int registerId, String userName, int userId, String terminalProductId, Integer locationId, String notes, String kitchenNotes, int transactionRecordStatus, String sideSpaceTableNumber);

    /**
     * Seeding a cart from a TransactionDto declares throws Exception, so every caller must catch
     * or rethrow a checked exception.
     */
    void createNewCart(Context context, TransactionDto transaction) throws Exception;

    /**
     * Both amounts are BigDecimal, so currency values stay exact rather than passing through
     * binary floating point.
     */
    void addCashTender(MutableLiveData<Resource<CheckoutTransaction>> liveData, BigDecimal tenderAmount, BigDecimal cashTendered);

    /**
     * Same as the overload above, with a long tenderId added.
     */
    void addCashTender(MutableLiveData<Resource<CheckoutTransaction>> liveData, BigDecimal tenderAmount, BigDecimal cashTendered, long tenderId);

    /**
     * Unlike the other tender methods, this one creates and returns its MutableLiveData rather than taking
     * one.
     */
    MutableLiveData<Resource<CheckoutTransaction>> addRefundCashTender(TenderRecord selectedTenderFromCartItem, BigDecimal refundAmount);

    /**
     * Pairs the terminal's response with the TenderRecord being refunded and a separate refund
     * amount, so the refund need not equal the original tender.
     */
    void addRefundTerminalTender(MutableLiveData<Resource<CheckoutTransaction>> result, PaymentTerminalResponse response, TenderRecord tenderRecord, BigDecimal refundAmount, TipMethod tipMethod);

    void addManualTender(MutableLiveData<Resource<CheckoutTransaction>> result, PaymentTerminalResponse response, boolean reportManualEntry, TipMethod tipMethod);

    void addRefundGiftCardTender(MutableLiveData<Resource<CheckoutTransaction>> liveData, RefundTenderDataToProcess tenderDataToProcess, GiftCardResponse response, TenderRecord gatewayProviderTransRefNum, TipMethod tipMethod);

    void addGiftCardTender(MutableLiveData<Resource<CheckoutTransaction>> liveData, TenderDataToProcess tenderDataToProcess, GiftCardResponse giftCardResponse, TipMethod tipMethod);

    void createGiftCardTender(MutableLiveData<Resource<CheckoutTransaction>> liveData, TenderDataToProcess tenderDataToProcess, GiftCardResponse response, TenderRecord tenderRecord, TipMethod tipMethod);

    /**
     * Activation and its void below share one signature and differ only in name, so swapping them
     * still compiles.
     */
    void completeGiftCardActivation(GiftCardResponse response, CartItem2 giftCardCartItem, MutableLiveData<Resource<CheckoutTransaction>> liveData);

    void completeGiftCardVoidActivation(GiftCardResponse response, CartItem2 giftCardCartItem, MutableLiveData<Resource<CheckoutTransaction>> liveData);

    /**
     * Unlike the gift card add calls, this takes no LiveData, and completeCurrentCart and
     * preAuthed are passed in by the caller.
     */
    void voidGiftCardTender(TenderRecord tenderToVoid, GiftCardResponse response, boolean completeCurrentCart, boolean preAuthed);

    void saveSignatureToActiveTender(String signature);

    /**
     * Shares the preAuthed flag with voidGiftCardTender but takes no gift card response.
     */
    void voidTender(TenderRecord tenderToRemove, boolean preAuthed);

    void voidAllTenders();

    void addTerminalTender(MutableLiveData<Resource<CheckoutTransaction>> liveData, PaymentTerminalResponse response, TipMethod tipMethod);

    void setActiveCartLoginData(String userName, int userId);

    void addProduct(Product product);

    void removeProduct(long itemNumber);

    /**
     * Takes the cart items the discount should apply to alongside the Discount entity.
     */
    void addDiscount(Discount discount, List<CartItem2> selectedCartItems);

    void addManualDiscount(String discountName, DiscountType discountType, BigDecimal discountValue);

    /**
     * Locates the discount by its long number. The overload below instead takes the wrapper object
     * plus its associated items.
     */
    void updateDiscount(long discountNumber, String discountName, DiscountType discountType, BigDecimal discountValue);

    void removeDiscount(MobileCartObjectWrapper asCartDiscount);

    void updateDiscount(MobileCartObjectWrapper asCartDiscount, List<CartItem2> associatedItems);

    void updateTransactionRecordStatus(TransactionRecordStatus status);

    void updateTransactionOrderType(OrderType orderType);

    void updateTransactionOrderName(String orderName);

    /**
     * updateInvoiceActiveCart, completeActiveCart and cancelActiveCart share this eight-parameter
     * list. updateActiveCart omits userName and invoiceOrderId.
     */
    void updateInvoiceActiveCart(int assignedRegisterId, int userId, String userName, TipMethod tipMethod, int invoiceOrderId, Batch batchReady, boolean canCancelCart, MutableLiveData<Resource<CheckoutTransaction>> transactionPayOrRefundResult);

    void updateActiveCart(int assignedRegisterId, int userId, TipMethod tipMethod, Batch batchReady, boolean canCancelCart, MutableLiveData<Resource<CheckoutTransaction>> liveData);

    void completeActiveCart(int assignedRegisterId, int userId, String userName, TipMethod tipMethod, int invoiceOrderId, Batch batchReady, boolean canCancelCart, MutableLiveData<Resource<CheckoutTransaction>> result);

    <DtoType> ApiWrapper<DtoType> getInvoiceTransactionDetails(long invoiceTransactionId);

    void saveActiveCartToDbIfNotAlready(MutableLiveData<Resource<CheckoutTransaction>> result);

    void cancelActiveCart(int assignedRegisterId, int userId, String userName, TipMethod tipMethod, int invoiceOrderId, Batch batchReady, boolean canCancelCart, MutableLiveData<Resource<CheckoutTransaction>> liveData);

    void clearActiveCart();

    void deleteActiveCartFromDb();

    void updateTransactionInvoiceNumber(String invoiceNumber);

    /**
     * Varargs lets a call pass no notes at all, which hands the method an empty array.
     */
    LiveData<Boolean> addNote(Note... notes);

    void addOpenRefundProduct(MutableLiveData<Resource<CheckoutTransaction>> liveData, BigDecimal productPrice);

    void addManualProduct(MutableLiveData<Resource<CheckoutTransaction>> liveData, Product manualProduct, List<ProductTax> selectedTaxes);

    /**
     * The result is reported as a LiveData of Resource<Boolean>, not through a MutableLiveData
     * supplied by the caller.
     */
    LiveData<Resource<Boolean>> updateBatchOrderNumber(int maxOrzderNumber);

    LiveData<Resource<Boolean>> updateReceiptSelectionOnActiveCart(String receiptEmail, String receiptPhoneNumber);

    /**
     * The boxed Long may be null. The other overload takes a TxDbTender instead of a screen and
     * number.
     */
    void updateCheckoutState(CheckoutState.CurrentScreen cardTenderSplitDetailScreen, Long tenderLongNumber);

    void updateCheckoutState(TxDbTender txDbTender);

    boolean isCurrentCartCompleted();

    /**
     * Takes a list of discount numbers and returns the matching CartDiscount2 entries.
     * removeProductAndAssociatedDiscounts takes the same kind of number list.
     */
    List<CartDiscount2> getAssociatedItemDiscountsByDiscountNumber(List<Long> discountsToRemoveByDiscountNumber);

    void removeProductAndAssociatedDiscounts(long fundingAccountItemNumberToRemove, List<Long> associatedDiscountDiscountNumbers);
}
