/*
 * Shows one invoice in landscape layout: its cart in tabbed transaction details, totals, a status
 * chip, the invoice number and action buttons for paying, refunding, resending, printing and
 * viewing info. Data flows one way, from the activity-scoped InvoiceDetailsViewModel through the
 * selectedInvoiceCart observer in setupItems, which switches between an empty view, a progress
 * dialog, error alerts and the filled-in screen. Button handlers then read selectedInvoice and the
 * cart state back from the same view model to pick a path: checkout, history, resend or print, or
 * a navigation-graph dialog. The view binding lives only between onCreateView and onDestroyView,
 * and every access goes through a null check.
 */
package com.selbetia.posmobile.ui.flow.invoice.details

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.selbetia.pos.library.utils.CurrencyFormatter
import com.selbetia.pos.library.webservices.enums.TransactionStatusType
import com.selbetia.posmobile.PosMobileApp
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager
import com.selbetia.posmobile.ui.navigateTo
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.MobileOnClickListener
import com.selbetia.posmobile.ui.dialog.MobileAlertDialogFragmentFactory
import com.selbetia.posmobile.ui.flow.createinvoice.InvoiceSummaryFragment
import com.selbetia.posmobile.ui.flow.history.HistoryNavHostActivity
import com.selbetia.posmobile.ui.flow.history.details.TransactionDetailsPagerAdapter
import com.selbetia.posmobile.ui.flow.invoice.InvoiceMenuFragmentDirections
import com.selbetia.posmobile.ui.views.MobileNavigationBar
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.selbetia.posmobile.utils.ActivityRouter
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.Resource
import app.common.SaleMode
import app.common.SaleType
import app.payment2.CheckoutTransaction
import app.ui.binding.InvoiceDetailsLandscapeBinding
import com.vitalpos.posmobile.R
import java.math.BigDecimal
import kotlinx.coroutines.launch

/**
 * The default factory is built once, when the fragment is constructed, from the application's
 * repositories. It is only used if the activity does not already hold an InvoiceDetailsViewModel.
 */
