package com.selbetia.posmobile.ui.flow.invoice;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.data.model.CompletedInvoices;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceJobTest;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Invoices: an invoice sent to a customer is found by its number, typed into the invoice screen's
 * Search filter, through the API server stand-in; the navigation bar's up button leaves. The
 * Completed filter asks the server for a due-date window that is not empty.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceSearchTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void aSentInvoiceIsFoundByItsNumber() throws Exception {
        Invoice sent = CreateInvoiceJobTest.invoiceACart(signedIn.app).data;
        InvoiceNavActivity invoices = Robolectric.buildActivity(InvoiceNavActivity.class).setup().get();

        // The screen opens on All invoices; the filter carousel's previous arrow leads to Search.
        InvoiceListAdapter list = (InvoiceListAdapter) ((RecyclerView) invoices.findViewById(R.id.invoice_list)).getAdapter();
        idle(() -> !list.getCurrentList().isEmpty());
        Finger.tap(invoices.findViewById(R.id.filter_options_list), 1, R.id.btn_previous);
        assertEquals(Collections.emptyList(), list.getCurrentList());
        ((EditText) invoices.findViewById(R.id.field_search_invoices)).setText(String.valueOf(sent.getInvoiceNumber()));
        // The list searches once typing has stopped for a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idle(() -> !list.getCurrentList().isEmpty());
        assertEquals(Collections.singletonList(sent.getInvoiceNumber()),
                list.getCurrentList().stream().map(Invoice::getInvoiceNumber).toList());

        // The navigation bar's up button leaves the invoices.
        Finger.tap(invoices.findViewById(R.id.btn_up_navigation));
        assertTrue(invoices.isFinishing());
    }

    @Test
    public void theCompletedFilterAsksForDueDatesFromAnEarlierDayToALaterOne() {
        String query = new CompletedInvoices(6001).getFilter().toQueryString();
        Matcher from = Pattern.compile("fromDueDate=([\\d-]+)").matcher(query);
        Matcher to = Pattern.compile("toDueDate=([\\d-]+)").matcher(query);
        assertTrue(query, from.find() && to.find());
        assertTrue(query, from.group(1).compareTo(to.group(1)) < 0);
    }
}
