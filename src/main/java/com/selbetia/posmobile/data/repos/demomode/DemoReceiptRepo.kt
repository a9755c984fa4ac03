/*
 * Serves receipt settings and receipt actions for demo mode, with no receipt ever sent. Header,
 * footer, contact info and logo URL are read from and written to MobilePrefs, and getters return
 * an empty string when nothing is stored. Transaction details come from the local database first
 * and fall back to the history data source. The email and SMS sends only record the first receipt
 * type chosen, under the same preference key that firstSelectionReceiptType reads, and then report
 * success.
 */
package com.selbetia.posmobile.data.repos.demomode

import com.selbetia.pos.library.webservices.transferobjects.TransactionDto
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.api.ApiWrapper
import app.common.SupportedLocale
import app.constants.PreferenceKey
import app.mapping.TransactionMapper
import app.payment2.CheckoutTransaction
import app.payment2.TransactionMapperKt.toTransactionDto
import com.selbetia.pos.library.utils.StorageUtils
import com.selbetia.pos.library.webservices.enums.ReceiptType
import com.selbetia.posmobile.data.datasources.HistoryDataSource
import com.selbetia.posmobile.data.datasources.ReceiptDataSource
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.prefs.MobilePrefs
import com.selbetia.posmobile.data.repos.ReceiptRepo
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.viewmodel.Resource
import errors.ErrorCode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
class DemoReceiptRepo @JvmOverloads constructor(
        private val application: Application,
        private val receiptDataSource: ReceiptDataSource,
        private val historyDatasource: HistoryDataSource,
        private val database: MobileDatabase,
        private val mobilePrefs: MobilePrefs,
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ReceiptRepo, DemoRepo() {
    /**
     * Returns the injected dispatcher, which getTransactionDetails also runs its liveData block
     * on.
     */
    override fun getDispatcher(): CoroutineDispatcher = dispatcher


    companion object {
        private val TAG = DemoReceiptRepo::class.java.name
    }

    /**
     * Reads the stored int and maps it back with ReceiptType.fromKey; a null result is what both
     * send methods treat as no selection made yet.
     */
    private fun firstSelectionReceiptType(): ReceiptType? {
        val receiptSelection =
                mobilePrefs.getInt(PreferenceKey.RESUME_CART_RECEIPT_SELECTION)
        val receiptType = ReceiptType.fromKey(receiptSelection)
        AppLogger.logInfo(TAG, "clearReceiptSelectionPreferences() called with result: $receiptType")
        return receiptType
    }

    /**
     * Stores the type's key, the value that fromKey turns back into the type in
     * firstSelectionReceiptType.
     */
    private fun saveReceiptTypePreferences(type: ReceiptType) {
        mobilePrefs.set(PreferenceKey.RESUME_CART_RECEIPT_SELECTION, type.key)
    }

    /**
     * Only logs; the stored receipt selection stays in preferences, so later sends still see the
     * earlier choice.
     */
    override fun clearReceiptSelectionPreferences() {
        AppLogger.logInfo(TAG, "clearReceiptSelectionPreferences()")
    }

    override fun getContactInfo(): String {
        return mobilePrefs.getString(PreferenceKey.RECEIPT_CONTACT_INFO) ?: ""
    }

    override fun setReceiptContactInfo(email: String?) {
        mobilePrefs.set(PreferenceKey.RECEIPT_CONTACT_INFO, email)
    }

    override fun getLogoPath(): String {
        // No separator is added, so the result is the files directory string followed directly by
        // receipt_logo.
        return StorageUtils.getFilesDirPath(application) + "receipt_logo"
    }

    override fun getReceiptFooter(): String {
        return mobilePrefs.getString(PreferenceKey.RECEIPT_FOOTER) ?: ""
    }

    override fun setReceiptFooter(footer: String?) {
        mobilePrefs.set(PreferenceKey.RECEIPT_FOOTER, footer)
    }

    override fun getReceiptHeader(): String {
        return mobilePrefs.getString(PreferenceKey.RECEIPT_HEADER) ?: ""
    }

    override fun setReceiptHeader(header: String?) {
        mobilePrefs.set(PreferenceKey.RECEIPT_HEADER, header)
    }

    /**
     * Stores the logo url in preferences
     *
     * @param url the url of the logo
     * */
    override fun setReceiptLogoUrl(url: String?) {
        mobilePrefs.set(PreferenceKey.RECEIPT_LOGO_URL, url)
    }

    /**
     * Returns the receipt logo url that was stored in preferences
     * */
    override fun getReceiptLogoUrl(): String? {
        // Passes an empty default to the preference read instead of using the elvis operator as
        // the other getters do.
        return mobilePrefs.getString(PreferenceKey.RECEIPT_LOGO_URL, "")
    }

    override fun getTransactionDetails(transactionId: Long): LiveData<Resource<CheckoutTransaction>> {
        AppLogger.logInfo(TAG, "getTransactionDetails() called with transactionId: $transactionId")
        return liveData(dispatcher) {
            // The local record wins; the history data source is only asked when the database has
            // no transaction with this id.
            val transactionDb = database.transactionDao.getTransactionWithDetails(transactionId)
            if (transactionDb != null) {
                emit(Resource.success(TransactionMapper.toMobileCart(toTransactionDto(transactionDb))))
            } else {
                // A DetailedApiWrapper result becomes an API error; any other wrapper is treated
                // as holding a TransactionDto in value.
                when (val transactionWrapper = historyDatasource.getTransactionDetails<TransactionDto>(transactionId)) {
                    is ApiWrapper.DetailedApiWrapper -> {
                        // The error is always reported as BAD_REQUEST and carries the wrapper's
                        // logEvent, with no data.
                        emit(
                                Resource.apiError<CheckoutTransaction>(
                                        ErrorCode.BAD_REQUEST,
                                        transactionWrapper.logEvent,
                                        null
                                )
                        )
                    }
                    else -> {
                        emit(
                                Resource.success<CheckoutTransaction>(
                                        TransactionMapper.toMobileCart(transactionWrapper.value)
                                )
                        )
                    }

                }
            }
        }
    }

    override fun sendEmailReceipt(
            email: String?,
            transactionId: Long,
            registerId: Int,
            appLocale: SupportedLocale?
    ): LiveData<Resource<Boolean>> {
        AppLogger.logInfo(
                TAG,
                "sendEmailReceipt() called with email: $email registerId: $registerId, transactionId: $transactionId and appLocale: $appLocale"
        )
        // Unlike getTransactionDetails, this builder gets no dispatcher argument, so it runs in
        // liveData's default context.
        return liveData {
            // Only the first selection is kept: the Email type is stored only while no selection
            // exists, so later sends never overwrite it. Nothing is sent, and success is always
            // emitted.
            if (firstSelectionReceiptType() == null) saveReceiptTypePreferences(ReceiptType.Email)
            emit(Resource.success(true))
        }
    }

    override fun sendPhoneReceipt(
            phone: String?,
            transactionId: Long,
            registerId: Int,
            appLocale: SupportedLocale?
    ): LiveData<Resource<Boolean>> {
        AppLogger.logInfo(
                TAG,
                "sendPhoneReceipt() called with phone: $phone transactionId: $transactionId, registerId: $registerId and appLocale: $appLocale"
        )
        return liveData {
            // Same rule as the email send: SMS is recorded only while no type is stored, so
            // whichever send runs first decides the saved type, and success is emitted either way.
            if (firstSelectionReceiptType() == null) {
                saveReceiptTypePreferences(ReceiptType.SMS)
            }
            emit(Resource.success(true))
        }
    }

    override fun storeCurrentReceiptTransactionNumber(receiptTransactionNumber: Long) {
        AppLogger.logInfo(
                TAG,
                "storeCurrentReceiptTransactionNumber() called with receiptTransactionNumber: $receiptTransactionNumber"
        )
        // Saved under its own preference key, separate from the receipt selection.
        mobilePrefs.set(PreferenceKey.RESUME_CART_TRANSACTION_NUMBER, receiptTransactionNumber)
    }
}
