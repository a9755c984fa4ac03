/*
 * Fetches account and location records with related data expanded, and moves an auth token to a
 * given account and location. Each method makes one API call and wraps the BaseDto through the
 * inherited encapsulateResponse, so failures can force a logout.
 */
package com.selbetia.posmobile.data.datasources.mtm;

import app.api.ApiWrapper;
import app.api.MtmApi;

import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.posmobile.data.datasources.LocationDataSource;

import query.AccountExpandParams;
import query.LocationExpandParams;

import app.webapi.PosApiClient;

public class MtmLocationDataSource extends BaseMtmDataSource implements LocationDataSource {
    @Override
    public <DtoType> ApiWrapper<DtoType> getAccount(int accountId) {

        // Accounts are fetched with their locations and devices expanded, using only the stored
        // auth token and these flags.
        AccountExpandParams accountExpandParams = new AccountExpandParams();
        accountExpandParams.setAccountLocations(true);
        accountExpandParams.setAccountDevices(true);

        BaseDto baseDto = PosApiClient.fetchAccounts(MtmApi.getAuthToken(), accountExpandParams);

        return encapsulateResponse(baseDto);
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> getLocation(int accountId, int locationId) {
        // Seven related sets are expanded in one request: account, brand, card types, payment
        // types, receipt types, time clock configuration and register templates.
        LocationExpandParams expandParams = new LocationExpandParams();
        expandParams.setAccount(true);
        expandParams.setBrand(true);
        expandParams.setPaymentCardTypes(true);
        expandParams.setPaymentTypes(true);
        expandParams.setReceiptTypes(true);
        expandParams.setTimeClockConfiguration(true);
        expandParams.setAgencyRegisterTemplates(true);

        BaseDto baseDto = PosApiClient.fetchAccountLocation(MtmApi.getAuthToken(), accountId, locationId, expandParams);

        return encapsulateResponse(baseDto);
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> updateAuthToken(int accountId, int locationId, String authToken, String username) {
        // The migration passes the caller's token and username directly instead of the stored auth
        // token.
        BaseDto baseDto = MtmApi.migrateAuthToken(accountId, locationId, authToken, username);

        return encapsulateResponse(baseDto);
    }
}
