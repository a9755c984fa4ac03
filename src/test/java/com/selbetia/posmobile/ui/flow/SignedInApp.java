package com.selbetia.posmobile.ui.flow;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.constants.PreferenceKey;
import app.transactions.TransactionDatabaseHelper;
import app.webapi.PosApiClient;
import apiserver.ApiServer;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.ui.flow.activation.ActivationJobTest;
import com.selbetia.posmobile.ui.flow.activation.SyncEventType;
import com.selbetia.posmobile.ui.flow.activation.SyncViewModel;
import com.selbetia.posmobile.utils.ServerManager;
import com.selbetia.posmobile.viewmodel.Resource;

import org.junit.rules.ExternalResource;

import transaction.core.TransactionManager;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.function.Predicate;

/**
 * The back-office jobs start signed in: the API server stand-in chosen by the app's custom server
 * setting, then the manager's username sign-in through the app's user repo, as the login screen
 * runs it. The server stops after the test.
 */
public final class SignedInApp extends ExternalResource {

    public ApiServer server;
    public PosMobileApp app;

    @Override
    protected void before() throws Throwable {
        server = ApiServer.start();
        ServerManager.switchServer(true, PosApiClient.Environment.Custom, server.getBaseUrl());
        app = PosMobileApp.getInstance();
        UserRepo userRepo = app.getUserRepo();
        userRepo.authenticateUser(false, 5001, 6001, "manager", "Harbor#2024", "device-1", "test");
        Resource<User> user = await(userRepo.getAuthenticatedUser(), r -> r.status != Resource.ResourceStatus.LOADING);
        if (user.status != Resource.ResourceStatus.SUCCESS) {
            throw new AssertionError("sign-in failed: " + user.message);
        }
        // As the login screen does once the user is in.
        app.getAccountRepo().setActiveAccountId(5001);
    }

    /** As initial setup leaves the device: location, register and its keys, then the first full sync. */
    public void setUpRegister() throws Exception {
        activateAndSync(app);
        app.getPrefs().set(PreferenceKey.INITIAL_SETUP_COMPLETED, true);
    }

    /** Setup, the first sync after it and the batch the launch screen opens, as a fresh register starts. */
    public static void openRegister(PosMobileApp app) throws Exception {
        activateAndSync(app);
        await(app.getBatchRepo().createNewLocalBatch(app.getUserRepo().getAuthenticatedUserId(), BigDecimal.ZERO),
                r -> r.status == Resource.ResourceStatus.SUCCESS);
    }

    /** Activation, then the first sync as the sync screen runs it, before the launch screen opens. */
    public static void activateAndSync(PosMobileApp app) throws InterruptedException {
        ActivationJobTest.activate(app);
        SyncViewModel sync = new SyncViewModel.Factory(app, app.getUserRepo(), app.getConfigRepo(), app.getHardwareRepo(),
                app.getRegisterRepo()).create(SyncViewModel.class);
        SyncViewModel.SyncViewHolder done = await(sync.getViewHolder(), h -> h.getEvent().getData() != SyncEventType.SYNC_PROGRESS_UPDATE);
        if (done.getEvent().getData() != SyncEventType.SYNC_COMPLETE) {
            throw new AssertionError("sync: " + done.getEvent().getData());
        }
    }

    @Override
    protected void after() {
        server.stop();
        // The card reader's session lives in the process-wide transaction manager: left connected,
        // the next test's reader setup met the old session and at times never became ready.
        TransactionManager.getInstance().disconnect();
        // The transaction database helper is a process-wide singleton, so Robolectric's fresh app
        // would go on writing into this test's transaction.db while its new prefs seed the unique
        // numbers again from the server time: a tender number could then meet an earlier test's.
        // Dropping it starts the next test as a fresh process starts.
        try {
            Field instance = TransactionDatabaseHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a repo's result is in: neither loading nor a progress update. */
    public static boolean done(Resource<?> r) {
        return r.status != Resource.ResourceStatus.LOADING && r.status != Resource.ResourceStatus.PROGRESS_UPDATE;
    }

    /**
     * Waits, as a person waits for a screen to settle, until the signed-in user's permissions have
     * reached its buttons: a screen reads them in the background as it resumes, and a button tapped
     * before that acts as for a user without them. They are read once more here through the same
     * one-thread disk queue, so the screen's own read is in when this one is.
     */
    public static void awaitPermissions() {
        try {
            await(PosMobileApp.getInstance().getUserRepo().getLastActiveUser(), SignedInApp::done);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the live data holds a value that passes done. */
    public static <T> T await(LiveData<T> liveData, Predicate<T> done) throws InterruptedException {
        liveData.observeForever(value -> { });
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = liveData.getValue();
            if (value != null && done.test(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no result from " + liveData.getValue());
    }
}
