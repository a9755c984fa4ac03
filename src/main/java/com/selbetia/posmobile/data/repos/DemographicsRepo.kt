package com.selbetia.posmobile.data.repos

import com.selbetia.pos.library.webservices.enums.TimeZoneType
import com.selbetia.posmobile.data.entities.Country
import com.selbetia.posmobile.data.entities.State
import com.selbetia.posmobile.viewmodel.Resource

/**
 * Reference data for address and time-zone pickers, each as a suspending call returning a Resource.
 */
interface DemographicsRepo {

    /**
     * Retrieves a list of available time zones.
     * @return A Resource containing a list of TimeZoneType objects.
     */
    suspend fun getTimeZones(): Resource<List<TimeZoneType>>

    /**
     * Retrieves a list of available states.
     * @return A Resource containing a list of state objects.
     */
    suspend fun getStates(): Resource<List<State>>

    /**
     * Retrieves a list of available countries.
     * @return A Resource containing a list of country objects.
     */
    suspend fun getCountries(): Resource<List<Country>>
}
