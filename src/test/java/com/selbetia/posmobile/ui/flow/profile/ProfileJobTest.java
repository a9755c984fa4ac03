package com.selbetia.posmobile.ui.flow.profile;

import static org.junit.Assert.assertEquals;

import app.api.MtmApi;
import app.webapi.PosApiClient;
import com.selbetia.pos.library.webservices.transferobjects.UserListResponseDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.SignedInApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Profile: the signed-in user changes their name; the server keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Rule
    public final SignedInApp signedIn = new SignedInApp();

    @Test
    public void changedNameReachesTheServer() throws Exception {
        PosMobileApp app = signedIn.app;
        ProfileChangeNameViewModel viewModel = new ProfileChangeNameViewModel.Factory(app, app.getUserRepo())
                .create(ProfileChangeNameViewModel.class);

        viewModel.updateUserFullName("Mia", "Ortega");
        ProfileChangeNameViewModel.ChangeNameViewHolder holder = SignedInApp.await(viewModel.getChangeNameViewHolder(),
                h -> h.getEvent().getData() != ProfileChangeNameViewModel.ChangeNameEventType.SAVING_NAME
                        && h.getEvent().getData() != ProfileChangeNameViewModel.ChangeNameEventType.LOADING);

        assertEquals(ProfileChangeNameViewModel.ChangeNameEventType.NAME_CHANGE_UPDATED, holder.getEvent().getData());
        UserListResponseDto users = PosApiClient.fetchUsers(MtmApi.getAuthToken(), null);
        assertEquals("Mia", users.getUsers().get(0).getFirstName());
        assertEquals("Ortega", users.getUsers().get(0).getLastName());
    }
}
