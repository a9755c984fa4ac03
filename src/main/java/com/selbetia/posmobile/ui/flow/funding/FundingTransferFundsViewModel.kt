/*
 * Runs a funds-transfer screen: it loads the funding account into observable state, sends
 * transfers through the repository and turns each repository status into a result the screen can
 * act on. loadAccountInformation publishes the account, a loading flag and load errors through
 * LiveData. transferFunds returns its outcome directly as a TransferFundsResult. Transfer auditing
 * reads the account that loading last published, so audit entries depend on a successful load
 * having run first.
 */
package com.selbetia.posmobile.ui.flow.funding

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.FundingManagementResponse
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFeeType
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType
import com.selbetia.posmobile.data.model.FundingAccount
import com.selbetia.posmobile.data.repos.FundingRepo
import com.selbetia.posmobile.ui.ViewError
import com.selbetia.posmobile.utils.AuditEventLogger
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory
import com.vitalpos.posmobile.R

import errors.ErrorCode

import java.math.BigDecimal

class FundingTransferFundsViewModel(
    application: Application,
    private val fundingRepo: FundingRepo
) : BaseViewModel(application) {

    companion object {
        /**
         * Passed as the source tag to both audit log calls.
         */
        val TAG: String = FundingTransferFundsViewModel::class.java.simpleName
    }

    /**
     * Set only by a SUCCESS load; transferFunds reads its current value to decide whether to
     * audit.
     */
    private val _fundingAccount = MutableLiveData<FundingAccount>()
    val fundingAccount: LiveData<FundingAccount> = _fundingAccount

    /**
     * Starts false and is true only while loadAccountInformation is running.
     */
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    /**
     * Carries load failures only; transfer failures are returned to the caller instead of posted
     * here.
     */
    private val _loadingError = MutableLiveData<ViewError>()
    val loadingError: LiveData<ViewError> = _loadingError

    /**
     * Returned by transferFunds; Fail carries the ViewError the screen should present.
     */
    sealed class TransferFundsResult {
        object Success : TransferFundsResult()
        data class Fail(val error: ViewError) : TransferFundsResult()
    }

    class Factory(
        application: Application,
        private val fundingRepo: FundingRepo
    ) : BaseViewModelFactory(application) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and this view model is always built, so the factory suits only
            // requests for FundingTransferFundsViewModel.
            return FundingTransferFundsViewModel(application, fundingRepo) as T
        }
    }

    private fun auditBankTransferAttempt(
        amount: BigDecimal,
        fundingAccount: FundingAccount,
        result: com.selbetia.posmobile.viewmodel.Resource<FundingManagementResponse>
    ) {
        // A missing bank account becomes zero amounts, fee type None and the literal text "null",
        // so the audit always gets every field; success is true only for status SUCCESS.
        val bankAccount = fundingAccount.bankAccount
        AuditEventLogger.logBankTransferAudit(
            TAG,
            amount,
            fundingAccount.accountBalance.availableAmount,
            bankAccount?.availableTransferAmount ?: BigDecimal.ZERO,
            bankAccount?.transferFee ?: BigDecimal.ZERO,
            bankAccount?.feeType ?: FundingTransferFeeType.None,
            bankAccount?.name ?: "null",
            bankAccount?.accountLastFour ?: "null",
            result.status == com.selbetia.posmobile.viewmodel.Resource.ResourceStatus.SUCCESS,
            result.message
        )
    }

    private fun auditFlashFundsTransfer(
        amount: BigDecimal,
        fundingAccount: FundingAccount,
        result: com.selbetia.posmobile.viewmodel.Resource<FundingManagementResponse>
    ) {
        // Missing card fields are replaced the same way; here the card's transfer amount comes
        // before the account balance, unlike the bank audit.
        val debitCard = fundingAccount.debitCard
        AuditEventLogger.logFlashFundsAudit(
            TAG,
            amount,
            debitCard?.availableTransferAmount ?: BigDecimal.ZERO,
            fundingAccount.accountBalance.availableAmount,
            debitCard?.limitRemainingAmount ?: BigDecimal.ZERO,
            debitCard?.feeType ?: FundingTransferFeeType.None,
            debitCard?.transferFee ?: BigDecimal.ZERO,
            debitCard?.lastFour ?: "null",
            result.status == com.selbetia.posmobile.viewmodel.Resource.ResourceStatus.SUCCESS,
            result.message
        )
    }

    suspend fun loadAccountInformation() {
        // Posted before the fetch so observers show progress; the finally block clears it even if
        // the repository throws.
        _loading.postValue(true)

        try {
            val accountResult = fundingRepo.getFundingAccount()
            when (accountResult.status) {
                com.selbetia.posmobile.viewmodel.Resource.ResourceStatus.SUCCESS -> {
                    _fundingAccount.postValue(accountResult.data)
                }
                com.selbetia.posmobile.viewmodel.Resource.ResourceStatus.CONNECTION_ERROR -> {
                    _loadingError.postValue(ViewError.NoConnection())
                }
                // Intermediate statuses post nothing, so neither the account nor an error changes.
                com.selbetia.posmobile.viewmodel.Resource.ResourceStatus.PROGRESS_UPDATE,
                com.selbetia.posmobile.viewmodel.Resource.ResourceStatus.LOADING -> {}
                else -> {
                    // A missing title falls back to the generic error string; the flag marks
                    // server-side errors.
                    val errorDialog = ViewError.Dialog(
                        accountResult.title ?: getString(R.string.error),
                        accountResult.message,
                        accountResult.errorType == ErrorCode.SERVER_ERROR
                    )
                    _loadingError.postValue(errorDialog)
                }
            }
        } finally {
            _loading.postValue(false)
        }
    }

    suspend fun transferFunds(
        accountId: String,
        accountType: FundingTransferFundsType,
        amount: BigDecimal
    ): TransferFundsResult {

        // The attempt is audited before the status is mapped, so failed transfers are recorded as
        // well as successful ones.
        return fundingRepo.transferFunds(accountId, accountType, amount)
            .let { result ->
                _fundingAccount.value?.let { accountInfo ->
                    when (accountType) {
                        // Only Ach and VisaDirect transfers are audited; any other type writes no
                        // audit entry.
                        FundingTransferFundsType.Ach -> auditBankTransferAttempt(amount, accountInfo, result)
                        FundingTransferFundsType.VisaDirect -> auditFlashFundsTransfer(amount, accountInfo, result)
                        else -> {}
                    }
                }

                // SUCCESS maps to Success and CONNECTION_ERROR maps to NoConnection; every other
                // status falls through to the error branch below.
                when (result.status) {
                    com.selbetia.posmobile.viewmodel.Resource.ResourceStatus.SUCCESS -> {
                        TransferFundsResult.Success
                    }
                    com.selbetia.posmobile.viewmodel.Resource.ResourceStatus.CONNECTION_ERROR -> {
                        TransferFundsResult.Fail(ViewError.NoConnection())
                    }
                    else -> {
                        // Server errors are reported to the caller as a connection problem
                        if (result.errorType == ErrorCode.SERVER_ERROR) {
                            TransferFundsResult.Fail(ViewError.NoConnection())
                        } else {
                            TransferFundsResult.Fail(
                                ViewError.Dialog(
                                    result.title,
                                    result.message,
                                    result.errorType == ErrorCode.SERVER_ERROR
                                )
                            )
                        }
                    }
                }
            }
    }
}
