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

/** The REST transport against the API server stand-in: sign-in, the token on later calls, and the refusals. */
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

    static Map<String, String> headers(String token) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Api-Version", "6");
        if (token != null)
            headers.put("Authorization-Token", token);
        return headers;
    }

    static HttpHelper.HttpResponse signIn(String baseUrl, String user, String password) throws IOException {
        String body = "{\"AccountId\":5001,\"AccountLocationId\":6001,\"Username\":\"" + user + "\",\"Password\":\"" + password
                + "\",\"DeviceIdentifier\":\"device-1\",\"DeviceDescription\":\"test\"}";
        return HttpHelper.post(baseUrl + "v1/authtokens", headers(null), body);
    }

    private static JsonObject json(HttpHelper.HttpResponse response) {
        return JsonParser.parseString(response.getBody()).getAsJsonObject();
    }

    @Test
    public void signInGivesTokenThatLaterCallsCarry() throws IOException {
        HttpHelper.HttpResponse signIn = signIn(server.getBaseUrl(), "manager", "Harbor#2024");
        assertEquals(200, signIn.getStatusCode());
        JsonObject token = json(signIn);
        assertEquals("manager", token.getAsJsonObject("User").get("UserName").getAsString());

        HttpHelper.HttpResponse users = HttpHelper.get(server.getBaseUrl() + "v1/users", headers(token.get("Id").getAsString()));
        assertEquals(200, users.getStatusCode());
        assertTrue(users.getBody().contains("\"Pin\":\"5678\""));
        assertNotNull(users.getHeaders().get("Authorization-Token-Expires"));
        assertTrue(users.getLogEvent().contains("GET") && users.getLogEvent().contains("200"));
    }

    @Test
    public void refusalsComeBackAsStatusAndExceptionCode() throws IOException {
        HttpHelper.HttpResponse wrongPassword = signIn(server.getBaseUrl(), "manager", "guess");
        assertEquals(401, wrongPassword.getStatusCode());
        assertEquals(100009, json(wrongPassword).get("ExceptionCode").getAsInt());

        HttpHelper.HttpResponse expiredPassword = signIn(server.getBaseUrl(), "trainee", "Welcome#2024");
        assertEquals(100013, json(expiredPassword).get("ExceptionCode").getAsInt());

        String token = json(signIn(server.getBaseUrl(), "barista", "Espresso#2024")).get("Id").getAsString();
        server.expireToken(token);
        HttpHelper.HttpResponse expiredToken = HttpHelper.get(server.getBaseUrl() + "v1/users", headers(token));
        assertEquals(401, expiredToken.getStatusCode());
        assertEquals(100000, json(expiredToken).get("ExceptionCode").getAsInt());

        Map<String, String> noVersion = headers(null);
        noVersion.remove("Api-Version");
        assertEquals(400, HttpHelper.get(server.getBaseUrl() + "v1/alive", noVersion).getStatusCode());

        HttpHelper.HttpResponse unknownRegister = HttpHelper.get(server.getBaseUrl() + "v1/registers/999",
                headers(json(signIn(server.getBaseUrl(), "manager", "Harbor#2024")).get("Id").getAsString()));
        assertEquals(100002, json(unknownRegister).get("ExceptionCode").getAsInt());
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
