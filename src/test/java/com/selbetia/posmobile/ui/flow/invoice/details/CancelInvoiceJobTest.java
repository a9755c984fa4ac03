package com.selbetia.posmobile.ui.flow.invoice.details;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceJobTest.run;
import static org.junit.Assert.assertEquals;

import app.common.InvoiceStatus;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceJobTest;
import com.selbetia.posmobile.viewmodel.Resource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Cancel an invoice: a sent invoice is opened in its details with its transaction, and cancelled as
 * the cancel dialog runs it (transaction marked cancelled, then the invoice); the server holds it
 * cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelInvoiceJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    /** The details screen's view model with the invoice opened and its transaction loaded. */
    public static InvoiceDetailsViewModel opened(PosMobileApp app, Invoice invoice) throws InterruptedException {
        InvoiceDetailsViewModel details = new InvoiceDetailsViewModel.Factory(app, app.getCartRepo(), app.getHardwareRepo(),
                app.getLocationRepo(), app.getConfigRepo(), app.getInvoiceRepo(), app.getRegisterRepo(), app.getUserRepo(),
                app.getHistoryRepo(), app.getBatchRepo(), app.getGiftCardProviderRepo()).create(InvoiceDetailsViewModel.class);
        details.setSelectedInvoice(invoice);
        await(details.getSelectedInvoiceCart(), r -> r.status != Resource.ResourceStatus.LOADING && r.data != null);
        return details;
    }

    @Test
    public void anOutstandingInvoiceIsCancelled() throws Exception {
        PosMobileApp app = signedIn.app;
        Invoice sent = CreateInvoiceJobTest.invoiceACart(app).data;
        assertEquals(InvoiceStatus.Outstanding, sent.getInvoiceStatusType());
        InvoiceDetailsViewModel details = opened(app, sent);

        Resource<Void> transaction = await(details.updateTransactionToCancelled(), r -> r.status != Resource.ResourceStatus.LOADING);
        assertEquals(transaction.message, Resource.ResourceStatus.SUCCESS, transaction.status);
        Resource<Invoice> cancelled = run((scope, c) -> details.cancelInvoice(c));
        assertEquals(cancelled.message, Resource.ResourceStatus.SUCCESS, cancelled.status);

        Resource<Invoice> onServer = run((scope, c) -> app.getInvoiceRepo().getInvoiceDetails(sent.getCustomerId(), sent.getId(), c));
        assertEquals(InvoiceStatus.Cancelled, onServer.data.getInvoiceStatusType());
    }
}
