package com.selbetia.posmobile.ui.flow.checkout;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.common.LaunchItem;
import app.payment2.CheckoutTransaction;

import com.selbetia.pos.library.domainobjects.BluetoothSearchDevice;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.DemoSale;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.checkout.phone.MobilePhoneCheckoutActivity;
import com.selbetia.posmobile.ui.flow.hardware.MobileBluetoothHardwareSearchFragment;
import com.selbetia.posmobile.ui.flow.history.HistoryJobTest;
import com.selbetia.posmobile.ui.flow.history.HistoryNavHostActivity;
import com.selbetia.posmobile.ui.flow.launch.LaunchScreenJobsTest;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.login.LoginJobsTest;
import com.selbetia.posmobile.ui.flow.login.LoginNavHostActivity;
import com.selbetia.posmobile.ui.flow.offlinedemomode.OfflineDemoModeActivity;
import com.selbetia.posmobile.ui.flow.orderinfo.OrderInfoNavHostActivity;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptJobTest;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.ui.flow.sale.OpenAmountSaleJobTest;
import com.selbetia.posmobile.ui.flow.sale.phone.MobilePhoneSaleActivity;
import com.selbetia.posmobile.utils.ActivityRouter;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.PermissionUtils;
import com.selbetia.posmobile.utils.SessionManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Offline demo, from the login screen's Try demo mode: offline on the bundled demo data, the
 * welcome's Continue, the hardware setup's demo reader, the demo launch screen, then a sale of two
 * catalogue items paid in cash up to the receipt screen; left and entered again online, on the
 * server stand-in's demo data, the hardware setup goes on with no card reader and the next sale
 * numbers on.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDemoModeTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    private static void idleASecond() {
        Finger.settle();
    }

    private static Fragment screen(OfflineDemoModeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.offline_demo_nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Try demo mode on the login screen opens the demo's welcome. */
    private static OfflineDemoModeActivity enterDemo() throws InterruptedException {
        LoginNavHostActivity login = LoginJobsTest.launch();
        // Only what this tap starts: not the screens a sign-out left queued.
        shadowOf(login).clearNextStartedActivities();
        Finger.tap(login.findViewById(R.id.btn_start_demo_mode_phone));
        LoginJobsTest.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        OfflineDemoModeActivity demo = Robolectric.buildActivity(OfflineDemoModeActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        idleASecond();
        return demo;
    }

    /**
     * The launch screen; on the sale screen two items tapped and an amount keyed on Manual Entry's pad,
     * Checkout, then cash; returns its tender number at the receipt.
     */
    private static long cashSaleOfTwoItems(PosMobileApp app, Intent launchIntent) throws Exception {
        assertEquals(MobileLaunchActivity.class.getName(), launchIntent.getComponent().getClassName());
        Robolectric.buildActivity(MobileLaunchActivity.class, launchIntent).setup();
        idleASecond();
        MobilePhoneSaleActivity saleScreen = Robolectric.buildActivity(MobilePhoneSaleActivity.class).setup().get();
        SignedInApp.awaitPermissions();
        RecyclerView products = saleScreen.findViewById(R.id.products_grid_view);
        idle(() -> products.getAdapter().getItemCount() > 2);
        Finger.tap(products, 0, R.id.container);
        Finger.tap(products, 1, R.id.container);
        Finger.tap(OpenAmountSaleJobTest.shownTab(saleScreen.findViewById(R.id.tag_list_view)).findViewById(R.id.btn_previous));
        View pad = saleScreen.findViewById(R.id.manual_entry_keypad);
        Finger.key(pad, "250");
        Finger.tap(pad.findViewById(R.id.number_pad_btn_enter));
        SignedInApp.await(saleScreen.getSaleViewModel().getCart(), r -> DemoSale.ok(r) && r.data.getItems().size() == 3);
        Finger.tap(saleScreen.findViewById(R.id.btn_checkout));
        Intent next = shadowOf(saleScreen).getNextStartedActivity();
        if (OrderInfoNavHostActivity.class.getName().equals(next.getComponent().getClassName())) {
            // A location that asks for order information opens it first; back from it, Checkout goes on.
            Finger.tap(saleScreen.findViewById(R.id.btn_checkout));
            next = shadowOf(saleScreen).getNextStartedActivity();
        }
        assertEquals(ActivityRouter.getCheckoutActivity().getName(), next.getComponent().getClassName());
        MobilePhoneCheckoutActivity checkout = CardCheckoutJobTest.checkout();
        new ViewModelProvider(checkout).get(CheckoutViewModel.class).addCashTender(checkout.mCurrentCart,
                checkout.mCurrentCart.getBalanceDue());
        idle(checkout::isFinishing);
        assertEquals(ReceiptSelectionNavHostActivity.class.getName(),
                shadowOf(checkout).peekNextStartedActivity().getComponent().getClassName());
        return checkout.mCurrentCart.getTenders().get(0).getTenderNumber();
    }

    /** Goes on from the demo's setup with no reader, confirmed, to its sale screen. */
    private static void goOnWithNoReader(OfflineDemoModeActivity demo) throws InterruptedException {
        Finger.tap(demo.findViewById(R.id.btn_continue));
        hardwareRow(demo, 1);
        DialogFragment confirm = (DialogFragment) demo.getSupportFragmentManager().findFragmentByTag("general_alert");
        Finger.tap(confirm.getDialog().findViewById(R.id.btn_positive));
        idle(() -> shadowOf(demo).peekNextStartedActivity() != null);
    }

    /** Taps the row of the hardware setup's reader list once it shows. */
    private static void hardwareRow(OfflineDemoModeActivity demo, int position) throws InterruptedException {
        idle(() -> demo.findViewById(R.id.recycler_view_hardware_selection) != null);
        Finger.tap((RecyclerView) demo.findViewById(R.id.recycler_view_hardware_selection), position);
    }

    @Test
    public void demoFromTheLoginScreenPairsAReaderAndSellsForCash() throws Exception {
        PosMobileApp app = signedIn.app;
        // The reader's permissions.
        shadowOf(app).grantPermissions(PermissionUtils.getLocationPermissions());
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);

        // Offline, so the demo runs on its bundled data.
        OfflineDemoModeActivity demo = enterDemo();
        assertTrue(AppRunMode.isDemoOffline());
        Finger.tap(demo.findViewById(R.id.btn_continue));

        // The location's reader, paired over Bluetooth and set up on the demo gateway.
        hardwareRow(demo, 0);
        Finger.tap(screen(demo).requireView().findViewById(R.id.btn_action_positive));
        MobileBluetoothHardwareSearchFragment search = (MobileBluetoothHardwareSearchFragment) screen(demo);
        search.OnBluetoothScanComplete(Collections.singletonList(new BluetoothSearchDevice("00:11:22:33:44:55", "CHB2-7001", 1)));
        ListView devices = search.requireView().findViewById(R.id.device_list);
        idleASecond();
        Finger.tap(devices.getChildAt(0));
        idle(() -> shadowOf(demo).peekNextStartedActivity() != null);
        long first = cashSaleOfTwoItems(app, shadowOf(demo).getNextStartedActivity());
        assertTrue(String.valueOf(first), first > 0);

        // Left, then entered online with the server's demo data: the demo takes the device's own
        // hardware settings again, so its setup comes up and this time goes on with no reader.
        SessionManager.logout();
        idleASecond();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        OfflineDemoModeActivity again = enterDemo();
        goOnWithNoReader(again);
        long second = cashSaleOfTwoItems(app, shadowOf(again).getNextStartedActivity());
        assertTrue(String.valueOf(second), second > 0);
    }

    @Test
    public void historyFromTheLaunchScreenListsTheDemoSale() throws Exception {
        OfflineDemoModeActivity demo = enterDemo();
        goOnWithNoReader(demo);
        cashSaleOfTwoItems(signedIn.app, shadowOf(demo).getNextStartedActivity());
        // The receipt's Complete asks for a network even in the offline demo.
        signedIn.app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        ReceiptSelectionNavHostActivity receipt = Robolectric.buildActivity(ReceiptSelectionNavHostActivity.class,
                shadowOf(demo).getNextStartedActivity()).setup().get();
        ReceiptJobTest.click(receipt, R.id.card_view_container_complete);
        idle(receipt::isFinishing);

        MobileLaunchActivity launch = Robolectric.buildActivity(MobileLaunchActivity.class).setup().get();
        LaunchScreenJobsTest.tapItem(launch, LaunchItem.History);
        assertEquals(HistoryNavHostActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        HistoryJobTest.details(1);
    }

    /**
     * A demo sale's manual amount off, paid in cash and completed at the receipt, keeps its amount
     * in the sale's history details.
     */
    @Test
    public void historyDetailsKeepTheDemoSalesManualAmountOff() throws Exception {
        DemoSale demo = new DemoSale();
        demo.sale.addProduct(demo.product("Latte"));
        SignedInApp.await(demo.sale.getCart(), r -> DemoSale.ok(r) && r.data.hasItems());
        demo.sale.addManualDiscount(DiscountType.Amount, new BigDecimal("0.50"), "Regular");
        SignedInApp.await(demo.sale.getCart(), r -> DemoSale.ok(r) && r.data.getSurcharges().size() == 1);
        MobilePhoneCheckoutActivity checkout = CardCheckoutJobTest.checkout();
        new ViewModelProvider(checkout).get(CheckoutViewModel.class).addCashTender(checkout.mCurrentCart,
                checkout.mCurrentCart.getBalanceDue());
        idle(checkout::isFinishing);
        long sale = checkout.mCurrentCart.getTerminalId();
        // The receipt's Complete asks for a network.
        signedIn.app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        ReceiptSelectionNavHostActivity receipt = Robolectric.buildActivity(ReceiptSelectionNavHostActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();
        ReceiptJobTest.click(receipt, R.id.card_view_container_complete);
        idle(receipt::isFinishing);

        demo.app.getHistoryRepo().setSelectedTransaction(sale);
        CheckoutTransaction details = SignedInApp.await(demo.app.getHistoryRepo().getSelectedTransaction(),
                r -> r.status == Resource.ResourceStatus.SUCCESS && r.data.getTerminalId() == sale).data;
        assertEquals(DiscountType.Amount, details.getSurcharges().get(0).getDiscountType());
        assertEquals("0.50", String.valueOf(details.getSurcharges().get(0).getValue()));
    }

    /** The demo numbers its orders by its latest batch, as it completes its sales with. */
    @Test
    public void demoOrderNumberIsTheLatestBatchs() throws Exception {
        DemoSale demo = new DemoSale();
        assertEquals(demo.app.getBatchRepo().getActiveBatch().getLocalBatchNumber(),
                demo.app.getBatchRepo().getCurrentBatchOrderNumber(true));
    }
}
