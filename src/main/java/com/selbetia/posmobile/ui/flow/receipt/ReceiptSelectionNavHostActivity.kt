/*
 * Hosts the receipt-selection navigation graph that runs after a checkout, and builds the intents
 * that open it. Callers use the companion methods to pack a CheckoutTransaction into intent
 * extras. getIntentExtras reads them back into fields, throwing when a required extra is missing.
 * onCreate passes the fields as arguments to a start destination picked from the receipt action.
 * finishCheckoutReceiptSelection ends the flow and routes to the next sale screen.
 */
package com.selbetia.posmobile.ui.flow.receipt

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import app.payment2.CheckoutTransaction
import app.common.SaleType
import com.selbetia.pos.library.webservices.enums.TransactionStatusType
import com.selbetia.posmobile.ui.MobileActivity
import com.selbetia.posmobile.ui.flow.invoice.InvoiceNavActivity
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity
import com.selbetia.posmobile.utils.ActivityRouter
import com.selbetia.posmobile.utils.AppRunMode
import com.vitalpos.posmobile.R
import java.math.BigDecimal
import kotlin.properties.Delegates

/**
 * Every constructor parameter has a default, so Kotlin also produces the no-argument constructor
 * Android needs; the default factory is built from the repositories returned by getApp().
 */
