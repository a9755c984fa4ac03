package com.selbetia.posmobile.ui.flow.openrefund;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.common.ActivationResult;
import app.payment2.CheckoutTransaction;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.async.DataSyncTask;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.activation.ActivationJobTest;
import com.selbetia.posmobile.viewmodel.Resource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Open refund: on a set-up, synced register with its batch open, the location's open refund
 * setting and payment types come from the sync, and a cash refund of an amount with no sale behind
 * it is tendered and completed through the open refund view model, as the cash refund screen and
 * its confirmation run it.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenRefundJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    /** Setup, first sync and the launch screen's new batch. */
    static void syncedRegisterWithBatch(PosMobileApp app) throws Exception {
        ActivationJobTest.activate(app);
        DataSyncTask sync = new DataSyncTask(true) { };
        sync.execute();
        assertEquals(ActivationResult.Complete, Executors.newSingleThreadExecutor().submit(() -> sync.get(60, TimeUnit.SECONDS)).get());
        await(app.getBatchRepo().createNewLocalBatch(app.getUserRepo().getAuthenticatedUserId(), BigDecimal.ZERO),
                r -> r.status == Resource.ResourceStatus.SUCCESS);
    }

    static OpenRefundViewModel viewModel(PosMobileApp app) {
        return new OpenRefundViewModel.Factory(app, app.getCartRepo(), app.getConfigRepo(), app.getHistoryRepo(),
                app.getRegisterRepo(), app.getBatchRepo(), app.getAccountRepo(), app.getUserRepo(), app.getLocationRepo(),
                app.getInvoiceRepo()).create(OpenRefundViewModel.class);
    }

    @Test
    public void cashOpenRefundIsTenderedAndCompleted() throws Exception {
        PosMobileApp app = signedIn.app;
        syncedRegisterWithBatch(app);
        OpenRefundViewModel refund = viewModel(app);
        assertTrue(refund.isOpenAmountRefundAllowed());
        assertTrue(refund.getAvailablePaymentTypes().containsAll(java.util.List.of(PaymentType.Cash, PaymentType.CreditCard)));

        // As OpenRefundFragment, then the cash screen's refund confirmed in its dialog.
        refund.startOpenAmountRefundCart();
        refund.getCashRefundViewHolder().observeForever(h -> { });
        refund.refundCashTender(new BigDecimal("12.50"));
        OpenRefundViewModel.OpenRefundViewHolder done = await(refund.getCashRefundViewHolder(), h -> h.getEvent().getData() == OpenRefundViewModel.OpenRefundEventType.REFUND_COMPLETED
                || h.getEvent().getData() == OpenRefundViewModel.OpenRefundEventType.GENERAL_ERROR);
        assertEquals(done.getErrorMessage(), OpenRefundViewModel.OpenRefundEventType.REFUND_COMPLETED, done.getEvent().getData());

        // The location's receipt option here is to choose a receipt; the refund is completed as
        // OpenRefundFragment completes it when no receipt is chosen.
        Resource<CheckoutTransaction> completed = await(refund.completeTransactionWithoutReceiptSelection(),
                r -> r.status != Resource.ResourceStatus.LOADING);
        assertEquals(completed.message, Resource.ResourceStatus.SUCCESS, completed.status);
        assertEquals(1, completed.data.getTenders().size());
        assertEquals(PaymentType.Cash, completed.data.getTenders().get(0).getPaymentType());
        assertEquals(0, new BigDecimal("-12.50").compareTo(completed.data.getTenders().get(0).getTotalAmount()));
        assertEquals(TransactionType.OpenAmountRefund, completed.data.getType());

        // The completed refund was uploaded: the server gives it back by its number.
        refund.setSelectedTransaction(completed.data.getTerminalId());
        Resource<CheckoutTransaction> onServer = await(refund.getSelectedTransaction(), r -> r.status != Resource.ResourceStatus.LOADING);
        assertEquals(onServer.message, Resource.ResourceStatus.SUCCESS, onServer.status);
        assertEquals(0, new BigDecimal("-12.50").compareTo(onServer.data.getTenders().get(0).getTotalAmount()));
    }
}
