package com.selbetia.pos.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import apiserver.ApiServer;

/** The REST transport against the API server stand-in: any status comes back with body and headers, PATCH is sent, failed exchanges are retried. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpHelperTest {

    private ApiServer server;

    @Before
    public void startServer() throws IOException {
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Map<String, String> headers(String token) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Api-Version", "6");
        if (token != null)
            headers.put("Authorization-Token", token);
        return headers;
    }

    private static HttpHelper.HttpResponse signIn(String baseUrl, String user, String password) throws IOException {
        String body = "{\"AccountId\":5001,\"AccountLocationId\":6001,\"Username\":\"" + user + "\",\"Password\":\"" + password
                + "\",\"DeviceIdentifier\":\"device-1\",\"DeviceDescription\":\"test\"}";
        return HttpHelper.post(baseUrl + "v1/authtokens", headers(null), body);
    }

    private static JsonObject json(HttpHelper.HttpResponse response) {
        return JsonParser.parseString(response.getBody()).getAsJsonObject();
    }

    @Test
    public void responsesOfAnyStatusComeBackWithBodyAndHeaders() throws IOException {
        HttpHelper.HttpResponse signIn = signIn(server.getBaseUrl(), "manager", "Harbor#2024");
        assertEquals(200, signIn.getStatusCode());
        String token = json(signIn).get("Id").getAsString();

        HttpHelper.HttpResponse users = HttpHelper.get(server.getBaseUrl() + "v1/users", headers(token));
        assertTrue(users.getBody().contains("\"Pin\":\"5678\""));
        assertNotNull(users.getHeaders().get("Authorization-Token-Expires"));
        assertTrue(users.getLogEvent().contains("GET") && users.getLogEvent().contains("200"));

        Map<String, String> noVersion = headers(token);
        noVersion.remove("Api-Version");
        HttpHelper.HttpResponse refused = HttpHelper.get(server.getBaseUrl() + "v1/users", noVersion);
        assertEquals(400, refused.getStatusCode());
        assertTrue(refused.getBody().contains("Api-Version"));
    }

    @Test
    public void customerIsUpdatedByPatch() throws IOException {
        String token = json(signIn(server.getBaseUrl(), "manager", "Harbor#2024")).get("Id").getAsString();
        String url = server.getBaseUrl() + "v3/accounts/5001/customers/901";

        assertEquals(200, HttpHelper.patchWithRetry(url, headers(token), "{\"LastName\":\"Rivera-Ng\"}", 0, true).getStatusCode());
        assertEquals("Rivera-Ng", json(HttpHelper.get(url, headers(token))).get("LastName").getAsString());
    }

    @Test
    public void failedExchangeThrowsOrGivesNullAfterRetries() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String deadUrl = "http://127.0.0.1:" + port + "/api/v1/alive";

        assertNull(HttpHelper.getWithRetry(deadUrl, headers(null), 2000, false));
        try {
            HttpHelper.getWithRetry(deadUrl, headers(null), 2000, true);
            fail("expected the failure to be thrown");
        } catch (IOException expected) {
        }
    }
}
