/*
 * Converts a server TransactionDto into two app models: a historical CheckoutTransaction cart and
 * a TransactionDetails bundle of storage entities. toMobileCart maps order-level discounts itself
 * and passes items, taxes, tenders, metadata and notes to their own mappers inside the
 * createHistorical call. toTransactionDetails first builds a Transaction entity with positional
 * defaults and a few setters, then gathers items, discounts, taxes and tenders through four
 * private helpers. Each helper uses Kotlin's read-only empty list in place of a null collection.
 * No state is shared between calls.
 */
package app.mapping;

import app.payment2.CartDiscount2;
import app.payment2.CheckoutTransaction;
import app.payment2.TransactionDetails;

import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.enums.TransactionSourceType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionTaxDto;
import com.selbetia.posmobile.data.entities.Transaction;
import com.selbetia.posmobile.data.entities.TransactionDiscount;
import com.selbetia.posmobile.data.entities.TransactionItemWithTaxesAndDiscounts;
import com.selbetia.posmobile.data.entities.TransactionTax;
import com.selbetia.posmobile.data.entities.TransactionTender;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class TransactionMapper {
    /**
     * Maps each order-level discount DTO to its entity and keeps the server's order. A null
     * collection takes the CollectionsKt.emptyList() branch instead of failing in the loop.
     */
    private static final List<TransactionDiscount> getTransactionDiscounts(TransactionDto transactionDto) {
        Iterable<TransactionDiscountDto> discounts = transactionDto.getDiscounts();
        List<TransactionDiscount> discountList;
        if (discounts != null) {
            // The value from CollectionsKt.collectionSizeOrDefault(discounts, 10) only sets the ArrayList's initial capacity,
            // and the list still grows as entries are added.
            discountList = new ArrayList<TransactionDiscount>(CollectionsKt.collectionSizeOrDefault(discounts, 10));
            for (TransactionDiscountDto discountDto : discounts) {
                discountList.add(TransactionDiscountMapping.toTransactionDiscountEntity(discountDto));
            }
        } else {
            discountList = CollectionsKt.emptyList();
        }
        return discountList;
    }

    /**
     * Each entry comes from TransactionItemMapper.toTransactionItemEntity, so it carries its own
     * tax and discount lists; a null item collection gives the read-only CollectionsKt.emptyList()
     * instead.
     */
    private static final List<TransactionItemWithTaxesAndDiscounts> getTransactionItems(TransactionDto transactionDto) {
        Iterable<TransactionItemDto> items = transactionDto.getItems();
        List<TransactionItemWithTaxesAndDiscounts> itemList;
        if (items != null) {
            itemList = new ArrayList<TransactionItemWithTaxesAndDiscounts>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (TransactionItemDto itemDto : items) {
                itemList.add(TransactionItemMapper.toTransactionItemEntity(itemDto));
            }
        } else {
            itemList = CollectionsKt.emptyList();
        }
        return itemList;
    }

    /**
     * Order-level taxes, mapped one to one. A null tax collection takes the CollectionsKt.emptyList() branch.
     */
    private static final List<TransactionTax> getTransactionTaxes(TransactionDto transactionDto) {
        Iterable<TransactionTaxDto> taxes = transactionDto.getTaxes();
        List<TransactionTax> taxList;
        if (taxes != null) {
            taxList = new ArrayList<TransactionTax>(CollectionsKt.collectionSizeOrDefault(taxes, 10));
            for (TransactionTaxDto taxDto : taxes) {
                taxList.add(TransactionTaxMapperKt.toTransactionTaxEntity(taxDto));
            }
        } else {
            taxList = CollectionsKt.emptyList();
        }
        return taxList;
    }

    /**
     * Tenders, mapped one to one through TenderMappingKt. A null tender collection takes the
     * CollectionsKt.emptyList() branch.
     */
    private static final List<TransactionTender> getTransactionTenders(TransactionDto transactionDto) {
        Iterable<TenderDto> tenders = transactionDto.getTenders();
        List<TransactionTender> tenderList;
        if (tenders != null) {
            tenderList = new ArrayList<TransactionTender>(CollectionsKt.collectionSizeOrDefault(tenders, 10));
            for (TenderDto tenderDto : tenders) {
                tenderList.add(TenderMappingKt.toTransactionTenderEntity(tenderDto));
            }
        } else {
            tenderList = CollectionsKt.emptyList();
        }
        return tenderList;
    }

    /**
     * Builds the cart model in one pass; each argument of createHistorical is evaluated left to
     * right, so the item, tax, tender, metadata and note conversions run in that order.
     */
    public static final CheckoutTransaction toMobileCart(TransactionDto transactionDto) {
        // A null or empty discount collection leaves cartDiscounts as an empty mutable list,
        // unlike the read-only fallback in getTransactionDiscounts.
        List<CartDiscount2> cartDiscounts = new ArrayList<CartDiscount2>();
        if (transactionDto.getDiscounts() != null && !transactionDto.getDiscounts().isEmpty()) {
            for (TransactionDiscountDto discount : transactionDto.getDiscounts()) {
                cartDiscounts.add(TransactionDiscountMapping.fromTransactionDiscountDto(discount));
            }
        }
        // A missing parent transaction number reaches the cart as -1 rather than null: a DTO with
        // no parent passes -1, while one with parent 812 passes 812.
        Long parentTransactionNumber = transactionDto.getParentTransactionNumber() != null ? transactionDto.getParentTransactionNumber() : Long.valueOf(-1);
        // The server transaction id gets the same -1 substitute when it is null.
        Long serverTransaction = transactionDto.getServerTransactionId() != null ? transactionDto.getServerTransactionId() : Long.valueOf(-1);
        // Arguments are positional and must line up with createHistorical's parameter list, so any
        // change to that signature must be mirrored here in the same order.
        CheckoutTransaction cart = CheckoutTransaction.createHistorical(transactionDto.getBatchOrderNumber(),
                parentTransactionNumber,
                serverTransaction,
                transactionDto.getTransactionNumber(),
                transactionDto.getTransactionStatusType(),
                transactionDto.getTransactionType(),
                transactionDto.getUserName(),
                transactionDto.getRevisionDateTime(),
                transactionDto.getCompletionDateTime(),
                transactionDto.getSubtotal(),
                transactionDto.getSalesTaxAmount(),
                transactionDto.getTotalTips(),
                transactionDto.getGrandTotal(),
                TransactionItemMapper.toHistoricalMobileCartItems(transactionDto.getItems()),
                TransactionTaxMapperKt.toHistoricalMobileCartItemLevelTaxes(transactionDto.getTaxes()),
                cartDiscounts,
                TenderMappingKt.toHistoricalMobileTenders(transactionDto.getTenders()),
                transactionDto.getTotalPaid(),
                transactionDto.getTotalDue(),
                transactionDto.getReceiptEmail(),
                transactionDto.getOrderName(),
                transactionDto.getIdentifierName(),
                transactionDto.getReceiptIdentifier(),
                TransactionMetaDataMapperKt.toMobileTransactionMetaData(transactionDto.getMetaData()),
                transactionDto.getComments(),
                transactionDto.getTaxExemptNumber(),
                transactionDto.getCustomerPhone(),
                transactionDto.getOrderType(),
                transactionDto.getOrderTypeId(),
                transactionDto.getCustomerInvoiceNumber(),
                transactionDto.getInvoiceId(), transactionDto.getInvoiceCustomerId(),
                TransactionNoteMapper.toHistoricalMobileTransactionNotes(transactionDto.getNotes()));
        return cart;
    }

    /**
     * Builds the entity form: a Transaction from positional values, then optional totals and user,
     * cardholder and comment fields through setters, then four child lists from the private
     * helpers.
     */
    public static final TransactionDetails toTransactionDetails(TransactionDto $this$toTransactionDetails) {
        long transactionId = $this$toTransactionDetails.getTransactionNumber();
        TransactionStatusType status = $this$toTransactionDetails.getTransactionStatusType();
        Date revisionDateTime = $this$toTransactionDetails.getRevisionDateTime();
        Date completionDateTime = $this$toTransactionDetails.getCompletionDateTime();
        Date creationDateTime = $this$toTransactionDetails.getCreationDateTime();
        BigDecimal grandTotal = $this$toTransactionDetails.getGrandTotal();
        Long batchNumber = $this$toTransactionDetails.getBatchNumber();
        // The batch order number is cast to long and boxed, so it is non-null here, whereas
        // batchNumber is copied as a nullable Long.
        Long batchOrderNumber = (long) $this$toTransactionDetails.getBatchOrderNumber();
        Integer registerId = $this$toTransactionDetails.getRegisterId();
        String registerName = $this$toTransactionDetails.getRegisterName();
        TransactionType type = $this$toTransactionDetails.getTransactionType();
        TransactionSourceType sourceType = $this$toTransactionDetails.getTransactionSourceType();
        BigDecimal subtotalDiscountable = $this$toTransactionDetails.getDiscountableSubtotal();
        BigDecimal subtotalNonDiscountable = $this$toTransactionDetails.getSubtotal();
        BigDecimal tax = $this$toTransactionDetails.getSalesTaxAmount();
        BigDecimal discount = $this$toTransactionDetails.getDiscountAmount();
        Long parentTransactionNumber = $this$toTransactionDetails.getParentTransactionNumber();
        // A present parent number is re-boxed with the same value, e.g. 812 stays 812, and null
        // stays null.
        Long parentNumber = parentTransactionNumber != null ? Long.valueOf(parentTransactionNumber.longValue()) : null;
        // String.valueOf turns the creation user id into text, so 57 becomes "57"; a null boxed id
        // would become the text "null" rather than a null reference.
        String creationUserId = String.valueOf($this$toTransactionDetails.getCreationUserId());
        String cardholderName = $this$toTransactionDetails.getCardholderName();
        String orderType = $this$toTransactionDetails.getOrderType();
        Integer orderTypeId = $this$toTransactionDetails.getOrderTypeId();
        // The order type id is widened from Integer to Long, so 4 becomes 4L, and null stays null.
        Long orderTypeNumber = orderTypeId != null ? Long.valueOf(orderTypeId.intValue()) : null;
        String orderName = $this$toTransactionDetails.getOrderName();
        String identifierName = $this$toTransactionDetails.getIdentifierName();
        String customerId = $this$toTransactionDetails.getCustomerId();
        ReceiptType receiptType = $this$toTransactionDetails.getReceiptType();
        String receiptLanguage = $this$toTransactionDetails.getReceiptLanguage();
        String receiptIdentifier = $this$toTransactionDetails.getReceiptIdentifier();
        // Values not taken from the DTO are passed as BigDecimal.ZERO, null, 0 or -1L in fixed
        // positions, so any change to the Transaction constructor must keep this argument order.
        Transaction transaction = new Transaction(transactionId, status, revisionDateTime, completionDateTime, creationDateTime, grandTotal, batchNumber, batchOrderNumber, registerId, registerName, type, sourceType, subtotalDiscountable, subtotalNonDiscountable, tax, discount, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, null, parentNumber, creationUserId, null, cardholderName, orderType, orderTypeNumber, orderName, identifierName, null, null, customerId, receiptType, receiptLanguage, receiptIdentifier, null, null, null, 0, null, null, null, -1L);
        // Each of the three totals is set only when the DTO value is non-null, so a null total
        // keeps whatever the constructor put in that field.
        if ($this$toTransactionDetails.getTotalDue() != null) {
            transaction.setTotalDue($this$toTransactionDetails.getTotalDue());
        }
        if ($this$toTransactionDetails.getTotalChange() != null) {
            transaction.setTotalChange($this$toTransactionDetails.getTotalChange());
        }
        if ($this$toTransactionDetails.getTotalPaid() != null) {
            transaction.setTotalPaid($this$toTransactionDetails.getTotalPaid());
        }
        // The revision user id is set after construction and goes through String.valueOf like the
        // creation user id.
        transaction.setRevisionUserId(String.valueOf($this$toTransactionDetails.getRevisionUserId()));
        transaction.setCardholderName($this$toTransactionDetails.getCardholderName());
        transaction.setComments($this$toTransactionDetails.getComments());
        // The four child lists are built independently from the same DTO; none reads another, so
        // their order does not change the result.
        List<TransactionItemWithTaxesAndDiscounts> transactionItems = getTransactionItems($this$toTransactionDetails);
        List<TransactionDiscount> transactionDiscounts = getTransactionDiscounts($this$toTransactionDetails);
        List<TransactionTax> transactionTaxes = getTransactionTaxes($this$toTransactionDetails);
        List<TransactionTender> transactionTenders = getTransactionTenders($this$toTransactionDetails);
        // With null child collections in the DTO, the bundle receives read-only empty lists rather
        // than nulls.
        return new TransactionDetails(transaction, transactionItems, transactionDiscounts, transactionTaxes, transactionTenders);
    }
}
