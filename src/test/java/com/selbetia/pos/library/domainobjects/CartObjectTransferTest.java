package com.selbetia.pos.library.domainobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDiscountDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Arrays;

import app.payment2.CartItem2;

/**
 * History, refunds and the discount screen move cart objects between the server's DTOs, the cart
 * and Parcels; each way must keep what the totals rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartObjectTransferTest {

    @Test
    public void serverRecordsTakeTheCartsSignsAndTypes() {
        TransactionDiscountDto discountDto = new TransactionDiscountDto();
        discountDto.setDiscountNumber(41);
        discountDto.setTransactionNumber(40);
        discountDto.setAmount(new BigDecimal("2.50"));
        discountDto.setDiscountMode(DiscountMode.Promotion);
        discountDto.setPromotionId(9);
        discountDto.setDiscountId(3);
        assertEquals(new BigDecimal("-2.50"), new CartDiscount(discountDto, TransactionType.Normal).getAmount());
        CartDiscount refunded = new CartDiscount(discountDto, TransactionType.Refund);
        assertEquals(new BigDecimal("2.50"), refunded.getAmount());
        assertEquals(9, refunded.getInventoryId());

        discountDto.setDiscountNumber(0);
        try {
            new CartDiscount(discountDto, TransactionType.Normal);
            throw new AssertionError("a discount without a number was accepted");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("DiscountNumber"));
        }

        TenderDto tenderDto = new TenderDto();
        tenderDto.setTenderNumber(42);
        tenderDto.setPaymentType(PaymentType.CreditCard);
        tenderDto.setOrderAmount(new BigDecimal("29.70"));
        tenderDto.setGatewayAuthCode("A1B2");
        tenderDto.setAdditionalInfo("{\"CardholderName\":\"PAT DOE\"}");
        TxDbTender tender = new TxDbTender(tenderDto);
        assertEquals("A1B2", tender.getAuthCode());
        assertEquals("PAT DOE", tender.getAdditionalInfo().getCardholderName());
        assertFalse(tender.isForceAuth());
        assertEquals(tender.getOrderAmount(), new TxDbTender(tender).getOrderAmount());
    }

    @Test
    public void cartObjectsSurviveAParcel() {
        CartItem item = new CartItem();
        item.setTitle("Latte");
        item.setUnitPrice(new BigDecimal("4.25"));
        item.setQuantity(BigDecimal.ONE);
        CartItemModifier oatMilk = new CartItemModifier();
        oatMilk.setInventoryId(5);
        oatMilk.setUnitPrice(new BigDecimal("0.60"));
        oatMilk.setDefault(true);
        item.addModifier(oatMilk);
        item.getMetaData().setGiftCardNumber("6000123");

        CartDiscount discount = new CartDiscount();
        discount.setDiscountNumber(77);
        discount.setType(DiscountType.Percentage);
        discount.setLevelType(DiscountLevelType.Item);
        discount.setSetPercentage(new BigDecimal("0.10"));
        discount.setAssociatedItemNumbers(Arrays.asList(12L, 13L));
        discount.addAssociatedItemDiscountAmount(new BigDecimal("-0.49"));

        CartObject itemCopy = throughParcel(new CartObject(item));
        assertEquals(new BigDecimal("4.85"), itemCopy.getCartItem().getAdjustedPrice());
        assertTrue(itemCopy.getCartItem().getModifiers().get(0).isDefault());
        assertEquals("6000123", itemCopy.getCartItem().getMetaData().getGiftCardNumber());

        CartDiscount discountCopy = throughParcel(new CartObject(discount)).getCartDiscount();
        assertEquals(77, discountCopy.getDiscountNumber());
        assertEquals(DiscountLevelType.Item, discountCopy.getLevelType());
        assertEquals(Arrays.asList(12L, 13L), discountCopy.getAssociatedItemNumbers());
        assertEquals(new BigDecimal("-0.49"), discountCopy.getAssociatedItemDiscountAmounts().get(0));
        assertEquals(new BigDecimal("0.10"), discountCopy.getSetPercentage());

        CartItemMetaData giftCard = new CartItemMetaData();
        giftCard.setGiftCardNumber("6000124");
        CartItemAdditionalInfo info = new CartItemAdditionalInfo();
        info.setCategoryName("Drinks");
        CartItem2 sold = CartItem2.createFromCartItem(12, "Latte", new BigDecimal("4.25"), null, 1L, 2L, BigDecimal.ZERO, BigDecimal.ZERO,
                false, new BigDecimal("2"), BigDecimal.ONE, Arrays.asList(77L), Arrays.asList(new BigDecimal("-0.49")), giftCard, info);
        Parcel parcel = Parcel.obtain();
        sold.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CartItem2 soldCopy = CartItem2.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(new BigDecimal("8.50"), soldCopy.getAmount());
        assertTrue(soldCopy.isPriceReduced());
        assertEquals("6000124", soldCopy.getMetaData().getGiftCardNumber());
        assertEquals("Drinks", soldCopy.getAdditionalInfo().getCategoryName());
    }

    private static CartObject throughParcel(CartObject object) {
        Parcel parcel = Parcel.obtain();
        object.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CartObject copy = CartObject.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
