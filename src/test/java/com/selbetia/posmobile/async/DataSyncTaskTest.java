package com.selbetia.posmobile.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import app.api.MtmApi;
import app.constants.PreferenceKey;
import app.webapi.PosApiClient;
import apiserver.ApiServer;

import com.selbetia.posmobile.PosMobileApp;
import app.common.ActivationResult;
import com.selbetia.posmobile.utils.MobileDatabaseHelper;
import com.selbetia.posmobile.utils.ServerManager;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The full sync against the API server stand-in, for the register that initial setup chose, fills
 * the app's Room database; an expired token stops it before anything is written.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTaskTest {

    private ApiServer server;

    @Before
    public void signIn() throws Exception {
        server = ApiServer.start();
        ServerManager.switchServer(true, PosApiClient.Environment.Custom, server.getBaseUrl());
        MtmApi.requestAuthToken(true, 5001, 6001, "manager", "Harbor#2024", "device-1", "test");
        PosMobileApp app = PosMobileApp.getInstance();
        app.getPrefs().set(PreferenceKey.ACCOUNT_ID, 5001);
        app.getPrefs().set(PreferenceKey.ACCOUNT_LOCATION_ID, 6001);
        app.getPrefs().set(PreferenceKey.REGISTER_ID, 7001);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void syncFillsTheCatalogueUsersTaxesAndDiscounts() throws Exception {
        assertEquals(ActivationResult.Complete, runSync());

        assertTrue(count("products") > 0);
        assertTrue(count("categories") > 0);
        assertTrue(count("users") > 0);
        assertTrue(count("producttaxes") > 0);
        assertTrue(count("discount") > 0);
        assertTrue(PosMobileApp.getInstance().getConfigRepo().isSyncCompleted());
    }

    @Test
    public void expiredTokenEndsTheSyncWithNothingWritten() throws Exception {
        server.expireToken(MtmApi.getAuthToken());

        assertEquals(ActivationResult.InvalidAuthToken, runSync());
        assertEquals(0, count("products"));
    }

    private static ActivationResult runSync() throws Exception {
        DataSyncTask task = new DataSyncTask(true);
        task.execute();
        ActivationResult result = Executors.newSingleThreadExecutor().submit(() -> task.get(60, TimeUnit.SECONDS)).get();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private static int count(String table) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> {
            try (Cursor cursor = MobileDatabaseHelper.getOrCreateInstance(false).getDatabase()
                    .query("SELECT COUNT(*) FROM " + table, null)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        }).get();
    }
}
