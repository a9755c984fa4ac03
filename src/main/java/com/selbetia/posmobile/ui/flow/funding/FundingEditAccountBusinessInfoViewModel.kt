/*
 * Backs the screen that edits a funding account's business details: it supplies the default and
 * selectable time zones, sends the edited values to the funding repository, and turns the
 * repository's status into an UpdateAccountInfoResult. Only after a successful update does it
 * build a map of changed fields, keyed by localized field label, for the audit logger. It compares
 * against the business already loaded in fundingAccount when one is present, and otherwise reports
 * every field as new. A nested Factory builds the view model from the three repositories.
 */
package com.selbetia.posmobile.ui.flow.funding

import android.app.Application
import androidx.lifecycle.ViewModel
import com.selbetia.pos.library.webservices.enums.TimeZoneType
import com.selbetia.posmobile.data.model.FundingMerchantBusiness
import com.selbetia.posmobile.data.model.UpdateBusinessInfoRequest
import com.selbetia.posmobile.data.repos.DemographicsRepo
import com.selbetia.posmobile.data.repos.FundingRepo
import com.selbetia.posmobile.data.repos.LocationRepo
import com.selbetia.posmobile.ui.ViewError
import com.selbetia.posmobile.utils.AuditEventLogger
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import errors.ErrorCode

