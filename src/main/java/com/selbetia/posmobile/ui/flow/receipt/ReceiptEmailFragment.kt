/*
 * Collects an e-mail address for a receipt and then leaves the receipt flow for a destination
 * chosen by the navigation source passed in the arguments. onCreate copies the navigation
 * arguments into a view model scoped to the hosting activity, so other screens in that activity
 * share the same state. A tap on the send button validates the address, stores it in the view
 * model and dispatches on receiptNavigation. Depending on the source, the transaction may be
 * completed first; the transaction details are then fetched, and a successful fetch leads into
 * exitReceiptSelectionScreen, which picks where to go. In offline demo mode every call to that
 * exit goes to a demo screen instead.
 */
package com.selbetia.posmobile.ui.flow.receipt

import android.content.DialogInterface
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActivityNavigator
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.selbetia.posmobile.ui.BaseFragment
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.MobileOnClickListener
import com.selbetia.posmobile.ui.flow.demo.DemoTransactionsNotProcessedActivity
import com.selbetia.posmobile.ui.flow.history.HistoryNavHostActivity
import com.selbetia.posmobile.ui.launchActivity
import com.selbetia.posmobile.ui.navigateUp
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import app.ui.binding.ReceiptEmailBinding
import navgraph.ActionDirections
import labels.OrderTypeLabels
import app.payment2.PermissionMapping
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets the user enter an e-mail address and sends the receipt to it.
 *
 * See [view model][ReceiptSelectionViewModel] for more details.
 */
