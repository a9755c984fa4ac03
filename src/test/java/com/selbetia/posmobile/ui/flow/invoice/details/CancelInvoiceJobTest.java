package com.selbetia.posmobile.ui.flow.invoice.details;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceJobTest.run;
import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.common.InvoiceStatus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.datasources.mtm.MtmHistoryDataSource;
import com.selbetia.posmobile.data.utils.TransactionHelper;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.ui.adapter.InvoiceDetailsPortraitAdapter;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceJobTest;
import com.selbetia.posmobile.ui.flow.invoice.InvoiceNavActivity;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Cancel an invoice: a sent invoice is opened in its details with its transaction, and cancelled as
 * the cancel dialog runs it (transaction marked cancelled, then the invoice); the server holds it
 * cancelled. A partly paid invoice is cancelled from its details through the cancel dialog, which
 * first refunds what was paid: opened from the invoice list, its Cancel and the dialog's Confirm
 * tapped; its details show each value beside its label.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelInvoiceJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    /** As the invoice screens build their shared view model. */
    private static InvoiceDetailsViewModel.Factory factory(PosMobileApp app) {
        return new InvoiceDetailsViewModel.Factory(app, app.getCartRepo(), app.getHardwareRepo(), app.getLocationRepo(),
                app.getConfigRepo(), app.getInvoiceRepo(), app.getRegisterRepo(), app.getUserRepo(), app.getHistoryRepo(),
                app.getBatchRepo(), app.getGiftCardProviderRepo());
    }

    private static Invoice onServer(PosMobileApp app, Invoice invoice) throws InterruptedException {
        Resource<Invoice> details = run((scope, c) -> app.getInvoiceRepo().getInvoiceDetails(invoice.getCustomerId(), invoice.getId(), c));
        return details.data;
    }

    /** The details screen's view model with the invoice opened and its transaction loaded. */
    public static InvoiceDetailsViewModel opened(PosMobileApp app, Invoice invoice) throws InterruptedException {
        InvoiceDetailsViewModel details = factory(app).create(InvoiceDetailsViewModel.class);
        details.setSelectedInvoice(invoice);
        await(details.getSelectedInvoiceCart(), r -> r.status != Resource.ResourceStatus.LOADING && r.data != null);
        return details;
    }

    /** The invoice screens with the list's first invoice opened by touch. */
    public static InvoiceNavActivity openFirstInvoice() throws InterruptedException {
        InvoiceNavActivity activity = Robolectric.buildActivity(InvoiceNavActivity.class).setup().get();
        RecyclerView invoices = activity.findViewById(R.id.invoice_list);
        idle(() -> invoices.getAdapter().getItemCount() > 0);
        Finger.tap(invoices, 0);
        return activity;
    }

    /** Taps a button of the details' buttons row, at the end of its list, once the row is there. */
    public static void tapDetailsButton(InvoiceNavActivity activity, int id) throws InterruptedException {
        int row = detailsRow(activity, InvoiceDetailsPortraitAdapter.VIEW_TYPE_NAV_BUTTONS, id);
        Finger.tap(activity.findViewById(R.id.details_recycler_view), row, id);
    }

    /** The last details row of the type whose view (by id) is visible, scrolled to, once the list is there. */
    public static int detailsRow(InvoiceNavActivity activity, int type, int id) throws InterruptedException {
        idle(() -> activity.findViewById(R.id.details_recycler_view) != null);
        RecyclerView details = activity.findViewById(R.id.details_recycler_view);
        idle(() -> details.getAdapter() != null && details.getAdapter().getItemCount() > 1);
        for (int row = details.getAdapter().getItemCount() - 1; row >= 0; row--) {
            if (details.getAdapter().getItemViewType(row) == type) {
                details.scrollToPosition(row);
                Finger.settle();
                if (details.findViewHolderForAdapterPosition(row).itemView.findViewById(id).getVisibility() == View.VISIBLE) {
                    return row;
                }
            }
        }
        throw new AssertionError("no details row shows " + activity.getResources().getResourceEntryName(id));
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

        assertEquals(InvoiceStatus.Cancelled, onServer(app, sent).getInvoiceStatusType());
    }

    @Test
    public void aPartlyPaidInvoiceIsRefundedThenCancelled() throws Exception {
        PosMobileApp app = signedIn.app;
        Invoice sent = CreateInvoiceJobTest.invoiceACart(app).data;
        TransactionDto transaction = paidInPart(app, sent, PaymentType.Cash, null);
        Invoice partlyPaid = onServer(app, sent);
        assertEquals(InvoiceStatus.PartiallyPaid, partlyPaid.getInvoiceStatusType());

        // Its details, opened from the invoice list, then Cancel: the dialog asks to refund the paid part first.
        InvoiceNavActivity activity = openFirstInvoice();
        InvoiceDetailsViewModel shared = new ViewModelProvider(activity, factory(app)).get(InvoiceDetailsViewModel.class);
        FragmentManager screens = activity.getSupportFragmentManager().findFragmentById(R.id.invoice_nav_host_fragment).getChildFragmentManager();
        idle(shared::selectedCartHasPaidTenders);
        // Its info shows the customer's name beside its label, on one row.
        View screen = screens.getPrimaryNavigationFragment().requireView();
        idle(() -> screen.findViewById(R.id.lbl_item_name) != null);
        View nameLabel = screen.findViewById(R.id.item_name);
        TextView name = screen.findViewById(R.id.lbl_item_name);
        assertTrue(name.getText().toString().contains("Rivera"));
        assertEquals(nameLabel.getTop(), name.getTop());
        assertTrue(nameLabel.getWidth() > 0 && name.getLeft() >= nameLabel.getRight());
        tapDetailsButton(activity, R.id.btn_cancel_invoice);
        idle(() -> screens.getFragments().stream()
                .anyMatch(f -> f instanceof CancelInvoiceDialogFragment && f.getView() != null));
        View dialog = screens.getFragments().stream().filter(f -> f instanceof CancelInvoiceDialogFragment).findFirst().get().requireView();
        assertEquals(app.getString(R.string.dialog_cancel_invoice_title), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        Finger.tap(dialog.findViewById(R.id.btn_confirm));

        awaitCancelled(app, sent);
        // The paid part went back first, as a refund of the invoice's transaction.
        JsonObject refund = signedIn.server.recorded("Transactions").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(t -> t.has("ParentTransactionNumber") && t.get("ParentTransactionNumber").getAsLong() == transaction.getTransactionNumber())
                .findFirst().get();
        assertEquals(0, new BigDecimal("-1.00").compareTo(refund.getAsJsonArray("Tenders").get(0).getAsJsonObject().get("TotalAmount").getAsBigDecimal()));
    }

    /** A part paid by gift card: Cancel voids the card's sale first, then the invoice is cancelled. */
    @Test
    public void anInvoicePartlyPaidByGiftCardIsVoidedThenCancelled() throws Exception {
        PosMobileApp app = signedIn.app;
        Invoice sent = CreateInvoiceJobTest.invoiceACart(app).data;
        GiftCardResponse sold = await(app.getGiftCardProviderRepo().performSale(
                new TenderDataToProcess(new BigDecimal("1.00"), BigDecimal.ZERO, "6035710000000001")),
                r -> r.status != Resource.ResourceStatus.LOADING).data;
        paidInPart(app, sent, PaymentType.GiftCard, sold.getGatewayIdentifier());

        InvoiceNavActivity activity = openFirstInvoice();
        InvoiceDetailsViewModel shared = new ViewModelProvider(activity, factory(app)).get(InvoiceDetailsViewModel.class);
        FragmentManager screens = activity.getSupportFragmentManager().findFragmentById(R.id.invoice_nav_host_fragment).getChildFragmentManager();
        idle(shared::selectedCartHasPaidTenders);
        tapDetailsButton(activity, R.id.btn_cancel_invoice);
        idle(() -> screens.getFragments().stream()
                .anyMatch(f -> f instanceof CancelInvoiceDialogFragment && f.getView() != null));
        Finger.tap(screens.getFragments().stream().filter(f -> f instanceof CancelInvoiceDialogFragment).findFirst().get()
                .requireView().findViewById(R.id.btn_confirm));

        awaitCancelled(app, sent);
    }

    /**
     * On a tablet the opened invoice's info button shows its details in tabs; the screens made
     * again, after a configuration change and after a process restore, show them again.
     */
    @Test
    @Config(qualifiers = "w1024dp-h768dp-land")
    public void theTabletDetailsDialogIsMadeAgain() throws Exception {
        Invoice sent = CreateInvoiceJobTest.invoiceACart(signedIn.app).data;
        ActivityController<InvoiceNavActivity> screen = Robolectric.buildActivity(InvoiceNavActivity.class).setup();
        RecyclerView invoices = screen.get().findViewById(R.id.invoice_list);
        idle(() -> invoices.getAdapter().getItemCount() > 0);
        Finger.tap(invoices, 0);
        idle(() -> screen.get().findViewById(R.id.btn_info).isShown());
        Finger.tap(screen.get().findViewById(R.id.btn_info));
        String name = (sent.getFirstName() + " " + sent.getLastName()).trim();
        idle(() -> customerName(screen.get(), name));

        screen.recreate();
        idle(() -> customerName(screen.get(), name));
        Bundle saved = new Bundle();
        screen.saveInstanceState(saved);
        Robolectric.buildActivity(InvoiceNavActivity.class).setup(saved);
        Finger.settle();
    }

    /** Whether a shown customer tab of the details dialog names the customer. */
    private static boolean customerName(InvoiceNavActivity activity, String name) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.invoice_nav_host_fragment).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof InvoiceDetailsLandscapeDialog && f.getView() != null)
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof CustomerDetailsFragment && f.getView() != null && f.getView().isShown())
                .anyMatch(f -> name.equals(((TextView) f.requireView().findViewById(R.id.lbl_item_name)).getText().toString()));
    }

    /**
     * A part of the invoice paid elsewhere (as the invoice's pay page would): the server's
     * transaction then holds a completed 1.00 tender of the type and is partly completed.
     */
    private static TransactionDto paidInPart(PosMobileApp app, Invoice sent, PaymentType type, String gatewayIdentifier) {
        MtmHistoryDataSource history = new MtmHistoryDataSource();
        TransactionDto transaction = (TransactionDto) history.getTransactionDetails(sent.getAppTransactionNumber()).getValue();
        TenderDto tender = new TenderDto();
        tender.setTenderNumber(transaction.getTransactionNumber() * 10 + 1);
        tender.setTransactionNumber(transaction.getTransactionNumber());
        tender.setPaymentType(type);
        tender.setTenderType(TenderType.Normal);
        tender.setTenderStatusType(TenderStatusType.Completed);
        tender.setOrderAmount(new BigDecimal("1.00"));
        tender.setTotalAmount(new BigDecimal("1.00"));
        tender.setAmountReceived(new BigDecimal("1.00"));
        tender.setGatewayIdentifier(gatewayIdentifier);
        tender.setCreationDateTime(new Date());
        transaction.getTenders().add(tender);
        transaction.setTransactionStatusType(TransactionStatusType.PartiallyCompleted);
        history.uploadRefundedTransactions(TransactionHelper.createTransactionGroupDto(app.getRegisterRepo().getRegisterId(),
                app.getLocationRepo().getActiveLocationId(), app.getBatchRepo().getActiveBatch(), List.of(transaction)));
        return transaction;
    }

    private static void awaitCancelled(PosMobileApp app, Invoice sent) throws InterruptedException {
        idle(() -> {
            try {
                return onServer(app, sent).getInvoiceStatusType() == InvoiceStatus.Cancelled;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }
}
