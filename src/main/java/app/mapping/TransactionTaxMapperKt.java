/*
 * Holds two tax conversions for transaction history: one collapses a list of transaction tax DTOs
 * into a single NamedAmount per tax id, and the other copies one DTO into a TransactionTax entity.
 * The grouping makes three passes over SparseArray maps keyed by the integer tax id. The first
 * pass sums amounts, the second picks a name and rate for each id, and the third reads the results
 * out.
 */
package app.mapping;

import android.util.SparseArray;

import com.selbetia.pos.library.webservices.transferobjects.TransactionTaxDto;
import com.selbetia.posmobile.data.entities.TransactionTax;

import app.payment2.NamedAmount;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TransactionTaxMapperKt {
    public static final List<NamedAmount> toHistoricalMobileCartItemLevelTaxes(List<? extends TransactionTaxDto> _this) {
        if (_this != null) {
            List<NamedAmount> arrayList = new ArrayList<>();
            // First pass: keeps a running total of amounts per tax id, starting from zero for an
            // id not yet seen.
            SparseArray sparseArray = new SparseArray();
            Iterator it = _this.iterator();
            while (it.hasNext()) {
                TransactionTaxDto dto = (TransactionTaxDto) it.next();
                BigDecimal amount = (BigDecimal) sparseArray.get(dto.getTaxId(), null);
                if (amount == null) {
                    amount = BigDecimal.ZERO;
                    Intrinsics.checkNotNullExpressionValue(amount, "BigDecimal.ZERO");
                }
                // dto.getAmount() is not checked, so a null amount throws NullPointerException
                // here.
                BigDecimal add = dto.getAmount().add(amount);
                Intrinsics.checkNotNullExpressionValue(add, "dto.amount.add(amount)");
                sparseArray.put(dto.getTaxId(), add);
            }
            // Second pass: the first DTO seen for an id supplies the NamedAmount's name and rate,
            // and later DTOs with the same id reuse that object. The first pass stored every id,
            // so the total looked up here is never null.
            SparseArray sparseArray2 = new SparseArray();
            Iterator it2 = _this.iterator();
            while (it2.hasNext()) {
                TransactionTaxDto dto = (TransactionTaxDto) it2.next();
                NamedAmount object = (NamedAmount) sparseArray2.get(dto.getTaxId(), null);
                if (object == null) {
                    BigDecimal bigDecimal = (BigDecimal) sparseArray.get(dto.getTaxId());
                    if (bigDecimal != null) {
                        object = new NamedAmount(dto.getName(), bigDecimal, dto.getRate());
                    } else {
                        object = null;
                    }
                }
                sparseArray2.put(dto.getTaxId(), object);
            }
            // SparseArray returns values in ascending key order, so the result is sorted by tax
            // id. Example: taxes (id 5, 1.00), (id 2, 0.50) and (id 5, 0.25) give [id 2 with 0.50,
            // id 5 with 1.25], with id 5 named after its first entry.
            int size = sparseArray2.size();
            for (int i = 0; i < size; i++) {
                NamedAmount namedAmount = (NamedAmount) sparseArray2.valueAt(i);
                if (namedAmount != null) {
                    arrayList.add(namedAmount);
                }
            }
            return arrayList;
        }
        // A null input list gives an empty list.
        return CollectionsKt.emptyList();
    }

    public static final TransactionTax toTransactionTaxEntity(TransactionTaxDto _this) {
        Intrinsics.checkNotNullParameter(_this, "$this$toTransactionTaxEntity");
        long taxNumber = _this.getTaxNumber();
        long transactionNumber = _this.getTransactionNumber();
        long taxId = _this.getTaxId();
        String name = _this.getName();
        // name, rate, amount and taxable subtotal must be non-null; only the parent tax number may
        // be null.
        Intrinsics.checkNotNullExpressionValue(name, "name");
        BigDecimal rate = _this.getRate();
        Intrinsics.checkNotNullExpressionValue(rate, "rate");
        BigDecimal amount = _this.getAmount();
        Intrinsics.checkNotNullExpressionValue(amount, "amount");
        BigDecimal taxableSubtotal = _this.getTaxableSubtotal();
        Intrinsics.checkNotNullExpressionValue(taxableSubtotal, "taxableSubtotal");
        Long parentTaxNumber = _this.getParentTaxNumber();
        return new TransactionTax(taxNumber, transactionNumber, taxId, name, rate, amount, taxableSubtotal, parentTaxNumber);
    }
}
