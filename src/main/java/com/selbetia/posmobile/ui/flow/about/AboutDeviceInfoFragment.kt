package com.selbetia.posmobile.ui.flow.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.AboutDeviceInfoBinding
import com.selbetia.posmobile.ui.MobileFragment

/**
 * The Device Info section of the about screen: OS version, date/time sync and the card reader's
 * serial number.
 */
class AboutDeviceInfoFragment(
    private val modelFactory: ViewModelProvider.AndroidViewModelFactory = with(getApp()) {
        AboutViewModel.Factory(this, configRepo, accountRepo, locationRepo, userRepo, hardwareRepo, networkRepo)
    }
) : MobileFragment<AboutViewModel>() {

    // Shared with the other sections of the activity, as AboutConnectionsFragment does.
    private val viewModel by activityViewModels<AboutViewModel> { modelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AboutDeviceInfoBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = AboutDeviceInfoBinding.bind(view)
        b.fldOsVersion.text = viewModel.androidOsVersion
        b.fldSync.text = viewModel.dateTimeSyncMode
        viewModel.terminalSerialNumber.observe(viewLifecycleOwner) { b.fldTerminalSerial.text = it.data }
    }
}
