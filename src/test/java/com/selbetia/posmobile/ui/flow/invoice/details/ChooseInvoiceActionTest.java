package com.selbetia.posmobile.ui.flow.invoice.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.selbetia.posmobile.PosMobileApp;
import com.vitalpos.posmobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import app.common.InvoiceStatus;

/**
 * The actions an invoice's action dialog offers follow its status: cancel while money is owed,
 * refund once paid or while a refunded invoice still has an amount to refund.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseInvoiceActionTest {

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
}
