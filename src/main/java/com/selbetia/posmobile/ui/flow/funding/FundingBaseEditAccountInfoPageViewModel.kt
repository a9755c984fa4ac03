/*
 * Base view model for pages that edit funding account details, exposing the loaded account, a
 * loading flag and loading errors as read-only LiveData over private mutable fields.
 * loadAccountInformation asks the funding repository once and posts either the account or a view
 * error; because it uses postValue, it can run on any coroutine dispatcher. Subclasses share the
 * repositories and can also fetch the list of states and the account's default state code.
 */
package com.selbetia.posmobile.ui.flow.funding

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selbetia.posmobile.data.entities.State
import com.selbetia.posmobile.data.model.FundingAccount
import com.selbetia.posmobile.data.repos.DemographicsRepo
import com.selbetia.posmobile.data.repos.FundingRepo
import com.selbetia.posmobile.data.repos.LocationRepo
import com.selbetia.posmobile.ui.ViewError
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R

import errors.ErrorCode

abstract class FundingBaseEditAccountInfoPageViewModel(
    application: Application,
    protected val fundingRepo: FundingRepo,
    protected val demographicsRepo: DemographicsRepo,
    protected val locationRepo: LocationRepo
) : BaseViewModel(application) {

    private val _fundingAccount = MutableLiveData<FundingAccount>()
    val fundingAccount: LiveData<FundingAccount>
        get() {
            return _fundingAccount
        }

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean>
        get() {
            return _loading
        }

    private val _loadingError = MutableLiveData<ViewError>()
    val loadingError: LiveData<ViewError>
        get() {
            return _loadingError
        }

    /**
     * A failed lookup is turned into an empty list, so callers never see the error itself.
     */
    suspend fun getStates(): List<State> {
        val resource = demographicsRepo.getStates()

        return if (resource.isError) {
            emptyList()
        } else {
            resource.data
        }
    }

    /**
     * Passing false lets a caller refresh quietly without toggling the loading indicator.
     */
    suspend fun loadAccountInformation(shouldIndicateLoading: Boolean = true) {
        if (shouldIndicateLoading) {
            _loading.postValue(true)
        }

        try {
            val fundingAccountResource = fundingRepo.getFundingAccount()

            when (fundingAccountResource.status) {
                // Intermediate statuses end the call without posting anything; the finally block
                // still clears the loading flag.
                Resource.ResourceStatus.PROGRESS_UPDATE,
                Resource.ResourceStatus.LOADING -> {
                    return
                }

                Resource.ResourceStatus.CONNECTION_ERROR -> {
                    _loadingError.postValue(ViewError.NoConnection())
                }

                Resource.ResourceStatus.SUCCESS -> {
                    _fundingAccount.postValue(fundingAccountResource.data)
                }

                else -> {
                    // Any other status becomes a dialog that falls back to the generic error title
                    // and offers retry only for server errors.
                    _loadingError.postValue(
                        ViewError.Dialog(
                            title = fundingAccountResource.title ?: getString(R.string.error),
                            message = fundingAccountResource.message,
                            canRetry = fundingAccountResource.errorType == ErrorCode.SERVER_ERROR
                        )
                    )
                }
            }
        } finally {
            // Running in finally clears the flag after an early return or an exception from the
            // repository, so the indicator cannot stay on.
            if (shouldIndicateLoading) {
                _loading.postValue(false)
            }
        }
    }

    /**
     * A missing state is returned as an empty string rather than null.
     */
    fun getDefaultStateCode(): String = locationRepo.getAccountLocationState().orEmpty()

    protected companion object {
        const val DEFAULT_COUNTRY_CODE = "USA"
    }
}
