package com.selbetia.posmobile.ui.flow.receipt;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.constants.PreferenceKey;
import app.printer.port.PrinterPort;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest;
import com.selbetia.posmobile.ui.flow.history.HistoryJobTest;
import com.selbetia.posmobile.ui.flow.history.HistoryNavHostActivity;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.views.MobileEnterEmailWithSuggestionsView;
import com.selbetia.posmobile.utils.ActivityRouter;
import com.selbetia.posmobile.utils.TerminalManager;
import com.vitalpos.posmobile.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The receipt screen the checkout opens after a cash sale online. The location lets several
 * receipts be given: each choice comes back to the selection, whose Complete card ends the sale
 * and uploads it. The server stand-in records the email and text notifications; the printer port
 * stand-in takes the printed receipt, the sale's own and the one History prints again.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @After
    public void unplugPrinter() throws Exception {
        System.clearProperty(PrinterPort.FILE_PROPERTY);
    }

    /** Print first, then email: both reach the sale the checkout left. */
    @Test
    public void printThenEmailAndCompleteEndsTheSale() throws Exception {
        File port = plugPrinter();
        ReceiptSelectionNavHostActivity receipt = receiptScreen();

        String printed = print(receipt, port);
        assertTrue(printed, printed.contains("Drip Coffee"));
        click(receipt, R.id.card_view_container_email);
        MobileEnterEmailWithSuggestionsView email = receipt.findViewById(R.id.enter_email);
        // An address the form refuses sends nothing.
        email.setEmail("guest@example");
        click(receipt, R.id.select_receipt_btn_email);
        assertEquals(0, signedIn.server.recorded("Notifications").size());
        email.setEmail("guest@example.com");
        click(receipt, R.id.select_receipt_btn_email);
        assertEquals(ReceiptType.Email, firstReceiptChosen());
        JsonObject sale = complete(receipt);

        JsonArray notifications = signedIn.server.recorded("Notifications");
        assertEquals(1, notifications.size());
        assertEquals("guest@example.com", notifications.get(0).getAsJsonObject().get("Email").getAsString());
        assertEquals(sale.get("TransactionNumber"), notifications.get(0).getAsJsonObject().get("TransactionNumber"));
        assertEquals("guest@example.com", sale.get("ReceiptEmail").getAsString());
        // The register goes on to a new sale (over the launch screen).
        assertEquals(ActivityRouter.getDefaultSaleActivity().getName(),
                shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textReceiptGoesToTheKeyedPhoneAndPrintedOnesNameTheUser() throws Exception {
        ReceiptSelectionNavHostActivity receipt = receiptScreen();
        // No printer set up, and the location asks for Complete rather than No Receipt.
        assertFalse(receipt.findViewById(R.id.card_view_container_print).isShown());
        assertFalse(receipt.findViewById(R.id.card_view_container_no_receipt).isShown());

        click(receipt, R.id.card_view_container_text);
        Finger.key(receipt.getWindow().getDecorView(), "5035550142");
        click(receipt, R.id.number_pad_btn_enter_in_pad);
        // The printer set up meanwhile: the receipt printed then names the signed-in user as the
        // server, not the phone the text went to; so does the sale's receipt printed from History.
        File port = plugPrinter();
        String printed = print(receipt, port);
        assertTrue(printed, printed.matches("(?s).*Server +Maya Ortiz.*"));
        assertEquals(ReceiptType.SMS, firstReceiptChosen());
        complete(receipt);

        JsonArray notifications = signedIn.server.recorded("Notifications");
        assertEquals(1, notifications.size());
        assertEquals("5035550142", notifications.get(0).getAsJsonObject().get("Phone").getAsString());
        HistoryNavHostActivity history = HistoryJobTest.details(2);
        Finger.settle();
        Finger.tap(history.findViewById(R.id.btn_receipt));
        receipt = Robolectric.buildActivity(ReceiptSelectionNavHostActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        printed = print(receipt, port);
        assertTrue(printed, printed.matches("(?s).*Server +Maya Ortiz.*"));
    }

    /** The app reopened on a sale's receipt: the launch screen opens it once, and not again once complete. */
    @Test
    public void aReceiptLeftOpenIsReopenedOnceByTheLaunchScreen() throws Exception {
        CardCheckoutJobTest.cashSaleToTheReceipt(signedIn.app);
        MobileLaunchActivity launch = Robolectric.buildActivity(MobileLaunchActivity.class).setup().get();
        idle(() -> shadowOf(launch).peekNextStartedActivity() != null);
        Intent reopened = shadowOf(launch).getNextStartedActivity();
        assertEquals(ReceiptSelectionNavHostActivity.class.getName(), reopened.getComponent().getClassName());
        ReceiptSelectionNavHostActivity receipt = Robolectric.buildActivity(ReceiptSelectionNavHostActivity.class, reopened).setup().get();
        Finger.settle();
        SignedInApp.awaitPermissions();
        complete(receipt);

        // The next sale's cart loaded, the receipt is not opened again.
        Finger.settle();
        for (Intent next = shadowOf(launch).getNextStartedActivity(); next != null; next = shadowOf(launch).getNextStartedActivity()) {
            assertNotEquals(ReceiptSelectionNavHostActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** The printer as the printer setup saves it, writing to a file of this test. */
    private File plugPrinter() throws Exception {
        File port = folder.newFile("port.bin");
        System.setProperty(PrinterPort.FILE_PROPERTY, port.getPath());
        TerminalManager.savePrinterSettings(SupportedHardware.StarMicronicsSP700.id, ConnectionType.TCP_IP.id, "127.0.0.1", 9100);
        return port;
    }

    /** The selection's Print card; returns what reached the printer from it. */
    private static String print(ReceiptSelectionNavHostActivity receipt, File port) throws Exception {
        long before = port.length();
        click(receipt, R.id.card_view_container_print);
        idle(() -> port.length() > before);
        byte[] bytes = Files.readAllBytes(port.toPath());
        return new String(bytes, (int) before, bytes.length - (int) before, StandardCharsets.ISO_8859_1);
    }

    private ReceiptSelectionNavHostActivity receiptScreen() throws Exception {
        Intent intent = CardCheckoutJobTest.cashSaleToTheReceipt(signedIn.app);
        assertEquals(ReceiptSelectionNavHostActivity.class.getName(), intent.getComponent().getClassName());
        ReceiptSelectionNavHostActivity receipt = Robolectric.buildActivity(ReceiptSelectionNavHostActivity.class, intent).setup().get();
        Finger.settle();
        SignedInApp.awaitPermissions();
        return receipt;
    }

    /** The receipt kind the sale's first sent receipt left for the reopened sale, once it is sent. */
    private ReceiptType firstReceiptChosen() throws InterruptedException {
        idle(() -> signedIn.app.getPrefs().contains(PreferenceKey.RESUME_CART_RECEIPT_SELECTION));
        return ReceiptType.fromKey(signedIn.app.getPrefs().getInt(PreferenceKey.RESUME_CART_RECEIPT_SELECTION));
    }

    /** Taps the view once it is there. */
    public static void click(Activity receipt, int id) throws InterruptedException {
        idle(() -> receipt.findViewById(id) != null && receipt.findViewById(id).isShown());
        Finger.tap(receipt.findViewById(id));
    }

    /** The selection's Complete card; returns the sale as the server holds it, once uploaded. */
    private JsonObject complete(ReceiptSelectionNavHostActivity receipt) throws InterruptedException {
        click(receipt, R.id.card_view_container_complete);
        idle(receipt::isFinishing);
        JsonArray transactions = signedIn.server.recorded("Transactions");
        JsonObject sale = transactions.get(transactions.size() - 1).getAsJsonObject();
        assertEquals(100001, sale.get("TransactionStatusTypeId").getAsInt());
        return sale;
    }
}
