/*
 * Serves countries and states from the local database, and calls the remote demographics source
 * only when the cached list is null or empty. On a miss, an EmptyApiWrapper or DetailedApiWrapper
 * result becomes a general error carrying its log event. Any other result has both states and
 * countries saved, and then the requested list is read back from the DAO. A fetch triggered by one
 * list therefore fills the other as well. Time zones come from an enum and are never stored.
 */
package com.selbetia.posmobile.data.repos.mtm

import app.api.ApiWrapper

import com.selbetia.pos.library.webservices.enums.TimeZoneType
import com.selbetia.pos.library.webservices.transferobjects.invoice.DemographicResponseDto
import com.selbetia.posmobile.data.datasources.DemographicsDataSource
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.entities.Country
import com.selbetia.posmobile.data.entities.State
import com.selbetia.posmobile.data.repos.DemographicsRepo
import com.selbetia.posmobile.viewmodel.Resource

class MtmDemographicsRepo(
    private val mobileDatabase: MobileDatabase,
    private val demographicsDataSource: DemographicsDataSource
) : DemographicsRepo {
    override suspend fun getCountries(): Resource<List<Country>> {
        val countries = mobileDatabase.demographicsDao.getCountries()
        return if (!countries.isNullOrEmpty()) {
            Resource.success(countries)
        } else {
            // Nothing cached yet: fetch demographics, store them, then read back from the database
            when (val demographicsResponse = demographicsDataSource.getDemographics<DemographicResponseDto>()) {
                is ApiWrapper.EmptyApiWrapper, is ApiWrapper.DetailedApiWrapper -> {
                    // Nothing is written on failure, so the next call finds the cache empty and
                    // tries the network again.
                    Resource.generalError(demographicsResponse.logEvent, null)
                }
                else -> {
                    saveDemographicsToDatabase(demographicsResponse.value)
                    // The result is re-read from the DAO rather than mapped from the response, so
                    // callers always get the stored rows.
                    return Resource.success(mobileDatabase.demographicsDao.getCountries())
                }
            }
        }
    }

    override suspend fun getStates(): Resource<List<State>> {
        val states = mobileDatabase.demographicsDao.getStates()
        return if (!states.isNullOrEmpty()) {
            Resource.success(states)
        } else {
            // Nothing cached yet: fetch demographics, store them, then read back from the database
            when (val demographicsResponse = demographicsDataSource.getDemographics<DemographicResponseDto>()) {
                is ApiWrapper.EmptyApiWrapper, is ApiWrapper.DetailedApiWrapper -> {
                    Resource.generalError(demographicsResponse.logEvent, null)
                }
                else -> {
                    saveDemographicsToDatabase(demographicsResponse.value)
                    return Resource.success(mobileDatabase.demographicsDao.getStates())
                }
            }
        }
    }

    override suspend fun getTimeZones(): Resource<List<TimeZoneType>> {
        // Returns every TimeZoneType constant in declaration order, without touching the database
        // or network.
        return Resource.success(TimeZoneType.values().toList())
    }

    private suspend fun saveDemographicsToDatabase(demographics: DemographicResponseDto) {
        // A null states or countries list is saved as an empty list, and a null abbreviation or
        // name becomes an empty string. Ids are copied unchanged.
        mobileDatabase.demographicsDao.setStates(demographics.states?.map { stateDto ->
            State(
                stateDto.stateId,
                stateDto.abbreviation.orEmpty(),
                stateDto.countryId,
                stateDto.name.orEmpty()
            )
        } ?: emptyList())
        mobileDatabase.demographicsDao.setCountries(demographics.countries?.map { countryDto ->
            Country(
                countryDto.countryId,
                countryDto.abbreviation.orEmpty(),
                countryDto.name.orEmpty()
            )
        } ?: emptyList())
    }
}
