package com.selbetia.posmobile.data.repos

import app.payment2.NetworkDetails

interface NetworkRepo {

    /**
     * Suspends, while getNetworkDetails() returns immediately.
     */
    suspend fun testInternetConnection(): Boolean

    fun getNetworkDetails(): NetworkDetails?
}
