package app.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserListResponseDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import apiserver.ApiServer;

/**
 * The REST client against the API server stand-in, reached by the Custom server URL: sign-in, and
 * the refusals, which come back as a DTO with their status and exception code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PosApiClientTest {

    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = ApiServer.start();
        PosApiClient.Environment.setCustomHost(server.getBaseUrl());
        PosApiClient.setEnvironment(PosApiClient.Environment.Custom);
    }

    @After
    public void stop() {
        server.stop();
    }

    public static AuthTokenResponseDto signIn(String user, String password) {
        AuthTokenRequestDto request = new AuthTokenRequestDto();
        request.setAccountId(5001);
        request.setAccountLocationId(6001);
        request.setUsername(user);
        request.setPassword(password);
        request.setDeviceIdentifier("device-1");
        request.setDeviceDescription("test");
        return PosApiClient.createAuthTokenForAccount(request, null, false);
    }

    @Test
    public void signInGivesTokenAndUserThatLaterCallsUse() {
        AuthTokenResponseDto token = signIn("manager", "Harbor#2024");

        assertEquals(HttpStatusCode.OK, token.getHttpStatusCode());
        assertEquals("manager", token.getUser().getUserName());
        assertTrue(token.getExpirationDateTime().after(new Date()));
        UserListResponseDto users = PosApiClient.fetchUsers(token.getId(), null);
        assertEquals(HttpStatusCode.OK, users.getHttpStatusCode());
        assertEquals("5678", users.getUsers().get(1).getPin());
    }

    @Test
    public void refusalsCarryStatusAndExceptionCode() {
        AuthTokenResponseDto wrongPassword = signIn("manager", "guess");
        assertNotEquals(HttpStatusCode.OK, wrongPassword.getHttpStatusCode());
        assertEquals(ExceptionCode.AuthenticationFailed, wrongPassword.getExceptionCode());

        assertEquals(ExceptionCode.UserPasswordExpired, signIn("trainee", "Welcome#2024").getExceptionCode());

        String token = signIn("manager", "Harbor#2024").getId();
        assertEquals(ExceptionCode.RegisterNotFound, PosApiClient.fetchRegister(token, 999, null).getExceptionCode());

        server.expireToken(token);
        UserListResponseDto expired = PosApiClient.fetchUsers(token, null);
        assertNotEquals(HttpStatusCode.OK, expired.getHttpStatusCode());
        assertEquals(ExceptionCode.AuthenticationTokenFailed, expired.getExceptionCode());
    }

    @Test
    public void unreachableServerGivesNull() {
        server.stop();
        assertNull(signIn("manager", "Harbor#2024"));
    }
}
