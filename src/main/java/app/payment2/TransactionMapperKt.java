/*
 * Converts a TransactionDetails bundle into two shapes: a MobileTransactionSummary of display
 * strings, and a TransactionDto from the web service transfer objects. Both functions read the
 * Transaction entity through getSummary, replace selected nulls with fixed defaults, and leave the
 * input unmodified. The DTO path also converts each child list (tenders, items, taxes and
 * discounts) element by element with the matching entity extension function, turning a null list
 * into an empty one. The two functions share no state beyond the static
 * DateFormats.DATE_TIME_FORMAT formatter.
 */
package app.payment2;

import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionTaxDto;
import com.selbetia.posmobile.data.entities.Transaction;
import com.selbetia.posmobile.data.entities.TransactionDiscount;
import com.selbetia.posmobile.data.entities.TransactionDiscount_extKt;
import com.selbetia.posmobile.data.entities.TransactionItemWithTaxesAndDiscounts;
import com.selbetia.posmobile.data.entities.TransactionItemWithTaxesAndDiscounts_extKt;
import com.selbetia.posmobile.data.entities.TransactionTax;
import com.selbetia.posmobile.data.entities.TransactionTax_extKt;
import com.selbetia.posmobile.data.entities.TransactionTender;
import com.selbetia.posmobile.data.entities.TransactionTender_extKt;
import com.selbetia.posmobile.utils.LocaleManager;
import app.constants.DateFormats;
import kotlin.collections.CollectionsKt;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static functions and no instance state.
 */
public final class TransactionMapperKt {

    /**
     * Builds a display summary. details and its summary must be non-null, and the additional
     * tender count must be non-null because it is unboxed to int, which throws
     * NullPointerException on null.
     */
    public static final MobileTransactionSummary toMobileTransactionSummary(TransactionDetails details) {
        Transaction summary = details.getSummary();
        BigDecimal grandTotal = summary.getGrandTotal();
        String grandTotalAsString;
        if(grandTotal != null) {
            // Formats with the currency formatter for the locale current at call time, so the same
            // total can produce different strings in different locales. A null total becomes an
            // empty string.
            grandTotalAsString = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).format(true, grandTotal);
        } else {
            grandTotalAsString = "";
        }

        SimpleDateFormat dateFormat = DateFormats.DATE_TIME_FORMAT;
        // Revision and completion dates go through the same shared formatter from DateFormats, so
        // both use one pattern.
        String revisionDate = dateFormat.format(summary.getRevisionDateTime());
        String completionDate = dateFormat.format(summary.getCompletionDateTime());
        String redactedInfo;
        if(summary.getRedactedInfo() != null) {
            String redacted = summary.getRedactedInfo();
            // Only the last four digits are kept for display; a missing redacted value gives an
            // empty string.
            redactedInfo = CardNumberUtils.getLast4Digits(redacted);
        } else {
            redactedInfo = "";
        }

        Number invoiceNumber = summary.getInvoiceId();
        boolean invoiced;
        if(invoiceNumber != null) {
            // For example, -5 marks the transaction as invoiced, while -1 and 7 do not, and a null
            // id gives false below.
            long invoiceNumberLong = invoiceNumber.longValue();
            // Negative invoice ids other than -1 mark the transaction as invoiced
            invoiced = invoiceNumberLong < 0L && -1 != invoiceNumberLong;
        } else {
            invoiced = false;
        }

        long transactionNumber = summary.getTransactionNumber();
        Integer additionalTenderCount = summary.getAdditionalTenderCount();
        int tenderCount = additionalTenderCount;
        String serverUserName = summary.getServerUserName();
        // A missing server name becomes an empty string, while a null cardholder name below is
        // passed through as is.
        if(serverUserName == null) {
            serverUserName = "";
        }
        String cardholderName = summary.getCardholderName();
        TransactionStatusType statusType = summary.getTransactionStatusTypeId();

