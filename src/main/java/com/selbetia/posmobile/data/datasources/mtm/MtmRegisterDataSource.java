/*
 * Handles register lookups and register updates for the mobile client. Each method builds its
 * request and expand-parameter objects, calls PosApiClient with the current token from MtmApi, and
 * wraps the reply through the inherited encapsulateResponse. Every result is cast unchecked to the
 * caller's DtoType, so a wrong type argument only shows up as a ClassCastException where the
 * caller reads the value.
 */
package com.selbetia.posmobile.data.datasources.mtm;

import app.api.ApiWrapper;
import app.api.MtmApi;

import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.pos.library.webservices.transferobjects.RegisterKeyRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterUpdateRequestDto;
import com.selbetia.posmobile.data.datasources.RegisterDataSource;
import com.selbetia.posmobile.utils.DeviceSecurity;

import query.AgencyExpandParams;

import app.webapi.PosApiClient;

@SuppressWarnings({"unused", "unchecked"})
public class MtmRegisterDataSource extends BaseMtmDataSource implements RegisterDataSource{

    @Override
    public <DtoType> ApiWrapper<DtoType> getRegisterByLocation(int agencyId, int registerId) {
        // Asks the server to expand the agency's register templates and turns ampersand-only off;
        // only registerId and the token go into the request, and agencyId plays no part in it.
        AgencyExpandParams agencyExpandParams = new AgencyExpandParams();
        agencyExpandParams.setAgencyRegisterTemplates(true);
        agencyExpandParams.setAmpersandOnly(false);

        return (ApiWrapper<DtoType>) encapsulateResponse(PosApiClient.fetchRegister(MtmApi.getAuthToken(), registerId, agencyExpandParams));
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> getRegistersForLocation(int agencyId) {
        AgencyExpandParams agencyExpandParams = new AgencyExpandParams();
        agencyExpandParams.setAgencyRegisterTemplates(true);
        // Unlike the single-register lookup, this listing turns ampersand-only on and filters by
        // the mobile device-type key.
        agencyExpandParams.setAmpersandOnly(true);

        return (ApiWrapper<DtoType>) encapsulateResponse(PosApiClient.fetchRegisters(MtmApi.getAuthToken(), agencyId, DeviceType.Mobile.key, agencyExpandParams));
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> getRegisterKey() {
        return null;
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> updateRegisterKeys(final int registerId, final DeviceType deviceType) {
        final RegisterKeyRequestDto registerKeyRequestDto = new RegisterKeyRequestDto();
        // The key request carries only the device type; the register is named by the registerId
        // argument of the call.
        registerKeyRequestDto.setDeviceType(deviceType);

        return (ApiWrapper<DtoType>) encapsulateResponse(PosApiClient.createRegisterKey(MtmApi.getAuthToken(), registerId, registerKeyRequestDto));
    }


    @Override
    public <DtoType> ApiWrapper<DtoType> updateRegisterWithOrderNumberSeries(int registerId, Integer orderNumberSeries) {

        final RegisterUpdateRequestDto registerUpdateInfo = new RegisterUpdateRequestDto();
        registerUpdateInfo.setDeviceType(DeviceType.Mobile);
        registerUpdateInfo.setDisplayVersion("2022.2.2.0");
        registerUpdateInfo.setBuildVersion(75);
        // The rooted and developer-mode flags are read from DeviceSecurity at the moment of each
        // call, so the server sees the device's state at update time.
        registerUpdateInfo.setRooted(DeviceSecurity.isRooted());
        registerUpdateInfo.setDeveloperMode(DeviceSecurity.isDeveloperMode());

        // The series is passed through unchanged; because the parameter is a boxed Integer, it may
        // be null.
        registerUpdateInfo.setOrderNumberSeries(orderNumberSeries);


        return (ApiWrapper<DtoType>) encapsulateResponse(PosApiClient.updateRegister(MtmApi.getAuthToken(), registerId, registerUpdateInfo));
    }
}
