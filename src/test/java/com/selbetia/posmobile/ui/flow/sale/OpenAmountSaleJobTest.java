package com.selbetia.posmobile.ui.flow.sale;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.flow.DemoSale;
import com.selbetia.posmobile.ui.flow.orderinfo.OrderInfoNavHostActivity;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A standard sale in offline demo: an open-amount item priced in its dialog and added as the sale
 * fragment adds it, then the order name typed on the order info screen that the sale's checkout
 * opens first when the account asks for order information.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAmountSaleJobTest {

    @Test
    public void openAmountItemAndOrderNameGoIntoTheCart() throws Exception {
        DemoSale demo = new DemoSale();
        PosMobileApp app = demo.app;
        SaleViewModel sale = demo.sale;
        // As a location whose business info options show the info screen with name and type.
        app.getAccountRepo().setBusinessInfoOptions(new HashSet<>(Arrays.asList("ShowInfoScreen", "NameAndType")));
        Product croissant = demo.product("Croissant");
        // Neither catalogue holds an open-amount product: this one is priced at the time of sale.
        croissant.setEnableAmountTimeOfUse(true);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // As MobileSaleFragment.showOpenAmountItemDialogFragment.
        DialogFragment dialog = OpenAmountItemDialogFragment.newInstance(new OpenAmountItemDialogFragment.OpenAmountDialogListener() {
            @Override
            public void onDoneClicked(BigDecimal amount) {
                croissant.setUnitPrice(amount);
                sale.addProduct(croissant);
            }

            @Override
            public void onCancelClicked() {
            }
        });
        dialog.show(host.getSupportFragmentManager(), OpenAmountItemDialogFragment.TAG);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText price = dialog.requireView().findViewById(R.id.price_open_amount_dialog);
        for (String digit : new String[] {"6", "5", "0"}) {
            price.append(digit);
        }
        dialog.requireView().findViewById(R.id.btn_done_open_amount_dialog).performClick();

        CheckoutTransaction cart = await(sale.getCart(), r -> DemoSale.ok(r) && !r.data.getItems().isEmpty()).data;
        CartItem2 item = cart.getItems().get(0);
        assertEquals("Croissant", item.getName());
        assertEquals(0, new BigDecimal("6.50").compareTo(item.getUnitPrice()));
        // The demo catalogue's products carry no taxes.
        assertEquals(0, new BigDecimal("6.50").compareTo(cart.getTotalAmount()));

        // The first checkout tap goes to order information.
        assertTrue(sale.shouldShowOrderInformationScreen());
        OrderInfoNavHostActivity orderInfo = Robolectric.buildActivity(OrderInfoNavHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText orderName = orderInfo.findViewById(R.id.order_name);
        orderName.setText("Table 4 ");
        assertEquals("Table 4", await(sale.getCart(), r -> r.status == Resource.ResourceStatus.SUCCESS
                && "Table 4".equals(r.data.getLabel())).data.getLabel());
    }
}
