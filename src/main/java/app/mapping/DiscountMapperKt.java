/*
 * Builds a Discount entity from a DiscountDto by reading each field into a local and then passing
 * them to the constructor in order. Every required field is read and checked before the entity is
 * created, so a null in any of them fails before any Discount exists.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.transferobjects.DiscountDto;
import com.selbetia.posmobile.data.entities.Discount;

import java.math.BigDecimal;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DiscountMapperKt {
    public static final Discount toDiscountEntity(DiscountDto _this) {
        Intrinsics.checkNotNullParameter(_this, "$this$toDiscountEntity");
        int discountId = _this.getDiscountId();
        Date revisionDateTime = _this.getRevisionDateTime();
        // revisionDateTime, name, description, discountType and discountLevelType must be
        // non-null; each check throws as soon as one of them is missing.
        Intrinsics.checkNotNullExpressionValue(revisionDateTime, "revisionDateTime");
        int accountId = _this.getAccountId();
        String name = _this.getName();
        Intrinsics.checkNotNullExpressionValue(name, "name");
        // code, sku, the item limits and the set amount and percentage are not checked and may
        // reach the entity as null.
        String code = _this.getCode();
        String description = _this.getDescription();
        Intrinsics.checkNotNullExpressionValue(description, "description");
        String sku = _this.getSku();
        DiscountType discountType = _this.getDiscountType();
        Intrinsics.checkNotNullExpressionValue(discountType, "discountType");
        DiscountLevelType discountLevelType = _this.getDiscountLevelType();
        Intrinsics.checkNotNullExpressionValue(discountLevelType, "discountLevelType");
        Integer minimumItems = _this.getMinimumItems();
        Integer maximumItems = _this.getMaximumItems();
        BigDecimal setAmount = _this.getSetAmount();
        BigDecimal setPercentage = _this.getSetPercentage();
        boolean enableAmountTimeOfUse = _this.isEnableAmountTimeOfUse();
        boolean ignoresDiscountablePolicy = _this.getIgnoresDiscountablePolicy();
        // Argument order must match the Discount constructor; some neighbours share a type, such
        // as the two Integer limits and the two BigDecimal values, so a swap would still compile.
        return new Discount(discountId, revisionDateTime, accountId, name, code, description, sku, discountType, discountLevelType, minimumItems, maximumItems, setAmount, setPercentage, enableAmountTimeOfUse, ignoresDiscountablePolicy);
    }
}
