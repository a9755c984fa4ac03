/*
 * Declares gift card gateway calls. Activation, its void, sale, refund, void and replacement each
 * take a GatewayDto, while balance check and unload take only a card number string. Every call
 * returns a caller-typed ApiWrapper.
 */
package com.selbetia.posmobile.data.datasources;

import app.api.ApiWrapper;

import com.selbetia.pos.library.webservices.transferobjects.GatewayDto;

public interface GiftCardProviderDataSource {

    <DtoType> ApiWrapper<DtoType> activateCard(GatewayDto gatewayDto);

    <DtoType> ApiWrapper<DtoType> performSale(GatewayDto gatewayDto);

    <DtoType> ApiWrapper<DtoType> performRefund(GatewayDto gatewayDto);

    <DtoType> ApiWrapper<DtoType> performVoid(GatewayDto gatewayDto);

    <DtoType> ApiWrapper<DtoType> checkBalance(String cardNumber);

    <DtoType> ApiWrapper<DtoType> unloadCard(String cardNumber);

    <DtoType> ApiWrapper<DtoType> replaceCard(GatewayDto gatewayDto);

    <DtoType> ApiWrapper<DtoType> voidCardActivation(GatewayDto gatewayDto);
}
