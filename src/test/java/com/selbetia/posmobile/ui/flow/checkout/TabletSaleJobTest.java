package com.selbetia.posmobile.ui.flow.checkout;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.LaunchItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.ui.adapter.MobileMenuAdapter;
import com.selbetia.posmobile.ui.adapter.MobilePaymentTypeMenuItemWrapper;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.checkout.tablet.MobileTabletCheckoutActivity;
import com.selbetia.posmobile.ui.flow.sale.OpenAmountSaleJobTest;
import com.selbetia.posmobile.ui.flow.sale.tablet.MobileTabletSaleActivity;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A sale on a tablet, by touch from the launch screen: Order opens the tablet sale screen, two
 * products go into the cart, an order type is picked on order information, Checkout opens the
 * tablet checkout, where cash is picked from the list beside the pad and paid; the receipt's
 * Complete uploads the sale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class TabletSaleJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void twoProductsAreSoldForCash() throws Exception {
        Intent next = QuickSaleJobTest.fromLaunch(signedIn, LaunchItem.Order);
        assertEquals(MobileTabletSaleActivity.class.getName(), next.getComponent().getClassName());
        MobileTabletSaleActivity sale = Robolectric.buildActivity(MobileTabletSaleActivity.class, next).setup().get();
        SignedInApp.awaitPermissions();

        RecyclerView products = sale.findViewById(R.id.products_grid_view);
        idle(() -> OpenAmountSaleJobTest.row(products, "Latte") >= 0);
        Finger.tap(products, OpenAmountSaleJobTest.row(products, "Drip Coffee"), R.id.container);
        Finger.tap(products, OpenAmountSaleJobTest.row(products, "Latte"), R.id.container);
        SignedInApp.await(sale.getSaleViewModel().getCart(), r -> r.data != null && r.data.getItems().size() == 2);
        // Discount shows the cart discounts each time, after a Dismiss too.
        for (int i = 0; i < 2; i++) {
            Finger.tap(sale.findViewById(R.id.btn_discount));
            assertNull(Finger.unreachable(sale.findViewById(R.id.discount_list)));
            Finger.tap(sale.findViewById(R.id.btn_dismiss_notification));
        }
        // The first Checkout opens order information in the left pane (the account asks for it),
        // where an order type is picked; the next Checkout opens checkout.
        Finger.tap(sale.findViewById(R.id.btn_checkout));
        RecyclerView types = sale.findViewById(R.id.order_type_grid_view);
        idle(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0);
        Finger.tap(types, 0, R.id.container);
        Finger.tap(sale.findViewById(R.id.btn_checkout));
        next = shadowOf(sale).getNextStartedActivity();
        assertEquals(MobileTabletCheckoutActivity.class.getName(), next.getComponent().getClassName());
        MobileTabletCheckoutActivity checkout = Robolectric.buildActivity(MobileTabletCheckoutActivity.class, next).setup().get();
        idle(() -> checkout.mCurrentCart != null);

        // The tablet lists the tenders beside the pad.
        RecyclerView tenders = checkout.findViewById(R.id.payment_type_recycler_view);
        MobileMenuAdapter<?> list = (MobileMenuAdapter<?>) tenders.getAdapter();
        int cash = 0;
        while (((MobilePaymentTypeMenuItemWrapper) list.getItem(cash)).getWrappedObject().paymentType != PaymentType.Cash) {
            cash++;
        }
        Finger.tap(tenders, cash);
        SignedInApp.awaitPermissions();
        for (int key : new int[] {R.id.number_pad_btn_2, R.id.number_pad_btn_00, R.id.number_pad_btn_0, R.id.btn_pay}) {
            Finger.tap(checkout.findViewById(key));
        }
        DialogFragment change = (DialogFragment) CashSaleJobTest.find(checkout.getSupportFragmentManager(), MobileCashChangeDialogFragment.TAG);
        Finger.tap(change.requireView().findViewById(R.id.btn_finish));
        idle(checkout::isFinishing);
        JsonObject upload = QuickSaleJobTest.completed(signedIn, checkout);
        JsonArray items = upload.getAsJsonArray("Items");
        assertEquals(2, items.size());
        assertEquals("Drip Coffee", items.get(0).getAsJsonObject().get("Description").getAsString());
        assertEquals(PaymentType.Cash.key, upload.getAsJsonArray("Tenders").get(0).getAsJsonObject().get("PaymentTypeId").getAsInt());
    }
}
