/*
 * Maps transaction item DTOs two ways: into CartItem2 objects for a historical mobile cart, and
 * into TransactionItemWithTaxesAndDiscounts entities that bundle an item with its tax and discount
 * entities. The cart path splits each item's discounts into parallel lists of numbers and amounts,
 * and it parses the additional-info and metadata JSON through two private helpers. The entity path
 * keeps those two strings raw and hands taxes and discounts to TransactionItemTaxMapperKt and
 * TransactionItemDiscountMapper. No state is kept between calls.
 */
package app.mapping;

import android.text.TextUtils;

import app.payment2.CartItem2;

import com.selbetia.pos.library.domainobjects.CartItemAdditionalInfo;
import com.selbetia.pos.library.domainobjects.CartItemMetaData;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemTaxDto;
import com.selbetia.posmobile.data.entities.TransactionItem;
import com.selbetia.posmobile.data.entities.TransactionItemDiscount;
import com.selbetia.posmobile.data.entities.TransactionItemTax;
import com.selbetia.posmobile.data.entities.TransactionItemWithTaxesAndDiscounts;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class TransactionItemMapper {
    /**
     * TextUtils.isEmpty is true for both null and "", so either case yields a null
     * CartItemAdditionalInfo instead of an empty object; any other text is parsed with fromJson.
     */
    private static final CartItemAdditionalInfo toCartItemAdditionalInfo(TransactionItemDto $this$toCartItemAdditionalInfo) {
        CartItemAdditionalInfo additionalInfo;
        if (!TextUtils.isEmpty((CharSequence)$this$toCartItemAdditionalInfo.getAdditionalInfo())) {
            additionalInfo = (CartItemAdditionalInfo)new CartItemAdditionalInfo()
                    .fromJson($this$toCartItemAdditionalInfo.getAdditionalInfo());
        } else {
            additionalInfo = null;
        }
        return additionalInfo;
    }

    /**
     * Same pattern for the metadata JSON: null or empty text gives a null CartItemMetaData, and
     * anything else goes through fromJson.
     */
    private static final CartItemMetaData toCartItemMetaData(TransactionItemDto $this$toCartItemMetaData) {
        CartItemMetaData metaData;
        if (!TextUtils.isEmpty((CharSequence)$this$toCartItemMetaData.getMetaData())) {
            metaData = (CartItemMetaData)new CartItemMetaData()
                    .fromJson($this$toCartItemMetaData.getMetaData());
        } else {
            metaData = null;
        }
        return metaData;
    }

    /**
     * A null input list takes the CollectionsKt.emptyList() branch. Otherwise the result holds one cart item per
     * DTO, in the same order.
     */
    public static final List<CartItem2> toHistoricalMobileCartItems(List<? extends TransactionItemDto> $this$toHistoricalMobileCartItems) {
        List<CartItem2> cartItems;
        if ($this$toHistoricalMobileCartItems != null) {
            cartItems = new ArrayList<CartItem2>();
            for (TransactionItemDto dto : $this$toHistoricalMobileCartItems) {
                // discountNumber and discountAmount are parallel lists, with index i of each
                // describing the same discount, so both are appended in the same loop step. For
                // example, discounts (#3, 1.50) and (#7, 0.25) give numbers [3, 7] and amounts
                // [1.50, 0.25]. A null or empty discount list leaves both lists empty, not null.
                List<Long> discountNumber = new ArrayList<Long>();
                List<BigDecimal> discountAmount = new ArrayList<BigDecimal>();
                if (dto.getDiscounts() != null && !dto.getDiscounts().isEmpty()) {
                    for (TransactionItemDiscountDto discountDto : dto.getDiscounts()) {
                        BigDecimal amount = discountDto.getAmount();
                        discountAmount.add(amount);
                        Long number = Long.valueOf(discountDto.getDiscountNumber());
                        discountNumber.add(number);
                    }
                }

                // Arguments are positional and must follow the createNow parameter order; the
                // refunded quantity is passed as the DTO holds it, with no zero substitute as in
                // toTransactionItemEntity.
                CartItem2 cartItem2 = CartItem2.createNow(dto.getProductId(),
                        dto.getDescription(),
                        dto.getUnitPrice(),
                        dto.getComments(),
                        dto.getItemNumber(),
                        dto.getSalesTaxAmount(),
                        dto.getDiscountAmount(),
                        dto.isGiftCard(),
                        dto.getOrderQuantity(),
                        dto.getRefundedQuantity(),
                        discountNumber,
                        discountAmount,
                        TransactionItemMapper.toCartItemMetaData(dto),
                        TransactionItemMapper.toCartItemAdditionalInfo(dto));

                cartItems.add(cartItem2);
            }
        } else {
            // CollectionsKt.emptyList() returns Kotlin's read-only empty list, so callers cannot
            // add to the result in this case.
            cartItems = CollectionsKt.emptyList();
        }
        return cartItems;
    }

    /**
     * Builds the stored form of one item: a TransactionItem, plus tax and discount entity lists
     * mapped one DTO to one entity in server order.
     */
    public static final TransactionItemWithTaxesAndDiscounts toTransactionItemEntity(TransactionItemDto $this$toTransactionItemEntity) {
        long itemNumber = $this$toTransactionItemEntity.getItemNumber();
        long transactionNumber = $this$toTransactionItemEntity.getTransactionNumber();
        BigDecimal orderQuantity = $this$toTransactionItemEntity.getOrderQuantity();
        boolean allowPartial = $this$toTransactionItemEntity.isAllowPartial();

        BigDecimal refundedQuantity;
        // A null refunded quantity becomes BigDecimal.ZERO, so the entity holds a number even when
        // the server omits the value.
        if ($this$toTransactionItemEntity.getRefundedQuantity() != null) {
            refundedQuantity = $this$toTransactionItemEntity.getRefundedQuantity();
        } else {
            refundedQuantity = BigDecimal.ZERO;
        }
        BigDecimal unitPrice = $this$toTransactionItemEntity.getUnitPrice();
        boolean discountable = $this$toTransactionItemEntity.isDiscountable();
        boolean giftCard = $this$toTransactionItemEntity.isGiftCard();
        String additionalInfo = $this$toTransactionItemEntity.getAdditionalInfo();
        boolean trackable = $this$toTransactionItemEntity.isTrackable();
        // intValue() is called on the product id, so it must be non-null here, and the value
        // passes through int before it is widened to long.
        long productId = $this$toTransactionItemEntity.getProductId().intValue();
        BigDecimal originalAmount = $this$toTransactionItemEntity.getOriginalAmount();
        BigDecimal amount = $this$toTransactionItemEntity.getAmount();
        String comments = $this$toTransactionItemEntity.getComments();
        Date printDateTime = $this$toTransactionItemEntity.getPrintDateTime();
        Integer stationId = $this$toTransactionItemEntity.getStationId();
        String metaData = $this$toTransactionItemEntity.getMetaData();
        Long parentItemNumber = $this$toTransactionItemEntity.getParentItemNumber();
        String productCode = $this$toTransactionItemEntity.getProductCode();
        String partNumber = $this$toTransactionItemEntity.getPartNumber();
        BigDecimal cost = $this$toTransactionItemEntity.getCost();
        String categoryName = $this$toTransactionItemEntity.getCategoryName();
        String subCategoryName = $this$toTransactionItemEntity.getSubCategoryName();
        String groupName = $this$toTransactionItemEntity.getGroupName();
        String description = $this$toTransactionItemEntity.getDescription();
        DiscountLevelType discountLevelType = $this$toTransactionItemEntity.getDiscountLevelType();
        BigDecimal salesTaxAmount = $this$toTransactionItemEntity.getSalesTaxAmount();
        BigDecimal discountAmount = $this$toTransactionItemEntity.getDiscountAmount();
        // The constructor is positional; the single null between description and discountLevelType
        // leaves that slot unset, and any change to TransactionItem's parameter list must keep
        // this order.
        TransactionItem transactionItem = new TransactionItem(itemNumber, transactionNumber, orderQuantity, allowPartial, refundedQuantity, unitPrice, discountable, giftCard, additionalInfo, trackable, productId, originalAmount, amount, comments, printDateTime, stationId, metaData, parentItemNumber, productCode, partNumber, cost, categoryName, subCategoryName, groupName, description, null, discountLevelType, salesTaxAmount, discountAmount);
        // Both child lists start as fresh mutable lists, so a null or empty DTO collection yields
        // an empty list, never null, and the wrapper always receives two lists.
        List<TransactionItemTax> taxes = new ArrayList<TransactionItemTax>();
        if ($this$toTransactionItemEntity.getTaxes() != null &&
                !$this$toTransactionItemEntity.getTaxes().isEmpty()) {

            for (TransactionItemTaxDto taxDto : $this$toTransactionItemEntity.getTaxes()) {
                TransactionItemTax taxItem = TransactionItemTaxMapperKt.toTransactionItemTaxEntity(taxDto);
                taxes.add(taxItem);
            }
        }

        List<TransactionItemDiscount> discounts = new ArrayList<TransactionItemDiscount>();
        if ($this$toTransactionItemEntity.getDiscounts() != null &&
                !$this$toTransactionItemEntity.getDiscounts().isEmpty()) {
            for (TransactionItemDiscountDto discountDto : $this$toTransactionItemEntity.getDiscounts()) {
                TransactionItemDiscount transactionItemDiscount = TransactionItemDiscountMapper.toTransactionItemDiscountEntity(discountDto);
                discounts.add(transactionItemDiscount);
            }
        }
        return new TransactionItemWithTaxesAndDiscounts(transactionItem, taxes, discounts);
    }
}
