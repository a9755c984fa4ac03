/*
 * Shows a list of invoices and lets the user change which set is shown, search by text or scan a
 * barcode. Two view models are scoped to the host activity: the list model holds the selected menu
 * option, the last search text and the results, and the details model holds the selected invoice
 * and the active cart. In onCreate the adapter is built once. onCreateView then wires the list,
 * the search field and the scan button. onViewCreated starts observing the results and replays the
 * current menu option through the matching show method. Scanning first checks for camera hardware
 * and permission, and a scanned number goes to the list view model.
 */
package com.selbetia.posmobile.ui.flow.invoice

import android.Manifest
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.Editable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.selbetia.posmobile.data.entities.Invoice
import com.selbetia.posmobile.ui.navigateTo
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.MobileOnClickListener
import com.selbetia.posmobile.ui.flow.checkout.BarcodeScannerActivity
import com.selbetia.posmobile.ui.flow.checkout.InvoiceScannerActivity
import com.selbetia.posmobile.ui.flow.invoice.details.InvoiceDetailsViewModel
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.CameraPermissions
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import app.ui.binding.InvoiceListFragmentBinding
import kotlinx.coroutines.launch

class InvoiceListFragment @JvmOverloads constructor(
    private val invoiceListModelFactory: ViewModelProvider.AndroidViewModelFactory =
        InvoiceListViewModel.Factory(
            app = getApp(),
            configRepo = getApp().configRepo,
            locationRepo = getApp().locationRepo,
            invoiceRepo = getApp().invoiceRepo
        ),
    private val detailsModelFactory: ViewModelProvider.AndroidViewModelFactory =
        InvoiceDetailsViewModel.Factory(
            app = getApp(),
            cartRepo = getApp().cartRepo,
            hardwareRepo = getApp().hardwareRepo,
            locationRepo = getApp().locationRepo,
            configRepo = getApp().configRepo,
            invoiceRepo = getApp().invoiceRepo,
            registerRepo = getApp().registerRepo,
            userRepo = getApp().userRepo,
            historyRepo = getApp().historyRepo,
            batchRepo = getApp().batchRepo,
            giftCardProviderRepo = getApp().giftCardProviderRepo
        ),
) : MobileFragment<BaseViewModel>(), InvoiceListAdapter.InvoiceListAdapterCallback {
    /**
     * TAG is the log tag used when camera hardware is missing.
     */
    companion object {
        @JvmStatic
        val TAG: String = InvoiceListFragment::class.java.name
    }

    /**
     * Holds a value only from onCreateView until the view is destroyed. Every access goes through
     * ?., so a callback that arrives while no view exists does nothing.
     */
    private var binding: InvoiceListFragmentBinding? = null
    /**
     * Built once in onCreate and kept across view recreation. onCreateView attaches the same
     * instance to each new RecyclerView.
     */
    private lateinit var invoiceListAdapter: InvoiceListAdapter

    /**
     * Shared with other fragments of the same activity, and it survives recreation of this
     * fragment. The factory is used only when no instance exists yet.
     */
    private val invoiceListViewModel: InvoiceListViewModel by activityViewModels {
        invoiceListModelFactory
    }
    /**
     * Shared at activity scope so that a details screen reads the invoice selected here.
     */
    private val invoiceDetailsViewModel: InvoiceDetailsViewModel by activityViewModels {
        detailsModelFactory
    }

    /**
     * Registered while the field is initialised, because registerForActivityResult must be called
     * before the fragment is created.
     */
    private val permissionResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Granted permission opens the scanner at once, so the user does not have to tap
                // Scan again.
                startBarcodeScannerActivity()
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                // A denial that allows no rationale sends the user to the settings prompt.
                // Otherwise the user is asked again through requestCameraPermission.
                CameraPermissions.showCameraPermissionRequired(requireActivity())
            } else {
                // The rationale dialog's callback repeats the request, and its result comes back
                // to this launcher.
                CameraPermissions.showCameraPermissionRationale(requireActivity()) {
                    requestCameraPermission()
                }
            }
        }

    /**
     * The contract's input is the activity class passed at launch. Only a BarcodeScanned result is
     * acted on, and every other result is ignored.
     */
    private val barCodeScanLauncher = registerForActivityResult(
        BarcodeScannerActivity.BarcodeScannerActivityResultContract()
    ) { result ->
        when (result) {
            is BarcodeScannerActivity.BarcodeScannerResult.BarcodeScanned -> {
                // A null or empty value such as "" never reaches the view model.
                result.value?.let { number ->
                    if (number.isNotEmpty()) {
                        onBarcodeScanned(number)
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun onBarcodeScanned(number: String) {
        // The call runs in the fragment's lifecycleScope, so it is cancelled if the fragment is
        // destroyed.
        lifecycleScope.launch {
            invoiceListViewModel.barcodeScanned(number)
        }
    }

    /**
     * The checks run in this order: camera hardware, then permission, then whether a rationale
     * should be shown. Without hardware the error is logged and an OK dialog appears. Without
     * permission, a rationale case shows the custom dialog and otherwise the system prompt is
     * used. With permission the scanner starts.
     */
    private fun onScanClicked() {
        if (CameraPermissions.hasCameraFeature(requireContext())) {
            if (!CameraPermissions.hasCameraPermission(requireContext())) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    showCameraPermissionDeniedDialog()
                } else {
                    requestCameraPermission()
                }
            } else {
                startBarcodeScannerActivity()
            }
        } else {
            AppLogger.logError(TAG, "Camera hardware is not available on this device.")
            AlertDialogs.showOkMessage(
                requireActivity(),
                getString(R.string.error_camera_hardware_unavailable_title),
                getString(R.string.error_camera_hardware_unavailable_message)
            )
        }
    }

    private fun setupNavigationBar() {
        // If no navigation bar is available, none of this setup happens.
        getMobileNavBar()?.run {
            setupAndShowTitle(getString(R.string.invoices_title))
            setChipSubtitleVisibility(false)
            setupAndShowUpNavigationButton(object : MobileOnClickListener() {
                override fun allowButtonClick(view: View) {
                    // The up button finishes the whole host activity rather than popping a back
                    // stack entry.
                    requireActivity().finish()
                }
            })
        }
    }

    /**
     * Shows a dialog indicating that the camera permission is denied, and offers to request
     * the permission again.
     */
    private fun showCameraPermissionDeniedDialog() {
        // The message is formatted with the app name. Allow re-requests the permission, whose
        // result comes back through permissionResultLauncher, while Skip only dismisses the
        // dialog.
        AlertDialogs.showDialogFragment(
            requireActivity(),
            getString(R.string.permission_denied_title),
            getString(
                R.string.camera_permission_denied_message,
                getString(R.string.app_name)
            ),
            getString(R.string.hardware_permissions_action_allow),
            { _, _ -> requestCameraPermission() },
            getString(R.string.skip),
            { dialog, _ -> dialog.dismiss() }
        )
    }

    private fun showEmptyState(visible: Boolean) {
        binding?.run {
            // The empty view shows only when asked and the search text is not blank. For example,
            // an empty result with search text "123" shows it. The same result with "" or a
            // missing text field keeps it hidden.
            emptyView?.isVisible =
                visible && !inputSearchInvoices?.editText?.text.isNullOrBlank()
        }
    }

    /**
     * Start activity for result to allow this class to receive back data from the scanner.
     */
    internal fun startBarcodeScannerActivity() {
        // The scanner's answer arrives in the barCodeScanLauncher callback.
        barCodeScanLauncher.launch(InvoiceScannerActivity::class.java)
    }

    private fun subscribeUi(invoiceListAdapter: InvoiceListAdapter) {
        // The search box is visible only while the SEARCH option is selected.
        binding?.inputSearchInvoices?.isVisible =
            invoiceListViewModel.selectedMenu == InvoiceListViewModel.InvoiceMenuOption.SEARCH

        // Observed with viewLifecycleOwner, so the observer is removed with the view and added
        // again on each onViewCreated.
        invoiceListViewModel.invoiceSearchResults.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                // Loading and progress updates both show the same progress dialog.
                Resource.ResourceStatus.LOADING,
                Resource.ResourceStatus.PROGRESS_UPDATE -> {
                    showProgressDialog(
                        getString(R.string.invoices_loading_message)
                    )
                }
                // Any success clears the selection in both the adapter and the details view model,
                // so the details screen cannot keep showing an invoice from an earlier list.
                Resource.ResourceStatus.SUCCESS -> {
                    dismissProgressDialog()
                    invoiceListAdapter.clearSelections()
                    invoiceDetailsViewModel.setSelectedInvoice(null)
                    val invoices = result.data
                    if (invoices.isNullOrEmpty()) {
                        invoiceListAdapter.submitList(listOf())
                        showEmptyState(true)
                    } else {
                        // Sorted by dueDate and then by lastName. Two invoices with the same due
                        // date therefore appear in last-name order. Kotlin's compareBy places null
                        // keys before non-null ones.
                        invoiceListAdapter.submitList(invoices.sortedWith(
                            compareBy(Invoice::dueDate).thenBy(Invoice::lastName)
                        ))
                        showEmptyState(false)
                    }
                }
                // A connection error empties the list and the selection before the dialog appears.
                // The empty state still depends on the search text.
                Resource.ResourceStatus.CONNECTION_ERROR -> {
                    dismissProgressDialog()
                    invoiceListAdapter.submitList(listOf())
                    invoiceListAdapter.clearSelections()
                    invoiceDetailsViewModel.setSelectedInvoice(null)
                    showEmptyState(true)
                    AlertDialogs.showDefaultConnectionError(requireActivity())
                }
                else -> {
                    // For any other status the current list and selection stay as they were, and
                    // only a retry/cancel alert with the result's title and message is shown.
                    dismissProgressDialog()
                    AlertDialogs.showRetryCancelAlert(
                        requireActivity(),
                        result.title,
                        result.message,
                        null,
                        null
                    )
                }
            }
        }
    }

    /**
     * Called from the scan flow, the denied dialog and the rationale callback. The outcome is
     * handled by permissionResultLauncher.
     */
    internal fun requestCameraPermission() {
        permissionResultLauncher.launch(Manifest.permission.CAMERA)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter gets the tablet flag and this fragment as its selection callback. It starts
        // in search-filter mode only if the current option is SEARCH.
        invoiceListAdapter = InvoiceListAdapter(
            invoiceListViewModel.isTablet(),
            this
        ).apply {
            isSearchFilter(
                invoiceListViewModel.selectedMenu == InvoiceListViewModel.InvoiceMenuOption.SEARCH
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment adds the returned root itself.
        val invoiceFragmentBinding = InvoiceListFragmentBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            invoiceList.run {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(
                    MobileItemSpaceDecoration(
                        requireContext(),
                        R.dimen.invoice_list_item_decoration_space,
                        MobileItemSpaceDecoration.SpacingStyle.BOTTOM_ONLY
                    )
                )
                adapter = invoiceListAdapter
            }

            // Returning false leaves the event unconsumed, so scrolling and item clicks still work
            // after the keyboard is hidden.
            invoiceList.setOnTouchListener { _, _ ->
                hideSoftKeyboard()
                false
            }

            scanButton.setOnClickListener {
                onScanClicked()
            }

            fieldSearchInvoices.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Intentionally left blank.
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Intentionally left blank.
                }

                // Each edit stores the full text in the view model. A null Editable stores null.
                override fun afterTextChanged(s: Editable?) {
                    invoiceListViewModel.lastSearchString = s?.toString()
                }
            })

            // Moving focus away from the search field hides the keyboard.
            fieldSearchInvoices.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    hideSoftKeyboard()
                }
            }
        }
        binding = invoiceFragmentBinding
        return invoiceFragmentBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        // Cleanup any active cart
        invoiceDetailsViewModel.deleteActiveCart()
        super.onDestroyView()
        binding = null
    }

    override fun onItemSelected(invoice: Invoice) {
        // The selection goes to the shared details view model before any navigation, so the
        // details screen can read it.
        invoiceDetailsViewModel.setSelectedInvoice(invoice)
        hideSoftKeyboard()
        // On tablets nothing is navigated here, and the selection is only stored. Phones open the
        // portrait details screen.
        if (!isTablet()) {
            val details =
                InvoiceMenuFragmentDirections.invoiceMenuFragmentToInvoiceDetailsPortraitFragment()
            navigateTo(details)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavigationBar()
        // subscribeUi runs before the dispatch so that results set by the show method are
        // observed. SEARCH always restarts as a new search, which clears any earlier text. The
        // other options set the same selectedMenu value again.
        lifecycleScope.launch {
            subscribeUi(invoiceListAdapter)

            when (invoiceListViewModel.selectedMenu) {
                InvoiceListViewModel.InvoiceMenuOption.SEARCH -> {
                    showInvoiceSearch(isNewSearch = true)
                }
                InvoiceListViewModel.InvoiceMenuOption.ALL -> {
                    showAllInvoices()
                }
                InvoiceListViewModel.InvoiceMenuOption.OUTSTANDING -> {
                    showOutstandingInvoices()
                }
                InvoiceListViewModel.InvoiceMenuOption.OVERDUE -> {
                    showOverdueInvoices()
                }
                InvoiceListViewModel.InvoiceMenuOption.COMPLETED -> {
                    showCompletedInvoices()
                }
                else -> {
                    // Intentionally left blank.
                }
            }
        }
    }

    /**
     * The four list options share the same steps: leave search-filter mode, hide the search box,
     * clear the adapter, then set selectedMenu inside a lifecycleScope coroutine.
     */
    fun showAllInvoices() {
        invoiceListAdapter.isSearchFilter(false)
        binding?.inputSearchInvoices?.isVisible = false
        invoiceListAdapter.clear() //Clear the previous search results
        lifecycleScope.launch {
            invoiceListViewModel.selectedMenu = InvoiceListViewModel.InvoiceMenuOption.ALL
        }
    }

    /**
     * Same steps as showAllInvoices, with COMPLETED as the option.
     */
    fun showCompletedInvoices() {
        invoiceListAdapter.isSearchFilter(false)
        binding?.inputSearchInvoices?.isVisible = false
        invoiceListAdapter.clear() //Clear the previous search results
        lifecycleScope.launch {
            invoiceListViewModel.selectedMenu = InvoiceListViewModel.InvoiceMenuOption.COMPLETED
        }
    }

    fun showInvoiceSearch(isNewSearch: Boolean) {
        invoiceListAdapter.isSearchFilter(true)
        invoiceListAdapter.clear() //Clear the previous search results
        // The view model is only changed when a view exists. With no binding, only the adapter is
        // reset.
        binding?.let {
            it.inputSearchInvoices.visibility = View.VISIBLE
            if (isNewSearch) {
                // setText fires afterTextChanged, which stores "". The next step then sets
                // lastSearchString to null, so null is the final value.
                it.fieldSearchInvoices.setText(null)
                invoiceListViewModel.run {
                    lastSearchString = null
                    selectedMenu = InvoiceListViewModel.InvoiceMenuOption.SEARCH
                }
            } else {
                // A search that is not new reruns the stored search text instead of clearing it.
                invoiceListViewModel.reloadLastSearchInvoices()
            }
        }
    }

    /**
     * Same steps as showAllInvoices, with OUTSTANDING as the option.
     */
    fun showOutstandingInvoices() {
        invoiceListAdapter.isSearchFilter(false)
        binding?.inputSearchInvoices?.isVisible = false
        invoiceListAdapter.clear() //Clear the previous search results
        lifecycleScope.launch {
            invoiceListViewModel.selectedMenu = InvoiceListViewModel.InvoiceMenuOption.OUTSTANDING
        }
    }

    /**
     * Same steps as showAllInvoices, with OVERDUE as the option.
     */
    fun showOverdueInvoices() {
        invoiceListAdapter.isSearchFilter(false)
        binding?.inputSearchInvoices?.isVisible = false
        invoiceListAdapter.clear() //Clear the previous search results
        lifecycleScope.launch {
            invoiceListViewModel.selectedMenu = InvoiceListViewModel.InvoiceMenuOption.OVERDUE
        }
    }
}
