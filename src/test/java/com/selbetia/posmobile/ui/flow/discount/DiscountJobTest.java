package com.selbetia.posmobile.ui.flow.discount;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.selection.MutableSelection;
import androidx.recyclerview.widget.RecyclerView;

import app.payment2.CartDiscount2;
import app.payment2.CheckoutTransaction;

import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.posmobile.data.entities.Discount;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.flow.DemoSale;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest;
import com.selbetia.posmobile.ui.flow.sale.SaleViewModel;
import com.selbetia.posmobile.ui.flow.saleoverview.MobileSaleOverviewActivity;
import com.selbetia.posmobile.utils.MobileDatabaseHelper;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Discounts on a synced register, as the discount screens apply them by touch: the item-level pastry
 * discount on the croissant it is tied to, picked on the item picker, the order-level staff discount tapped in the discount list by the
 * manager it is assigned to, then a manual amount off keyed on the Manual Discount screen of a phone;
 * the sale overview shows their total and the discounted grand total.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    /** The register opened and the sale screen's view model with its empty cart. */
    private SaleViewModel openSale() throws Exception {
        SignedInApp.openRegister(signedIn.app);
        return DemoSale.saleViewModel(signedIn.app);
    }

    private Product product(String name) throws InterruptedException {
        return await(signedIn.app.getInventoryRepo().getAllProducts(), DemoSale::ok).data.stream()
                .filter(p -> name.equals(p.getProductName())).findFirst().get();
    }

    @Test
    public void itemOrderAndManualDiscountsShowOnTheSaleOverview() throws Exception {
        SaleViewModel sale = openSale();
        for (String name : new String[] {"Drip Coffee", "Croissant"}) {
            int count = sale.getCart().getValue().data.getItems().size();
            sale.addProduct(product(name));
            await(sale.getCart(), r -> DemoSale.ok(r) && r.data.getItems().size() == count + 1);
        }

        List<Discount> discounts = await(sale.getDiscounts(), list -> list.size() == 2);
        // Order-level discounts come first.
        Discount staff = discounts.get(0);
        assertEquals("Staff 20%", staff.getName());

        // The manager, whom the staff discount names, taps it in the discount list (no override is
        // asked) after the item-level pastry discount.
        MobileDiscountActivity screen = Robolectric.buildActivity(MobileDiscountActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.discount_list);
        // The two discounts and the manual discount row; the staff discount first.
        idle(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) row.findViewById(R.id.discount_name_type_label)).getText().toString().startsWith(staff.getName()));
        // The pastry discount's row opens the item picker, which lists the croissant alone; picked, then Save.
        Finger.tap(list, 1);
        idle(() -> screen.findViewById(R.id.save_discount_button) != null);
        RecyclerView items = screen.findViewById(R.id.discountable_products_list);
        idle(() -> items.getChildCount() > 0);
        assertEquals(1, items.getAdapter().getItemCount());
        assertEquals("Croissant", ((TextView) items.getChildAt(0).findViewById(R.id.product_name)).getText().toString());
        Finger.tap(items, 0);
        Finger.tap(screen.findViewById(R.id.save_discount_button));
        await(sale.getCart(), r -> DemoSale.ok(r) && r.data.getSurcharges().size() == 1);
        // The item discount closes the screens; opened screenAgain, the staff discount.
        idle(screen::isFinishing);
        MobileDiscountActivity screenAgain = Robolectric.buildActivity(MobileDiscountActivity.class).setup().get();
        RecyclerView listAgain = screenAgain.findViewById(R.id.discount_list);
        // The manual row shows first; the staff discount heads the list once the discounts are read.
        idle(() -> listAgain.getAdapter().getItemCount() == 3 && listAgain.findViewHolderForAdapterPosition(0) != null);
        Finger.tap(listAgain, 0);
        await(sale.getCart(), r -> DemoSale.ok(r) && r.data.getSurcharges().size() == 2);
        // The manual discount row; on its screen the amount, description and pad sit under the $/%
        // switch, and 0.50 keyed with a description is added with the pad's Enter.
        Finger.tap(listAgain, 2);
        idle(() -> screenAgain.findViewById(R.id.discount_description) != null);
        SignedInApp.awaitPermissions();
        for (int id : new int[] {R.id.value, R.id.keypad}) {
            assertNull(Finger.unreachable(screenAgain.findViewById(id)));
        }
        Finger.tap(screenAgain.findViewById(R.id.discount_description));
        ((EditText) screenAgain.findViewById(R.id.discount_description)).setText("Regular");
        Finger.key(screenAgain.getWindow().getDecorView(), "50");
        Finger.tap(screenAgain.findViewById(R.id.number_pad_btn_enter));
        CheckoutTransaction cart = await(sale.getCart(), r -> DemoSale.ok(r) && r.data.getSurcharges().size() == 3).data;

        assertEquals(List.of("Pastry $1 Off", "Staff 20%", "Regular"),
                cart.getSurcharges().stream().map(CartDiscount2::getName).collect(Collectors.toList()));
        assertEquals(0, new BigDecimal("6.00").compareTo(cart.getSubtotal()));
        // The pastry dollar comes off the croissant alone, the staff fifth off what is left, then the
        // manual amount; the location's tax comes on top.
        assertEquals(0, new BigDecimal("-1.00").compareTo(cart.getSurcharges().get(0).getAmount()));
        assertEquals(0, new BigDecimal("-1.00").compareTo(cart.getSurcharges().get(1).getAmount()));
        assertEquals(0, new BigDecimal("3.50").add(cart.getTaxAmount()).compareTo(cart.getTotalAmount()));

        MobileSaleOverviewActivity overview = Robolectric.buildActivity(MobileSaleOverviewActivity.class).setup().get();
        await(sale.getCart(), DemoSale::ok);
        CurrencyFormatter formatter = CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale());
        // The totals panel starts folded; the arrow's first touch opens it on the discount line.
        TextView discountTotal = overview.findViewById(R.id.text_discount_total);
        assertNotNull(Finger.unreachable(discountTotal));
        Finger.tap(overview.findViewById(R.id.btn_collapsible_container));
        assertNull(Finger.unreachable(discountTotal));
        assertEquals(formatter.format(false, cart.getSurchargeTotal()), discountTotal.getText().toString());
        assertEquals(formatter.format(true, cart.getTotalAmount()),
                ((TextView) overview.findViewById(R.id.text_grand_total)).getText().toString());
        // The item list takes the free height; Checkout, the button the screen finds, stands at its foot.
        View checkout = overview.findViewById(R.id.btn_checkout);
        assertEquals(checkout.getRootView().getHeight(), Finger.onScreen(checkout).bottom);
    }

    /** A 12.5% item discount shows as 13% on its row of the discount list and on its item picker. */
    @Test
    public void aFractionalPercentShowsRoundedInTheListAndOnTheItemPicker() throws Exception {
        SaleViewModel sale = openSale();
        sale.addProduct(product("Croissant"));
        await(sale.getCart(), r -> DemoSale.ok(r) && r.data.hasItems());
        Discount d = await(sale.getDiscounts(), list -> list.size() == 2).get(1);
        Discount pastry = new Discount(d.getId(), d.getRevisionDateTime(), d.getAccountId(), d.getName(), d.getCode(),
                d.getDescription(), d.getSku(), DiscountType.Percentage, d.getDiscountLevelType(), d.getMinimumItems(),
                d.getMaximumItems(), null, new BigDecimal("0.125"), false, false);
        Executors.newSingleThreadExecutor().submit(() -> MobileDatabaseHelper.getOrCreateInstance(false).getDatabase()
                .getDiscountDao().addDiscountsSync(List.of(pastry))).get();

        MobileDiscountActivity screen = Robolectric.buildActivity(MobileDiscountActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.discount_list);
        idle(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("13%", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.discount_value_label)).getText().toString());
        Finger.tap(list, 1);
        idle(() -> screen.findViewById(R.id.discount_type_label) != null);
        assertEquals(pastry.getName() + " (13%)",
                ((TextView) screen.findViewById(R.id.discount_type_label)).getText().toString());
    }

    /** An item discount needs its product in the cart, then exactly one chosen item. */
    @Test
    public void itemDiscountsAreRefusedWithoutTheirProductOrWithTwoItems() throws Exception {
        SaleViewModel sale = openSale();
        sale.addProduct(product("Drip Coffee"));
        CheckoutTransaction cart = await(sale.getCart(), r -> DemoSale.ok(r) && r.data.hasItems()).data;
        Discount pastry = await(sale.getDiscounts(), list -> list.size() == 2).get(1);

        assertFalse(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> sale.selectItemDiscount(pastry, continuation)));
        assertEquals(signedIn.app.getString(R.string.error_discount_no_associated_items), await(sale.getToast(), r -> true).message);

        MutableSelection<Long> two = new MutableSelection<>();
        two.add(cart.getItems().get(0).getModifiedDateTime());
        two.add(-1L);
        assertThrows(IllegalArgumentException.class, () -> sale.addItemDiscount(pastry, two));
        assertTrue(await(sale.getCart(), DemoSale::ok).data.getSurcharges().isEmpty());
    }
}
