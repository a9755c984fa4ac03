/*
 * Answers register queries in demo mode from the demo configuration data instead of a server,
 * wrapping each result in an ApiWrapper. Every lookup goes through a linear search of the
 * configured registers by id. Location arguments are accepted but never used. The update calls
 * change nothing and just return the current register.
 */
package com.selbetia.posmobile.data.datasources.demomode;

import android.app.Application;

import app.api.ApiWrapper;

import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.pos.library.webservices.transferobjects.RegisterListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.posmobile.data.datasources.RegisterDataSource;

import errors.ErrorCode;

public final class DemoRegisterDataSource extends DemoDataSource implements RegisterDataSource {

    public DemoRegisterDataSource(Application application) {
        super(application);
    }

    /**
     * Returns the first configured register whose id matches, or null when none does.
     */
    private final RegisterResponseDto getRegister(int registerId) {
        for (RegisterResponseDto rd : getDemoConfigData().getRegisters()) {
            if (rd.getId() == registerId) {
                return rd;
            }
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> ApiWrapper<T> getRegisterByLocation(int locationId, int registerId) {
        RegisterResponseDto rd = getRegister(registerId);
        // Only this lookup turns a missing register into an INVALID_REGISTER error wrapper. The
        // unchecked cast lets the caller choose T.
        return (rd == null) ?
                (ApiWrapper<T>) new ApiWrapper.DetailedApiWrapper<RegisterResponseDto>(null, ErrorCode.INVALID_REGISTER, "Register not found.")
                : (ApiWrapper<T>) new ApiWrapper.SimpleApiWrapper<>(rd);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> ApiWrapper<T> getRegisterKey() {
        return (ApiWrapper<T>) new ApiWrapper.SimpleApiWrapper<>(getDemoConfigData().getRegisterKey());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> ApiWrapper<T> getRegistersForLocation(int locationId) {
        // Every configured register is returned whatever the location id.
        RegisterListResponseDto rd = new RegisterListResponseDto();
        rd.setRegisters(getDemoConfigData().getRegisters());
        return (ApiWrapper<T>) new ApiWrapper.SimpleApiWrapper<>(rd);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> ApiWrapper<T> updateRegisterKeys(int registerId, DeviceType deviceType) {
        // Nothing is updated. The found register is wrapped as is, and a null result is also
        // wrapped as a plain success.
        RegisterResponseDto rd = getRegister(registerId);
        return (ApiWrapper<T>) new ApiWrapper.SimpleApiWrapper<>(rd);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> ApiWrapper<T> updateRegisterWithOrderNumberSeries(int registerId, Integer locationId) {
        // Neither argument changes anything; the register is looked up and returned as it stands.
        RegisterResponseDto rd = getRegister(registerId);
        return (ApiWrapper<T>) new ApiWrapper.SimpleApiWrapper<>(rd);
    }
}
