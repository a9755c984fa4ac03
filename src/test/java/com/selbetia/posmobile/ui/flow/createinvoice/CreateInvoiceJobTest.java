package com.selbetia.posmobile.ui.flow.createinvoice;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.PreferenceKey;
import app.printer.port.PrinterPort;
import app.payment2.CheckoutTransaction;

import com.google.gson.JsonObject;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.State;
import com.selbetia.posmobile.data.model.invoice.Customer;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest;
import com.selbetia.posmobile.ui.flow.checkout.InvoiceTenderJobTest;
import com.selbetia.posmobile.ui.flow.checkout.phone.MobilePhoneCheckoutActivity;
import com.selbetia.posmobile.ui.flow.sale.SaleViewModel;
import com.selbetia.posmobile.utils.TerminalManager;
import com.selbetia.posmobile.viewmodel.Resource;

import com.vitalpos.posmobile.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Create invoice: on a set-up, synced register, a cart with a product is invoiced by touch from
 * checkout's Invoice to a customer found by search, with a due date from the list and a message,
 * sent by email and printed as the summary's choices ask; the server holds the invoice.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateInvoiceJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @After
    public void unplugPrinter() {
        System.clearProperty(PrinterPort.FILE_PROPERTY);
    }

    /** Runs a suspend call on the main dispatcher, as the screens' lifecycle scopes do. */
    public static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        Deferred<T> result = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, call);
        for (int i = 0; i < 500 && !result.isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.getCompleted();
    }

    static CreateInvoiceViewModel viewModel(PosMobileApp app) {
        return new CreateInvoiceViewModel.Factory(app, app.getConfigRepo(), app.getUserRepo(),
                app.getBatchRepo(), app.getRegisterRepo(), app.getCartRepo(), app.getInvoiceRepo(), app.getCustomerRepo(),
                app.getAccountRepo(), app.getLocationRepo(), app.getHardwareRepo(), app.getDemographicsRepo())
                .create(CreateInvoiceViewModel.class);
    }

    /** On a synced register, a product invoiced to the customer found by search; returns the sent invoice. */
    public static Resource<Invoice> invoiceACart(PosMobileApp app) throws Exception {
        SignedInApp.openRegister(app);
        // As a running screen's connectivity monitor records it.
        app.getPrefs().set(PreferenceKey.CONNECTION_STATUS_IS_CONNECTED, true);
        SaleViewModel sale = new SaleViewModel.Factory(app, app.getCartRepo(), app.getAccountRepo(), app.getInventoryRepo(),
                app.getDiscountRepo(), app.getConfigRepo(), app.getRegisterRepo(), app.getBatchRepo(), app.getUserRepo(),
                app.getLocationRepo()).create(SaleViewModel.class);
        await(sale.getCart(), r -> r.status == Resource.ResourceStatus.SUCCESS && r.data != null);
        List<Product> products = await(app.getInventoryRepo().getAllProducts(), r -> r.status == Resource.ResourceStatus.SUCCESS).data;
        sale.addProduct(products.get(0));
        CheckoutTransaction cart = await(sale.getCart(), r -> r.status == Resource.ResourceStatus.SUCCESS
                && r.data != null && !r.data.getItems().isEmpty()).data;

        CreateInvoiceViewModel invoice = viewModel(app);
        // Customer search, then the customer picked from the results.
        run((scope, c) -> invoice.searchCustomers("Rivera", c));
        Resource<List<Customer>> found = await(invoice.getCustomerSearchResults(), r -> r.status != Resource.ResourceStatus.LOADING);
        assertEquals(found.message, Resource.ResourceStatus.SUCCESS, found.status);
        Customer customer = found.data.get(0);
        assertEquals("Rivera", customer.getLastName());
        Resource<Customer> selected = run((scope, c) -> invoice.selectExistingCustomer(customer, c));
        assertEquals(selected.message, Resource.ResourceStatus.SUCCESS, selected.status);

        // Due in 14 days, with a message; the summary sends it by text.
        InvoiceDueDate inTwoWeeks = invoice.getDueDateSelectionList().get(1);
        assertEquals("14", inTwoWeeks.getDaysCount());
        Date due = new SimpleDateFormat(app.getString(R.string.date_format_mm_dd_yyyy), Locale.US).parse(inTwoWeeks.getDateString());
        invoice.setDueDate(due);
        invoice.setOptionalMessage("Thanks for the order");
        Resource<Invoice> sent = run((scope, c) -> invoice.sendInvoice(c));

        assertEquals(sent.message, Resource.ResourceStatus.SUCCESS, sent.status);
        assertEquals(customer.getCustomerId(), sent.data.getCustomerId());
        assertEquals(0, cart.getTotalAmount().compareTo(sent.data.getTotalDue()));
        assertEquals(due, sent.data.getDueDate());
        return sent;
    }

    /** Customer search: the name typed, the customer's row tapped; returns the due dates list it leads to. */
    private static RecyclerView customerPicked(CreateInvoiceNavHostActivity create) throws InterruptedException {
        idle(() -> create.findViewById(R.id.field_search_customers) != null);
        ((EditText) create.findViewById(R.id.field_search_customers)).setText("Rivera");
        RecyclerView customers = create.findViewById(R.id.customer_list);
        idle(() -> customers.isShown() && customers.getAdapter().getItemCount() == 1);
        Finger.tap(customers, 0);
        idle(() -> create.findViewById(R.id.due_date_list) != null);
        return create.findViewById(R.id.due_date_list);
    }

    /** From checkout's Invoice, by touch: the customer searched and picked, a due date, the message, the summary's channels, Send. */
    @Test
    public void cartIsInvoicedFromCheckoutToAFoundCustomer() throws Exception {
        PosMobileApp app = signedIn.app;
        File port = folder.newFile("port.bin");
        System.setProperty(PrinterPort.FILE_PROPERTY, port.getPath());
        BigDecimal total = CardCheckoutJobTest.syncedRegisterWithCart(app, null).getTotalAmount();
        TerminalManager.savePrinterSettings(SupportedHardware.StarMicronicsSP700.id, ConnectionType.TCP_IP.id, "127.0.0.1", 9100);
        MobilePhoneCheckoutActivity checkout = CardCheckoutJobTest.checkout();
        Finger.tap(InvoiceTenderJobTest.invoiceTender(checkout).requireView().findViewById(R.id.search_customer_container));
        CreateInvoiceNavHostActivity create = Robolectric.buildActivity(CreateInvoiceNavHostActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();

        // Due in 14 days (the list's second row), then Continue; the message screen's Continue.
        RecyclerView dueDates = customerPicked(create);
        Finger.tap(dueDates, 1);
        Finger.tap(create.findViewById(R.id.btn_continue));
        idle(() -> create.findViewById(R.id.field_invoice_message) != null);
        ((EditText) create.findViewById(R.id.field_invoice_message)).setText("Thanks for the order");
        Finger.tap(create.findViewById(R.id.btn_continue));

        // The summary: Text starts chosen and is tapped off, Email and Print tapped on.
        idle(() -> create.findViewById(R.id.btn_send_invoice) != null);
        assertTrue(create.findViewById(R.id.cl_view_container_text).isSelected());
        Finger.tap(create.findViewById(R.id.cl_view_container_text));
        Finger.tap(create.findViewById(R.id.cl_view_container_email));
        assertTrue(create.findViewById(R.id.cl_view_container_email).isSelected());
        Finger.tap(create.findViewById(R.id.cl_view_container_print));
        Finger.tap(create.findViewById(R.id.btn_send_invoice));
        idle(create::isFinishing);
        String printed = new String(Files.readAllBytes(port.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(printed, printed.contains("Rivera"));

        // The server holds the invoice for the customer, for the cart's total, due in 14 days, sent by email only.
        JsonObject recorded = signedIn.server.recorded("Invoices").get(0).getAsJsonObject();
        Resource<Invoice> onServer = run((scope, c) -> app.getInvoiceRepo().getInvoiceDetails(
                recorded.get("CustomerId").getAsInt(), recorded.get("InvoiceId").getAsLong(), c));
        assertEquals(onServer.message, Resource.ResourceStatus.SUCCESS, onServer.status);
        assertEquals("Rivera", onServer.data.getLastName());
        assertEquals(0, total.compareTo(onServer.data.getTotalDue()));
        assertEquals(viewModel(app).getDueDateSelectionList().get(1).getDateString(),
                new SimpleDateFormat(app.getString(R.string.date_format_mm_dd_yyyy), Locale.US).format(onServer.data.getDueDate()));
        assertTrue(onServer.data.isSendEmail());
        assertFalse(onServer.data.isSendText());
    }

    /** The due dates' last row, Custom date, opens the calendar (a touch on its radio button is the row's); a date typed there and Proceed make the due date. */
    @Test
    public void customDateRowOpensTheCalendarAndATypedDateIsTheDueDate() throws Exception {
        SignedInApp.openRegister(signedIn.app);
        signedIn.app.getPrefs().set(PreferenceKey.CONNECTION_STATUS_IS_CONNECTED, true);
        CreateInvoiceNavHostActivity create = Robolectric.buildActivity(CreateInvoiceNavHostActivity.class).setup().get();
        RecyclerView dueDates = customerPicked(create);
        Finger.tap(dueDates, dueDates.getAdapter().getItemCount() - 1);
        idle(() -> create.findViewById(R.id.field_due_date) != null);
        assertEquals(R.id.custom_date_selection_fragment,
                Navigation.findNavController(create, R.id.create_invoice_nav_host_fragment).getCurrentDestination().getId());
        // Typed without the keyboard's Done, then Proceed.
        SimpleDateFormat format = new SimpleDateFormat(create.getString(R.string.date_format_mm_dd_yyyy), Locale.US);
        String typed = format.format(new Date(System.currentTimeMillis() + 10L * 24 * 60 * 60 * 1000));
        ((EditText) create.findViewById(R.id.field_due_date)).setText(typed);
        Finger.tap(create.findViewById(R.id.btn_continue));
        CreateInvoiceViewModel invoice = new ViewModelProvider(create).get(CreateInvoiceViewModel.class);
        assertEquals(typed, format.format(invoice.getDueDate()));
        assertEquals(typed, invoice.getCustomDate());
    }

    /** The customer info and contact screens of a new customer: the state picked from its list, Continue to the contact screen, a phone already on file is caught, then the customer is created. */
    @Test
    public void newCustomerIsCreatedOnTheServerAndATakenPhoneIsCaught() throws Exception {
        PosMobileApp app = signedIn.app;
        SignedInApp.openRegister(app);
        app.getPrefs().set(PreferenceKey.CONNECTION_STATUS_IS_CONNECTED, true);
        CreateInvoiceViewModel invoice = viewModel(app);
        invoice.setNewCustomerFlow(true);
        Resource<List<State>> states = run((scope, c) -> invoice.getStateInfo(c));
        assertEquals(states.message, Resource.ResourceStatus.SUCCESS, states.status);
        // On the customer info screen, as checkout's New Customer opens it with the location's state
        // filled in, one touch on State opens the list of states, and the first is tapped.
        CreateInvoiceNavHostActivity create = Robolectric.buildActivity(CreateInvoiceNavHostActivity.class,
                new Intent(app, CreateInvoiceNavHostActivity.class).putExtra("NEW_CUSTOMER", true)).setup().get();
        idle(() -> create.findViewById(R.id.field_state) != null && ((TextView) create.findViewById(R.id.field_state)).length() > 0);
        Finger.tap(create.findViewById(R.id.field_state));
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("one touch on State opens no list", list);
        Finger.tap(list.getListView().getChildAt(0));
        assertEquals(states.data.get(0).getName(), ((TextView) create.findViewById(R.id.field_state)).getText().toString());
        // The rest of the form typed, Continue (below the scrolled form) leads to the contact screen.
        int[] fields = {R.id.field_first_name, R.id.field_last_name, R.id.field_street_address1, R.id.field_city, R.id.field_postal_code};
        String[] typed = {"Ada", "Quinn", "1 Pier Road", "Portland", "97201"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) create.findViewById(fields[i])).setText(typed[i]);
        }
        Finger.tap(create.findViewById(R.id.btn_continue));
        assertEquals(R.id.contact_info_fragment,
                Navigation.findNavController(create, R.id.create_invoice_nav_host_fragment).getCurrentDestination().getId());
        invoice.setCustomerInfo("Ada", "Quinn", null, "1 Pier Road", null, "Portland", states.data.get(0), "97201", 1);

        Resource<Boolean> taken = run((scope, c) -> invoice.isDuplicatePhoneNumber("5035550177", c));
        assertEquals(Boolean.TRUE, taken.data);
        Resource<Boolean> free = run((scope, c) -> invoice.isDuplicatePhoneNumber("5035550199", c));
        assertEquals(Boolean.FALSE, free.data);
        invoice.setCustomerContactInfo("ada@mail.example", "5035550199");
        Resource<Customer> created = run((scope, c) -> invoice.createOrUpdateCustomer(c));

        assertEquals(created.message, Resource.ResourceStatus.SUCCESS, created.status);
        assertEquals(created.data, invoice.getSelectedCustomer());
        run((scope, c) -> invoice.searchCustomers("Quinn", c));
        Resource<List<Customer>> found = await(invoice.getCustomerSearchResults(), r -> r.status != Resource.ResourceStatus.LOADING);
        assertEquals(created.data.getCustomerId(), found.data.get(0).getCustomerId());
        assertEquals("5035550199", found.data.get(0).getPrimaryPhoneNumber());
    }
}
