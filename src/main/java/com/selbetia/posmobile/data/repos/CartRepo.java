/*
 * Contract for the active checkout cart: products, discounts, notes and tenders, refunds, gift
 * card activations, and completing, cancelling or saving the cart. Cart state is a
 * CheckoutTransaction, read through getCart as LiveData<Resource<...>>. Many mutating calls return
 * nothing and instead take the caller's MutableLiveData<Resource<CheckoutTransaction>>, so the
 * updated cart can be posted to live data the caller already observes. The refund tender calls
 * return such a MutableLiveData themselves.
 */
package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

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

public interface CartRepo {
    /**
     * Finds a manual discount by discountId and takes the same name, type and amount fields that
     * addManualDiscount takes.
     */
    void updateManualDiscount(long discountId, String name, DiscountType discountType, BigDecimal amount);

    /**
     * Unlike addManualDiscount, this applies a Discount entity to an explicit list of CartItem2
     * items chosen by the caller.
     */
    void addDiscount(Discount discount, List<CartItem2> itemsToDiscount);

    void addManualDiscount(String discountName, DiscountType discountType, BigDecimal amount);

    /**
     * Cart items are addressed by database id. removeProductAndAssociatedDiscounts takes the same
     * id plus the discount numbers tied to that item.
     */
    void removeProduct(long cartItemDbId);

    LiveData<Resource<CheckoutTransaction>> getCart();

    long getCartIdToResume();

    long getCartTransactionNumberToResume();

    void removeDiscount(MobileCartObjectWrapper discountToDelete);

    void updateTransactionOrderType(OrderType orderType);

    void setActiveCartLoginData(String cashierName, int mobileAccountId);

    void resetOpenRefundCartIfNeeded();

    void enableOpenAmountRefundCart();

    boolean shouldRestoreReceiptScreen();

    void setIsOpenAmountRefundWithParentTransaction(boolean isOpenAmountWithParent);

    void updateTransactionInvoiceNumber(String invoiceNumber);

    void updateTransactionOrderName(String orderName);

    void updateCartDiscount(MobileCartObjectWrapper cartObjectToUpdate, List<CartItem2> itemsToDiscount);

    void addTerminalTender(MutableLiveData<Resource<CheckoutTransaction>> cartTransactionLiveData,
                           PaymentTerminalResponse paymentTerminalResponse);

    /**
     * The two addCashTender overloads differ only by tenderId. Both take amountPaid and changeDue
     * from the caller as separate values.
     */
    void addCashTender(MutableLiveData<Resource<CheckoutTransaction>> cartTransactionLiveData, BigDecimal amountPaid, BigDecimal changeDue,long tenderId);

    void addCashTender(MutableLiveData<Resource<CheckoutTransaction>> cartTransactionLiveData, BigDecimal amountPaid, BigDecimal changeDue);

    LiveData<Boolean> addNote(Note... notes);


    /**
     * GiftCardResponse is what GiftCardProviderRepo.performSale yields for the same
     * TenderDataToProcess, so a sale result matches these parameters.
     */
    void addGiftCardTender(MutableLiveData<Resource<CheckoutTransaction>> cartTransactionLiveData, TenderDataToProcess tenderDataToProcess,
                           GiftCardResponse giftCardResponse);

    /**
     * Whether a signature is needed is passed per call. saveSignatureToActiveTender later attaches
     * the captured signature string to the active tender.
     */
    void addManualTender(MutableLiveData<Resource<CheckoutTransaction>> cartTransactionLiveData,
                         PaymentTerminalResponse paymentTerminalResponse,
                         boolean isSignatureRequired);

    void addOpenRefundProduct(MutableLiveData<Resource<CheckoutTransaction>> cartTransactionLiveData, BigDecimal tenderedAmount);

    void addProduct(Product taxableProduct);

    void addManualProduct(MutableLiveData<Resource<CheckoutTransaction>> cartTransactionLiveData, Product manualProduct,
                          List<ProductTax> selectedProductTaxes);

    /**
     * cancelActiveCart, completeActiveCart and updateInvoiceActiveCart share one parameter order.
     * updateActiveCart has no employeeName and puts agencyId before tipMethod, so the arguments
     * must be reordered when switching between these calls.
     */
    void cancelActiveCart(int employeeId, String employeeName, TipMethod tipMethod, int agencyId, Batch batch, boolean markCartComplete, MutableLiveData<Resource<CheckoutTransaction>> cartTransactionLiveData);

