package com.selbetia.posmobile.ui.flow.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.activation.ActivationJobTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * About, on an activated register: the details are emailed through the account's about
 * notification, and the connection test tells a reachable server from a gone one.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    private static boolean connected(AboutViewModel viewModel) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> viewModel.testNetworkConnectivity(continuation));
    }

    @Test
    public void detailsAreEmailedAndConnectionTestFollowsTheServer() throws Exception {
        PosMobileApp app = signedIn.app;
        ActivationJobTest.activate(app);
        AboutViewModel viewModel = new AboutViewModel.Factory(app, app.getConfigRepo(), app.getAccountRepo(), app.getLocationRepo(),
                app.getUserRepo(), app.getHardwareRepo(), app.getNetworkRepo()).create(AboutViewModel.class);

        Object sent = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> viewModel.sendAboutNotification("owner@harborstreet.example", null, continuation));
        assertEquals(AboutViewModel.SendAboutNotificationResult.Success.INSTANCE, sent);
        assertTrue(connected(viewModel));

        signedIn.server.stop();
        assertFalse(connected(viewModel));
    }
}
