/*
 * Shows the after-payment receipt choice screen and turns the chosen option into completing the
 * transaction, printing and leaving the screen. onCreate copies the navigation arguments into the
 * activity-scoped ReceiptSelectionViewModel. onViewCreated shows the option cards allowed by
 * receiptNavigation and the location settings, and setListeners ties each card to a permission
 * check and a completion path. The print and no-receipt paths may first complete the transaction
 * and then print, each through LiveData from the view model, before exitReceiptSelectionScreen
 * picks the next screen. A view model timer can start the no-receipt path by itself; touches and
 * onPause cancel the timer, and onResume restarts it.
 */
package com.selbetia.posmobile.ui.flow.receipt

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActivityNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import app.ui.binding.ReceiptSelectionBinding
import com.selbetia.posmobile.ui.BaseFragment
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.flow.demo.DemoTransactionsNotProcessedActivity
import com.selbetia.posmobile.ui.flow.history.HistoryNavHostActivity
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity
import com.selbetia.posmobile.ui.launchActivity
import com.selbetia.posmobile.ui.navigateTo
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.AppRunMode
import com.selbetia.posmobile.utils.ButtonColorStates
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import app.common.SaleType
import navgraph.ActionDirections
import labels.OrderTypeLabels
import app.payment2.PermissionMapping
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The default factory is built from the application object's repositories and services, so the
 * fragment can still be created with no arguments. A caller may pass a different factory. The
 * factory is only read when viewModel is first accessed.
 */
