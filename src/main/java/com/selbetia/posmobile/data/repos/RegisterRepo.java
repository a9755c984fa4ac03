/*
 * Declares access to registers: the active and last active register observed as Resources, the
 * registers for a location, and one register by location and register id. The order number series
 * appears twice, once as a plain int getter with an Integer setter and once as Resource-wrapped
 * save and get calls.
 */
package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;

import com.selbetia.posmobile.data.entities.Register;
import com.selbetia.posmobile.viewmodel.Resource;

import java.util.List;

public interface RegisterRepo {
    LiveData<Resource<Register>> getActiveRegister();

    LiveData<Resource<Register>> updateRegisterKeys(int organizationGUID, int alternateOrganizationId);

    LiveData<Resource<List<Register>>> getRegistersForLocation(int locationId);

    LiveData<Resource<Register>> getRegister(int locationId, int registerId);

    void updateActiveRegister(Register register);

    int getRegisterId();

    void setRegisterName(String registerName);

    int getRegisterOrderNumberSeries();

    void setRegisterOrderNumberSeries(Integer orderNumber);

    void clearActiveRegister();

    LiveData<Resource<Void>> saveOrderNumberSeries(Integer orderNumberSeries);

    LiveData<Resource<Integer>> getOrderNumberSeries();

    LiveData<Resource<Register>> getLastActiveRegister();
}
