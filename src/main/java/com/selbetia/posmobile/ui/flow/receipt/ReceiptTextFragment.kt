/*
 * Collects a customer phone number from an on-screen keypad and, when the user presses enter,
 * sends a text receipt and then leaves the screen. Keypad digits go into an AsYouTypeFormatter,
 * and its formatted output is written to the phone field. getPhoneNumber turns that field back
 * into bare digits, and both send paths need exactly ten of them. State lives in an
 * activity-scoped ReceiptSelectionViewModel that onCreate fills from navigation arguments. Its
 * receiptNavigation value decides whether the transaction is completed before the send and where
 * the user goes afterwards, while deletions clear the formatter and replay the digits that remain
 * so field and formatter stay in step.
 */
package com.selbetia.posmobile.ui.flow.receipt

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActivityNavigator
import androidx.navigation.Navigation
import app.payment2.PermissionMapping
import app.ui.binding.ReceiptTextFragmentBinding
import navgraph.ActionDirections
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.selbetia.posmobile.ui.BaseFragment
import com.selbetia.posmobile.ui.MobileOnClickListener
import com.selbetia.posmobile.ui.flow.demo.DemoTransactionsNotProcessedActivity
import com.selbetia.posmobile.ui.flow.history.HistoryNavHostActivity
import com.selbetia.posmobile.ui.launchActivity
import com.selbetia.posmobile.ui.navigateTo
import com.selbetia.posmobile.ui.navigateUp
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import labels.OrderTypeLabels
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The default factory builds the view model from the application's repositories; passing a
 * different factory changes how the shared view model is created the first time the activity asks
 * for it.
 */
class ReceiptTextFragment(modelFactory: ViewModelProvider.AndroidViewModelFactory = ReceiptSelectionViewModel.Factory(getApp(), getApp().cartRepo, getApp().registerRepo, getApp().batchRepo, getApp().locationRepo, getApp().hardwareRepo, getApp().configRepo, getApp().receiptRepo, getApp().localeManager, getApp().historyRepo, getApp().giftCardProviderRepo, getApp().accountRepo, getApp().userRepo, getApp().invoiceRepo)): BaseFragment() {
    companion object {
        /**
         * Log tag used for every unhandled-status and unhandled-navigation message in this class.
         */
        private val TAG: String = ReceiptTextFragment::class.java.getName()
    }

    /**
     * Holds the binding only between onCreateView and onDestroyView, so helpers that read it
     * return early or yield an empty number when the view is gone.
     */
    private var viewBinding: ReceiptTextFragmentBinding? = null

    private val  modelFactory  = modelFactory
    /**
     * Scoped to the hosting activity, so the receipt fields set here are seen by any other
     * fragment in that activity using the same view model.
     */
    private val viewModel: ReceiptSelectionViewModel by activityViewModels { modelFactory }

    //Phone number functionality
    private val phoneNumberFormatter: AsYouTypeFormatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(Locale.getDefault().country)

    //Permissions
    private val accessQuickSalePermission = AtomicBoolean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Permissions
        setPermission(PermissionMapping.AccessQuickSale, accessQuickSalePermission)

        // When no arguments are present, the view model keeps whatever receipt values it already
        // held.
        val arguments = arguments
        if (arguments != null) {
            // All receipt settings are copied into the shared view model so that later steps and
            // other fragments read them from there rather than from the bundle.
            val fragmentArgs = ReceiptSelectionFragmentArgs.fromBundle(arguments)
            viewModel.receiptNavigation = fragmentArgs.receiptSelectionNavSource
            viewModel.receiptTransactionId = fragmentArgs.getTransactionNumber()
            viewModel.transactionTotal = fragmentArgs.getTransactionTotal()
            viewModel.receiptAction = fragmentArgs.receiptSelectionAction
            viewModel.customerEmail = fragmentArgs.customerEmail
            viewModel.customerPhone = fragmentArgs.customerPhone
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = ReceiptTextFragmentBinding.inflate(inflater, container, false)

        val navigationBar = binding.navigationBar
        navigationBar.setupAndShowTitle(getString(R.string.enter_phone_number_title))

        // A phone number already on the view model, such as one from the arguments, pre-fills the
        // field.
        val phoneNumber = viewModel.customerPhone
        if (phoneNumber != null) {
            binding.phoneNumberField.setText(viewModel.formatPhoneNumber(phoneNumber))
            // The formatter is cleared and fed the stored digits so that the next keypad digit
            // continues this number; without this, typing would restart formatting from an empty
            // number and replace the shown text.
            phoneNumberFormatter.clear()
            phoneNumber.filter { it.isDigit() }.forEach { phoneNumberFormatter.inputDigit(it) }
        }

        // When receiptAction is 2, the up button closes the whole activity; for any other value it
        // only pops this fragment off the navigation stack.
        if (viewModel.receiptAction == 2) {
            navigationBar.setupAndShowUpNavigationButton(object : MobileOnClickListener() {
                override fun allowButtonClick(v: View) {
                    requireActivity().finish()
                }
            })
        } else {
            navigationBar.setupAndShowUpNavigationButton(object : MobileOnClickListener() {
                override fun allowButtonClick(v: View) {
                    Navigation.findNavController(requireView()).navigateUp()
                }
            })
        }

        viewBinding = binding

        // Called after viewBinding is assigned, because setListener returns early when the binding
        // is null.
        setListener()
        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view from being held and makes later helper
        // calls no-ops.
        viewBinding = null
    }