class ReceiptSelectionFragment(
    private val modelFactory: ViewModelProvider.AndroidViewModelFactory = MobileFragment.getApp().let {
        ReceiptSelectionViewModel.Factory(
            it,
            it.cartRepo,
            it.registerRepo,
            it.batchRepo,
            it.locationRepo,
            it.hardwareRepo,
            it.configRepo,
            it.receiptRepo,
            it.localeManager,
            it.historyRepo,
            it.giftCardProviderRepo,
            it.accountRepo,
            it.userRepo,
            it.invoiceRepo
        )
    }
) : BaseFragment() {

    companion object {
        internal val TAG: String = ReceiptSelectionViewModel::class.java.name
    }

    /** This property is only valid between onCreateView and onDestroyView. */
    private var _viewBinding: ReceiptSelectionBinding? = null
    // Set from the navigation arguments in onCreate. It is read only for receiptNavigation 6 when
    // updated receipt options are not supported, where it alone decides whether the email and text
    // cards are shown.
    private var customerEmailEnabled: Boolean = false
    // Set in onCreate. For receiptNavigation 6 without updated receipt options, the print card
    // appears only when this is true and the device print functionality is also available.
    private var customerPrintEnabled: Boolean = false

    // The view model is scoped to the activity, so other fragments in the same activity share the
    // values written in onCreate, and those values outlive this fragment's view.
    private val viewModel: ReceiptSelectionViewModel by activityViewModels { modelFactory }

    // Each of the three permission flags starts false and is filled in by checkPermissions through
    // setPermission. A flag that has not been set yet reads as denied.
    private val accessQuickSalePermission = AtomicBoolean()
    private val emailAndTextReceiptPermission = AtomicBoolean()
    private val printReceiptPermission = AtomicBoolean()

    private val arguments: ReceiptSelectionFragmentArgs by navArgs()
    // The bundle is built lazily on first access, which happens only in
    // navigateToDemoTransactionsNotProcessingActivity. quick_sale_enabled therefore holds the
    // permission value at that moment and never changes afterwards.
    private val bundle: Bundle by lazy {
        Bundle().apply {
            putInt("receipt_navigation_source", arguments.receiptSelectionNavSource)
            putBoolean("quick_sale_enabled", accessQuickSalePermission.get())
        }
    }

    // The view model outlives fragment recreation, but onCreate runs again each time. Every field
    // listed here is overwritten from the current arguments before the two view model calls below
    // use the same state.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(viewModel) {
            receiptNavigation = arguments.receiptSelectionNavSource
            receiptTransactionId = arguments.transactionNumber
            transactionTotal = arguments.transactionTotal
            receiptAction = arguments.receiptSelectionAction
            customerEmail = arguments.customerEmail
            customerPhone = arguments.customerPhone
            serverTransactionId = arguments.serverTransactionId
            serverOffsetTransactionId = arguments.serverOffsetTransactionId
            invoiceId = arguments.invoiceId
            customerId = arguments.customerId
            isStatusRefund = arguments.isStatusRefund
            refundStatusTypeName = arguments.refundStatusTypeName.toString()

            bumpBatchOrderNumberForNonCompletedTxIfNecessary()

            // Passes the transaction id that was assigned a few lines above, so the stored id
            // matches this screen's arguments.
            storeCurrentReceiptProcessingTransaction(receiptTransactionId)
        }

        customerEmailEnabled = arguments.customerEmailEnabled
        customerPrintEnabled = arguments.customerPrintEnabled
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept only until onDestroyView clears it. Every access through viewBinding
        // in between depends on this assignment.
        _viewBinding = ReceiptSelectionBinding.inflate(inflater, container, false)
        // Any touch that reaches the root cancels the view model timer, so the automatic
        // no-receipt completion does not fire while the user is active. The listener returns true,
        // which consumes the event at the root. performClick keeps the click semantics.
        viewBinding.root.setOnTouchListener { view, _ ->
            view.performClick()
            viewModel.cancelReceiptTimer()
            true
        }

        // Each of the five icons gets its own tint list from ButtonColorStates, built with the
        // activity as context.
        ImageViewCompat.setImageTintList(
            viewBinding.imageEmail,
            ButtonColorStates.getEmailTintList(requireActivity())
        )
        ImageViewCompat.setImageTintList(
            viewBinding.imageText,
            ButtonColorStates.getTextTintList(requireActivity())
        )
        ImageViewCompat.setImageTintList(
            viewBinding.imagePrint,
            ButtonColorStates.getPrintTintList(requireActivity())
        )
        ImageViewCompat.setImageTintList(
            viewBinding.imageNoReceipt,
            ButtonColorStates.getNoReceiptTintList(requireActivity())
        )
        ImageViewCompat.setImageTintList(
            viewBinding.imageDone,
            ButtonColorStates.getDoneTintList(requireActivity())
        )

        // Listeners are attached once per view. Which listener set is used depends on
        // isUpdatedReceiptOptionsSupported at this moment.
        setListeners()
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding means any later viewBinding access, such as from a late LiveData
        // callback, throws instead of touching a stale view.
        _viewBinding = null
    }

    override fun onPause() {
        super.onPause()
        // Stopping the timer here keeps it from completing the no-receipt path while the screen is
        // not in the foreground. onResume restarts it.
        viewModel.cancelReceiptTimer()

        // The active cart is removed from the database on every pause unless the view model says
        // the cart should be resumed on this screen.
        if (!viewModel.shouldResumeCartOnReceiptScreen()) {
            viewModel.deleteActiveCartFromDb()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.restartTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the timer observer is attached, so the card visibility is already set when
        // any timer result arrives. Cards that no branch makes visible keep their layout default.
        updateUiWithBusinessRules()
        // The observer is tied to the view lifecycle. A timer result completes the no-receipt path
        // only when allowReceiptSelectionAndDismiss is true; otherwise it is only logged.
        viewModel.timerResult.observe(viewLifecycleOwner, { result ->
            AppLogger.logInfo(TAG, "timerResult triggered: $result")
            if (viewModel.allowReceiptSelectionAndDismiss) {
                completeNoReceiptSelection()
            }
        })
    }

    // Fills the three permission flags used by the card listeners and by the quick-sale decision
    // when the checkout finishes.
    override fun checkPermissions() {
        setPermission(PermissionMapping.AccessQuickSale, accessQuickSalePermission)
        setPermission(
            PermissionMapping.TransactionsEmailCustomerReceipt,
            emailAndTextReceiptPermission
        )
        setPermission(PermissionMapping.TransactionsPrintCustomerReceipt, printReceiptPermission)
    }

    private fun setListeners() {
        // set the receipt selection listeners
        if (viewModel.isUpdatedReceiptOptionsSupported()) {
            viewBinding.cardViewContainerEmail.setOnClickListener {
                if (emailAndTextReceiptPermission.get()) {
                    navigateTo(R.id.receiptEmailFragment)
                } else {
                    AlertDialogs.showOkMessage(
                        requireActivity(),
                        getString(R.string.permission_needed),
                        getString(R.string.no_email_receipt_permission)
                    )
                }
            }

            viewBinding.cardViewContainerText.setOnClickListener {
                if (emailAndTextReceiptPermission.get()) {
                    navigateTo(R.id.receiptTextFragment)
                } else {
                    AlertDialogs.showOkMessage(
                        requireActivity(),
                        getString(R.string.permission_needed),
                        getString(R.string.no_text_receipt_permission)
                    )
                }
            }

            viewBinding.cardViewContainerPrint.setOnClickListener {
                if (printReceiptPermission.get()) {
                    completePrintReceiptSelection()
                } else {
                    AlertDialogs.showOkMessage(
                        requireActivity(),
                        getString(R.string.permission_needed),
                        getString(R.string.no_print_receipt_permission)
                    )
                }
            }
        } else {
            viewBinding.cardViewContainerEmail.setOnClickListener {
                navigateTo(R.id.receiptEmailFragment)
            }
            viewBinding.cardViewContainerText.setOnClickListener {
                navigateTo(R.id.receiptTextFragment)
            }
            viewBinding.cardViewContainerPrint.setOnClickListener {
                completePrintReceiptSelection()
            }
        }

        // The no-receipt card and the complete card both lead into the same no-receipt completion
        // path.
        viewBinding.cardViewContainerNoReceipt.setOnClickListener {
            completeNoReceiptSelection()
        }

        viewBinding.cardViewContainerComplete.setOnClickListener {
            completeNoReceiptSelection()
        }
    }

    // For a refund, the amount is shown in parentheses and the message line stays visible.
    // Otherwise the amount is shown plain and the message line is removed.
    private fun updateUiWithBusinessRules() {
        val isRefund = viewModel.isRefund()
        if (isRefund) {
            viewBinding.textViewCheckoutReceiptAmount.text = getString(
                R.string.receipt_amount_within_parentheses,
                viewModel.formattedAmountForDisplay
            )
            viewBinding.textViewCheckoutThankYou.text =
                getString(R.string.history_details_email_receipt_thank_you)
            viewBinding.textViewMessage.text = getString(R.string.select_receipt_message)
        } else {
            viewBinding.textViewCheckoutThankYou.text = getString(R.string.history_details_receipt)
            viewBinding.textViewCheckoutReceiptAmount.text =
                viewModel.formattedAmountForDisplay
            viewBinding.textViewMessage.visibility = View.GONE
        }

        // Each receiptNavigation value gets its own card layout. Value 1 shows the
        // location-enabled options plus either the no-receipt card or, when dismissal is not
        // allowed, the complete card labelled with the order type. Values 2 to 4 show the options
        // and a complete-refund card. Value 5 ignores location settings. Any other value only logs
        // an error.
        when (viewModel.receiptNavigation) {
            1 -> {
                enableReceiptCapability()
                if (viewModel.allowReceiptSelectionAndDismiss) {
                    viewBinding.cardViewContainerNoReceipt.visibility = View.VISIBLE
                } else {
                    viewBinding.cardViewContainerComplete.visibility = View.VISIBLE
                    viewBinding.textViewDone.text =
                        getString(R.string.email_complete_order, viewModel.locationOrderType)
                }
            }
            2, 3, 4 -> {
                enableReceiptCapability()
                viewBinding.cardViewContainerComplete.visibility = View.VISIBLE
                viewBinding.textViewDone.text = getString(R.string.complete_refund)
            }
            5 -> {
                // For value 5 the location settings are not checked; printing needs only the
                // device functionality.
                if (viewModel.isPrintReceiptFunctionalityAvailable()) {
                    viewBinding.cardViewContainerPrint.visibility = View.VISIBLE
                }

                viewBinding.cardViewContainerNoReceipt.visibility = View.VISIBLE
            }
            6 -> {
                // With updated options, value 6 follows the location settings. Without them, it
                // uses the customer flags from the navigation arguments.
                if (viewModel.isUpdatedReceiptOptionsSupported()) {
                    enableReceiptCapability()
                } else {
                    if (customerEmailEnabled) {
                        viewBinding.cardViewContainerEmail.visibility = View.VISIBLE
                        viewBinding.cardViewContainerText.visibility = View.VISIBLE
                    }

                    if (customerPrintEnabled && viewModel.isPrintReceiptFunctionalityAvailable()) {
                        viewBinding.cardViewContainerPrint.visibility = View.VISIBLE
                    }
                }
                viewBinding.cardViewContainerNoReceipt.visibility = View.VISIBLE
            }
            else -> {
                AppLogger.logError(TAG, "Invalid Receipt Navigation Option: ${viewModel.receiptNavigation}")
            }
        }
    }

    // Each card is decided on its own, so any mix of the three can appear. Print needs both the
    // device functionality and the location setting. This method only shows cards and never hides
    // one.
    private fun enableReceiptCapability() {
        if (viewModel.isEmailReceiptEnabledForLocation()) {
            viewBinding.cardViewContainerEmail.visibility = View.VISIBLE
        }

        if (viewModel.isPrintReceiptFunctionalityAvailable() && viewModel.isPrintReceiptEnabledForLocation()) {
            viewBinding.cardViewContainerPrint.visibility = View.VISIBLE
        }

        if (viewModel.isTextReceiptEnabledForLocation()) {
            viewBinding.cardViewContainerText.visibility = View.VISIBLE
        }
    }

    // Values outside 1 to 6 match no branch, so nothing happens. For example, receiptNavigation 2
    // with autoPrintReceiptDismissOnSelection false calls completeTransactionWithReceipt(false,
    // 5). On success that reaches exitReceiptSelectionScreen(5), which opens the refund activity
    // and finishes this one.
    private fun completeNoReceiptSelection() {
        when (viewModel.receiptNavigation) {
            1, 2, 5 -> {
                // The invoice-paid notification is sent before the transaction completes or the
                // screen exits, and only when the most recent sale mode is INVOICE.
                if (AppRunMode.getMostRecentSaleMode() == SaleType.INVOICE) {
                    viewModel.sendInvoicePaidNotification()
                }

                // When auto-print dismissal is on, the no-argument exit is used and
                // completeTransaction is not called from here.
                if (viewModel.autoPrintReceiptDismissOnSelection) {
                    exitReceiptSelectionScreen()
                } else {
                    completeTransactionWithReceipt(false, 5)
                }
            }
            3, 4, 6 -> {
                // An invoiceId of -1 skips the audit. The audit flag is true for values 3 and 4
                // and false for value 6.
                if (viewModel.invoiceId != -1L) {
                    viewModel.sendInvoiceAudit(
                        viewModel.receiptNavigation == 4 ||
                                viewModel.receiptNavigation == 3
                    )
                }

                viewModel.completeScreenReceiptSelection()
                // For values 3, 4 and 6 the selection is marked complete and the screen exits
                // without calling completeTransaction.
                exitReceiptSelectionScreen(5)
            }
        }
    }

    private fun completePrintReceiptSelection() {
        when (viewModel.receiptNavigation) {
            1, 2, 5 -> {
                if (AppRunMode.getMostRecentSaleMode() == SaleType.INVOICE) {
                    viewModel.sendInvoicePaidNotification()
                }

                // When dismissal is allowed, the transaction is completed first and then printed.
                // Otherwise the receipt is printed directly, and exitReceiptSelectionScreen(3)
                // then leaves the screen open because the same flag is false.
                if (viewModel.allowReceiptSelectionAndDismiss) {
                    completeTransactionWithReceipt(true, 3)
                } else {
                    handlePrintReceiptButtonAndFinishNavigation(3)
                }
            }
            3, 4, 6 -> {
                if (viewModel.invoiceId != -1L) {
                    viewModel.sendInvoiceAudit(
                        viewModel.receiptNavigation == 4 ||
                                viewModel.receiptNavigation == 3
                    )
                }

                viewModel.completeScreenReceiptSelection()
                handlePrintReceiptButtonAndFinishNavigation(3)
            }
        }
    }

    // Cards are disabled before the request so that repeated taps cannot start a second
    // completion. Each call observes a new LiveData from completeTransaction. The connection-error
    // retry calls this method again with the same print flag and action.
    private fun completeTransactionWithReceipt(
        print: Boolean,
        receiptAction: Int
    ) {
        setAvailabilityOfReceiptSelectionsWhileCompletingTransaction(false)
        viewModel.completeTransaction().observe(viewLifecycleOwner) { result ->
            AppLogger.logInfo(TAG, "completeTransaction.onChanged() called with result: $result")
            when (result.status) {
                Resource.ResourceStatus.LOADING -> {
                    showProgressDialog(R.string.sale_completing_transaction)
                }
                Resource.ResourceStatus.SUCCESS -> {
                    dismissProgressDialog()
                    if (print) {
                        // After success, print and exit follow the same receiptAction that was
                        // passed in: 3 from the print path and 5 from the no-receipt path.
                        handlePrintReceiptButtonAndFinishNavigation(receiptAction)
                    } else {
                        exitReceiptSelectionScreen(receiptAction)
                    }
                }
                Resource.ResourceStatus.GENERAL_ERROR -> {
                    dismissProgressDialog()
                    // On either error the cards are enabled again, so the user can choose again
                    // after the dialog.
                    setAvailabilityOfReceiptSelectionsWhileCompletingTransaction(true)

                    AlertDialogs.showAlertMessage(requireActivity(), result.message)
                }
                Resource.ResourceStatus.CONNECTION_ERROR -> {
                    dismissProgressDialog()
                    setAvailabilityOfReceiptSelectionsWhileCompletingTransaction(true)

                    AlertDialogs.showRetryConnectionError(
                        requireActivity(),
                        { dialog, _ ->
                            dialog.dismiss()
                            completeTransactionWithReceipt(print, receiptAction)
                        }
                    )
                }
                else -> {
                    AppLogger.logInfo(TAG, "Unhandled completed transaction status: ${result.status}")
                }
            }
        }
    }

    // Each call observes a new LiveData from printReceipt. Only SUCCESS leaves the screen. A
    // general error shows a short toast and enables the cards again. Any other status is only
    // logged.
    private fun handlePrintReceiptButtonAndFinishNavigation(receiptAction: Int) {
        viewModel.printReceipt().observe(viewLifecycleOwner) { result ->
            AppLogger.logInfo(TAG, "printReceipt.onChanged() called with result: $result")
            when (result.status) {
                Resource.ResourceStatus.LOADING -> {
                    showProgressDialog()
                }
                Resource.ResourceStatus.SUCCESS -> {
                    dismissProgressDialog()
                    exitReceiptSelectionScreen(receiptAction)
                }
                Resource.ResourceStatus.GENERAL_ERROR -> {
                    dismissProgressDialog()
                    setAvailabilityOfReceiptSelectionsWhileCompletingTransaction(true)
                    toast(result.message, Toast.LENGTH_SHORT)
                }
                else -> {
                    AppLogger.logInfo(TAG, "Unhandled printer receipt status: ${result.status}")
                }
            }
        }
    }

    // Disables the cards and marks the selection complete before leaving. In offline demo mode the
    // demo activity is opened. Otherwise only value 1 finishes the checkout, passing quick-sale as
    // allowed only when both the permission and the view model agree. Values 2 to 6 stay on the
    // screen.
    private fun exitReceiptSelectionScreen() {
        setAvailabilityOfReceiptSelectionsWhileCompletingTransaction(false)
        viewModel.completeScreenReceiptSelection()
        if (viewModel.isOfflineDemoModeEnabled() && viewModel.isOfflineDemoMode()) {
            navigateToDemoTransactionsNotProcessingActivity()
        } else {
            when (viewModel.receiptNavigation) {
                1 -> {
                    (requireActivity() as? ReceiptSelectionNavHostActivity)?.finishCheckoutReceiptSelection(
                        accessQuickSalePermission.get() && viewModel.isQuickSaleAllowed()
                    )
                }
                2, 3, 4, 5, 6 -> {
                }
                else -> {
                    AppLogger.logInfo(TAG, "Unhandled receipt nav scenario: ${viewModel.receiptNavigation}")
                }
            }
        }
    }

    // receiptAction is 3 after the print selection and 5 after the no-receipt selection
    private fun exitReceiptSelectionScreen(receiptAction: Int) {
        // Cards are enabled before leaving, so they remain usable whenever a branch below does not
        // navigate. Across all values, action 3 leaves only when allowReceiptSelectionAndDismiss
        // is true, while action 5 always leaves. For example, value 3 with action 5 opens history
        // over the launch activity.
        setAvailabilityOfReceiptSelectionsWhileCompletingTransaction(true)
        if (viewModel.isOfflineDemoModeEnabled() && viewModel.isOfflineDemoMode()) {
            navigateToDemoTransactionsNotProcessingActivity()
        } else {
            when (viewModel.receiptNavigation) {
                // Values 1 and 5 finish the checkout through the host activity. The safe cast
                // means that nothing happens if the fragment is hosted by another activity.
                1, 5 -> {
                    when (receiptAction) {
                        5 -> {
                            (requireActivity() as? ReceiptSelectionNavHostActivity)?.finishCheckoutReceiptSelection(
                                accessQuickSalePermission.get() && viewModel.isQuickSaleAllowed()
                            )
                        }
                        3 -> {
                            if (viewModel.allowReceiptSelectionAndDismiss) {
                                (requireActivity() as? ReceiptSelectionNavHostActivity)?.finishCheckoutReceiptSelection(
                                    accessQuickSalePermission.get() && viewModel.isQuickSaleAllowed()
                                )
                            }
                        }
                        else -> {
                            AppLogger.logError(TAG, "Unhandled receiptAction: $receiptAction")
                        }
                    }
                }
                // Value 2 opens the refund activity with task-clearing flags and then finishes the
                // current activity.
                2 -> {
                    when (receiptAction) {
                        5 -> {
                            navigateToOpenRefundActivity()
                            requireActivity().finish()
                        }
                        3 -> {
                            if (viewModel.allowReceiptSelectionAndDismiss) {
                                navigateToOpenRefundActivity()
                                requireActivity().finish()
                            }
                        }
                        else -> {
                            AppLogger.logError(TAG, "Unhandled receiptAction: $receiptAction")
                        }
                    }
                }
                // Values 3 and 4 run identical branches and rebuild the back stack as launch
                // activity followed by history.
                3 -> {
                    when (receiptAction) {
                        5 -> {
                            navigateToHistoryNavHostActivity()
                            requireActivity().finish()
                        }
                        3 -> {
                            if (viewModel.allowReceiptSelectionAndDismiss) {
                                navigateToHistoryNavHostActivity()
                                requireActivity().finish()
                            }
                        }
                        else -> {
                            AppLogger.logError(TAG, "Unhandled receiptAction: $receiptAction")
                        }
                    }
                }
                4 -> {
                    when (receiptAction) {
                        5 -> {
                            navigateToHistoryNavHostActivity()
                            requireActivity().finish()
                        }
                        3 -> {
                            if (viewModel.allowReceiptSelectionAndDismiss) {
                                navigateToHistoryNavHostActivity()
                                requireActivity().finish()
                            }
                        }
                        else -> {
                            AppLogger.logError(TAG, "Unhandled receiptAction: $receiptAction")
                        }
                    }
                }
                // Value 6 simply finishes the activity and does not start another screen.
                6 -> {
                    when (receiptAction) {
                        5 -> {
                            requireActivity().finish()
                        }
                        3 -> {
                            if (viewModel.allowReceiptSelectionAndDismiss) {
                                requireActivity().finish()
                            }
                        }
                        else -> {
                            AppLogger.logError(TAG, "Unhandled receiptAction: $receiptAction")
                        }
                    }
                }
                else -> {
                    AppLogger.logInfo(TAG, "Unhandled receipt nav scenario: ${viewModel.receiptNavigation}")
                }
            }
        }
    }

    // startActivities builds the stack in array order. The first intent clears the task, so the
    // launch activity becomes the root with history on top of it, and Back from history returns to
    // launch.
    private fun navigateToHistoryNavHostActivity() {
        val intents = arrayOf(
            Intent(requireActivity(), MobileLaunchActivity::class.java),
            Intent(requireActivity(), HistoryNavHostActivity::class.java)
        )
        intents[0].flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        intents[0].addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

        requireActivity().startActivities(intents)
        requireActivity().finish()
    }

    private fun navigateToDemoTransactionsNotProcessingActivity() {
        // The selected transaction is cleared before the demo activity starts. The toast names the
        // order type from orderTypeString rather than from locationOrderType.
        viewModel.clearSelectedTransaction()

        val message = getString(
            R.string.sale_complete,
            OrderTypeLabels.label(viewModel.orderTypeString)
        )
        toast(message, Toast.LENGTH_SHORT)
        // The lazily built bundle is passed under the key receipt_selection_bundle, carrying the
        // navigation source and the quick-sale flag.
        launchActivity(
            key = "receipt_selection_bundle",
            bundle = bundle,
            destinationActivity = DemoTransactionsNotProcessedActivity::class.java
        )
        requireActivity().finish()
    }

    // The toast here labels the order type with locationOrderType. The navigation extras clear the
    // task, so the refund activity starts in a fresh task without an animation.
    private fun navigateToOpenRefundActivity() {
        val message = getString(
            R.string.sale_complete,
            OrderTypeLabels.label(viewModel.locationOrderType)
        )
        toast(message)

        val navExtras = ActivityNavigator.Extras.Builder()
            .addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .build()
        NavHostFragment.findNavController(this).navigate(ActionDirections.actionOpenRefundActivity(), navExtras)
    }

    // All five cards are toggled together, whether they are visible or not. This is used to block
    // repeated taps while completion or printing runs.
    private fun setAvailabilityOfReceiptSelectionsWhileCompletingTransaction(isAvailable: Boolean) {
        viewBinding.cardViewContainerNoReceipt.isEnabled = isAvailable
        viewBinding.cardViewContainerComplete.isEnabled = isAvailable
        viewBinding.cardViewContainerPrint.isEnabled = isAvailable
        viewBinding.cardViewContainerEmail.isEnabled = isAvailable
        viewBinding.cardViewContainerText.isEnabled = isAvailable
    }

    // The getter throws if it is called before onCreateView or after onDestroyView, because
    // _viewBinding is null at those times.
    private val viewBinding: ReceiptSelectionBinding
        get() = _viewBinding!!
}
