package com.selbetia.posmobile.ui.flow.profile;

import static org.junit.Assert.assertEquals;

import app.api.MtmApi;
import app.webapi.PosApiClient;
import apiserver.ApiServer;

import com.selbetia.pos.library.webservices.transferobjects.UserListResponseDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.flow.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Profile: the signed-in user changes their name; the server keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    private ApiServer server;

    @Before
    public void signIn() throws Exception {
        server = SignedInApp.signIn();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void changedNameReachesTheServer() throws Exception {
        PosMobileApp app = PosMobileApp.getInstance();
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
