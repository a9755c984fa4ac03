package com.selbetia.posmobile.ui.flow.invoice.details

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment
import com.selbetia.posmobile.ui.flow.history.HistoryNavHostActivity
import com.selbetia.posmobile.ui.navigateTo
import com.selbetia.posmobile.ui.navigateUp
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.views.setMobileClickListener
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import app.ui.binding.ChooseActionDialogBinding
import kotlinx.coroutines.launch

/**
 * Dialog fragment that lets the user choose an action for an invoice.
 * The "print", "cancel" and "refund" buttons are shown only when the view model allows them;
 * the "resend" button is always available.
 */
class ChooseActionDialogFragment(
    private val modelFactory: ViewModelProvider.AndroidViewModelFactory = ChooseInvoiceActionViewModel.Factory(
        getApp(),
        getApp().locationRepo,
        getApp().hardwareRepo,
        getApp().invoiceRepo,
        getApp().registerRepo,
        getApp().cartRepo
    )
) : MobileDialogFragment<BaseViewModel>() {

    private var viewBinding: ChooseActionDialogBinding? = null
    /**
     * Scoped to the activity, so this view model outlives the dialog and is shared with other
     * fragments of that activity that use the same type.
     */
    private val chooseInvoiceActionViewModel: ChooseInvoiceActionViewModel by activityViewModels { modelFactory }
    val args: ChooseActionDialogFragmentArgs by navArgs()

    companion object {
        val TAG = ChooseActionDialogFragment::class.java.name
        const val REQUEST_KEY = "CHOOSE_ACTION_DIALOG_FRAGMENT_REQUEST_KEY"
    }

    /**
     * Navigate up only while the dialog is still showing, so a dialog that has already been
     * dismissed doesn't pop the back stack a second time.
     */
    private fun navUp() {
        dialog?.let { dialog ->
            if (dialog.isShowing) {
                navigateUp()
            }
        }
    }

    /**
     * Navigates from dialog fragment to history nav host activity
     */
    private fun navigateToHistory() {
        val intent = Intent(activity, HistoryNavHostActivity::class.java)
        val invoice = chooseInvoiceActionViewModel.invoice
        // The extra is null when the view model has no invoice.
        intent.putExtra("InvoiceAppTransactionNumber", invoice?.appTransactionNumber)

        // The active cart is deleted before the history activity starts.
        chooseInvoiceActionViewModel.deleteActiveCart()
        startActivity(intent)
    }

    /**
     * Resends the invoice and reports the result to the user
     */
    private fun resendInvoice() {
        showLoading(true)
        // Every branch hides the loading indicator and closes the dialog, so the spinner never
        // stays on whatever the result.
        lifecycleScope.launch {
            val resource = chooseInvoiceActionViewModel.resendInvoice()
            when (resource.status) {
                Resource.ResourceStatus.CONNECTION_ERROR -> {
                    // Hide loading indicator, navigate back, and show connection error dialog
                    showLoading(false)
                    navUp()
                    AlertDialogs.showDefaultConnectionError(requireActivity())
                }
                Resource.ResourceStatus.SUCCESS -> {
                    showLoading(false)
                    navUp()
                    toast(getString(R.string.dialog_invoice_re_sent))
                }
                else -> {
                    showLoading(false)
                    navUp()
                }
            }
        }
    }

    /**
     * Sets the loading indicator animation visibility
     */
    private fun showLoading(show: Boolean) {
        // After onDestroyView the binding is null, so a late call from the coroutine does nothing.
        viewBinding?.progressLoading?.isVisible = show
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = ChooseActionDialogBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference, because the fragment can outlive its view.
        viewBinding = null
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so its width can be set here.
        configureWindowWidth()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding?.apply {
            if (chooseInvoiceActionViewModel.isPrintOptionShown) {
                printInvoiceContainer.apply {
                    visibility = View.VISIBLE
                    setMobileClickListener {
                        dismiss()
                        // The dialog is dismissed first, then the print choice goes to whoever
                        // listens on REQUEST_KEY.
                        setFragmentResult(REQUEST_KEY, bundleOf("INVOICE_CHOOSE_ACTION_IS_PRINT" to true))
                    }
                }
            }

            if (chooseInvoiceActionViewModel.isCancelOptionShown) {
                cancelInvoiceContainer.apply {
                    visibility = View.VISIBLE
                    // The listener is registered before navigating, so the cancel dialog's result
                    // under REQUEST_KEY reaches this fragment. Each click registers it again, and
                    // this replaces the previous listener for that key, the details' print
                    // listener, which the details register again when they next open this dialog.
                    setMobileClickListener {
                        // Hide the cancel option once the cancellation succeeds
                        setFragmentResultListener(REQUEST_KEY) { _, bundle ->
                            val isCancelSuccessful = bundle.getBoolean("INVOICE_CANCEL_IS_SUCCESSFUL", false)
                            // A bundle without the flag reads as false, so only an explicit
                            // success hides the option.
                            if (isCancelSuccessful) {
                                viewBinding?.cancelInvoiceContainer?.isVisible = false
                            }
                        }

                        // Navigate to the cancel invoice dialog, passing hasPaidTenders from this invoice
                        navigateTo(ChooseActionDialogFragmentDirections.chooseActionDialogFragmentToCancelInvoiceDialog()
                            .setHasPaidTenders(args.hasPaidTenders))
                    }
                }
            }

            if (chooseInvoiceActionViewModel.isRefundOptionShown) {
                refundInvoiceContainer.apply {
                    visibility = View.VISIBLE
                    setMobileClickListener {
                        navigateToHistory()
                    }
                }
            }

            // Resend has no view-model check, unlike print, cancel and refund.
            resendInvoiceContainer.setMobileClickListener {
                resendInvoice()
            }

            doneButton.setOnClickListener {
                dismiss()
            }


            val invoiceBtnTxt = chooseInvoiceActionViewModel.invoiceBtnTxt
            resendInvoiceText.text = invoiceBtnTxt
        }
    }
}
