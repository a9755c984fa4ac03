/*
 * Collects a customer's name and postal address as one step of invoice creation, storing the
 * entries in a CreateInvoiceViewModel that is shared at activity scope. When the view is created,
 * listeners are attached first, then a coroutine loads the state list, and only after it arrives
 * is the form filled. In edit mode the form is filled from stored customer data; otherwise it is
 * cleared and given a default state taken from the account location. stateInfo backs the default
 * lookup, the picker dialog and position-based selection, while selectedState holds the current
 * choice. Continue validates and saves the entries, then moves on to contact info; the up button
 * either finishes the activity or saves and goes back.
 */
package com.selbetia.posmobile.ui.flow.createinvoice

import android.app.AlertDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputLayout
import com.selbetia.posmobile.data.entities.State
import com.selbetia.posmobile.ui.MobileFragment
import com.selbetia.posmobile.ui.form.MobileLengthValidator
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator
import com.selbetia.posmobile.ui.navigateTo
import com.selbetia.posmobile.ui.toast
import com.selbetia.posmobile.ui.views.setupAndShowUpNavigationButton
import com.selbetia.posmobile.utils.SimpleTextWatcher
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.Resource
import app.ui.binding.CreateInvoiceCustomerInfoBinding
import com.vitalpos.posmobile.R
import kotlinx.coroutines.launch
import validation.FormValidator

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * the framework needs when it recreates the fragment; the factory is used only by
 * activityViewModels below.
 */
