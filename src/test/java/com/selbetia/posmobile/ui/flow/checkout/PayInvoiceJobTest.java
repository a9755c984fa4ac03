package com.selbetia.posmobile.ui.flow.checkout;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceJobTest.run;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;


import app.common.InvoiceStatus;
import app.payment2.CheckoutTransaction;

import com.selbetia.pos.library.webservices.enums.PaymentType;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.invoice.InvoiceNavActivity;
import com.selbetia.posmobile.ui.flow.invoice.details.CancelInvoiceJobTest;
import com.selbetia.posmobile.ui.flow.checkout.phone.MobilePhoneCheckoutActivity;
import com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceJobTest;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pay an invoice: a sent invoice opened from the invoice list, its details' Pay Invoice tapped to
 * its checkout (the invoice's transaction as the cart), the balance paid in cash (as the cash
 * tender's screen adds it), the receipt's Complete tapped; the server then holds the invoice paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayInvoiceJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void anOutstandingInvoiceIsPaidInCash() throws Exception {
        PosMobileApp app = signedIn.app;
        Invoice sent = CreateInvoiceJobTest.invoiceACart(app).data;
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        // The invoice opened from the invoice list; its details' Pay Invoice opens the checkout.
        InvoiceNavActivity invoices = CancelInvoiceJobTest.openFirstInvoice();
        CancelInvoiceJobTest.tapDetailsButton(invoices, R.id.btn_pay_invoice);
        MobilePhoneCheckoutActivity activity = Robolectric.buildActivity(MobilePhoneCheckoutActivity.class,
                shadowOf(invoices).getNextStartedActivity()).setup().get();
        idle(() -> activity.mCurrentCart != null);
        CheckoutTransaction cart = activity.mCurrentCart;
        assertEquals(Long.valueOf(sent.getId()), cart.getInvoiceId());
        assertEquals(0, sent.getTotalDue().compareTo(cart.getBalanceDue()));

        CardCheckoutJobTest.choose(activity, PaymentType.Cash);
        Finger.tap(activity.findViewById(R.id.btn_pay));
        Finger.tap(CashSaleJobTest.find(activity.getSupportFragmentManager(), MobileCashChangeDialogFragment.TAG)
                .requireView().findViewById(R.id.btn_finish));
        idle(activity::isFinishing);
        assertEquals(PaymentType.Cash, activity.mCurrentCart.getTenders().get(0).getPaymentType());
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
    }
}