class ReceiptSelectionNavHostActivity(
    viewModelFactory: ViewModelProvider.AndroidViewModelFactory = ReceiptSelectionViewModel.Factory(
        getApp(),
        getApp().cartRepo,
        getApp().registerRepo,
        getApp().batchRepo,
        getApp().locationRepo,
        getApp().hardwareRepo,
        getApp().configRepo,
        getApp().receiptRepo,
        getApp().localeManager,
        getApp().historyRepo,
        getApp().giftCardProviderRepo,
        getApp().accountRepo,
        getApp().userRepo,
        getApp().invoiceRepo
    )
) : MobileActivity<ReceiptSelectionViewModel>() {

    /**
     * Created lazily on first access through the given factory and scoped to this activity, so it
     * is the same instance initViewModel returns.
     */
    private val receiptSelectionViewModel by viewModels<ReceiptSelectionViewModel> { viewModelFactory }

    private var receiptNavigation = 0
    private var receiptAction: Int? = 0
    /**
     * These notNull delegates throw if read before getIntentExtras assigns them, so that method
     * must run before the onCreate body below reads them.
     */
    private var transactionNumber by Delegates.notNull<Long>()
    private var serverTransactionId by Delegates.notNull<Long>()
    private var invoiceId by Delegates.notNull<Long>()
    private var transactionInvoiceNumber by Delegates.notNull<String>()
    private var customerId by Delegates.notNull<Int>()
    private var isRefund by Delegates.notNull<Boolean>()
    private var refundStatusType by Delegates.notNull<String>()
    private var serverOffsetTransactionId by Delegates.notNull<Long>()
    private lateinit var transactionTotal: BigDecimal
    private var customerPhone: String? = null
    private var customerEmail: String? = null
    private var customerEmailEnabled: Boolean = false
    private var customerPrintEnabled: Boolean = false

    /**
     * Training mode also deletes the active cart from the database, and the selected transaction
     * is cleared in every mode before the toast and routing.
     */
    fun finishCheckoutReceiptSelection(launch: Boolean) {
        if (receiptSelectionViewModel.getRunTimeMode() == AppRunMode.RunMode.TRAINING) {
            receiptSelectionViewModel.deleteActiveCartFromDb()
        }

        receiptSelectionViewModel.clearSelectedTransaction()

        showToast(getString(R.string.sale_complete, receiptSelectionViewModel.orderTypeString.capitalize()), Toast.LENGTH_SHORT)


        // The two intents form a new task with the launch activity at the bottom and the next sale
        // screen on top; a QUICK sale with launch false goes through startLaunchActivity instead.
        if (launch || saleMode != SaleType.QUICK) {
            val intents: Array<Intent?> = arrayOfNulls(2)
            intents[0] = Intent(this, MobileLaunchActivity::class.java)
            intents[0]!!.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intents[0]!!.flags = intents[0]!!.flags or Intent.FLAG_ACTIVITY_NO_ANIMATION

            // After an invoice sale, the stored sale mode is set back to STANDARD before the
            // invoice screen opens, so the next routing does not see INVOICE mode from config.
            if (AppRunMode.getMostRecentSaleMode() == SaleType.INVOICE) {
                getApp().configRepo.setSaleMode(SaleType.STANDARD.name)
                intents[1] = Intent(this, InvoiceNavActivity::class.java)
            } else {
                intents[1] = Intent(this, ActivityRouter.getDefaultSaleActivity())
            }

            this.startActivities(intents)
            this.finish()
        } else {
            startLaunchActivity()
        }
    }

    /**
     * Required extras use a sentinel for "missing": 0 for the nav source and action, -1 for the
     * transaction number, and null for the total; any of these throws. Server-side ids default to
     * -1 when absent.
     */
    override fun getIntentExtras() {
        val launchIntent = intent
        val navSource = launchIntent.getIntExtra("receipt_selection_nav_source", 0)
        if (navSource == 0) {
            throw RuntimeException("Provide a valid Receipt Navigation Option")
        }
        receiptNavigation = navSource
        val action: Int? = launchIntent.getIntExtra("receipt_selection_action", 0)
        if (action == 0) {
            throw RuntimeException("Provide a valid Receipt Action")
        }
        receiptAction = action
        val number = launchIntent.getLongExtra("transaction_number", -1L)
        if (number == -1L) {
            throw RuntimeException("Provide a valid Receipt Transaction Number")
        }
        transactionNumber = number
        serverTransactionId = launchIntent.getLongExtra("server_transaction_id", -1L)
        invoiceId = launchIntent.getLongExtra("invoice_id", -1L)
        // toString on a missing string extra yields the text "null" rather than a Kotlin null, and
        // the same holds for the refund status name.
        transactionInvoiceNumber = launchIntent.getStringExtra("customer_invoice_number").toString()
        serverOffsetTransactionId = launchIntent.getLongExtra("server_offset_transaction_id", -1L)
        customerId = launchIntent.getIntExtra("customer_id", -1)
        isRefund = launchIntent.getBooleanExtra("transaction_status_status_refund", false)
        refundStatusType = launchIntent.getStringExtra("transaction_status_status_type_name").toString()
        // The total is read back with a BigDecimal cast, so a missing or null extra hits the elvis
        // and throws.
        transactionTotal = launchIntent.getSerializableExtra("transaction_total") as BigDecimal?
            ?: throw RuntimeException("Provide a valid Receipt Transaction Total")
        customerEmail = launchIntent.getStringExtra("customer_email")
        customerPhone = launchIntent.getStringExtra("customer_phone")
        customerEmailEnabled = launchIntent.getBooleanExtra("customer_email_enabled", false)
        customerPrintEnabled = launchIntent.getBooleanExtra("customer_print_enabled", false)
    }

    override fun initViewModel() = receiptSelectionViewModel

    override fun getLayoutResource() = R.layout.receipt_selection_nav_host_activity

    override fun setupViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // One argument bundle serves whichever start destination is chosen; the total travels as a
        // string and receiptAction is force-unwrapped, which holds because getIntentExtras always
        // assigns it a nonzero Int.
        val bundle = ReceiptSelectionFragmentArgs.Builder()
            .setTransactionTotal(transactionTotal.toString())
            .setReceiptSelectionNavSource(receiptNavigation)
            .setTransactionNumber(transactionNumber)
            .setReceiptSelectionAction(receiptAction!!)
            .setCustomerPhone(customerPhone)
            .setCustomerEmail(customerEmail)
            .setCustomerEmailEnabled(customerEmailEnabled)
            .setCustomerPrintEnabled(customerPrintEnabled)
            .setServerTransactionId(serverTransactionId)
            .setServerOffsetTransactionId(serverOffsetTransactionId)
            .setInvoiceId(invoiceId)
            .setInvoiceNumber(transactionInvoiceNumber)
            .setCustomerId(customerId)
            .setIsStatusRefund(isRefund)
            .setRefundStatusTypeName(refundStatusType)
            .build()
            .toBundle()

        // Start destination depends on the requested receipt action: 1 = email, 2 = text
        var fragmentId : Int

        // For example, action 2 opens the text fragment directly, and an action of 3 falls through
        // to the general selection fragment.
        when(receiptAction) {
            1 -> fragmentId = R.id.receiptEmailFragment
            2 -> fragmentId = R.id.receiptTextFragment
            else -> fragmentId = R.id.receiptSelectionFragment
        }

        val navController = Navigation.findNavController(this, R.id.receipt_selection_nav_host_fragment)
        val graph = navController.graph
        // The start destination is changed on the graph before setGraph, because setGraph opens
        // the graph's start destination with the bundle as its arguments.
        graph.startDestination = fragmentId
        navController.setGraph(graph, bundle)
    }

    companion object {

        private fun getIntent(
                activity: FragmentActivity,
                source: Int,
                receiptAction: Int,
                transaction: CheckoutTransaction,
                customerEmailEnabled: Boolean,
                customerPrintEnabled: Boolean,
                serverTransactionId: Long?,
                serverOffsetTransactionId: Long?
        ): Intent {
            val intent = Intent(activity, ReceiptSelectionNavHostActivity::class.java)
            intent.putExtra("receipt_selection_nav_source", source)
            intent.putExtra("receipt_selection_action", receiptAction)
            // The originalId is used unless serverTransactionId is exactly -1, in which case
            // terminalId is used; the short overload always passes -1, so its callers get
            // terminalId.
            if (serverTransactionId == null || -1L != serverTransactionId) {
                intent.putExtra("transaction_number", transaction.originalId)
            } else {
                intent.putExtra("transaction_number", transaction.terminalId)
            }
            // The server fields are written only when both batchId and priority are non-null;
            // otherwise the receiver falls back to -1 ids, the text "null", and a false refund
            // flag.
            if (transaction.batchId != null && transaction.priority != null) {
                // A sequenceId of -1 means none is set, so version is sent as the server
                // transaction id instead.
                if (transaction.sequenceId != -1L) {
                    intent.putExtra("server_transaction_id", transaction.sequenceId)
                } else {
                    intent.putExtra("server_transaction_id", transaction.version)
                }
                intent.putExtra("server_offset_transaction_id", serverOffsetTransactionId)
                intent.putExtra("invoice_id", transaction.batchId)
                intent.putExtra("customer_id", transaction.priority)
                intent.putExtra("customer_invoice_number", transaction.description)
                // For example, a Refunded status gives true, and so does any status when
                // creditAmount is null.
                intent.putExtra(
                        "transaction_status_status_refund", transaction.status == TransactionStatusType.RefundedItems ||
                        transaction.status == TransactionStatusType.Refunded ||
                        transaction.status == TransactionStatusType.RefundedAmount ||
                        transaction.creditAmount == null
                )

                intent.putExtra(
                        "transaction_status_status_type_name",
                        transaction.status.displayName
                )
            }
            intent.putExtra("transaction_total", transaction.totalAmount)
            intent.putExtra("customer_email", transaction.customerEmail)
            // The phone extra is filled from transaction.clerkName, and the receiver reads it into
            // customerPhone.
            intent.putExtra("customer_phone", transaction.clerkName)
            intent.putExtra("customer_email_enabled", customerEmailEnabled)
            intent.putExtra("customer_print_enabled", customerPrintEnabled)
            return intent
        }

        @JvmStatic
        fun getReceiptNavigationIntent(
                activity: FragmentActivity, transaction: CheckoutTransaction, source: Int, receiptAction: Int,
                customerEmailEnabled: Boolean, customerPrintEnabled: Boolean, serverTransactionId: Long, serverOffsetTransactionId: Long
        ): Intent? {
            // Forwards every argument unchanged; the two flags control the email and print options
            // shown on the receipt screens.
            return getIntent(activity, source, receiptAction, transaction, customerEmailEnabled, customerPrintEnabled, serverTransactionId, serverOffsetTransactionId)
        }

        @JvmStatic
        fun getReceiptNavigationIntent(activity: FragmentActivity, transaction: CheckoutTransaction, source: Int, receiptAction: Int): Intent {
            // Email and print are both disabled, and both server ids are -1, so transaction_number
            // is taken from terminalId.
            return getIntent(activity, source, receiptAction, transaction, false, false, -1L, -1L)
        }
    }
}
