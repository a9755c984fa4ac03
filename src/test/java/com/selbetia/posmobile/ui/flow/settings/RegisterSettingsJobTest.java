package com.selbetia.posmobile.ui.flow.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.api.MtmApi;
import app.common.MenuAction;
import app.webapi.PosApiClient;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.launch.LaunchScreenJobsTest;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.utils.AppRunMode;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Register settings, from the launch screen's menu: the order-number series typed in and confirmed
 * reaches the register on the server; in demo mode the settings stay closed.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterSettingsJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void orderNumberSeriesIsSavedOnTheRegister() throws Exception {
        PosMobileApp app = signedIn.app;
        SignedInApp.activateAndSync(app);
        int registerId = app.getRegisterRepo().getRegisterId();
        MobileLaunchActivity launch = Robolectric.buildActivity(MobileLaunchActivity.class).setup().get();

        LaunchScreenJobsTest.chooseFromMenu(launch, MenuAction.RegisterSettings);
        Intent opened = shadowOf(launch).getNextStartedActivity();
        assertEquals(SettingsNavHostActivity.class.getName(), opened.getComponent().getClassName());
        SettingsNavHostActivity settings = Robolectric.buildActivity(SettingsNavHostActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText series = settings.findViewById(R.id.receipt_order_number_field);
        EditText preview = settings.findViewById(R.id.receipt_order_number_preview);
        // Only digits make a series: its numbers start at the series times 1000.
        series.setText("7a");
        assertEquals("", preview.getText().toString());
        series.setText("7");
        assertEquals("7000", preview.getText().toString());
        series.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // The app keeps the series once the server has taken it.
        SignedInApp.await(app.getRegisterRepo().getOrderNumberSeries(), r -> r.data == 7);
        assertEquals(Integer.valueOf(7), PosApiClient.fetchRegister(MtmApi.getAuthToken(), registerId, null).getOrderNumberSeries());
    }

    @Test
    public void settingsStayClosedInDemoMode() throws Exception {
        SignedInApp.activateAndSync(signedIn.app);
        AppRunMode.setRunTimeMode(AppRunMode.RunMode.DEMO_ONLINE);
        MobileLaunchActivity launch = Robolectric.buildActivity(MobileLaunchActivity.class).setup().get();

        LaunchScreenJobsTest.chooseFromMenu(launch, MenuAction.RegisterSettings);

        assertNull(shadowOf(launch).getNextStartedActivity());
    }
}
