/*
 * Stands in for the user web service in demo mode, so every call succeeds without a server. Login
 * ignores all credentials and returns the auth token from the demo configuration data. The user
 * list also comes from that data. Calls that only need an acknowledgement return the shared demo
 * status response, and the health check returns a new empty AliveDto.
 */
package com.selbetia.posmobile.data.datasources.demomode;

import android.app.Application;

import app.api.ApiWrapper;
import app.api.ApiWrapper.SimpleApiWrapper;

import com.selbetia.pos.library.webservices.transferobjects.AliveDto;
import com.selbetia.posmobile.data.datasources.UserDataSource;

public final class DemoUserDataSource extends DemoDataSource implements UserDataSource {

    public DemoUserDataSource(Application application) {
        super(application);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> ApiWrapper<T> isAlive() {
        // A new default AliveDto is always returned, so the demo backend always reports as
        // reachable.
        AliveDto aliveDto = new AliveDto();
        return (ApiWrapper<T>) new ApiWrapper.SimpleApiWrapper<AliveDto>(aliveDto);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> SimpleApiWrapper<T> authenticateUser(
            boolean demoUser,  int platformId, int locationId, final String saltKey, final String username, final String password, final String authCode) {
        // None of the arguments are checked; every call returns the configured demo token.
        return (SimpleApiWrapper<T>) new SimpleApiWrapper<>(getDemoConfigData().getAuthToken());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> SimpleApiWrapper<T> forgotPassword(int platformId, String username, String email) {
        // Only the shared demo status response is returned; no mail is sent.
        return (SimpleApiWrapper<T>) new SimpleApiWrapper<>(DemoDataSource.DemoStatusResponseDto.INSTANCE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> SimpleApiWrapper<T> getUsers() {
        return (SimpleApiWrapper<T>) new SimpleApiWrapper<>(getDemoConfigData().getUsers());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> SimpleApiWrapper<T> updateUserEmail(int userId, String email) {
        return (SimpleApiWrapper<T>) new SimpleApiWrapper<>(DemoDataSource.DemoStatusResponseDto.INSTANCE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> SimpleApiWrapper<T> updateUserFirstLastName(int userId, String firstname, String lastname) {
        return (SimpleApiWrapper<T>) new SimpleApiWrapper<>(DemoDataSource.DemoStatusResponseDto.INSTANCE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> SimpleApiWrapper<T> updateUserPassword(int userId, String blank, String password, String same) {
        // Returns the first configured demo user whatever the user id, so the demo user list must
        // not be empty.
        return (SimpleApiWrapper<T>) new SimpleApiWrapper<>(getDemoConfigData().getUsers().get(0));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> SimpleApiWrapper<T> updateUserPin(int userId, String pin) {
        // Nothing is stored; the PIN is dropped and a status response is returned.
        return (SimpleApiWrapper<T>) new SimpleApiWrapper<>(DemoDataSource.DemoStatusResponseDto.INSTANCE);
    }
}