    private fun setListener() {
        val binding = viewBinding ?: return
        // Enter submits the number, and both back actions delete one digit; every other action
        // falls through to the digit path, which feeds the first character of its value to the
        // formatter.
        binding.keypad.setOnNumberPadClickListener { numberPadAction ->
            if (numberPadAction != null) {
                when (numberPadAction) {
                    MobileNumberPadLayout.NumberPadAction.ENTER_IN_PAD -> {
                        handleTextOperationBasedOnNavigationOption()
                        return@setOnNumberPadClickListener
                    }
                    MobileNumberPadLayout.NumberPadAction.BACK_LEFT, MobileNumberPadLayout.NumberPadAction.BACK -> {
                        removeDigit()
                        return@setOnNumberPadClickListener
                    }
                    else -> {}
                }
            }

            //We know the numberPadAction is a digit and has a non-null value if you get here.
            binding.phoneNumberField.setText(
                phoneNumberFormatter.inputDigit(
                    numberPadAction!!.value!![0]
                )
            )
            // The number is capped at ten digits: typing an eleventh shows it briefly, then
            // removeDigit replays only the first ten, for example eleven digits become the first
            // ten again.
            if (getPhoneNumber().length > 10) {
                removeDigit()
            }
        }
    }

    /**
     * Strips everything but 0-9 from the field, so a formatted entry like "(555) 123-4567" yields
     * "5551234567"; with no view it returns an empty string, which fails every length check.
     */
    private fun getPhoneNumber(): String {
        val binding = viewBinding
        return if (binding != null) {
            //Keep only the digits of the phone number field.
            val anyDigit = "[^0-9]".toRegex()
            binding.phoneNumberField.text.toString().trim().replace(anyDigit, "")
        } else  {
            ""
        }
    }

    private fun handleTextOperationBasedOnNavigationOption() {
        // Values 1 and 2 complete the transaction before texting when
        // allowReceiptSelectionAndDismiss is set, and only text otherwise; 3, 4 and 6 always just
        // text; 5 skips sending and goes straight to the exit logic; anything else is only logged.
        when (viewModel.receiptNavigation) {
            1 -> if (viewModel.allowReceiptSelectionAndDismiss) {
                completeReceiptSelectionAndSendTextNotification()
            } else {
                handleSendSmsReceiptButtonAndFinishNavigation()
            }

            6 -> handleSendSmsReceiptButtonAndFinishNavigation()
            2 -> if (viewModel.allowReceiptSelectionAndDismiss) {
                completeReceiptSelectionAndSendTextNotification()
            } else {
                handleSendSmsReceiptButtonAndFinishNavigation()
            }

            3, 4 -> handleSendSmsReceiptButtonAndFinishNavigation()
            5 -> exitReceiptSelectionScreen()
            else -> AppLogger.logInfo(TAG, "Unhandled receipt nav scenario: " + viewModel.receiptNavigation)
        }
    }


