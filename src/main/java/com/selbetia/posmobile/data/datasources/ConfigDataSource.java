/*
 * Declares gateway-provider and card-type configuration lookups plus an offline demo refresh. Each
 * returns an ApiWrapper whose DtoType the caller picks.
 */
package com.selbetia.posmobile.data.datasources;

import app.api.ApiWrapper;

public interface ConfigDataSource {

    <DtoType> ApiWrapper<DtoType> getGatewayProviderData();

    <DtoType> ApiWrapper<DtoType> getGatewayProviderCreditCardProviderTypeId();

    <DtoType> ApiWrapper<DtoType> getGatewayProviderTypeKey();

    <DtoType> ApiWrapper<DtoType> getSupportedCardTypes();

    <DtoType> ApiWrapper<DtoType> refreshOfflineDemoModeConfigData();
}
