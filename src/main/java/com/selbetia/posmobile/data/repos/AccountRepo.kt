package com.selbetia.posmobile.data.repos

import androidx.lifecycle.LiveData
import com.selbetia.pos.library.webservices.enums.BusinessInfoOption
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto
import com.selbetia.pos.library.webservices.transferobjects.about.AboutNotificationRequestDto
import com.selbetia.posmobile.data.entities.Account
import com.selbetia.posmobile.data.entities.OrderType
import com.selbetia.posmobile.viewmodel.Resource

/**
 * Active-account state plus account and order-type lookups, with LiveData results wrapped in
 * Resource.
 */
interface AccountRepo {

    /**
     * Callers pass connectivity in themselves rather than the repo checking it.
     */
    fun getAccount(accountId: Int, isNetworkConnected: Boolean): LiveData<Resource<Account>>

    fun getOrderTypeByAccountType(): LiveData<Resource<List<OrderType>>>

    fun getActiveAccountId(): LiveData<Resource<Int?>>

    fun getAgencyId(): Int

    fun getOrganizationId(): Int

    fun setOrganizationId(organizationId: Int)

    fun setAgencyId(agencyId: Int)

    fun setActiveAccount(account: Account?)

    fun clearActiveAccount()

    fun getDefaultOrderTypeId(): Int

    fun getDefaultOrderTypeName(): String?

    fun setDefaultOrderType(type: OrderType?)

    fun setDefaultOrderTypeId(orderTypeId: Int)

    fun setDefaultOrderTypeName(orderTypeName: String)

    fun setActiveAccountId(accountId: Int)

    fun getAccountId(): Int

    fun setAccountId(accountId: Int)

    fun getAccountName(): String

    fun setAccountName(accountName: String)

    /**
     * Kotlin suspend function.
     */
    suspend fun sendAboutNotificationDetails(id: Long, dto: AboutNotificationRequestDto): Resource<StatusResponseDto>

    fun setDefaultBusinessInfoOption(businessInfoOption: BusinessInfoOption)

    /**
     * Takes a raw int while the overload above takes the enum; both set the default business info
     * option.
     */
    fun setDefaultBusinessInfoOptions(defaultBusinessInfoOptions: Int)

    fun getDefaultBusinessInfoOptions(): Int

    /**
     * Takes option names as strings, while getBusinessInfoOptions returns enum values.
     */
    fun setBusinessInfoOptions(businessInfoOptions: Set<String>)

    fun getBusinessInfoOptions(): List<BusinessInfoOption>

    /**
     * Same signatures as in ConfigRepo, so a class implementing both interfaces needs only one
     * pair of methods.
     */
    fun isScreenLockPinEnabled(): Boolean

    fun setScreenLockPinEnabled(enabled: Boolean)
}
