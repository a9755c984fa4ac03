package com.selbetia.posmobile.data.datasources

import app.api.ApiWrapper

/**
 * Single suspending call, with no location or account argument.
 */
interface DemographicsDataSource {

    suspend fun <DtoType> getDemographics(): ApiWrapper<DtoType>
}
