package com.selbetia.posmobile.ui.flow.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MtmApi;
import app.printer.port.PrinterPort;
import app.webapi.PosApiClient;

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareDto;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.settings.HardwareSettingsFragment;
import com.selbetia.posmobile.ui.flow.settings.SettingsNavHostActivity;
import com.vitalpos.posmobile.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Printer setup from the register settings: a printer and its USB connection are chosen, saved on
 * the register, and the settings' test prints its page on the printer port stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterSetupJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetThePort() {
        System.clearProperty(PrinterPort.FILE_PROPERTY);
    }

    private static Fragment screen(SettingsNavHostActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.settings_nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The first view of the type in the tree under view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The register settings of a synced register, with the printer setup opened from them. */
    private ActivityController<SettingsNavHostActivity> openPrinterSetup() throws InterruptedException {
        SignedInApp.activateAndSync(signedIn.app);
        ActivityController<SettingsNavHostActivity> controller = Robolectric.buildActivity(SettingsNavHostActivity.class,
                new Intent(signedIn.app, SettingsNavHostActivity.class)).setup();
        SettingsNavHostActivity settings = controller.get();
        Finger.settle();
        Finger.tap(settings.findViewById(R.id.setup_status_printer).findViewById(R.id.btn_change_hardware));
        assertTrue(String.valueOf(screen(settings)), screen(settings) instanceof MobilePrinterSetupFragment);
        return controller;
    }

    /** Taps the printer's row, then the connection at the position given in the types offered. */
    private static void choose(SettingsNavHostActivity settings, SupportedHardware printer, ConnectionType connection, int position)
            throws InterruptedException {
        tapPrinter(settings, printer);
        ListView connections = find(dialog(settings).getWindow().getDecorView(), ListView.class);
        assertEquals(connection.displayName, connections.getAdapter().getItem(position));
        Finger.tap(connections.getChildAt(position - connections.getFirstVisiblePosition()));
    }

    /** Taps the printer's row, which opens the list of its connection types. */
    private static void tapPrinter(SettingsNavHostActivity settings, SupportedHardware printer) throws InterruptedException {
        RecyclerView printers = settings.findViewById(R.id.items);
        for (int i = 0; i < 100 && (printers.getAdapter() == null || printers.findViewHolderForAdapterPosition(0) == null); i++) {
            Finger.settle();
            Thread.sleep(20);
        }
        int row = 0;
        for (; ; row++) {
            printers.scrollToPosition(row);
            Finger.settle();
            View shown = printers.findViewHolderForAdapterPosition(row).itemView;
            if (printer.displayName.equals(((TextView) shown.findViewById(R.id.label)).getText().toString())) {
                break;
            }
        }
        Finger.tap(printers, row, R.id.container);
    }

    private static android.app.Dialog dialog(SettingsNavHostActivity settings) {
        return ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("general_alert")).getDialog();
    }

    /** The register's saved hardware, once the save has reached the server and the app keeps the printer. */
    private List<RegisterHardwareDto> savedHardware() throws InterruptedException {
        SignedInApp.await(signedIn.app.getHardwareRepo().getSelectedPrinter(), r -> r.data != null);
        return PosApiClient.fetchRegisterHardware(MtmApi.getAuthToken(), signedIn.app.getRegisterRepo().getRegisterId()).getRegisterHardwareList();
    }

    @Test
    public void chosenUsbPrinterIsSavedAndPrintsTheTestPage() throws Exception {
        File port = folder.newFile("port.bin");
        System.setProperty(PrinterPort.FILE_PROPERTY, port.getPath());
        SettingsNavHostActivity settings = openPrinterSetup().get();
        choose(settings, SupportedHardware.StarMicronicsSP700, ConnectionType.USB, 2);

        // The choice is saved on the register and the settings screen is back.
        assertTrue(String.valueOf(screen(settings)), screen(settings) instanceof HardwareSettingsFragment);
        List<RegisterHardwareDto> saved = savedHardware();
        assertEquals(SupportedHardware.StarMicronicsSP700, saved.get(0).getSupportedHardware());
        assertEquals(ConnectionType.USB, saved.get(0).getConnectionType());

        Finger.tap(settings.findViewById(R.id.setup_status_printer).findViewById(R.id.btn_test));
        for (int i = 0; i < 250 && port.length() == 0; i++) {
            Finger.settle();
            Thread.sleep(20);
        }
        String printed = new String(Files.readAllBytes(port.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(printed, printed.contains(signedIn.app.getString(R.string.settings_printer_test_receipt_text).split("\n")[0]));
    }

    @Test
    public void aTcpIpPrinterIsSavedOnlyWithTheHostTypedForIt() throws Exception {
        SettingsNavHostActivity settings = openPrinterSetup().get();
        choose(settings, SupportedHardware.StarMicronicsTSP100, ConnectionType.TCP_IP, 0);

        // An empty host is refused and the entry stays open.
        Finger.tap(dialog(settings).findViewById(R.id.btn_positive));
        assertTrue(dialog(settings).isShowing());
        ((EditText) dialog(settings).findViewById(R.id.address)).setText("frontcounter-printer");
        Finger.tap(dialog(settings).findViewById(R.id.btn_positive));

        assertTrue(String.valueOf(screen(settings)), screen(settings) instanceof HardwareSettingsFragment);
        RegisterHardwareDto saved = savedHardware().get(0);
        assertEquals(SupportedHardware.StarMicronicsTSP100, saved.getSupportedHardware());
        assertEquals(ConnectionType.TCP_IP, saved.getConnectionType());
        assertEquals("frontcounter-printer", saved.getAddress());
        assertEquals("frontcounter-printer", signedIn.app.getHardwareRepo().getSelectedPrinter().getValue().data.getAddress());
    }

    /** The printer's connection types, listed while the settings screen is rebuilt (a configuration change), come back with it. */
    @Test
    public void theConnectionTypesComeBackOnTheRebuiltScreen() throws Exception {
        ActivityController<SettingsNavHostActivity> settings = openPrinterSetup();
        tapPrinter(settings.get(), SupportedHardware.StarMicronicsSP700);
        settings.recreate();
        Finger.settle();

        ListView connections = find(dialog(settings.get()).getWindow().getDecorView(), ListView.class);
        assertTrue(connections.isShown());
        assertEquals(ConnectionType.USB.displayName, connections.getAdapter().getItem(2));
    }
}
