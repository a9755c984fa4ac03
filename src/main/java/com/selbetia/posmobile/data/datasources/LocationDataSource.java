/*
 * Declares account and location fetches and an auth-token refresh by user name and pin, all keyed
 * by account id.
 */
package com.selbetia.posmobile.data.datasources;

import app.api.ApiWrapper;

public interface LocationDataSource {

    <DtoType> ApiWrapper<DtoType> getAccount(int accountId);

    <DtoType> ApiWrapper<DtoType> updateAuthToken(int accountId, int locationId, String userName, String pin);

    <DtoType> ApiWrapper<DtoType> getLocation(int accountId, int locationId);
}
