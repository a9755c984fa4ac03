/*
 * Runs the create-invoice flow on a point-of-sale device: it gathers customer details, creates or
 * updates that customer, uploads the active cart as an invoice transaction, saves the invoice
 * against it, then writes audits and asks the server to notify the customer. Public mutable flags
 * (newCustomerFlow, editCustomer, updateExistingCustomerInfo, the notification switches) and the
 * cached selectedCustomer, newCustomerInfo and invoiceTransaction steer each step and are shared
 * with the screens. The intended order is setCustomerInfo, setCustomerContactInfo,
 * createOrUpdateCustomer, then sendInvoice. Cart LiveData results become suspending calls by
 * waiting for their first finished emission.
 */
package com.selbetia.posmobile.ui.flow.createinvoice

import android.app.Application
import android.text.Editable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import com.selbetia.pos.library.domainobjects.PosNotificationType
import com.selbetia.pos.library.utils.UniqueIdGenerator
import com.selbetia.pos.library.webservices.enums.AddressType
import com.selbetia.pos.library.webservices.enums.EmailAddressType
import com.selbetia.pos.library.webservices.enums.NoteType
import com.selbetia.pos.library.webservices.enums.NotificationChannelType
import com.selbetia.pos.library.webservices.enums.PhoneType
import com.selbetia.pos.library.webservices.enums.ReceiptType
import com.selbetia.posmobile.data.entities.Invoice
import com.selbetia.posmobile.data.entities.Note
import com.selbetia.posmobile.data.entities.State
import com.selbetia.posmobile.data.model.invoice.Customer
import com.selbetia.posmobile.data.model.invoice.CustomerAddress
import com.selbetia.posmobile.data.model.invoice.CustomerEmailAddress
import com.selbetia.posmobile.data.model.invoice.CustomerPhone
import com.selbetia.posmobile.data.model.invoice.CustomerRequest
import com.selbetia.posmobile.data.model.invoice.InvoiceNotificationRequest
import com.selbetia.posmobile.data.model.invoice.InvoiceRequest
import com.selbetia.posmobile.data.repos.AccountRepo
import com.selbetia.posmobile.data.repos.BatchRepo
import com.selbetia.posmobile.data.repos.CartRepo
import com.selbetia.posmobile.data.repos.ConfigRepo
import com.selbetia.posmobile.data.repos.CustomerRepo
import com.selbetia.posmobile.data.repos.DemographicsRepo
import com.selbetia.posmobile.data.repos.HardwareRepo
import com.selbetia.posmobile.data.repos.InvoiceRepo
import com.selbetia.posmobile.data.repos.LocationRepo
import com.selbetia.posmobile.data.repos.MobileApplicationLocaleManager
import com.selbetia.posmobile.data.repos.RegisterRepo
import com.selbetia.posmobile.data.repos.UserRepo
import com.selbetia.posmobile.ui.flow.invoice.details.InvoiceDetailsViewModel
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.AuditEventLogger
import com.selbetia.posmobile.utils.ReceiptBuilder
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory
import com.selbetia.posmobile.viewmodel.Resource
import app.payment2.CheckoutTransaction
import app.query.SearchParams
import printer.api.ElementBatch
import printer.api.PrinterJobListener
import com.vitalpos.posmobile.R
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Holds all flow state in memory for the life of the view model, so a retried step reuses what an
 * earlier step stored instead of starting over.
 */
