package com.selbetia.pos.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.PublicKey;

import javax.crypto.SecretKey;

import apiserver.ApiServer;

/** Keyed card data, encrypted with the key the server issued for the register, is readable by that server alone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoHelperTest {

    @Test
    public void keyedCardEncryptedWithRegisterKeyIsApprovedByTheServer() throws Exception {
        ApiServer server = ApiServer.start();
        try {
            String token = JsonParser.parseString(HttpHelperTest.signIn(server.getBaseUrl(), "manager", "Harbor#2024").getBody())
                    .getAsJsonObject().get("Id").getAsString();
            JsonObject key = JsonParser.parseString(HttpHelper.post(server.getBaseUrl() + "v3/register/7001/key",
                    HttpHelperTest.headers(token), "{\"DeviceType\":100000}").getBody()).getAsJsonObject().getAsJsonObject("Key");

            PublicKey publicKey = CryptoHelper.createPublicKey(key.get("Modulus").getAsString(), key.get("Exponent").getAsString());
            SecretKey secretKey = CryptoHelper.generateSecretKey();
            byte[] iv = CryptoHelper.generateIv();
            String sale = "{\"TotalAmount\":12.50,\"KeyedCard\":{"
                    + "\"EncryptedKey\":\"" + CryptoHelper.encryptSecretKey(secretKey, publicKey) + "\","
                    + "\"EncryptedIV\":\"" + CryptoHelper.encryptIv(iv, publicKey) + "\","
                    + "\"CardNumber\":\"" + CryptoHelper.encrypt("4111111111111111", secretKey, iv) + "\"}}";

            HttpHelper.HttpResponse response = HttpHelper.post(server.getBaseUrl() + "v3/gateway/sale", HttpHelperTest.headers(token), sale);
            JsonObject success = JsonParser.parseString(response.getBody()).getAsJsonObject().getAsJsonObject("Success");
            assertEquals("XXXX1111", success.get("RedactedInfo").getAsString());
            assertEquals(12.50, success.get("ApprovedAmount").getAsDouble(), 0.001);

            assertNull(CryptoHelper.createPublicKey(null, null));
        } finally {
            server.stop();
        }
    }
}