class CustomerInfoFragment(private val modelFactory: ViewModelProvider.AndroidViewModelFactory = CreateInvoiceViewModel.Factory(
    MobileFragment.getApp(),
    MobileFragment.getApp().configRepo,
    MobileFragment.getApp().userRepo,
    MobileFragment.getApp().batchRepo,
    MobileFragment.getApp().registerRepo,
    MobileFragment.getApp().cartRepo,
    MobileFragment.getApp().invoiceRepo,
    MobileFragment.getApp().customerRepo,
    MobileFragment.getApp().accountRepo,
    MobileFragment.getApp().locationRepo,
    MobileFragment.getApp().hardwareRepo,
    MobileFragment.getApp().demographicsRepo
)) : MobileFragment<BaseViewModel>(), AdapterView.OnItemSelectedListener {

    // Create INVOICE SESSION VIEW MODEL
    private val createInvoiceViewModel: CreateInvoiceViewModel by activityViewModels { modelFactory }

    // Nav Args
    private val args: CustomerInfoFragmentArgs by navArgs()

    // Form
    private lateinit var form: FormValidator

    // UI
    private var binding: CreateInvoiceCustomerInfoBinding? = null

    // POJOs
    private var selectedState: State? = null
    /**
     * Assigned only when getStateInfo succeeds; reading it earlier throws, which is why the state
     * field's click handler checks isInitialized.
     */
    private lateinit var stateInfo: List<State>

    // Create customer flow
    private fun bindData() {

        // The values stored for a new customer are used only in a new, non-editing flow; every
        // other case reads selectedCustomer.
        if (createInvoiceViewModel.newCustomerFlow && !createInvoiceViewModel.editCustomer) {
            // Update View
            binding?.fieldFirstName?.setText(createInvoiceViewModel.newCustomerInfo?.firstName)
            binding?.fieldLastName?.setText(createInvoiceViewModel.newCustomerInfo?.lastName)
            binding?.fieldBusinessName?.setText(createInvoiceViewModel.newCustomerInfo?.businessName)
            binding?.fieldStreetAddress1?.setText(createInvoiceViewModel.newCustomerInfo?.primaryAddress1)
            binding?.fieldStreetAddress2?.setText(createInvoiceViewModel.newCustomerInfo?.primaryAddress2)
            binding?.fieldCity?.setText(createInvoiceViewModel.newCustomerInfo?.primaryCity)
            binding?.fieldPostalCode?.setText(createInvoiceViewModel.newCustomerInfo?.primaryZip)
            // With no stored state id or name, the account location's abbreviation picks the
            // state; if nothing matches, selectedState becomes null and the field gets null text.
            if ((createInvoiceViewModel.newCustomerInfo?.primaryStateId == null) && createInvoiceViewModel.newCustomerInfo?.primaryStateName == null) {
                selectedState = getDefaultState(createInvoiceViewModel.getAccountLocationState())
                binding?.stateField?.setText(selectedState?.name)
            } else {
                // The loop does not stop at the first hit, so the last state matching by id or by
                // name wins; with no match, selectedState and the field keep their earlier values.
                for (state in stateInfo) {
                    if ((state.stateId == (createInvoiceViewModel.newCustomerInfo?.primaryStateId)) || (state.name?.contentEquals(
                            (createInvoiceViewModel.newCustomerInfo?.primaryStateName)
                        ) == true)
                    ) {
                        selectedState = state
                        binding?.stateField?.setText(state.name)
                    }
                }
            }
        } else { // Edit customer flow
            // If no customer is selected, nothing is filled in.
            createInvoiceViewModel.selectedCustomer?.let{
                customer ->
                // Update View
                binding?.fieldFirstName?.setText(customer.firstName)
                binding?.fieldLastName?.setText(customer.lastName)
                binding?.fieldBusinessName?.setText(customer.businessName)
                binding?.fieldStreetAddress1?.setText(customer.primaryAddress1)
                binding?.fieldStreetAddress2?.setText(customer.primaryAddress2)
                binding?.fieldCity?.setText(customer.primaryCity)
                binding?.fieldPostalCode?.setText(customer.primaryZip)
                // Same fallback and matching rules as the new-customer branch above.
                if ((customer.primaryStateId == null) && customer.primaryStateName == null) {
                    selectedState = getDefaultState(createInvoiceViewModel.getAccountLocationState())
                    binding?.stateField?.setText(selectedState?.name)
                } else {
                    for (state in stateInfo) {
                        if ((state.stateId == (customer.primaryStateId)) || (state.name?.contentEquals(
                                (customer.primaryStateName)
                            ) == true)
                        ) {
                            selectedState = state
                            binding?.stateField?.setText(state.name)
                        }
                    }
                }
            }


        }

    }

    // default location state
    private fun getDefaultState(abbreviation: String): State? {
        // Linear scan comparing each abbreviation's text with the given code, e.g. "TX" matches
        // only a state whose abbreviation prints as "TX"; the last match wins and the result is
        // null when none match.
        var state: State? = null
        for (stated in statesList) {
            if (stated.abbreviation.toString().contentEquals(abbreviation)) {
                state = stated
            }
        }
        return state
    }

    // list of state objects
    private val statesList: Array<State>
        get() = Array<State>(stateInfo.size) {
            // Builds a fresh array copy of stateInfo on every read, so it needs stateInfo loaded.
            i -> stateInfo[i]
        }


    // list of state names
    private val statesNames: Array<String>
        get() {
            // Names keep stateInfo's order, so a dialog item position indexes straight back into
            // stateInfo; a null name shows as the text "null".
            return stateInfo.map { state -> state.name.toString() }.toTypedArray<String>()
        }

    // info is valid?
    private fun isValidInfo(): Boolean {

        // Without a view there is nothing to check, so the address counts as invalid.
        val binding = this.binding ?: return false
        // An address left fully blank is valid even with no state chosen; a field whose text is
        // null is not treated as empty here.
        if ((binding.fieldStreetAddress1.text?.isEmpty() == true) && (binding.fieldStreetAddress2.text?.isEmpty() == true) && (binding.fieldCity.text?.isEmpty() == true) && (binding.fieldPostalCode.text?.isEmpty() == true)) {
            return true
        }

        val addressForm = FormValidator()
        addressForm.addItem(binding.fieldStreetAddress1, MobileNotEmptyValidator())
        addressForm.addItem(binding.fieldCity, MobileNotEmptyValidator())
        addressForm.addItem(binding.fieldPostalCode, MobileNotEmptyValidator())
        // The postal code gets a second check: a length validator built with 5 and 5.
        addressForm.addItem(binding.fieldPostalCode, MobileLengthValidator(5, 5, true))

        return addressForm.validate() && selectedState != null

    }

    /**
     * Only first and last name are required; form is lateinit and the continue button reads it, so
     * this must run before the first tap, which the end of onViewCreated ensures.
     */
    private fun setupForm() {
        binding?.let { binding ->
            form = FormValidator()
            form.addItem(binding.fieldFirstName, MobileNotEmptyValidator())
            form.addItem(binding.fieldLastName, MobileNotEmptyValidator())
        }
    }

    private fun setupNavigationBar() {
        mobileNavBar?.let { navBar ->
            navBar.setupAndShowTitle(getString(R.string.create_invoice_customer_info_title))
            navBar.setupAndShowUpNavigationButton{
                // In a new-customer flow, or when args report empty search results, going up ends
                // the whole activity without saving; otherwise the entries are saved and
                // editCustomer is cleared before popping back.
                if (createInvoiceViewModel.newCustomerFlow || args.emptySearchResults) {
                    requireActivity().finish()
                } else {
                    // With no state chosen this only shows a toast and saves nothing; navigation
                    // below happens either way.
                    updateCustomerInfo()
                    createInvoiceViewModel.editCustomer = false
                    Navigation.findNavController(requireView()).navigateUp()
                }
            }
        }
    }

    private fun setupTextChangeListeners() {
        // One watcher serves all eight fields; it finds the changed one by comparing the Editable
        // it receives, by reference, with each field's current text buffer.
        val textWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {

                val maybeLayout: TextInputLayout? = when {
                    s === binding?.fieldFirstName?.text -> binding?.firstNameLayout
                    s === binding?.fieldLastName?.text -> binding?.lastNameLayout
                    s === binding?.fieldBusinessName?.text -> binding?.businessNameLayout
                    s === binding?.fieldStreetAddress1?.text -> binding?.streetAddress1Layout
                    s === binding?.fieldStreetAddress2?.text -> binding?.streetAddress2Layout
                    s === binding?.fieldCity?.text -> binding?.cityLayout
                    s === binding?.stateField?.text -> binding?.stateLayout
                    s === binding?.fieldPostalCode?.text -> binding?.postalCodeLayout
                    else -> null
                }

                maybeLayout?.let { layout ->

                    if (s.isNotEmpty()) {
                        // Non-empty text gets the edit-field icon colour and empty text the
                        // default. Listeners are added before the state-load coroutine fills the
                        // fields, so those programmatic setText calls also set the initial tints.
                        layout.setStartIconTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.invoice_new_customer_info_edit_field_icon
                                )
                            )
                        )
                    } else {
                        layout.setStartIconTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.drawable_default
                                )
                            )
                        )
                    }
                }

            }
        }

        // Listen for field value changes
        binding?.let { binding ->
            binding.fieldFirstName.addTextChangedListener(textWatcher)
            binding.fieldLastName.addTextChangedListener(textWatcher)
            binding.fieldBusinessName.addTextChangedListener(textWatcher)
            binding.fieldStreetAddress1.addTextChangedListener(textWatcher)
            binding.fieldStreetAddress2.addTextChangedListener(textWatcher)
            binding.fieldCity.addTextChangedListener(textWatcher)
            binding.stateField.addTextChangedListener(textWatcher)
            binding.fieldPostalCode.addTextChangedListener(textWatcher)
        }

    }

    private fun showStateProvinceSelectionDialog() {
        val builder = AlertDialog.Builder(requireContext())

        // Item i corresponds to stateInfo[i], so a tap writes that state's name into the field and
        // makes it the selection.
        builder.setTitle(getString(R.string.select_state))
            .setItems(statesNames) { _, position ->
                binding?.stateField?.let {
                    it.setText(stateInfo[position].name)
                    selectedState = stateInfo[position]
                }
            }
        // Create the AlertDialog
        builder.create()
        // Dismissing without a choice leaves the previous selection and field text unchanged.
        builder.setCancelable(true)
        builder.show()
    }

    private fun updateCustomerInfo() {
        binding?.let { binding->

            val firstName: String = binding.fieldFirstName.value.trim()
            // First and last name come through a non-null value property; the other fields are
            // read as nullable text and trimmed.
            val lastName: String = binding.fieldLastName.value.trim()
            val businessName: String? = binding.fieldBusinessName.text?.toString()?.trim()
            val addressLine1: String? = binding.fieldStreetAddress1.text?.toString()?.trim()
            val addressLine2: String? = binding.fieldStreetAddress2.text?.toString()?.trim()
            val city: String? = binding.fieldCity.text?.toString()?.trim()
            val postCode: String? = binding.fieldPostalCode.text?.toString()?.trim()

            val maybeSelectedState = selectedState
            // The view model is updated only with a state chosen; otherwise a toast is shown and
            // nothing is stored.
            if(maybeSelectedState != null) {
                // Update view model state object:
                createInvoiceViewModel.setCustomerInfo(firstName, lastName, businessName, addressLine1, addressLine2, city, maybeSelectedState, postCode)
            } else {
                val text = getString(R.string.error_state_selection_required)
                toast(text)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = CreateInvoiceCustomerInfoBinding.inflate(inflater, container, false)
        // Touching the scroll area hides the keyboard; returning false leaves the touch
        // unconsumed, so scrolling still works.
        binding?.customerInfoScrollView?.setOnTouchListener { _, _ ->
            hideSoftKeyboard(); false
        }
        // The non-null assertion holds because binding was assigned just above.
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping binding releases the views; callbacks and the state-load coroutine may still
        // run afterwards, hence the null-safe binding access throughout.
        binding = null
        super.onDestroyView()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position indexes stateInfo directly, so any adapter behind this must list states in
        // stateInfo's order, and a call before the states load throws.
        selectedState = stateInfo[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTextChangeListeners()

        binding?.continueButton?.setOnClickListener {
            // Names are checked first; isValidInfo runs only if they pass.
            if (form.validate() && isValidInfo()) {
                updateCustomerInfo()
                val action = CustomerInfoFragmentDirections.actionCustomerInfoFragmentToContactInfoFragment()
                navigateTo(action)
            } else {
                val text = getString(R.string.customer_info_error_input_fields)
                showToast(text, Toast.LENGTH_SHORT)
            }
        }

        // Populate view with customer details from customer object
        binding?.progressBar?.visibility = View.VISIBLE

        // lifecycleScope follows the fragment, not its view, so the result can arrive after
        // onDestroyView; then the binding calls do nothing, but stateInfo is still assigned. On
        // any status other than SUCCESS, the progress bar stays visible and stateInfo stays
        // uninitialized.
        lifecycleScope .launch {
            val result = createInvoiceViewModel.getStateInfo()
            if (result.status === Resource.ResourceStatus.SUCCESS) {
                binding?.progressBar?.visibility = View.GONE
                stateInfo = result.data as List<State>
                // Editing pre-fills from the view model; otherwise every field is cleared and the
                // account location's state becomes the default.
                if (createInvoiceViewModel.editCustomer) {
                    bindData()
                } else {
                    binding?.fieldFirstName?.setText("")
                    binding?.fieldLastName?.setText("")
                    binding?.fieldBusinessName?.setText("")
                    binding?.fieldStreetAddress1?.setText("")
                    binding?.fieldStreetAddress2?.setText("")
                    binding?.fieldCity?.setText("")
                    binding?.fieldPostalCode?.setText("")
                    selectedState = getDefaultState(createInvoiceViewModel.getAccountLocationState())
                    binding?.stateField?.setText(selectedState?.name)
                }
            }
        }

        // Once the states have loaded, tapping the state field opens a list dialog to choose a state.
        binding?.stateField?.setOnClickListener { click ->
            if (::stateInfo.isInitialized) {
                showStateProvinceSelectionDialog()
            }
        }

        // Runs last, so form is initialized before the continue button can be tapped.
        setupForm()
        setupNavigationBar()
    }
}
