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

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceJobTest;
import com.selbetia.posmobile.ui.flow.invoice.InvoiceNavActivity;
import com.selbetia.posmobile.utils.TerminalManager;
import com.vitalpos.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;

import app.common.InvoiceStatus;
import app.printer.port.PrinterPort;

/**
 * The actions an invoice's action dialog offers follow its status: cancel while money is owed,
 * refund once paid or while a refunded invoice still has an amount to refund. A sent invoice, opened
 * from the invoice list, is sent again by touch from its details' actions.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseInvoiceActionTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private PosMobileApp app;
    private ChooseInvoiceActionViewModel viewModel;

    @After
    public void unplugPrinter() {
        System.clearProperty(PrinterPort.FILE_PROPERTY);
    }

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

    /**
     * Cancel chosen from the actions, then No in the cancel dialog; the actions opened again print
     * the invoice.
     */
    @Test
    public void printAfterACancelNotTakenPrintsTheInvoice() throws Exception {
        File port = folder.newFile("port.bin");
        System.setProperty(PrinterPort.FILE_PROPERTY, port.getPath());
        TerminalManager.savePrinterSettings(SupportedHardware.StarMicronicsSP700.id, ConnectionType.TCP_IP.id, "127.0.0.1", 9100);
        CreateInvoiceJobTest.invoiceACart(signedIn.app);
        FragmentManager screens = openActions();
        Finger.tap(screens.getFragments().stream().filter(f -> f instanceof ChooseActionDialogFragment).findFirst().get()
                .requireView().findViewById(R.id.cancel_invoice_container));
        idle(() -> screens.getFragments().stream().anyMatch(f -> f instanceof CancelInvoiceDialogFragment && f.getView() != null));
        Finger.tap(screens.getFragments().stream().filter(f -> f instanceof CancelInvoiceDialogFragment).findFirst().get()
                .requireView().findViewById(R.id.btn_no));
        idle(() -> screens.getFragments().stream().noneMatch(f -> f instanceof CancelInvoiceDialogFragment));

        Finger.tap(screens.getPrimaryNavigationFragment().requireActivity().findViewById(R.id.btn_icon_action));
        idle(() -> screens.getFragments().stream().anyMatch(f -> f instanceof ChooseActionDialogFragment && f.getView() != null));
        Finger.tap(screens.getFragments().stream().filter(f -> f instanceof ChooseActionDialogFragment).findFirst().get()
                .requireView().findViewById(R.id.print_invoice_container));
        idle(() -> port.length() > 0);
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