class FundingEditAccountBusinessInfoViewModel(
    application: Application,
    fundingRepo: FundingRepo,
    demographicsRepo: DemographicsRepo,
    locationRepo: LocationRepo
) : FundingBaseEditAccountInfoPageViewModel(application, fundingRepo, demographicsRepo, locationRepo) {

    companion object {
        /**
         * Passed as the source tag when business info changes are written to the audit log.
         */
        const val TAG = "FundingEditAccountBusinessInfoViewModel"
    }

    /**
     * A getter, so every read asks the location repository again and maps its time zone id through
     * TimeZoneType.fromTzId.
     */
    val defaultTimeZone: TimeZoneType
        get() = TimeZoneType.fromTzId(locationRepo.getTimeZone().id)

    /**
     * A failed lookup yields an empty list rather than an error, so callers only ever see a list.
     */
    suspend fun getTimeZones(): List<TimeZoneType> {
        val resource = demographicsRepo.getTimeZones()
        return if (resource.isError) listOf() else resource.data
    }

    suspend fun updateBusinessInfo(
        accountId: String,
        name: String,
        dba: String,
        taxIdNumber: String?,
        addressLine1: String,
        addressLine2: String?,
        city: String,
        state: String,
        postalCode: String,
        phoneNumber: String,
        timeZone: TimeZoneType
    ): UpdateAccountInfoResult {
        // The name argument becomes legalName and dba is sent separately; the country code is
        // always "USA" whatever the other address fields say.
        val request = UpdateBusinessInfoRequest(
            dba = dba,
            legalName = name,
            employerIdentificationNumber = taxIdNumber,
            streetAddress1 = addressLine1,
            streetAddress2 = addressLine2,
            city = city,
            countryCode = "USA",
            stateAbbreviation = state,
            postalCode = postalCode,
            timeZone = timeZone,
            // Only the digits of the phone number are sent
            phoneNumber = phoneNumber.replace("\\D".toRegex(), "")
        )
        // Suspends until the repository returns; the result is judged by its status and errorType.
        val resource = fundingRepo.updateBusinessInfo(accountId, request)
        // Auditing runs only on this branch, so rejected or failed updates never produce audit
        // entries.
        return if (resource.status == Resource.ResourceStatus.SUCCESS) {
            auditBusinessInfoUpdate(request)
            UpdateAccountInfoResult.Success
        } else if (resource.status == Resource.ResourceStatus.CONNECTION_ERROR || resource.errorType == ErrorCode.SERVER_ERROR) {
            UpdateAccountInfoResult.Fail(ViewError.NoConnection())
        } else {
            // Any other failure surfaces the title and message returned by the repository in a
            // dialog.
            UpdateAccountInfoResult.Fail(
                ViewError.Dialog(resource.title, resource.message, resource.errorType == ErrorCode.SERVER_ERROR)
            )
        }
    }

    private fun auditBusinessInfoUpdate(request: UpdateBusinessInfoRequest) {
        // With a loaded merchant business, only fields that differ are reported; with no loaded
        // account or business, every field is logged with a null old value.
        val changes = fundingAccount.value?.merchantBusiness?.let { business ->
            getModifiedFields(business, request)
        } ?: getModifiedFields(request)

        AuditEventLogger.logBusinessInfoChanges(TAG, changes)
    }

    /**
     * Used when there is no earlier state: each entry pairs null with the requested value, and the
     * tax id and second address line may be null on both sides.
     */
    private fun getModifiedFields(request: UpdateBusinessInfoRequest): Map<String, Pair<String?, String?>> {
        return mapOf(
            getString(R.string.label_funding_business_name_dba) to Pair(null, request.dba),
            getString(R.string.label_funding_business_legal_name) to Pair(null, request.legalName),
            getString(R.string.label_funding_business_tax_id_number) to Pair(null, request.employerIdentificationNumber),
            getString(R.string.label_funding_business_address_line_1) to Pair(null, request.streetAddress1),
            getString(R.string.label_funding_business_address_2) to Pair(null, request.streetAddress2),
            getString(R.string.label_funding_business_city) to Pair(null, request.city),
            getString(R.string.label_funding_business_state) to Pair(null, request.stateAbbreviation),
            getString(R.string.label_funding_business_postal_code) to Pair(null, request.postalCode),
            getString(R.string.label_funding_business_phone_number) to Pair(null, request.phoneNumber),
            getString(R.string.label_funding_business_time_zone) to Pair(null, request.timeZone.description)
        )
    }

    /**
     * Builds entries only for fields whose stored and requested values differ, each as a pair of
     * old and new value.
     */
    private fun getModifiedFields(business: FundingMerchantBusiness, request: UpdateBusinessInfoRequest): Map<String, Pair<String?, String?>> {
        val changes = mutableMapOf<String, Pair<String?, String?>>()
        if (business.dba != request.dba) {
            changes[getString(R.string.label_funding_business_name_dba)] = Pair(business.dba, request.dba)
        }
        if (business.legalName != request.legalName) {
            changes[getString(R.string.label_funding_business_legal_name)] = Pair(business.legalName, request.legalName)
        }
        // The stored tax id is turned into a string with toString before the comparison, and null
        // stays null, so null against null counts as unchanged.
        if (business.employerIdentificationNumber?.toString() != request.employerIdentificationNumber) {
            changes[getString(R.string.label_funding_business_tax_id_number)] = Pair(business.employerIdentificationNumber?.toString(), request.employerIdentificationNumber)
        }
        if (business.address.streetAddress1 != request.streetAddress1) {
            changes[getString(R.string.label_funding_business_address_line_1)] = Pair(business.address.streetAddress1, request.streetAddress1)
        }
        if (business.address.streetAddress2 != request.streetAddress2) {
            changes[getString(R.string.label_funding_business_address_2)] = Pair(business.address.streetAddress2, request.streetAddress2)
        }
        if (business.address.city != request.city) {
            changes[getString(R.string.label_funding_business_city)] = Pair(business.address.city, request.city)
        }
        if (business.address.stateAbbreviation != request.stateAbbreviation) {
            changes[getString(R.string.label_funding_business_state)] = Pair(business.address.stateAbbreviation, request.stateAbbreviation)
        }
        if (business.address.postalCode != request.postalCode) {
            changes[getString(R.string.label_funding_business_postal_code)] = Pair(business.address.postalCode, request.postalCode)
        }
        // The request holds digits only, so a stored number with any other characters, such as
        // "(555) 123-4567" against "5551234567", is recorded as changed.
        if (business.phoneNumber != request.phoneNumber) {
            changes[getString(R.string.label_funding_business_phone_number)] = Pair(business.phoneNumber, request.phoneNumber)
        }
        // The stored time zone may be null, in which case the old value logged is null and the
        // field always counts as changed.
        if (business.timeZone != request.timeZone) {
            changes[getString(R.string.label_funding_business_time_zone)] = Pair(business.timeZone?.description, request.timeZone.description)
        }
        return changes
    }

    class Factory(
        app: Application,
        private val fundingRepo: FundingRepo,
        private val demographicsRepo: DemographicsRepo,
        private val locationRepo: LocationRepo
    ) : BaseViewModelFactory(app) {
        /**
         * modelClass is not inspected: every request returns a new
         * FundingEditAccountBusinessInfoViewModel cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return FundingEditAccountBusinessInfoViewModel(
                application, fundingRepo, demographicsRepo, locationRepo
            ) as T
        }
    }

}
