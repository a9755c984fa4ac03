package com.selbetia.posmobile.ui.flow.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.common.ActivationResult;

import app.constants.PreferenceKey;

import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.async.DataSyncTask;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.activation.ActivationJobTest;
import com.selbetia.posmobile.ui.flow.checkout.CardCheckoutJobTest;
import com.selbetia.posmobile.ui.flow.openrefund.OpenRefundJobTest;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * End of day: after setup and the first sync, the register's new batch is opened and pays out cash
 * for an open refund; the open batch is loaded from the server with its cash deposit; the close
 * register screen shows the open batch, not the empty batch's labels, and its Close Register, by
 * touch, closes the batch on the server and opens the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class CloseRegisterJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void openBatchIsClosedOnTheServerAndTheNextOneOpens() throws Exception {
        PosMobileApp app = signedIn.app;
        ActivationJobTest.activate(app);
        // The first sync after setup seeds the number generator the new batch draws on.
        DataSyncTask sync = new DataSyncTask(true) { };
        sync.execute();
        assertEquals(ActivationResult.Complete, Executors.newSingleThreadExecutor().submit(() -> sync.get(60, TimeUnit.SECONDS)).get());
        EndOfDayViewModel viewModel = new EndOfDayViewModel.Factory(app, app.getBatchRepo(), app.getUserRepo(),
                app.getConfigRepo()).create(EndOfDayViewModel.class);

        Resource<Batch> created = SignedInApp.await(viewModel.createNewBatch(BigDecimal.ZERO), SignedInApp::done);
        assertEquals(Resource.ResourceStatus.SUCCESS, created.status);
        assertTrue(app.getBatchRepo().hasActiveBatch());
        // Cash paid out for an open refund, as the open refund screens run it.
        app.getPrefs().set(PreferenceKey.CONNECTION_STATUS_IS_CONNECTED, true);
        OpenRefundJobTest.cashOpenRefund(OpenRefundJobTest.viewModel(app), new BigDecimal("12.50"));

        // The close register screen shows the open batch with its sales, none of the empty batch's labels.
        ManagementNavHostActivity screen = Robolectric.buildActivity(ManagementNavHostActivity.class).setup().get();
        CardCheckoutJobTest.idle(() -> screen.findViewById(R.id.btn_close_register).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lbl_batch_formatted).getVisibility());
        for (int label : new int[]{R.id.lbl_register_total_amount_null_desc, R.id.lbl_empty_batch, R.id.label_no_open_batch}) {
            assertEquals(View.GONE, screen.findViewById(label).getVisibility());
        }

        Resource<Batch> open = SignedInApp.await(viewModel.getOpenBatch(), SignedInApp::done);
        assertEquals(open.message, Resource.ResourceStatus.SUCCESS, open.status);
        assertTrue(open.data.isOpen());
        assertEquals(created.data.getLocalBatchNumber(), open.data.getLocalBatchNumber());
        assertNotNull(open.data.getId());
        // The server lists the batch's cash, here paid out, as its deposit.
        assertEquals(1, open.data.getDeposits().size());
        assertEquals(PaymentType.Cash, open.data.getDeposits().get(0).getPaymentType());
        assertEquals(0, new BigDecimal("-12.50").compareTo(open.data.getDeposits().get(0).getDepositAmount()));

        // The screen's Close Register, confirmed with Yes, with no card deposits to close on a
        // terminal: the batch is closed on the server and the next one opens.
        SignedInApp.awaitPermissions();
        Finger.tap(screen.findViewById(R.id.btn_close_register));
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("general_alert");
        Finger.tap(confirm.getDialog().findViewById(R.id.btn_positive));
        CardCheckoutJobTest.idle(() -> app.getBatchRepo().getActiveBatch() != null
                && app.getBatchRepo().getActiveBatch().getLocalBatchNumber() == created.data.getLocalBatchNumber() + 1);
        Batch next = app.getBatchRepo().getActiveBatch();

        // The server closed the old batch: it opens the next one under the next number.
        Resource<Batch> reopened = SignedInApp.await(new EndOfDayViewModel.Factory(app, app.getBatchRepo(), app.getUserRepo(),
                app.getConfigRepo()).create(EndOfDayViewModel.class).getOpenBatch(), SignedInApp::done);
        assertEquals(reopened.message, Resource.ResourceStatus.SUCCESS, reopened.status);
        assertEquals(next.getLocalBatchNumber(), reopened.data.getLocalBatchNumber());
        assertNotEquals(open.data.getId(), reopened.data.getId());
    }
}
