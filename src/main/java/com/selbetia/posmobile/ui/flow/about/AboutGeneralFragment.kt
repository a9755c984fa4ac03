package com.selbetia.posmobile.ui.flow.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.AboutGeneralBinding
import com.selbetia.posmobile.ui.MobileFragment

/**
 * The General section of the about screen: app version, user, account, location and register.
 */
class AboutGeneralFragment(
    private val modelFactory: ViewModelProvider.AndroidViewModelFactory = with(getApp()) {
        AboutViewModel.Factory(this, configRepo, accountRepo, locationRepo, userRepo, hardwareRepo, networkRepo)
    }
) : MobileFragment<AboutViewModel>() {

    // Shared with the other sections of the activity, as AboutConnectionsFragment does.
    private val viewModel by activityViewModels<AboutViewModel> { modelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = AboutGeneralBinding.inflate(inflater, container, false)
        b.appVersion.text = viewModel.appVersion
        b.username.text = viewModel.userName
        b.userId.text = viewModel.userId.toString()
        b.accountName.text = viewModel.accountName
        b.accountId.text = viewModel.accountId.toString()
        b.locationName.text = viewModel.locationName
        b.accountLocationId.text = viewModel.locationId.toString()
        b.registerName.text = viewModel.registerName
        b.registerId.text = viewModel.registerId
        b.registerSyncDate.text = viewModel.registerSyncDate
        return b.root
    }
}
