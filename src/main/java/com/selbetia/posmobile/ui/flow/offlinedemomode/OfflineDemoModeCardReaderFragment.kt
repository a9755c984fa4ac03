/*
 * Lets the user in offline demo mode review the card reader now in use and choose to keep it, fall
 * back to the default terminal, or pair a different one. The view model comes from the activity
 * scope through the injected factory. Once the view exists, its currentTerminal() stream fills in
 * the reader icon, connection text and name. The keep and no-reader buttons both end by starting
 * the launch activity, while the change button moves into the hardware setup graph.
 */
package com.selbetia.posmobile.ui.flow.offlinedemomode

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.ui.binding.OfflineDemoCardReaderBinding
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.MobileOnClickListener
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity
import com.selbetia.posmobile.ui.navigateTo
import com.selbetia.posmobile.ui.views.configureButton
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.vitalpos.posmobile.R
import androidx.core.content.ContextCompat

/**
 * When no factory is passed, the default argument calls getApp() at construction time, before any
 * lifecycle callback runs.
 */
class OfflineDemoModeCardReaderFragment(
    private val viewModelFactory: ViewModelProvider.AndroidViewModelFactory =
        OfflineDemoModeViewModel.Factory(
            getApp(),
            getApp().hardwareRepo
        )
) : MobileFragment<BaseViewModel>() {

    private val offlineDemoModeViewModel by activityViewModels<OfflineDemoModeViewModel> { viewModelFactory }
    /**
     * Holds a value only between onCreateView and onDestroyView; every use goes through ?. so work
     * that arrives after the view is gone is skipped.
     */
    private var binding: OfflineDemoCardReaderBinding? = null

    // region Setup

    private fun navigateToLaunchActivity() {
        // The launch activity is started on top of this one; this fragment is neither popped nor
        // finished here.
        startActivity(Intent(Intent(requireContext(), MobileLaunchActivity::class.java)))
    }

    private fun setupNavigationBar() {
        getMobileNavBar()?.apply {
            setupAndShowTitle(getString(R.string.demo_current_card_reader))
            setupAndShowUpNavigationButton(object : MobileOnClickListener() {
                override fun allowButtonClick(view: View?) {
                    // Goes back one step in the navigation graph, unlike the welcome screen's up
                    // button, which logs out.
                    findNavController().navigateUp()
                }
            })
        }
    }

    // endregion

    // region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = OfflineDemoCardReaderBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            // Setup buttons
            binding.buttonLayout.neutralButton.configureButton(
                text = getString(R.string.demo_no_reader)
            ) {
                // Observers tied to this view's lifecycle are removed first, so any terminal
                // change emitted while switching to the default is not drawn into a screen that is
                // being left.
                offlineDemoModeViewModel.currentTerminal().removeObservers(viewLifecycleOwner)
                offlineDemoModeViewModel.setDefaultTerminal()
                navigateToLaunchActivity()
            }

            binding.buttonLayout.negativeButton.configureButton(
                text = getString(R.string.demo_change_reader)
            ) {
                // 418 is the offline demo mode source
                val action = OfflineDemoModeCardReaderFragmentDirections.actionDemoModeCardReaderFragmentToHardwareSetupNavGraph(418)
                navigateTo(action)
            }

            binding.buttonLayout.positiveButton.configureButton(
                text = getString(R.string.demo_use_current_card_reader)
            ) {
                navigateToLaunchActivity()
            }

            offlineDemoModeViewModel.currentTerminal().observe(viewLifecycleOwner) { terminalResource ->
                terminalResource.data?.let {
                    with(binding) {
                        deviceOfflineIcon.background =
                            ContextCompat.getDrawable(requireActivity(), it.registerImageTypeDrawableRes)

                        // When connectionType is null, null is passed into the format string.
                        connectionType.text = String.format(getString(R.string.via_connection_type), it.connectionType?.displayName)

                        hardwareName.text = it.displayName
                    }
                }
            }
        }

        setupNavigationBar()
    }


    // endregion
}
