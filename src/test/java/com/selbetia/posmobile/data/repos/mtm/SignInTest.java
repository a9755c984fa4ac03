package com.selbetia.posmobile.data.repos.mtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.api.MtmApi;
import app.constants.PreferenceKey;
import app.webapi.PosApiClient;
import apiserver.ApiServer;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.repos.UserRepo;
import com.selbetia.posmobile.utils.MobileDatabaseHelper;
import com.selbetia.posmobile.utils.ServerManager;
import com.selbetia.posmobile.viewmodel.Resource;

import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Username sign-in as the login screen runs it: the real PosMobileApp, its user repo, and the API
 * server stand-in chosen through the app's custom server setting.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        ServerManager.switchServer(true, PosApiClient.Environment.Custom, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void signInKeepsTokenUserAndPermissions() throws Exception {
        PosMobileApp app = PosMobileApp.getInstance();
        UserRepo userRepo = app.getUserRepo();
        userRepo.authenticateUser(false, 5001, 6001, "manager", "Harbor#2024", "device-1", "test");

        Resource<User> result = awaitResolved(userRepo.getAuthenticatedUser());

        assertEquals(Resource.ResourceStatus.SUCCESS, result.status);
        assertFalse(MtmApi.getAuthToken().isEmpty());
        User stored = storedUser("manager");
        assertNotNull(stored);
        assertFalse(stored.getPermissions().isEmpty());
        assertEquals(stored.getId(), app.getPrefs().getInt(PreferenceKey.USER_ID));
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingIsKept() throws Exception {
        PosMobileApp app = PosMobileApp.getInstance();
        UserRepo userRepo = app.getUserRepo();
        userRepo.authenticateUser(false, 5001, 6001, "manager", "wrong", "device-1", "test");

        Resource<User> result = awaitResolved(userRepo.getAuthenticatedUser());

        assertEquals(Resource.ResourceStatus.API_ERROR, result.status);
        assertEquals("", MtmApi.getAuthToken());
        assertNull(storedUser("manager"));
    }

    private static User storedUser(String username) throws Exception {
        return Executors.newSingleThreadExecutor().submit(
                () -> MobileDatabaseHelper.getOrCreateInstance(false).getUserDao().getUserWithPermissionsSync(username)).get();
    }

    private static <T> Resource<T> awaitResolved(LiveData<Resource<T>> liveData) throws InterruptedException {
        liveData.observeForever(value -> { });
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Resource<T> value = liveData.getValue();
            if (value != null && value.status != Resource.ResourceStatus.LOADING) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no result from " + liveData.getValue());
    }
}
