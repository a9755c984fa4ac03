/*
 * Backs a screen that signs a user in and picks the app's run mode. It forwards its repositories
 * to PaymentTypesViewModel and adds thin wrappers over UserRepo, ConfigRepo and LocationRepo. It
 * also looks up an invoice keyed by fields of the current cart and turns the offline demo data
 * refresh into one LiveData with a single final result. The nested Factory builds the view model
 * from the same set of repositories.
 */
package com.selbetia.posmobile.ui.flow.pin

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import audit.upload.AuditLog
import com.selbetia.posmobile.data.entities.Invoice
import com.selbetia.posmobile.data.entities.User
import com.selbetia.posmobile.data.repos.AccountRepo
import com.selbetia.posmobile.data.repos.BatchRepo
import com.selbetia.posmobile.data.repos.CartRepo
import com.selbetia.posmobile.data.repos.ConfigRepo
import com.selbetia.posmobile.data.repos.InvoiceRepo
import com.selbetia.posmobile.data.repos.LocationRepo
import com.selbetia.posmobile.data.repos.RegisterRepo
import com.selbetia.posmobile.data.repos.UserRepo
import com.selbetia.posmobile.utils.AppRunMode
import com.selbetia.posmobile.utils.AppRunMode.RunMode
import com.selbetia.posmobile.viewmodel.BaseViewModelFactory
import com.selbetia.posmobile.viewmodel.PaymentTypesViewModel
import com.selbetia.posmobile.viewmodel.Resource
import com.selbetia.posmobile.viewmodel.Resource.ResourceStatus

class LockActivityViewModel(
    application: Application,
    cartRepo: CartRepo,
    registerRepo: RegisterRepo,
    batchRepo: BatchRepo,
    accountRepo: AccountRepo,
    private val userRepo: UserRepo,
    private val configRepo: ConfigRepo,
    private val locationRepo: LocationRepo,
    private val invoiceRepo: InvoiceRepo,
) : PaymentTypesViewModel(
    application,
    cartRepo,
    registerRepo,
    configRepo,
    batchRepo,
    accountRepo,
    userRepo,
    locationRepo
) {

    /**
     * The repository's own LiveData is exposed as is, so observers see each change the repository
     * posts.
     */
    val authenticatedUser: LiveData<Resource<User>> = userRepo.authenticatedUser

    fun getAuthenticatedUserId() = userRepo.authenticatedUserId

    fun getBrandLegalUrl(): String? = locationRepo.getBrandLegalUrl()

    suspend fun getInvoice(): Resource<Invoice>? {

        // Both keys fall back to 0 when the cart or its data is null. For example, a cart whose
        // priority is 12 and batchId is 900 asks for customer 12 and invoice 900, while with no
        // cart both values are 0.
        val customerId: Int = cart.value?.data?.priority ?: 0
        val invoiceId: Long = cart.value?.data?.batchId ?: 0
        return invoiceRepo.getInvoiceDetails(customerId, invoiceId)
    }


    fun getRunTimeMode(): RunMode = configRepo.getApplicationRuntimeMode()

    fun getUsername(): String = userRepo.getAuthenticatedUsername()

    fun initializeOfflineDemoMode() {
        // This writes the mode through AppRunMode directly, whereas setRunTimeMode and the checks
        // below go through configRepo.
        AppRunMode.setRunTimeMode(RunMode.DEMO_OFFLINE)
    }

    fun isNetworkConnected() = configRepo.isNetworkConnected()

    fun isOfflineDemoMode() =
        configRepo.getApplicationRuntimeMode() == RunMode.DEMO_OFFLINE

    fun isOfflineDemoModeEnabled() = configRepo.isOfflineDemoModeEnabled()

    fun isQuickSaleAllowed() = configRepo.isQuickSaleAllowed()

    fun isTrainingMode() = configRepo.isTrainingMode()

    /**
     * LOADING and PROGRESS_UPDATE are passed on and the mediator keeps listening. SUCCESS becomes
     * success(true) and detaches the source. So after one final result, any later emissions from
     * the refresh are ignored.
     */
    fun refreshOfflineDemoData(): LiveData<Resource<Boolean>> {
        val liveDataRes: MediatorLiveData<Resource<Boolean>> = MediatorLiveData()
        val demoData = configRepo.refreshOfflineDemoModeConfigData()
        liveDataRes.addSource(demoData) {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    liveDataRes.value = Resource.loading()
                    return@addSource
                }
                ResourceStatus.PROGRESS_UPDATE -> {
                    liveDataRes.value = Resource.progressUpdate(it.message)
                    return@addSource
                }

                ResourceStatus.SUCCESS -> {
                    liveDataRes.value = Resource.success(true)
                    liveDataRes.removeSource(demoData)
                    return@addSource
                }

                else -> {}
            }


            // Only statuses other than LOADING, PROGRESS_UPDATE and SUCCESS reach this point, and
            // each of them ends the refresh as a general error carrying the source's message.
            liveDataRes.value = Resource.generalError(it?.message, null)
            liveDataRes.removeSource(demoData)
        }

        return liveDataRes
    }

    fun setAuthenticatedUser(user: User) {
        userRepo.setAuthenticatedUser(user)
        // The audit log gets the id and username after the repository is updated, so later audit
        // entries name this user.
        AuditLog.updateUserInfo(user.id, user.username)
    }

    fun setRunTimeMode(value: RunMode) {
        configRepo.setApplicationRuntimeMode(value)
    }
    fun updateActiveCartLoginData() {
        // This stamps the active cart with the signed-in user's full name and id, so it needs an
        // authenticated user to be set first.
        mCartRepo.setActiveCartLoginData(userRepo.getFullUserName(false), getAuthenticatedUserId())
    }


    class Factory(
        application: Application,
        private val cartRepo: CartRepo,
        private val userRepo: UserRepo,
        private val configRepo: ConfigRepo,
        private val registerRepo: RegisterRepo,
        private val batchRepo: BatchRepo,
        private val accountRepo: AccountRepo,
        private val locationRepo: LocationRepo,
        private val invoiceRepo: InvoiceRepo,
    ) : BaseViewModelFactory(application) {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            // isAssignableFrom is also true for supertypes, so a request for ViewModel itself gets
            // this class too.
            if (modelClass.isAssignableFrom(LockActivityViewModel::class.java)) {

                @Suppress("UNCHECKED_CAST")
                return LockActivityViewModel(
                    application,
                    cartRepo,
                    registerRepo,
                    batchRepo,
                    accountRepo,
                    userRepo,
                    configRepo,
                    locationRepo,
                    invoiceRepo,
                ) as T
            }

            // Any other requested class is rejected, using the message that the base factory
            // builds.
            throw IllegalArgumentException(getExceptionMessage(modelClass))
        }
    }
}
