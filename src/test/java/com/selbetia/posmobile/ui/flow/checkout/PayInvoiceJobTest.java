package com.selbetia.posmobile.ui.flow.checkout;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceJobTest.run;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import app.common.InvoiceStatus;
import app.common.SaleType;
import app.payment2.CheckoutTransaction;

import com.selbetia.pos.library.webservices.enums.PaymentType;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.invoice.details.CancelInvoiceJobTest;
import com.selbetia.posmobile.ui.flow.invoice.details.InvoiceDetailsViewModel;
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

import java.time.Duration;

/**
 * Pay an invoice: a sent invoice opened in its details, its pay button's checkout (the invoice's
 * transaction as the cart, the extras the details screen gives), the balance paid in cash; the
 * server then holds the invoice paid.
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
        InvoiceDetailsViewModel details = CancelInvoiceJobTest.opened(app, sent);

        // As the pay button's navigateToCheckout.
        details.setInvoicePaymentMode(SaleType.INVOICE);
        Intent intent = new Intent(app, MobilePhoneCheckoutActivity.class)
                .putExtra("InvoiceNumber", sent.getInvoiceNumber())
                .putExtra("InvoiceCustomerName", sent.getFirstName() + " " + sent.getLastName())
                .putExtra("InvoiceCustomerContact", sent.getFormattedPhoneNumber())
                .putExtra("InvoiceServerTransactionId", sent.getTransactionId())
                .putExtra("InvoiceAppTransactionNumber", sent.getAppTransactionNumber());
        MobilePhoneCheckoutActivity activity = Robolectric.buildActivity(MobilePhoneCheckoutActivity.class, intent).setup().get();
        idle(() -> activity.mCurrentCart != null);
        CheckoutTransaction cart = activity.mCurrentCart;
        assertEquals(Long.valueOf(sent.getId()), cart.getInvoiceId());
        assertEquals(0, sent.getTotalDue().compareTo(cart.getBalanceDue()));

        new ViewModelProvider(activity).get(CheckoutViewModel.class).addCashTender(cart, cart.getBalanceDue());
        idle(activity::isFinishing);
        assertEquals(PaymentType.Cash, activity.mCurrentCart.getTenders().get(0).getPaymentType());
        // The receipt screen's Complete card ends the sale.
        ReceiptSelectionNavHostActivity receipt = Robolectric.buildActivity(ReceiptSelectionNavHostActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        idle(() -> receipt.findViewById(R.id.card_view_container_complete) != null
                && receipt.findViewById(R.id.card_view_container_complete).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        receipt.findViewById(R.id.card_view_container_complete).performClick();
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
