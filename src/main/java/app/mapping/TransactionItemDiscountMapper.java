/*
 * Converts an item-level discount DTO into a TransactionItemDiscount entity, copying the item
 * discount number, discount number, item number, parent number and amount and passing null for
 * every later constructor argument.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDiscountDto;
import com.selbetia.posmobile.data.entities.TransactionItemDiscount;

public final class TransactionItemDiscountMapper {
    public static final TransactionItemDiscount toTransactionItemDiscountEntity(TransactionItemDiscountDto $this$toTransactionItemDiscountEntity) {
        // A null parent number stays null; otherwise the Long is narrowed with an int cast before
        // boxing, so 42L becomes Integer 42.
        Long parentItemDiscountNumber = $this$toTransactionItemDiscountEntity.getParentItemDiscountNumber();
        return new TransactionItemDiscount($this$toTransactionItemDiscountEntity.getItemDiscountNumber(), $this$toTransactionItemDiscountEntity.getDiscountNumber(), $this$toTransactionItemDiscountEntity.getItemNumber(), parentItemDiscountNumber != null ? Integer.valueOf((int) parentItemDiscountNumber.longValue()) : null, $this$toTransactionItemDiscountEntity.getAmount(), null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }
}
