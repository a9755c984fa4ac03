package com.selbetia.posmobile.ui.flow.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.Navigation;

import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.login.LoginNavHostActivity;
import com.selbetia.posmobile.ui.flow.login.PinLoginTest;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * The lock screen that the inactivity timer or the lock button opens over a signed-in session:
 * a user's PIN (checked against the users the server lists) brings back the launch screen for that
 * user, a wrong one is refused, ten wrong ones force a username sign-in; in training mode the PIN
 * offers to leave training.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockWithPinTest {

    @Rule
    public SignedInApp signedIn = new SignedInApp();

    private MobileLockActivity lock() throws Exception {
        signedIn.setUpRegister();
        // The launch screen opened the register's batch before the screen locked.
        SignedInApp.await(signedIn.app.getBatchRepo().createNewLocalBatch(signedIn.app.getUserRepo().getAuthenticatedUserId(),
                BigDecimal.ZERO), r -> r.status == Resource.ResourceStatus.SUCCESS);
        MobileLockActivity activity = Robolectric.buildActivity(MobileLockActivity.class,
                new Intent(signedIn.app, MobileLockActivity.class).putExtra("pin_lock_message", "Locked")).setup().get();
        Finger.settle();
        return activity;
    }

    @Test
    public void theUsersPinUnlocksToTheLaunchScreen() throws Exception {
        MobileLockActivity activity = lock();

        PinLoginTest.enterPin(activity, "1234");
        SignedInApp.await(signedIn.app.getUserRepo().getAuthenticatedUser(), r -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobileLaunchActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anotherUsersPinUnlocksForThatUser() throws Exception {
        MobileLockActivity activity = lock();

        PinLoginTest.enterPin(activity, "5678");
        SignedInApp.await(signedIn.app.getUserRepo().getAuthenticatedUser(), r -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals("barista", signedIn.app.getUserRepo().getAuthenticatedUsername());
        assertEquals(102, signedIn.app.getUserRepo().getAuthenticatedUserId());
    }

    @Test
    public void inTrainingThePinOffersToLeaveTraining() throws Exception {
        MobileLockActivity activity = lock();
        AppRunMode.setRunTimeMode(AppRunMode.RunMode.TRAINING);

        PinLoginTest.enterPin(activity, "1234");
        SignedInApp.await(signedIn.app.getUserRepo().getAuthenticatedUser(),
                r -> activity.getSupportFragmentManager().findFragmentByTag("general_alert") != null);
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("general_alert");
        Finger.tap(prompt.getDialog().findViewById(R.id.btn_negative));

        assertFalse(AppRunMode.isTraining());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobileLaunchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void aWrongPinKeepsTheScreenLocked() throws Exception {
        MobileLockActivity activity = lock();
        ShadowToast.reset();

        PinLoginTest.enterPin(activity, "9999");
        SignedInApp.await(signedIn.app.getUserRepo().getAuthenticatedUser(), r -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.pin_mismatch_warning), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void tenWrongPinsForceAUsernameSignIn() throws Exception {
        MobileLockActivity activity = lock();
        for (int attempt = 1; attempt < 10; attempt++) {
            ShadowToast.reset();
            PinLoginTest.enterPin(activity, "9999");
            SignedInApp.await(signedIn.app.getUserRepo().getAuthenticatedUser(), r -> ShadowToast.getLatestToast() != null);
            // The PIN pad clears itself a moment after each answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        PinLoginTest.enterPin(activity, "9999");
        SignedInApp.await(signedIn.app.getUserRepo().getAuthenticatedUser(),
                r -> activity.getSupportFragmentManager().findFragmentByTag("general_alert") != null);
        DialogFragment lockout = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("general_alert");
        Finger.tap(lockout.getDialog().findViewById(R.id.btn_positive));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginNavHostActivity.class.getName(), next.getComponent().getClassName());
        // The login screen then asks for the username and password, although PIN login is on.
        LoginNavHostActivity login = Robolectric.buildActivity(LoginNavHostActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.usernameLoginFragment,
                Navigation.findNavController(login, R.id.login_nav_host_fragment).getCurrentDestination().getId());
        assertEquals(View.GONE, login.findViewById(R.id.btn_login_with_pin).getVisibility());
    }
}
