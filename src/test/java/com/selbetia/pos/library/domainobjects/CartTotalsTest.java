package com.selbetia.pos.library.domainobjects;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.utils.AppState;
import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TipMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;

/**
 * A sale's totals as the cart and its calculator build them (items, tax, discounts and tips), and
 * as the transaction database gives them back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartTotalsTest {
    private Cart cart;
    private CartTax salesTax;

    @Before
    public void setUp() {
        AppState.setContext(RuntimeEnvironment.getApplication());
        // The number seed begins with the active register, which an earlier app start may have left unset.
        AppState.setTimeoutMs(1);
        UniqueIdGenerator.initCounter(new Date());
        cart = new Cart(RuntimeEnvironment.getApplication(), new CartBehavior().setInMemoryOnly(true),
                1, "Front", 7L, "sale", null, null, null, 3, "clerk", null);
        salesTax = new CartTax();
        salesTax.setInventoryId(11);
        salesTax.setName("Sales tax");
        salesTax.setRate(new BigDecimal("0.08"));
    }

    private CartObject addItem(String price, String quantity, boolean discountable) {
        CartItem item = new CartItem();
        item.setTitle("Item " + price);
        item.setUnitPrice(new BigDecimal(price));
        item.setQuantity(new BigDecimal(quantity));
        item.setDiscountable(discountable);
        return cart.addItem(item, Collections.singletonList(salesTax));
    }

    private CartDiscount orderDiscount(DiscountType type, String setAmount, String setPercentage) {
        CartDiscount discount = new CartDiscount();
        discount.setName("Order discount");
        discount.setType(type);
        discount.setLevelType(DiscountLevelType.Order);
        discount.setMethodType(DiscountMethodType.None);
        discount.setMode(DiscountMode.Manual);
        discount.setSetAmount(setAmount == null ? null : new BigDecimal(setAmount));
        discount.setSetPercentage(setPercentage == null ? null : new BigDecimal(setPercentage));
        return discount;
    }

    @Test
    public void saleWithTaxDiscountAndTip() {
        addItem("12.50", "2", true);
        addItem("5.00", "1", false);
        assertEquals(new BigDecimal("30.00"), cart.getSubtotal());
        assertEquals(new BigDecimal("2.40"), cart.getTaxAmount());
        assertEquals(new BigDecimal("32.40"), cart.getTotalDue());

        // 10% of the discountable 25.00 only; tax then falls on 22.50 + 5.00.
        cart.addDiscount(orderDiscount(DiscountType.Percentage, null, "0.10"));
        assertEquals(new BigDecimal("-2.50"), cart.getDiscountTotal());
        assertEquals(new BigDecimal("2.20"), cart.getTaxAmount());
        assertEquals(new BigDecimal("29.70"), cart.getTotalDue());

        cart.initNewTender();
        TxDbTender tender = cart.getTender();
        tender.setPaymentType(PaymentType.Cash);
        tender.setTenderType(TenderType.Normal);
        tender.setTenderStatusType(TenderStatusType.Completed);
        tender.setOrderAmount(new BigDecimal("29.70"));
        cart.addTender(tender, -1);
        assertEquals(new BigDecimal("29.70"), cart.getGrandTotal());

        // A tip added afterwards counts in the grand total but not in what was paid for the sale.
        cart.setTenderAmounts(tender, new BigDecimal("29.70"), BigDecimal.ZERO, new BigDecimal("3.00"),
                new BigDecimal("32.70"), new BigDecimal("32.70"), SignatureMethod.None);
        assertEquals(new BigDecimal("3.00"), cart.getTotalTips());
        assertEquals(new BigDecimal("29.70"), cart.getTotalPaid());
        assertEquals(new BigDecimal("32.70"), cart.getGrandTotal());
    }

    @Test
    public void taxPenniesBalanceAcrossItems() {
        // Each 0.33 item is taxed 0.0264, rounded to 0.03; three of them must still total 0.08.
        addItem("0.33", "1", true);
        addItem("0.33", "1", true);
        addItem("0.33", "1", true);
        assertEquals(new BigDecimal("0.08"), cart.getTaxAmount());
        BigDecimal itemTaxes = BigDecimal.ZERO;
        for (CartObject object : cart.getCartObjects()) {
            itemTaxes = itemTaxes.add(object.getCartItem().getTaxTotal());
        }
        assertEquals(new BigDecimal("0.08"), itemTaxes);
    }

    @Test
    public void discountNeverExceedsTheSubtotal() {
        addItem("4.00", "1", true);
        cart.addDiscount(orderDiscount(DiscountType.Amount, "10.00", null));
        assertEquals(new BigDecimal("-4.00"), cart.getDiscountTotal());
        assertEquals(0, cart.getTaxAmount().signum());
        assertEquals(0, cart.getTotalDue().signum());
    }

    @Test
    public void anItemPriceBundleLeavesAnItemBelowItsPriceAlone() {
        // Set at 5.00 each: the 10.00 item comes down by 5.00, the 3.00 one stays as it is.
        CartDiscount bundle = orderDiscount(DiscountType.ItemPrice, "5.00", null);
        bundle.setLevelType(DiscountLevelType.Bundle);
        for (String price : new String[] {"10.00", "3.00"}) {
            bundle.addAssociatedItemNumber(addItem(price, "1", true).getObjectNumber());
            bundle.addAssociatedItemDiscountNumber(UniqueIdGenerator.nextUniqueNumber());
        }
        cart.addDiscount(bundle);
        assertEquals(new BigDecimal("-5.00"), cart.getDiscountTotal());
        assertEquals(new BigDecimal("0.64"), cart.getTaxAmount());
        assertEquals(new BigDecimal("8.64"), cart.getTotalDue());
    }

    @Test
    public void aStoredCartReloadsWithItsLinesAndTotals() {
        Cart stored = new Cart(RuntimeEnvironment.getApplication(), new CartBehavior(),
                1, "Front", 7L, "sale", null, null, null, 3, "clerk", null);
        cart = stored;
        addItem("12.50", "2", true);
        cart.addDiscount(orderDiscount(DiscountType.Amount, "5.00", null));
        cart.initNewTender();
        TxDbTender tender = cart.getTender();
        tender.setPaymentType(PaymentType.Cash);
        tender.setTenderType(TenderType.Normal);
        tender.setTenderStatusType(TenderStatusType.Completed);
        tender.setTenderRecordStatus(TenderRecordStatus.Finalized);
        tender.setTipMethod(TipMethod.None);
        tender.setSignatureMethod(SignatureMethod.None);
        tender.setTenderMethod(TenderMethod.Manual);
        tender.setOrderAmount(new BigDecimal("21.60"));
        tender.setTotalAmount(new BigDecimal("21.60"));
        tender.setAmountReceived(new BigDecimal("21.60"));
        cart.addTender(tender, -1);

        Cart reloaded = new Cart(RuntimeEnvironment.getApplication(), new CartBehavior(), stored.getTransactionNumber());
        assertEquals(2, reloaded.getCartObjects().size());
        assertEquals(new BigDecimal("25.00"), reloaded.getSubtotal());
        assertEquals(new BigDecimal("-5.00"), reloaded.getDiscountTotal());
        assertEquals(new BigDecimal("1.60"), reloaded.getTaxAmount());
        assertEquals(new BigDecimal("21.60"), reloaded.getTotalPaid());
        assertEquals(new BigDecimal("21.60"), reloaded.getTenders().get(0).getOrderAmount());
    }
}
