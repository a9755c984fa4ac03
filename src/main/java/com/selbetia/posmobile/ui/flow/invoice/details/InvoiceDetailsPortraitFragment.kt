/*
 * Shows one invoice's details as a portrait list and routes the user's actions on it. The selected
 * cart is observed from the activity-scoped InvoiceDetailsViewModel and turned into adapter rows:
 * invoice info, items, capped payments, activity-log notes and buttons. The nav bar's up button
 * clears the active cart and leaves. Its overflow button hands the invoice to the shared
 * ChooseInvoiceActionViewModel, then opens the action dialog; a result carrying the print flag
 * starts receipt printing. The adapter's button callbacks lead to the cancel dialog, the view-more
 * screen, the checkout activity, an online-payment alert or the history activity for refunds.
 */
package com.selbetia.posmobile.ui.flow.invoice.details

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.selbetia.pos.library.utils.CurrencyFormatter
import com.selbetia.pos.library.webservices.enums.NoteType
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.MobileOnClickListener
import com.selbetia.posmobile.ui.adapter.InvoiceDetailsPortraitAdapter
import com.selbetia.posmobile.ui.adapter.InvoiceItemWrapper
import com.selbetia.posmobile.ui.dialog.MobileAlertDialogFragmentFactory
import com.selbetia.posmobile.ui.flow.createinvoice.InvoiceSummaryFragment
import com.selbetia.posmobile.ui.flow.history.HistoryNavHostActivity
import com.selbetia.posmobile.ui.navigateTo
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.ActivityRouter
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import app.common.InvoiceStatus
import app.common.SaleType
import app.ui.binding.InvoiceDetailsPortraitBinding
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import java.math.BigDecimal

