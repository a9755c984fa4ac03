/*
 * Holds one checkout as a value object: cart items, adjustments, surcharges, tenders, money
 * totals, and terminal, register, clerk and shift identifiers. A private constructor is reached
 * through three static factories, which differ in the fields they fix. createFromCurrentCart
 * leaves the end date, checkoutId and externalId null. createWithDetails forces sequenceId to -1
 * and the record status to Historical. createHistorical forces closed to false, drops the primary
 * tender and screen, and sets Historical. Most tender queries go through filterTenders with
 * different flag sets. After construction, setters change status, sequence id, version, original
 * id, batch id and priority.
 */
package app.payment2;

import android.text.TextUtils;

import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.posmobile.data.entities.Note;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class CheckoutTransaction {
    /**
     * Must be non-null, because hasAdjustments and equals call it directly; surcharges, by
     * contrast, is null-checked.
     */
    private final List<NamedAmount> adjustments;
    private String checkoutId;
    private final boolean closed;
    private final BigDecimal creditAmount;
    private final UniformEquals customer;
    private String externalId;
    private final long ticketId;
    /**
     * Must be non-null: hasItems, equals and every item loop call it directly.
     */
    private final List<CartItem2> items;
    private final BigDecimal overage;
    private final BigDecimal paidAmount;
    private final TenderRecord primaryTender;
    private final TransactionRecordStatus recordStatus;
    private final String reference;
    private final CheckoutState.CurrentScreen screen;
    private final Date startDate;
    private TransactionStatusType status;
    /**
     * Must be non-null, because every tender query iterates it directly.
     */
    private final List<TenderRecord> tenders;
    private final BigDecimal totalAmount;
    private final BigDecimal subtotal;
    private final BigDecimal taxAmount;
    private final int transactionNumber;
    /**
     * Starts at -1 and is left out of equals and hashCode, so snapshots that differ only in
     * version compare equal.
     */
    private long version;
    private long sequenceId;
    private final String serviceType;
    private final String memo;
    private final String label;
    /**
     * -1 means none. The constructor sets it, and setOriginalId maps null back to it.
     */
    private long originalId;
    private long terminalId;
    private final TransactionType type;
    private String registerId;
    private String clerkName;
    private String terminalName;
    private Integer shiftNumber;
    private String description;
    private Long batchId;
    private Integer priority;
    private List<Note> noteList;
    private final Date endDate;
    /**
     * May be null; hasSurcharges and getSurchargeTotal treat null as empty.
     */
    private final List<CartDiscount2> surcharges;

    /**
     * Lists are stored by reference, so later changes to a caller's list show through the getters
     * and change equals and hashCode results.
     */
    private CheckoutTransaction(int transactionNumber, long ticketId, long sequenceId, long terminalId, TransactionStatusType status, TransactionType type, String reference, Date startDate, Date endDate, BigDecimal subtotal, BigDecimal taxAmount, BigDecimal paidAmount, BigDecimal totalAmount, List<CartItem2> items, List<NamedAmount> adjustments, List<CartDiscount2> surcharges, List<TenderRecord> tenders, BigDecimal creditAmount, BigDecimal overage, boolean closed, String checkoutId, TenderRecord primaryTender, CheckoutState.CurrentScreen screen, TransactionRecordStatus recordStatus, String label, String serviceType, String memo, UniformEquals customer, String externalId, String registerId, String clerkName, String terminalName, Integer shiftNumber, String description, Long batchId, Integer priority, List<Note> noteList) {
        version = -1;
        this.transactionNumber = transactionNumber;
        this.ticketId = ticketId;
        this.sequenceId = sequenceId;
        this.terminalId = terminalId;
        this.status = status;
        this.type = type;
        this.reference = reference;
        this.startDate = startDate;
        this.endDate = endDate;
        this.subtotal = subtotal;
        this.taxAmount = taxAmount;
        this.paidAmount = paidAmount;
        this.totalAmount = totalAmount;
        this.items = items;
        this.adjustments = adjustments;
        this.surcharges = surcharges;
        this.tenders = tenders;
        this.creditAmount = creditAmount;
        this.overage = overage;
        this.closed = closed;
        this.checkoutId = checkoutId;
        this.primaryTender = primaryTender;
        this.screen = screen;
        this.recordStatus = recordStatus;
        this.label = label;
        this.serviceType = serviceType;
        this.memo = memo;
        this.customer = customer;
        this.externalId = externalId;
        originalId = -1;
        this.registerId = registerId;
        this.clerkName = clerkName;
        this.terminalName = terminalName;
        this.shiftNumber = shiftNumber;
        this.description = description;
        this.batchId = batchId;
        this.priority = priority;
        this.noteList = noteList;
    }

    /**
     * Builds a new list in tender order. Each set flag is a test a tender must pass: paid, void
     * visible, authorized payment type, approved, and, when specificStatus is non-null, an equal
     * record status. With every flag false and no status, every tender is copied.
     */
    private List<TenderRecord> filterTenders(boolean paidOnly, boolean excludeVisibleVoids, boolean excludeAuthorized, boolean excludeNonApproved, boolean includeRefunds, TenderRecordStatus specificStatus) {
        List<TenderRecord> filtered = new ArrayList<>();
        for (TenderRecord tender : tenders) {
            boolean include = true;
            if (paidOnly && !isPaidTender(tender)) {
                include = false;
            }
            // When set, this drops a tender that is voided on a payment type that does not show
            // historical voids.
            if (excludeVisibleVoids && !isVoidVisible(tender)) {
                include = false;
            }
            if (excludeAuthorized && !isAuthorizedTender(tender)) {
                include = false;
            }
            if (excludeNonApproved && !tender.isApproved()) {
                include = false;
            }
            if (specificStatus != null && tender.getRecordStatus() != specificStatus) {
                include = false;
            }
            // refund tenders are kept regardless of the other filters
            if (includeRefunds && isRefundTender(tender)) {
                // Example: a Refund-type tender fails isPaidTender, which accepts only Normal and
                // Split, yet getCreditTenders keeps it through this override.
                include = true;
            }
            if (include) {
                filtered.add(tender);
            }
        }
        return filtered;
    }

    /**
     * For the live cart, the caller supplies closed, screen, primary tender and record status. The
     * parameter order differs from the constructor: status comes after overAmount here.
     */
    public static CheckoutTransaction createFromCurrentCart(int transactionNumber, long ticketId, long sequenceId, long terminalId, String reference, Date startDate, BigDecimal subtotal, BigDecimal taxAmount, BigDecimal paidAmount, BigDecimal totalAmount, List<CartItem2> items, List<NamedAmount> adjustments, List<CartDiscount2> surcharges, List<TenderRecord> tenders, BigDecimal creditAmount, BigDecimal overAmount, TransactionStatusType status, boolean closed, TenderRecord primaryTender, CheckoutState.CurrentScreen screen, TransactionRecordStatus recordStatus, String label, String serviceType, String memo, UniformEquals customer, String registerId, String clerkName, String terminalName, Integer shiftNumber, String description, Long batchId, Integer priority, TransactionType type, List<Note> noteList) {
        return new CheckoutTransaction(transactionNumber, ticketId, sequenceId, terminalId, status, type, reference, startDate, null, subtotal, taxAmount, paidAmount, totalAmount, items, adjustments, surcharges, tenders, creditAmount, overAmount, closed, null, primaryTender, screen, recordStatus, label, serviceType, memo, customer, null, registerId, clerkName, terminalName, shiftNumber, description, batchId, priority, noteList);
    }

    /**
     * sequenceId stays -1 until setSequenceId is called. Unlike createHistorical, the caller still
     * supplies closed, primary tender and screen.
     */
    public static CheckoutTransaction createWithDetails(int transactionNumber, long ticketId, long terminalId, String reference, Date startDate, Date endDate, BigDecimal subtotal, BigDecimal taxAmount, BigDecimal paidAmount, BigDecimal totalAmount, List<CartItem2> items, List<NamedAmount> adjustments, List<CartDiscount2> surcharges, List<TenderRecord> tenders, BigDecimal creditAmount, BigDecimal overAmount, String checkoutId, TransactionStatusType status, TransactionType type, boolean closed, TenderRecord primaryTender, CheckoutState.CurrentScreen screen, String label, String serviceType, String memo, UniformEquals customer, String externalId, String registerId, String clerkName, String terminalName, Integer shiftNumber, String description, Long batchId, Integer priority, List<Note> noteList) {
        return new CheckoutTransaction(transactionNumber, ticketId, -1, terminalId, status, type, reference, startDate, endDate, subtotal, taxAmount, paidAmount, totalAmount, items, adjustments, surcharges, tenders, creditAmount, overAmount, closed, checkoutId, primaryTender, screen, TransactionRecordStatus.Historical, label, serviceType, memo, customer, externalId, registerId, clerkName, terminalName, shiftNumber, description, batchId, priority, noteList);
    }

    /**
     * Rebuilds a finished transaction, keeping the caller's sequenceId, checkoutId and externalId.
     */
    public static CheckoutTransaction createHistorical(int transactionNumber, long ticketId, long sequenceId, long terminalId, TransactionStatusType status, TransactionType type, String reference, Date startDate, Date endDate, BigDecimal subtotal, BigDecimal taxAmount, BigDecimal paidAmount, BigDecimal totalAmount, List<CartItem2> items, List<NamedAmount> adjustments, List<CartDiscount2> surcharges, List<TenderRecord> tenders, BigDecimal creditAmount, BigDecimal overAmount, String checkoutId, String label, String serviceType, String memo, UniformEquals customer, String externalId, String registerId, String clerkName, String terminalName, Integer shiftNumber, String description, Long batchId, Integer priority, List<Note> noteList) {
        return new CheckoutTransaction(transactionNumber, ticketId, sequenceId, terminalId, status, type, reference, startDate, endDate, subtotal, taxAmount, paidAmount, totalAmount, items, adjustments, surcharges, tenders, creditAmount, overAmount, false, checkoutId, null, null, TransactionRecordStatus.Historical, label, serviceType, memo, customer, externalId, registerId, clerkName, terminalName, shiftNumber, description, batchId, priority, noteList);
    }

    private boolean isAuthorizedTender(TenderRecord tender) {
        return tender.getPaymentType().isAuthorized();
    }

    private boolean isPaidTender(TenderRecord tender) {
        // Counts as paid only when the type is Normal or Split and the status is Completed or one
        // of the three refunded statuses, so a Refund-type tender never passes.
        return (tender.getTenderType() == TenderType.Normal || tender.getTenderType() == TenderType.Split) && (tender.getStatus() == TenderStatusType.Completed || tender.getStatus() == TenderStatusType.RefundedItems || tender.getStatus() == TenderStatusType.RefundedAmount || tender.getStatus() == TenderStatusType.Refunded);
    }

    private boolean isVoidVisible(TenderRecord tender) {
        // True unless the credit status is Voided and the payment type hides historical voids. A
        // null credit status counts as not voided.
        return !TenderCreditStatusType.Voided.equals(tender.getCreditStatus()) || tender.getPaymentType().showHistoricalVoids();
    }

    private boolean isRefundTender(TenderRecord tender) {
        // Plain Refunded status does not qualify here, although isPaidTender accepts it.
        return tender.getTenderType() == TenderType.Refund || tender.getStatus() == TenderStatusType.RefundedItems || tender.getStatus() == TenderStatusType.RefundedAmount;
    }

    public List<CartDiscount2> getSurcharges() {
        return this.surcharges;
    }

    public List<TenderRecord> filterTendersWithReference() {
        if (this.tenders.isEmpty()) {
            return new ArrayList<>();
        }
        // Keeps tenders whose auth code is non-empty, the same test hasTenderReferences applies;
        // an empty tender list gives a new empty list.
        List<TenderRecord> filtered = new ArrayList<>();
        for (TenderRecord tender : this.tenders) {
            if (!TextUtils.isEmpty(tender.getAuthCode())) {
                filtered.add(tender);
            }
        }
        return filtered;
    }

    public List<CartItem2> getFlaggedItems() {
        // Collects the items whose isVoided is true, in item order; the list is empty when none
        // are.
        List<CartItem2> flaggedItems = new ArrayList<>();
        for (CartItem2 cartItem : getItems()) {
            if (cartItem.isVoided()) {
                flaggedItems.add(cartItem);
            }
        }
        return flaggedItems;
    }

    public BigDecimal getTotalAmount() {
        return this.totalAmount;
    }

    public Integer getPriority() {
        return this.priority;
    }

    public Long getBatchId() {
        return this.batchId;
    }

    public CartItem2 findItemById(long modifiedDateTime) {
        // Matches on each item's modifiedDateTime and returns the first match, or null. Of two
        // items with the same value, the later one is never returned.
        for (CartItem2 trItem : this.items) {
            if (trItem.getModifiedDateTime() == modifiedDateTime) {
                return trItem;
            }
        }
        return null;
    }

    public List<NamedAmount> getAdjustments() {
        return this.adjustments;
    }

    public List<CartItem2> getItems() {
        return this.items;
    }

    public HashSet<PaymentType> getDistinctPaymentTypes() {
        // Only valid tenders are read, and CreditCard, Cash and GiftCard are left out, so the set
        // holds the other payment types. The set collapses repeats: two tenders of one such type
        // give one entry.
        HashSet<PaymentType> distinctPaymentTypes = new HashSet<>();
        List<TenderRecord> orderedTenders = getValidTenders();
        for (TenderRecord tender : orderedTenders) {
            if (!tender.getPaymentType().equals(PaymentType.CreditCard) && !tender.getPaymentType().equals(PaymentType.Cash) && !tender.getPaymentType().equals(PaymentType.GiftCard) && !distinctPaymentTypes.contains(tender.getPaymentType())) {
                distinctPaymentTypes.add(tender.getPaymentType());
            }
        }
        return distinctPaymentTypes;
    }

    public long getOriginalId() {
        return this.originalId;
    }

    public String getLabel() {
        return this.label;
    }

    public List<TenderRecord> getCreditTenders() {
        // Paid tenders, plus every refund tender whatever its type or status.
        return filterTenders(true, false, false, false, true, null);
    }

    public List<TenderRecord> getGiftCardTenders() {
        List<TenderRecord> allValidTenders = getValidTenders();
        // Returns null when there are no valid tenders, but an empty list when there are valid
        // tenders and none is a gift card, so callers must handle both results.
        if (allValidTenders == null || allValidTenders.size() == 0) {
            return null;
        }
        List<TenderRecord> giftCardTenders = new ArrayList<>();
        for (TenderRecord tender : allValidTenders) {
            if (PaymentType.GiftCard.equals(tender.getPaymentType())) {
                giftCardTenders.add(tender);
            }
        }
        return giftCardTenders;
    }

    public List<TenderRecord> getValidTenders() {
        // Paid tenders only. This list backs getTenderTotal, hasGiftCard, getGiftCardTenders and
        // getDistinctPaymentTypes.
        return filterTenders(true, false, false, false, false, null);
    }

    public BigDecimal getTenderTotal() {
        BigDecimal tenderTotal = BigDecimal.ZERO;
        List<TenderRecord> validTenders = getValidTenders();
        // Sums getAmountTendered over valid tenders, skipping null entries. Paid tenders of 20.00
        // and 15.50 give 35.50; with none, the result is ZERO.
        for (TenderRecord tender : validTenders) {
            if (tender != null) {
                tenderTotal = tenderTotal.add(tender.getAmountTendered());
            }
        }
        return tenderTotal;
    }

    public long getTicketId() {
        return this.ticketId;
    }

    public String getCheckoutId() {
        return this.checkoutId;
    }

    public String getMemo() {
        return this.memo;
    }

    public List<TenderRecord> getFlaggedTenders() {
        List<TenderRecord> flaggedTenders = new ArrayList<>();
        // Checks every tender, not only the valid ones, for change due.
        for (TenderRecord tender : this.tenders) {
            if (tender.hasChangeDue()) {
                flaggedTenders.add(tender);
            }
        }
        return flaggedTenders;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public long getVersion() {
        return this.version;
    }

    public long getSequenceId() {
        return this.sequenceId;
    }

    public BigDecimal getSubtotal() {
        return this.subtotal;
    }

    public BigDecimal getTaxAmount() {
        return this.taxAmount;
    }

    public List<TenderRecord> getTenders() {
        return this.tenders;
    }

    public BigDecimal getBalanceDue() {
        // Uses the stored totals, not the tenders. Total 50.00, credit 5.00 and paid 20.00 give
        // 25.00, and a negative result means more was covered than owed. All three amounts must be
        // non-null.
        return this.totalAmount.subtract(this.creditAmount).subtract(this.paidAmount);
    }

    public boolean isAllCash() {
        for (TenderRecord tender : this.tenders) {
            if (!PaymentType.Cash.equals(tender.getPaymentType())) {
                return false;
            }
        }
        // An empty tender list also reaches here, so it counts as all cash; isAllGiftCard behaves
        // the same.
        return true;
    }

    public BigDecimal getPaidAmount() {
        return this.paidAmount;
    }

    public boolean hasSurcharges() {
        return this.surcharges != null && !this.surcharges.isEmpty();
    }

    public BigDecimal getOverage() {
        return this.overage;
    }

    public boolean hasTenderReferences() {
        for (TenderRecord tender : this.tenders) {
            if (!TextUtils.isEmpty(tender.getAuthCode())) {
                return true;
            }
        }
        return false;
    }

    public BigDecimal getCreditAmount() {
        return this.creditAmount;
    }

    public boolean hasCardTenderReference() {
        for (TenderRecord tender : this.tenders) {
            // Unlike hasTenderReferences, this also requires the tender to report completed.
            if (tender.isCompleted() && !TextUtils.isEmpty(tender.getAuthCode())) {
                return true;
            }
        }
        return false;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || CheckoutTransaction.class != o.getClass()) {
            return false;
        }
        CheckoutTransaction other = (CheckoutTransaction) o;
        // Compares every field except version, externalId and noteList, the same set hashCode
        // uses. Items, adjustments and tenders are dereferenced, so they must be non-null;
        // surcharges and the other objects go through Objects.equals.
        return transactionNumber == other.transactionNumber && ticketId == other.ticketId && sequenceId == other.sequenceId && terminalId == other.terminalId && closed == other.closed && status == other.status && type == other.type && Objects.equals(startDate, other.startDate) && Objects.equals(endDate, other.endDate) && Objects.equals(reference, other.reference) && Objects.equals(subtotal, other.subtotal) && Objects.equals(taxAmount, other.taxAmount) && Objects.equals(paidAmount, other.paidAmount) && Objects.equals(totalAmount, other.totalAmount) && items.equals(other.items) && adjustments.equals(other.adjustments) && Objects.equals(surcharges, other.surcharges) && tenders.equals(other.tenders) && Objects.equals(creditAmount, other.creditAmount) && Objects.equals(overage, other.overage) && Objects.equals(checkoutId, other.checkoutId) && Objects.equals(primaryTender, other.primaryTender) && screen == other.screen && recordStatus == other.recordStatus && Objects.equals(label, other.label) && Objects.equals(serviceType, other.serviceType) && Objects.equals(memo, other.memo) && Objects.equals(customer, other.customer) && originalId == other.originalId && Objects.equals(registerId, other.registerId) && Objects.equals(clerkName, other.clerkName) && Objects.equals(terminalName, other.terminalName) && Objects.equals(shiftNumber, other.shiftNumber) && Objects.equals(description, other.description) && Objects.equals(batchId, other.batchId) && Objects.equals(priority, other.priority);
    }

    public boolean hasVoidedItems() {
        for (CartItem2 item : getItems()) {
            if (item.isVoided()) {
                return true;
            }
        }
        return false;
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public boolean hasGiftCard() {
        List<TenderRecord> validTenders = getValidTenders();
        for (TenderRecord tender : validTenders) {
            if (PaymentType.GiftCard.equals(tender.getPaymentType())) {
                return true;
            }
        }
        return false;
    }

    public List<Note> getNoteList() {
        return this.noteList;
    }

    public boolean isAllGiftCard() {
        for (TenderRecord tender : this.tenders) {
            if (!PaymentType.GiftCard.equals(tender.getPaymentType())) {
                return false;
            }
        }
        return true;
    }

    public long getTerminalId() {
        return this.terminalId;
    }

    @Override
    public int hashCode() {
        // Status, sequenceId, originalId, batchId and priority are hashed and have setters.
        // Changing any of them while an instance sits in a hash-based collection leaves it in the
        // wrong bucket.
        return Objects.hash(new Object[]{Integer.valueOf(this.transactionNumber), Long.valueOf(this.ticketId), Long.valueOf(this.sequenceId), Long.valueOf(this.terminalId), this.status, this.type, this.startDate, this.endDate, this.reference, this.subtotal, this.taxAmount, this.paidAmount, this.totalAmount, this.items, this.adjustments, this.surcharges, this.tenders, this.creditAmount, this.overage, Boolean.valueOf(this.closed), this.checkoutId, this.primaryTender, this.screen, this.recordStatus, this.label, this.serviceType, this.memo, this.customer, Long.valueOf(this.originalId), this.registerId, this.clerkName, this.terminalName, this.shiftNumber, this.description, this.batchId, this.priority});
    }

    public boolean hasAdjustments() {
        return !this.adjustments.isEmpty();
    }

    public Integer getShiftNumber() {
        return this.shiftNumber;
    }

    public boolean hasItems() {
        return !this.items.isEmpty();
    }

    public String getTerminalName() {
        return this.terminalName;
    }

    public boolean hasNonUnitQuantity() {
        for (CartItem2 item : getItems()) {
            // compareTo ignores scale, and abs() folds the sign, so 1, 1.00 and -1 all count as
            // one. Any other original price, such as 2 or 0.5, returns true.
            if (item.getOriginalPrice().abs().compareTo(BigDecimal.ONE) != 0) {
                return true;
            }
        }
        return false;
    }

    public TransactionRecordStatus getRecordStatus() {
        return this.recordStatus;
    }

    public boolean hasUnfinishedItems() {
        for (CartItem2 item : getItems()) {
            // True once any item is not voided; an empty item list gives false.
            if (!item.isVoided()) {
                return true;
            }
        }
        return false;
    }

    public TransactionStatusType getStatus() {
        return this.status;
    }

    public boolean hasFractionalQuantity() {
        for (CartItem2 item : getItems()) {
            // remainder(ONE) keeps the fractional part: 2.50 leaves 0.50 and returns true, while
            // 3.00 leaves 0.00, whose signum is 0.
            if (item.getOriginalPrice().remainder(BigDecimal.ONE).signum() != 0) {
                return true;
            }
        }
        return false;
    }

    public String getRegisterId() {
        return this.registerId;
    }

    public boolean hasTenders() {
        return !this.tenders.isEmpty();
    }

    public TransactionType getType() {
        return this.type;
    }

    public boolean hasPendingTenders() {
        for (TenderRecord tender : this.tenders) {
            if (tender.isCompleted()) {
                return true;
            }
        }
        return false;
    }

    public String getReference() {
        return this.reference;
    }

    public List<TenderRecord> getAllTenders() {
        // Returns a fresh copy of the whole tender list, unlike getTenders, which returns the
        // stored list itself.
        return filterTenders(false, false, false, false, false, null);
    }

    public int getTransactionNumber() {
        return this.transactionNumber;
    }

    public boolean isClosed() {
        return this.closed;
    }

    public String getExternalId() {
        return this.externalId;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Date getEndDate() {
        return this.endDate;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public CheckoutState.CurrentScreen getScreen() {
        return this.screen;
    }

    public void setOriginalId(Long originalId) {
        // A non-null value is unboxed; null maps to -1, the same none value the constructor sets.
        this.originalId = originalId == null ? -1 : originalId;
    }

    public TenderRecord getPrimaryTender() {
        return this.primaryTender;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getClerkName() {
        return this.clerkName;
    }

    public void setSequenceId(long sequenceId) {
        this.sequenceId = sequenceId;
    }

    public BigDecimal getSurchargeTotal() {
        BigDecimal runningSurchargeTotal = BigDecimal.ZERO;
        // A null or empty list totals ZERO. Otherwise the amounts are summed in order, so 1.25 and
        // 0.75 give 2.00; each amount must be non-null.
        if (this.surcharges == null || this.surcharges.isEmpty()) {
            return runningSurchargeTotal;
        }
        for (CartDiscount2 cartDiscount2 : this.surcharges) {
            runningSurchargeTotal = runningSurchargeTotal.add(cartDiscount2.getAmount());
        }
        return runningSurchargeTotal;
    }

    public void setStatus(TransactionStatusType status) {
        this.status = status;
    }

    // The names the receipt screens and refund helpers read these by: the mappers pass the
    // receipt email where checkoutId stands and the invoice id where batchId stands.

    public String getCustomerEmail() {
        return this.checkoutId;
    }

    public Long getInvoiceId() {
        return this.batchId;
    }

    public List<TenderRecord> getTenderRecords() {
        // The same stored list getTenders returns, not a copy.
        return this.tenders;
    }

    public List<TenderRecord> getRefundTenders() {
        // The same result as getCreditTenders: paid tenders plus all refund tenders.
        return getCreditTenders();
    }
}