class InvoiceDetailsLandscapeFragment(
    private val modelFactory: ViewModelProvider.Factory = (MobileFragment.getApp().let {
        InvoiceDetailsViewModel.Factory(
            it,
            MobileFragment.getApp().cartRepo,
            MobileFragment.getApp().hardwareRepo,
            MobileFragment.getApp().locationRepo,
            MobileFragment.getApp().configRepo,
            MobileFragment.getApp().invoiceRepo,
            MobileFragment.getApp().registerRepo,
            MobileFragment.getApp().userRepo,
            MobileFragment.getApp().historyRepo,
            MobileFragment.getApp().batchRepo,
            MobileFragment.getApp().giftCardProviderRepo,
        )
    })
) : MobileFragment<BaseViewModel>() {

    companion object {
        /**
         * Fully qualified class name, used as the log tag by this fragment.
         */
        @JvmStatic
        val TAG: String = InvoiceDetailsLandscapeFragment::class.java.name
    }

    private var binding: InvoiceDetailsLandscapeBinding? = null

    // Scoped to the hosting activity, so any other fragment in the same activity that asks for
    // InvoiceDetailsViewModel gets this same instance and its selected invoice.
    private val invoiceDetailsViewModel by activityViewModels<InvoiceDetailsViewModel> { modelFactory }
    private var isQuickSaleInvoice = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = InvoiceDetailsLandscapeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment itself lives
        // on. After this, every binding?.let block becomes a no-op.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupItems runs first so the pager adapter and the cart observer exist before any button
        // can be pressed.
        setupItems()
        setupButtonListeners()
        setupNavigationBar()
    }

    private fun handlePrintReceiptEvents() {
        // Maps each print state to UI: LOADING shows a progress dialog, SUCCESS and GENERAL_ERROR
        // dismiss it and toast, and any other status is only logged.
        invoiceDetailsViewModel.printReceipt().observe(viewLifecycleOwner) { printResource ->
            when (printResource.status) {
                Resource.ResourceStatus.LOADING -> {
                    showProgressDialog(getString(R.string.receipt_invoice_printing_receipt_message))
                }

                Resource.ResourceStatus.SUCCESS -> {
                    dismissProgressDialog()
                    toast(getString(R.string.receipt_invoice_printing_receipt_complete_message))
                }

                Resource.ResourceStatus.GENERAL_ERROR -> {
                    dismissProgressDialog()
                    toast(printResource.message)
                }

                else -> {
                    AppLogger.logInfo(
                        InvoiceSummaryFragment.TAG,
                        "Unhandled printer receipt status " + printResource.status
                    )
                }
            }
        }
        invoiceDetailsViewModel.printReceipt().removeObservers(viewLifecycleOwner)
    }

    private fun navigateToCheckout() {
        // The payment mode is set before the invoice is checked. If selectedInvoice or its data is
        // null, no activity starts, but the mode is already INVOICE.
        invoiceDetailsViewModel.setInvoicePaymentMode(SaleType.INVOICE)
        val invoiceResource = invoiceDetailsViewModel.selectedInvoice.value
        invoiceResource?.data?.let { invoice ->
            Intent(activity, ActivityRouter.getCheckoutActivity()).apply {
                putExtra("InvoiceNumber", invoice.invoiceNumber)
                // First and last name are joined with a single space; no check is made for missing
                // parts.
                putExtra("InvoiceCustomerName",
                    "${invoice.firstName} ${invoice.lastName}")
                putExtra("InvoiceCustomerContact", invoice.formattedPhoneNumber)
                putExtra("InvoiceServerTransactionId", invoice.transactionId)
                putExtra("InvoiceAppTransactionNumber",
                    invoice.appTransactionNumber)
            }.also {
                startActivity(it)
            }
        }
    }

    // Starts history even when no invoice is loaded, in which case the transaction-number extra is
    // null.
    private fun navigateToHistory() {
        Intent(activity, HistoryNavHostActivity::class.java).apply {
            val invoiceResource = invoiceDetailsViewModel.selectedInvoice.value
            putExtra("InvoiceAppTransactionNumber",
                invoiceResource?.data?.appTransactionNumber)
        }.also { intent ->
            startActivity(intent)
        }
    }

    private fun resendInvoice() {
        showProgressDialog()
        // lifecycleScope here belongs to the fragment, not to its view, so the suspend call can
        // finish after the view is gone. The progress dialog shown just above is dismissed on
        // every branch below.
        lifecycleScope.launch {
            val resendInvoiceStatus = invoiceDetailsViewModel.resendInvoice()
            when (resendInvoiceStatus.status) {
                Resource.ResourceStatus.SUCCESS -> {
                    dismissProgressDialog()
                    toast(
                        getString(R.string.dialog_invoice_re_sent)
                    )
                }

                Resource.ResourceStatus.CONNECTION_ERROR -> {
                    dismissProgressDialog()
                    AlertDialogs.showDefaultConnectionError(requireActivity())
                }

                Resource.ResourceStatus.API_ERROR,
                Resource.ResourceStatus.GENERAL_ERROR -> {
                    dismissProgressDialog()
                    // Retry calls resendInvoice again, which shows a new progress dialog and
                    // launches a fresh coroutine. There is no limit on the number of retries.
                    AlertDialogs.showRetryCancelAlert(
                        requireActivity(),
                        resendInvoiceStatus.title,
                        resendInvoiceStatus.message,
                        { _, _ -> resendInvoice() },
                        null
                    )
                }

                else -> {
                    dismissProgressDialog()
                }
            }
        }
    }

    // Builds a new pager adapter each time it is called. Passing null gives the empty initial
    // pager; the SUCCESS branch passes the loaded transaction.
    internal fun setTabAdapter(transaction: CheckoutTransaction?): TransactionDetailsPagerAdapter {
        return TransactionDetailsPagerAdapter(
            childFragmentManager,
            transaction,
            SaleMode.STANDARD
        )
    }

    private fun setupButtonListeners() {
        binding?.let { binding ->
            binding.btnPayInvoice.setMobileClickListener {
                // Zero-amount invoices only get a toast showing the formatted zero amount.
                // Otherwise a cart that already has paid tenders leads to the online-payment
                // dialog instead of the checkout activity.
                if (invoiceDetailsViewModel.isZeroAmountInvoice().not()) {
                    if (invoiceDetailsViewModel.selectedCartHasPaidTenders()) {
                        showOnlinePaymentRequired()
                    } else {
                        navigateToCheckout()
                    }
                } else {
                    toast(String.format(
                        getString(R.string.amount_less_than_zero_warning),
                        CurrencyFormatter.getInstance(MobileApplicationLocaleManager().appCurrencyLocale)
                            .format(true,
                                BigDecimal.valueOf(0))
                    ), Toast.LENGTH_SHORT)
                }
            }
            binding.btnRefundInvoice.setMobileClickListener {
                navigateToHistory()
            }
            binding.btnCancelInvoice.setMobileClickListener {
                showCancelDialog()
            }
            binding.btnResendInvoice.setMobileClickListener {
                resendInvoice()
            }
            binding.btnPrintInvoice.setMobileClickListener {
                handlePrintReceiptEvents()
            }
        }
    }

    private fun setupItems() {
        binding?.let { binding ->
            binding.tabLayout.setupWithViewPager(binding.transactionDetailsFragmentViewPager)
            binding.transactionDetailsFragmentViewPager.apply {
                // Placeholder adapter with no transaction, so the tabs are wired before any cart
                // data arrives.
                adapter = setTabAdapter(null)
            }

            invoiceDetailsViewModel.selectedInvoiceCart.observe(viewLifecycleOwner) {
                AppLogger.logInfo(TAG, "result() called with: cartResource = $it")
                when (it.status) {
                    Resource.ResourceStatus.LOADING -> {
                        // In LOADING, a null payload means there is nothing to show, so the empty
                        // view appears and any dialog is closed. A non-null payload keeps the
                        // current content and shows the loading dialog on top.
                        if (it.data == null) {
                            showEmptyView(true)
                            dismissProgressDialog()
                        } else {
                            showProgressDialog(invoiceDetailsViewModel.getString(R.string.invoices_details_loading_message))
                        }
                    }

                    Resource.ResourceStatus.API_ERROR,
                    Resource.ResourceStatus.GENERAL_ERROR -> {
                        showEmptyView(true)
                        dismissProgressDialog()
                        // Both listeners are null, so this alert offers no retry for the cart
                        // load, unlike resendInvoice.
                        AlertDialogs.showRetryCancelAlert(
                            requireActivity(),
                            it.title,
                            it.message,
                            null,
                            null
                        )
                    }

                    Resource.ResourceStatus.CONNECTION_ERROR -> {
                        showEmptyView(true)
                        dismissProgressDialog()
                        AlertDialogs.showDefaultConnectionError(requireActivity())
                    }

                    Resource.ResourceStatus.SUCCESS -> {
                        val transaction = it.data
                        if (transaction == null) {
                            showEmptyView(true)
                            dismissProgressDialog()
                        } else {
                            dismissProgressDialog()

                            // The invoice counts as a quick sale only when the cart has exactly
                            // one item whose name equals the localized quick-sale item string.
                            if (transaction.items.size == 1) {
                                if (transaction.items[0].name.contentEquals(
                                        invoiceDetailsViewModel.getString(
                                            R.string.quick_sale_item
                                        )
                                    )
                                ) {
                                    isQuickSaleInvoice = true
                                }
                            }

                            binding.transactionDetailsFragmentViewPager.apply {
                                // The pager is moved to the first tab before its adapter is
                                // replaced with one built from the loaded transaction.
                                setCurrentItem(0)
                                adapter = setTabAdapter(transaction)
                            }

                            // A remaining-balance layout is used only when overage is non-null,
                            // non-zero and the transaction is not Completed. For example, an
                            // overage of 5.00 on a pending invoice takes this branch, while an
                            // overage of 0 or any completed transaction uses the plain totals
                            // update.
                            if ((transaction.overage != null &&
                                        transaction.overage?.signum() != 0) &&
                                transaction.status !== TransactionStatusType.Completed
                            ) {
                                binding.commonTotalsView.updateUiInvoiceRemainingBalance(transaction)
                            } else {
                                binding.commonTotalsView.updateUi(transaction)
                            }

                            // The chip's colour and label both come from the view model's invoice
                            // status, not from the cart transaction's status.
                            val status = invoiceDetailsViewModel.getInvoiceStatus()

                            binding.chipStatus.setChipBackgroundColorResource(status.getColorRes())
                            binding.chipStatus.text =
                                PosMobileApp.getInstance().getText(status.getLabelRes())

                            // The number comes from selectedInvoice, not from the cart resource,
                            // and stays null when no invoice data is loaded.
                            var invoiceNumber: Long? = null
                            val invoiceResource = invoiceDetailsViewModel.selectedInvoice.value
                            invoiceResource?.data?.let { invoice ->
                                invoiceNumber = invoice.invoiceNumber
                            }
                            val invoiceNumberDisplay = String.format(
                                invoiceDetailsViewModel.getString(R.string.invoice_number_format),
                                invoiceNumber
                            )
                            binding.lblInvoiceNumber.setText(invoiceNumberDisplay)

                            val showIntegratedPaymentOptions =
                                invoiceDetailsViewModel.displayPayButton(
                                    invoiceDetailsViewModel.getInvoiceStatus()
                                )
                            val showRefundButton = invoiceDetailsViewModel.showRefundButton()
                            // These visibilities are set before showEmptyView(false), which does
                            // not touch the bottom buttons or the refund button, so the values
                            // chosen here stay in effect.
                            binding.groupBottomButtons.visibility =
                                if (showIntegratedPaymentOptions) View.VISIBLE else View.GONE
                            binding.btnRefundInvoice.visibility =
                                if (showRefundButton) View.VISIBLE else View.GONE
                            binding.btnPrintInvoice.visibility =
                                if (invoiceDetailsViewModel.isPrintOptionShown()) View.VISIBLE else View.GONE

                            binding.btnResendInvoice.setText(
                                invoiceDetailsViewModel.getResendInvoiceButtonText()
                            )

                            showEmptyView(false)
                        }
                    }

                    else -> {
                        if (it.data == null) {
                            showEmptyView(true)
                            dismissProgressDialog()
                        }
                    }
                }
            }

            binding.infoButton.setOnClickListener {
                // disable button for 1 second to prevent multiple clicks
                it.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({
                    it.isEnabled = true
                }, 1000L)
                // Runs right after the button is disabled. showInfoDialog returns without
                // navigating when no invoice value is present.
                showInfoDialog()
            }

            // The cancel button is hidden whenever the view is built.
            binding.btnCancelInvoice.visibility = View.GONE
        }
    }

    private fun setupNavigationBar() {
        val mobileNavBar: MobileNavigationBar? = getMobileNavBar()
        mobileNavBar?.setupAndShowUpNavigationButton(object : MobileOnClickListener() {
            override fun allowButtonClick(view: View) {
                // The active cart is deleted before the activity finishes, so the deletion is
                // triggered while the view model is still reachable.
                invoiceDetailsViewModel.deleteActiveCart()
                requireActivity().finish()
            }
        })
    }

    private fun showCancelDialog() {
        // The cancel dialog gets a flag telling it whether the selected cart already has paid
        // tenders.
        val direction =
            InvoiceMenuFragmentDirections.invoiceMenuFragmentToCancelInvoiceDialog()
                .setHasPaidTenders(invoiceDetailsViewModel.selectedCartHasPaidTenders())

        navigateTo(direction)
    }

    // Showing the empty view hides the data group, the bottom buttons and the refund button.
    // Hiding it restores only the data group and print button visibility, so callers must set the
    // other buttons themselves, as the SUCCESS branch does.
    internal fun showEmptyView(showEmptyView: Boolean) {
        binding?.let { binding ->
            if (showEmptyView) {
                binding.groupEmptyView.visibility = View.VISIBLE
                binding.groupData.visibility = View.GONE
                binding.groupBottomButtons.visibility = View.GONE
                binding.btnRefundInvoice.visibility = View.GONE
            } else {
                binding.groupEmptyView.visibility = View.GONE
                binding.groupData.visibility = View.VISIBLE
                binding.btnPrintInvoice.visibility =
                    if (invoiceDetailsViewModel.isPrintOptionShown())
                        View.VISIBLE
                    else
                        View.GONE
            }
        }
    }

    internal fun showInfoDialog() {
        AppLogger.logInfo(TAG, "showInfoDialog() called")
        // Only checks that the LiveData holds a value; a Resource with null data still navigates.
        if (invoiceDetailsViewModel.selectedInvoice.value == null) {
            return
        }
        val directions =
            InvoiceMenuFragmentDirections.invoiceMenuFragmentToInvoiceDetailsLandscapeDialog()
        navigateTo(directions)
    }

    private fun showOnlinePaymentRequired() {
        // Non-cancelable two-button alert: the negative button resends the invoice and then
        // dismisses, and the positive button only dismisses.
        val dialog: DialogFragment = MobileAlertDialogFragmentFactory()
            .setTitle(getString(R.string.dialog_online_payment))
            .setMessage(getString(R.string.dialog_online_payment_desc))

            .setNegativeEnabled(true)
            .setNegativeText(getString(R.string.dialog_online_re_send_invoice))
            .setNegativeClickListener { dialog: DialogInterface, _: Int ->
                resendInvoice()
                dialog.dismiss()
            }
            .setPositiveEnabled(true)
            .setPositiveText(getString(R.string.ok))
            .setPositiveClickListener { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .build(R.layout.custom_alert_dialog_fragment)
        // Shown on the activity's fragment manager under the tag "general_alert", so it is not
        // tied to this fragment's child fragments.
        dialog.show(requireActivity().supportFragmentManager, "general_alert")
    }
}
