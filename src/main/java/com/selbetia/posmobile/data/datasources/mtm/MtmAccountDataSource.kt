/*
 * Fetches the account with its locations and devices expanded, and posts about-notification
 * details for one account, both through PosApiClient with the auth token read from MtmApi on each
 * call. Every response goes through encapsulateResponse to become an ApiWrapper. The suspend
 * methods run their blocking request on Dispatchers.IO, while getAccountSync sends the same
 * request on the calling thread.
 */
package com.selbetia.posmobile.data.datasources.mtm

import app.api.ApiWrapper
import app.api.MtmApi
import app.webapi.PosApiClient
import com.selbetia.pos.library.webservices.transferobjects.about.AboutNotificationRequestDto
import com.selbetia.posmobile.data.datasources.AccountDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import query.AccountExpandParams

class MtmAccountDataSource : BaseMtmDataSource(), AccountDataSource {
    override suspend fun <DtoType> getAccount(): ApiWrapper<DtoType> {
        // Both account fetches build identical expansions, so a change here must be matched in
        // getAccountSync to keep the two results alike.
        val params = AccountExpandParams()
        params.setAccountLocations(true)
        params.setAccountDevices(true)

        // withContext suspends the caller until the IO-thread request returns, so the wrapped
        // result is produced after the fetch completes.
        val responseDto = withContext(Dispatchers.IO) { PosApiClient.fetchAccounts(MtmApi.getAuthToken(), params) }
        return encapsulateResponse(responseDto)
    }

    override fun <DtoType> getAccountSync(): ApiWrapper<DtoType> {
        val params = AccountExpandParams()
        params.setAccountLocations(true)
        params.setAccountDevices(true)

        // No dispatcher switch: the network call blocks whichever thread calls this method.
        val responseDto = PosApiClient.fetchAccounts(MtmApi.getAuthToken(), params)
        return encapsulateResponse(responseDto)
    }

    override suspend fun <DtoType> sendAboutNotificationDetails(
        accountId: Long,
        request: AboutNotificationRequestDto
    ): ApiWrapper<DtoType> = withContext(Dispatchers.IO) {
        // The accountId names the target account separately from the request body.
        val dto = PosApiClient.updateAboutNotification(MtmApi.getAuthToken(), accountId, request)
        encapsulateResponse(dto)
    }
}
