/*
 * Lets the user search for a customer during invoice creation and either pick one or go on to add
 * a new one. Typing in the search field starts view-model searches, and results come back only
 * through the customerSearchResults LiveData. Its observer switches between the progress bar, the
 * list, the no-results text and the add-customer button. Picking a row asks the activity-scoped
 * view model to select that customer, then opens date selection on success. The binding exists
 * only between onCreateView and onDestroyView, and the activity-root touch listener set in
 * onActivityCreated is removed in onDestroyView.
 */
package com.selbetia.posmobile.ui.flow.createinvoice

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.selbetia.posmobile.data.model.invoice.Customer
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration
import com.selbetia.posmobile.ui.navigateTo
import com.selbetia.posmobile.ui.views.setupAndShowUpNavigationButton
import com.selbetia.posmobile.utils.AlertDialogs
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.Resource.ResourceStatus.API_ERROR
import com.selbetia.posmobile.viewmodel.Resource.ResourceStatus.CONNECTION_ERROR
import com.selbetia.posmobile.viewmodel.Resource.ResourceStatus.GENERAL_ERROR
import com.selbetia.posmobile.viewmodel.Resource.ResourceStatus.LOADING
import com.selbetia.posmobile.viewmodel.Resource.ResourceStatus.SUCCESS
import com.vitalpos.posmobile.R
import app.ui.binding.CreateInvoiceCustomerSearchBinding
import kotlinx.coroutines.launch

/**
 * The factory defaults to a CreateInvoiceViewModel factory built from the application's
 * repositories, and it is only handed to activityViewModels.
 */
