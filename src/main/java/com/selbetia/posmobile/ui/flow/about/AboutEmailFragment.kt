/*
 * Collects an email address and sends the terminal's about details to it. When the view is
 * created, the button validates the entered email and calls sendAboutNotification. That method
 * observes the view model's terminal serial number and, for each value it receives, shows a
 * progress dialog, awaits the send, then either logs an audit entry and navigates up or turns the
 * ViewError into a retry/cancel dialog, an OK dialog, a toast or a connection dialog. Each retry
 * path calls sendAboutNotification again with the same email.
 */
package com.selbetia.posmobile.ui.flow.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.ViewError
import com.selbetia.posmobile.ui.navigateUp
import com.selbetia.posmobile.ui.showNetworkConnectionErrorDialog
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.views.performUpNavigation
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.RegisterAudits
import com.vitalpos.posmobile.R
import app.ui.binding.AboutEmailBinding
import kotlinx.coroutines.launch

/**
 * The default factory is built from getApp() repositories only when the constructor is called
 * without an argument.
 */
class AboutEmailFragment(
    private val modelFactory: ViewModelProvider.AndroidViewModelFactory = AboutViewModel.Factory(
        getApp(),
        getApp().configRepo,
        getApp().accountRepo,
        getApp().locationRepo,
        getApp().userRepo,
        getApp().hardwareRepo,
        getApp().networkRepo
    )
) : MobileFragment<AboutViewModel>() {

    companion object {

        @JvmStatic
        val TAG: String = AboutEmailFragment::class.java.name
    }

    /**
     * Created lazily on first access and scoped to the hosting activity, so other fragments in
     * that activity asking for AboutViewModel get the same instance; the factory is used only when
     * no instance exists yet.
     */
    internal val viewModel by activityViewModels<AboutViewModel> { modelFactory }

    /**
     *
     * View binding, held while the fragment's view exists
     *
     */

    private var binding: AboutEmailBinding? = null

    /**
     *
     * @param email : String
     *
     * Sends the about details to the given email together with the terminal serial number. Retrying after a
     * failure calls this method again
     *
     */

    internal fun sendAboutNotification(email: String) {
        // Each call registers another observer bound to the view lifecycle, and every serial
        // number it receives triggers a send, including the current value delivered when the
        // observer becomes active.
        viewModel.terminalSerialNumber.observe(viewLifecycleOwner) { serialNumber ->
            lifecycleScope.launch {
                // The progress dialog covers only the suspending send and is dismissed before the
                // result is handled, so it is gone before any error dialog or navigation.
                showProgressDialog(R.string.dialog_progress_generic)
                val result = viewModel.sendAboutNotification(email, serialNumber.data)
                dismissProgressDialog()
                when (result) {
                    is AboutViewModel.SendAboutNotificationResult.Success -> {
                        // The audit entry is written only after a successful send.
                        RegisterAudits.logAboutDetailsEmailed(email)
                        navigateUp()
                    }
                    is AboutViewModel.SendAboutNotificationResult.Fail -> when (val error = result.error) {
                        is ViewError.Dialog -> {
                            // Retryable errors get retry and cancel buttons; the rest get an OK
                            // dialog whose empty callback only closes it.
                            if(error.canRetry)
                                showAboutNotificationErrorDialog(error) { sendAboutNotification(email) }
                            else
                                showErrorDialog(error) {  }
                        }
                        is ViewError.Toast -> toast(error.message)
                        is ViewError.NoConnection -> showConnectionErrorDialog(
                            { sendAboutNotification(email) },
                            { mobileNavBar?.performUpNavigation() }
                        )
                    }
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    ///
    /// User Interface
    ///
    /////////////////////////////////////////////////////////////////////////////////

    private fun setupButtons() {
        // Skipped when there is no nav bar; otherwise it sets an empty title and hides both
        // extended buttons.
        mobileNavBar?.run {
            setupAndShowTitle("")
            setActionExtendedButtonVisibility(false)
            setSecondActionExtendedButtonVisibility(false)
        }
    }

    /**
     *
     * @param error : ViewError.Dialog
     * @param onRetry : () -> Unit
     *
     * Displays an error dialog with a retry and cancel acknowledgement. The acknowledgement callbacks are implemented as functions
     *
     */

    internal fun showAboutNotificationErrorDialog(error: ViewError.Dialog, onRetry: () -> Unit) {
        AlertDialogs.showRetryCancelAlert(requireActivity(), error.title, error.message,
            { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed before retrying, so the retry's progress dialog is not
                // shown underneath it.
                onRetry.invoke()
            },
            { dialog, _ ->
                dialog.dismiss()
                // Cancelling leaves the screen through the nav bar; if there is no nav bar, only
                // the dialog closes.
                mobileNavBar?.performUpNavigation()
            }
        )
    }

    /**
     *
     * @param onRetry : () -> Unit
     * @param onCancel : () -> Unit
     *
     * Shows an error dialog for network connection issues specifically. These events are propagated in order to be handled in the appropriate context
     *
     */

    internal fun showConnectionErrorDialog(onRetry: () -> Unit, onCancel: () -> Unit) = showNetworkConnectionErrorDialog(requireActivity(),
        onPositiveButtonClick = { dialog ->
            dialog.dismiss()
            onRetry.invoke()
        },
        showNegativeButton = true,
        onNegativeButtonClick = { dialog ->
            dialog.dismiss()
            onCancel.invoke()
        }
    )

    /**
     *
     * @param error : ViewError.Dialog
     * @param onAcknowledgement : () -> Unit
     *
     * Shows an error dialog with an acknowledgement callback implemented as a function
     *
     */

    internal fun showErrorDialog(error: ViewError.Dialog, onAcknowledgement: () -> Unit) {
        AlertDialogs.showOkErrorAlert(requireActivity(), error.title, error.message,
            { dialog, _ ->
                dialog.dismiss()
                onAcknowledgement.invoke()
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // This binding is not kept; onViewCreated binds the returned root again and stores that
        // binding.
        return AboutEmailBinding.inflate(inflater, container, false).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold views after they are destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = AboutEmailBinding.bind(view).apply {

            root.setOnTouchListener { _, _ ->
                hideSoftKeyboard()
                // Returning false leaves the touch unconsumed, so child views still receive it
                // after the keyboard hides.
                false
            }

            btnAddEmail.setMobileClickListener {
                // Nothing is sent unless the email field reports a valid address.
                if (enterEmail.validate())
                    sendAboutNotification(enterEmail.email)
            }
        }
        setupButtons()
    }
}
