package com.selbetia.posmobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.login.LoginNavHostActivity;
import com.selbetia.posmobile.ui.flow.pin.MobileLockActivity;
import com.selbetia.posmobile.ui.web.MobileWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.constants.PreferenceKey;

import java.lang.reflect.Field;

/** The inactivity timer: a screen resumed after more than 15 idle minutes locks with a lock PIN, else logs out. */
@RunWith(RobolectricTestRunner.class)
public class InactivityLockTest {

    /** LocalBroadcastManager keeps its first Application in a static; each test gets its own. */
    @Before
    public void forgetTheLastTestsBroadcastManager() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void withALockPinTheScreenLocks() {
        ActivityController<MobileWebViewActivity> controller = resumeAfterIdleMinutes(true, 16);

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MobileLockActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutALockPinTheUserIsLoggedOut() {
        ActivityController<MobileWebViewActivity> controller = resumeAfterIdleMinutes(false, 16);

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginNavHostActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    private static ActivityController<MobileWebViewActivity> resumeAfterIdleMinutes(boolean lockPin, int minutes) {
        PosMobileApp app = PosMobileApp.getInstance();
        app.getConfigRepo().setScreenLockPinEnabled(lockPin);
        Intent intent = new Intent(app, MobileWebViewActivity.class).putExtra("web_view_url", "about:blank");
        ActivityController<MobileWebViewActivity> controller = Robolectric.buildActivity(MobileWebViewActivity.class, intent).setup();
        controller.pause();
        app.getPrefs().set(PreferenceKey.SESSION_TIMESTAMP, System.currentTimeMillis() - minutes * 60 * 1000L);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
