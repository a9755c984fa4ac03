/*
 * Drives the screen that edits a funding account's physical address, mailing address and phone
 * numbers. Each public updateContactInfo overload turns form input into an
 * UpdateMerchantContactInfoRequest with digit-only phones and a fixed country, then hands it to
 * saveChanges. saveChanges sends the request through the funding repository and maps the response
 * status to an UpdateAccountInfoResult. Only after a successful save is the change audited: the
 * merchant held by the base class is compared with the request to build a nested map of section
 * title to field label to old and new value, and that map goes to the audit logger. When no
 * merchant is held, every field of the request is logged with no old value.
 */
package com.selbetia.posmobile.ui.flow.funding

import android.app.Application

import androidx.lifecycle.ViewModel

import com.selbetia.posmobile.data.model.FundingMerchant
import com.selbetia.posmobile.data.model.MerchantAddress
import com.selbetia.posmobile.data.model.UpdateMerchantAddressRequest
import com.selbetia.posmobile.data.model.UpdateMerchantContactInfoRequest
import com.selbetia.posmobile.data.repos.DemographicsRepo
import com.selbetia.posmobile.data.repos.FundingRepo
import com.selbetia.posmobile.data.repos.LocationRepo
import com.selbetia.posmobile.ui.ViewError
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.AuditEventLogger
import com.selbetia.posmobile.utils.TextFormatter
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R

import errors.ErrorCode

/**
 * The repositories go straight to the base class; saveChanges reaches fundingRepo and auditing
 * reads fundingAccount from there, since neither is declared in this class.
 */