    /**
     * Completes the transaction first and then sends the text receipt.
     */
    private fun completeReceiptSelectionAndSendTextNotification() {
        val phoneNumber = getPhoneNumber()
        // Anything other than exactly ten digits stops here with a toast, and nothing is sent or
        // completed.
        if (phoneNumber.length == 10) {
            //Update the transaction with the customer phone
            viewModel.customerPhone = phoneNumber
            // Each call starts a new observation tied to the view lifecycle, so observers end when
            // the view is destroyed.
            viewModel.completeTransaction().observe(viewLifecycleOwner) { transactionResource ->
                AppLogger.logInfo(TAG, "completeTransaction.onChanged() called with result: $transactionResource")
                when (transactionResource.status) {
                    Resource.ResourceStatus.LOADING -> {
                        showProgressDialog(R.string.sale_completing_transaction)
                        return@observe
                    }

                    Resource.ResourceStatus.SUCCESS -> {
                        dismissProgressDialog()
                        // A completed transaction goes straight into the text send, which reads
                        // the field again and repeats the ten-digit check.
                        handleSendSmsReceiptButtonAndFinishNavigation()
                        return@observe
                    }

                    Resource.ResourceStatus.GENERAL_ERROR -> {
                        dismissProgressDialog()
                        AlertDialogs.showAlertMessage(requireActivity(), transactionResource.message)
                        return@observe
                    }

                    Resource.ResourceStatus.CONNECTION_ERROR -> {
                        dismissProgressDialog()
                        //Offer to try completing the transaction again
                        AlertDialogs.showRetryConnectionError(requireActivity()) { dialog, _ ->
                            dialog.dismiss()
                            // Retrying calls this method again from the top, re-reading the phone
                            // field and starting a fresh completeTransaction observation.
                            completeReceiptSelectionAndSendTextNotification()
                        }
                        return@observe
                    }
                    else -> {}
                }
                // Reached only by statuses without a branch, since each handled status returns
                // before this log.
                AppLogger.logInfo(TAG, "Unhandled completed transaction status: " + transactionResource.status)
            }
        } else {
            toast(R.string.enter_phone_number_text_receipt_error)
        }
    }

    private fun handleSendSmsReceiptButtonAndFinishNavigation() {
        val phoneNumber = getPhoneNumber()
        // The same ten-digit rule as the completion path applies before the number is stored on
        // the view model.
        if (phoneNumber.length == 10) {
            //Update the customer PhoneNumber
            viewModel.customerPhone = phoneNumber
            // Success of this call is the only route from a text send to the exit logic.
            viewModel.updateNonCompleteCartOrFetchCompletedTxn().observe(viewLifecycleOwner) { results ->
                AppLogger.logInfo(TAG, "sendTextReceipt.onChanged() called with result: $results")
                when (results.status) {
                    Resource.ResourceStatus.LOADING -> {
                        showProgressDialog(R.string.dialog_progress_generic)
                        return@observe
                    }

                    Resource.ResourceStatus.SUCCESS -> {
                        dismissProgressDialog()
                        exitReceiptSelectionScreen()
                        return@observe
                    }

                    Resource.ResourceStatus.GENERAL_ERROR -> {
                        dismissProgressDialog()
                        // A server message is shown when present; when it is null, a generic
                        // send-failure string is shown instead.
                        val errorMessage = results.message
                        if (errorMessage != null) {
                            AlertDialogs.showAlertMessage(requireActivity(), errorMessage)
                        } else {
                            AlertDialogs.showAlertMessage(requireActivity(), getString(R.string.enter_phone_receipt_txt_sent_error))
                        }
                        return@observe
                    }
                    else -> {}
                }
                // Only statuses other than LOADING, SUCCESS and GENERAL_ERROR are logged here.
                AppLogger.logInfo(TAG, "Unhandled text receipt status: " + results.status)
            }
        } else {
            toast(R.string.enter_phone_number_text_receipt_error)
        }
    }

    private fun removeDigit() {
        val phoneNumber = getPhoneNumber()
        // The formatter is cleared before the binding check, so its state is reset even when the
        // view is gone.
        phoneNumberFormatter.clear()
        val binding = viewBinding ?: return
        var phoneField = binding.phoneNumberField
        if (phoneNumber.isNotEmpty()) {
            // With one digit left, the field is emptied; the already-cleared formatter then starts
            // fresh on the next digit.
            if (phoneNumber.length == 1) {
                phoneField.setText("")
            } else {
                var result = ""
                // Replays every digit but the last into the cleared formatter and keeps only the
                // final formatted string, for example "5551234" replays "555123".
                for (i in 0..<phoneNumber.length - 1) {
                    result = phoneNumberFormatter.inputDigit(phoneNumber[i])
                }
                phoneField.setText(result)
            }
        }
    }

