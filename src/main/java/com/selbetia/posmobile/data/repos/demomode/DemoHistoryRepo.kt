/*
 * Serves transaction history and refunds for demo runs from the local MobileDatabase, which is
 * seeded and refreshed from historyDataSource. Paging flows from getTransactions through
 * TransactionDataSourceFactory to PagedTransactionDataSource, which reads fixed-size pages from
 * the DAO by row offset. Selection, receipt type and refund results are published through shared
 * LiveData fields, and the background work runs on the injected dispatcher. A refund looks up the
 * original transaction, builds a parent-plus-refund TransactionDto group in
 * createRefundTransactions, stores the group locally after a simulated delay and then writes audit
 * events. An itemized refund reads _refundTransaction, so createItemizedRefundTransaction or
 * setRefundTransaction must publish it first.
 */
package com.selbetia.posmobile.data.repos.demomode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.ItemKeyedDataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.google.gson.GsonBuilder
import com.selbetia.pos.library.constants.enums.PaymentTerminalAction
import com.selbetia.pos.library.domainobjects.PaymentTerminalResponse
import com.selbetia.pos.library.domainobjects.TenderAdditionalInfo
import com.selbetia.pos.library.webservices.enums.PaymentType
import com.selbetia.pos.library.webservices.enums.ReceiptType
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType
import com.selbetia.pos.library.webservices.enums.TenderStatusType
import com.selbetia.pos.library.webservices.enums.TenderType
import com.selbetia.pos.library.webservices.enums.TransactionStatusType
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto
import com.selbetia.pos.library.webservices.transferobjects.TenderDto
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto
import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto
import com.selbetia.pos.library.webservices.transferobjects.TransactionListDto
import com.selbetia.pos.library.webservices.transferobjects.TransactionReceiptTypeRequestDto
import com.selbetia.posmobile.data.datasources.HistoryDataSource
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.entities.Batch
import com.selbetia.posmobile.data.entities.Transaction
import com.selbetia.posmobile.data.model.GiftCardResponse
import com.selbetia.posmobile.data.prefs.MobilePrefs
import com.selbetia.posmobile.data.repos.HistoryRepo
import com.selbetia.posmobile.data.utils.TransactionHelper
import com.selbetia.posmobile.ui.flow.history.details.RefundItemsTenderWrapper
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.AppRunMode
import com.selbetia.posmobile.utils.AuditEventLogger
import com.selbetia.posmobile.utils.ReceiptAuditLogger
import com.selbetia.posmobile.utils.RefundUtils
import com.selbetia.posmobile.viewmodel.Resource
import app.common.SaleType
import app.query.TransactionSearchQuery
import app.mapping.TransactionGroupMapper
import app.mapping.TransactionMapper
import app.payment2.CartItem2
import app.payment2.CheckoutTransaction
import app.payment2.MobileTransactionSummary
import app.payment2.TenderRecord
import app.payment2.TransactionDetails
import app.payment2.TransactionMapperKt.toMobileTransactionSummary
import app.payment2.TransactionMapperKt.toTransactionDto
import app.constants.PreferenceKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineDispatcher
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * The dispatcher defaults to Dispatchers.IO. Every coroutine and the blocking initial page load in
 * this class run on it, so a caller can pass its own.
 */