class InvoiceDetailsPortraitFragment @JvmOverloads constructor(private val modelFactory: ViewModelProvider.Factory =
                                                                   MobileFragment.getApp()
                                                                           .run {
                                                                               InvoiceDetailsViewModel.Factory(this,
                                                                                                               cartRepo,
                                                                                                               hardwareRepo,
                                                                                                               locationRepo,
                                                                                                               configRepo,
                                                                                                               invoiceRepo,
                                                                                                               registerRepo,
                                                                                                               userRepo,
                                                                                                               historyRepo,
                                                                                                               batchRepo,
                                                                                                               giftCardProviderRepo)
                                                                           },
                                                               private val chooseActionDialogModelFactory: ViewModelProvider.Factory =
                                                                   MobileFragment.getApp()
                                                                           .run {
                                                                               ChooseInvoiceActionViewModel.Factory(this,
                                                                                                                    locationRepo,
                                                                                                                    hardwareRepo,
                                                                                                                    invoiceRepo,
                                                                                                                    registerRepo,
                                                                                                                    cartRepo)
                                                                           }) : MobileFragment<BaseViewModel>() ,
                                                                                InvoiceDetailsPortraitAdapter.InvoiceDetailsButtonsCallbacks {

    private var binding: InvoiceDetailsPortraitBinding? = null
    // Scoped to the host activity, so the selected invoice and cart set by other screens of that
    // activity are the ones read here.
    internal val invoiceDetailsViewModel : InvoiceDetailsViewModel by activityViewModels { modelFactory }
    private val chooseInvoiceActionViewModel: ChooseInvoiceActionViewModel by activityViewModels { chooseActionDialogModelFactory }
    // Set to true only when the cart holds exactly one item named like the quick-sale string;
    // nothing in this class sets it back to false.
    private var isQuickSaleInvoice: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = InvoiceDetailsPortraitBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding a destroyed view; every later
        // access goes through safe calls and becomes a no-op once it is null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@InvoiceDetailsPortraitFragment.context)
            // The adapter is only attached to the RecyclerView later, once a cart arrives
            // successfully, so the list stays empty while loading.
            setupItems(InvoiceDetailsPortraitAdapter(this@InvoiceDetailsPortraitFragment))
        }
        setupNavigationBar()
        // Registering here means a print result is caught even before the overflow button has been
        // tapped in this view.
        setActionDialogResultListener()
    }

    private fun handlePrintReceiptEvents() {
        invoiceDetailsViewModel.printReceipt().observe(viewLifecycleOwner, Observer { printerResultEvent ->
            when (printerResultEvent.status) {
                Resource.ResourceStatus.SUCCESS -> {
                    dismissProgressDialog()
                    toast(getString(R.string.receipt_invoice_printing_receipt_complete_message))
                }
                Resource.ResourceStatus.GENERAL_ERROR -> {
                    dismissProgressDialog()
                    toast(printerResultEvent.message)
                }
                Resource.ResourceStatus.LOADING -> showProgressDialog(getString(R.string.receipt_invoice_printing_receipt_message))
                else -> {
                    AppLogger.logInfo(InvoiceSummaryFragment.TAG, "Unhandled printer receipt status " + printerResultEvent.status)
                }
            }
        })
        invoiceDetailsViewModel.printReceipt().removeObservers(viewLifecycleOwner)
    }

    private fun setupItems(adapter: InvoiceDetailsPortraitAdapter) {
        // This dialog is dismissed only by the SUCCESS, connection-error or API/general-error
        // branches below; any other status leaves it showing.
        showProgressDialog(getString(R.string.invoices_details_loading_message), true)
        invoiceDetailsViewModel.apply {
            selectedInvoiceCart
                    .observe(viewLifecycleOwner, Observer {
                        AppLogger.logInfo(TAG, "result() called with: cartResource = $it")
                        // Null when there is no selected invoice data or it has no app transaction
                        // number; otherwise true only if that number equals the cart's terminalId.
                        val valueMatches: Boolean? = selectedInvoice.value?.data?.appTransactionNumber?.let { transNo ->
                            transNo == it?.data?.terminalId
                        }
                        // An already-handled event is processed again only if it belongs to the
                        // selected invoice. For example, a handled cart whose terminalId equals
                        // the invoice's appTransactionNumber rebuilds the list after the view is
                        // recreated, while a handled cart for another invoice is skipped.
                        if (!it.hasBeenHandled || valueMatches == true) {
                            when (it.status) {
                                Resource.ResourceStatus.SUCCESS -> {
                                    // Marking the event handled makes later redeliveries pass the
                                    // check above only when valueMatches is true.
                                    it.hasBeenHandled = true
                                    dismissProgressDialog()
                                    val cart = it.data
                                    if (cart != null) {
                                        // Clearing first keeps a repeated delivery from
                                        // duplicating rows.
                                        adapter.clear()
                                        // The nav bar title and the info row depend on the
                                        // selected invoice; without its data, only the cart-based
                                        // rows are added.
                                        selectedInvoice.value?.data?.let { invoice ->
                                            updateInvoiceInfoNavBar(invoice.invoiceNumber, getInvoiceStatus())
                                            adapter.addInvoiceInfo(invoice, cart)
                                        }
                                        if (cart.items.isNotEmpty()) {
                                            if (cart.items.size == 1) {
                                                if (cart.items[0].name.contentEquals(getString(R.string.quick_sale_item))) {
                                                    isQuickSaleInvoice = true
                                                }
                                            }
                                            // The item cap comes from the same integer resource
                                            // used for the payment cap below.
                                            adapter.addItems(cart, resources.getInteger(R.integer.invoice_max_items))
                                        }
                                        if (cart.tenders.isNotEmpty()) {
                                            val paymentList: ArrayList<InvoiceItemWrapper> = arrayListOf()
                                            // Adds tenders until the cap index; the tender at
                                            // index max-1 is flagged viewMore and ends the loop.
                                            // With a cap of 3 and 5 tenders, indices 0–2 are added
                                            // and index 2 gets viewMore. With exactly 3 tenders
                                            // the third is still flagged, and with 2 none is.
                                            for (index in 0 until cart.tenders.count()) {
                                                val invoiceItemWrapper = InvoiceItemWrapper(3, null)
                                                invoiceItemWrapper.tenders = cart.tenders[index]
                                                if (index == resources.getInteger(R.integer.invoice_max_items) - 1) {
                                                    invoiceItemWrapper.viewMore = true
                                                    paymentList.add(invoiceItemWrapper)
                                                    break
                                                } else {
                                                    paymentList.add(invoiceItemWrapper)
                                                }
                                            }
                                            adapter.addPayments(paymentList)
                                        }

                                        val noteList = cart.noteList
                                        if (!noteList.isNullOrEmpty()) {
                                            val invoiceItemWrapperList: ArrayList<InvoiceItemWrapper> =
                                                    arrayListOf()
                                            // Only merchant and customer action notes become
                                            // activity-log rows; if none match, addActivityLog
                                            // still receives an empty list.
                                            noteList.filter {
                                                it.noteType == NoteType.MerchantAction || it.noteType == NoteType.CustomerAction
                                            }.filterNotNull().forEach {
                                                val invoiceItemWrapper =
                                                        InvoiceItemWrapper(4, "Activity Log")
                                                invoiceItemWrapper.transactionNote = it
                                                invoiceItemWrapperList.add(invoiceItemWrapper)
                                            }
                                            adapter.addActivityLog(invoiceItemWrapperList)
                                        }

                                        // Whether the pay and refund buttons appear is decided by
                                        // the view model from the invoice status and its refund
                                        // check.
                                        adapter.addButtons(
                                            displayPayButton(invoiceDetailsViewModel.getInvoiceStatus()),
                                            invoiceDetailsViewModel.showRefundButton()
                                        )
                                        // The adapter is attached only after all rows for a
                                        // non-null cart have been added.
                                        binding?.recyclerView?.adapter = adapter
                                    }
                                }
                                Resource.ResourceStatus.CONNECTION_ERROR -> {
                                    dismissProgressDialog()
                                    AlertDialogs.showDefaultConnectionError(requireActivity())
                                }
                                Resource.ResourceStatus.API_ERROR, Resource.ResourceStatus.GENERAL_ERROR -> {
                                    dismissProgressDialog()
                                    // Both button listeners are null, so neither choice triggers a
                                    // reload.
                                    AlertDialogs.showRetryCancelAlert(
                                        requireActivity(), it.title, it.message, null, null
                                    )
                                }
                                else -> {
                                }
                            }
                        }
                    })
        }
    }

    // Runs in the fragment's lifecycleScope, so the suspend call is cancelled if the fragment is
    // destroyed. Each status branch dismisses the progress dialog shown at the start.
    private fun resendInvoice() {
        showProgressDialog()
        lifecycleScope.launch {
            val result = invoiceDetailsViewModel.resendInvoice()
            when (result.status) {
                Resource.ResourceStatus.SUCCESS -> {
                    toast(getString(R.string.dialog_invoice_re_sent))
                    dismissProgressDialog()
                }
                Resource.ResourceStatus.CONNECTION_ERROR -> {
                    dismissProgressDialog()
                    AlertDialogs.showDefaultConnectionError(requireActivity())
                }
                Resource.ResourceStatus.API_ERROR, Resource.ResourceStatus.GENERAL_ERROR -> {
                    dismissProgressDialog()
                    // Choosing retry calls resendInvoice again, which shows a new progress dialog
                    // and repeats the request.
                    AlertDialogs.showRetryCancelAlert(
                        requireActivity(), result.title, result.message, { _, _ -> resendInvoice() }, null
                    )
                }
                else -> dismissProgressDialog()
            }
        }
    }

    /**
     * Setup Options
     */
    private fun setupNavigationBar() {
        getMobileNavBar()?.also { navBar ->
            navBar.setupAndShowUpNavigationButton(object : MobileOnClickListener() {
                override fun allowButtonClick(view: View) {
                    // The active cart is deleted before navigating up, so the previous screen does
                    // not find this invoice's cart still active.
                    invoiceDetailsViewModel.deleteActiveCart()
                    navBar.apply { setActionIconButtonVisibility(false) }.also {
                        Navigation.findNavController(requireView())
                                .navigateUp()
                    }
                }
            })
            navBar.setupAndShowActionIconButton(
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_overflow_main_nav),
                object : MobileOnClickListener() {
                    override fun allowButtonClick(view: View) {
                        // The invoice and its status are handed over through the activity-scoped
                        // view model before the dialog opens; either is null when no invoice data
                        // is loaded.
                        chooseInvoiceActionViewModel.invoice = invoiceDetailsViewModel.selectedInvoice.value?.data
                        chooseInvoiceActionViewModel.invoiceStatus = invoiceDetailsViewModel.selectedInvoice.value?.data?.invoiceStatusType
                        // The dialog's Cancel takes the result key over for the cancel dialog, so
                        // the print listener is registered again each time the dialog opens.
                        setActionDialogResultListener()
                        // hasPaidTenders is passed as a navigation argument alongside the shared
                        // view-model state.
                        navigateTo(
                            InvoiceDetailsPortraitFragmentDirections.invoiceDetailsPortraitFragmentToChooseActionDialogFragment()
                                    .setHasPaidTenders(invoiceDetailsViewModel.selectedCartHasPaidTenders())
                        )
                    }
                })
        }
    }

    private fun setActionDialogResultListener() {
        // The listener is registered on each onViewCreated and each time the action dialog opens.
        // A result without the print flag is ignored.
        setFragmentResultListener("CHOOSE_ACTION_DIALOG_FRAGMENT_REQUEST_KEY") { _, bundle ->
            if (bundle.getBoolean("INVOICE_CHOOSE_ACTION_IS_PRINT", false)) {
                handlePrintReceiptEvents()
            }
        }
    }

    // The title is the invoice number put through a format string. The chip label comes from the
    // status's string resource, resolved through the binding's resources, so it is null once the
    // view is destroyed. Its text is white and its colour comes from the status.
    internal fun updateInvoiceInfoNavBar(invoiceNumber: Long, invoiceStatus: InvoiceStatus) {
        getMobileNavBar()?.apply {
            updateTitle(String.format(getString(R.string.invoice_number_format), invoiceNumber))
            setupAndShowChipSubtitle(
                invoiceStatus.getLabelRes().let { resource ->
                    binding?.root?.resources?.getString(resource)
                },
                R.color.white,
                invoiceStatus.getColorRes()
            )
        }
    }

    /** Navigation Areas */
    override fun onViewMoreButtonClicked(selectedTab: Int) {
        // The tab index from the adapter tells the view-more screen which section to open.
        navigateTo(
            InvoiceDetailsPortraitFragmentDirections.invoiceDetailsPortraitFragmentToInvoiceDetailsViewMoreFragment()
                    .setPaymentTabSelection(selectedTab)
        )
    }

    // The dialog receives whether the cart already has paid tenders.
    override fun onCancelInvoiceClicked() {
        val hasPaidTenders = invoiceDetailsViewModel.selectedCartHasPaidTenders()
        navigateTo(
            InvoiceDetailsPortraitFragmentDirections.invoiceDetailsPortraitFragmentToCancelInvoiceDialog()
                    .setHasPaidTenders(hasPaidTenders)
        )
    }

    // A zero-amount invoice only gets a toast naming a zero amount in the app currency's locale.
    // Otherwise, a cart with paid tenders shows the online-payment alert instead of checkout, and
    // an unpaid cart goes to checkout.
    override fun onPayInvoiceClicked() {
        if (!invoiceDetailsViewModel.isZeroAmountInvoice()) {
            if (invoiceDetailsViewModel.selectedCartHasPaidTenders()) {
                showOnlinePaymentRequired()
            } else {
                navigateToCheckout()
            }
        } else {
            toast(String.format(getString(R.string.amount_less_than_zero_warning), CurrencyFormatter.getInstance(MobileApplicationLocaleManager().appCurrencyLocale).format(true, BigDecimal.valueOf(0))), 0)
        }
    }

    // The history activity is started with the invoice's app transaction number, which is null if
    // no invoice data is loaded. The active cart is deleted just before it starts.
    override fun onRefundClicked() {
        val invoice = invoiceDetailsViewModel.selectedInvoice.value?.data
        val intent = Intent(activity, HistoryNavHostActivity::class.java).apply {
            putExtra("InvoiceAppTransactionNumber", invoice?.appTransactionNumber)
        }
        invoiceDetailsViewModel.deleteActiveCart()
        startActivity(intent)
    }

    private fun navigateToCheckout() {
        // The payment mode is set even if no selected invoice data exists. In that case no
        // checkout activity is started.
        invoiceDetailsViewModel.setInvoicePaymentMode(SaleType.INVOICE)
        invoiceDetailsViewModel.selectedInvoice.value?.data?.let {
            // The checkout activity class comes from ActivityRouter, and it is given the invoice's
            // identifiers and customer details as extras.
            val checkoutIntent = Intent(activity, ActivityRouter.getCheckoutActivity()).apply {
                putExtra("InvoiceNumber", it.invoiceNumber)
                putExtra("InvoiceCustomerName", it.firstName + " " + it.lastName)
                putExtra("InvoiceCustomerContact", it.formattedPhoneNumber)
                putExtra("InvoiceServerTransactionId", it.transactionId)
                putExtra("InvoiceAppTransactionNumber", it.appTransactionNumber)
            }
            startActivity(checkoutIntent)
        }
    }

    // The negative button resends the invoice and the positive one only closes the alert. Back
    // presses and outside touches do not dismiss it.
    fun showOnlinePaymentRequired() {
        MobileAlertDialogFragmentFactory()
                .setTitle(getString(R.string.dialog_online_payment))
                .setMessage(getString(R.string.dialog_online_payment_desc))
                .setNegativeEnabled(true)
                .setNegativeText(getString(R.string.dialog_online_re_send_invoice))
                .setNegativeClickListener(object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        resendInvoice()
                        dialog?.dismiss()
                    }
                })
                .setPositiveEnabled(true)
                .setPositiveText(getString(R.string.ok))
                .setPositiveClickListener(object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.dismiss()
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(R.layout.custom_alert_dialog_fragment).show(requireActivity().supportFragmentManager, "general_alert")
    }

    companion object {
        @JvmStatic
        val TAG: String = InvoiceDetailsPortraitFragment::class.java.name
    }
}
