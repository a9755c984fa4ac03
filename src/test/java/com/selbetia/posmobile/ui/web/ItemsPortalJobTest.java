package com.selbetia.posmobile.ui.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;


import app.api.MtmApi;
import app.common.LaunchItem;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.launch.LaunchScreenJobsTest;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.printer.PrinterSetupJobTest;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The Items button opens the web portal's items page in the app's web view, signed in through the
 * portal's login-token page with the session's token, location and user.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemsPortalJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void itemsButtonOpensThePortalSignedInAsTheSessionsUser() throws Exception {
        PosMobileApp app = signedIn.app;
        SignedInApp.activateAndSync(app);
        MobileLaunchActivity launch = Robolectric.buildActivity(MobileLaunchActivity.class).setup().get();

        // The manager has the Items button among the launch buttons.
        LaunchScreenJobsTest.tapItem(launch, LaunchItem.Items);
        Intent opened = shadowOf(launch).getNextStartedActivity();
        assertEquals(MobileWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(app.getString(R.string.launch_screen_items_url), opened.getStringExtra("web_view_url"));

        MobileWebViewActivity web = Robolectric.buildActivity(MobileWebViewActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = PrinterSetupJobTest.find(web.getWindow().getDecorView(), WebView.class);
        assertEquals("https://portal.service.example/login-token?token=" + MtmApi.getAuthToken()
                        + "&locationid=6001&userid=" + app.getUserRepo().getAuthenticatedUserId()
                        + "&devicetypeid=100003&returnUrl=%2Fitems",
                shadowOf(view).getLastLoadedUrl());
    }
}
