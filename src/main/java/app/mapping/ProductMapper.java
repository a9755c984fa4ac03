/*
 * Converts a product from the web service into the local Product entity, copying each field across
 * and filling a default wherever the entity needs one. Name, unit price and both timestamps fall
 * back to an empty string, zero and the current time when absent, while the other optional fields
 * pass through as they are. Category colour and name are lifted from the nested category object,
 * and a search string is put together from name, code and part number.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.enums.UnitOfMeasurementType;
import com.selbetia.pos.library.webservices.transferobjects.CategoryResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductResponseDto;
import com.selbetia.posmobile.data.entities.Product;

import java.math.BigDecimal;
import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public final class ProductMapper {
    /**
     * The receiver must not be null; a null input fails at this first check rather than yielding a
     * partly filled entity.
     */
    public static final Product toProductEntity(ProductResponseDto $this$toProductEntity) {
        Intrinsics.checkNotNullParameter($this$toProductEntity, "$this$toProductEntity");
        int id = $this$toProductEntity.getId();
        String it = $this$toProductEntity.getProductName();
        String productName = it != null ? it : "";
        BigDecimal unitPrice = $this$toProductEntity.getUnitPrice();
        if (unitPrice == null) {
            unitPrice = BigDecimal.ZERO;
        }
        // unitPrice was replaced by zero just above if absent, so this check cannot fail here.
        Intrinsics.checkNotNullExpressionValue(unitPrice, "unitPrice ?: BigDecimal.ZERO");
        boolean isTaxInherited = $this$toProductEntity.isTaxInherited();
        Date it2 = $this$toProductEntity.getCreationDateTime();
        // Each missing timestamp reads the clock on its own, so when both are absent creation and
        // revision can differ slightly.
        Date creationDateTime = it2 != null ? it2 : new Date();
        Date it3 = $this$toProductEntity.getRevisionDateTime();
        Date revisionDateTime = it3 != null ? it3 : new Date();
        Integer stationId = $this$toProductEntity.getStationId();
        BigDecimal masterPrice = $this$toProductEntity.getMasterPrice();
        BigDecimal overridePrice = $this$toProductEntity.getOverridePrice();
        boolean isAvailable = $this$toProductEntity.isAvailable();
        String productCode = $this$toProductEntity.getProductCode();
        String manufacturer = $this$toProductEntity.getManufacturer();
        String model = $this$toProductEntity.getModel();
        String partNumber = $this$toProductEntity.getPartNumber();
        String description = $this$toProductEntity.getDescription();
        boolean isDiscountable = $this$toProductEntity.isDiscountable();
        boolean isGiftCard = $this$toProductEntity.isGiftCard();
        boolean isActive = $this$toProductEntity.isActive();
        boolean isAllowPartial = $this$toProductEntity.isAllowPartial();
        UnitOfMeasurementType unitOfMeasurementType = $this$toProductEntity.getUnitOfMeasurementType();
        BigDecimal tare = $this$toProductEntity.getTare();
        Integer categoryId = $this$toProductEntity.getCategoryId();
        Integer messageId = $this$toProductEntity.getMessageId();
        boolean isEnableAmountTimeOfUse = $this$toProductEntity.isEnableAmountTimeOfUse();
        boolean isTrackable = $this$toProductEntity.isTrackable();
        BigDecimal cost = $this$toProductEntity.getCost();
        BigDecimal overrideCost = $this$toProductEntity.getOverrideCost();
        BigDecimal quantityOnHand = $this$toProductEntity.getQuantityOnHand();
        boolean isCanOrderAhead = $this$toProductEntity.isCanOrderAhead();
        CategoryResponseDto category = $this$toProductEntity.getCategory();
        // Colour and name come only from the nested category; with no category both are null even
        // when categoryId is set.
        Integer categoryColor = category != null ? Integer.valueOf(category.getColor()) : null;
        CategoryResponseDto category2 = $this$toProductEntity.getCategory();
        String categoryName = category2 != null ? category2.getCategoryName() : null;
        // Missing fields add nothing, so the search text never holds the word null.
        String searchText = productName + (productCode != null ? productCode : "") + (partNumber != null ? partNumber : "");
        // Arguments are positional and must match the Product constructor order exactly; swapping
        // two values of the same type, such as cost and overrideCost, would still compile.
        return new Product(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, masterPrice, overridePrice, isAvailable, productCode, manufacturer, model, partNumber, description, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, tare, categoryId, messageId, isEnableAmountTimeOfUse, categoryColor, categoryName, isTrackable, cost, overrideCost, quantityOnHand, isCanOrderAhead, searchText);
    }
}
