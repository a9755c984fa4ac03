package com.selbetia.posmobile.ui.flow.discount;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.selection.MutableSelection;

import app.payment2.CartDiscount2;
import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.posmobile.data.entities.Discount;
import com.selbetia.posmobile.ui.flow.DemoSale;
import com.selbetia.posmobile.ui.flow.sale.SaleViewModel;
import com.selbetia.posmobile.ui.flow.saleoverview.MobileSaleOverviewActivity;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Discounts in offline demo, as the discount screens apply them through the sale view model: the
 * item-level pastry discount on the croissant it is tied to, the order-level staff discount, then a
 * manual amount off; the sale overview shows their total and the discounted grand total.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountJobTest {

    @Test
    public void itemOrderAndManualDiscountsShowOnTheSaleOverview() throws Exception {
        DemoSale demo = new DemoSale();
        SaleViewModel sale = demo.sale;
        for (String name : new String[] {"Drip Coffee", "Croissant"}) {
            int count = sale.getCart().getValue().data.getItems().size();
            sale.addProduct(demo.product(name));
            await(sale.getCart(), r -> DemoSale.ok(r) && r.data.getItems().size() == count + 1);
        }

        List<Discount> discounts = await(sale.getDiscounts(), list -> list.size() == 2);
        // Order-level discounts come first.
        Discount staff = discounts.get(0);
        Discount pastry = discounts.get(1);
        assertEquals("Staff 20%", staff.getName());

        // MobileDiscountListFragment.selectDiscount, then the item selection screen's apply.
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> sale.selectItemDiscount(pastry, continuation)));
        List<CartItem2> discountable = await(sale.getDiscountableCartItems(), list -> !list.isEmpty());
        assertEquals(1, discountable.size());
        assertEquals("Croissant", discountable.get(0).getName());
        MutableSelection<Long> selection = new MutableSelection<>();
        selection.add(discountable.get(0).getModifiedDateTime());
        sale.addItemDiscount(pastry, selection);
        await(sale.getCart(), r -> DemoSale.ok(r) && r.data.getSurcharges().size() == 1);

        sale.addDiscount(staff);
        await(sale.getCart(), r -> DemoSale.ok(r) && r.data.getSurcharges().size() == 2);
        // ManualDiscountFragment's add.
        sale.addManualDiscount(DiscountType.Amount, new BigDecimal("0.50"), "Regular");
        CheckoutTransaction cart = await(sale.getCart(), r -> DemoSale.ok(r) && r.data.getSurcharges().size() == 3).data;

        assertEquals(List.of("Pastry $1 Off", "Staff 20%", "Regular"),
                cart.getSurcharges().stream().map(CartDiscount2::getName).collect(Collectors.toList()));
        assertEquals(0, new BigDecimal("6.00").compareTo(cart.getSubtotal()));
        // The pastry dollar comes off the croissant alone, the staff fifth off what is left, then the manual amount.
        assertEquals(0, new BigDecimal("-1.00").compareTo(cart.getSurcharges().get(0).getAmount()));
        assertEquals(0, new BigDecimal("-1.00").compareTo(cart.getSurcharges().get(1).getAmount()));
        assertEquals(0, new BigDecimal("3.50").compareTo(cart.getTotalAmount()));

        MobileSaleOverviewActivity overview = Robolectric.buildActivity(MobileSaleOverviewActivity.class).setup().get();
        await(sale.getCart(), DemoSale::ok);
        CurrencyFormatter formatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        assertEquals(formatter.format(false, cart.getSurchargeTotal()),
                ((TextView) overview.findViewById(R.id.text_discount_total)).getText().toString());
        assertEquals(formatter.format(true, cart.getTotalAmount()),
                ((TextView) overview.findViewById(R.id.text_grand_total)).getText().toString());
    }

    /** An item discount needs its product in the cart, then exactly one chosen item. */
    @Test
    public void itemDiscountsAreRefusedWithoutTheirProductOrWithTwoItems() throws Exception {
        DemoSale demo = new DemoSale();
        SaleViewModel sale = demo.sale;
        sale.addProduct(demo.product("Drip Coffee"));
        CheckoutTransaction cart = await(sale.getCart(), r -> DemoSale.ok(r) && r.data.hasItems()).data;
        Discount pastry = await(sale.getDiscounts(), list -> list.size() == 2).get(1);

        assertFalse(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> sale.selectItemDiscount(pastry, continuation)));
        assertEquals(demo.app.getString(R.string.error_discount_no_associated_items), await(sale.getToast(), r -> true).message);

        MutableSelection<Long> two = new MutableSelection<>();
        two.add(cart.getItems().get(0).getModifiedDateTime());
        two.add(-1L);
        assertThrows(IllegalArgumentException.class, () -> sale.addItemDiscount(pastry, two));
        assertTrue(await(sale.getCart(), DemoSale::ok).data.getSurcharges().isEmpty());
    }
}