class DemoHistoryRepo @JvmOverloads constructor(
  val historyDataSource: HistoryDataSource,
  private val mobilePrefs: MobilePrefs,
  val database: MobileDatabase,
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DemoRepo(), HistoryRepo {

  override fun getDispatcher(): CoroutineDispatcher = dispatcher

  /**
   * Holds the cart being viewed. setSelectedTransaction fills it, the refund flows read its data
   * and post their results or errors to it, and refundTender returns it.
   */
  private val _selectedTransaction : MutableLiveData<Resource<CheckoutTransaction>> = MutableLiveData()
  /**
   * Holds the pending refund TransactionDto. refundTender dereferences it with !! for itemized
   * refunds, so it must be set before that call.
   */
  private val _refundTransaction : MutableLiveData<TransactionDto> = MutableLiveData()
  private val _selectedReceiptType : MutableLiveData<Resource<StatusResponseDto>> = MutableLiveData()
  /**
   * Set by the closed-refund branch of createRefundTransactions to the refund it built. A later
   * open refund copies that refund's items onto the parent transaction. It stays null until the
   * first closed refund.
   */
  private var originalRefundTransactionDto : TransactionDto? = null
  private lateinit var transactions: LiveData<PagedList<MobileTransactionSummary>>

  companion object {
    // Refund groups are ordered parent first and refund second. Code that reads these indexes
    // assumes the group has at least two transactions.
    private const val PARENT_TRANSACTION_INDEX = 0
    private const val REFUND_TRANSACTION_INDEX = 1
    // Milliseconds (2.5 s) that the refund upload paths wait after writing locally and before
    // reporting success.
    private const val MOCK_NETWORK_LATENCY : Long = 2500
    private val TAG = DemoHistoryRepo::class.java.name
    private const val PAGE_SIZE = 50
  }

  /**
   * Pages hold PAGE_SIZE items with placeholders disabled, so the list only grows as pages are
   * appended. The data sources also step their DAO offset by PAGE_SIZE, so the two values must
   * stay equal.
   */
  private val pagedListConfig = PagedList.Config.Builder()
    .setPageSize(PAGE_SIZE)
    .setInitialLoadSizeHint(PAGE_SIZE)
    .setEnablePlaceholders(false)
    .build()

  override fun clearSelectedTransaction() {
    // Posts success with null data rather than null, so observers see an empty selection instead
    // of a missing Resource.
    _selectedTransaction.postValue(Resource.success(null))
  }

  override fun getSelectedTransaction(): LiveData<Resource<CheckoutTransaction>> {
    return _selectedTransaction
  }

  /**
   * Pages a view of the local history keyed by transactionNumber. cursor is the DAO row offset of
   * the next page and belongs to each instance, so a new source created after invalidation starts
   * again at 0.
   */
  inner class PagedTransactionDataSource : ItemKeyedDataSource<Long, MobileTransactionSummary>() {
    var cursor : Int = 0

    /**
     * Converts each detail row to a summary, throws on a blank grandTotal and drops Pending
     * transactions. A page can therefore hold fewer than PAGE_SIZE summaries even though the
     * cursor moved a full page.
     */
    fun toTransactionSummaries(transactionList: List<TransactionDetails>) : List<MobileTransactionSummary> {
      val transactions: MutableList<MobileTransactionSummary> = ArrayList()

      for (t in transactionList) {
        val transactionSummary = toMobileTransactionSummary(t)
        if(transactionSummary.grandTotal.isBlank()) {
          throw IllegalStateException(
            "Transforming ${TransactionListDto::class.java.name} to ${MobileTransactionSummary::class.java.name}s but " +
                "transactionNumber ${transactionSummary.transactionNumber} has a NULL grandTotal!"
          )
        }
        if (TransactionStatusType.Pending != transactionSummary.transactionStatusType)
          transactions.add(transactionSummary)
      }

      return transactions
    }

    /**
     * Keys items by transactionNumber, so two summaries with the same number would share a key.
     */
    override fun getKey(item: MobileTransactionSummary): Long {
      return item.transactionNumber
    }

    /**
     * Blocks the paging thread on the dispatcher until the first page is ready. When the
     * transactions table is empty it first seeds it with one remote page of requestedLoadSize
     * summaries, then makes one details call per summary and stores them all in one
     * addFullTransactions call.
     */
    override fun loadInitial(params: LoadInitialParams<Long>, callback: LoadInitialCallback<MobileTransactionSummary>) {

      runBlocking(dispatcher) {

        if(database.transactionDao.getTransactionCountSync() == 0) {
          // let's fetch from the historyDataSource and load into our DB
          val filter = TransactionSearchQuery()
          filter.setCursor(0)
          filter.setPageSize(params.requestedLoadSize)
          val transactionList = historyDataSource.getTransactions<TransactionListDto>(filter).value
          val transactions: MutableList<TransactionDetails> = mutableListOf()
          transactionList.data?.let { dataList ->
            for (transactionDto in dataList) {
              val transactionDetails = historyDataSource.getTransactionDetails<TransactionDto>(transactionDto.transactionNumber).value
              transactions.add(TransactionMapper.toTransactionDetails(transactionDetails))
            }
          }

          database.transactionDao.addFullTransactions(transactions)
        }

        // Reads PAGE_SIZE rows at the cursor and orders them newest first by creationDateTime. For
        // example, cursor 0 reads rows 0-49 and then moves the cursor to 50.
        val fullTransactions = database.transactionDao.getTransactionsWithDetails(PAGE_SIZE, cursor).filterNotNull().sortedByDescending { it.summary.creationDateTime }
        when(fullTransactions.size) {
          // An empty result leaves the cursor unchanged and returns no items.
          0 -> callback.onResult(emptyList())
          else -> {
            cursor += PAGE_SIZE
            val outList = toTransactionSummaries(fullTransactions)
            callback.onResult(outList)
          }
        }

      }
    }

    override fun loadBefore(
      params: LoadParams<Long>,
      callback: LoadCallback<MobileTransactionSummary>
    ) {
      // Pages are only loaded forward, so nothing is prepended.
    }

    /**
     * Runs in a new coroutine and answers through the callback. Unlike loadInitial, it keeps the
     * DAO's row order and does not sort. With cursor 50 it reads rows 50-99 and then moves the
     * cursor to 100.
     */
    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<MobileTransactionSummary>) {
      // APPEND
      CoroutineScope(dispatcher).launch {
        val fullTransactions = database.transactionDao.getTransactionsWithDetails(PAGE_SIZE, cursor).filterNotNull()
        when(fullTransactions.size) {
          0 -> callback.onResult(emptyList())
          else -> {
            cursor += PAGE_SIZE
            val outList = toTransactionSummaries(fullTransactions)
            callback.onResult(outList)
          }
        }
      }
    }
  }

  /**
   * Creates a new PagedTransactionDataSource whenever the paging library asks for one and keeps
   * the latest one in dataSource.
   */
  inner class TransactionDataSourceFactory : DataSource.Factory<Long, MobileTransactionSummary>() {
    private lateinit var dataSource : ItemKeyedDataSource<Long, MobileTransactionSummary>
    private val _liveData : MutableLiveData<ItemKeyedDataSource<Long, MobileTransactionSummary>> = MutableLiveData()

    override fun create(): DataSource<Long, MobileTransactionSummary> {
      dataSource = PagedTransactionDataSource()
      _liveData.postValue(dataSource)

      return dataSource
    }

    /**
     * Invalidating makes the paging library call create again, which gives a new source with
     * cursor 0. Calling this before any create throws, because dataSource is lateinit.
     */
    fun invalidateDataSource() {
      dataSource.invalidate()
    }
  }

  /**
   * Fetches every summary returned for a default TransactionSearchQuery, then fetches the details
   * of each one with one call per transaction, and writes them all in a single addFullTransactions
   * call at the end.
   */
  private suspend fun refreshTransactions() {
    val historyFilter = TransactionSearchQuery()

    val filteredTransactions = historyDataSource.getTransactions<TransactionListDto>(historyFilter)
    val transactionData = filteredTransactions.value.data
    // Sized from the remote list; the details are appended in the same order as the summaries.
    val tmp: MutableList<TransactionDetails> = ArrayList(transactionData.size)

    transactionData.forEachIndexed { _, item ->
      val transactionDetails = historyDataSource.getTransactionDetails<TransactionDto>(item.transactionNumber).value
      val fullTransaction = TransactionMapper.toTransactionDetails(transactionDetails)
      tmp.add(fullTransaction)
    }

    database.transactionDao.addFullTransactions(tmp)
  }

  override fun isTrainingMode() : Boolean {
    return AppRunMode.isTraining()
  }

  fun getSelectedReceiptType(): LiveData<Resource<StatusResponseDto>> {
    return _selectedReceiptType
  }

  override fun clearRefundTransaction() {
    _refundTransaction.postValue(null)
  }

  /**
   * Only clears the selection; the paged list and the database are left as they are.
   */
  override fun clearTransactions()  {
    clearSelectedTransaction()
  }

  /**
   * Each call builds a new paged list, replaces the transactions field with it and, in parallel,
   * refreshes the database from historyDataSource. Nothing orders the new list's first load
   * relative to that refresh.
   */
  override fun getTransactions(cursor: Long?, isDemoMode: Boolean): LiveData<PagedList<MobileTransactionSummary>> {
    transactions = LivePagedListBuilder(
      TransactionDataSourceFactory(), pagedListConfig).build()

    CoroutineScope(dispatcher).launch {
      refreshTransactions()
    }

    return transactions
  }

  override fun getRefundTransaction(): LiveData<TransactionDto> {
    return _refundTransaction
  }

  /**
   * Needs both the parent and the refund transaction; with fewer than two it logs nothing. A
   * gift-card-only transaction gets a gift-card refund event, and any other transaction gets a
   * full-refund event.
   */
  private fun sendRefundedTransactionAudit(request: TransactionGroupDto, localTransaction: CheckoutTransaction) {
    if (request.transactions.isEmpty() || request.transactions.size < 2) {
      return
    }

    val parentTransaction = request.transactions[PARENT_TRANSACTION_INDEX]
    val refundTransaction = request.transactions[REFUND_TRANSACTION_INDEX]

    if (localTransaction.isAllGiftCard) {
      AuditEventLogger.logGiftCardTenderRefunded(TAG, localTransaction, parentTransaction, refundTransaction)
    }
    else {
      AuditEventLogger.logTransactionFullyRefunded(TAG, localTransaction, parentTransaction, refundTransaction)
    }
  }

  /**
   * A group of exactly two transactions counts as a full refund. Any other size, such as the
   * single parent that an open refund produces, is logged as a tender update.
   */
  private fun sendRefundOperationAudit(
    localTransaction: CheckoutTransaction,
    targetTender : TenderRecord,
    request: TransactionGroupDto
  ) {
    if (request.transactions.size == 2) { // Full Transaction Refund
      sendRefundedTransactionAudit(request, localTransaction)
    }
    else { // Partial refund
      AuditEventLogger.logTenderUpdatedOnRefund(TAG, targetTender, localTransaction)
    }
  }

  /**
   * Returns a new LiveData that this class never sets, so observers receive no value.
   */
  override fun cancelCart(localTransaction: LiveData<Resource<CheckoutTransaction>>?, orderId: Int, doNotClear: Int, batch: Batch?): LiveData<Resource<Void>> {
    return MutableLiveData<Resource<Void>>()
  }

  /**
   * Zero is accepted and negative numbers fail at once. Loading and that error use setValue, so
   * they need the main thread; the result of the database lookup is posted from the dispatcher.
   */
  override fun setSelectedTransaction(transactionNumber: Long) {
    if (transactionNumber > -1) {
      _selectedTransaction.value = Resource.loading()

      CoroutineScope(dispatcher).launch {

        val transaction : TransactionDetails? = database.transactionDao.getTransactionWithDetails(transactionNumber)

        if(transaction == null) {
          _selectedTransaction.postValue(Resource.generalError("Unable to find transaction $transactionNumber", null))
        } else {
          // Converts to a TransactionDto first, because toMobileCart takes that form.
          val detailsDto = toTransactionDto(transaction)
          val cart = TransactionMapper.toMobileCart(detailsDto)
          _selectedTransaction.postValue(Resource.success(cart))
        }
      }
    }
    else _selectedTransaction.setValue(Resource.generalError("Transaction number must be a positive number", null))
  }

  /**
   * Publishes loading at once. Then, on the dispatcher, it saves the receipt type on the stored
   * Transaction, logs the receipt audit and calls historyDataSource, in that order. It returns the
   * same LiveData that getSelectedReceiptType exposes.
   */
  override fun setReceiptType(
    receiptType: ReceiptType,
    isOriginalReceipt: Boolean,
    transactionNumber: Long,
    customerEmail: String?
  ): LiveData<Resource<StatusResponseDto>> {

    val requestDto : TransactionReceiptTypeRequestDto = createReceiptTypeRequest(receiptType, isOriginalReceipt, customerEmail)
    _selectedReceiptType.value = Resource.loading()

    CoroutineScope(dispatcher).launch {

      val transaction : Transaction? = database.transactionDao.getTransactionByNumber(transactionNumber)

      // A missing transaction posts an error and skips the update, the audit and the remote call.
      if(transaction == null) {
        _selectedReceiptType.postValue(Resource.generalError("Unable to set receipt type. Transaction not found", null))
        return@launch
      }

      transaction.receiptType = receiptType
      database.transactionDao.updateTransactions(arrayOf(transaction))

      ReceiptAuditLogger.getInstance().logCustomerReceipt(
        receiptType,
        TAG,
        requestDto.isOriginal,
        requestDto.customerPhone,
        requestDto.customerEmail,
        requestDto.receiptLanguage
      )
      AppLogger.logInfo(TAG, "setReceiptType $receiptType successful for transaction: $transactionNumber")

      val result = historyDataSource.setReceiptType<StatusResponseDto>(
        transactionNumber,
        requestDto
      )

      // Wraps the returned value as success without inspecting it.
      _selectedReceiptType.postValue(Resource.success(result.value))
    }

    return _selectedReceiptType
  }

  private fun createReceiptTypeRequest(
    receiptType: ReceiptType,
    isOriginalReceipt: Boolean,
    customerEmail: String?
  ) : TransactionReceiptTypeRequestDto {
    //get language and country from user's locale
    val language = Locale.getDefault().language
    val country = Locale.getDefault().country
    // Joins language and country with a hyphen: en and US give en-US, and an empty country gives
    // en-.
    val locale = "$language-$country"
    val requestDto = TransactionReceiptTypeRequestDto()
    requestDto.receiptType = receiptType
    requestDto.isOriginal = isOriginalReceipt
    requestDto.receiptLanguage = locale
    requestDto.customerEmail = customerEmail
    return requestDto
  }

  /**
   * Needs _selectedTransaction to hold a cart, or the !! throws inside the coroutine. The lookup
   * uses the cart's originalId when it is positive and its terminalId otherwise; for example,
   * originalId 0 and terminalId 42 looks up 42.
   */
  override fun createItemizedRefundTransaction(itemsSelectedForRefund: List<CartItem2?>) {
    CoroutineScope(dispatcher).launch {
      val originalTransactionId : Long =
        if(_selectedTransaction.value!!.data!!.originalId > 0) _selectedTransaction.value!!.data!!.originalId
        else _selectedTransaction.value!!.data!!.terminalId

      val transaction : TransactionDetails? =
        database.transactionDao.getTransactionWithDetails(originalTransactionId)

      if(transaction == null) {
        _selectedTransaction.postValue(Resource.generalError("Failed to fetch transaction details.", _selectedTransaction.value!!.data))
        return@launch
      }

      val transactionDto = toTransactionDto(transaction)
      // Posting makes the partial refund available to refundTender, which reads
      // _refundTransaction.value once the post has been delivered on the main thread.
      val refundTrans = RefundUtils.createPartialRefund(transactionDto, itemsSelectedForRefund)

      _refundTransaction.postValue(refundTrans)
    }
  }

  override fun setRefundTransaction(transaction: TransactionDto) {
    _refundTransaction.value = transaction
  }

  /**
   * Stores every transaction of the group locally and waits the mock latency. It then records the
   * new originalId on the cart and reports success on the caller's LiveData, and only after that
   * logs the open-refund audit.
   */
  private fun uploadOpenAmountRefundedTransactions(localTransaction: CheckoutTransaction,
                                      refundCart: CheckoutTransaction,
                                      parentTransaction: TransactionDto,
                                      refundTransaction: TransactionDto,
                                      uploadTransactionCallback: MutableLiveData<Resource<CheckoutTransaction>>,
                                      request: TransactionGroupDto
  ) {
    CoroutineScope(dispatcher).launch {
      database.transactionDao.addFullTransactions(TransactionGroupMapper.toTransactionDetailsList(request))
      // simulate network latency
      delay(MOCK_NETWORK_LATENCY)

      // The group is passed as both arguments, and its transactions also become its successes.
      updateOffsetTransactionNumber(localTransaction, request, request)
      uploadTransactionCallback.postValue(Resource.success(localTransaction))

      AuditEventLogger.logOpenRefundCompleted(TAG, localTransaction, refundCart, parentTransaction, refundTransaction)
      AppLogger.logDebug(TAG, "Open Refund Transaction upload successful.")
    }
  }

  /**
   * Follows the same flow as the open-amount upload, but it writes the audit before marking
   * successes and reports through the shared _selectedTransaction that refundTender returned.
   */
  private fun uploadRefundedTransactions(
    localTransaction: CheckoutTransaction,
    targetTender: TenderRecord,
    request: TransactionGroupDto
  ) {
    CoroutineScope(dispatcher).launch {
      database.transactionDao.addFullTransactions(TransactionGroupMapper.toTransactionDetailsList(request))
      // simulate network latency
      delay(MOCK_NETWORK_LATENCY)

          sendRefundOperationAudit(localTransaction, targetTender, request)
          AppLogger.logDebug(TAG, "Refund Tender upload successful.")

      request.successes = request.transactions
      updateOffsetTransactionNumber(localTransaction, request, request)
      _selectedTransaction.postValue(Resource.success(localTransaction))
    }
  }

  /**
   * Returns its own LiveData, which only receives the success from
   * uploadOpenAmountRefundedTransactions. A missing original transaction is posted to
   * _selectedTransaction instead, so the returned LiveData stays empty in that case.
   */
  override fun refundOpenAmountTender(
    localTransaction: CheckoutTransaction,
    refundCart: CheckoutTransaction,
    response: PaymentTerminalResponse?,
    giftCardResponse: GiftCardResponse?,
    isRefundByCash: Boolean,
    isCashRefundFromFailure: Boolean,
    registerId: Int,
    accountLocationId: Int,
    batch: Batch?
  ): LiveData<Resource<CheckoutTransaction>> {
    val uploadTransactionCallback = MutableLiveData<Resource<CheckoutTransaction>>()
    CoroutineScope(dispatcher).launch {
      // Uses originalId when it is positive and terminalId otherwise. The equality passed to
      // processRefund is therefore true whenever originalId was positive.
      val originalTransactionId : Long =
        if(localTransaction.originalId > 0) localTransaction.originalId
        else localTransaction.terminalId

      val transaction : TransactionDetails? =
        database.transactionDao.getTransactionWithDetails(originalTransactionId)

      if(transaction == null) {
        _selectedTransaction.postValue(Resource.generalError("Failed to fetch transaction details.", localTransaction))
        return@launch
      }

      val transactionDto = toTransactionDto(transaction)
      val transactions = RefundUtils.processRefund(
        localTransaction.originalId == originalTransactionId, transactionDto,
        refundCart, response,
        giftCardResponse, isRefundByCash, isCashRefundFromFailure
      )
      // Reading indexes 0 and 1 requires processRefund to return at least two transactions.
      val parentTransaction = transactions[PARENT_TRANSACTION_INDEX]
      val refundTransaction = transactions[REFUND_TRANSACTION_INDEX]
      val request = TransactionHelper.createTransactionGroupDto(
        registerId,
        accountLocationId,
        batch,
        transactions
      )
      uploadOpenAmountRefundedTransactions(
        localTransaction,
        refundCart,
        parentTransaction,
        refundTransaction,
        uploadTransactionCallback,
        request
      )
    }

    return uploadTransactionCallback
  }

  /**
   * Looks up the original transaction, copies tenderToRefund into a TenderDto, builds an itemized
   * or a full refund group and hands it to uploadRefundedTransactions. The returned
   * _selectedTransaction receives either the lookup error or, after the delay, the updated cart.
   */
  override fun refundTender(
    localTransaction: CheckoutTransaction,
    tenderToRefund: TenderRecord,
    selectedTenders: MutableList<RefundItemsTenderWrapper>?,
    response: PaymentTerminalResponse?,
    giftCardResponse: GiftCardResponse?,
    isRefundByCash: Boolean,
    isCashRefundFromFailure: Boolean,
    isItemizedRefund: Boolean,
    registerId: Int,
    accountLocationId: Int,
    batch: Batch?,
    isCardAvailable: Boolean
  ): LiveData<Resource<CheckoutTransaction>> {

    CoroutineScope(dispatcher).launch {
      val originalTransactionId : Long =
        if(localTransaction.originalId > 0) localTransaction.originalId
        else localTransaction.terminalId

      val transaction : TransactionDetails? =
        database.transactionDao.getTransactionWithDetails(originalTransactionId)

      if(transaction == null) {
        _selectedTransaction.postValue(Resource.generalError("Failed to fetch transaction details.", localTransaction))
        return@launch
      }

      // Each TenderDto field is set from the TenderRecord property on its right. tenderNumber,
      // taken from recordId, is the value that updateStatesOnTender later matches against
      // parentTenderNumber.
      val targetTender = TenderDto()
      targetTender.gatewayAuthCode = tenderToRefund.receiptText
      targetTender.additionalInfo = tenderToRefund.cardSequence
      targetTender.amountReceived = tenderToRefund.tipAmount
      targetTender.batchNumber = tenderToRefund.createdAt
      targetTender.cardholderName = tenderToRefund.note
      targetTender.changeAmount = tenderToRefund.surchargeAmount
      targetTender.creationDateTime = tenderToRefund.timestamp
      targetTender.cvmResult = tenderToRefund.cvmResult
      targetTender.description = tenderToRefund.customerName
      targetTender.signature = tenderToRefund.referenceNumber
      targetTender.gatewayIdentifier = tenderToRefund.authCode
      targetTender.orderAmount = tenderToRefund.amountDue
      targetTender.paymentCardType = tenderToRefund.cardType
      targetTender.paymentType = tenderToRefund.paymentType
      targetTender.parentTenderNumber = tenderToRefund.transactionId
      targetTender.redactedInfo = tenderToRefund.cardNumber
      targetTender.tenderCreditStatusType = tenderToRefund.creditStatus
      targetTender.tenderNumber = tenderToRefund.recordId
      targetTender.tenderMethod = tenderToRefund.method
      targetTender.tipAmount = tenderToRefund.amountCharged
      targetTender.tenderType = tenderToRefund.tenderType
      targetTender.refundedAmount = tenderToRefund.changeDue
      targetTender.totalAmount = tenderToRefund.amountTendered
      targetTender.tenderName = tenderToRefund.tenderId
      targetTender.tenderStatusType = tenderToRefund.status

      val transactionDto = toTransactionDto(transaction)
      val transactions : List<TransactionDto> =
        if(isItemizedRefund)
          // Itemized refunds need _refundTransaction and selectedTenders to be set, or !! throws.
          // Without a terminal response, a Refund response is created whose approved amount is the
          // target tender's totalAmount as plain text; for example, 12.50 gives "12.50".
          createItemizedRefundTransactions(
            originalTransactionId, transactionDto, localTransaction,
            _refundTransaction.value!!, targetTender, selectedTenders!!,
            response ?:
            PaymentTerminalResponse(PaymentTerminalAction.Refund).also {
              it.approvedAmount = targetTender.totalAmount.toPlainString()
            },
            isRefundByCash, isCashRefundFromFailure
          )
        else
          createFullRefundTransactions(
            originalTransactionId, transactionDto, localTransaction,
            targetTender, response, isRefundByCash, isCashRefundFromFailure
          )

      val request = TransactionHelper.createTransactionGroupDto(
        registerId,
        accountLocationId,
        batch,
        transactions
      )

      uploadRefundedTransactions(
        localTransaction,
        tenderToRefund,
        request
      )
    }

    return _selectedTransaction
  }

  override fun getSaleMode(): SaleType {
    return AppRunMode.getMostRecentSaleMode()
  }

  /**
   * Passes no subject transaction, no offset tenders and no gift-card response, with the itemized
   * flag set to false.
   */
  private fun createFullRefundTransactions(
    originalTransactionId: Long, parentTransactionDto: TransactionDto,
    localTransaction: CheckoutTransaction,
    targetTender: TenderDto,
    response: PaymentTerminalResponse?, isRefundByCash: Boolean,
    isCashRefundFromFailure: Boolean): MutableList<TransactionDto> {

    return createRefundTransactions(originalTransactionId, parentTransactionDto,
      localTransaction, null, targetTender, null,
      response, null, isRefundByCash, isCashRefundFromFailure,
      false)
  }

  /**
   * Passes the uncommitted refund as the subject, whose items are counted against the parent, and
   * the selected tender wrappers as the offset tenders.
   */
  private fun createItemizedRefundTransactions(
    originalTransactionId: Long,
    parentTransactionDto: TransactionDto,
    localTransaction: CheckoutTransaction,
    uncommittedTransaction: TransactionDto,
    targetTender: TenderDto,
    offsetTenders: List<RefundItemsTenderWrapper>?,
    response: PaymentTerminalResponse?,
    isRefundByCash: Boolean, isCashRefundFromFailure: Boolean
  ): MutableList<TransactionDto> {

    return createRefundTransactions(originalTransactionId, parentTransactionDto,
      localTransaction, uncommittedTransaction, targetTender,
      offsetTenders,
      response, null, isRefundByCash, isCashRefundFromFailure, true)
  }

  /**
   * Marks every transaction as a success, then sets the cart's originalId to the first transaction
   * number that differs from its terminalId. For example, terminalId 42 with numbers 42 and 43
   * gives 43.
   */
  private fun updateOffsetTransactionNumber(
    localTransaction: CheckoutTransaction,
    offsetTransactions: TransactionGroupDto,
    request: TransactionGroupDto
  ) {
    offsetTransactions.successes = offsetTransactions.transactions
    for (transaction in offsetTransactions.successes) {
      if (localTransaction.terminalId != transaction.transactionNumber) {
        localTransaction.originalId = transaction.transactionNumber
        break
      }
    }

    // Fall back to the refund transaction's number when no original id was assigned
    if (localTransaction.originalId == -1L && request.transactions.size > 1) {
      localTransaction.originalId = request.transactions[REFUND_TRANSACTION_INDEX].transactionNumber
    }
  }

  /**
   * Uses compareTo rather than equals, so scale is ignored: a refunded 2.00 against an ordered 2
   * counts as fully refunded.
   */
  private fun isFullyRefunded(transactionDto: TransactionDto): Boolean {
    for (itemDto in transactionDto.items) {
      // A single item refunded below its order quantity means the transaction is not fully
      // refunded. A transaction with no items counts as fully refunded.
      if (itemDto.refundedQuantity.compareTo(itemDto.orderQuantity) < 0) {
        return false
      }
    }
    return true
  }

  /**
   * Returns the parent first, followed by the refund when one is made. A refund is open when the
   * cart's originalId equals originalTransactionId; then only the parent's tender states, totals
   * and items are updated, and the list holds one entry. Otherwise the parent is marked as
   * revised, its refunded quantities and status are updated, and an offset refund is built, stored
   * and appended.
   */
  private fun createRefundTransactions(
    originalTransactionId: Long,
    parentTransaction: TransactionDto,
    localTransaction: CheckoutTransaction,
    subjectTransaction: TransactionDto?,
    targetTender: TenderDto?,
    offsetTenders: List<RefundItemsTenderWrapper>?,
    response: PaymentTerminalResponse?,
    giftCardResponse: GiftCardResponse?,
    isRefundWithCash: Boolean,
    isCashRefundFromFailure: Boolean,
    isItemizedRefund: Boolean
  ): MutableList<TransactionDto> {
    val transactions: MutableList<TransactionDto> = mutableListOf(parentTransaction)
    val isClosedRefund : Boolean = localTransaction.originalId != originalTransactionId
    if (!isClosedRefund) {
      updateTenderStateInTransaction(parentTransaction, targetTender, response)
      updateTotalsWithoutPendingTenders(parentTransaction)
      parentTransaction.items = originalRefundTransactionDto?.items
    } else {
      // Marks the parent as a revision made now by the user id stored in preferences.
      parentTransaction.transactionOnServer = true
      parentTransaction.revisionDateTime = Date()
      parentTransaction.revisionUserId = mobilePrefs.getInt(PreferenceKey.USER_ID)
      val refundItems: List<TransactionItemDto> =
        if (isItemizedRefund) subjectTransaction?.items ?: emptyList() else emptyList()
      if (isItemizedRefund) {
        for (refundItem in refundItems) {
          for (offsetItem in parentTransaction.items) {
            // Items are matched by parentItemNumber, and the refund item's quantity is added to
            // the refunded quantity.
            if (refundItem.parentItemNumber != null && refundItem.parentItemNumber == offsetItem.itemNumber) {
              // Uses the absolute quantity, so a negative refund quantity still raises the count.
              // For example, ordered 3, refunded 1 and a refund item of -1 give 2, and the status
              // becomes RefundedItems.
              offsetItem.refundedQuantity = offsetItem.refundedQuantity.add(refundItem.orderQuantity.abs())
            }
          }
        }
      } else {
        // A full refund sets every item's refunded quantity to its ordered quantity.
        for (offsetItem in parentTransaction.items) {
          offsetItem.refundedQuantity = offsetItem.orderQuantity
        }
      }
      parentTransaction.transactionStatusType =
        if (isFullyRefunded(parentTransaction)) TransactionStatusType.Refunded else TransactionStatusType.RefundedItems
      val offsetTenderList: MutableList<TenderDto> = ArrayList()

      // Tenders that are already refunded, cancelled, of refund type or voided are not offset
      // again. For itemized refunds, only tenders with a matching wrapper are offset.
      for (offsetTender in parentTransaction.tenders) {
        if (TenderStatusType.Refunded != offsetTender.tenderStatusType &&
          TenderStatusType.Cancelled != offsetTender.tenderStatusType &&
          TenderType.Refund != offsetTender.tenderType &&
          TenderCreditStatusType.Voided != offsetTender.tenderCreditStatusType
        ) {
          val tenderWrapper = getSelectedRefundItemsTenderWrapperFromTender(offsetTender, offsetTenders)
          if (isItemizedRefund && tenderWrapper == null) continue
          // createOffsetTender also updates the parent tender's refunded amount and status as a
          // side effect.
          offsetTenderList.add(createOffsetTender(isItemizedRefund, offsetTender, tenderWrapper))
        }
      }
      val dto: TransactionDto

      if (isItemizedRefund) {
        dto = subjectTransaction ?: TransactionDto()
        dto.tenders = offsetTenderList
        for (offsetTender in dto.tenders) {
          val tenderWrapper = getSelectedRefundItemsTenderWrapperFromTender(offsetTender, offsetTenders)
          // A true cash-refund argument applies to every tender. Otherwise each tender follows its
          // own wrapper and defaults to false when no wrapper matches.
          val refundByCash = if (isRefundWithCash) isRefundWithCash else (tenderWrapper?.isRefundWithCash ?: false)
          val refundActualTip = tenderWrapper?.isIncludingTip ?: false
          RefundUtils.negateTender(
            offsetTender,
            dto,
            response,
            refundByCash,
            isCashRefundFromFailure,
            tenderWrapper?.amountToRefund,
            refundActualTip
          )
        }
      }
      else {
        // A missing terminal response or gift-card response is replaced by a newly constructed
        // default.
        dto = RefundUtils.createFullRefund(
          parentTransaction,
          response ?: PaymentTerminalResponse(PaymentTerminalAction.Refund),
          giftCardResponse ?: GiftCardResponse(),
          isRefundWithCash, isCashRefundFromFailure
        )
      }

      val refundedTenders: MutableList<TenderDto> = ArrayList()
      // Keeps only tenders whose status is Refunded or RefundedItems and drops the rest from the
      // refund. Each kept cash tender with change gets its received amount reset to the order
      // amount and its change cleared, and every kept tender has its refundedAmount cleared.
      for (offsetTender in dto.tenders) {
        if (TenderStatusType.Refunded == offsetTender.tenderStatusType ||
          TenderStatusType.RefundedItems == offsetTender.tenderStatusType
        ) {
          if (isCashTenderWithChangeAmount(offsetTender)) {
            offsetTender.amountReceived = offsetTender.orderAmount
            offsetTender.changeAmount = null
          }
          offsetTender.refundedAmount = null
          refundedTenders.add(offsetTender)
        }
      }
      dto.tenders = refundedTenders
      // The same dto object is remembered for a later open refund and posted to observers, and
      // only afterwards are its tender states and totals updated.
      originalRefundTransactionDto = dto
      transactions.add(dto)
      _refundTransaction.postValue(dto)

      updateTenderStateInTransaction(dto, targetTender, response)
      updateTotalsWithoutPendingTenders(dto)
    }
    return transactions
  }

  /**
   * Works out this refund's amount: the wrapper's amount for itemized refunds, cash received minus
   * change when there is change, and the received amount otherwise. For example, cash received 50,
   * change 8 and a prior refunded 10 give a refundedAmount of 52. The parent tender itself is
   * changed, and a TenderDto built from it is returned.
   */
  private fun createOffsetTender(
    isRefundByItems: Boolean,
    parentTender: TenderDto,
    tenderWrapper: RefundItemsTenderWrapper?
  ): TenderDto {
    val refundedAmount = if (isRefundByItems)
      // Itemized callers skip tenders that have no wrapper, so the !! depends on that check.
      tenderWrapper!!.amountToRefund
    else if (isCashTenderWithChangeAmount(parentTender) && parentTender.amountReceived != null)
      parentTender.amountReceived.subtract(parentTender.changeAmount)
    else
      parentTender.amountReceived
    val parentRefundedAmount = refundedAmount ?: BigDecimal.ZERO
    val tenderRefundedAmount = parentTender.refundedAmount
    // A prior refunded amount is increased by this refund. A tender with no prior refunded amount
    // is set to this refund's amount.
    parentTender.refundedAmount = if (tenderRefundedAmount != null) tenderRefundedAmount.add(parentRefundedAmount) else parentRefundedAmount
    parentTender.tenderStatusType = if (isRefundByItems) TenderStatusType.RefundedItems else TenderStatusType.Refunded
    if (tenderWrapper != null) {
      parentTender.tipRefunded = tenderWrapper.isIncludingTip
      if (tenderWrapper.isIncludingTip) {
        // Parses the tender's additionalInfo JSON, sets the adjusted-tip flag and writes the JSON
        // back.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
        val tenderAdditionalInfo = gson.fromJson(parentTender.additionalInfo, TenderAdditionalInfo::class.java)
        tenderAdditionalInfo.setTenderHasAdjustedTip(tenderWrapper.isIncludingTip)
        parentTender.additionalInfo = tenderAdditionalInfo.toJson()
      }
    } else
      parentTender.tipRefunded = parentTender.tipAmount != null && parentTender.tipAmount.signum() > 0
    return TenderDto(parentTender)
  }

  private fun getSelectedRefundItemsTenderWrapperFromTender(
    tender: TenderDto, offSetTenders: List<RefundItemsTenderWrapper>?
  ): RefundItemsTenderWrapper? {
    // Matches a wrapper's tenderId against the tender's number. Returns null when the list is null
    // or nothing matches.
    return offSetTenders?.find { it.tenderId == tender.tenderNumber }
  }

  private fun isCashTenderWithChangeAmount(tender : TenderDto) : Boolean {
    // True for cash tenders with non-zero change; zero or null change counts as none.
    return tender.paymentType == PaymentType.Cash && tender.changeAmount != null && tender.changeAmount.signum() != 0
  }

  /**
   * Only negative tip and change amounts count as refunded, and those on Pending tenders are
   * subtracted again. For example, totalDue 20 with a completed tip of -2 and a pending tip of -1
   * gives a refunded tip of 2, totalTips -2 and grandTotal 18, which is totalDue minus the
   * refunded tip.
   */
  private fun updateTotalsWithoutPendingTenders(transactionDto: TransactionDto) {
    var refundedTipAmount = BigDecimal.ZERO
    var refundedChangeAmount = BigDecimal.ZERO
    var pendingRefundedTipAmount = BigDecimal.ZERO
    var pendingRefundedChangeAmount = BigDecimal.ZERO
    for (tender in transactionDto.tenders ?: emptyList()) {
      if (tender.tipAmount != null && tender.tipAmount.signum() < 0) {
        refundedTipAmount = refundedTipAmount.add(tender.tipAmount.negate())
        if (TenderStatusType.Pending == tender.tenderStatusType) {
          pendingRefundedTipAmount = pendingRefundedTipAmount.add(tender.tipAmount.negate())
        }
      }
      if (tender.changeAmount != null && tender.changeAmount.signum() < 0) {
        refundedChangeAmount = refundedChangeAmount.add(tender.changeAmount.negate())
        if (TenderStatusType.Pending == tender.tenderStatusType) {
          pendingRefundedChangeAmount = pendingRefundedChangeAmount.add(tender.changeAmount.negate())
        }
      }
    }
    refundedTipAmount = refundedTipAmount.subtract(pendingRefundedTipAmount)
    refundedChangeAmount = refundedChangeAmount.subtract(pendingRefundedChangeAmount)
    var refundedGrandTotal = transactionDto.totalDue.negate()
    refundedGrandTotal = refundedGrandTotal.add(refundedTipAmount)
    transactionDto.totalTips = refundedTipAmount.negate()
    transactionDto.totalChange = refundedChangeAmount.negate()
    transactionDto.grandTotal = refundedGrandTotal.negate()
  }

  /**
   * With no target tender, every tender becomes Pending. Otherwise the target's tenders become
   * Failed when the terminal declined and Completed in every other case.
   */
  private fun updateTenderStateInTransaction(
    transaction: TransactionDto,
    parentTender: TenderDto?,
    response: PaymentTerminalResponse?
  ) {
    if (parentTender == null) {
      updateTendersAsPending(transaction)
    } else {
      if (response != null && response.isTenderDeclined) {
        updateStatesOnTender(transaction, parentTender.tenderNumber, TenderStatusType.Failed)
      } else {
        updateStatesOnTender(transaction, parentTender.tenderNumber, TenderStatusType.Completed)
      }
    }
  }

  private fun updateTendersAsPending(transaction: TransactionDto) {
    for (tender in transaction.tenders ?: emptyList()) {
      tender.tenderStatusType = TenderStatusType.Pending
    }
  }

  /**
   * Tenders whose parentTenderNumber matches take the given state. Other tenders keep Completed or
   * Failed, and any other status becomes Pending.
   */
  private fun updateStatesOnTender(
    transaction: TransactionDto,
    parentTenderNumber: Long,
    state: TenderStatusType
  ) {
    for (tender in transaction.tenders ?: emptyList()) {
      if (tender.parentTenderNumber != null && tender.parentTenderNumber == parentTenderNumber) {
        tender.tenderStatusType = state
      } else if (TenderStatusType.Completed != tender.tenderStatusType &&
        TenderStatusType.Failed != tender.tenderStatusType
      ) {
        tender.tenderStatusType = TenderStatusType.Pending
      }
    }
  }
}
