/*
 * Sends a primary bank account update for a funding account and turns the repository's `Resource`
 * status into a success or a view error for the screen. After a successful update, it compares the
 * request with the bank account in the base class's `fundingAccount` state and sends the fields to
 * `AuditEventLogger`. Each field is keyed by its localized label and paired as old to new. It also
 * offers the four bank account types with display names taken from string resources, and `Factory`
 * builds the view model from the three repositories.
 */
package com.selbetia.posmobile.ui.flow.funding

import android.app.Application
import androidx.lifecycle.ViewModel
import app.mapping.FundingBankAccountTypeResourcesKt.getResourceId
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingBankAccountType
import com.selbetia.posmobile.data.model.FundingBankAccount
import com.selbetia.posmobile.data.model.UpdatePrimaryBankAccountRequest
import com.selbetia.posmobile.data.repos.DemographicsRepo
import com.selbetia.posmobile.data.repos.FundingRepo
import com.selbetia.posmobile.data.repos.LocationRepo
import com.selbetia.posmobile.ui.ViewError
import com.selbetia.posmobile.utils.AuditEventLogger
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import errors.ErrorCode

class FundingEditAccountBankInfoViewModel(app: Application,
                                          fundingRepo: FundingRepo,
                                          demographicsRepo: DemographicsRepo,
                                          locationRepo: LocationRepo)
    : FundingBaseEditAccountInfoPageViewModel(app, fundingRepo, demographicsRepo, locationRepo) {

    companion object {
        const val TAG = "FundingEditAccountBankInfoViewModel"
    }

    /**
     * Built once when the view model is created, in this fixed order, so each display name is
     * resolved from the resources at that time.
     */
    val bankAccountTypes = listOf(
        wrapFundingBankAccountType(FundingBankAccountType.PersonalChecking),
        wrapFundingBankAccountType(FundingBankAccountType.PersonalSaving),
        wrapFundingBankAccountType(FundingBankAccountType.BusinessChecking),
        wrapFundingBankAccountType(FundingBankAccountType.BusinessSaving)
    )

    suspend fun updateBankInfo(
        fundingAccountId: String,
        type: FundingBankAccountType,
        accountNumber: String,
        routingNumber: String
    ): UpdateAccountInfoResult {
        // The country is always "USA". Arguments follow the constructor's order: account number,
        // country, type, routing number.
        val request = UpdatePrimaryBankAccountRequest(
            accountNumber,
            "USA",
            type,
            routingNumber)
        val result = fundingRepo.updateBankAccountInfo(fundingAccountId, request)
        return when (result.status) {
            Resource.ResourceStatus.SUCCESS -> {
                // Auditing runs only on success, so a failed update leaves no audit entry. The old
                // values come from `fundingAccount` as it is held at this moment.
                auditBankAccountInfoUpdate(request)
                UpdateAccountInfoResult.Success
            }
            // Connection errors and server errors both end up as `NoConnection`. Any other failure
            // falls through to a dialog showing the server's title and message.
            Resource.ResourceStatus.CONNECTION_ERROR -> UpdateAccountInfoResult.Fail(ViewError.NoConnection())
            else -> {
                // Server errors are shown the same way as a lost connection
                if (result.errorType == ErrorCode.SERVER_ERROR) {
                    UpdateAccountInfoResult.Fail(ViewError.NoConnection())
                } else {
                    UpdateAccountInfoResult.Fail(
                        ViewError.Dialog(
                            result.title,
                            result.message,
                            (result.errorType == ErrorCode.SERVER_ERROR)
                        ))
                }
            }
        }
    }

    /**
     * The type's resource id comes from `getResourceId`, and `getString` turns it into the label
     * shown to the user.
     */
    fun wrapFundingBankAccountType(fundingBankAccountType: FundingBankAccountType) = BankAccountType(
        fundingBankAccountType = fundingBankAccountType,
        displayName = getString(getResourceId(fundingBankAccountType))
    )

    /**
     * Pairs the enum value sent to the server with the text shown in the type picker.
     */
    data class BankAccountType(
        val fundingBankAccountType: FundingBankAccountType,
        val displayName: String
    )

    private fun auditBankAccountInfoUpdate(request: UpdatePrimaryBankAccountRequest) {
        val bankAccount = fundingAccount.value?.bankAccount
        // With no loaded bank account, the single-argument overload reports every field with a
        // null old value.
        val changes = if (bankAccount == null) {
            getModifiedFields(request)
        } else {
            getModifiedFields(bankAccount, request)
        }
        AuditEventLogger.logBankAccountChanges(TAG, changes)
    }

    private fun getModifiedFields(account: FundingBankAccount, update: UpdatePrimaryBankAccountRequest): Map<String, Pair<String?, String?>> {
        val changes = mutableMapOf<String, Pair<String?, String?>>()
        // The types are compared as enum values but logged as localized names. For example,
        // changing from personal checking to business saving logs both display strings.
        if (account.accountType != update.bankAccountType) {
            val old = getString(getResourceId(account.accountType))
            val new = getString(getResourceId(update.bankAccountType))
            changes[getString(R.string.label_funding_bank_account_type)] = old to new
        }
        // The routing number is logged in full and only when it differs.
        if (account.routingNumber != update.routingNumber) {
            changes[getString(R.string.label_funding_bank_routing_number)] = account.routingNumber to update.routingNumber
        }
        // The account number entry is always added, even when unchanged. It pairs the stored last
        // four with the last four characters of the new number: "123456789" becomes "6789".
        changes[getString(R.string.label_funding_bank_account_number)] = account.accountLastFour to update.accountNumber.substring(update.accountNumber.length - 4)
        return changes
    }

    /**
     * Uses the same three label keys as the comparing overload, so audit entries line up whichever
     * path is taken.
     */
    private fun getModifiedFields(update: UpdatePrimaryBankAccountRequest): Map<String, Pair<String?, String?>> {
        return mapOf(
            getString(R.string.label_funding_bank_account_type) to (null to getString(getResourceId(update.bankAccountType))),
            getString(R.string.label_funding_bank_routing_number) to (null to update.routingNumber),
            getString(R.string.label_funding_bank_account_number) to (null to update.accountNumber.substring(update.accountNumber.length - 4))
        )
    }

    class Factory(
        app: Application,
        private val fundingRepo: FundingRepo,
        private val demographicsRepo: DemographicsRepo,
        private val locationRepo: LocationRepo
    ) : BaseViewModelFactory(app) {
        /**
         * `create` ignores `modelClass` and always returns this view model, so the unchecked cast
         * holds only when this class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = FundingEditAccountBankInfoViewModel(
                application,
                fundingRepo,
                demographicsRepo,
                locationRepo) as T
    }
}
