/*
 * Loads the funding account and turns it into three setup flags, plus loading and error LiveData,
 * for the landing screen. refreshFundingAccount posts loading as true, calls the repo once, maps
 * the result status to flags or an error, and posts loading as false in a finally block. Values
 * are posted rather than set, so the method can run off the main thread. The Factory builds only
 * this ViewModel.
 */
package com.selbetia.posmobile.ui.flow.funding

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selbetia.posmobile.data.repos.FundingRepo
import com.selbetia.posmobile.ui.ViewError
import com.selbetia.posmobile.viewmodel.BaseViewModel
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory
import com.selbetia.posmobile.viewmodel.Resource.ResourceStatus
import com.vitalpos.posmobile.R
import errors.ErrorCode

class FundingLandingViewModel(
    application: Application,
    private val fundingRepo: FundingRepo,
) : BaseViewModel(application) {

    private val _isFlashFundingEnabled = MutableLiveData<Boolean>()
    val isFlashFundingEnabled: LiveData<Boolean> = _isFlashFundingEnabled

    private val _isFlashFundingSetupRequired = MutableLiveData<Boolean>()
    val isFlashFundingSetupRequired: LiveData<Boolean> = _isFlashFundingSetupRequired

    private val _isBankTransferSetupRequired = MutableLiveData<Boolean>()
    val isBankTransferSetupRequired: LiveData<Boolean> = _isBankTransferSetupRequired

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<ViewError?>()
    val error: LiveData<ViewError?> = _error

    suspend fun refreshFundingAccount() {
        _loading.postValue(true)
        try {
            fundingRepo.getFundingAccount().run {
                val result = when (status) {
                    ResourceStatus.SUCCESS -> {
                        data!!.run {
                            // A missing debit card counts as not enabled.
                            _isFlashFundingEnabled.postValue(debitCard?.flashFundingEnabled ?: false)
                            // True only when flash funding is enabled and not configured. For
                            // example, enabled true and configured false gives true, while enabled
                            // false gives false whatever the configured value is.
                            _isFlashFundingSetupRequired.postValue(
                                !(debitCard?.flashFundingConfigured ?: false) &&
                                        (debitCard?.flashFundingEnabled ?: false)
                            )
                            // True when there is no bank account or when achOutConfigured is
                            // false.
                            _isBankTransferSetupRequired.postValue(!(bankAccount?.achOutConfigured ?: false))
                        }

                        true
                    }
                    // In-progress statuses count as handled and post nothing.
                    ResourceStatus.LOADING,
                    ResourceStatus.PROGRESS_UPDATE -> true

                    // A connection error gets its own NoConnection error and skips the dialog
                    // below.
                    ResourceStatus.CONNECTION_ERROR -> {
                        _error.postValue(ViewError.NoConnection())
                        true
                    }

                    else -> false
                }

                // Any other status produces a dialog error. The title falls back to the generic
                // error string, and retry is offered only for SERVER_ERROR.
                if (!result) {
                    _error.postValue(
                        ViewError.Dialog(
                            title = title ?: getString(R.string.error),
                            message = message,
                            canRetry = errorType == ErrorCode.SERVER_ERROR,
                        )
                    )
                }
            }
        } finally {
            // Runs even if the repo call throws, so loading returns to false while the exception
            // still propagates to the caller.
            _loading.postValue(false)
        }
    }

    class Factory(
        app: Application,
        private val fundingRepo: FundingRepo,
    ) : BaseViewModelFactory(app) {
        /**
         * Any other class throws IllegalArgumentException with the base class's message; the cast
         * to T is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            when {
                modelClass.isAssignableFrom(FundingLandingViewModel::class.java)
                -> FundingLandingViewModel(application, fundingRepo)

                else -> throw IllegalArgumentException(getExceptionMessage(modelClass))
            } as T
    }
}
