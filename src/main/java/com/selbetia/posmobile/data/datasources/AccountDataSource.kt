package com.selbetia.posmobile.data.datasources

import app.api.ApiWrapper

import com.selbetia.pos.library.webservices.transferobjects.about.AboutNotificationRequestDto

/**
 * Offers both a direct getAccountSync returning the ApiWrapper and a getAccount that suspends
 * instead.
 */
interface AccountDataSource {

    fun <DtoType> getAccountSync(): ApiWrapper<DtoType>

    suspend fun <DtoType> getAccount(): ApiWrapper<DtoType>

    suspend fun <DtoType> sendAboutNotificationDetails(iAccountID2: Long, aboutNotificationRequestDto: AboutNotificationRequestDto): ApiWrapper<DtoType>
}
