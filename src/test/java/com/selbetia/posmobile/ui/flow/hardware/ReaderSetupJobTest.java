package com.selbetia.posmobile.ui.flow.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MtmApi;
import app.webapi.PosApiClient;

import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.pos.library.domainobjects.BluetoothSearchDevice;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.utils.PermissionUtils;
import com.selbetia.posmobile.utils.TerminalManager;
import com.vitalpos.posmobile.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import transaction.core.TransactionManager;
import transaction.core.TransactionManagerTest;

/**
 * Card-reader setup, as the checkout starts it: the location's BBPOS C2X is chosen from the
 * synced list, paired over Bluetooth and set up through the reader stand-in; the choice is saved on
 * the register.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderSetupJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    private static Fragment screen(Activity activity) {
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.hardware_setup_nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The setup screen as the checkout opens it, on a synced register, with its reader list shown. */
    private MobileHardwareSetupNavHostActivity openSetup() throws InterruptedException {
        SignedInApp.activateAndSync(signedIn.app);
        Intent intent = new Intent(signedIn.app, MobileHardwareSetupNavHostActivity.class)
                .putExtra("hardware_setup_nav_source", 417).putExtra("should_show_back_button", true);
        return Robolectric.buildActivity(MobileHardwareSetupNavHostActivity.class, intent).setup().get();
    }

    /** Clicks the reader at the position once the list shows: the location's reader, then the virtual terminal the list adds. */
    private static void choose(MobileHardwareSetupNavHostActivity activity, int position) throws InterruptedException {
        RecyclerView readers = null;
        for (int i = 0; i < 100 && (readers == null || readers.getAdapter() == null || readers.findViewHolderForAdapterPosition(position) == null); i++) {
            // Buttons also ignore a click within half a second of the last.
            Finger.settle();
            Thread.sleep(20);
            readers = activity.findViewById(R.id.recycler_view_hardware_selection);
        }
        assertEquals(2, readers.getAdapter().getItemCount());
        Finger.tap(readers, position, R.id.container_hardware_selection);
    }

    /** The transaction manager keeps its reader for the process; the next test starts without it. */
    @After
    public void disconnectTheReader() {
        TransactionManager.getInstance().disconnect();
        TransactionManagerTest.await(() -> !TransactionManager.getInstance().isTerminalConnected());
    }

    @Test
    public void chosenReaderIsSetUpAndSavedOnTheRegister() throws Exception {
        PosMobileApp app = signedIn.app;
        shadowOf(app).grantPermissions(PermissionUtils.getLocationPermissions());
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        MobileHardwareSetupNavHostActivity activity = openSetup();
        choose(activity, 0);

        assertTrue(String.valueOf(screen(activity)), screen(activity) instanceof MobileHardwarePairingDeviceFragment);
        Finger.tap(screen(activity).requireView().findViewById(R.id.btn_action_positive));
        Finger.settle();
        MobileBluetoothHardwareSearchFragment search = (MobileBluetoothHardwareSearchFragment) screen(activity);
        search.OnBluetoothScanComplete(Collections.singletonList(new BluetoothSearchDevice("00:11:22:33:44:55", "CHB2-7001", 1)));
        ListView found = search.requireView().findViewById(R.id.device_list);
        Finger.settle();
        Finger.tap(found.getChildAt(0));
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Finger.settle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        List<RegisterHardwareDto> saved = null;
        for (int i = 0; i < 250 && (saved == null || saved.isEmpty()); i++) {
            saved = PosApiClient.fetchRegisterHardware(MtmApi.getAuthToken(), app.getRegisterRepo().getRegisterId()).getRegisterHardwareList();
            Thread.sleep(20);
        }
        assertEquals(SupportedHardware.BbposC2XBtHeartland, saved.get(0).getSupportedHardware());
        assertEquals("00:11:22:33:44:55", saved.get(0).getAddress());
        assertNotNull(saved.get(0).getSerialNumber());
        assertEquals(SupportedHardware.BbposC2XBtHeartland.id, TerminalManager.getTerminalDeviceId());
    }

    @Test
    public void withoutAPermissionTheReaderAsksForItAndNoReaderEndsSetupWithNoHardware() throws Exception {
        MobileHardwareSetupNavHostActivity activity = openSetup();
        choose(activity, 0);
        assertTrue(String.valueOf(screen(activity)), screen(activity) instanceof MobileHardwarePermissionsFragment);
        NavHostFragment.findNavController(screen(activity)).popBackStack();
        Finger.settle();

        // No card reader: confirmed, setup ends with the virtual terminal and nothing on the register.
        choose(activity, 1);
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("general_alert");
        Finger.tap(confirm.getDialog().findViewById(R.id.btn_positive));
        Finger.settle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("no_hardware_configured", false));
        SignedInApp.await(signedIn.app.getHardwareRepo().getSelectedTerminal(),
                r -> r.data != null && r.data.getSupportedHardware() == SupportedHardware.VirtualTerminal);
        assertTrue(PosApiClient.fetchRegisterHardware(MtmApi.getAuthToken(), signedIn.app.getRegisterRepo().getRegisterId()).getRegisterHardwareList().isEmpty());
    }
}