class CustomerSearchFragment(
    private val modelFactory: ViewModelProvider.Factory =
        MobileFragment.getApp().let {
            CreateInvoiceViewModel.Factory(
                it,
                it.configRepo,
                it.userRepo,
                it.batchRepo,
                it.registerRepo,
                it.cartRepo,
                it.invoiceRepo,
                it.customerRepo,
                it.accountRepo,
                it.locationRepo,
                it.hardwareRepo,
                it.demographicsRepo
            )
        }
) : MobileFragment<BaseViewModel>(), CustomerListAdapter.CustomerListAdapterCallback {
    // Scoped to the hosting activity, so the factory is used only when the activity has no
    // instance yet, and search state outlives this fragment's view.
    private val createInvoiceViewModel: CreateInvoiceViewModel by activityViewModels { modelFactory }

    // Non-null only between onCreateView and onDestroyView; every access uses a safe call, so
    // callbacks arriving outside that window do nothing.
    private var binding: CreateInvoiceCustomerSearchBinding? = null

    // Runs on the fragment's lifecycleScope, not the view's, so a search begun just before the
    // view is destroyed still completes; its result reaches the screen only through
    // customerSearchResults.
    fun getListOfCustomers(searchQuery: String) {
        lifecycleScope.launch {
            createInvoiceViewModel.searchCustomers(searchQuery)
        }
    }

    private fun initView() {
        binding?.searchEditText?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                }

                // Text that is neither valid for searching nor blank is ignored, so the last
                // results stay on screen.
                override fun afterTextChanged(s: Editable?) {
                    if (createInvoiceViewModel.isValidSearchText(s)) {
                        getListOfCustomers(s.toString())
                    } else if (s.isNullOrBlank()) {
                        // An empty search resets the results to the unfiltered list
                        lifecycleScope.launch {
                            createInvoiceViewModel.searchCustomers(null)
                        }
                    }
                }
            })

            // Hides the keyboard whenever the search field loses focus.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    hideSoftKeyboard()
                }
            }
        }

        binding?.customerRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@CustomerSearchFragment.context)
            addItemDecoration(
                MobileItemSpaceDecoration(
                    requireContext(),
                    R.dimen.invoice_list_item_decoration_space,
                    MobileItemSpaceDecoration.SpacingStyle.BOTTOM_ONLY
                )
            )
            val customerListAdapter = CustomerListAdapter(this@CustomerSearchFragment)
            adapter = customerListAdapter
            // Must run after onCreateView, because the observer is tied to viewLifecycleOwner,
            // which is also what removes it when the view is destroyed.
            subscribeAdapter(customerListAdapter)
            // Returning false leaves scrolling and row clicks to the RecyclerView; the touch only
            // hides the keyboard.
            setOnTouchListener { _, _ ->
                hideSoftKeyboard()
                false
            }
        }

        binding?.addCustomerButton?.apply {
            setOnClickListener {
                val directions =
                    CustomerSearchFragmentDirections.actionSearchFragmentToCustomerInfoFragment()
                navigateTo(directions)
            }
        }

    }

    // Lint is suppressed because this touch listener never calls performClick.
    @SuppressLint("ClickableViewAccessibility")
    private fun setActivityTouchListener() {
        (activity as CreateInvoiceNavHostActivity?)?.binding?.root?.setOnTouchListener { _, _ ->
            hideSoftKeyboard()
            false
        }
    }

    // Called from both onViewCreated and onActivityCreated. Up finishes the whole activity rather
    // than popping back. Tablets hide the extended action button and phones hide the icon button.
    private fun setupNavigationBar() {
        getMobileNavBar()?.apply {
            setupAndShowTitle(getString(R.string.create_invoice_search_title))
            setupAndShowUpNavigationButton {
                activity?.finish()
            }
            if (createInvoiceViewModel.isTablet()) {
                setActionExtendedButtonVisibility(false)
            } else {
                setActionIconButtonVisibility(false)
            }
        }
    }

    private fun subscribeAdapter(adapter: CustomerListAdapter) {
        createInvoiceViewModel.customerSearchResults.observe(viewLifecycleOwner, Observer { result ->
            when (result.status) {
                // Loading hides the list but leaves the no-results text and add button as they
                // were.
                LOADING -> {
                    binding?.progressBar?.apply { visibility = View.VISIBLE }
                    binding?.customerRecyclerView?.apply { visibility = View.GONE }
                }

                SUCCESS -> {
                    binding?.progressBar?.apply { visibility = View.GONE }
                    // An empty result offers the add-customer button so the user can create the
                    // missing customer.
                    if (result.data.isEmpty()) {
                        binding?.customerRecyclerView?.apply { visibility = View.GONE }
                        binding?.noResultsTextView?.apply { visibility = View.VISIBLE }
                        binding?.addCustomerButton?.apply { visibility = View.VISIBLE }
                    } else {
                        binding?.customerRecyclerView?.apply { visibility = View.VISIBLE }
                        binding?.addCustomerButton?.apply { visibility = View.GONE }
                        binding?.noResultsTextView?.apply { visibility = View.GONE }
                        // The adapter only receives non-empty lists; after an empty result it
                        // keeps its old rows, but they stay hidden.
                        adapter.submitList(result.data)
                    }
                }

                else -> {
                    AlertDialogs.showOkMessage(
                        requireActivity(),
                        getString(R.string.error),
                        getString(R.string.search_customer_api_error_response)
                    )
                }
            }
        })
    }

    // onActivityCreated comes after onViewCreated, so the navigation bar is set up a second time
    // here.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupNavigationBar()
        setActivityTouchListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = CreateInvoiceCustomerSearchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    // The activity-root listener is removed before the binding is cleared, so the activity no
    // longer calls into this fragment once its view is gone.
    override fun onDestroyView() {
        (activity as CreateInvoiceNavHostActivity?)?.binding?.root?.setOnTouchListener(null)
        binding = null
        super.onDestroyView()
    }

    // selectExistingCustomer suspends and returns a status. Success moves on to date selection,
    // connection and other errors show dialogs, and any other status is ignored.
    override fun onItemSelected(customer: Customer) {
        lifecycleScope.launch {
            val result = createInvoiceViewModel.selectExistingCustomer(customer)
            when (result.status) {
                SUCCESS -> {
                    navigateTo(
                        CustomerSearchFragmentDirections.actionSearchFragmentToDateSelectionFragment()
                    )
                }

                CONNECTION_ERROR -> {
                    AlertDialogs.showDefaultConnectionError(requireActivity())
                }

                GENERAL_ERROR, API_ERROR -> {
                    showDbError(result)
                }

                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavigationBar()
        initView()
        // Re-runs the query stored in the activity-scoped view model, so a recreated view shows
        // results for the earlier search.
        lifecycleScope.launch {
            createInvoiceViewModel.searchCustomers(createInvoiceViewModel.searchQuery)
        }
    }

    // TAG is the fully qualified class name.
    companion object {
        @JvmStatic
        val TAG: String = CustomerSearchFragment::class.java.name
    }
}
