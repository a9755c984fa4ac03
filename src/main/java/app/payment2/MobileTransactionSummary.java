/*
 * Holds a read-only view of one transaction for mobile display, with amounts and dates already
 * formatted as strings. Instances are built by TransactionMapperKt.toMobileTransactionSummary and
 * read through getters; no setters exist. equals and hashCode use the same six fields: transaction
 * number, server user name, revision date, completion date, status type and grand total. Tender
 * count, cardholder name, redacted info and the invoiced flag never affect equality or hashing.
 */
package app.payment2;

import com.selbetia.pos.library.webservices.enums.TransactionStatusType;

public final class MobileTransactionSummary {
    /**
     * Compared first in equals; a mismatch returns false before any string comparison runs.
     */
    private final long transactionNumber;
    private final int additionalTenderCount;
    private final String serverUserName;
    private String cardholderName;
    private final String revisionDate;
    private final TransactionStatusType transactionStatusType;
    private final String grandTotal;
    /**
     * Holds only the last four digits the mapper extracts from the stored redacted card data, or
     * an empty string when none is stored.
     */
    private String redactedInfo;
    private String completionDate;
    /**
     * True when the source invoice id was negative and not -1; excluded from equals and hashCode.
     */
    private boolean invoiced;

    public boolean isInvoiced() {
        return invoiced;
    }

    public int getAdditionalTenderCount() {
        return this.additionalTenderCount;
    }

    public String getGrandTotal() {
        return this.grandTotal;
    }

    public String getCompletionDate() {
        return this.completionDate;
    }

    public String getCardholderName() {
        return this.cardholderName;
    }

    public String getRedactedInfo() {
        return this.redactedInfo;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }

        if (that == null) {
            return false;
        }

        // The class is final, so this check only rejects objects of other types.
        if (this.getClass() != that.getClass()) {
            return false;
        } else {
            MobileTransactionSummary target = (MobileTransactionSummary) that;
            if (this.transactionNumber != target.transactionNumber) {
                return false;
            } else if (this.serverUserName != null ? this.serverUserName.equals(target.serverUserName) : target.serverUserName == null) {
                if (this.revisionDate != null ? this.revisionDate.equals(target.revisionDate) : target.revisionDate == null) {
                    if (this.completionDate != null ? this.completionDate.equals(target.completionDate) : target.completionDate == null) {
                        // Status type is an enum, so identity comparison is exact. Grand total is
                        // compared as its formatted string, so equal amounts formatted under
                        // different locales compare unequal.
                        return this.transactionStatusType != target.transactionStatusType ? false : (this.grandTotal != null ? this.grandTotal.equals(target.grandTotal) : target.grandTotal == null);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    public TransactionStatusType getTransactionStatusType() {
        return this.transactionStatusType;
    }

    public long getTransactionNumber() {
        return this.transactionNumber;
    }

    public String getServerUserName() {
        return this.serverUserName;
    }

    @Override
    public int hashCode() {
        long result = this.transactionNumber;
        // Folds the 64-bit number into 32 bits the way Long.hashCode does. For example, 5 with
        // every other field null gives 5*31^5 = 143145755.
        int n = (int) (result ^ result >>> 32);
        n *= 31;
        n = n + (this.serverUserName != null ? this.serverUserName.hashCode() : 0);
        n *= 31;
        n = n + (this.revisionDate != null ? this.revisionDate.hashCode() : 0);
        n *= 31;
        n = n + (this.completionDate != null ? this.completionDate.hashCode() : 0);
        n *= 31;
        n = n + (this.transactionStatusType != null ? this.transactionStatusType.hashCode() : 0);
        n *= 31;
        n = n + (this.grandTotal != null ? this.grandTotal.hashCode() : 0);
        return n;
    }

    public MobileTransactionSummary(long transactionNumber, int additionalTenderCount, String serverUserName, String cardholderName, String revisionDate, TransactionStatusType transactionStatusType, String grandTotal, String redactedInfo, String completionDate, boolean invoiced) {
        this.transactionNumber = transactionNumber;
        this.additionalTenderCount = additionalTenderCount;
        this.serverUserName = serverUserName;
        this.cardholderName = cardholderName;
        this.revisionDate = revisionDate;
        this.transactionStatusType = transactionStatusType;
        this.grandTotal = grandTotal;
        this.redactedInfo = redactedInfo;
        this.completionDate = completionDate;
        this.invoiced = invoiced;
    }
}
