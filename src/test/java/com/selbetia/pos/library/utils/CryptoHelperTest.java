package com.selbetia.pos.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.selbetia.pos.library.domainobjects.TenderAuth;
import com.selbetia.pos.library.webservices.transferobjects.GatewayDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterKeyRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.TenderKeyedCardDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import apiserver.ApiServer;
import app.webapi.PosApiClient;

/** Keyed card data, encrypted with the key the server issued for the register, is read by that server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoHelperTest {

    @Test
    public void keyedCardEncryptedWithRegisterKeyIsApproved() throws Exception {
        ApiServer server = ApiServer.start();
        try {
            PosApiClient.Environment.setCustomHost(server.getBaseUrl());
            PosApiClient.setEnvironment(PosApiClient.Environment.Custom);
            String token = app.webapi.PosApiClientTest.signIn("manager", "Harbor#2024").getId();
            RegisterResponseDto register = PosApiClient.createRegisterKey(token, 7001, new RegisterKeyRequestDto());

            TenderAuth auth = new TenderAuth(CryptoHelper.createPublicKey(register.getKey().getModulus(), register.getKey().getExponent()));
            auth.setKeyedCardNumber("4111111111111111");
            TenderKeyedCardDto keyed = new TenderKeyedCardDto();
            keyed.setEncryptedKey(auth.getEncryptedKey());
            keyed.setEncryptedIv(auth.getEncryptedIv());
            keyed.setCardNumber(auth.getKeyedCardNumber());
            GatewayDto sale = new GatewayDto();
            sale.setTotalAmount(new BigDecimal("12.50"));
            sale.setKeyedCard(keyed);

            GatewayDto approved = PosApiClient.sale(token, "process-1", sale).getSuccess();
            assertEquals("XXXX1111", approved.getRedactedInfo());
            assertEquals(0, new BigDecimal("12.50").compareTo(approved.getApprovedAmount()));
            assertNull(CryptoHelper.createPublicKey(null, null));
        } finally {
            server.stop();
        }
    }
}
