/*
 * Landing screen of offline demo mode, which sends the user either to the current reader screen or
 * on toward the launch activity, depending on whether the shared view model reports a paired
 * terminal. The view model comes from the activity scope through the injected factory. onStart
 * hides the app banner and rebuilds the nav bar, and onDestroyView shows the banner again, so it
 * stays hidden from this screen's start until its view is torn down. The up button here logs the
 * session out instead of navigating back.
 */
package com.selbetia.posmobile.ui.flow.offlinedemomode

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.FragmentDemoWelcomeBinding
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.MobileOnClickListener
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity
import com.selbetia.posmobile.ui.navigateTo
import com.selbetia.posmobile.ui.views.MobileBannerView
import com.selbetia.posmobile.ui.views.configureButton
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.selbetia.posmobile.utils.SessionManager
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.vitalpos.posmobile.R

class OfflineDemoModeWelcomeFragment(
    private val viewModelFactory: ViewModelProvider.AndroidViewModelFactory =
        OfflineDemoModeViewModel.Factory(
            getApp(),
            getApp().hardwareRepo
        )
) : MobileFragment<BaseViewModel>() {

    // region Setup

    private val offlineDemoModeViewModel by activityViewModels<OfflineDemoModeViewModel> { viewModelFactory }
    /**
     * Set in onCreateView and cleared in onDestroyView; read with ?. so nothing touches a
     * destroyed view.
     */
    private var binding: FragmentDemoWelcomeBinding? = null

    private fun setupNavigationBar() {
        getMobileNavBar()?.apply {
            setupAndShowTitle(getString(R.string.welcome))
            setupAndShowUpNavigationButton(object : MobileOnClickListener() {
                override fun allowButtonClick(view: View?) {
                    SessionManager.logout()
                }
            })
        }
    }

    // endregion

    // region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDemoWelcomeBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null

        // The banner hidden in onStart() is shown again once this fragment's view is destroyed.
        view?.rootView?.findViewById<MobileBannerView>(R.id.banner)?.setVisibility(View.VISIBLE)
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the welcome title and the logout up button are put back when the
        // user returns from a screen that set its own title, such as the card reader screen.
        setupNavigationBar()

        // Hides the banner while this fragment is shown. The banner
        // returns once this fragment's view is destroyed.
        view?.rootView?.findViewById<MobileBannerView>(R.id.banner)?.setVisibility(View.GONE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            // Setup buttons
            binding.readerPairingButton.configureButton(
                offlineDemoModeViewModel.isTerminalPaired()
            ) {
                val action = OfflineDemoModeWelcomeFragmentDirections.actionDemoModeWelcomeFragmentToDemoModeCurrentReaderFragment()
                navigateTo(action)
            }


            binding.continueButton.setMobileClickListener {
                // Pairing is checked at click time: with a paired terminal the user goes straight
                // to the launch activity, otherwise into hardware setup to pair one first.
                if (offlineDemoModeViewModel.isTerminalPaired()){
                    startActivity(Intent(requireContext(), MobileLaunchActivity::class.java))
                } else {
                    // 418 is the offline demo mode source
                    val action = OfflineDemoModeWelcomeFragmentDirections.actionDemoModeWelcomeFragmentToHardwareSetupNavGraph(418)
                    navigateTo(action)
                }
            }
        }
    }

    // endregion
}