class CreateInvoiceViewModel(
    app: Application,
    private val configRepo: ConfigRepo,
    private val userRepo: UserRepo,
    private val batchRepo: BatchRepo,
    private val registerRepo: RegisterRepo,
    internal val cartRepo: CartRepo,
    private val invoiceRepo: InvoiceRepo,
    private val customerRepo: CustomerRepo,
    private val accountRepo: AccountRepo,
    private val locationRepo: LocationRepo,
    private val hardwareRepo: HardwareRepo,
    private val demographicsRepo: DemographicsRepo
) : BaseViewModel(app) {

    /**
     * Limits and defaults used by the date pickers, the state list, address building and customer
     * search.
     */
    companion object {
        /**
         * Upper bound, in years from now, returned by getMaxDueDate.
         */
        private const val MAX_YEARS = 3
        /**
         * Country whose states are listed, and the country that, on its own, does not force an
         * address to be built.
         */
        private const val DEFAULT_COUNTRY_ID = 1
        /**
         * Days added to the current time for the initial dueDate.
         */
        private const val DEFAULT_DUE_DATE_DAY_OFFSET = 30
        /**
         * Record cap applied only when a customer search has no text.
         */
        private const val MAX_UNFILTERED_CUSTOMER_RESULTS = 100
        @JvmStatic
        val TAG: String = CreateInvoiceViewModel::class.java.name
    }

    var hasInvoiceBeenCreated = false
    fun isTablet() = configRepo.isTablet

    /**
     * Becomes true after the first successful createCustomer in the new-customer flow, so later
     * steps update that record instead of creating a duplicate.
     */
    private var isNewCustomerCreated = false

    /**
     * Together with updateExistingCustomerInfo, decides whether createOrUpdateCustomer sends an
     * update and whether an edit audit is written.
     */
    var editCustomer = false
    var updateExistingCustomerInfo = false
    /**
     * Pending request for a customer that does not exist yet; filled by setCustomerInfo and
     * setCustomerContactInfo and consumed by createCustomer.
     */
    var newCustomerInfo: CustomerRequest? = null
    /**
     * Both switches feed the invoice request, the notification channels and the notification
     * audits; text is on by default.
     */
    var sendEmailNotification = false
    var sendTextNotification = true
    var printInvoice = false
    var newCustomerFlow = false
    /**
     * Both dates are computed once, when the view model is built: the due date 30 days ahead and
     * the first-sent date as the current time.
     */
    var dueDate: Date = getDefaultDueDate()
    var firstSentDate: Date = getFirstSentDateTime()
    var optionalMessage: String? = null

    var customDate: String? = null
    var currentInvoice: Invoice? = null

    /**
     * Cleared on most failure paths and at the end of customer and duplicate-phone calls; set by
     * uploadTransaction, selectExistingCustomer, sendInvoice and isDuplicatePhoneNumber.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _checkCustomerPhoneNumberExist = MutableLiveData<Resource<List<CustomerPhone>>>()
    val checkCustomerPhoneNumberExist: LiveData<Resource<List<CustomerPhone>>> = _checkCustomerPhoneNumberExist

    /**
     * Cached result of the first successful transaction upload in sendInvoice, so a retried send
     * reuses its sequence id instead of uploading the cart and its notes again.
     */
    var invoiceTransaction: CheckoutTransaction? = null

    /**
     * Customer the invoice is sent to; replaced by selectExistingCustomer, createCustomer and
     * updateExistingCustomerInfo.
     */
    var selectedCustomer: Customer? = null

    private var _customerSearchResults = MutableLiveData<Resource<List<Customer>>>()
    val customerSearchResults: LiveData<Resource<List<Customer>>> = _customerSearchResults

    /**
     * Text of the last search that succeeded, used by searchCustomers to skip repeating it.
     */
    var searchQuery: String? = null

    /**
     * Prefers the cart's own transaction number and falls back to the batch counter when the cart
     * holds the -1 marker; the cart LiveData must hold a value, or the non-null assertion throws.
     */
    private val batchOrderNumber: Int
        get() {
            val orderNumber = cartRepo.cart.value!!.data.transactionNumber
            return if (orderNumber == -1) {
                batchRepo.getCurrentBatchOrderNumber(false)
            } else {
                orderNumber
            }
        }

    /**
     * Copies the invoice id and its customer id onto the transaction fields named here, before
     * uploadTransaction sends the cart.
     */
    private fun associateInvoiceToTransaction(invoice: Invoice, transaction: CheckoutTransaction) {
        transaction.batchId = invoice.id
        transaction.priority = invoice.customerId
    }

    /**
     * Writes at most one audit: customer-added in the new-customer flow, customer-edited when
     * editing with updates enabled, and nothing otherwise; a null customer only logs a warning.
     */
    private fun generateCustomerInvoiceAudit(createInvoiceResponse: Resource<Invoice>) {
        AppLogger.logInfo(TAG, "generateCustomerInvoiceAudit() called with: createInvoiceResponse = $createInvoiceResponse")
        when {
            newCustomerFlow -> {
                selectedCustomer?.let {
                    AuditEventLogger.logCustomerAdded(TAG, batchOrderNumber, it, createInvoiceResponse.data)
                } ?: AppLogger.logWarning(TAG, "Customer is null when attempting to generate Customer Add audit.")
            }
            editCustomer && updateExistingCustomerInfo -> {
                selectedCustomer?.let {
                    AuditEventLogger.logCustomerEdited(TAG, batchOrderNumber, it, createInvoiceResponse.data)
                } ?: AppLogger.logWarning(TAG, "Customer is null when attempting to generate Customer Edit audit.")
            }
        }
    }

    /**
     * Called only after the server accepted the notification request; writes one audit per enabled
     * channel, using the customer's primary email or phone.
     */
    private fun generateInvoiceNotificationAudits(invoice: Invoice, customer: Customer) {
        if (sendEmailNotification) {
            AuditEventLogger.logInvoiceSentEmail(TAG, invoice, customer.primaryEmailAddress, true)
        }
        if (sendTextNotification) {
            AuditEventLogger.logInvoiceSentText(TAG, invoice, customer.primaryPhoneNumber, false)
        }
    }

    /**
     * Keeps states of one country, ordered by name, so the picker lists them alphabetically.
     */
    private fun getStatesByCountry(states: List<State>, countryId: Int): List<State> {
        return states.filter { it.countryId == countryId }.sortedBy { it.name }
    }

    /**
     * Sets the result to loading, builds a single batch flagged as last from the invoice receipt
     * elements, audits the print and hands the batch to the listener; a null listener means
     * nothing is sent, and the result is not changed again here.
     */
    internal fun printInvoiceReceipt(
        printerJobListener: PrinterJobListener?,
        transaction: CheckoutTransaction,
        invoice: Invoice,
        result: MediatorLiveData<Resource<Boolean>>
    ) {
        AppLogger.logInfo(InvoiceDetailsViewModel.TAG, "printInvoiceReceipt() invoked")
        result.value = Resource.loading()
        val elementBatch = ElementBatch()
        elementBatch.setLast(true)
        elementBatch.setElements(
            ReceiptBuilder(mApplication).buildInvoiceReceipt(
                transaction,
                invoice,
                false,
                null,
                false,
                false,
                false,
                true
            )
        )
        AuditEventLogger.logReceiptPrinted(InvoiceDetailsViewModel.TAG, transaction)
        printerJobListener?.onBatchSent(elementBatch)
    }

    /**
     * Returns a fresh LiveData that the cart repository fills as the update progresses;
     * uploadTransaction waits on it for the first non-loading value.
     */
    internal fun updateInvoiceActiveCart(): LiveData<Resource<CheckoutTransaction>> =
        MutableLiveData<Resource<CheckoutTransaction>>().apply {
            // Read once, because batchOrderNumber may ask the batch repository for a number each
            // time it is evaluated.
            val orderNumber = batchOrderNumber
            cartRepo.updateInvoiceActiveCart(
                registerRepo.getRegisterId(),
                userRepo.getFullUserName(false),
                configRepo.tipMethod,
                orderNumber,
                batchRepo.getActiveBatch(), configRepo.getApplicationRuntimeMode().isOnline(),
                this
            )
        }

    /**
     * String form of the account location's state, compared against a state's abbreviation when
     * deciding whether an address was entered.
     */
    fun getAccountLocationState(): String {
        return locationRepo.getAccountLocationState().toString()
    }


    /**
     * On success the list is narrowed to DEFAULT_COUNTRY_ID and sorted by name; any other status
     * is returned unchanged.
     */
    suspend fun getStateInfo(): Resource<List<State>> {
        var response: Resource<List<State>> =
            demographicsRepo.getStates()
        if (response.status == Resource.ResourceStatus.SUCCESS) {
            val allStates = response.data
            val filteredStates = getStatesByCountry(states = allStates, countryId = DEFAULT_COUNTRY_ID)
            response = Resource.success(filteredStates)
        }
        return response
    }

    /**
     * In the new-customer flow before the customer exists, this replaces newCustomerInfo outright,
     * with empty phone and email lists, so setCustomerContactInfo has to run after it; otherwise
     * it rewrites the name, business and address fields of selectedCustomer.
     */
    fun setCustomerInfo(
        firstName: String,
        lastName: String,
        businessName: String?,
        address1: String?,
        address2: String?,
        city: String?,
        state: State,
        postalCode: String?,
        countryId: Int = DEFAULT_COUNTRY_ID
    ) {
        AppLogger.logInfo(
            TAG,
            "setCustomerInfo() called with: firstName = $firstName, lastName = $lastName, businessName = $businessName, address1 = $address1, address2 = $address2, city = $city, state = $state, postalCode = $postalCode"
        )

        // True only while the new customer has not been saved; once saved, edits go to
        // selectedCustomer like any existing customer.
        val isNonExistentNewCustomer = newCustomerFlow && !isNewCustomerCreated
        val addressList = buildAddressList(
            isNonExistentNewCustomer,
            address1,
            address2,
            city,
            state,
            postalCode,
            businessName,
            countryId
        )

        if (isNonExistentNewCustomer) {
            AppLogger.logDebug(TAG, "Saving new customer info")
            // An empty business name is stored as null, and the business flag follows
            // isNullOrBlank, so a business name of only spaces is kept while the flag stays false.
            newCustomerInfo = CustomerRequest(
                null,
                firstName,
                null,
                lastName,
                businessName?.takeIf { it.isNotEmpty() },
                !businessName.isNullOrBlank(),
                null,
                null,
                null,
                null,
                emptyList(),
                emptyList(),
                addressList.ifEmpty { emptyList() }
            )
        } else {
            AppLogger.logDebug(TAG, "Updating existing customer information because updateExistingCustomerInfo is $updateExistingCustomerInfo")
            updateExistingCustomerInfo(firstName, lastName, businessName, addressList)
        }
    }

    /**
     * The flag is true for a customer not yet saved, in which case no existing address id is
     * looked up; the result holds zero or one address.
     */
    private fun buildAddressList(
        existingOrNewCustomer: Boolean,
        address1: String?,
        address2: String?,
        city: String?,
        state: State,
        postalCode: String?,
        businessName: String?,
        countryId: Int
    ): List<CustomerAddress> {
        // An existing customer's first address keeps its id
        val existingAddress: CustomerAddress? = if (!existingOrNewCustomer) {
            // For a saved customer, the first stored address supplies its id so the update
            // replaces that address instead of adding one; a customer with no addresses gets a
            // null id.
            val customer = selectedCustomer
            if (customer != null) {
                if (customer.customerAddresses.isNotEmpty()) {
                    customer.customerAddresses.first()
                } else null
            } else {
                AppLogger.logWarning(TAG, "Customer must not be null when updating existing customer address info.")
                null
            }
        } else null

        val addresses = mutableListOf<CustomerAddress>()
        // An address is built only when something differs from the defaults: for example, with an
        // account state of "TX", picking TX, leaving every text field blank and keeping country 1
        // gives an empty list, while entering only a city gives one address.
        if (address1?.isNotBlank() == true
            || address2?.isNotBlank() == true
            || city?.isNotBlank() == true
            || getAccountLocationState() != state.abbreviation
            || postalCode?.isNotBlank() == true
            || countryId != DEFAULT_COUNTRY_ID
        ) {
            // The type follows isNullOrEmpty, so a business name of only spaces still yields a
            // Business address.
            val addressType = if (businessName.isNullOrEmpty()) {
                AddressType.Residential
            } else {
                AddressType.Business
            }

            val customerAddress = CustomerAddress(
                existingAddress?.customerAddressId,
                address1,
                address2,
                city,
                state.stateId,
                state.abbreviation,
                state.name,
                postalCode,
                countryId,
                null,
                null,
                addressType
            )
            // The full State object is also attached, beyond the id, abbreviation and name passed
            // to the constructor.
            customerAddress.state = state
            addresses.add(customerAddress)
        }

        return addresses
    }

    /**
     * Builds a new Customer rather than changing the old one: id, account, prefix, initial, birth
     * date, flags, signup location, phones and emails carry over, while names, business fields and
     * addresses take the new values.
     */
    private fun updateExistingCustomerInfo(
        firstName: String,
        lastName: String,
        businessName: String?,
        customerAddresses: List<CustomerAddress>
    ) {
        AppLogger.logInfo(
            TAG,
            "updateExistingCustomerInfo called with firstName = $firstName, lastName = $lastName, businessName = $businessName, customerAddresses = $customerAddresses"
        )
        val customer = selectedCustomer
        if (customer != null) {
            selectedCustomer = Customer(
                customer.customerId,
                customer.accountId,
                firstName,
                lastName,
                customer.namePrefixType,
                customer.middleInitial,
                businessName?.takeIf { it.isNotEmpty() },
                !businessName.isNullOrBlank(),
                customer.dateOfBirth,
                customer.isActive,
                customer.isDOI,
                customer.signupLocationId,
                customer.customerPhones,
                customer.customerEmailAddresses,
                customerAddresses
            )
        } else {
            AppLogger.logWarning(TAG, "Customer must not be null when updating existing customer info.")
        }
    }

    /**
     * Three cases: new customer not yet saved fills the pending request; new customer already
     * saved, or edit mode, changes selectedCustomer; any other state only logs an error and
     * changes nothing.
     */
    fun setCustomerContactInfo(emailAddress: String?, phoneNumber: String) {
        AppLogger.logInfo(TAG, "setCustomerContactInfo() called with: emailAddress = $emailAddress, phoneNumber = $phoneNumber")
        if (newCustomerFlow) {
            if (isNewCustomerCreated) {
                AppLogger.logDebug(TAG, "Updating new customer contact info because New customer record already created")
                updateExistingCustomerContactInfo(emailAddress, phoneNumber)
            } else {
                AppLogger.logDebug(TAG, "Setting contact info in request because New customer record not created yet")
                // If setCustomerInfo has not run, newCustomerInfo is null and the contact details
                // are dropped.
                newCustomerInfo?.apply {
                    // A blank email is left out, and the email type follows the request's business
                    // flag, so business customers get a Work address.
                    if (emailAddress?.isNotBlank() == true) {
                        AppLogger.logDebug(TAG, "Adding email address to new customer contact info")
                        customerEmailAddresses = listOf(
                            CustomerEmailAddress(
                                null,
                                emailAddress,
                                if (isBusiness == true) EmailAddressType.Work else EmailAddressType.Personal,
                                null,
                                true
                            )
                        )
                    }
                    // The phone list is always replaced by this single primary mobile number.
                    customerPhones = listOf(
                        CustomerPhone(
                            null,
                            phoneNumber,
                            PhoneType.Mobile,
                            null,
                            true
                        )
                    )
                }
            }
        } else if (editCustomer) {
            AppLogger.logDebug(TAG, "Updating existing customer because editCustomerFlow = $editCustomer, updateExistingCustomerInfo = $updateExistingCustomerInfo")
            updateExistingCustomerContactInfo(emailAddress, phoneNumber)
        } else {
            AppLogger.logError(TAG, "setCustomerContactInfo called when editCustomerFlow = $editCustomer, updateExistingCustomerInfo = $updateExistingCustomerInfo, createCustomer = $newCustomerFlow")
        }
    }

    /**
     * A blank email leaves the existing primary email alone. The phone number is always passed on.
     */
    private fun updateExistingCustomerContactInfo(emailAddress: String?, phoneNumber: String) {
        selectedCustomer?.apply {
            if (emailAddress?.isNotBlank() == true) {
                AppLogger.logDebug(TAG, "Updating existing customers primary email address")
                updatePrimaryEmailAddress(emailAddress)
            }
            updatePrimaryPhoneNumber(phoneNumber)
        }
    }

    /**
     * Saves the invoice first, then attaches it to the cart and uploads the cart, and only when
     * both succeed writes audits and sends the notification; failures of the second step still
     * return the saved invoice as data, so the caller knows it exists.
     */
    internal suspend fun createInvoice(transactionId: Long, customer: Customer): Resource<Invoice> {
        AppLogger.logInfo(TAG, "createInvoice() called with: transactionId = $transactionId, customer = $customer")
        val response = saveInvoice(customer, transactionId)

        // Each failure clears the loading flag and is mapped to the caller's error form; any other
        // status, success included, goes on.
        when (response.status) {
            Resource.ResourceStatus.CONNECTION_ERROR -> {
                setLoading(false)
                return Resource.connectionError(null)
            }
            Resource.ResourceStatus.API_ERROR -> {
                setLoading(false)
                return Resource.apiErrorWithTitle(response.errorType, response.title, response.message, null)
            }
            Resource.ResourceStatus.INVALID_AUTH_TOKEN,
            Resource.ResourceStatus.INVALID_REGISTER,
            Resource.ResourceStatus.GENERAL_ERROR -> {
                setLoading(false)
                return Resource.generalError(
                    getString(R.string.error_invoice_creation_failed),
                    null
                )
            }
            else -> {}
        }

        // Without a cart the saved invoice is returned as it is, with no transaction upload,
        // audits or notification.
        val transaction = cartRepo.cart?.value?.data
        if (transaction == null) {
            AppLogger.logInfo(TAG, "createInvoice() returned: $response")
            return response
        }

        AppLogger.logInfo(TAG, "saveInvoice successful. Finalizing transaction")
        // The invoice must be linked before uploading, since uploadTransaction sends the cart's
        // current transaction.
        associateInvoiceToTransaction(response.data!!, transaction)

        val transactionResponse = uploadTransaction()
        AppLogger.logInfo(TAG, "final transaction upload complete with result = $transactionResponse")

        when (transactionResponse.status) {
            Resource.ResourceStatus.CONNECTION_ERROR -> {
                setLoading(false)
                return Resource.connectionError(response.data)
            }
            Resource.ResourceStatus.API_ERROR -> {
                setLoading(false)
                return Resource.apiErrorWithTitle(transactionResponse.errorType, transactionResponse.title, transactionResponse.message, response.data)
            }
            Resource.ResourceStatus.INVALID_AUTH_TOKEN,
            Resource.ResourceStatus.INVALID_REGISTER,
            Resource.ResourceStatus.GENERAL_ERROR -> {
                setLoading(false)
                return Resource.generalError("Failed to update transaction with invoice details.", response.data)
            }
            else -> {}
        }

        AppLogger.logInfo(TAG, "Final transaction upload successful. Creating audits and triggering notifications")
        /** Generate Audits & Trigger Notification */
        generateCustomerInvoiceAudit(response)
        // Assumes a successful save carries the invoice and its app transaction number, or the
        // non-null assertions throw.
        AuditEventLogger.logInvoiceCreated(TAG, batchOrderNumber, response.data!!.appTransactionNumber!!, response.data!!)
        // Suspends until the notification call finishes; a notification failure is only logged and
        // does not change the returned result.
        triggerInvoiceNotification(customer, response.data!!)

        AppLogger.logInfo(TAG, "createInvoice() returned: $response")
        return response
    }


    /**
     * Adds the two invoice notes to the current cart, if there is one, then uploads it;
     * sendInvoice calls this only when no transaction is cached, so the notes are not added twice.
     */
    internal suspend fun createInvoiceTransaction(): Resource<CheckoutTransaction> {
        AppLogger.logInfo(TAG, "createInvoiceTransaction() called")
        cartRepo.cart.value?.data?.let { addInvoiceNoteToCart(it) }
        val response = uploadTransaction()
        AppLogger.logInfo(TAG, "createInvoiceTransaction() returned: $response")
        return response
    }


    /**
     * A non-empty business name switches the address, email and phone types to their business
     * forms; otherwise residential, personal and mobile are used. The request also carries the due
     * date, both notification flags and firstSentDate.
     */
    internal suspend fun saveInvoice(customer: Customer, transactionId: Long): Resource<Invoice> {
        AppLogger.logInfo(TAG, "saveInvoice() called with: customer = $customer, transactionId = $transactionId")
        val (addressType, emailAddressType, phoneType) = if (!customer.businessName.isNullOrEmpty()) {
            Triple(AddressType.Business, EmailAddressType.Work, PhoneType.Work)
        } else {
            Triple(AddressType.Residential, EmailAddressType.Personal, PhoneType.Mobile)
        }

        val invoiceRequest = InvoiceRequest(
            transactionId,
            dueDate,
            sendEmailNotification,
            sendTextNotification,
            customer.firstName,
            customer.lastName,
            customer.businessName,
            customer.primaryAddress1,
            customer.primaryAddress2,
            customer.primaryCity,
            customer.primaryStateId,
            customer.primaryZip,
            addressType,
            customer.primaryEmailAddress,
            emailAddressType,
            customer.primaryPhoneNumber,
            phoneType,
            null,
            null,
            null,
            firstSentDate
        )

        return invoiceRepo.createInvoice(customer.customerId, invoiceRequest)
    }


    /**
     * Creates a merchant note with the optional message, which may be null, and an action note
     * marked Created, both with the same timestamp, batch and user, then suspends until the
     * repository's LiveData emits once.
     */
    internal suspend fun addInvoiceNoteToCart(cart: CheckoutTransaction) {
        // Add invoice action note to cart
        AppLogger.logInfo(TAG, "addInvoiceNoteToCart() called with: mobileCart = $cart")
        val date = Date()
        val note = Note(
            UniqueIdGenerator.nextUniqueNumber(),
            null,
            batchRepo.getActiveBatch()?.batchNumber,
            cart.terminalId,
            date,
            userRepo.getAuthenticatedUserId(),
            date,
            userRepo.getAuthenticatedUserId(),
            optionalMessage,
            NoteType.MerchantNote
        )
        val actionNote = Note(
            UniqueIdGenerator.nextUniqueNumber(),
            null,
            batchRepo.getActiveBatch()?.batchNumber,
            cart.terminalId,
            date,
            userRepo.getAuthenticatedUserId(),
            date,
            userRepo.getAuthenticatedUserId(),
            getCreatedNote(),
            NoteType.MerchantAction,
            "Created"
        )

        // first() takes the first emitted value and cancels the flow, which ends the LiveData
        // collection; awaitClose keeps the producer open until then.
        callbackFlow {
            cartRepo.addNote(actionNote, note).asFlow().collect { added -> send(added) }
            awaitClose()
        }.first()
    }

    /**
     * Joins the added-by label, the user's full name, the source label and today's date with
     * single spaces.
     */
    private fun getCreatedNote(): String {
        return getString(R.string.invoice_transaction_notes_added_by_label) + " " + userRepo.getFullUserName(
            false
        ) + " " + getString(R.string.invoice_transaction_notes_added_by_source) + " " + getCurrentDate()
    }


    /**
     * When offline it returns a connection error at once and leaves the loading flag alone; when
     * online it sets loading and suspends until the cart update emits its first non-loading
     * result.
     */
    internal suspend fun uploadTransaction(): Resource<CheckoutTransaction> {
        AppLogger.logInfo(TAG, "uploadTransaction() called")
        val response: Resource<CheckoutTransaction> = if (!configRepo.isNetworkConnected()) {
            Resource.connectionError(null)
        } else {
            setLoading(true)
            // Waits for the first finished result of the cart update
            val cart = callbackFlow<Resource<CheckoutTransaction>> {
                updateInvoiceActiveCart().asFlow().collect { result ->
                    if (result.status != Resource.ResourceStatus.LOADING) {
                        send(result)
                    }
                }
                awaitClose()
            }
            cart.first().also {
                AppLogger.logInfo(TAG, "collected cart = $it")
            }
        }
        AppLogger.logInfo(TAG, "uploadTransaction() returned: $response")
        return response
    }

    private fun setLoading(isLoading: Boolean) {
        _loading.value = isLoading
    }

    /**
     * New flow: create on the first call, update on any later one; edit with updates enabled:
     * update; otherwise the current selectedCustomer is returned as success. Loading is cleared in
     * every case.
     */
    suspend fun createOrUpdateCustomer(): Resource<Customer> {
        AppLogger.logInfo(TAG, "createOrUpdateCustomer() called")
        val response: Resource<Customer> = when {
            newCustomerFlow -> if (!isNewCustomerCreated) {
                createCustomer()
            } else {
                updateCustomer()
            }
            editCustomer && updateExistingCustomerInfo -> updateCustomer()
            else -> {
                AppLogger.logError(TAG, "createOrUpdateCustomer called but no actions taken.")
                Resource.success(selectedCustomer)
            }
        }

        setLoading(false)
        return response
    }

    /**
     * Needs a network connection and a prepared newCustomerInfo; repository errors become a
     * general error that keeps the repository's message and data.
     */
    internal suspend fun createCustomer(): Resource<Customer> {
        AppLogger.logInfo(TAG, "createCustomer() called")
        if (!configRepo.isNetworkConnected()) {
            return Resource.connectionError(null)
        }
        val newCustomer = newCustomerInfo ?: return Resource.generalError("Customer info must not be null.", null)

        val customerResource = customerRepo.createCustomer(newCustomer)
        if (customerResource.isError()) {
            return Resource.generalError(customerResource.message, customerResource.data)
        }

        // The created record becomes the selected customer, so the invoice and later updates use
        // the server's copy and its id.
        selectedCustomer = customerResource.data
        if (newCustomerFlow) {
            isNewCustomerCreated = true
        }
        return Resource.success(customerResource.data)
    }


    /**
     * Sends selectedCustomer as it stands, with any edits applied by the set methods; a null
     * repository result becomes the edit-failed error.
     */
    internal suspend fun updateCustomer(): Resource<Customer> {
        AppLogger.logInfo(TAG, "updateCustomer() called")
        if (!configRepo.isNetworkConnected()) {
            return Resource.connectionError(null)
        }
        val customer = selectedCustomer ?: return Resource.generalError(
            getString(R.string.error_customer_edit_failed),
            null
        )
        return customerRepo.updateCustomer(customer) ?: Resource.generalError(
            getString(R.string.error_customer_edit_failed), null
        )
    }

    /**
     * Channels follow the two switches, in email-then-text order; with both off, an empty channel
     * array is still sent.
     */
    internal suspend fun triggerInvoiceNotification(customer: Customer, invoice: Invoice) {
        val channels = ArrayList<NotificationChannelType>()
        if (sendEmailNotification) {
            channels.add(NotificationChannelType.Email)
        }
        if (sendTextNotification) {
            channels.add(NotificationChannelType.Text)
        }
        val request = InvoiceNotificationRequest(
            PosNotificationType.New,
            channels.toTypedArray(),
            registerRepo.getRegisterId(),
            customer.formattedPhoneNumber?.replace(Regex("[^0-9.]"), ""),
            customer.primaryEmailAddress
        )
        val response = invoiceRepo.sendNotification(customer.customerId, invoice.id, request)
        // Audits are written only on success; error statuses log a warning, and other statuses are
        // ignored.
        when (response.status) {
            Resource.ResourceStatus.SUCCESS -> generateInvoiceNotificationAudits(invoice, customer)
            Resource.ResourceStatus.API_ERROR,
            Resource.ResourceStatus.CONNECTION_ERROR,
            Resource.ResourceStatus.GENERAL_ERROR -> AppLogger.logWarning(
                TAG,
                "Failed to send notification for invoice ${invoice.id} due to ${response.status}: $response"
            )
            else -> {}
        }
    }

    /**
     * Loads the full record from the repository, since a search result may not hold every field;
     * selectedCustomer changes only on success, and the response is returned whatever its status.
     */
    suspend fun selectExistingCustomer(customer: Customer): Resource<Customer> {
        setLoading(true)
        val response = customerRepo.getCustomerDetails(customer.customerId)

        if (response.status == Resource.ResourceStatus.SUCCESS) {
            selectedCustomer = response.data
        }

        setLoading(false)
        return response
    }

    /**
     * Success means the search ran, and the answer is true when at least one customer already has
     * the number; errors keep their kind where possible, with false as data.
     */
    suspend fun isDuplicatePhoneNumber(phoneNumber: String?): Resource<Boolean> {
        selectedCustomer?.primaryPhoneNumber

        setLoading(true)

        // Check customer by updated phone number entry
        val response = customerRepo.searchCustomerPhoneNumber(phoneNumber)
        val result: Resource<Boolean> = when {
            response.status == Resource.ResourceStatus.SUCCESS -> Resource.success(!response.data.isNullOrEmpty())
            response.isError() -> when (response.status) {
                Resource.ResourceStatus.API_ERROR -> Resource.apiErrorWithTitle(response.errorType, response.title, response.message, false)
                Resource.ResourceStatus.CONNECTION_ERROR -> Resource.connectionError(null)
                else -> Resource.generalError(response.message, false)
            }
            else -> {
                AppLogger.logError(TAG, "Received unexpected status while checking for duplicate phone numbers")
                Resource.generalError(getString(R.string.error_customer_phone_number_exists), false)
            }
        }

        setLoading(false)
        return result
    }

    /**
     * Always deletes the stored active cart, but creates a new one only when a batch is open;
     * without one, no cart remains.
     */
    fun deleteAndRecreateCart() {
        AppLogger.logInfo(TAG, "deleteAndRecreateCart called")
        // Delete existing cart
        cartRepo.deleteActiveCartFromDb()
        AppLogger.logInfo(TAG, "cart deleted")

        // Check for active batch
        val currentBatch = batchRepo.getActiveBatch()
        if (currentBatch != null) {
            val batchNumber = currentBatch.localBatchNumber

            AppLogger.logInfo(CreateInvoiceViewModel.TAG, "batch $batchNumber is active. creating cart.")

            // Create Cart
            cartRepo.createNewCart(
                registerRepo.getRegisterId(),
                configRepo.getRegisterName(),
                batchNumber,
                accountRepo.getDefaultOrderTypeName(),
                accountRepo.getDefaultOrderTypeId(),
                null,
                null,
                userRepo.getAuthenticatedUserId(),
                userRepo.getFullUserName(false)
            )
        }
    }

    /**
     * Reads the overage field of the current cart transaction, or null when there is no cart data.
     */
    fun getDueAmount(): BigDecimal? {
        return cartRepo.cart.value?.data?.overage
    }

    /**
     * Requires a selected customer; reuses a cached transaction's sequence id when one exists,
     * otherwise uploads a new invoice transaction, caches it and passes its sequence id as the
     * transaction id to createInvoice.
     */
    suspend fun sendInvoice(): Resource<Invoice> {
        setLoading(true)
        AppLogger.logInfo(TAG, "sendInvoice() called with: sendTextNotification = $sendTextNotification, sendEmailNotification = $sendEmailNotification")
        var transaction = invoiceTransaction

        // Existing customer is required to create an invoice
        val customer = selectedCustomer
            ?: run {
                setLoading(false)
                return Resource.generalError(getString(R.string.error_no_invoice_customer_selected), null)
            }

        val sequenceId = if (transaction != null) {
            transaction.sequenceId
        } else {
            val trxResponse = createInvoiceTransaction()
            // Apart from connection errors, every failure status returns the same
            // transaction-creation message.
            when (trxResponse.status) {
                Resource.ResourceStatus.CONNECTION_ERROR -> {
                    setLoading(false)
                    return Resource.connectionError(null)
                }
                Resource.ResourceStatus.API_ERROR -> {
                    setLoading(false)
                    return Resource.generalError(
                        getString(R.string.error_invoice_transaction_creation_failed),
                        null
                    )
                }
                Resource.ResourceStatus.GENERAL_ERROR -> {
                    setLoading(false)
                    return Resource.generalError(
                        getString(R.string.error_invoice_transaction_creation_failed),
                        null
                    )
                }
                Resource.ResourceStatus.INVALID_REGISTER -> {
                    setLoading(false)
                    return Resource.generalError(
                        getString(R.string.error_invoice_transaction_creation_failed),
                        null
                    )
                }
                Resource.ResourceStatus.INVALID_AUTH_TOKEN -> {
                    setLoading(false)
                    return Resource.generalError(
                        getString(R.string.error_invoice_transaction_creation_failed),
                        null
                    )
                }
                else -> {
                    // Caching here means a retry after a failed createInvoice skips the upload and
                    // the notes.
                    transaction = trxResponse.data
                    invoiceTransaction = transaction
                    trxResponse.data!!.sequenceId
                }
            }
        }

        return createInvoice(sequenceId, customer)
    }

    /**
     * Recomputes on each cart emission, preferring the cached invoice transaction over the cart's
     * data, and passes it as a success to a PrintReceiptObserver; distinctUntilChanged drops
     * results equal to the previous one.
     */
    fun printReceipt(invoice: Invoice): LiveData<Resource<Boolean>> {
        AppLogger.logInfo(TAG, "printReceipt() invoked")
        return MediatorLiveData<Resource<Boolean>>().apply {
            addSource(cartRepo.cart) { cart ->
                val transaction = invoiceTransaction ?: cart?.data
                if (transaction != null) {
                    PrintReceiptObserver(this@CreateInvoiceViewModel, this, invoice).onChanged(Resource.success(transaction))
                }
            }
        }.distinctUntilChanged()
    }

    /**
     * Uses the date pattern from resources and the app's chosen locale, so the text follows the
     * in-app language.
     */
    fun getCurrentDate(): String {
        val dateFormat = SimpleDateFormat(
            getString(R.string.date_format_mm_dd_yyyy),
            MobileApplicationLocaleManager().currentAppLocale.locale
        )
        val date = Date()
        return dateFormat.format(date)
    }

    /**
     * Adds whole days to the current time of day, so the due date lands 30 days from creation at
     * the same clock time.
     */
    fun getDefaultDueDate(): Date {
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_YEAR, DEFAULT_DUE_DATE_DAY_OFFSET)
        return c.time
    }

    /**
     * The earliest pickable date is the current moment.
     */
    fun getMinDate(): Date {
        return Calendar.getInstance().time
    }

    /**
     * The latest pickable due date is three years from now.
     */
    fun getMaxDueDate(): Date {
        val c = Calendar.getInstance()
        c.add(Calendar.YEAR, MAX_YEARS)
        return c.time
    }

    fun getFirstSentDateTime(): Date {
        val c = Calendar.getInstance()
        return c.time
    }


    /**
     * Offsets are applied cumulatively to one calendar: 7, then plus 7 gives 14, plus 16 gives 30,
     * plus 30 gives 60, plus 30 gives 90 days from today. The last entry, with empty label and
     * date, stands for the custom-date choice.
     */
    fun getDueDateSelectionList(): ArrayList<InvoiceDueDate> {
        val dateList = ArrayList<InvoiceDueDate>()
        val sdf = SimpleDateFormat(
            getString(R.string.date_format_mm_dd_yyyy),
            MobileApplicationLocaleManager().currentAppLocale.locale
        )
        val myCalendar = Calendar.getInstance()
        myCalendar.add(Calendar.DAY_OF_YEAR, 7)
        var dueDate = sdf.format(myCalendar.time)
        dateList.add(InvoiceDueDate("7", dueDate, DueDateType.AVAILABLE_DUE_DATE))
        myCalendar.add(Calendar.DAY_OF_YEAR, 7)
        dueDate = sdf.format(myCalendar.time)
        dateList.add(InvoiceDueDate("14", dueDate, DueDateType.AVAILABLE_DUE_DATE))
        myCalendar.add(Calendar.DAY_OF_YEAR, 16)
        dueDate = sdf.format(myCalendar.time)
        dateList.add(InvoiceDueDate("30", dueDate, DueDateType.AVAILABLE_DUE_DATE))
        myCalendar.add(Calendar.DAY_OF_YEAR, 30)
        dueDate = sdf.format(myCalendar.time)
        dateList.add(InvoiceDueDate("60", dueDate, DueDateType.AVAILABLE_DUE_DATE))
        myCalendar.add(Calendar.DAY_OF_YEAR, 30)
        dueDate = sdf.format(myCalendar.time)
        dateList.add(InvoiceDueDate("90", dueDate, DueDateType.AVAILABLE_DUE_DATE))
        dateList.add(InvoiceDueDate("", "", DueDateType.CUSTOM_DUE_DATE))

        return dateList
    }


    /**
     * Skips the call when the text matches the last successful query and results are already
     * shown; an empty result list is searched again.
     */
    suspend fun searchCustomers(searchText: String?) {
        if (searchQuery == searchText && _customerSearchResults.value?.data?.isNotEmpty() == true) return
        // Empty or null text lists customers capped at MAX_UNFILTERED_CUSTOMER_RESULTS instead of
        // filtering.
        val searchParams = SearchParams().apply {
            if (!searchText.isNullOrEmpty()) {
                setSearchString(searchText)
            } else {
                setMaxRecords(MAX_UNFILTERED_CUSTOMER_RESULTS)
            }
        }

        if (!configRepo.isNetworkConnected()) {
            _customerSearchResults.postValue(Resource.connectionError(null))
            return
        }
        // postValue is used because this suspending call may run off the main thread; loading is
        // posted before the request so the list can show progress.
        _customerSearchResults.postValue(Resource.loading())
        val result = customerRepo.getCustomerList(searchParams)
        _customerSearchResults.postValue(result)
        // The query is remembered only on success, so a failed search with the same text is
        // retried.
        if (result.status == Resource.ResourceStatus.SUCCESS) {
            searchQuery = searchText
        }
    }

    /**
     * Accepts text of two or more characters; null is rejected.
     */
    fun isValidSearchText(editable: Editable?): Boolean =
        if (editable != null) {
            editable.length >= 2
        } else {
            false
        }

    /**
     * All three must hold: printing supported on the device, a compatible printer selected, and
     * Print among the location's receipt types.
     */
    fun isPrintVisible(): Boolean {
        return (
            hardwareRepo.isPrintingSupported() &&
            hardwareRepo.isSelectedPrinterCompatible() &&
            locationRepo.getReceiptTypes().contains(ReceiptType.Print)
        )
    }

    class Factory(
        app: Application,
        private val configRepo: ConfigRepo,
        private val userRepo: UserRepo,
        private val batchRepo: BatchRepo,
        private val registerRepo: RegisterRepo,
        private val cartRepo: CartRepo,
        private val invoiceRepo: InvoiceRepo,
        private val customerRepo: CustomerRepo,
        private val accountRepo: AccountRepo,
        private val locationRepo: LocationRepo,
        private val hardwareRepo: HardwareRepo,
        private val demographicsRepo: DemographicsRepo
    ) : BaseViewModelFactory(app) {

        /**
         * Rejects any class that this view model cannot be assigned to, with a message naming the
         * requested class; the unchecked cast is covered by that check.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(CreateInvoiceViewModel::class.java)) {
                throw IllegalArgumentException(
                    getApplication().getString(R.string.error_unexpected_view_model_class, modelClass.name)
                )
            }
            @Suppress("UNCHECKED_CAST")
            return CreateInvoiceViewModel(
                getApplication(),
                configRepo,
                userRepo,
                batchRepo,
                registerRepo,
                cartRepo,
                invoiceRepo,
                customerRepo,
                accountRepo,
                locationRepo,
                hardwareRepo,
                demographicsRepo
            ) as T
        }
    }
}
