/*
 * Shows network connection details from a view model shared with the hosting activity, and lets
 * the user run a connectivity test. The view model's details are read once when the view is
 * created to fill five text fields. Tapping the test button queries the view model again in a
 * coroutine. The binding lives only from view creation to view destruction.
 */
package com.selbetia.posmobile.ui.flow.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.binding.AboutConnectionsBinding
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.vitalpos.posmobile.R
import kotlinx.coroutines.launch

class AboutConnectionsFragment(
    private val modelFactory: ViewModelProvider.AndroidViewModelFactory = with(getApp()) {
        AboutViewModel.Factory(
            app = this,
            configRepo = configRepo,
            accountRepo = accountRepo,
            locationRepo = locationRepo,
            userRepo = userRepo,
            hardwareRepo = hardwareRepo,
            networkRepo = networkRepo
        )
    }
) : MobileFragment<AboutViewModel>() {

    companion object {
        @JvmStatic
        val TAG: String = AboutConnectionsFragment::class.java.name
    }

    private var binding: AboutConnectionsBinding? = null
    // Scoped to the activity, so fragments of the same activity share one instance; the factory is
    // used only when no instance exists yet.
    private val viewModel by activityViewModels<AboutViewModel> { modelFactory }

    private fun testNetworkConnection() {
        // The lifecycle scope cancels this coroutine when the fragment is destroyed; the dialog is
        // dismissed only after the test returns.
        lifecycleScope.launch {
            showProgressDialog(getString(R.string.about_testing_network_connection))
            val connected = viewModel.testNetworkConnectivity()
            dismissProgressDialog()
            if (connected) {
                showToast(getString(R.string.about_testing_network_connected), 1)
            } else {
                showToast(getString(R.string.about_testing_network_disconnected), 1)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = AboutConnectionsBinding.inflate(inflater, container, false)

        val details = viewModel.getConnectionDetails
        // When details is null, the fields keep their layout text; any null property shows the
        // shared placeholder instead.
        if (details != null) {
            val empty = getString(R.string.common_empty_placeholder)
            b.fieldNetworkName.text = details.networkName ?: empty
            b.fieldNetworkType.text = details.networkType ?: empty
            b.fieldIp.text = details.ipAddress ?: empty
            b.fieldDns.text = details.dns ?: empty
            b.fieldSubnet.text = details.subnet ?: empty
        }

        b.btnTestConnection.setMobileClickListener { testNetworkConnection() }

        binding = b
        return b.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no reference to the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }
}
