package com.selbetia.posmobile.ui.flow.sale;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.payment2.CartItem2;
import app.payment2.CheckoutTransaction;

import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.flow.DemoSale;
import com.selbetia.posmobile.ui.flow.orderinfo.OrderInfoNavHostActivity;
import com.selbetia.posmobile.ui.flow.sale.phone.MobilePhoneSaleActivity;
import com.selbetia.posmobile.utils.ActivityRouter;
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
 * A standard sale in offline demo on the phone sale screen: an open-amount item priced in its dialog
 * and added as the sale fragment adds it, then the checkout button opens the order info screen first
 * (the account asks for order information), where the order name typed goes into the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAmountSaleJobTest {

    @Test
    public void openAmountItemAndOrderNameGoIntoTheCart() throws Exception {
        DemoSale demo = new DemoSale();
        // As a location whose business info options show the info screen with name and type.
        demo.app.getAccountRepo().setBusinessInfoOptions(new HashSet<>(Arrays.asList("ShowInfoScreen", "NameAndType")));
        Product croissant = demo.product("Croissant");
        // Neither catalogue holds an open-amount product: this one is priced at the time of sale.
        croissant.setEnableAmountTimeOfUse(true);
        MobilePhoneSaleActivity activity = Robolectric.buildActivity(MobilePhoneSaleActivity.class).setup().get();
        SaleViewModel sale = activity.getSaleViewModel();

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
        dialog.show(activity.getSupportFragmentManager(), OpenAmountItemDialogFragment.TAG);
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
        activity.getSupportFragmentManager().findFragmentById(R.id.sale_fragment).requireView()
                .findViewById(R.id.btn_checkout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderInfoNavHostActivity.class.getName(), next.getComponent().getClassName());
        OrderInfoNavHostActivity orderInfo = Robolectric.buildActivity(OrderInfoNavHostActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText orderName = orderInfo.findViewById(R.id.order_name);
        orderName.setText("Table 4 ");
        assertEquals("Table 4", await(sale.getCart(), r -> r.status == Resource.ResourceStatus.SUCCESS
                && "Table 4".equals(r.data.getLabel())).data.getLabel());

        // Back on the sale screen, the next tap goes to checkout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getSupportFragmentManager().findFragmentById(R.id.sale_fragment).requireView()
                .findViewById(R.id.btn_checkout).performClick();
        assertEquals(ActivityRouter.getCheckoutActivity().getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