        return new MobileTransactionSummary(transactionNumber, tenderCount, serverUserName, cardholderName, revisionDate, statusType, grandTotalAsString, redactedInfo, completionDate, invoiced);
    }

    /**
     * Copies the transaction entity field by field into a new DTO, then converts the four child
     * lists; details and its summary must be non-null.
     */
    public static final TransactionDto toTransactionDto(TransactionDetails details) {
        TransactionDto dto = new TransactionDto();
        dto.setUserName(details.getSummary().getServerUserName());
        dto.setGrandTotal(details.getSummary().getGrandTotal());
        dto.setTransactionStatusType(details.getSummary().getTransactionStatusTypeId());
        dto.setCompletionDateTime(details.getSummary().getCompletionDateTime());
        dto.setRevisionDateTime(details.getSummary().getRevisionDateTime());
        Long batchNumber = details.getSummary().getBatchNumber();
        long batchNumberValue;
        // Null batch number and parent transaction number default to 0, while a null batch order
        // number, creation user id or register id defaults to -1.
        if(batchNumber != null) {
            batchNumberValue = batchNumber.longValue();
        } else {
            batchNumberValue = 0L;
        }

        dto.setBatchNumber(batchNumberValue);
        Long batchOrderNumber = details.getSummary().getBatchOrderNumber();
        int batchOrderNumberValue;
        if(batchOrderNumber != null) {
            // The narrowing cast keeps only the low 32 bits, so a batch order number above
            // Integer.MAX_VALUE wraps; for example, 2147483648 becomes -2147483648.
            batchOrderNumberValue = (int) batchOrderNumber.longValue();
        } else {
            batchOrderNumberValue = -1;
        }

        dto.setBatchOrderNumber(batchOrderNumberValue);
        dto.setCardholderName(details.getSummary().getCardholderName());
        dto.setComments(details.getSummary().getComments());
        dto.setCreationDateTime(details.getSummary().getCreationDateTime());
        String creationUserId = details.getSummary().getCreationUserId();
        int creationUserIdValue;
        if(creationUserId != null) {
            // The creation user id is held as text and must be a decimal integer. Anything else
            // makes parseInt throw NumberFormatException, which aborts the whole mapping.
            creationUserIdValue = Integer.parseInt(creationUserId);
        } else {
            creationUserIdValue = -1;
        }

        dto.setCreationUserId(creationUserIdValue);
        dto.setCustomerId(details.getSummary().getCustomerId());
        dto.setDiscountAmount(details.getSummary().getDiscountAmount());
        dto.setDiscountableSubtotal(details.getSummary().getDiscountableSubtotal());
        dto.setIdentifierName(details.getSummary().getIdentifierName());
        dto.setTransactionNumber(details.getSummary().getTransactionNumber());
        dto.setOrderName(details.getSummary().getOrderName());
        dto.setOrderType(details.getSummary().getOrderType());
        Long parentTransactionNumber = details.getSummary().getParentTransactionNumber();
        long parentTransactionNumberValue;
        if(parentTransactionNumber != null) {
            parentTransactionNumberValue = parentTransactionNumber.longValue();
        } else {
            parentTransactionNumberValue = 0L;
        }

        dto.setParentTransactionNumber(parentTransactionNumberValue);
        dto.setReceiptEmail(details.getSummary().getReceiptEmail());
        dto.setReceiptIdentifier(details.getSummary().getReceiptIdentifier());
        dto.setReceiptLanguage(details.getSummary().getReceiptLanguage());
        dto.setReceiptType(details.getSummary().getReceiptType());
        Integer registerId = details.getSummary().getRegisterId();
        int registerIdValue;
        if(registerId != null) {
            registerIdValue = registerId.intValue();
        } else {
            registerIdValue = -1;
        }

        dto.setRegisterId(registerIdValue);
        dto.setRegisterName(details.getSummary().getRegisterName());
        dto.setSalesTaxAmount(details.getSummary().getSalesTaxAmount());
        dto.setSubtotal(details.getSummary().getSubtotal());
        dto.setTotalChange(details.getSummary().getTotalChange());
        dto.setTotalDue(details.getSummary().getTotalDue());
        dto.setTotalPaid(details.getSummary().getTotalPaid());
        dto.setTransactionSourceType(details.getSummary().getTransactionSourceTypeId());
        dto.setTransactionType(details.getSummary().getTransactionTypeId());
        dto.setTotalTips(details.getSummary().getTotalTips());

        List<TransactionTender> tenders = details.getTenders();
        List<TenderDto> tenderDtos;
        if(tenders != null) {
            // collectionSizeOrDefault returns the list's own size here because a List is a
            // Collection, so the array list is presized to fit every tender. The default of 10
            // applies only to non-collection iterables.
            tenderDtos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tenders, 10));
            for (TransactionTender tender : tenders) {
                tenderDtos.add(TransactionTender_extKt.toTenderDto(tender));
            }
        } else {
            // A null list becomes Kotlin's shared empty list, which is read-only, unlike the
            // ArrayList built in the non-null branch.
            tenderDtos = CollectionsKt.emptyList();
        }

        dto.setTenders(tenderDtos);
        List<TransactionItemWithTaxesAndDiscounts> items = details.getItems();
        List<TransactionItemDto> itemDtos;
        if(items != null) {
            itemDtos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (TransactionItemWithTaxesAndDiscounts item : items) {
                // Items, taxes and discounts follow the same pattern as tenders: order is kept,
                // and each element maps one to one through its extension function.
                itemDtos.add(TransactionItemWithTaxesAndDiscounts_extKt.toTransactionItemDto(item));
            }
        } else {
            itemDtos = CollectionsKt.emptyList();
        }

        dto.setItems(itemDtos);
        List<TransactionTax> taxes = details.getTaxes();
        List<TransactionTaxDto> taxDtos;
        if(taxes != null) {
            taxDtos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(taxes, 10));
            for (TransactionTax tax : taxes) {
                taxDtos.add(TransactionTax_extKt.toTransactionTaxDto(tax));
            }
        } else {
            taxDtos = CollectionsKt.emptyList();
        }

        dto.setTaxes(taxDtos);
        List<TransactionDiscount> discounts = details.getDiscounts();
        List<TransactionDiscountDto> discountDtos;
        if(discounts != null) {
            discountDtos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(discounts, 10));
            for (TransactionDiscount discount : discounts) {
                discountDtos.add(TransactionDiscount_extKt.toTransactionDiscountDto(discount));
            }
        } else {
            discountDtos = CollectionsKt.emptyList();
        }

        // Each of the four list setters has received a non-null list by this point, whether
        // converted or empty.
        dto.setDiscounts(discountDtos);
        return dto;
    }
}
