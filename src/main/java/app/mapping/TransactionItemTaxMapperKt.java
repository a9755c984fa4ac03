/*
 * Builds a TransactionItemTax entity from its DTO; amount must be non-null, while parent item tax
 * number, name and rate may be null.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.TransactionItemTaxDto;
import com.selbetia.posmobile.data.entities.TransactionItemTax;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionItemTaxMapperKt {
    public static final TransactionItemTax toTransactionItemTaxEntity(TransactionItemTaxDto _this) {
        Intrinsics.checkNotNullParameter(_this, "$this$toTransactionItemTaxEntity");
        long itemTaxNumber = _this.getItemTaxNumber();
        long taxNumber = _this.getTaxNumber();
        long itemNumber = _this.getItemNumber();
        BigDecimal amount = _this.getAmount();
        Intrinsics.checkNotNullExpressionValue(amount, "amount");
        Long parentItemTaxNumber = _this.getParentItemTaxNumber();
        // Every entity made here gets -1 in this position, whatever the DTO contains.
        Long defaultId = -1L;
        String name = _this.getName();
        // The tax id is unboxed through intValue, which throws NullPointerException when the DTO
        // has none, and is then widened to a Long, so 7 becomes 7L.
        Long taxId = (long) _this.getTaxId().intValue();
        BigDecimal rate = _this.getRate();
        return new TransactionItemTax(itemTaxNumber, taxNumber, itemNumber, amount, parentItemTaxNumber, defaultId, name, taxId, rate);
    }
}
