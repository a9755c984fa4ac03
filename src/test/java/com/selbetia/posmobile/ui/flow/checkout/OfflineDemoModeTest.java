package com.selbetia.posmobile.ui.flow.checkout;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.pos.library.domainobjects.BluetoothSearchDevice;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.flow.DemoSale;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.activation.ActivationJobTest;
import com.selbetia.posmobile.ui.flow.checkout.phone.MobilePhoneCheckoutActivity;
import com.selbetia.posmobile.ui.flow.hardware.MobileBluetoothHardwareSearchFragment;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.login.LoginJobsTest;
import com.selbetia.posmobile.ui.flow.login.LoginNavHostActivity;
import com.selbetia.posmobile.ui.flow.offlinedemomode.OfflineDemoModeActivity;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.ui.flow.sale.SaleViewModel;
import com.selbetia.posmobile.ui.flow.sale.phone.MobilePhoneSaleActivity;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.PermissionUtils;
import com.selbetia.posmobile.utils.SessionManager;
import com.vitalpos.posmobile.R;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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
        login.findViewById(R.id.btn_start_demo_mode_phone).performClick();
        LoginJobsTest.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        OfflineDemoModeActivity demo = Robolectric.buildActivity(OfflineDemoModeActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        idleASecond();
        return demo;
    }

    /** The launch screen, two items on the sale screen, checkout and cash; returns its tender number at the receipt. */
    private static long cashSaleOfTwoItems(PosMobileApp app, Intent launchIntent) throws Exception {
        assertEquals(MobileLaunchActivity.class.getName(), launchIntent.getComponent().getClassName());
        Robolectric.buildActivity(MobileLaunchActivity.class, launchIntent).setup();
        idleASecond();
        MobilePhoneSaleActivity saleScreen = Robolectric.buildActivity(MobilePhoneSaleActivity.class).setup().get();
        SaleViewModel sale = saleScreen.getSaleViewModel();
        List<Product> products = SignedInApp.await(app.getInventoryRepo().getAllProducts(), DemoSale::ok).data;
        for (int i = 0; i < 2; i++) {
            int count = i;
            sale.addProduct(products.get(i));
            SignedInApp.await(sale.getCart(), r -> DemoSale.ok(r) && r.data.getItems().size() == count + 1);
        }
        MobilePhoneCheckoutActivity checkout = CardCheckoutJobTest.checkout();
        new ViewModelProvider(checkout).get(CheckoutViewModel.class).addCashTender(checkout.mCurrentCart,
                checkout.mCurrentCart.getBalanceDue());
        idle(checkout::isFinishing);
        assertEquals(ReceiptSelectionNavHostActivity.class.getName(),
                shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        return checkout.mCurrentCart.getTenders().get(0).getTenderNumber();
    }

    /** Taps the row of the hardware setup's reader list once it shows. */
    @Test
    public void demoFromTheLoginScreenPairsAReaderAndSellsForCash() throws Exception {
        PosMobileApp app = signedIn.app;
        // The reader's permissions.
        shadowOf(app).grantPermissions(PermissionUtils.getLocationPermissions());
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);

        // Offline, so the demo runs on its bundled data.
        OfflineDemoModeActivity demo = enterDemo();
        assertTrue(AppRunMode.isDemoOffline());
        demo.findViewById(R.id.btn_continue).performClick();
        idleASecond();

        // The location's reader, paired over Bluetooth and set up on the demo gateway.
        ActivationJobTest.tapRow(demo, R.id.recycler_view_hardware_selection, 0);
        screen(demo).requireView().findViewById(R.id.btn_action_positive).performClick();
        idleASecond();
        MobileBluetoothHardwareSearchFragment search = (MobileBluetoothHardwareSearchFragment) screen(demo);
        search.OnBluetoothScanComplete(Collections.singletonList(new BluetoothSearchDevice("00:11:22:33:44:55", "CHB2-7001", 1)));
        shadowOf((ListView) search.requireView().findViewById(R.id.device_list)).performItemClick(0);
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
        again.findViewById(R.id.btn_continue).performClick();
        idleASecond();
        ActivationJobTest.tapRow(again, R.id.recycler_view_hardware_selection, 1);
        DialogFragment confirm = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("general_alert");
        confirm.getDialog().findViewById(R.id.btn_positive).performClick();
        idle(() -> shadowOf(again).peekNextStartedActivity() != null);
        long second = cashSaleOfTwoItems(app, shadowOf(again).getNextStartedActivity());
        assertTrue(String.valueOf(second), second > 0);
    }
}
