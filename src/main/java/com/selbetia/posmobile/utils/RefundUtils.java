/*
 * Builds refund transactions from a completed sale and updates the sale to record them.
 * createFullRefund and createPartialRefund copy the sale through buildRefundTransaction, which
 * gives the copy new numbers and negates its items, discounts, taxes and totals; the full path
 * then reverses every tender with negateTender. processRefund marks the refunded tender and the
 * sale's status, builds a one-item open-amount refund with createOpenAmountRefund, then sets
 * tender statuses before recalculateTotals reads them. Each path takes batch, register and user
 * details from the app-wide repositories. Each new record gets a number from UniqueIdGenerator and
 * keeps the old number as its parent link.
 */
package com.selbetia.posmobile.utils;

import android.content.Context;

import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;
import app.payment2.TenderRecord;
import app.constants.PreferenceKey;
import app.mapping.TransactionMapper;

import com.selbetia.pos.library.domainobjects.CartDiscount;
import com.selbetia.pos.library.domainobjects.CartFee;
import com.selbetia.pos.library.domainobjects.CartItem;
import com.selbetia.pos.library.domainobjects.CartObject;
import com.selbetia.pos.library.domainobjects.CartTax;
import com.selbetia.pos.library.domainobjects.CartValues;
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.domainobjects.TxDbTransaction;
import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.utils.CloneUtils;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionSourceType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemTaxDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionTaxDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.ConfigRepo;
import com.selbetia.posmobile.data.repos.RegisterRepo;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.ui.wrapper.RefundTenderDataToProcess;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import math.DecimalUtils;

/**
 * Utility methods for building refund transactions and their tenders.
 */
public class RefundUtils {

    /**
     * Get a human-readable description of a tender.
     * Handles the different payment types and whether the transaction was authorized.
     *
     * @param tender The tender to describe
     * @param forReceipt Not used
     * @return A human-readable string describing the tender
     */
    public static String describeTender(TenderDto tender, boolean forReceipt) {
        // Strings come from the application singleton's context, so the app instance must exist
        // before this is called.
        final Context ctx = PosMobileApp.getInstance().getApplicationContext();

        // Determine the base payment type name
        String paymentType;
        // Maps each listed payment type to a localized name; any other type, such as cash, falls
        // to the default and uses the enum constant's name as written.
        switch (tender.getPaymentType()) {
            case CreditCard:
                paymentType = ctx.getString(R.string.payment_type_credit);
                break;
            case DebitCard:
                paymentType = ctx.getString(R.string.payment_type_debit);
                break;
            case Check:
                paymentType = ctx.getString(R.string.payment_type_check);
                break;
            case GiftCard:
                paymentType = ctx.getString(R.string.payment_type_gift_card);
                break;
            case GiftCertificate:
                paymentType = ctx.getString(R.string.payment_type_gift_certificate);
                break;
            case CustomTender:
                paymentType = ctx.getString(R.string.payment_type_custom_tender);
                break;
            default: // Cash
                paymentType = tender.getPaymentType().name();
                break;
        }

        // Format the description based on authorization status
        String rtn;
        // Picks one of three formats. An authorized type with redacted info, or a gift card with
        // redacted info, gets the type name plus the last four digits of that info. Cash gets a
        // fixed cash string. Every other case gets the generic non-authorized format with the type
        // name.
        if ((tender.getPaymentType().isAuthorized() && tender.getRedactedInfo() != null) || (tender.getPaymentType() == PaymentType.GiftCard && tender.getRedactedInfo() != null)) {
            rtn = ctx.getString(R.string.payment_type_cash_refund_auth, paymentType,
                    CardNumberUtils.getLast4Digits(tender.getRedactedInfo()));
        } else if (tender.getPaymentType() == PaymentType.Cash) {
            rtn = ctx.getString(R.string.payment_type_cash);
        } else {
            rtn = ctx.getString(R.string.payment_type_cash_refund_non_auth, paymentType);
        }

        return rtn;
    }