class FundingEditAccountContactInfoViewModel(
    application: Application,
    fundingRepo: FundingRepo,
    demographicsRepo: DemographicsRepo,
    locationRepo: LocationRepo
) : FundingBaseEditAccountInfoPageViewModel(application, fundingRepo, demographicsRepo, locationRepo) {

    companion object {
        /**
         * Tag for both the warning in auditMerchantContactInfoUpdate and the audit event, so both
         * entries share one source name.
         */
        const val TAG = "FundingEditAccountContactInfoViewModel"
    }

    /**
     * Builds this view model with the repositories it was given, because the constructor needs
     * them and they can't come from the default no-argument creation.
     */
    class Factory(
        app: Application,
        private val fundingRepo: FundingRepo,
        private val demographicsRepo: DemographicsRepo,
        private val locationRepo: LocationRepo
    ) : BaseViewModelFactory(app) {
        /**
         * modelClass is ignored and the cast to T is unchecked, so this factory must only be asked
         * for FundingEditAccountContactInfoViewModel; a request for another class fails later
         * where the result is used, not here.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            FundingEditAccountContactInfoViewModel(application, fundingRepo, demographicsRepo, locationRepo) as T
    }

    /**
     * Removes every non-digit character, so "(555) 123-4567" becomes "5551234567"; input with no
     * digits yields an empty string, not null.
     */
    private fun sanitizePhoneNumber(number : String) : String = Regex("\\D").replace(number, "").trim()

    /**
     * Relies on the equality of MerchantAddress, so null against null counts as the same and null
     * against an address counts as different.
     */
    private fun isMailingAddressDifferent(murkyMailingAddress: MerchantAddress?, physicalAddress: MerchantAddress?) : Boolean {
        return murkyMailingAddress != physicalAddress
    }

    /**
     * Fallback used when no original merchant is held: every field label maps to a null old value
     * and the request's value, whether or not it changed. When the request has no mailing address,
     * each mailing entry's new value is null as well.
     */
    private fun getModifiedFields(updateRequest: UpdateMerchantContactInfoRequest): Map<String, Map<String, Pair<String?, String?>>> {
        val physicalAddressChanges = mapOf(
            getString(R.string.label_funding_contact_physical_address_line_1) to
                Pair(null, updateRequest.physicalAddress.streetAddress1),
            getString(R.string.label_funding_contact_physical_address_2) to
                Pair(null, updateRequest.physicalAddress.streetAddress2),
            getString(R.string.label_funding_contact_physical_city) to
                Pair(null, updateRequest.physicalAddress.city),
            getString(R.string.label_funding_contact_physical_state) to
                Pair(null, updateRequest.physicalAddress.stateAbbreviation),
            getString(R.string.label_funding_contact_physical_postal_code) to
                Pair(null, updateRequest.physicalAddress.postalCode),
            getString(R.string.label_funding_contact_physical_mobile_number) to
                Pair(null, updateRequest.mobilePhoneNumber),
            getString(R.string.label_funding_contact_physical_home_number) to
                Pair(null, updateRequest.homePhoneNumber)
        )

        val mailingAddressChanges = mapOf(
            getString(R.string.label_funding_contact_mailing_address_line_1) to
                Pair(null, updateRequest.mailingAddress?.streetAddress1),
            getString(R.string.label_funding_contact_mailing_address_2) to
                Pair(null, updateRequest.mailingAddress?.streetAddress2),
            getString(R.string.label_funding_contact_mailing_city) to
                Pair(null, updateRequest.mailingAddress?.city),
            getString(R.string.label_funding_contact_mailing_state) to
                Pair(null, updateRequest.mailingAddress?.stateAbbreviation),
            getString(R.string.label_funding_contact_mailing_postal_code) to
                Pair(null, updateRequest.mailingAddress?.postalCode)
        )

       // The physical section is put first, so code that iterates the result sees physical before
       // mailing.
       return mutableMapOf<String, Map<String, Pair<String?, String?>>>().apply {
           if (physicalAddressChanges.isNotEmpty()) put(getString(R.string.funding_edit_account_contact_physical_address_title), physicalAddressChanges)
           if (mailingAddressChanges.isNotEmpty()) put(getString(R.string.funding_edit_account_contact_mailing_address_title), mailingAddressChanges)
       }
    }

    /**
     * Compares the held merchant with the request and keeps only fields whose values differ, each
     * stored as label to old value and new value. Comparisons are exact string equality, so a
     * difference in case or spacing counts as a change.
     */
    internal fun getModifiedFields(
        originalContactInfo: FundingMerchant,
        updateRequest: UpdateMerchantContactInfoRequest
    ): Map<String, Map<String, Pair<String?, String?>>> {
        // Physical fields and both phone numbers go into the physical section. Example: original
        // city "Austin", request city "Dallas", everything else equal, gives one entry, the city
        // label to ("Austin", "Dallas").
        val physicalAddressChanges = mutableMapOf<String, Pair<String?, String?>>().apply {
            if (originalContactInfo.physicalAddress.streetAddress1 != updateRequest.physicalAddress.streetAddress1) {
                put(
                    getString(R.string.label_funding_contact_physical_address_line_1),
                    Pair(
                        first = originalContactInfo.physicalAddress.streetAddress1,
                        second = updateRequest.physicalAddress.streetAddress1
                    )
                )
            }

            if (originalContactInfo.physicalAddress.streetAddress2 != updateRequest.physicalAddress.streetAddress2) {
                put(
                    getString(R.string.label_funding_contact_physical_address_2),
                    Pair(
                        first = originalContactInfo.physicalAddress.streetAddress2,
                        second = updateRequest.physicalAddress.streetAddress2
                    )
                )
            }

            if (originalContactInfo.physicalAddress.city != updateRequest.physicalAddress.city) {
                put(
                    getString(R.string.label_funding_contact_physical_city),
                    Pair(
                        first = originalContactInfo.physicalAddress.city,
                        second = updateRequest.physicalAddress.city
                    )
                )
            }

            if (originalContactInfo.physicalAddress.stateAbbreviation != updateRequest.physicalAddress.stateAbbreviation) {
                put(
                    getString(R.string.label_funding_contact_physical_state),
                    Pair(
                        first = originalContactInfo.physicalAddress.stateAbbreviation,
                        second = updateRequest.physicalAddress.stateAbbreviation
                    )
                )
            }

            if (originalContactInfo.physicalAddress.postalCode != updateRequest.physicalAddress.postalCode) {
                put(
                    getString(R.string.label_funding_contact_physical_postal_code),
                    Pair(
                        first = originalContactInfo.physicalAddress.postalCode,
                        second = updateRequest.physicalAddress.postalCode
                    )
                )
            }

            // Compared exactly as stored; the request side already has its non-digits removed by
            // the update overloads.
            if (originalContactInfo.mobilePhone != updateRequest.mobilePhoneNumber) {
                put(
                    getString(R.string.label_funding_contact_physical_mobile_number),
                    Pair(
                        first = originalContactInfo.mobilePhone,
                        second = updateRequest.mobilePhoneNumber
                    )
                )
            }

            if (originalContactInfo.homePhone != updateRequest.homePhoneNumber) {
                put(
                    getString(R.string.label_funding_contact_physical_home_number),
                    Pair(
                        first = originalContactInfo.homePhone,
                        second = updateRequest.homePhoneNumber
                    )
                )
            }
        }

        // Mailing fields are compared only when isMailingAddressModified says so; otherwise this
        // section stays empty. The ?. reads make a missing address on either side read as null for
        // each field, so adding a mailing address where none was on file records every non-null
        // new field with a null old value.
        val mailingAddressChanges = mutableMapOf<String, Pair<String?, String?>>().apply {
            if (isMailingAddressModified(originalContactInfo, updateRequest)) {
                if (originalContactInfo.mailingAddress?.streetAddress1 != updateRequest.mailingAddress?.streetAddress1) {
                    put(
                        getString(R.string.label_funding_contact_mailing_address_line_1),
                        Pair(
                            first = originalContactInfo.mailingAddress?.streetAddress1,
                            second = updateRequest.mailingAddress?.streetAddress1
                        )
                    )
                }

                if (originalContactInfo.mailingAddress?.streetAddress2 != updateRequest.mailingAddress?.streetAddress2) {
                    put(
                        getString(R.string.label_funding_contact_mailing_address_2),
                        Pair(
                            first = originalContactInfo.mailingAddress?.streetAddress2,
                            second = updateRequest.mailingAddress?.streetAddress2
                        )
                    )
                }

                if (originalContactInfo.mailingAddress?.city != updateRequest.mailingAddress?.city) {
                    put(
                        getString(R.string.label_funding_contact_mailing_city),
                        Pair(
                            first = originalContactInfo.mailingAddress?.city,
                            second = updateRequest.mailingAddress?.city
                        )
                    )
                }

                if (originalContactInfo.mailingAddress?.stateAbbreviation != updateRequest.mailingAddress?.stateAbbreviation) {
                    put(
                        getString(R.string.label_funding_contact_mailing_state),
                        Pair(
                            first = originalContactInfo.mailingAddress?.stateAbbreviation,
                            second = updateRequest.mailingAddress?.stateAbbreviation
                        )
                    )
                }

                if (originalContactInfo.mailingAddress?.countryCode != updateRequest.mailingAddress?.countryCode) {
                    put(
                        getString(R.string.label_funding_contact_mailing_country),
                        Pair(
                            first = originalContactInfo.mailingAddress?.countryCode,
                            second = updateRequest.mailingAddress?.countryCode
                        )
                    )
                }

                if (originalContactInfo.mailingAddress?.postalCode != updateRequest.mailingAddress?.postalCode) {
                    put(
                        getString(R.string.label_funding_contact_mailing_postal_code),
                        Pair(
                            first = originalContactInfo.mailingAddress?.postalCode,
                            second = updateRequest.mailingAddress?.postalCode
                        )
                    )
                }
            }
        }

        // Both sections are always present, even when empty, physical first; mapOf keeps this
        // insertion order.
        return mapOf(
            getString(R.string.funding_edit_account_contact_physical_address_title) to physicalAddressChanges,
            getString(R.string.funding_edit_account_contact_mailing_address_title) to mailingAddressChanges
        )
    }

    // A separate mailing address on file is compared field by field; otherwise any submitted mailing address counts as a change.
    private fun isMailingAddressModified(
        originalContactInfo: FundingMerchant,
        updateRequest: UpdateMerchantContactInfoRequest
    ) : Boolean {
        val originalMailingAddress = originalContactInfo.mailingAddress
        val updatedMailingAddress = updateRequest.mailingAddress

        if (originalMailingAddress != null) {
            // A mailing address equal to the physical one on file is treated like none, so the
            // check falls through to whether the request has one. Example: mailing and physical
            // both "1 Main St" on file plus a request carrying a mailing address gives true.
            if (isMailingAddressDifferent(originalContactInfo.physicalAddress, originalMailingAddress)) {
                  // A null request address compares each original field against null, so dropping
                  // a separate mailing address counts as modified when any of these five fields
                  // was set.
                  return originalMailingAddress.streetAddress1 != updatedMailingAddress?.streetAddress1
                || originalMailingAddress.streetAddress2 != updatedMailingAddress?.streetAddress2
                || originalMailingAddress.city != updatedMailingAddress?.city
                || originalMailingAddress.stateAbbreviation != updatedMailingAddress?.stateAbbreviation
                || originalMailingAddress.postalCode != updatedMailingAddress?.postalCode
            }
        }

        // Reached when no separate mailing address was on file; then a null request address means
        // nothing changed and the mailing section stays empty.
        return updatedMailingAddress != null
    }

    /**
     * The before-state is whatever merchant fundingAccount holds at the moment the save succeeds.
     * When it is missing, a warning is logged and the fallback variant records every field with a
     * null old value.
     */
    private fun auditMerchantContactInfoUpdate(updateRequest: UpdateMerchantContactInfoRequest) {
        val originalContactInfo = fundingAccount.value?.merchant
        val modifiedFields = if (originalContactInfo == null) {
            AppLogger.logWarning(TAG, "Unable to determine modified fields after contact info update because original info is null. Auditing updated contact info without original values.")
            getModifiedFields(updateRequest)
        } else {
            getModifiedFields(originalContactInfo, updateRequest)
        }

        AuditEventLogger.logAddressPhoneChanges(TAG, modifiedFields)
    }

    private suspend fun saveChanges(
        accountId: String,
        updateRequest: UpdateMerchantContactInfoRequest,
    ): UpdateAccountInfoResult {
        // The call suspends until the repository answers; nothing in this class checks the request
        // before it is sent.
        val updateResponse = fundingRepo.updateMerchantContactInfo(accountId, updateRequest)
        return when (updateResponse.status) {
            Resource.ResourceStatus.SUCCESS -> {
                // The audit is written before Success is returned to the caller, and a failed save
                // is never audited.
                auditMerchantContactInfoUpdate(updateRequest)
                UpdateAccountInfoResult.Success
            }

            else -> {
                // Connection errors and server errors both end up as the no-connection view. Every
                // other failure shows the response's own title and message in a dialog. In that
                // dialog branch canRetry is always false, because SERVER_ERROR was excluded
                // by this condition.
                if (updateResponse.status != Resource.ResourceStatus.CONNECTION_ERROR
                    && updateResponse.errorType != ErrorCode.SERVER_ERROR
                ) {
                    UpdateAccountInfoResult.Fail(
                        error = ViewError.Dialog(
                            title = updateResponse.title,
                            message = updateResponse.message,
                            canRetry = updateResponse.errorType == ErrorCode.SERVER_ERROR
                        )
                    )
                } else {
                    UpdateAccountInfoResult.Fail(error = ViewError.NoConnection())
                }
            }
        }
    }

    /**
     * Overload for when no separate mailing address is entered. It sends a null mailing address,
     * and the country is fixed to "USA". The mobile number goes through
     * TextFormatter.stripNonDigits, while the home number goes through sanitizePhoneNumber.
     */
    suspend fun updateContactInfo(
        accountId: String,
        street1: String,
        street2: String?,
        city: String,
        state: String,
        postalCode: String,
        mobilePhone: String,
        homePhone: String
    ): UpdateAccountInfoResult {
        // With a null mailing address, auditing records a mailing change only when a separate
        // mailing address was on file, and then each of its set fields is logged as going to null.
        return saveChanges(
            accountId = accountId,
            updateRequest = UpdateMerchantContactInfoRequest(
                mobilePhoneNumber = TextFormatter.stripNonDigits(mobilePhone),
                homePhoneNumber = sanitizePhoneNumber(homePhone),
                physicalAddress = UpdateMerchantAddressRequest(
                    streetAddress1 = street1,
                    streetAddress2 = street2,
                    city = city,
                    countryCode = "USA",
                    stateAbbreviation = state,
                    postalCode = postalCode
                ),
                mailingAddress = null
            )
        )
    }

    /**
     * Overload for a separate mailing address: both phones go through sanitizePhoneNumber, and
     * both addresses get country "USA", so a mailing country on file other than "USA" is logged as
     * changed whenever the mailing section is compared.
     */
    suspend fun updateContactInfo(
        accountId: String,
        street1: String,
        street2: String?,
        city: String,
        state: String,
        postalCode: String,
        mobilePhone: String,
        homePhone: String,
        mailingStreet1: String,
        mailingStreet2: String?,
        mailingCity: String,
        mailingState: String,
        mailingPostalCode: String
    ): UpdateAccountInfoResult {
        // Even a mailing address identical to the physical one is sent as its own object; when the
        // one on file was absent or equal to the physical address, auditing then logs every set
        // mailing field as new.
        return saveChanges(
            accountId = accountId,
            updateRequest = UpdateMerchantContactInfoRequest(
                mobilePhoneNumber = sanitizePhoneNumber(mobilePhone),
                homePhoneNumber = sanitizePhoneNumber(homePhone),
                physicalAddress = UpdateMerchantAddressRequest(
                    streetAddress1 = street1,
                    streetAddress2 = street2,
                    city = city,
                    countryCode = "USA",
                    stateAbbreviation = state,
                    postalCode = postalCode
                ),
                mailingAddress = UpdateMerchantAddressRequest(
                    streetAddress1 = mailingStreet1,
                    streetAddress2 = mailingStreet2,
                    city = mailingCity,
                    countryCode = "USA",
                    stateAbbreviation = mailingState,
                    postalCode = mailingPostalCode
                )
            )
        )
    }
}
