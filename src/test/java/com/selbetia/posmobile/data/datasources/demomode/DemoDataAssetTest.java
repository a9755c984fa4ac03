package com.selbetia.posmobile.data.datasources.demomode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vitalpos.posmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;
import java.util.HashSet;
import java.util.Set;

/**
 * The offline demo answers every call from the bundled demo data, so the data must hold together
 * the way the demo sources and mappers read it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DemoDataAssetTest {

    @Test
    public void bundledDemoDataHoldsTogether() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        JsonObject data;
        try (InputStreamReader reader = new InputStreamReader(app.getAssets().open(app.getString(R.string.demo_data_file_name)), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }

        // The demo login is the token's user, at the demo location of the demo account.
        JsonObject location = data.getAsJsonObject("AccountLocation");
        assertEquals(data.getAsJsonObject("Account").get("Id").getAsInt(), location.get("AccountId").getAsInt());
        assertEquals(location.get("Id").getAsInt(), data.getAsJsonObject("Batch").get("AccountLocationId").getAsInt());
        Set<Integer> userIds = ids(data.getAsJsonArray("Users"), "Id");
        assertTrue(userIds.contains(data.getAsJsonObject("AuthToken").getAsJsonObject("User").get("Id").getAsInt()));
        assertNotNull(data.getAsJsonObject("AuthToken").getAsJsonObject("Agency").get("CurrencyCode"));

        // Tags are stored with their glyph as a hex code point and priced within HH:mm:ss windows.
        DateTimeFormatter window = DateTimeFormatter.ofPattern("HH:mm:ss");
        for (JsonElement tag : data.getAsJsonArray("Tags")) {
            Integer.parseInt(tag.getAsJsonObject().get("Glyph").getAsString(), 16);
            LocalTime.parse(tag.getAsJsonObject().get("StartTime").getAsString(), window);
            LocalTime.parse(tag.getAsJsonObject().get("EndTime").getAsString(), window);
        }
        Set<Integer> tagIds = ids(data.getAsJsonArray("Tags"), "Id");
        Set<Integer> productIds = ids(data.getAsJsonObject("Products").getAsJsonArray("Data"), "Id");
        for (JsonElement assn : data.getAsJsonObject("OrderEntryTagProductAssociations").getAsJsonArray("Data")) {
            assertTrue(tagIds.contains(assn.getAsJsonObject().get("OrderEntryTagId").getAsInt()));
            assertTrue(productIds.contains(assn.getAsJsonObject().get("ProductId").getAsInt()));
        }
        for (JsonElement discountUser : data.getAsJsonObject("Discounts").getAsJsonArray("Users")) {
            assertTrue(userIds.contains(discountUser.getAsJsonObject().get("UserId").getAsInt()));
        }

        // The register key encrypts keyed card data, so it must make an RSA public key.
        JsonObject key = data.getAsJsonObject("RegisterKey");
        KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                new BigInteger(1, Base64.decode(key.get("Modulus").getAsString(), Base64.DEFAULT)),
                new BigInteger(1, Base64.decode(key.get("Exponent").getAsString(), Base64.DEFAULT))));
    }

    private static Set<Integer> ids(JsonArray array, String field) {
        Set<Integer> ids = new HashSet<>();
        for (JsonElement element : array) {
            ids.add(element.getAsJsonObject().get(field).getAsInt());
        }
        return ids;
    }
}
