package com.selbetia.posmobile.ui.flow.checkout;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.common.LaunchItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.checkout.phone.PhoneQuickSaleActivity;
import com.selbetia.posmobile.ui.flow.launch.LaunchScreenJobsTest;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptJobTest;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Quick sale on a phone, from the launch screen of a set-up register: $5.00 keyed on the cash pad,
 * Exact, and the change dialog's finish tender the taxed total, each of its two taxes rounded as the
 * cart rounds it (0.41 + 0.08); the receipt's Complete uploads the sale, its item under the
 * register's label.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickSaleJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void anAmountWithItsTaxesIsPaidInCash() throws Exception {
        PhoneQuickSaleActivity quickSale = Robolectric.buildActivity(PhoneQuickSaleActivity.class,
                fromLaunch(signedIn, LaunchItem.QuickSale)).setup().get();

        CardCheckoutJobTest.choose(quickSale, PaymentType.Cash);
        // The pad fills from the cents: 5, 00 is $5.00. Then Exact.
        for (int id : new int[] {R.id.number_pad_btn_5, R.id.number_pad_btn_00, R.id.btn_cash_exact}) {
            ReceiptJobTest.click(quickSale, id);
        }
        DialogFragment change = (DialogFragment) CashSaleJobTest.find(quickSale.getSupportFragmentManager(), MobileCashChangeDialogFragment.TAG);
        String shown = ((TextView) change.requireView().findViewById(R.id.amount_tendered)).getText().toString();
        Finger.tap(change.requireView().findViewById(R.id.btn_finish));
        idle(() -> shadowOf(quickSale).peekNextStartedActivity() != null);
        JsonObject sale = completed(signedIn, quickSale);
        assertEquals("Register", sale.getAsJsonArray("Items").get(0).getAsJsonObject().get("CategoryName").getAsString());
        assertEquals(0, new BigDecimal("5.00").compareTo(sale.get("Subtotal").getAsBigDecimal()));
        JsonObject tender = sale.getAsJsonArray("Tenders").get(0).getAsJsonObject();
        assertEquals(PaymentType.Cash.key, tender.get("PaymentTypeId").getAsInt());
        BigDecimal paid = tender.get("TotalAmount").getAsBigDecimal();
        assertEquals(0, paid.compareTo(new BigDecimal("5.49")));
        assertEquals(0, paid.compareTo(new BigDecimal(shown.replaceAll("[^0-9.]", ""))));
    }

    /** On the phone, Other Amount then the bar's Up: the cash pad is back and the sale stays open. */
    @Test
    public void upFromOtherAmountReturnsToTheCashPad() throws Exception {
        PhoneQuickSaleActivity quickSale = Robolectric.buildActivity(PhoneQuickSaleActivity.class,
                fromLaunch(signedIn, LaunchItem.QuickSale)).setup().get();
        CardCheckoutJobTest.choose(quickSale, PaymentType.Cash);
        for (int id : new int[] {R.id.number_pad_btn_5, R.id.number_pad_btn_00, R.id.btn_other_amount}) {
            ReceiptJobTest.click(quickSale, id);
        }
        idle(() -> quickSale.findViewById(R.id.btn_cash_denomination_nearest_dollar) != null);

        Finger.tap(quickSale.findViewById(R.id.btn_up_navigation));
        assertFalse(quickSale.isFinishing());
        assertTrue(quickSale.findViewById(R.id.btn_other_amount).isShown());
        assertTrue(quickSale.findViewById(R.id.payment_type_recycler_view).isShown());
    }

    /** The card tender's pad, the screen rebuilt under it (a rotation): the pad comes back. */
    @Test
    public void theCardPadComesBackOnTheRebuiltScreen() throws Exception {
        ActivityController<PhoneQuickSaleActivity> quickSale = Robolectric.buildActivity(PhoneQuickSaleActivity.class,
                fromLaunch(signedIn, LaunchItem.QuickSale)).setup();
        CardCheckoutJobTest.choose(quickSale.get(), PaymentType.CreditCard);
        quickSale.recreate();
        Finger.settle();
        assertTrue(quickSale.get().findViewById(R.id.btn_manual_card_entry).isShown());
    }

    /** On a set-up, connected register, the launch screen's button for the item tapped; returns the screen it starts. */
    public static Intent fromLaunch(SignedInApp signedIn, LaunchItem item) throws Exception {
        // The network the system announces (sticky) to each screen's connectivity receiver.
        signedIn.app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        signedIn.setUpRegister();
        MobileLaunchActivity launch = Robolectric.buildActivity(MobileLaunchActivity.class).setup().get();
        LaunchScreenJobsTest.tapItem(launch, item);
        return shadowOf(launch).getNextStartedActivity();
    }

    /** The receipt screen the checkout started, its Complete tapped; returns the sale as uploaded. */
    public static JsonObject completed(SignedInApp signedIn, Activity checkout) throws Exception {
        ReceiptSelectionNavHostActivity receipt = Robolectric.buildActivity(ReceiptSelectionNavHostActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();
        ReceiptJobTest.click(receipt, R.id.card_view_container_complete);
        idle(receipt::isFinishing);
        JsonArray uploaded = signedIn.server.recorded("Transactions");
        return uploaded.get(uploaded.size() - 1).getAsJsonObject();
    }
}
