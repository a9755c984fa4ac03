/*
 * Config data source where only the offline demo refresh does work. The four gateway and card-type
 * methods throw Kotlin's NotImplementedError. refreshOfflineDemoModeConfigData fetches demo data
 * and wraps it with its own checks instead of the inherited encapsulateResponse, so no
 * exception-code mapping or logout happens on that path.
 */
package com.selbetia.posmobile.data.datasources.mtm;

import app.api.ApiWrapper;

import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.posmobile.data.datasources.ConfigDataSource;

import kotlin.NotImplementedError;

import app.webapi.PosApiClient;

import errors.ErrorCode;

public final class MtmConfigDataSource extends BaseMtmDataSource implements ConfigDataSource {
    @Override
    public <DtoType> ApiWrapper<DtoType> getGatewayProviderCreditCardProviderTypeId() {
        // NotImplementedError is an Error, not an Exception, so a caller's catch of Exception will
        // not stop it.
        throw new NotImplementedError("An operation is not implemented: " + "Unused");
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> getGatewayProviderData() {
        throw new NotImplementedError("An operation is not implemented: " + "Unused");
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> getGatewayProviderTypeKey() {
        throw new NotImplementedError("An operation is not implemented: " + "Unused");
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> getSupportedCardTypes() {
        throw new NotImplementedError("An operation is not implemented: " + "Unused");
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> refreshOfflineDemoModeConfigData() {
        BaseDto data;

        // Demo data is fetched by a fixed account code string, with no auth token or session id.
        data = PosApiClient.fetchDemoData("DEMO_ACCOUNT_CODE_PLACEHOLDER");

        ApiWrapper response;
        if (data == null) {
            response = new ApiWrapper.EmptyApiWrapper<>();
        } else if (data.getHttpStatusCode() == HttpStatusCode.OK && (data.isInternalError() == null || !data.isInternalError())) {
            response = new ApiWrapper.SimpleApiWrapper<>(data);
        } else {
            response = new ApiWrapper.DetailedApiWrapper<>(data, ErrorCode.SERVER_ERROR, data.getMessage());
        }

        return response;
    }

}
