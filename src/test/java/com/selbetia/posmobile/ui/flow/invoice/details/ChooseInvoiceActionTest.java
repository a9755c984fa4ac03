package com.selbetia.posmobile.ui.flow.invoice.details;

import static com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceJobTest;
import com.selbetia.posmobile.ui.flow.invoice.InvoiceNavActivity;
import com.vitalpos.posmobile.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import app.common.InvoiceStatus;

/**
 * The actions an invoice's action dialog offers follow its status: cancel while money is owed,
 * refund once paid or while a refunded invoice still has an amount to refund. A sent invoice, opened
 * from the invoice list, is sent again by touch from its details' actions.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseInvoiceActionTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    private PosMobileApp app;
    private ChooseInvoiceActionViewModel viewModel;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        viewModel = new ChooseInvoiceActionViewModel.Factory(app, app.getLocationRepo(), app.getHardwareRepo(),
                app.getInvoiceRepo(), app.getRegisterRepo(), app.getCartRepo())
                .create(ChooseInvoiceActionViewModel.class);
    }

    @Test
    public void owedInvoicesOfferCancelAndResend() {
        for (InvoiceStatus status : new InvoiceStatus[] {InvoiceStatus.Outstanding, InvoiceStatus.PartiallyPaid, InvoiceStatus.Overdue}) {
            viewModel.setInvoiceStatus(status);
            assertTrue(status.name(), viewModel.isCancelOptionShown());
            assertFalse(status.name(), viewModel.isRefundOptionShown());
        }
        viewModel.setInvoiceStatus(InvoiceStatus.Outstanding);
        assertEquals(app.getString(R.string.resend_invoice_choose_action_outstanding), viewModel.getInvoiceBtnTxt());
    }

    @Test
    public void paidInvoicesOfferRefundOnly() {
        viewModel.setInvoiceStatus(InvoiceStatus.Paid);
        assertTrue(viewModel.isRefundOptionShown());
        assertFalse(viewModel.isCancelOptionShown());
        assertEquals(app.getString(R.string.resend_invoice_choose_action), viewModel.getInvoiceBtnTxt());
    }

    @Test
    public void refundedInvoicesOfferRefundWhileAnAmountIsLeft() {
        viewModel.setInvoiceStatus(InvoiceStatus.Refunded);
        viewModel.setPendingAmountToRefund(BigDecimal.ZERO);
        assertFalse(viewModel.isRefundOptionShown());
        viewModel.setPendingAmountToRefund(new BigDecimal("5.00"));
        assertTrue(viewModel.isRefundOptionShown());
        viewModel.setPendingAmountToRefund(null);
        assertFalse(viewModel.isRefundOptionShown());
    }

    @Test
    public void resendIsTappedInTheDetailsActions() throws Exception {
        CreateInvoiceJobTest.invoiceACart(signedIn.app);
        int sent = signedIn.server.recorded("Notifications").size();
        FragmentManager screens = openActions();
        View dialog = screens.getFragments().stream().filter(f -> f instanceof ChooseActionDialogFragment).findFirst().get().requireView();
        assertEquals(app.getString(R.string.invoice_choose_action_title), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        Finger.tap(dialog.findViewById(R.id.resend_invoice_container));

        idle(() -> app.getString(R.string.dialog_invoice_re_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent + 1, signedIn.server.recorded("Notifications").size());
    }

    @Test
    public void aResendThatNeverReachesTheServerIsNotReportedSent() throws Exception {
        CreateInvoiceJobTest.invoiceACart(signedIn.app);
        FragmentManager screens = openActions();
        View dialog = screens.getFragments().stream().filter(f -> f instanceof ChooseActionDialogFragment).findFirst().get().requireView();
        signedIn.server.stop();
        Finger.tap(dialog.findViewById(R.id.resend_invoice_container));

        // The actions close once the resend is answered.
        idle(() -> screens.getFragments().stream().noneMatch(f -> f instanceof ChooseActionDialogFragment));
        assertNotEquals(app.getString(R.string.dialog_invoice_re_sent), ShadowToast.getTextOfLatestToast());
    }

    /** The first invoice's details, from the invoice list; their navigation bar action opens the actions. */
    private static FragmentManager openActions() throws Exception {
        InvoiceNavActivity invoices = CancelInvoiceJobTest.openFirstInvoice();
        View actions = invoices.findViewById(R.id.btn_icon_action);
        idle(actions::isShown);
        Finger.tap(actions);
        FragmentManager screens = invoices.getSupportFragmentManager().findFragmentById(R.id.invoice_nav_host_fragment).getChildFragmentManager();
        idle(() -> screens.getFragments().stream().anyMatch(f -> f instanceof ChooseActionDialogFragment && f.getView() != null));
        return screens;
    }
}
