package com.selbetia.posmobile.ui.flow.history.details;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.payment2.CheckoutTransaction;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.history.HistoryNavHostActivity;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.ui.flow.refund.RefundJobTest;
import com.selbetia.posmobile.ui.flow.refund.RefundSelectionActivity;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import payment.gateway.PaymentGateway;
import transaction.core.TransactionManager;

/**
 * An item refund of a card sale of the open batch, by touch: History, the sale, Refund, Select
 * Items, the first refundable item, Refund, then Refund on its only tender, which the reader voids
 * for that item's amount. The processor keeps the rest of the sale, so the other item's refund
 * later voids what is left.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemRefundJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @After
    public void disconnectReader() {
        TransactionManager.getInstance().disconnect();
    }

    /**
     * From History, the sale's first refundable item refunded to its tender, or with cash keyed (its
     * digits) on the pad of the first of two tenders and the rest to the second; returns the refund.
     */
    private static CheckoutTransaction refundFirstItem(PosMobileApp app, long sale, String cash) throws Exception {
        HistoryNavHostActivity history = Robolectric.buildActivity(HistoryNavHostActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.transaction_recycler_view);
        idle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        int row = 0;
        while (!rowNumber(list, row).endsWith(String.valueOf(sale))) {
            row++;
        }
        Finger.tap(list, row);
        // The sale once loaded: until then its loading dialog covers the details and their Refund.
        await(app.getHistoryRepo().getSelectedTransaction(),
                r -> r.status == Resource.ResourceStatus.SUCCESS && r.data != null && r.data.getTerminalId() == sale);
        idle(() -> history.findViewById(R.id.btn_refund) != null);
        if (cash != null) {
            // The sale's Payments: the cash row shows no card's name or tip, the tipped card's row
            // its name and its tip.
            Finger.tap(((TabLayout) history.findViewById(R.id.transaction_details_fragment_tab_layout)).getTabAt(1).view);
            ListView payments = history.findViewById(R.id.payments_list);
            assertFalse(payments.getChildAt(0).findViewById(R.id.tender_cardholder_name).isShown());
            assertFalse(payments.getChildAt(0).findViewById(R.id.tip_amount).isShown());
            assertEquals("OKONKWO/ADA", text(payments.getChildAt(1), R.id.tender_cardholder_name));
            assertEquals("Tip: 0.50", text(payments.getChildAt(1), R.id.tip_amount));
        }
        SignedInApp.awaitPermissions();
        Finger.tap(history.findViewById(R.id.btn_refund));

        RefundSelectionActivity selection = Robolectric.buildActivity(RefundSelectionActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        SignedInApp.awaitPermissions();
        Finger.tap(selection.findViewById(R.id.card_view_select_items));
        ActivityController<RefundItemsNavHostActivity> items = Robolectric.buildActivity(RefundItemsNavHostActivity.class,
                shadowOf(selection).getNextStartedActivity()).setup();
        RefundItemsNavHostActivity screen = items.get();
        RecyclerView rows = screen.findViewById(R.id.transaction_recycler_view);
        idle(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        // Row 0 is the refundable items' header.
        Finger.tap(rows, 1);
        Finger.tap(screen.findViewById(R.id.btn_refund));
        // The refund to tenders screen, once the itemized refund is built.
        idle(() -> screen.findViewById(R.id.btn_refund_cash) != null);
        if (cash != null) {
            RecyclerView tenders = screen.findViewById(R.id.refund_items_nav_host_fragment).findViewById(R.id.transaction_recycler_view);
            // Row 0 is the refundable tenders' header. The cash tender's pad is filled with the
            // item's 2.98, taken back by three Backs before the cash is keyed.
            Finger.tap(tenders, 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            for (int i = 0; i < 3; i++) {
                Finger.tap(dialog.findViewById(R.id.number_pad_btn_back));
            }
            Finger.key(dialog.findViewById(R.id.keypad), cash);
            Finger.tap(dialog.findViewById(R.id.btn_continue));
            // The card's pad is filled with the rest.
            Finger.tap(tenders, 2);
            Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue));
        }
        Finger.tap(screen.findViewById(R.id.btn_refund));
        idle(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ReceiptSelectionNavHostActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The finished screen goes, as the system destroys it.
        items.pause().stop().destroy();
        return await(app.getHistoryRepo().getSelectedTransaction(),
                r -> r.status == Resource.ResourceStatus.SUCCESS && r.data.getTerminalId() != sale).data;
    }

    /** The text of the row's view, which must be shown. */
    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        assertTrue(view.isShown());
        return view.getText().toString();
    }

    private static String rowNumber(RecyclerView list, int row) {
        list.scrollToPosition(row);
        Finger.settle();
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.txt_transaction_number))
                .getText().toString();
    }

    @Test
    public void itemOfAnOpenBatchCardSaleIsVoidedAndTheRestStaysAtTheProcessor() throws Exception {
        PosMobileApp app = signedIn.app;
        RefundJobTest.openRegisterAndSelectSale(app);
        long sale = RefundJobTest.uploadedSale(app, "5.95");
        String charged = app.getHistoryRepo().getSelectedTransaction().getValue().data.getTenders().get(0).getAuthCode();

        CheckoutTransaction first = refundFirstItem(app, sale, null);
        assertEquals(TransactionType.Refund, first.getType());
        // The first coffee with its tax.
        assertEquals(0, new BigDecimal("-2.98").compareTo(first.getTotalAmount()));
        assertFalse(PaymentGateway.isVoided(charged));

        // The rest of the sale is still at the processor: the other coffee's void is approved.
        CheckoutTransaction second = refundFirstItem(app, sale, null);
        assertEquals(0, new BigDecimal("-2.97").compareTo(second.getTotalAmount()));
        assertTrue(PaymentGateway.isVoided(charged));
        app.getHistoryRepo().setSelectedTransaction(sale);
        assertEquals(TransactionStatusType.Refunded, await(app.getHistoryRepo().getSelectedTransaction(),
                r -> r.status == Resource.ResourceStatus.SUCCESS && r.data.getTerminalId() == sale).data.getStatus());
    }

    /** The item refund the server gets takes back that item's tax, as its sales tax does. */
    @Test
    public void itemRefundTakesBackTheItemsTax() throws Exception {
        PosMobileApp app = signedIn.app;
        RefundJobTest.openRegisterAndSelectSale(app);
        long sale = RefundJobTest.uploadedSale(app, "5.95");

        refundFirstItem(app, sale, null);
        JsonArray transactions = signedIn.server.recorded("Transactions");
        JsonObject refund = transactions.get(transactions.size() - 1).getAsJsonObject();
        JsonObject tax = refund.getAsJsonArray("Taxes").get(0).getAsJsonObject();
        assertEquals(0, new BigDecimal("-0.23").compareTo(tax.get("Amount").getAsBigDecimal()));
        assertEquals(0, refund.get("SalesTaxAmount").getAsBigDecimal().compareTo(tax.get("Amount").getAsBigDecimal()));
    }

    /**
     * On a tablet the items' list and the selected items' Refund stand side by side, then the
     * tenders beside the refund's details with its Refund; of one item of a sale paid part cash,
     * part tipped card (each listed in the sale's Payments with only its own name and tip), 2.35
     * keyed on the cash tender's pad and the rest to the card reach the server.
     */
    @Test
    @Config(qualifiers = "w1024dp-h768dp-land")
    public void onATabletAnItemOfACashAndCardSaleIsRefundedPartlyToEach() throws Exception {
        PosMobileApp app = signedIn.app;
        RefundJobTest.openRegisterAndSelectSale(app);
        long sale = RefundJobTest.uploadedSale(app, "2.95", "0.50");

        refundFirstItem(app, sale, "235");
        JsonArray transactions = signedIn.server.recorded("Transactions");
        JsonObject refund = transactions.get(transactions.size() - 1).getAsJsonObject();
        assertEquals(TransactionType.Refund.key, refund.get("TransactionTypeId").getAsInt());
        assertEquals(sale, refund.get("ParentTransactionNumber").getAsLong());
        assertEquals(0, new BigDecimal("-2.98").compareTo(refund.get("GrandTotal").getAsBigDecimal()));
        // Tender 2 is the cash, tender 1 the card.
        JsonArray tenders = refund.getAsJsonArray("Tenders");
        assertEquals(2, tenders.size());
        for (int i = 0; i < 2; i++) {
            JsonObject tender = tenders.get(i).getAsJsonObject();
            String refunded = tender.get("ParentTenderNumber").getAsLong() == 2 ? "-2.35" : "-0.63";
            assertEquals(0, new BigDecimal(refunded).compareTo(tender.get("TotalAmount").getAsBigDecimal()));
        }
    }
}