class ReceiptEmailFragment(
    private val modelFactory: ViewModelProvider.Factory = ReceiptSelectionViewModel.Factory(
        MobileFragment.getApp(),
        cartRepo = MobileFragment.getApp().cartRepo,
        registerRepo = MobileFragment.getApp().registerRepo,
        batchRepo = MobileFragment.getApp().batchRepo,
        locationRepo = MobileFragment.getApp().locationRepo,
        hardwareRepo = MobileFragment.getApp().hardwareRepo,
        configRepo =  MobileFragment.getApp().configRepo,
        receiptRepo = MobileFragment.getApp().receiptRepo,
        localeManager = MobileFragment.getApp().localeManager,
        historyRepo = MobileFragment.getApp().historyRepo,
        giftCardProviderRepo = MobileFragment.getApp().giftCardProviderRepo,
        accountRepo = MobileFragment.getApp().accountRepo,
        userRepo = MobileFragment.getApp().userRepo,
        invoiceRepo = MobileFragment.getApp().invoiceRepo
    )
) : BaseFragment() {

    companion object {
        /**The tag name at `String` used for logging.*/
        private val TAG: String = ReceiptEmailFragment::class.java.name
    }

    /**
     * Set only between onCreateView and onDestroyView; every use goes through ?.let or ?., so a
     * click or observer callback that arrives without a view does nothing.
     */
    private var viewBinding: ReceiptEmailBinding? = null
    /**
     * Scoped to the activity, so the factory is used only when the activity has no instance yet;
     * later fragments reuse the same instance and its fields.
     */
    private val viewModel: ReceiptSelectionViewModel by activityViewModels { modelFactory }

    /**
     * Filled through setPermission in onCreate and read when checkout is finished or when the demo
     * screen is launched.
     */
    private val accessQuickSalePermission = AtomicBoolean()

    private fun completeReceiptSelectionAndSendEmailNotification() {
        // Each call asks the view model for a fresh result and observes it with the view
        // lifecycle, so updates stop once the view is destroyed; the retry button calls this
        // method again.
        viewModel.completeTransaction().observe(viewLifecycleOwner) { result ->
            AppLogger.logInfo(TAG, "completeTransaction.onChanged() called with result: $result")
            when {
                result.status === Resource.ResourceStatus.LOADING -> {
                    showProgressDialog(R.string.sale_completing_transaction)
                }
                result.status === Resource.ResourceStatus.SUCCESS -> {
                    dismissProgressDialog()
                    // Completion does not exit directly: it continues into the details fetch,
                    // which validates the address again before exitReceiptSelectionScreen runs.
                    handleSendEmailReceiptButtonAndFinishNavigation()
                }
                result.status === Resource.ResourceStatus.GENERAL_ERROR -> {
                    dismissProgressDialog()
                    AlertDialogs.showAlertMessage(requireActivity(), result.message)
                }
                result.status === Resource.ResourceStatus.CONNECTION_ERROR -> {
                    dismissProgressDialog()
                    // Only connection errors offer a retry, which repeats the whole completion; a
                    // general error only shows its message and leaves the user on this screen.
                    AlertDialogs.showRetryConnectionError(requireActivity(),
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            completeReceiptSelectionAndSendEmailNotification()
                        })
                }
                else -> {
                    // Other statuses are only logged, and the progress dialog is left as it is.
                    AppLogger.logInfo(TAG, "Unhandled completed transaction status: ${result.status}")
                }
            }
        }
    }

    private fun exitReceiptSelectionScreen() {
        when {
            !viewModel.isOfflineDemoMode() -> {
                // Receipt navigation sources arrive as plain ints from the navigation arguments.
                when (viewModel.receiptNavigation) {
                    1 -> {
                        toast(R.string.email_receipt_sent)
                        if (viewModel.allowReceiptSelectionAndDismiss || viewModel.autoPrintReceiptDismissOnSelection) {
                            if(viewModel.autoPrintReceiptDismissOnSelection) {
                                viewModel.completeScreenReceiptSelection()
                            }
                            val activity = requireActivity()
                            if (activity is ReceiptSelectionNavHostActivity) {
                                // Quick sale is offered only when the permission was granted and
                                // the view model also allows it. If the host activity is another
                                // type, nothing happens after the toast.
                                activity.finishCheckoutReceiptSelection(accessQuickSalePermission.get() && viewModel.isQuickSaleAllowed())
                            }
                        } else {
                            navigateUp()
                        }
                    }
                    2 -> {
                        toast(if (!viewModel.isOfflineDemoMode()) R.string.email_receipt_sent else R.string.demo_mode_email_toast)
                        if (viewModel.allowReceiptSelectionAndDismiss) {
                            // The sale-complete text is formatted with the label for the
                            // location's order type and shown after the receipt toast.
                            val saleCompleteMessage = getString(
                                R.string.sale_complete,
                                OrderTypeLabels.labelFor(viewModel.locationOrderType)
                            )
                            toast(saleCompleteMessage, Toast.LENGTH_SHORT)
                            // Source 2 is the open refund flow. Clearing the top and the task
                            // makes a new open refund screen the root of a new task, so back
                            // cannot return into the finished refund.
                            val options = ActivityNavigator.Extras.Builder()
                                .addFlags(FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(FLAG_ACTIVITY_NO_ANIMATION)
                                .build()

                            NavHostFragment.findNavController(this)
                                .navigate(ActionDirections.actionOpenRefundActivity(), options)
                            // Finishes this activity as well, so it does not stay behind the
                            // open refund screen.
                            requireActivity().finish()

                        } else {
                            NavHostFragment.findNavController(this).navigateUp()
                        }
                    }
                    // Sources 3 and 4 share one path: when dismissal is allowed, the selection is
                    // completed and the history screen is started with the top and task cleared,
                    // so back cannot return into this flow.
                    3, 4 -> {
                        toast(R.string.email_receipt_sent)
                        if (viewModel.allowReceiptSelectionAndDismiss) {
                            viewModel.completeScreenReceiptSelection()
                            val activity = requireActivity()
                            activity.launchActivity(
                                flags = intArrayOf(FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_CLEAR_TASK),
                                destinationActivity = HistoryNavHostActivity::class.java
                            )
                        } else {
                            navigateUp()
                        }
                    }
                    // Source 5 reaches this branch straight from the button, without completing
                    // the transaction or fetching details; it only shows the training-mode message
                    // and finishes checkout.
                    5 -> {
                        toast(getString(R.string.training_mode_functionality_disabled), Toast.LENGTH_SHORT)
                        val activity = requireActivity()
                        if (activity is ReceiptSelectionNavHostActivity) {
                            activity.finishCheckoutReceiptSelection(accessQuickSalePermission.get() && viewModel.isQuickSaleAllowed())
                        }
                    }
                    6 -> {
                        toast(if (!viewModel.isOfflineDemoMode()) R.string.email_receipt_sent else R.string.demo_mode_email_toast)
                        // receiptAction 1 also finishes the activity, which matches the up button
                        // set up in onCreateView that finishes the activity for that action.
                        if (viewModel.allowReceiptSelectionAndDismiss || viewModel.receiptAction == 1) {
                            requireActivity().finish()
                        } else {
                            navigateUp()
                        }
                    }
                    else -> {
                        // An unknown source is only logged, so the user stays on this screen after
                        // the data work succeeded.
                        AppLogger.logInfo(
                            TAG,
                            "Unhandled receipt nav scenario: ${viewModel.receiptNavigation}"
                        )
                    }
                }
            }
            else -> {
                // Demo mode leaves through the demo screen whatever the navigation source is.
                navigateToDemoTransactionsNotProcessingActivity()
            }
        }
    }

    /**
     * Sources 1 and 2 complete the transaction first only when allowReceiptSelectionAndDismiss is
     * set. Traced for source 1 with the flag true: completeTransaction succeeds, the details fetch
     * succeeds, and exitReceiptSelectionScreen finishes checkout. With the flag false, only the
     * fetch and exit run.
     */
    private fun handleEmailOperationBasedOnNavigationOption() {
        when (viewModel.receiptNavigation) {
            1, 2 -> {
                if (viewModel.allowReceiptSelectionAndDismiss) {
                    completeReceiptSelectionAndSendEmailNotification()
                } else {
                    handleSendEmailReceiptButtonAndFinishNavigation()
                }
            }
            3, 4, 6 -> {
                handleSendEmailReceiptButtonAndFinishNavigation()
            }
            // Source 5 skips both network steps and exits at once.
            5 -> {
                exitReceiptSelectionScreen()
            }
            else -> {
                AppLogger.logInfo(
                    TAG,
                    "Unhandled receipt nav scenario: ${viewModel.receiptNavigation}"
                )
            }
        }
    }

    /**
     * The address is not passed here: it is read by the view model from customerEmail, which the
     * click listener stores before dispatching. Validation runs again because this method is also
     * reached after the transaction completes.
     */
    fun handleSendEmailReceiptButtonAndFinishNavigation() {
        viewBinding?.let { binding ->
            if (binding.enterEmail?.validate() == true) {
                viewModel.updateCartIfRequiredAndThenFetchTransactionDetails()
                    .observe(viewLifecycleOwner) { result ->
                        AppLogger.logInfo(TAG, "updateCartIfRequiredAndThenFetchTransactionDetails.onChanged() called with result: $result")
                        when {
                            result.status === Resource.ResourceStatus.LOADING -> {
                                showProgressDialog(R.string.dialog_progress_generic)
                            }
                            result.status === Resource.ResourceStatus.SUCCESS -> {
                                dismissProgressDialog()
                                exitReceiptSelectionScreen()
                            }
                            result.status === Resource.ResourceStatus.GENERAL_ERROR -> {
                                dismissProgressDialog()
                                // A null error message falls back to the generic e-mail-receipt
                                // error text, so a dialog is shown either way.
                                result.message?.let {
                                    AlertDialogs.showAlertMessage(requireActivity(), it)
                                } ?: run {
                                    AlertDialogs.showAlertMessage(
                                        requireActivity(),
                                        getString(R.string.history_details_email_receipt_email_sent_error)
                                    )
                                }
                            }
                            else -> {
                                // Other statuses are only logged, and the progress dialog stays as
                                // it is.
                                AppLogger.logInfo(
                                    TAG,
                                    "Unhandled email receipt status: ${result.status}"
                                )
                            }
                        }
                    }
            }
        }
    }

    private fun navigateToDemoTransactionsNotProcessingActivity() {
        // The selected transaction is cleared before the flow is left for the demo screen.
        viewModel.clearSelectedTransaction()
        toast(R.string.demo_mode_email_toast)
        // The demo screen gets the navigation source and the quick sale permission under the
        // bundle key "receipt_selection_bundle", so it can decide where to go next.
        val demoBundle = Bundle().apply {
            putInt("receipt_navigation_source", viewModel.receiptNavigation)
            putBoolean("quick_sale_enabled", accessQuickSalePermission.get())
        }
        launchActivity(
            key = "receipt_selection_bundle",
            bundle = demoBundle,
            destinationActivity = DemoTransactionsNotProcessedActivity::class.java
        )
        // Finishing here keeps back from returning to the e-mail screen after the demo screen
        // opens.
        requireActivity().finish()
    }

    private fun setListener() {
        viewBinding?.let { binding ->
            binding.selectReceiptEmailButton.setOnClickListener {
                // The address is stored in the view model only after it validates, so the later
                // steps read an address that has passed validation.
                if (binding.enterEmail.validate()) {
                    viewModel.customerEmail = binding.enterEmail.email
                    handleEmailOperationBasedOnNavigationOption()
                }
            }
        }
    }

    /**
     * Sets up the quick sale permission and copies the navigation arguments into the view model.
     *
     * @param savedInstanceState `Bundle` the instance state created by the framework for the previous state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any exit path, since the exits read accessQuickSalePermission.
        setPermission(PermissionMapping.AccessQuickSale, accessQuickSalePermission)
        // The arguments are parsed with ReceiptSelectionFragmentArgs and overwrite the shared view
        // model fields each time onCreate runs, including on recreation. Without arguments the
        // view model keeps whatever values it already held.
        arguments?.let {
            val argsPosFlow = ReceiptSelectionFragmentArgs.fromBundle(it)
            viewModel.receiptNavigation = argsPosFlow.receiptSelectionNavSource
            viewModel.receiptTransactionId = argsPosFlow.transactionNumber
            viewModel.transactionTotal = argsPosFlow.transactionTotal

            viewModel.receiptAction = argsPosFlow.receiptSelectionAction
            // An address passed in the arguments is shown in the field later, in onCreateView.
            viewModel.customerEmail = argsPosFlow.customerEmail
            viewModel.customerPhone = argsPosFlow.customerPhone
        }
    }

    /**
     * This method is to prepare the UI.
     *
     * @param inflater `LayoutInflater` to inflate the layout resource.
     * @param container `ViewGroup` to that will hold our layout.
     * @param savedInstanceState `Bundle` the instance state created by the framework for the previous state.
     * @return the root `ReceiptEmailBinding.getRoot()` of the inflated binding layout.
     * */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        viewBinding = ReceiptEmailBinding.inflate(inflater, container, false)
        // The title, the pre-filled address and the up button are set only when the layout has a
        // navigation bar.
        viewBinding?.navigationBar?.let { navigationBar ->
            navigationBar.setupAndShowTitle(getString(R.string.history_details_email_receipt))
            // A null address leaves the field as the layout defines it.
            viewModel.customerEmail?.let { customerEmail->
                viewBinding?.enterEmail?.email = customerEmail
            }

            // For receiptAction 1 the up button finishes the whole activity instead of popping one
            // destination, matching the finish done at exit for that action.
            if (viewModel.receiptAction == 1) {
                navigationBar.setupAndShowUpNavigationButton(object : MobileOnClickListener() {
                    override fun allowButtonClick(v: View?) {
                        requireActivity().finish()
                    }
                })
            } else {
                navigationBar.setupAndShowUpNavigationButton(object : MobileOnClickListener() {
                    override fun allowButtonClick(v: View?) {
                        Navigation.findNavController(requireView()).navigateUp()
                    }
                })

            }
        }
        // Must run after the binding is assigned, because setListener does nothing while
        // viewBinding is null.
        setListener()
        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view.
        viewBinding = null
    }



}