    /**
     * Scale an amount by the ratio of two values, using the currency formatter's scale and rounding mode.
     *
     * @param amount The base amount
     * @param tax The numerator of the ratio
     * @param subtotal The denominator of the ratio
     * @return The proportional amount
     */
    public static BigDecimal proportionOf(BigDecimal amount, BigDecimal tax, BigDecimal subtotal) {
        // The ratio is divided and rounded first, to the formatter's divide scale, and only then
        // multiplied. With a scale of 4, amount 10, tax 1 and subtotal 3 give 0.3333 × 10 =
        // 3.3330. A zero subtotal makes BigDecimal.divide throw ArithmeticException.
        return amount.multiply(tax.divide(subtotal, CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).getDivideScale(), CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).getRoundingMode()));
    }

    /**
     * The refund transaction has to exist first, because negateTender copies the new transaction
     * number from it onto each tender. A null openAmount reverses each tender in full. A false
     * refundParentTip means a tip is negated only when it was positive.
     */
    public static TransactionDto createFullRefund(TransactionDto txDto, PaymentTerminalResponse response, GiftCardResponse giftCardResponse,
                                           boolean deliberateReversal, boolean reversedWithoutPriorSale) {
        TransactionDto refundTxDto = buildRefundTransaction(txDto, null);
        for (TenderDto t : refundTxDto.getTenders()) {
            negateTender(t, refundTxDto, response, deliberateReversal, reversedWithoutPriorSale, null, false);
        }
        return refundTxDto;
    }

    /**
     * Only the items, discounts, taxes and totals are rebuilt here. The tenders are left exactly
     * as they were cloned from the sale.
     */
    public static TransactionDto createPartialRefund(TransactionDto txDto, List<CartItem2> items) {
        return buildRefundTransaction(txDto, items);
    }

    /**
     * Clones the sale, takes every total from the checkout transaction and negates it, and
     * replaces the items with a single refund line built from the first checkout item. It keeps
     * only the sale tender that matches the first checkout tender.
     */
    private static TransactionDto createOpenAmountRefund(TransactionDto txDto, CheckoutTransaction coTx, PaymentTerminalResponse response, GiftCardResponse giftCardResponse,
                                                  boolean deliberateReversal, final boolean reversedWithoutPriorSale) {
        TransactionDto rtn = CloneUtils.cloneDto(txDto, TransactionDto.class);

        // The value of coTx.getTerminalId() becomes the number of the new transaction. It is also
        // the source of the receipt identifier and the transaction number on the new item and
        // tender.
        final long newTenderNumber = coTx.getTerminalId();

        rtn.setTransactionNumber(newTenderNumber);
        rtn.setParentTransactionNumber(txDto.getTransactionNumber());
        rtn.setReceiptIdentifier(UniqueIdGenerator.encodeUniqueId(newTenderNumber));

        PosMobileApp app = PosMobileApp.getInstance();
        BatchRepo batchRepo = app.getBatchRepo();
        RegisterRepo registerRepo = app.getRegisterRepo();
        ConfigRepo cfgRepo = app.getConfigRepo();
        UserRepo userRepo = app.getUserRepo();

        // If no batch is active, the batch number cloned from the sale is kept.
        if (batchRepo.getActiveBatch() != null) {
            rtn.setBatchNumber(batchRepo.getActiveBatch().getLocalBatchNumber());
        }
        rtn.setBatchOrderNumber(batchRepo.getCurrentBatchOrderNumber(true));
        rtn.setRegisterId(registerRepo.getRegisterId());
        rtn.setRegisterName(cfgRepo.getRegisterName());
        rtn.setTransactionOnServer(Boolean.FALSE);
        rtn.setServerTransactionId(-1L);
        rtn.setCreationDateTime(new Date());
        rtn.setRevisionDateTime(new Date());
        rtn.setCompletionDateTime(new Date());
        rtn.setTransactionType(TransactionType.OpenAmountRefund);
        rtn.setTransactionStatusType(TransactionStatusType.Completed);
        rtn.setTransactionSourceType(TransactionSourceType.POS);
        rtn.setUserId(userRepo.getAuthenticatedUserId());
        rtn.setUserName(userRepo.getFullUserName(false));
        // These totals are read from the checkout transaction and not from the sale. The
        // discountable subtotal and the change are still negated from the cloned sale values.
        rtn.setDiscountAmount(coTx.getSurchargeTotal().negate());
        if (rtn.getDiscountableSubtotal() != null) {
            rtn.setDiscountableSubtotal(rtn.getDiscountableSubtotal().negate());
        }
        rtn.setSubtotal(coTx.getSubtotal().negate());
        rtn.setSalesTaxAmount(coTx.getTaxAmount().negate());

        // When the checkout has no overage, total due keeps the sale's cloned value unchanged.
        if (coTx.getOverage() != null) {
            rtn.setTotalDue(coTx.getOverage().negate());
        }
        if (rtn.getTotalPaid() != null) {
            rtn.setTotalPaid(coTx.getCreditAmount().negate());
        }
        rtn.setTotalTips(BigDecimal.ZERO);
        if (rtn.getTotalChange() != null) {
            rtn.setTotalChange(rtn.getTotalChange().negate());
        }
        rtn.setGrandTotal(coTx.getTotalAmount().negate());

        // items
        CartItem2 lineItem = coTx.getItems().get(0);
        // The first checkout item's getModifiedDateTime value is written as both the item number
        // and the parent item number of the refund line. coTx.getItems().get(0) throws if the
        // checkout has no items.
        long taxNumber = lineItem.getModifiedDateTime();
        TransactionItemDto item = new TransactionItemDto();
        item.setCategoryName("Open Amount Refund");
        item.setSubCategoryName(null);
        item.setDescription("Refund Credit");
        item.setDiscountAmount(BigDecimal.ZERO);
        item.setDiscountable(false);
        item.setGiftCard(lineItem.isVoided());
        item.setTrackable(false);
        item.setItemNumber(taxNumber);
        item.setParentItemNumber(taxNumber);
        item.setTransactionNumber(newTenderNumber);
        item.setModifierAmount(BigDecimal.ZERO);
        item.setModifiers(new ArrayList<>());
        // The quantity is -1 and the amount and cost are negated, while the unit price stays
        // positive. A unit price of 15.00 therefore gives quantity -1, amount -15.00 and unit
        // price 15.00.
        item.setOrderQuantity(BigDecimal.ONE.negate());
        item.setOriginalAmount(lineItem.getUnitPrice().negate());
        item.setProductId(lineItem.getItemNumber());
        item.setProductCode(String.valueOf(lineItem.getItemNumber()));
        item.setRefundedQuantity(BigDecimal.ZERO);
        item.setSalesTaxAmount(BigDecimal.ZERO);
        item.setCost(lineItem.getUnitPrice().negate());
        item.setAmount(lineItem.getUnitPrice().negate());
        item.setUnitPrice(lineItem.getUnitPrice());
        item.setTaxes(new ArrayList<>());
        item.setDiscounts(new ArrayList<>());
        rtn.setItems(Collections.singletonList(item));

        // an open amount refund carries no discounts or taxes
        rtn.setDiscounts(new ArrayList<>());
        rtn.setTaxes(new ArrayList<>());

        // tenders
        TenderRecord coTender = coTx.getTenders().get(0);
        // Only the sale tender whose tender number equals the first checkout tender's transaction
        // id is kept. Every other tender is dropped from the refund.
        List<TenderDto> tenders = new ArrayList<>();
        for (TenderDto dto : rtn.getTenders()) {
            if (coTender.getTransactionId() == dto.getTenderNumber()) {
                // The old number is saved before it is replaced, so the refund tender can point
                // back to the sale tender. updateTenderStatuses later finds the tender through
                // that parent number.
                final long saleTenderNumber = dto.getTenderNumber();
                // set the details from coTender
                dto.setTransactionNumber(newTenderNumber);
                dto.setTenderNumber(UniqueIdGenerator.nextUniqueNumber());
                dto.setParentTenderNumber(saleTenderNumber);
                if (batchRepo.getActiveBatch() != null) {
                    dto.setBatchNumber(batchRepo.getActiveBatch().getLocalBatchNumber());
                }
                if (coTender.getTipAmount() != null) {
                    dto.setAmountReceived(coTender.getTipAmount());
                }
                if (coTender.getSurchargeAmount() != null) {
                    dto.setChangeAmount(coTender.getSurchargeAmount());
                }
                dto.setTipAmount(BigDecimal.ZERO);
                dto.setTotalAmount(coTender.getAmountTendered());
                dto.setOrderAmount(coTender.getAmountDue());
                dto.setRefundedAmount(BigDecimal.ZERO);

                // The terminal response takes priority over the gift card response. If neither is
                // given, the gateway codes cloned from the sale stay on the tender.
                if (response != null) {
                    dto.setGatewayAuthCode(response.getGatewayAuthCode());
                    dto.setGatewayIdentifier(response.getGatewayIdentifier());
                } else if (giftCardResponse != null) {
                    dto.setGatewayAuthCode(giftCardResponse.getApprovalCode());
                    dto.setGatewayIdentifier(giftCardResponse.getGatewayIdentifier());
                }

                // The description must be built before the payment type and redacted info are
                // cleared, because describeTender reads both of them.
                if (deliberateReversal) {
                    dto.setDescription(describeTender(dto, false)); // describe the original tender before it becomes cash
                    dto.setPaymentType(PaymentType.Cash);
                    dto.setPaymentCardType(null);
                    dto.setAdditionalInfo(null);
                    dto.setRedactedInfo(null);
                }
                // Records whether this refund reverses a sale that never took place.
                dto.setRefundFromFailure(reversedWithoutPriorSale);
                tenders.add(dto);
            }
            rtn.setTenders(tenders);
        }

        return rtn;
    }

    /**
     * Returns the updated sale followed by its new open-amount refund. When
     * alreadyRefundedOrDeclined is true, it only resets tender statuses and totals on the given
     * transaction and returns an empty list.
     */
    public static List<TransactionDto> processRefund(boolean alreadyRefundedOrDeclined, TransactionDto transactionDto, CheckoutTransaction checkoutVo, PaymentTerminalResponse response,
                                                     GiftCardResponse giftCardResponse,
                                                     boolean deliberateReversal, final boolean reversedWithoutPriorSale) {
        List<TransactionDto> rtn = new ArrayList<>();

        // The first checkout tender drives the whole refund. get(0) throws if the checkout has no
        // tenders.
        TenderRecord coTender = checkoutVo.getTenders().get(0);

        // set revision date and user for original tx
        if (!alreadyRefundedOrDeclined) {

            transactionDto.setTransactionOnServer(Boolean.TRUE);
            transactionDto.setRevisionDateTime(new Date());
            // The revision user is taken from the stored USER_ID preference rather than from the
            // user repository.
            transactionDto.setRevisionUserId(PosMobileApp.getInstance().getPrefs().getInt(PreferenceKey.USER_ID));

            // mark the tenders of the original sale refunded
            BigDecimal refundAmount = coTender.getAmountDue().negate();
            for (TenderDto t : transactionDto.getTenders()) {
                if (t.getTenderNumber() == coTender.getTransactionId()) {
                    // The status must be worked out before refundedAmount is increased, because
                    // computeTenderRefundStatus subtracts the amount already refunded. Example:
                    // total 50.00, 10.00 already refunded, no tip and a refund of 40.00 give
                    // Refunded. The loop stops at the first matching tender.
                    t.setTenderStatusType(computeTenderRefundStatus(refundAmount, t));
                    // orZero treats a null refunded amount as zero, so the first refund on a
                    // tender becomes its whole refunded amount.
                    t.setRefundedAmount(DecimalUtils.orZero(t.getRefundedAmount()).add(refundAmount));
                    break;
                }
            }

            // mark original sale transaction as refunded (full or open amount)
            transactionDto.setTransactionStatusType(transactionRefundStatus(TransactionMapper.toMobileCart(transactionDto).getTenderRecords()));

            // The refund is built from the sale after it has been updated, so the cloned tender
            // carries the new refunded amount and status until updateTenderStatuses overwrites the
            // status.
            TransactionDto openAmountRefund = createOpenAmountRefund(transactionDto, checkoutVo, response, giftCardResponse, deliberateReversal, reversedWithoutPriorSale);

            rtn.add(transactionDto);
            rtn.add(openAmountRefund);

            // Statuses must be set before the totals are recalculated, because recalculateTotals
            // leaves out the tips and change of tenders marked Pending.
            updateTenderStatuses(openAmountRefund, coTender, response);
            recalculateTotals(openAmountRefund);
        }
        else {
            updateTenderStatuses(transactionDto, coTender, response);
            recalculateTotals(transactionDto);
        }

        return rtn;
    }

    /**
     * Reverses a CartValues sale in the same way as buildRefundTransaction. It deep-copies the
     * transaction, cart objects, taxes, fees and tenders, gives each a new number with a parent
     * link, and negates the amounts.
     */
    @Deprecated
    public static CartValues createRefundFromCart(CartValues cartValues) {
        CartValues rtn = new CartValues();

        // deep copy the cart values
        TxDbTransaction tx = CloneUtils.cloneDto(cartValues.getTransaction(), TxDbTransaction.class);
        List<CartObject> cartObjects = new ArrayList<>();
        if (cartValues.getCartObjects() != null) {
            for (CartObject cartObject : cartValues.getCartObjects()) {
                cartObjects.add((CartObject) CloneUtils.cloneParcelable(cartObject, CartObject.class));
            }
        }
        List<CartTax> cartTaxes = new ArrayList<>();
        if (cartValues.getCartTaxes() != null) {
            for (CartTax cartTax : cartValues.getCartTaxes()) {
                cartTaxes.add((CartTax) CloneUtils.cloneParcelable(cartTax, CartTax.class));
            }
        }
        List<CartFee> cartFees = new ArrayList<>();
        if (cartValues.getCartFees() != null) {
            for (CartFee cartFee : cartValues.getCartFees()) {
                cartFees.add((CartFee) CloneUtils.cloneParcelable(cartFee, CartFee.class));
            }
        }
        List<TxDbTender> txDbTenders = CloneUtils.cloneList(cartValues.getTenders(), TxDbTender.class);

        // set the adjusted cart values
        rtn.setTransaction(tx);
        rtn.setCartObjects(cartObjects);
        rtn.setCartTaxes(cartTaxes);
        rtn.setCartFees(cartFees);
        rtn.setTenders(txDbTenders);

        // map unique transaction numbers
        Map<Long, Long> tnm = new HashMap<>();
        tnm.put(tx.getTransactionNumber(), UniqueIdGenerator.nextUniqueNumber());

        // map unique item, discount, and fee numbers
        for (CartObject cartObject : cartObjects) {
            tnm.put(cartObject.getObjectNumber(), UniqueIdGenerator.nextUniqueNumber());
        }

        // map unique tax numbers
        for (CartTax cartTax : cartTaxes) {
            tnm.put(cartTax.getTaxNumber(), UniqueIdGenerator.nextUniqueNumber());
        }

        // get the new transaction number from the map
        final long tn = tnm.get(tx.getTransactionNumber());

        PosMobileApp app = PosMobileApp.getInstance();
        BatchRepo batchRepo = app.getBatchRepo();
        RegisterRepo registerRepo = app.getRegisterRepo();
        ConfigRepo cfgRepo = app.getConfigRepo();
        UserRepo userRepo = app.getUserRepo();

        // update the transaction to match a refund
        tx.setTransactionNumber(tn);
        tx.setParentTransactionNumber(cartValues.getTransaction().getTransactionNumber());
        tx.setReceiptIdentifier(UniqueIdGenerator.encodeUniqueId(tn));
        if (batchRepo.getActiveBatch() != null) {
            tx.setBatchNumber(batchRepo.getActiveBatch().getLocalBatchNumber());
        }
        tx.setBatchOrderNumber(batchRepo.getCurrentBatchOrderNumber(true));
        tx.setRegisterId(registerRepo.getRegisterId());
        tx.setRegisterName(cfgRepo.getRegisterName());
        tx.setTransactionOnServer(false);
        tx.setServerTransactionId(-1L);
        tx.setCreationDateTime(new Date());
        tx.setRevisionDateTime(new Date());
        tx.setCompletionDateTime(new Date());
        tx.setTransactionType(TransactionType.Refund);
        tx.setTransactionStatusType(TransactionStatusType.Completed);
        tx.setTransactionSourceType(TransactionSourceType.POS);
        tx.setUserId(userRepo.getAuthenticatedUserId());
        tx.setUsername(userRepo.getFullUserName(false));
        // Only discountable subtotal, total paid and total change are checked for null. Every
        // other total negated here must be non-null.
        tx.setDiscountAmount(tx.getDiscountAmount().negate());
        if (tx.getDiscountableSubtotal() != null) {
            tx.setDiscountableSubtotal(tx.getDiscountableSubtotal().negate());
        }
        tx.setSubtotal(tx.getSubtotal().negate());
        tx.setTotalTax(tx.getTotalTax().negate());
        tx.setTotalDue(tx.getTotalDue().negate());
        if (tx.getTotalPaid() != null) {
            tx.setTotalPaid(tx.getTotalPaid().negate());
        }
        tx.setTotalTips(tx.getTotalTips().negate());
        if (tx.getTotalChange() != null) {
            tx.setTotalChange(tx.getTotalChange().negate());
        }
        tx.setGrandTotal(tx.getGrandTotal().negate());

        // assign new unique item, discount, and fee numbers
        for (CartObject cartObject : cartObjects) {
            if (cartObject.isItem()) {
                // adjust the cart item
                CartItem cartItem = cartObject.getCartItem();
                final long parentItemNumber = cartItem.getItemNumber();
                // The lookup always succeeds, because every cart object's number was added to the
                // map above.
                cartItem.setItemNumber(tnm.get(parentItemNumber)); // get the new item number from the map
                cartItem.setParentItemNumber(parentItemNumber);
                cartItem.setRefundedQuantity(BigDecimal.ZERO);
                cartItem.setQuantity(cartItem.getQuantity().negate());
                if (cartItem.getCost() != null) {
                    cartItem.setCost(cartItem.getCost().negate());
                }
                // A fresh number is made for each item tax and each discount amount, in the same
                // order as the amounts. The old item tax numbers become the parent numbers.
                List<BigDecimal> associatedItemTaxAmounts = new ArrayList<>();
                List<Long> associatedItemTaxNumbers = new ArrayList<>();
                for (BigDecimal taxAmount : cartItem.getAssociatedItemTaxAmounts()) {
                    associatedItemTaxAmounts.add(taxAmount.negate());
                    associatedItemTaxNumbers.add(UniqueIdGenerator.nextUniqueNumber());
                }
                cartItem.setAssociatedItemTaxAmounts(associatedItemTaxAmounts);
                cartItem.setParentItemTaxNumbers(cartItem.getAssociatedItemTaxNumbers());
                cartItem.setAssociatedItemTaxNumbers(associatedItemTaxNumbers);
                List<BigDecimal> associatedDiscountAmounts = new ArrayList<>();
                List<Long> associatedDiscountNumbers = new ArrayList<>();
                for (BigDecimal discountAmount : cartItem.getAssociatedDiscountAmounts()) {
                    associatedDiscountAmounts.add(discountAmount.negate());
                    associatedDiscountNumbers.add(UniqueIdGenerator.nextUniqueNumber());
                }
                cartItem.setAssociatedDiscountAmounts(associatedDiscountAmounts);
                cartItem.setAssociatedDiscountNumbers(associatedDiscountNumbers);
            }
            else if (cartObject.isDiscount()) {
                // adjust the cart discount
                CartDiscount cartDiscount = cartObject.getCartDiscount();
                // Discounts are renumbered through the map and their amounts negated. Cart objects
                // that are neither items nor discounts are copied but not changed.
                final long parentDiscountNumber = cartDiscount.getDiscountNumber();
                cartDiscount.setDiscountNumber(tnm.get(parentDiscountNumber)); // get the new discount number from the map
                cartDiscount.setParentDiscountNumber(parentDiscountNumber);
                cartDiscount.setAmount(cartDiscount.getAmount().negate());
            }
        }

        // assign new unique tax numbers
        for (CartTax cartTax : cartTaxes) {
            final long parentTaxNumber = cartTax.getTaxNumber();
            cartTax.setTaxNumber(tnm.get(parentTaxNumber)); // get the new tax number from the map
            cartTax.setParentTaxNumber(parentTaxNumber);
            cartTax.setAmount(cartTax.getAmount().negate()); // adjust detached tax amount
            // adjust any associated item numbers and build new item tax numbers
            List<Long> associatedItemNumbers = cartTax.getAssociatedItemNumbers();
            cartTax.setAssociatedItemNumbers(new ArrayList<>());
            for (Long itemNumber : associatedItemNumbers) {
                cartTax.addAssociatedItemNumber(tnm.get(itemNumber)); // get the new item number from the map
            }
            List<Long> associatedItemTaxNumbers = new ArrayList<>();
            // Only the count of item tax numbers is kept; each one is replaced with a fresh unique
            // number.
            for (int i = 0; i < cartTax.getAssociatedItemTaxNumbers().size(); i++) {
                associatedItemTaxNumbers.add(UniqueIdGenerator.nextUniqueNumber());
            }
            cartTax.setAssociatedItemTaxNumbers(associatedItemTaxNumbers);
        }

        // assign new unique tender numbers
        for (TxDbTender txDbTender : txDbTenders) {
            // Each tender is moved to the new transaction, given a new number with a parent link,
            // and has its amounts negated. The amount received, total and order amounts must be
            // non-null.
            final long tenderNumber = txDbTender.getTenderNumber();
            txDbTender.setTransactionNumber(tn);
            txDbTender.setTenderNumber(UniqueIdGenerator.nextUniqueNumber());
            txDbTender.setParentTenderNumber(tenderNumber);
            if (PosMobileApp.getInstance().getBatchRepo().getActiveBatch() != null) {
                txDbTender.setBatchNumber(PosMobileApp.getInstance().getBatchRepo().getActiveBatch().getLocalBatchNumber());
            }
            txDbTender.setAmountReceived(txDbTender.getAmountReceived().negate());
            if (txDbTender.getChangeAmount() != null) {
                txDbTender.setChangeAmount(txDbTender.getChangeAmount().negate());
            }
            if (txDbTender.getTipAmount() != null) {
                txDbTender.setTipAmount(txDbTender.getTipAmount().negate());
            }
            txDbTender.setTotalAmount(txDbTender.getTotalAmount().negate());
            txDbTender.setOrderAmount(txDbTender.getOrderAmount().negate());
        }

        return rtn;
    }

    /**
     * Clones the sale into a refund. A null cartItems means a full refund; otherwise only the sale
     * items that match a cart item are kept, together with the discounts and taxes those items
     * carry.
     */
    private static TransactionDto buildRefundTransaction(TransactionDto txDto, List<CartItem2> cartItems) {
        // transaction
        TransactionDto rtn = CloneUtils.cloneDto(txDto, TransactionDto.class);

        // get the lists so that a partial refund can be applied easily, if necessary
        List<TransactionItemDto> items = rtn.getItems();
        List<TransactionDiscountDto> discounts = rtn.getDiscounts();
        List<TransactionTaxDto> taxes = rtn.getTaxes();

        // map unique transaction numbers
        Map<Long, Long> tnm = new HashMap<>();
        // Every old number is mapped before anything is changed, so the later lookups by old
        // number always find a new one.
        tnm.put(rtn.getTransactionNumber(), UniqueIdGenerator.nextUniqueNumber());

        // map unique item numbers
        for (TransactionItemDto dto : items) {
            tnm.put(dto.getItemNumber(), UniqueIdGenerator.nextUniqueNumber());
        }

        // map unique discount numbers
        for (TransactionDiscountDto dto : discounts) {
            tnm.put(dto.getDiscountNumber(), UniqueIdGenerator.nextUniqueNumber());
        }

        // map unique tax numbers
        for (TransactionTaxDto dto : taxes) {
            tnm.put(dto.getTaxNumber(), UniqueIdGenerator.nextUniqueNumber());
        }

        // get the new transaction number from the map
        final long tn = tnm.get(rtn.getTransactionNumber());
        // set the new transaction number
        rtn.setTransactionNumber(tn);
        rtn.setParentTransactionNumber(txDto.getTransactionNumber());
        rtn.setReceiptIdentifier(UniqueIdGenerator.encodeUniqueId(tn));

        // If no batch is active, the sale's batch number stays on the refund.
        if (PosMobileApp.getInstance().getBatchRepo().getActiveBatch() != null) {
            rtn.setBatchNumber(PosMobileApp.getInstance().getBatchRepo().getActiveBatch().getLocalBatchNumber());
        }

        PosMobileApp app = PosMobileApp.getInstance();
        BatchRepo batchRepo = app.getBatchRepo();
        RegisterRepo registerRepo = app.getRegisterRepo();
        ConfigRepo cfgRepo = app.getConfigRepo();
        UserRepo userRepo = app.getUserRepo();

        rtn.setBatchOrderNumber(batchRepo.getCurrentBatchOrderNumber(true));
        rtn.setRegisterId(registerRepo.getRegisterId());
        rtn.setRegisterName(cfgRepo.getRegisterName());
        rtn.setTransactionOnServer(Boolean.FALSE);
        rtn.setServerTransactionId(-1L);
        rtn.setCreationDateTime(new Date());
        rtn.setRevisionDateTime(new Date());
        rtn.setCompletionDateTime(new Date());
        rtn.setTransactionType(TransactionType.Refund);
        rtn.setTransactionStatusType(TransactionStatusType.Completed);
        rtn.setTransactionSourceType(TransactionSourceType.POS);
        rtn.setUserId(userRepo.getAuthenticatedUserId());
        rtn.setUserName(userRepo.getFullUserName(false));

        // items
        ListIterator<TransactionItemDto> ii = items.listIterator();
        ArrayList<TransactionItemDto> keptItems = new ArrayList<>();
        while (ii.hasNext()) {
            TransactionItemDto item = ii.next();
            if (cartItems == null) {
                // update the new item number
                // update the new transaction number
                // reverse item amounts and quantities
                // update the parent item number to original item number
                // update the item tax and discount numbers
                // update the item tax and discount amounts
                negateItem(item, tnm.get(item.getItemNumber()), tn);
            }
            else {
                boolean found = false;
                Iterator<CartItem2> ci = cartItems.iterator();
                while (ci.hasNext()) {
                    CartItem2 cartItem = ci.next();
                    // Matches a cart item by its getModifiedDateTime value against the sale item's
                    // number. This must happen before negateItem replaces the item number. Only
                    // the first matching cart item is used.
                    if (cartItem.getModifiedDateTime() == item.getItemNumber()) {
                        // update the new item number
                        // update the new transaction number
                        // reverse item amounts and quantities
                        // update the parent item number to original item number
                        // update the item tax and discount numbers
                        // update the item tax and discount amounts
                        negateItem(item, tnm.get(item.getItemNumber()), tn);
                        keptItems.add(item);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    ii.remove();
                }
            }
        }

        // discounts
        ListIterator<TransactionDiscountDto> id = discounts.listIterator();
        // In a partial refund, the discount becomes the sum of the matching item discounts on the
        // kept items. Those were already negated by negateItem, so the sum is negative. Example:
        // item discounts of 1.00 and 2.00 with only the first item kept give -1.00. A discount
        // that no kept item carries is removed.
        while (id.hasNext()) {
            TransactionDiscountDto discount = id.next();
            if (cartItems == null) {
                discount.setAmount(discount.getAmount().negate());
            }
            else {
                BigDecimal amount = BigDecimal.ZERO;
                boolean foundDiscount = false;
                for (TransactionItemDto item : keptItems) {
                    if (itemHasDiscount(item, discount)) {
                        amount = amount.add(itemDiscountAmount(item, discount));
                        foundDiscount = true;
                    }
                }
                discount.setAmount(amount);
                if (!foundDiscount) {
                    id.remove();
                }
            }

            // update the parent discount number to the original discount number
            // update the new discount number
            // update the new transaction number
            final long discountNumber = discount.getDiscountNumber();
            // Renumbering comes after the matching above, because items still refer to the
            // discount by its old number.
            discount.setTransactionNumber(tn);
            discount.setDiscountNumber(tnm.get(discountNumber));
            discount.setParentDiscountNumber(discountNumber);
        }

        // taxes
        ListIterator<TransactionTaxDto> it = taxes.listIterator();
        // Taxes follow the same rule as discounts: a partial refund sums the already negated item
        // taxes of the kept items and drops any tax that no kept item carries, while a full refund
        // negates the whole amount.
        while (it.hasNext()) {
            TransactionTaxDto tax = it.next();
            if (cartItems != null) {
                BigDecimal amount = BigDecimal.ZERO;
                boolean foundTax = false;
                for (TransactionItemDto item : keptItems) {
                    if (itemHasTax(item, tax)) {
                        amount = amount.add(itemTaxAmount(item, tax));
                        foundTax = true;
                    }
                }
                tax.setAmount(amount);
                if (!foundTax) {
                    it.remove();
                }
            }
            else {
                tax.setAmount(tax.getAmount().negate());
            }

            // update the parent tax number to the original tax number
            // update the new tax number
            // update the new transaction number
            final long taxNumber = tax.getTaxNumber();
            tax.setTransactionNumber(tn);
            tax.setTaxNumber(tnm.get(taxNumber));
            tax.setParentTaxNumber(taxNumber);
        }

        // adjust transaction totals
        if (cartItems == null) {
            rtn.setDiscountAmount(rtn.getDiscountAmount().negate());
            if (rtn.getDiscountableSubtotal() != null) {
                rtn.setDiscountableSubtotal(rtn.getDiscountableSubtotal().negate());
            }
            rtn.setSubtotal(rtn.getSubtotal().negate());
            rtn.setSalesTaxAmount(rtn.getSalesTaxAmount().negate());
            rtn.setTotalDue(rtn.getTotalDue().negate());
            if (rtn.getTotalPaid() != null) {
                rtn.setTotalPaid(rtn.getTotalPaid().negate());
            }
            rtn.setTotalTips(rtn.getTotalTips().negate());
            if (rtn.getTotalChange() != null) {
                rtn.setTotalChange(rtn.getTotalChange().negate());
            }
            rtn.setGrandTotal(rtn.getGrandTotal().negate());
        }
        else {
            // A partial refund rebuilds totals from the cart items; each item adds its unit price
            // times its quantity (getOriginalPrice), as the refund items screen totals it.
            // Example: 2 x 10.00 and 1 x 5.00, getTotal 0 and 0, getSubtotal 0.80 and 0.40. That
            // gives subtotal -25.00, sales tax -1.20, and total due and grand total -26.20.
            BigDecimal discountAmount = BigDecimal.ZERO;
            BigDecimal subtotal = BigDecimal.ZERO;
            BigDecimal salesTaxAmount = BigDecimal.ZERO;
            BigDecimal totalDue = BigDecimal.ZERO;
            for (CartItem2 item : cartItems) {
                BigDecimal lineAmount = item.getUnitPrice().multiply(item.getOriginalPrice());
                subtotal = subtotal.add(lineAmount);
                discountAmount = discountAmount.add(item.getTotal());
                salesTaxAmount = salesTaxAmount.add(item.getSubtotal());
                totalDue = totalDue.add(lineAmount).add(item.getTotal()).add(item.getSubtotal());
            }
            rtn.setDiscountAmount(discountAmount.negate());
            // Total paid, tips, change and the discountable subtotal are negated from the sale
            // rather than rebuilt from the items.
            if (rtn.getDiscountableSubtotal() != null) {
                rtn.setDiscountableSubtotal(rtn.getDiscountableSubtotal().negate());
            }
            rtn.setSubtotal(subtotal.negate());
            rtn.setSalesTaxAmount(salesTaxAmount.negate());
            rtn.setTotalDue(totalDue.negate());
            if (rtn.getTotalPaid() != null) {
                rtn.setTotalPaid(rtn.getTotalPaid().negate());
            }
            rtn.setTotalTips(rtn.getTotalTips().negate());
            if (rtn.getTotalChange() != null) {
                rtn.setTotalChange(rtn.getTotalChange().negate());
            }
            // The grand total is set to the negated total due, so no tips are added to it.
            rtn.setGrandTotal(totalDue.negate());
        }

        return rtn;
    }

    /**
     * Matches on discount number and stops at the first match.
     */
    private static boolean itemHasDiscount(TransactionItemDto item, TransactionDiscountDto discount) {
        Iterator<TransactionItemDiscountDto> discountIterator = item.getDiscounts().iterator();
        while (discountIterator.hasNext()) {
            TransactionItemDiscountDto itemDiscount = discountIterator.next();
            if (itemDiscount.getDiscountNumber() == discount.getDiscountNumber()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on tax number and stops at the first match.
     */
    private static boolean itemHasTax(TransactionItemDto item, TransactionTaxDto tax) {
        Iterator<TransactionItemTaxDto> taxIterator = item.getTaxes().iterator();
        while (taxIterator.hasNext()) {
            TransactionItemTaxDto itemTax = taxIterator.next();
            if (itemTax.getTaxNumber() == tax.getTaxNumber()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the amount of the first item discount with the same discount number, or zero if
     * there is none.
     */
    private static BigDecimal itemDiscountAmount(TransactionItemDto item, TransactionDiscountDto discount) {
        for (TransactionItemDiscountDto itemDiscount : item.getDiscounts()) {
            if (itemDiscount.getDiscountNumber() == discount.getDiscountNumber()) {
                return itemDiscount.getAmount();
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * Returns the amount of the first item tax with the same tax number, or zero if there is none.
     */
    private static BigDecimal itemTaxAmount(TransactionItemDto item, TransactionTaxDto tax) {
        for (TransactionItemTaxDto itemTax : item.getTaxes()) {
            if (itemTax.getTaxNumber() == tax.getTaxNumber()) {
                return itemTax.getAmount();
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * The default result is RefundedAmount, which stands for a partial refund. With a refunded
     * amount present, the refundable amount is the total less the refunded amount and any tip.
     * compareTo ignores scale, so 50.0 equals 50.00. Example: total 55.00, tip 5.00 and refunded 0
     * give 50.00, so a refund of 50.00 returns Refunded and 30.00 returns RefundedAmount. With no
     * refunded amount, the refund is compared to the order amount.
     */
    public static TenderStatusType computeTenderRefundStatus(BigDecimal refundAmount, TenderDto dto) {
        TenderStatusType rtn = TenderStatusType.RefundedAmount;
        if (dto.getRefundedAmount() != null) {
            BigDecimal refundableAmount = dto.getTotalAmount().subtract(dto.getRefundedAmount());
            if (dto.getTipAmount() != null) {
                refundableAmount = refundableAmount.subtract(dto.getTipAmount());
            }
            if (refundAmount.compareTo(refundableAmount) == 0) {
                rtn = TenderStatusType.Refunded;
            }
        }
        else {
            if (refundAmount.compareTo(dto.getOrderAmount()) == 0) {
                rtn = TenderStatusType.Refunded;
            }
        }
        return rtn;
    }

    public static BigDecimal refundableAmount(TenderRecord tender) {
        // the amount due, less any change due
        BigDecimal amount = tender.getAmountDue();
        if (tender.getChangeDue() != null) {
            amount = amount.subtract(tender.getChangeDue());
        }
        return amount;
    }

    public static String taxRefundAmount(RefundTenderDataToProcess t) {
        BigDecimal amount = t.amount;
        BigDecimal originalAmount = t.originalAmount;
        BigDecimal cartTotal = t.cartTotal;
        BigDecimal taxAmount = t.taxAmount;

        // Only a positive tax is scaled, by originalAmount divided by cartTotal. If the refund
        // amount is smaller than that tax plus the tip, the tax becomes zero. Example: tax 2.00,
        // original 50.00 and cart total 100.00 give 1.00; a refund of 20.00 with no tip keeps
        // 1.00, while a refund of 0.50 gives 0. tipAmount must be non-null, and a zero cartTotal
        // makes the division throw.
        if (taxAmount.compareTo(BigDecimal.ZERO) > 0) {
            taxAmount = proportionOf(t.taxAmount, originalAmount, cartTotal);
            if (amount.compareTo(taxAmount.add(t.tipAmount)) < 0) {
                taxAmount = BigDecimal.ZERO;
            }
        }

        return CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).formatPlain(taxAmount);
    }

    public static TransactionStatusType transactionRefundStatus(List<TenderRecord> tenders) {
        // An empty tender list leaves the flag true, so it returns Refunded.
        boolean isFullRefund = true;
        for (TenderRecord tender : tenders) {
            if (tender.getStatus() != TenderStatusType.Refunded) {
                isFullRefund = false;
                break; // done
            }
        }
        return isFullRefund ? TransactionStatusType.Refunded : TransactionStatusType.RefundedAmount;
    }

    /**
     * The second argument is written as the new item number, and the old one becomes the parent.
     * Only the quantity and cost are negated; amount and unit price keep their cloned values. Each
     * item tax and item discount gets a fresh number, a parent link and a negated amount.
     */
    private static void negateItem(TransactionItemDto item, long taxNumber, final long tn) {
        long parentItemNumber = item.getItemNumber();
        item.setItemNumber(taxNumber); // the new item number from the map
        item.setParentItemNumber(parentItemNumber);
        item.setRefundedQuantity(BigDecimal.ZERO);
        item.setOrderQuantity(item.getOrderQuantity().negate());
        if (item.getCost() != null) {
            item.setCost(item.getCost().negate());
        }
        item.setTransactionNumber(tn);
        if (!CollectionUtils.isEmpty(item.getTaxes())) {
            for (TransactionItemTaxDto itemTax : item.getTaxes()) {
                final long itemTaxNumber = itemTax.getItemTaxNumber();
                itemTax.setItemTaxNumber(UniqueIdGenerator.nextUniqueNumber());
                itemTax.setParentItemTaxNumber(itemTaxNumber);
                itemTax.setAmount(itemTax.getAmount().negate());
            }
        }
        if (!CollectionUtils.isEmpty(item.getDiscounts())) {
            for (TransactionItemDiscountDto itemDiscount : item.getDiscounts()) {
                final long itemDiscountNumber = itemDiscount.getItemDiscountNumber();
                itemDiscount.setItemDiscountNumber(UniqueIdGenerator.nextUniqueNumber());
                itemDiscount.setParentItemDiscountNumber(itemDiscountNumber);
                itemDiscount.setAmount(itemDiscount.getAmount().negate());
            }
        }
    }

    /**
     * A null openAmount reverses the whole tender. Otherwise the amount received, total and order
     * amounts are all set to -openAmount, so an openAmount of 12.50 gives -12.50 for each.
     */
    public static void negateTender(TenderDto t, TransactionDto transactionToUpdate, PaymentTerminalResponse response, boolean deliberateReversal,
                                    boolean reversedWithoutPriorSale, BigDecimal openAmount, boolean refundParentTip) {
        // update the parent tender number to the original tender number
        // update the new tender number
        // update the new transaction number
        // reverse the tender amounts
        final long tenderNumber = t.getTenderNumber();
        t.setTransactionNumber(transactionToUpdate.getTransactionNumber());
        t.setTenderNumber(UniqueIdGenerator.nextUniqueNumber());
        t.setParentTenderNumber(tenderNumber);
        if (PosMobileApp.getInstance().getBatchRepo().getActiveBatch() != null) {
            t.setBatchNumber(PosMobileApp.getInstance().getBatchRepo().getActiveBatch().getLocalBatchNumber());
        }
        // (openAmount == null) means the whole tender is refunded
        t.setAmountReceived(openAmount == null ? t.getAmountReceived().negate() : openAmount.negate());
        if (t.getChangeAmount() != null) {
            t.setChangeAmount(t.getChangeAmount().negate());
        }
        // negate a positive tip on a whole-tender refund, or when the parent tip is refunded
        if ((openAmount == null && t.getTipAmount() != null && t.getTipAmount().compareTo(BigDecimal.ZERO) > 0) || refundParentTip) {
            t.setTipAmount(t.getTipAmount().negate());
        }
        else {
            t.setTipAmount(BigDecimal.ZERO);
        }

        t.setTotalAmount(openAmount == null ? t.getTotalAmount().negate() : openAmount.negate());
        t.setOrderAmount(openAmount == null ? t.getOrderAmount().negate() : openAmount.negate());
        // Only the terminal response replaces the gateway codes; without one, the codes cloned
        // from the sale stay.
        if (response != null) {
            t.setGatewayAuthCode(response.getGatewayAuthCode());
            t.setGatewayIdentifier(response.getGatewayIdentifier());
        }
        if (deliberateReversal) {
            t.setDescription(describeTender(t, false)); // describe the original tender before it becomes cash
            t.setPaymentType (PaymentType.Cash);
            t.setPaymentCardType(null);
            t.setAdditionalInfo(null);
            t.setRedactedInfo(null);
        }
        t.setRefundFromFailure(reversedWithoutPriorSale);
    }

    /**
     * The tender whose parent number equals the given number gets the new status. Every other
     * tender is set to Pending unless it is already Completed or Failed.
     */
    private static void setTenderStatusByParent(TransactionDto t, long transactionNumber, TenderStatusType tenderStatus) {
        if (t.getTenders() != null && t.getTenders().size() > 0) {
            for (TenderDto tender : t.getTenders()) {
                if (tender.getParentTenderNumber() == transactionNumber) {
                    tender.setTenderStatusType(tenderStatus);
                }
                else {
                    if (!TenderStatusType.Completed.equals(tender.getTenderStatusType()) &&
                            !TenderStatusType.Failed.equals(tender.getTenderStatusType())) {
                        tender.setTenderStatusType(TenderStatusType.Pending);
                    }
                }
            }
        }
    }

    private static void updateTenderStatuses(TransactionDto t, TenderRecord coTender, PaymentTerminalResponse response) {
        // Without a checkout tender, no single tender can be matched, so every tender becomes
        // Pending.
        if (coTender == null) {
            markTendersPending(t);
            return;
        }

        // Only an explicit decline gives Failed. A null response counts as success and gives
        // Completed.
        if (response != null && response.isTenderDeclined()) {
            setTenderStatusByParent(t, coTender.getTransactionId(), TenderStatusType.Failed);
        }
        else {
            setTenderStatusByParent(t, coTender.getTransactionId(), TenderStatusType.Completed);
        }
    }

    private static void markTendersPending(TransactionDto t) {
        if (t.getTenders() != null && t.getTenders().size() > 0) {
            for (TenderDto tender : t.getTenders()) {
                tender.setTenderStatusType(TenderStatusType.Pending);
            }
        }
    }

    /**
     * Adds up the sizes of the negative tips and change on the tenders, then subtracts the share
     * on Pending tenders. Positive amounts are ignored. The stored grand total equals the total
     * due less the counted tips. Example: total due -20.00 and a Completed tender with tip -2.00
     * give tips -2.00 and grand total -22.00; if that tender is Pending, they give tips 0 and
     * grand total -20.00. The tenders list and the total due must be non-null.
     */
    private static void recalculateTotals(TransactionDto transactionToUpdate) {
        // recalculate tips/change
        BigDecimal totalTip = BigDecimal.ZERO;
        BigDecimal totalChange = BigDecimal.ZERO;
        BigDecimal pendingTip = BigDecimal.ZERO;
        BigDecimal pendingChange = BigDecimal.ZERO;
        if (transactionToUpdate.getTenders().size() > 0) {
            for (TenderDto dto : transactionToUpdate.getTenders()) {
                if (dto.getTipAmount() != null) {
                    if (dto.getTipAmount().signum() < 0) {
                        totalTip = totalTip.add(dto.getTipAmount().negate());
                        if (TenderStatusType.Pending.equals(dto.getTenderStatusType())) {
                            pendingTip = pendingTip.add(dto.getTipAmount().negate());
                        }
                    }
                }
                if (dto.getChangeAmount() != null) {
                    if (dto.getChangeAmount().signum() < 0) {
                        totalChange = totalChange.add(dto.getChangeAmount().negate());
                        if (TenderStatusType.Pending.equals(dto.getTenderStatusType())) {
                            pendingChange = pendingChange.add(dto.getChangeAmount().negate());
                        }
                    }
                }
            }
        }
        totalTip = totalTip.subtract(pendingTip);
        totalChange = totalChange.subtract(pendingChange);

        BigDecimal grandTotal = transactionToUpdate.getTotalDue().negate().add(totalTip);
        transactionToUpdate.setTotalTips(totalTip.negate());
        transactionToUpdate.setTotalChange(totalChange.negate());
        transactionToUpdate.setGrandTotal(grandTotal.negate());
    }
}
