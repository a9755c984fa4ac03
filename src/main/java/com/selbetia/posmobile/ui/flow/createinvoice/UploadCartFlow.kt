/*
 * Runs inside a channel-producing block. It collects the LiveData from updateInvoiceActiveCart as
 * a flow through UploadCartCollector, which sends one result and closes the channel. It then waits
 * in awaitClose until the channel closes or the scope is cancelled.
 */
package com.selbetia.posmobile.ui.flow.createinvoice

import androidx.lifecycle.asFlow
import app.payment2.CheckoutTransaction
import com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceViewModel.Companion.TAG
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.Resource
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Resource<CheckoutTransaction>>.collectUploadedCart(viewModel: CreateInvoiceViewModel) {
    AppLogger.logInfo(TAG, "cart callbackFlow block started")
    // Each value from the LiveData-backed flow goes to UploadCartCollector while the LiveData is
    // being observed.
    viewModel.updateInvoiceActiveCart().asFlow().collect(
        UploadCartCollector(
            viewModel,
            this
        )
    )
    AppLogger.logInfo(TAG, "awaiting completion of updateInvoiceActiveCart")
    // awaitClose suspends the producer until its channel is closed or its scope is cancelled.
    awaitClose()
    AppLogger.logInfo(TAG, "updateInvoiceActiveCart collection completed")
}
