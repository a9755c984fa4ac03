/*
 * Runs gift card and gateway operations, each as a single PosApiClient call made with the current
 * auth token. Every BaseDto result goes through the inherited encapsulateResponse, so failures
 * become ErrorCodes and can force a logout. Sale, void, refund, reload and unload calls also send
 * the current session id. The balance, replace and deactivate calls send only the token and their
 * own arguments.
 */
package com.selbetia.posmobile.data.datasources.mtm;

import app.api.ApiWrapper;
import app.api.MtmApi;

import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.GatewayDto;
import com.selbetia.posmobile.data.datasources.GiftCardProviderDataSource;
import com.selbetia.posmobile.utils.SessionId;

import app.webapi.PosApiClient;

public class MtmGiftCardProviderDataSource extends BaseMtmDataSource implements GiftCardProviderDataSource {
    @Override
    public <DtoType> ApiWrapper<DtoType> performSale(GatewayDto gatewayDto) {

        // Sale, void and refund share the same shape: token, session id and the caller's gateway
        // request.
        BaseDto dto = PosApiClient.sale(MtmApi.getAuthToken(), SessionId.getSessionId(), gatewayDto);

        return encapsulateResponse(dto);
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> performVoid(GatewayDto gatewayDto) {
        BaseDto dto = PosApiClient.voidTransaction(MtmApi.getAuthToken(), SessionId.getSessionId(), gatewayDto);

        return encapsulateResponse(dto);
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> performRefund(GatewayDto gatewayDto) {
        BaseDto dto = PosApiClient.refund(MtmApi.getAuthToken(), SessionId.getSessionId(), gatewayDto);

        return encapsulateResponse(dto);
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> checkBalance(String cardNumber) {
        // A balance check is keyed by card number alone and sends no session id.
        BaseDto dto = PosApiClient.giftCardBalance(MtmApi.getAuthToken(), cardNumber);

        return encapsulateResponse(dto);
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> activateCard(GatewayDto gatewayDto) {
        // Activation goes to the reload endpoint, so activating and reloading a card share one
        // server call.
        BaseDto dto = PosApiClient.giftCardReload(MtmApi.getAuthToken(), SessionId.getSessionId(), gatewayDto);

        return encapsulateResponse(dto);
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> voidCardActivation(GatewayDto gatewayDto) {
        // Voiding an activation uses the unload endpoint, together with the session id.
        BaseDto dto = PosApiClient.giftCardUnload(MtmApi.getAuthToken(), SessionId.getSessionId(), gatewayDto);

        return encapsulateResponse(dto);
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> replaceCard(GatewayDto gatewayDto) {
        // Replacement sends the gateway request without a session id.
        BaseDto dto = PosApiClient.giftCardReplace(MtmApi.getAuthToken(), gatewayDto);

        return encapsulateResponse(dto);
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> unloadCard(String cardNumber) {
        // unloadCard calls the deactivate endpoint by card number, not the unload endpoint used by
        // voidCardActivation.
        BaseDto dto = PosApiClient.deactivateGiftCard(MtmApi.getAuthToken(), cardNumber);

        return encapsulateResponse(dto);
    }
}
