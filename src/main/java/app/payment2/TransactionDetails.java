/*
 * Bundles one transaction entity with its line items, discounts, taxes and tenders so they can be
 * passed together to the mapping functions in TransactionMapperKt. The constructor stores the
 * given references unchanged, so lists the caller later modifies show through the getters.
 * Equality, hashing and toString therefore compare or print the current contents. Any field may be
 * null; the mapper treats a null list as empty.
 */
package app.payment2;

import com.selbetia.posmobile.data.entities.Transaction;
import com.selbetia.posmobile.data.entities.TransactionDiscount;
import com.selbetia.posmobile.data.entities.TransactionItemWithTaxesAndDiscounts;
import com.selbetia.posmobile.data.entities.TransactionTax;
import com.selbetia.posmobile.data.entities.TransactionTender;

import java.util.List;
import java.util.Objects;

public final class TransactionDetails {

    /**
     * The transaction summary.
     */
    private final Transaction summary;

    /**
     * The list of line items that are part of this transaction
     */
    private final java.util.List<TransactionItemWithTaxesAndDiscounts> items;

    /**
     * The list of discounts that are part of this transaction
     */
    private final java.util.List<TransactionDiscount> discounts;

    /**
     * The list of taxes that are part of this transaction; may be null.
     */
    private final java.util.List<TransactionTax> taxes;

    /**
     * The list of tenders that are part of this transaction
     */
    private final java.util.List<TransactionTender> tenders;


    /**
     * No validation or copying takes place, and nulls are accepted for every argument.
     */
    public TransactionDetails(Transaction summary, java.util.List<TransactionItemWithTaxesAndDiscounts> items, java.util.List<TransactionDiscount> discounts, java.util.List<TransactionTax> taxes, java.util.List<TransactionTender> tenders) {
        this.summary = summary;
        this.items = items;
        this.discounts = discounts;
        this.taxes = taxes;
        this.tenders = tenders;
    }

    public final java.util.List<TransactionDiscount> getDiscounts() {
        return this.discounts;
    }

    public final java.util.List<TransactionItemWithTaxesAndDiscounts> getItems() {
        return this.items;
    }

    public final Transaction getSummary() {
        return this.summary;
    }

    public final java.util.List<TransactionTax> getTaxes() {
        return this.taxes;
    }

    public final java.util.List<TransactionTender> getTenders() {
        return this.tenders;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof TransactionDetails) {
                TransactionDetails details = (TransactionDetails)other;
                // List fields compare element by element in order, so the same items in another
                // order make two details unequal. Element equality depends on the entity classes.
                if(Objects.equals(this.summary, details.summary) && Objects.equals(this.items, details.items) && Objects.equals(this.discounts, details.discounts) && Objects.equals(this.taxes, details.taxes) && Objects.equals(this.tenders, details.tenders)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals with the 31 multiplier, so equal details hash
        // equally as long as the lists are not changed in between.
        int result = this.summary != null ? this.summary.hashCode() : 0;
        result = result * 31 + (this.items != null ? this.items.hashCode() : 0);
        result = result * 31 + (this.discounts != null ? this.discounts.hashCode() : 0);
        result = result * 31 + (this.taxes != null ? this.taxes.hashCode() : 0);
        result = result * 31 + (this.tenders != null ? this.tenders.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TransactionDetails(summary=" + this.summary + ", items=" + this.items + ", discounts=" + this.discounts + ", taxes=" + this.taxes + ", tenders=" + this.tenders + ")";
    }
}
