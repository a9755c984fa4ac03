package com.selbetia.posmobile.ui.flow.refund;

import static com.selbetia.posmobile.ui.flow.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.activation.ActivationJobTest;
import com.selbetia.posmobile.ui.flow.receipt.ReceiptSelectionNavHostActivity;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import app.common.ActivationResult;
import app.payment2.CheckoutTransaction;

import com.selbetia.posmobile.async.DataSyncTask;

import java.math.BigDecimal;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A full refund of the server's cash sale from the refund selection screen: the entire order, the
 * confirmation's refund, then the terminal refund dialog refunds the cash tender and uploads the
 * refund, and the sale comes back refunded from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundJobTest {

    public static final long SALE = 700100000001L;

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    /**
     * An activated register with its batch open, then the sale selected as the history list selects
     * a tapped row; returns the sale.
     */
    public static CheckoutTransaction openRegisterAndSelectSale(PosMobileApp app) throws Exception {
        ActivationJobTest.activate(app);
        // The first sync after setup seeds the number generator the batch and refunds draw on.
        DataSyncTask sync = new DataSyncTask(true) { };
        sync.execute();
        assertEquals(ActivationResult.Complete, Executors.newSingleThreadExecutor().submit(() -> sync.get(60, TimeUnit.SECONDS)).get());
        // As the launch screen opens the register's batch.
        await(app.getBatchRepo().createNewLocalBatch(app.getUserRepo().getAuthenticatedUserId(), BigDecimal.ZERO),
                r -> r.status == Resource.ResourceStatus.SUCCESS);
        app.getHistoryRepo().setSelectedTransaction(SALE);
        return await(app.getHistoryRepo().getSelectedTransaction(), r -> r.status == Resource.ResourceStatus.SUCCESS).data;
    }

    @Test
    public void entireOrderRefundsTheCashSale() throws Exception {
        PosMobileApp app = signedIn.app;
        openRegisterAndSelectSale(app);

        RefundSelectionActivity activity = Robolectric.buildActivity(RefundSelectionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.card_view_entire_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirmation = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("refund_confirmation");
        confirmation.requireView().findViewById(R.id.btn_refund).performClick();
        // The terminal refund dialog refunds the cash tender, then the receipt screen follows.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(ReceiptSelectionNavHostActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The receipt is for the refund, whose parent is the sale.
        CheckoutTransaction refund = await(app.getHistoryRepo().getSelectedTransaction(),
                r -> r.status == Resource.ResourceStatus.SUCCESS && r.data.getTerminalId() != SALE).data;
        assertEquals(TransactionType.Refund, refund.getType());
        assertEquals(0, new BigDecimal("-5.95").compareTo(refund.getTotalAmount()));

        app.getHistoryRepo().setSelectedTransaction(SALE);
        CheckoutTransaction sale = await(app.getHistoryRepo().getSelectedTransaction(),
                r -> r.status == Resource.ResourceStatus.SUCCESS).data;
        assertEquals(TransactionStatusType.Refunded, sale.getStatus());
    }
}