    void completeActiveCart(int employeeId, String employeeName, TipMethod tipMethod, int agencyId, Batch batch, boolean markCartComplete, MutableLiveData<Resource<CheckoutTransaction>> cartTransactionLiveData);

    /**
     * The activation results come from GiftCardProviderRepo.activateCard and voidCardActivation,
     * whose GiftCardResponse and CartItem2 types match these parameters.
     */
    void completeGiftCardActivation(GiftCardResponse response, CartItem2 cartItem2, MutableLiveData<Resource<CheckoutTransaction>> cartTransactionLiveData);

    void completeGiftCardVoidActivation(GiftCardResponse response, CartItem2 cartItem2, MutableLiveData<Resource<CheckoutTransaction>> cartTransactionLiveData);

    void voidGiftCardTender(TenderRecord cartItemToDelete, GiftCardResponse giftCardResponse, boolean isFullResponse, boolean hasVoidItem);

    void updateInvoiceActiveCart(int employeeId, String employeeName, TipMethod tipMethod, int agencyId, Batch batch, boolean markCartComplete, MutableLiveData<Resource<CheckoutTransaction>> cartTransactionLiveData);

    void updateActiveCart(int employeeId, int agencyId, TipMethod tipMethod, Batch batch, boolean markCartComplete, MutableLiveData<Resource<CheckoutTransaction>> cartTransactionLiveData);

    LiveData<Resource<Boolean>> updateBatchOrderNumber(int batchOrderNumber);

    /**
     * This overload builds the cart from a TransactionDto and may throw any Exception. The later
     * overload builds it from separate employee, agency, order and tip fields and declares no
     * checked exception.
     */
    void createNewCart(TransactionDto transactionDto) throws Exception;

    /**
     * Refund tenders receive the TenderRecord being refunded and the amount still left to refund.
     */
    MutableLiveData<Resource<CheckoutTransaction>> addRefundTerminalTender(PaymentTerminalResponse paymentTerminalResponse,
                           TenderRecord tenderRecord, BigDecimal refundRemainingAmount);

    MutableLiveData<Resource<CheckoutTransaction>> addRefundCashTender(TenderRecord tenderRecord, BigDecimal refundRemainingAmount);

    void updateTransactionRecordStatus(TransactionRecordStatus status);

    MutableLiveData<Resource<CheckoutTransaction>> addRefundGiftCardTender(RefundTenderDataToProcess refundTenderDataToProcess, GiftCardResponse giftCardResponse, TenderRecord tenderRecord);

    /**
     * itemDiscountNumbers has the same form that getAssociatedItemDiscountsByDiscountNumber
     * resolves into CartDiscount2 objects.
     */
    void removeProductAndAssociatedDiscounts(long cartItemDbId, List<Long> itemDiscountNumbers);

    boolean isCurrentCartCompleted();

    void createNewCart(int employeeId, String employeeName, int agencyId, String agencyName, Integer orderType, String orderTypeName, String orderName, int tipMethodId, String batchPrintStatus);

    void clearActiveCart();

    void voidAllTenders();

    void voidTender(TenderRecord tenderRecord, boolean isManagerOverrideRequired);

    List<CartDiscount2> getAssociatedItemDiscountsByDiscountNumber(List<Long> itemDiscountNumbers);

    void deleteActiveCartFromDb();

    /**
     * One overload records checkout progress from a screen and a receipt transaction number. That
     * number is a boxed Long and may be null. The other overload records it from a TxDbTender.
     */
    void updateCheckoutState(CheckoutState.CurrentScreen currentScreen, Long receiptTransactionNum);

    void updateCheckoutState(TxDbTender txDbTender);

    LiveData<Resource<Boolean>> updateReceiptSelectionOnActiveCart(String selectedReceiptOption, String selectedEmail);

    void saveActiveCartToDbIfNotAlready(MutableLiveData<Resource<CheckoutTransaction>> cartTransactionLiveData);

    LiveData<Resource<CheckoutTransaction>> getInvoiceTransactionDetails(long invoiceId, Boolean userCanInvoice);

    LiveData<Resource<List<ProductTax>>> getQuickSaleProductTaxes();

    void saveSignatureToActiveTender(String base64Signature);
}
