/*
 * Converts a transaction discount transfer object for two uses: into a CartDiscount2 for the
 * in-memory cart through its factory, and into a TransactionDiscount entity for storage. Neither
 * method checks its argument for null. The cart version merges the set percentage or set amount
 * into one value and blanks a missing name. The entity version keeps both set values and maps a
 * missing discount id to -1.
 */
package app.mapping;

import android.text.TextUtils;

import app.payment2.CartDiscount2;

import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDiscountDto;
import com.selbetia.posmobile.data.entities.TransactionDiscount;

import java.math.BigDecimal;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class TransactionDiscountMapping {
    public static final CartDiscount2 fromTransactionDiscountDto(TransactionDiscountDto transactionDiscountDto) {
        // Only one set value reaches the cart discount: a Percentage discount with set percentage
        // 10 passes 10, and any other type with set amount 5.00 passes 5.00.
        BigDecimal setPercentage = transactionDiscountDto.getDiscountType() == DiscountType.Percentage ? transactionDiscountDto.getSetPercentage() : transactionDiscountDto.getSetAmount();
        CartDiscount2.Factory factory = CartDiscount2.INSTANCE;
        long discountNumber = transactionDiscountDto.getDiscountNumber();
        Integer discountId = transactionDiscountDto.getDiscountId();
        DiscountType discountType = transactionDiscountDto.getDiscountType();
        // A null or empty discount name becomes the empty string.
        String discountName = TextUtils.isEmpty(transactionDiscountDto.getDiscountName()) ? "" : transactionDiscountDto.getDiscountName();
        BigDecimal amount = transactionDiscountDto.getAmount();
        String discountDescription = transactionDiscountDto.getDiscountDescription();
        DiscountMode discountMode = transactionDiscountDto.getDiscountMode();
        // The cart discount starts with an empty list of Long values.
        List<Long> emptyList = CollectionsKt.emptyList();
        DiscountLevelType discountLevelType = transactionDiscountDto.getDiscountLevelType();
        return factory.createNow(discountNumber, discountId, discountType, discountName, setPercentage, amount, discountDescription, discountMode, emptyList, discountLevelType, transactionDiscountDto.getMinimumItems(), transactionDiscountDto.getMaximumItems());
    }

    public static final TransactionDiscount toTransactionDiscountEntity(TransactionDiscountDto transactionDiscountDto) {
        long discountNumber = transactionDiscountDto.getDiscountNumber();
        long transactionNumber = transactionDiscountDto.getTransactionNumber();
        Integer discountId = transactionDiscountDto.getDiscountId();
        // A null discount id is stored as -1, since the entity takes a primitive int. The name,
        // unlike in fromTransactionDiscountDto, is passed through even when null.
        int discountIdValue = discountId != null ? discountId.intValue() : -1;
        String discountName = transactionDiscountDto.getDiscountName();
        DiscountType discountType = transactionDiscountDto.getDiscountType();
        DiscountLevelType discountLevelType = transactionDiscountDto.getDiscountLevelType();
        DiscountMethodType discountMethodType = transactionDiscountDto.getDiscountMethodType();
        DiscountMode discountMode = transactionDiscountDto.getDiscountMode();
        return new TransactionDiscount(discountNumber, transactionNumber, discountIdValue, discountName, discountType, discountLevelType, discountMethodType, discountMode, transactionDiscountDto.getSetAmount(), transactionDiscountDto.getSetPercentage(), transactionDiscountDto.getAmount(), transactionDiscountDto.getDiscountCode(), transactionDiscountDto.getDiscountDescription(), transactionDiscountDto.getSku(), transactionDiscountDto.getMinimumItems(), transactionDiscountDto.getMaximumItems());
    }
}
