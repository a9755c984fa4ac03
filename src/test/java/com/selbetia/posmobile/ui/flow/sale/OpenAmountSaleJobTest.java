package com.selbetia.posmobile.ui.flow.sale;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;

import com.selbetia.posmobile.data.entities.ProductOrdinalTuple;
import com.selbetia.posmobile.ui.flow.DemoSale;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest;
import com.selbetia.posmobile.ui.flow.orderinfo.OrderInfoNavHostActivity;
import com.selbetia.posmobile.ui.flow.orderinfo.OrderTypeAdapter;
import com.selbetia.posmobile.ui.flow.sale.phone.MobilePhoneSaleActivity;
import com.selbetia.posmobile.utils.ActivityRouter;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A sale on the phone sale screen, by touch: two products tapped into the cart, an
 * open amount keyed on the Manual Entry pad; Checkout opens order information first (the account
 * asks for it), where the order is named and "To Go" picked; the next Checkout opens checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAmountSaleJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void productsAndAManualAmountAreRungUpAndCheckedOut() throws Exception {
        PosMobileApp app = signedIn.app;
        SignedInApp.openRegister(app);
        // As a location whose business info options show the info screen with name and type.
        app.getAccountRepo().setBusinessInfoOptions(new HashSet<>(Arrays.asList("ShowInfoScreen", "NameAndType")));
        MobilePhoneSaleActivity activity = Robolectric.buildActivity(MobilePhoneSaleActivity.class).setup().get();
        RecyclerView products = activity.findViewById(R.id.products_grid_view);
        SignedInApp.awaitPermissions();
        // The bar shows the cart's total and no subtitle.
        assertEquals("", ((TextView) activity.findViewById(R.id.subtitle)).getText().toString());
        Finger.tap(products, row(products, "Drip Coffee"), R.id.container);
        Finger.tap(products, row(products, "Latte"), R.id.container);

        // The carousel's previous arrow leads from the first tag to Manual Entry and its pad.
        RecyclerView tags = activity.findViewById(R.id.tag_list_view);
        Finger.tap(shownTab(tags).findViewById(R.id.btn_previous));
        View pad = activity.findViewById(R.id.manual_entry_keypad);
        Finger.key(pad, "650");
        Finger.tap(pad.findViewById(R.id.number_pad_btn_enter));

        CheckoutTransaction cart = await(activity.getSaleViewModel().getCart(), r -> DemoSale.ok(r) && r.data.getItems().size() == 3).data;
        assertEquals(Arrays.asList("Drip Coffee", "Latte"),
                cart.getItems().subList(0, 2).stream().map(CartItem2::getName).collect(Collectors.toList()));
        CartItem2 manual = cart.getItems().get(2);
        assertEquals(0, new BigDecimal("6.50").compareTo(manual.getUnitPrice()));
        // The manual item takes only the taxes for manual items: State Sales Tax 8.25% on all 13.75,
        // not the quick-sale-only City Prepared Food Tax.
        assertEquals(0, new BigDecimal("1.13").compareTo(cart.getTaxAmount()));
        assertEquals(0, new BigDecimal("14.88").compareTo(cart.getTotalAmount()));

        // The first Checkout goes to order information.
        Finger.tap(activity.findViewById(R.id.btn_checkout));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderInfoNavHostActivity.class.getName(), next.getComponent().getClassName());
        OrderInfoNavHostActivity orderInfo = Robolectric.buildActivity(OrderInfoNavHostActivity.class, next).setup().get();
        Finger.settle();
        ((EditText) orderInfo.findViewById(R.id.order_name)).setText("Table 4 ");
        RecyclerView types = orderInfo.findViewById(R.id.order_type_grid_view);
        OrderTypeAdapter typeList = (OrderTypeAdapter) types.getAdapter();
        CardCheckoutJobTest.idle(() -> typeList.getItemCount() > 0);
        int toGo = 0;
        while (!"To Go".equals(typeList.getItem(toGo).getOrderType().getName())) {
            toGo++;
        }
        Finger.tap(types, toGo, R.id.container);
        assertTrue(types.findViewHolderForAdapterPosition(toGo).itemView.findViewById(R.id.container).isSelected());
        int toGoId = typeList.getItem(toGo).getOrderType().getOrderTypeId();
        // The cart keeps the order type's id in its shift number slot.
        cart = await(activity.getSaleViewModel().getCart(), r -> DemoSale.ok(r) && "Table 4".equals(r.data.getLabel())
                && Integer.valueOf(toGoId).equals(r.data.getShiftNumber())).data;
        assertEquals(3, cart.getItems().size());

        // Back on the sale screen, the next Checkout goes to checkout.
        orderInfo.finish();
        Finger.tap(activity.findViewById(R.id.btn_checkout));
        assertEquals(ActivityRouter.getCheckoutActivity().getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The product list's row for the product of that name, or -1. */
    public static int row(RecyclerView products, String name) {
        MobileOrderEntryProductAdapter<?> adapter = (MobileOrderEntryProductAdapter<?>) products.getAdapter();
        for (int i = 0; i < adapter.getItemCount() - 1; i++) {
            ProductOrdinalTuple product = adapter.getItem(i);
            if (product != null && name.equals(product.getProductName())) {
                return i;
            }
        }
        return -1;
    }

    /** The carousel's tab on the screen. */
    public static View shownTab(RecyclerView tags) {
        LinearLayoutManager layout = (LinearLayoutManager) tags.getLayoutManager();
        return layout.findViewByPosition(layout.findFirstCompletelyVisibleItemPosition());
    }
}
