/*
 * Shows a funding landing screen with a bank transfer card and a flash funds card, driven by
 * LiveData from a view model shared across the hosting activity. Navigation args decide whether
 * the screen appears at all: if users may only configure accounts, onCreateView goes straight to
 * the edit-account screen and returns no view. Otherwise onViewCreated starts a funding account
 * refresh and then registers observers. These observers switch the setup banners, the card click
 * targets, the flash funds card visibility, the progress dialog and the error dialogs. Error
 * dialogs either run the refresh again or finish the hosting activity.
 */
package com.selbetia.posmobile.ui.flow.funding

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.binding.BankTransferFundsBinding
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.ViewError
import com.selbetia.posmobile.ui.getColor
import com.selbetia.posmobile.ui.navigateTo
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.selbetia.posmobile.ui.views.setupAndShowUpNavigationButton
import com.selbetia.posmobile.utils.AlertDialogs
import com.vitalpos.posmobile.R
import kotlinx.coroutines.launch

/**
 * The default factory is built from the app's fundingRepo, but a different factory can be passed
 * in through the constructor.
 */
class FundingLandingFragment(
    private val modelFactory: ViewModelProvider.AndroidViewModelFactory = MobileFragment.getApp().let {
        FundingLandingViewModel.Factory(it, it.fundingRepo)
    }
) : MobileFragment<FundingLandingViewModel>() {

    private val args: FundingLandingFragmentArgs by navArgs()

    // Nullable because it is cleared in onDestroyView and never set on the redirect path; every
    // use goes through a safe call, so late callbacks do nothing.
    private var binding: BankTransferFundsBinding? = null
    // Scoped to the activity, so the model outlives this fragment's view and is shared with other
    // fragments in the same activity; the factory is only used when no instance exists yet.
    internal val landingViewModel: FundingLandingViewModel by activityViewModels { modelFactory }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Example: configure=true and manage=false navigates with true and returns null; with no
        // view, the fragment manager skips onViewCreated, so no refresh or observers are set up.
        if (args.allowUsersToConfigureFundingAccounts && !args.allowUsersToManageFunds) {
            // Only account setup is allowed, so go straight to it.
            navigateTo(
                FundingLandingFragmentDirections.actionFundingLandingFragmentToFundingEditAccountInfoFragment(
                    true
                )
            )
            // Returning null after navigating leaves this fragment without a view.
            return null
        } else {
            binding = BankTransferFundsBinding.bind(
                inflater.inflate(
                    R.layout.funding_landing_fragment,
                    container,
                    false
                )
            )
            return binding?.root
        }
    }

    override fun onDestroyView() {
        // Released before super so the binding does not hold the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Launched in the fragment's lifecycle scope, not the view's. The observers below are
        // registered right after, and LiveData hands each new observer its latest value, so
        // results that arrive early are still shown.
        lifecycleScope.launch {
            landingViewModel.refreshFundingAccount()
        }

        setupNavigationBar()
        observeBankTransferConfiguration()
        observeFlashFundingStatus()
        observeFlashFundingConfiguration()
        setupEditAccountInfoButton()
        observeLoadingIndicator()
        observeErrors()
    }

    /***********************************************************************************************
     * Private Methods
     **********************************************************************************************/

    private fun observeLoadingIndicator() {
        // Only a false value reveals the layout, and nothing here hides it again.
        landingViewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
                binding?.layout?.let { layout -> layout.isVisible = true }
            }
        }
    }

    private fun observeBankTransferConfiguration() {
        // Each emission replaces the card's click listener. The banner's listener is left in place
        // when the flag turns false, but the banner is hidden then.
        landingViewModel.isBankTransferSetupRequired.observe(viewLifecycleOwner) {
            binding?.run {
                bannerBankTransferSetup.isVisible = it

                if (it) {
                    // While setup is required, the card and the banner lead to the same setup
                    // handler instead of the transfer screen.
                    cardViewBankTransfer.setMobileClickListener { onBankTransferSetupClick() }
                    bannerBankTransferSetup.setMobileClickListener { onBankTransferSetupClick() }
                    bannerBankTransferSetup.text = composeBannerSpannable(
                        R.string.banner_bank_transfer_setup_preamble,
                        R.string.banner_bank_transfer_setup_instruction
                    )
                } else {
                    cardViewBankTransfer.setMobileClickListener { navigateToBankTransferFragment() }
                }
            }
        }
    }

    private fun observeFlashFundingConfiguration() {
        // Same pattern as the bank transfer observer: while setup is required, the card only shows
        // an explanatory dialog.
        landingViewModel.isFlashFundingSetupRequired.observe(viewLifecycleOwner) {
            binding?.run {
                bannerFlashFundsSetup.isVisible = it

                if (it) {
                    cardViewFlashFunds.setMobileClickListener { displayFlashFundsNotSetupDialog() }
                    bannerFlashFundsSetup.setMobileClickListener { displayFlashFundsNotSetupDialog() }
                    bannerFlashFundsSetup.text = composeBannerSpannable(
                        R.string.banner_flash_funds_setup_preamble,
                        R.string.banner_flash_funds_setup_instruction
                    )
                } else {
                    cardViewFlashFunds.setMobileClickListener { navigateToFlashFundsFragment() }
                }
            }
        }
    }

    private fun observeFlashFundingStatus() {
        // Independent of the setup flag, so a disabled feature hides the card even when its setup
        // banner is driven separately.
        landingViewModel.isFlashFundingEnabled.observe(viewLifecycleOwner) {
            binding?.cardViewFlashFunds?.isVisible = it
        }
    }

    private fun observeErrors() {
        // A null event, or a null result from get(), is ignored; any ViewError type other than the
        // two below is also ignored.
        landingViewModel.error.observe(viewLifecycleOwner) { event ->
            event?.get()?.let {
                when (it) {
                    is ViewError.Dialog -> showApiErrorDialog(it)
                    is ViewError.NoConnection -> showConnectionErrorDialog()
                    else -> { }//do nothing
                }
            }
        }
    }

    private fun setupEditAccountInfoButton() {
        binding?.buttonEditAccountInfo?.apply {
            // Visibility is fixed from the navigation args once, when the view is created. The
            // argument passed is false, unlike the redirect in onCreateView, which passes true.
            isVisible = args.allowUsersToConfigureFundingAccounts
            setMobileClickListener {
                this@FundingLandingFragment.navigateTo(
                    FundingLandingFragmentDirections.actionFundingLandingFragmentToFundingEditAccountInfoFragment(
                        false
                    )
                )
            }
        }
    }

    private fun setupNavigationBar() {
        getMobileNavBar()?.apply {
            setupAndShowTitle(getString(R.string.funding_landing_fragment_title))
            // Up finishes the whole activity rather than popping the back stack.
            setupAndShowUpNavigationButton { requireActivity().finish() }
        }
    }

    internal fun displayFlashFundsNotSetupDialog(){
        AlertDialogs.showOkMessage(
            requireActivity(),
            getString(R.string.funding_flash_funds_not_setup_dialog_title),
            getString(R.string.funding_flash_funds_not_setup_message)
        )
    }

    internal fun onBankTransferSetupClick() {
        // Users without configuration rights get a permission message instead of the edit screen.
        if (args.allowUsersToConfigureFundingAccounts) {
            navigateTo(
                FundingLandingFragmentDirections
                    .actionFundingLandingFragmentToFundingEditAccountInfoFragment(false)
            )
        } else {
            AlertDialogs.showOkMessage(
                requireActivity(),
                getString(R.string.permission_needed),
                getString(R.string.error_funding_configure_bank_account_permission_required)
            )
        }
    }

    internal fun composeBannerSpannable(
        @StringRes preambleResId: Int,
        @StringRes instructionResId: Int
    ): CharSequence {
        // The two strings are joined with no separator, so any spacing must be part of the
        // resources.
        val preamble = getString(preambleResId)
        val instruction = getString(instructionResId)

        val spannable = SpannableStringBuilder(preamble).append(instruction)

        // Example: preamble "Ab" (length 2) and instruction "Cde" (length 3) give the first color
        // over [0,2) and the second over [2,5), which together cover the whole text.
        spannable.setSpan(
            ForegroundColorSpan(getColor(R.color.mango_tango)),
            0,
            preamble.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(getColor(R.color.text_dark_gray)),
            preamble.length,
            preamble.length + instruction.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    internal fun navigateToFlashFundsFragment() {
        navigateTo(FundingLandingFragmentDirections.actionFundingLandingFragmentToFlashFundsTransferFragment())
    }

    internal fun navigateToBankTransferFragment() {
        navigateTo(FundingLandingFragmentDirections.actionFundingLandingFragmentToBankTransferFragment())
    }

    private fun showApiErrorDialog(dialog: ViewError.Dialog) {
        // canRetry decides whether the user can try again or can only leave the screen.
        if (dialog.canRetry) {
            showApiErrorDialogWithRetry(dialog)
        } else {
            showErrorDialogWithoutRetry(dialog)
        }
    }

    /**
     * @param dialog contains the dialog's title and message that needs
     * to be displayed to the user.
     *
     * Dialog's retry button allows a user to attempt to retry the last API call.
     */
    private fun showApiErrorDialogWithRetry(dialog: ViewError.Dialog) {
        // Retry dismisses the dialog first and then refreshes; any new error comes back through
        // the error observer.
        val positiveButton = DialogInterface.OnClickListener { alertDialogInterface, _ ->
            alertDialogInterface.dismiss()
            lifecycleScope.launch {
                landingViewModel.refreshFundingAccount()
            }
        }
        val negativeButton = DialogInterface.OnClickListener { alertDialogInterface, _ ->
            alertDialogInterface.dismiss()
            // Declining retry closes the activity, not just this fragment.
            requireActivity().finish()
        }

        AlertDialogs.showDialogFragment(
            requireActivity(),
            dialog.title,
            dialog.message,
            getString(R.string.retry),
            positiveButton,
            getString(R.string.ok),
            negativeButton
        )
    }

    /**
     * Shows a connection error dialog whose only option is to retry
     * loading the funding account.
     */
    private fun showConnectionErrorDialog() {
        // Unlike the API error dialog, this one is dismissed only after the refresh suspend call
        // returns, so it stays on screen during the retry. If the scope is cancelled first, the
        // dismiss never runs.
        val positiveButton = DialogInterface.OnClickListener { alertDialogInterface, _ ->
            lifecycleScope.launch {
                landingViewModel.refreshFundingAccount()
                alertDialogInterface.dismiss()
            }
        }
        AlertDialogs.showConnectionErrorWithRetryOption(requireActivity(), positiveButton, true)
    }

    /**
     * @param dialog contains the dialog's title and message that needs
     * to be displayed to the user.
     *
     * @see ViewError
     */
    private fun showErrorDialogWithoutRetry(dialog: ViewError.Dialog) {
        // Acknowledging a non-retryable error closes the activity.
        AlertDialogs.showPositiveAlert(requireActivity(), dialog.title, dialog.message, getString(R.string.ok), { dialogInterface, _ ->
            dialogInterface.dismiss()
            requireActivity().finish()
        })
    }
}
