package com.selbetia.posmobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.constants.PreferenceKey;
import app.mobile.mapper.CartMapper;
import app.payment2.CheckoutTransaction;
import app.printer.port.PrinterPort;

import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.CartBehavior;
import com.selbetia.pos.library.domainobjects.CartItem;
import com.selbetia.pos.library.domainobjects.CartTax;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.utils.AppState;
import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.prefs.MobilePrefs;
import com.selbetia.posmobile.ui.flow.settings.MobilePrinterTestDialogFragment;
import com.vitalpos.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import printer.api.ElementBatch;
import printer.api.PrintElement;
import printer.api.PrinterJobListener;

/**
 * A finished sale's receipt as the receipt screen prints it (ReceiptBuilder lays it out and the
 * printer PrinterUtils opens from the saved settings sends it to the port), and the printer test
 * that the hardware settings start. The port stand-in keeps the bytes in a file of this test.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPrintingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File port;
    private final boolean[] done = new boolean[2];

    @Before
    public void setUp() throws Exception {
        port = folder.newFile("port.bin");
        System.setProperty(PrinterPort.FILE_PROPERTY, port.getPath());
        MobilePrefs prefs = PosMobileApp.getInstance().getPrefs();
        prefs.set(PreferenceKey.PRINTER_DEVICE_ID, SupportedHardware.StarMicronicsSP700.id);
        prefs.set(PreferenceKey.PRINTER_CONNECTION_TYPE_ID, ConnectionType.TCP_IP.id);
        prefs.set(PreferenceKey.PRINTER_HOST, "127.0.0.1");
    }

    @After
    public void tearDown() {
        System.clearProperty(PrinterPort.FILE_PROPERTY);
    }

    private String printed() throws Exception {
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("print completed", done[0] && done[1]);
        return new String(Files.readAllBytes(port.toPath()), StandardCharsets.ISO_8859_1);
    }

    private PrinterJobListener printer() {
        return PrinterUtils.createPrinter(PosMobileApp.getInstance(), new EmptyPrinterListener() {
            @Override
            public void iM3PrinterOnError(String msg) {
                done[0] = true;
            }

            @Override
            public void iM3PrinterOnPrintComplete() {
                done[0] = true;
                done[1] = true;
            }
        });
    }

    private static Cart cart() {
        AppState.setContext(RuntimeEnvironment.getApplication());
        // The number seed begins with the active register, which an earlier app start may have left unset.
        AppState.setTimeoutMs(1);
        UniqueIdGenerator.initCounter(new Date());
        return new Cart(RuntimeEnvironment.getApplication(), new CartBehavior().setInMemoryOnly(true),
                1, "Front", 7L, "sale", null, null, null, 3, "clerk", null);
    }

    private static void addItem(Cart cart, String title, String price, String quantity, boolean taxed) {
        CartTax tax = new CartTax();
        tax.setInventoryId(11);
        tax.setName("Sales tax");
        tax.setRate(new BigDecimal("0.08"));
        CartItem item = new CartItem();
        item.setTitle(title);
        item.setUnitPrice(new BigDecimal(price));
        item.setQuantity(new BigDecimal(quantity));
        cart.addItem(item, taxed ? Collections.singletonList(tax) : Collections.<CartTax>emptyList());
    }

    @Test
    public void aFinishedSalesReceiptReachesThePrinterWithItsLinesTotalsAndTender() throws Exception {
        Cart cart = cart();
        addItem(cart, "Drip Coffee", "12.50", "2", true);
        cart.initNewTender();
        TxDbTender tender = cart.getTender();
        tender.setPaymentType(PaymentType.Cash);
        // As the cart data source names a tender: after its payment type.
        tender.setTenderName(PaymentType.Cash.toString());
        tender.setTenderType(TenderType.Normal);
        tender.setTenderStatusType(TenderStatusType.Completed);
        tender.setOrderAmount(new BigDecimal("27.00"));
        tender.setTotalAmount(new BigDecimal("27.00"));
        // Paid with 30.00 cash: the tender line shows what was handed over, a change line follows.
        tender.setAmountReceived(new BigDecimal("30.00"));
        tender.setChangeAmount(new BigDecimal("3.00"));
        cart.addTender(tender, -1);
        CheckoutTransaction sale = CartMapper.toMobileCart(cart, TransactionType.Normal);

        ElementBatch batch = new ElementBatch();
        batch.setLast(true);
        batch.setElements(new ReceiptBuilder(PosMobileApp.getInstance()).buildItemizedReceipt(sale, true, null, true));
        printer().onBatchSent(batch);

        String bytes = printed();
        assertTrue(bytes, bytes.contains("Drip Coffee"));
        assertTrue(bytes, bytes.matches("(?s).*Subtotal +25\\.00.*Tax +2\\.00.*Total +27\\.00.*Cash +30\\.00.*Change +3\\.00.*"));
    }

    @Test
    public void itemPricesMarkTaxWithTAndUnnamedItemsPrintAsItem() {
        Cart cart = cart();
        addItem(cart, "Drip Coffee", "2.75", "1", true);
        addItem(cart, "", "1.00", "1", false);
        List<String> rows = new ArrayList<>();
        for (PrintElement line : new ReceiptBuilder(PosMobileApp.getInstance())
                .buildItemizedReceipt(CartMapper.toMobileCart(cart, TransactionType.Normal), false, null, false)) {
            rows.add(line.getBarcode() + "|" + line.getCaption());
        }
        // The untaxed price keeps the marker's column with a space.
        assertTrue(rows.toString(), rows.contains("Drip Coffee|2.75T"));
        assertTrue(rows.toString(), rows.contains("Item|1.00 "));
    }

    @Test
    public void textsSentTogetherToOnePrinterEachPrintOnce() throws Exception {
        int[] completed = new int[1];
        PrinterJobListener printer = PrinterUtils.createPrinter(PosMobileApp.getInstance(), new EmptyPrinterListener() {
            @Override
            public void iM3PrinterOnPrintComplete() {
                completed[0]++;
            }
        });
        for (int i = 0; i < 8; i++)
            printer.printText("Ticket " + i + ";", false);
        for (int i = 0; i < 200 && completed[0] < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String bytes = new String(Files.readAllBytes(port.toPath()), StandardCharsets.ISO_8859_1);
        for (int i = 0; i < 8; i++)
            assertEquals(bytes, 2, bytes.split("Ticket " + i + ";", -1).length);
    }

    @Test
    public void theSetupScreensPrinterTestPrintsItsTestText() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MobilePrinterTestDialogFragment.newInstance(activity, SupportedHardware.StarMicronicsSP700.id, ConnectionType.TCP_IP.id, "127.0.0.1")
                .show(activity.getSupportFragmentManager(), "hardware_test");
        for (int i = 0; i < 500 && port.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String bytes = new String(Files.readAllBytes(port.toPath()), StandardCharsets.ISO_8859_1);
        String text = activity.getString(R.string.settings_printer_test_receipt_text).split("\n")[0];
        assertTrue(bytes, bytes.contains(text));
    }
}
