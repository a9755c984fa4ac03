package com.selbetia.posmobile.ui.flow.checkout;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceJobTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static transaction.core.TransactionManagerTest.chipCard;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import app.common.InvoiceStatus;
import app.payment2.CheckoutTransaction;

import com.selbetia.pos.library.webservices.enums.PaymentType;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.ui.adapter.InvoiceDetailsPortraitAdapter;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.invoice.InvoiceNavActivity;
import com.selbetia.posmobile.ui.flow.invoice.details.CancelInvoiceJobTest;
import com.selbetia.posmobile.ui.flow.checkout.phone.MobilePhoneCheckoutActivity;
import com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceJobTest;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pay an invoice: a sent invoice opened from the invoice list, its details' Pay Invoice tapped to
 * its checkout (the invoice's transaction as the cart), part of the balance paid in cash (as the
 * cash tender's screen adds it), the rest by chip card, the receipt's Complete tapped; the server
 * then holds the invoice paid, and its details, opened again from the list, show the card's row
 * and the Paid note.
 */
@RunWith(RobolectricTestRunner.class)
public class PayInvoiceJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @After
    public void removeCard() {
        System.clearProperty("standin.reader.tlv");
    }

    @Test
    public void anOutstandingInvoiceIsPaidPartInCashPartByCard() throws Exception {
        PosMobileApp app = signedIn.app;
        Invoice sent = CreateInvoiceJobTest.invoiceACart(app).data;
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        CardCheckoutJobTest.setUpReader(app);
        System.setProperty("standin.reader.tlv", chipCard("4761739001010010"));
        // The invoice opened from the invoice list; its details' Pay Invoice opens the checkout.
        InvoiceNavActivity invoices = CancelInvoiceJobTest.openFirstInvoice();
        CancelInvoiceJobTest.tapDetailsButton(invoices, R.id.btn_pay_invoice);
        MobilePhoneCheckoutActivity activity = Robolectric.buildActivity(MobilePhoneCheckoutActivity.class,
                shadowOf(invoices).getNextStartedActivity()).setup().get();
        idle(() -> activity.mCurrentCart != null);
        CheckoutTransaction cart = activity.mCurrentCart;
        assertEquals(Long.valueOf(sent.getId()), cart.getInvoiceId());
        assertEquals(0, sent.getTotalDue().compareTo(cart.getBalanceDue()));

        // 1.00 in cash (the first key replaces the balance the field opens with), the rest (1.98) by chip card.
        CardCheckoutJobTest.choose(activity, PaymentType.Cash);
        for (int key : new int[] {R.id.number_pad_btn_1, R.id.number_pad_btn_00, R.id.btn_pay}) {
            Finger.tap(activity.findViewById(key));
        }
        Finger.tap(CashSaleJobTest.find(activity.getSupportFragmentManager(), MobileCashChangeDialogFragment.TAG)
                .requireView().findViewById(R.id.btn_finish));
        idle(() -> activity.mCurrentCart.getTenders().size() == 1);
        CardCheckoutJobTest.choose(activity, PaymentType.CreditCard);
        Finger.tap(activity.findViewById(R.id.btn_card));
        // The chip card asks for a signature: the signature screen answers.
        idle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle(activity::isFinishing);
        assertEquals(PaymentType.Cash, activity.mCurrentCart.getTenders().get(0).getPaymentType());
        assertEquals(PaymentType.CreditCard, activity.mCurrentCart.getTenders().get(1).getPaymentType());
        // The receipt screen's Complete card ends the sale.
        ReceiptSelectionNavHostActivity receipt = Robolectric.buildActivity(ReceiptSelectionNavHostActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        idle(() -> receipt.findViewById(R.id.card_view_container_complete) != null
                && receipt.findViewById(R.id.card_view_container_complete).isShown());
        Finger.tap(receipt.findViewById(R.id.card_view_container_complete));
        idle(receipt::isFinishing);

        Resource<Invoice>[] onServer = new Resource[1];
        idle(() -> {
            try {
                onServer[0] = run((scope, c) -> app.getInvoiceRepo().getInvoiceDetails(sent.getCustomerId(), sent.getId(), c));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return onServer[0].data != null && onServer[0].data.getInvoiceStatusType() == InvoiceStatus.Paid;
        });

        // Its details, opened again from the list: the card's payment row shows the card's amount, and no tip.
        InvoiceNavActivity paid = CancelInvoiceJobTest.openFirstInvoice();
        int row = CancelInvoiceJobTest.detailsRow(paid, InvoiceDetailsPortraitAdapter.VIEW_TYPE_PAYMENT, R.id.tender_cardholder_name);
        View card = ((RecyclerView) paid.findViewById(R.id.details_recycler_view)).findViewHolderForAdapterPosition(row).itemView;
        assertEquals("$1.98", ((TextView) card.findViewById(R.id.tender_amount)).getText().toString());
        TextView tip = card.findViewById(R.id.tip_amount);
        assertFalse(tip.getText().toString(), tip.isShown());
        // Its activity log ends with the Paid note that the receipt's Complete added.
        int log = CancelInvoiceJobTest.detailsRow(paid, InvoiceDetailsPortraitAdapter.VIEW_TYPE_ACTIVITY_LOG, R.id.lbl_activity_log_title);
        View note = ((RecyclerView) paid.findViewById(R.id.details_recycler_view)).findViewHolderForAdapterPosition(log).itemView;
        assertEquals(app.getString(R.string.invoice_status_paid), ((TextView) note.findViewById(R.id.lbl_activity_log_title)).getText().toString());
    }
}
