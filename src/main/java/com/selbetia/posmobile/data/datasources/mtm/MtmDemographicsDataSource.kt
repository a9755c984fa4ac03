/*
 * Fetches demographics from the remote POS web API, on the IO dispatcher with a fresh auth token
 * per call, and wraps the result through the inherited encapsulateResponse.
 */
package com.selbetia.posmobile.data.datasources.mtm

import app.api.ApiWrapper
import app.api.MtmApi
import app.webapi.PosApiClient
import com.selbetia.posmobile.data.datasources.DemographicsDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MtmDemographicsDataSource : BaseMtmDataSource(), DemographicsDataSource {
    override suspend fun <DtoType> getDemographics(): ApiWrapper<DtoType> = withContext(Dispatchers.IO) {
        encapsulateResponse(PosApiClient.fetchDemographics(MtmApi.getAuthToken()))
    }
}
