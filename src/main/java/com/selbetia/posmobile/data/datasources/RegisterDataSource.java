/*
 * Declares register calls: reading and updating keys, updating the order-number series, and
 * looking up registers by location. Each returns a caller-typed ApiWrapper.
 */
package com.selbetia.posmobile.data.datasources;

import app.api.ApiWrapper;

import com.selbetia.pos.library.webservices.enums.DeviceType;

public interface RegisterDataSource {

    <DtoType> ApiWrapper<DtoType> updateRegisterWithOrderNumberSeries(int registerId, Integer orderSeries);

    <DtoType> ApiWrapper<DtoType> getRegisterKey();

    <DtoType> ApiWrapper<DtoType> updateRegisterKeys(int registerId, DeviceType supportedDeviceType);

    <DtoType> ApiWrapper<DtoType> getRegistersForLocation(int iLocationID);

    <DtoType> ApiWrapper<DtoType> getRegisterByLocation(int iRegisterID, int iLocationID);
}
