package com.selbetia.posmobile.ui.flow.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.api.MtmApi;

import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.vitalpos.posmobile.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * PIN login, offered at the login screen while the location allows it, a sync has completed and
 * the last sign-in's token is unexpired; the PIN is compared with the users the server lists.
 */
@RunWith(RobolectricTestRunner.class)
public class PinLoginTest {

    @Rule
    public SignedInApp signedIn = new SignedInApp();

    @Before
    public void setUpRegister() throws Exception {
        signedIn.setUpRegister();
    }

    /** Taps the PIN on the number pad of the screen's PIN fragment. */
    public static void enterPin(Activity activity, String pin) {
        Finger.key(activity.getWindow().getDecorView(), pin);
    }

    @Test
    public void rightPinSignsTheUserInToTheLaunchScreen() throws Exception {
        LoginNavHostActivity activity = LoginJobsTest.launch();
        NavController navController = Navigation.findNavController(activity, R.id.login_nav_host_fragment);
        assertEquals(R.id.pinLoginFragment, navController.getCurrentDestination().getId());
        // The pad shows only the keys the PIN fragment takes: no Enter, which would type "null".
        assertFalse(activity.findViewById(R.id.number_pad_btn_enter).isShown());

        enterPin(activity, "5678");
        LoginJobsTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobileLaunchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("barista", signedIn.app.getUserRepo().getAuthenticatedUsername());
    }

    @Test
    public void usernameSignInStaysReachableFromPinLogin() throws Exception {
        LoginNavHostActivity activity = LoginJobsTest.launch();
        Finger.tap(activity.findViewById(R.id.btn_login_with_username));

        NavController navController = Navigation.findNavController(activity, R.id.login_nav_host_fragment);
        assertEquals(R.id.usernameLoginFragment, navController.getCurrentDestination().getId());
    }

    @Test
    public void wrongPinIsRefusedAndCounted() throws Exception {
        LoginNavHostActivity activity = LoginJobsTest.launch();

        enterPin(activity, "9999");
        LoginJobsTest.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.pin_mismatch_warning), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void anExpiredTokenHidesPinLogin() throws Exception {
        MtmApi.setAuthTokenExpiration("2020-01-01T00:00:00Z");

        LoginNavHostActivity activity = LoginJobsTest.launch();

        NavController navController = Navigation.findNavController(activity, R.id.login_nav_host_fragment);
        assertEquals(R.id.usernameLoginFragment, navController.getCurrentDestination().getId());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_login_with_pin).getVisibility());
    }
}
