package com.selbetia.posmobile.ui.flow.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.common.ActivationResult;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.async.DataSyncTask;
import com.selbetia.posmobile.data.entities.Batch;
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
 * End of day: after setup and the first sync, the register's new batch is opened and the open batch
 * is loaded from the server through the end-of-day view model, as the close-register screen runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloseRegisterJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    private static boolean done(Resource<?> r) {
        return r.status != Resource.ResourceStatus.LOADING && r.status != Resource.ResourceStatus.PROGRESS_UPDATE;
    }

    @Test
    public void newBatchIsLoadedOpenFromTheServer() throws Exception {
        PosMobileApp app = signedIn.app;
        ActivationJobTest.activate(app);
        // The first sync after setup seeds the number generator the new batch draws on.
        DataSyncTask sync = new DataSyncTask(true) { };
        sync.execute();
        assertEquals(ActivationResult.Complete, Executors.newSingleThreadExecutor().submit(() -> sync.get(60, TimeUnit.SECONDS)).get());
        EndOfDayViewModel viewModel = new EndOfDayViewModel.Factory(app, app.getBatchRepo(), app.getUserRepo(),
                app.getConfigRepo()).create(EndOfDayViewModel.class);

        Resource<Batch> created = SignedInApp.await(viewModel.createNewBatch(BigDecimal.ZERO), CloseRegisterJobTest::done);
        assertEquals(Resource.ResourceStatus.SUCCESS, created.status);
        assertTrue(app.getBatchRepo().hasActiveBatch());

        Resource<Batch> open = SignedInApp.await(viewModel.getOpenBatch(), CloseRegisterJobTest::done);
        assertEquals(open.message, Resource.ResourceStatus.SUCCESS, open.status);
        assertTrue(open.data.isOpen());
    }
}
