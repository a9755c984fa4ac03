/*
 * Answers location, account and auth-token requests in demo mode from the demo configuration; the
 * ids and tokens passed in do not change the result.
 */
package com.selbetia.posmobile.data.datasources.demomode;

import android.app.Application;

import app.api.ApiWrapper;

import com.selbetia.posmobile.data.datasources.LocationDataSource;

public final class DemoLocationDataSource extends DemoDataSource implements LocationDataSource {

    public DemoLocationDataSource(Application application) {
        super(application);
    }

    @Override
    public  <T> ApiWrapper<T> getLocation(int locationId, int accountId) {

        // Delegates to the no-argument getLocation, so every location and account id pair gets the
        // demo account location.
        return getLocation();
    }

    @Override
    public  <T>  ApiWrapper.SimpleApiWrapper<T> getAccount(int accountId) {
        return new ApiWrapper.SimpleApiWrapper<T>((T) getDemoConfigData().getAccount());
    }

    @Override
    public  <T>  ApiWrapper.SimpleApiWrapper<T> updateAuthToken(int locationId, int accountId, String oldAuthToken, String newAuthToken) {
         // Returns the configured demo auth token rather than newAuthToken, and stores nothing.
         return new ApiWrapper.SimpleApiWrapper<T>((T) getDemoConfigData().getAuthToken());
    }

    public final <D> ApiWrapper.SimpleApiWrapper<D> getLocation() {
         return new ApiWrapper.SimpleApiWrapper<>((D) getDemoConfigData().getAccountLocation());
    }
}