    private fun exitReceiptSelectionScreen() {
        // receiptNavigation and the viewModel.allowReceiptSelectionAndDismiss combination dictates the user's next step.
        if (!viewModel.isOfflineDemoMode()) {
            when (viewModel.receiptNavigation) {
                1 -> {
                    // The host activity finishes checkout when either flag is set, and auto-print
                    // first marks the screen selection complete; if the host is another activity
                    // type, the method still returns without navigating.
                    if (viewModel.allowReceiptSelectionAndDismiss || viewModel.autoPrintReceiptDismissOnSelection) {
                        if (viewModel.autoPrintReceiptDismissOnSelection) {
                            viewModel.completeScreenReceiptSelection()
                        }
                        val activity = requireActivity()
                        if (activity is ReceiptSelectionNavHostActivity) {
                            activity.finishCheckoutReceiptSelection(accessQuickSalePermission.get() && viewModel.isQuickSaleAllowed())
                        }
                        return
                    } else {
                        // Without either flag, the user gets a sent confirmation and returns to
                        // the previous screen.
                        val message = getString(R.string.enter_phone_number_message_sent)
                        toast(message)
                        navigateUp()
                    }
                }

                2 -> {
                    toast(
                        if (!viewModel.isOfflineDemoMode())
                            R.string.enter_phone_number_message_sent
                        else
                            R.string.demo_mode_text_toast,
                        Toast.LENGTH_LONG
                    )

                    if (viewModel.allowReceiptSelectionAndDismiss) {
                        // The sale-complete toast names the location's order type through
                        // OrderTypeLabels.
                        val message = getString(R.string.sale_complete, OrderTypeLabels.getLabel(viewModel.locationOrderType))
                        toast(message, Toast.LENGTH_SHORT)

                        // CLEAR_TASK with CLEAR_TOP starts the refund activity as the only task
                        // entry, and NO_ANIMATION suppresses the transition; finishing this
                        // activity afterwards closes the current screen.
                        val flags = ActivityNavigator.Extras.Builder()
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).build()
                        val action = ActionDirections.actionOpenRefundActivity()

                        navigateTo(action, flags)

                        requireActivity().finish()
                    } else {
                        navigateUp()
                    }
                    return
                }

                5 -> {
                    toast(
                        getString(R.string.training_mode_functionality_disabled),
                        Toast.LENGTH_SHORT
                    )

                    // Value 5 sends nothing and only reports that the function is disabled before
                    // handing back to the host activity.
                    val activity = requireActivity()
                    if (activity is ReceiptSelectionNavHostActivity) {
                        activity.finishCheckoutReceiptSelection(accessQuickSalePermission.get() && viewModel.isQuickSaleAllowed())
                    }
                    return
                }

                6 -> {
                    toast(
                        if (!viewModel.isOfflineDemoMode())
                            R.string.enter_phone_number_message_sent
                        else
                            R.string.demo_mode_text_toast
                    )

                    // The activity closes when dismissal is allowed or when receiptAction is 2;
                    // otherwise only this fragment is popped.
                    if (viewModel.allowReceiptSelectionAndDismiss || viewModel.receiptAction == 2) {
                        requireActivity().finish()
                    } else {
                        navigateUp()
                    }
                    return
                }

                3 -> {
                    toast(R.string.enter_phone_number_message_sent)
                    // With dismissal allowed, the selection is marked complete and history opens
                    // as a fresh task that clears the back stack.
                    if (viewModel.allowReceiptSelectionAndDismiss) {
                        viewModel.completeScreenReceiptSelection()
                        requireActivity().launchActivity(flags = intArrayOf(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK), destinationActivity = HistoryNavHostActivity::class.java)
                    } else {
                        navigateUp()
                    }
                    return
                }

                4 -> {
                    toast(R.string.enter_phone_number_message_sent)
                    // Shares the same steps as value 3: mark complete and open a cleared history
                    // task, or else go back one screen.
                    if (viewModel.allowReceiptSelectionAndDismiss) {
                        viewModel.completeScreenReceiptSelection()
                        requireActivity().launchActivity(flags = intArrayOf(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK), destinationActivity = HistoryNavHostActivity::class.java)
                    } else {
                        navigateUp()
                    }
                    return
                }

                else -> {
                    // Unknown navigation values are logged, and the user stays on this screen.
                    AppLogger.logInfo(TAG, "Unhandled receipt nav scenario: " + viewModel.receiptNavigation)
                    return
                }
            }
        } else {
            navigateToDemoTransactionsNotProcessingActivity()
        }
    }

    private fun navigateToDemoTransactionsNotProcessingActivity() {
        // The selected transaction is cleared before leaving, so the demo screen does not start
        // with it.
        viewModel.clearSelectedTransaction()
        //Inform the user this is demo mode.
        toast(R.string.demo_mode_text_toast)

        //Open the DemoTransactionsNotProcessedActivity
        val arguments = Bundle()
        // The demo activity gets the navigation value and the raw quick-sale permission in a
        // bundle under "receipt_selection_bundle"; the view model's quick-sale check is not
        // applied here.
        arguments.putInt("receipt_navigation_source", viewModel.receiptNavigation)
        arguments.putBoolean("quick_sale_enabled", accessQuickSalePermission.get())
        launchActivity(key = "receipt_selection_bundle", bundle = arguments, destinationActivity = DemoTransactionsNotProcessedActivity::class.java)

        // Finishing after the launch removes this activity, so back does not return to the phone
        // entry screen.
        requireActivity().finish()
    }
}
