package com.selbetia.posmobile.ui.flow.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.MtmApi;
import app.common.MenuAction;
import app.webapi.PosApiClient;

import com.selbetia.pos.library.webservices.transferobjects.UserListResponseDto;
import com.selbetia.posmobile.ui.flow.Finger;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.ui.flow.launch.LaunchScreenJobsTest;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.vitalpos.posmobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Profile, from the launch screen's More menu: the user's new name, saved on Change name, reaches
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void changedNameReachesTheServer() throws Exception {
        changeName();

        UserListResponseDto users = null;
        for (int i = 0; i < 250 && (users == null || !"Mia".equals(users.getUsers().get(0).getFirstName())); i++) {
            Finger.settle();
            Thread.sleep(20);
            users = PosApiClient.fetchUsers(MtmApi.getAuthToken(), null);
        }
        assertEquals("Mia", users.getUsers().get(0).getFirstName());
        assertEquals("Ortega", users.getUsers().get(0).getLastName());
    }

    /** The screen left (stopped) while the saved name's success shows: once back, the success closes to the profile list. */
    @Test
    public void savedNameLeftAndBackClosesTheSuccess() throws Exception {
        ActivityController<MobileProfileManagementActivity> profile = awaitSuccess(changeName());
        profile.pause().saveInstanceState(new Bundle()).stop();
        Finger.settle();
        Finger.settle();
        Finger.settle();
        profile.start().resume();
        Finger.settle();
        Finger.settle();
        Finger.settle();

        assertNull(profile.get().getSupportFragmentManager().findFragmentByTag("saving"));
        assertNotNull(profile.get().findViewById(R.id.profile_items_list));
    }

    /** The screen rebuilt (a configuration change) while the saved name's success shows: the rebuilt success closes too. */
    @Test
    public void savedNameSuccessClosesOnTheRebuiltScreen() throws Exception {
        ActivityController<MobileProfileManagementActivity> profile = awaitSuccess(changeName());
        profile.recreate();
        Finger.settle();
        Finger.settle();
        Finger.settle();

        assertNull(profile.get().getSupportFragmentManager().findFragmentByTag("saving"));
    }

    /** Waits, without moving the clock, for the saving dialog's success. */
    private static ActivityController<MobileProfileManagementActivity> awaitSuccess(ActivityController<MobileProfileManagementActivity> profile) throws Exception {
        TextView status = profile.get().getSupportFragmentManager().findFragmentByTag("saving").requireView().findViewById(R.id.status_text);
        for (int i = 0; i < 250 && !profile.get().getString(R.string.dialog_success).contentEquals(status.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return profile;
    }

    /** The profile screen from the launch screen's menu, its Change name filled in and saved. */
    private ActivityController<MobileProfileManagementActivity> changeName() throws Exception {
        SignedInApp.activateAndSync(signedIn.app);
        MobileLaunchActivity launch = Robolectric.buildActivity(MobileLaunchActivity.class).setup().get();
        LaunchScreenJobsTest.chooseFromMenu(launch, MenuAction.Profile);
        ActivityController<MobileProfileManagementActivity> controller = Robolectric.buildActivity(MobileProfileManagementActivity.class,
                shadowOf(launch).getNextStartedActivity()).setup();
        MobileProfileManagementActivity profile = controller.get();
        Finger.settle();

        RecyclerView options = profile.findViewById(R.id.profile_items_list);
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            if (profile.getString(R.string.change_name).contentEquals(((TextView) row.findViewById(R.id.profile_item_title)).getText())) {
                Finger.tap(row);
                break;
            }
        }
        ((EditText) profile.findViewById(R.id.fld_first_name)).setText("Mia");
        ((EditText) profile.findViewById(R.id.fld_last_name)).setText("Ortega");
        Finger.tap(profile.findViewById(R.id.btn_save));
        return controller;
    }
}
