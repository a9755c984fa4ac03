/*
 * Supplies payment-gateway and card-type settings from the demo configuration, and fetches fresh
 * demo data through PosApiClient. Each getter re-reads the demo configuration through the base
 * class and wraps one of its fields in a SimpleApiWrapper. The refresh call instead turns the
 * fetched response into an empty, successful or server-error wrapper.
 */
package com.selbetia.posmobile.data.datasources.demomode;

import android.app.Application;

import app.api.ApiWrapper;
import app.webapi.PosApiClient;

import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.posmobile.data.datasources.ConfigDataSource;

import errors.ErrorCode;

import json.GsonFactory;

public final class DemoConfigDataSource extends DemoDataSource implements ConfigDataSource {

    public DemoConfigDataSource(Application application) {
        super(application);
    }

    @Override
    public <T> ApiWrapper<T> getGatewayProviderCreditCardProviderTypeId() {
        return new ApiWrapper.SimpleApiWrapper<>((T) getDemoConfigData().getGatewayProviderConfig().getProviderId());
    }

    @Override
    public <T> ApiWrapper<T> getGatewayProviderData() {
        return new ApiWrapper.SimpleApiWrapper<>((T) GsonFactory.toJsonMap(getDemoConfigData().getGatewayProviderConfig().getData()));
    }

    @Override
    public <T> ApiWrapper<T> getGatewayProviderTypeKey() {
        // getKey() is boxed to Integer first, so the unchecked cast to T is applied to an object.
        return new ApiWrapper.SimpleApiWrapper<>((T) (Integer) getDemoConfigData().getGatewayProviderConfig().getProviderInterfaceType().getKey());
    }

    @Override
    public <T> ApiWrapper<T> getSupportedCardTypes() {
        return new ApiWrapper.SimpleApiWrapper<>((T) getDemoConfigData().getAccountLocation().getPaymentCardTypes());
    }



    @Override
    public <DtoType> ApiWrapper<DtoType> refreshOfflineDemoModeConfigData() {
        BaseDto data = PosApiClient.fetchDemoData("YOUR_DEMO_DATA_ID");
        ApiWrapper result;

        // Outcomes: a null response gives an EmptyApiWrapper. Status OK with isInternalError not
        // true gives a SimpleApiWrapper. Status OK with isInternalError true, or any other status,
        // gives a DetailedApiWrapper with SERVER_ERROR and the response's message.
        if (data == null) {
            result = new ApiWrapper.EmptyApiWrapper<>();
        } else {
            if (data.getHttpStatusCode() == HttpStatusCode.OK) {
                // isInternalError is a Boolean that may be null, so null counts as no internal
                // error.
                if (data.isInternalError() != null && data.isInternalError()) {
                    result = new ApiWrapper.DetailedApiWrapper<>(data, ErrorCode.SERVER_ERROR, data.getMessage());
                } else {
                    result = new ApiWrapper.SimpleApiWrapper<>(data);
                }
            } else {
                result = new ApiWrapper.DetailedApiWrapper<>(data, ErrorCode.SERVER_ERROR, data.getMessage());
            }
        }

        return result;
    }


}
