/*
 * Reports network state in two ways: it reads saved network details from MobilePrefs, and it
 * checks for a live connection by calling the user data source's isAlive on the given dispatcher,
 * which defaults to Dispatchers.IO. The two methods share no state.
 */
package com.selbetia.posmobile.data.repos.mtm

import app.api.ApiWrapper
import app.payment2.NetworkDetails
import com.selbetia.posmobile.data.datasources.UserDataSource
import com.selbetia.posmobile.data.prefs.MobilePrefs
import com.selbetia.posmobile.data.repos.NetworkRepo
import app.constants.PreferenceKey
import json.GsonFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class MtmNetworkRepo(internal val userDataSource: UserDataSource,
                          val dispatcher: CoroutineDispatcher = Dispatchers.IO,
                          private val mobilePrefs: MobilePrefs) : NetworkRepo {

    override fun getNetworkDetails(): NetworkDetails? {
        // Checking the key first means an absent entry returns null without trying to parse
        // anything.
        return if (mobilePrefs.contains(PreferenceKey.CONNECTION_STATUS_NETWORK_INFO)) {
                val value =
                    mobilePrefs.getString(PreferenceKey.CONNECTION_STATUS_NETWORK_INFO)
                // The stored value is JSON, and the adapter Gson turns it back into
                // NetworkDetails.
                GsonFactory.getAdapterGson().fromJson(value, NetworkDetails::class.java)
            } else {
                null
            }
    }

    override suspend fun testInternetConnection(): Boolean {
        // Runs in a fresh scope's context, so it carries its own Job rather than the caller's
        return withContext(CoroutineScope(dispatcher).coroutineContext) {
                userDataSource.isAlive<Any>().let {
                    // Any reply other than EmptyApiWrapper, including an error reply, counts as
                    // connected, because it shows the server answered.
                    it !is ApiWrapper.EmptyApiWrapper
                }
            }
        }
}
