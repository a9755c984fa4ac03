package com.selbetia.posmobile.ui.flow.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.login.PinLoginTest;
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
 * the signed-in user's PIN brings back the launch screen, a wrong one is refused.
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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
    public void aWrongPinKeepsTheScreenLocked() throws Exception {
        MobileLockActivity activity = lock();
        ShadowToast.reset();

        PinLoginTest.enterPin(activity, "9999");
        SignedInApp.await(signedIn.app.getUserRepo().getAuthenticatedUser(), r -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.pin_mismatch_warning), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
