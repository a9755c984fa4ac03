package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;

import com.selbetia.pos.library.webservices.enums.BusinessInfoOption;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.about.AboutNotificationRequestDto;
import com.selbetia.posmobile.data.entities.Account;
import com.selbetia.posmobile.data.entities.OrderType;
import com.selbetia.posmobile.viewmodel.Resource;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;

/**
 * Active-account state plus account and order-type lookups, with LiveData results wrapped in
 * Resource.
 */
public interface AccountRepo {
    /**
     * Callers pass connectivity in themselves rather than the repo checking it.
     */
    LiveData<Resource<Account>> getAccount(int accountId, boolean isNetworkConnected);

    LiveData<Resource<List<OrderType>>> getOrderTypeByAccountType();

    LiveData<Resource<Integer>> getActiveAccountId();

    int getAgencyId();

    int getOrganizationId();

    void setOrganizationId(int organizationId);

    void setAgencyId(int agencyId);

    void setActiveAccount(Account account);

    void clearActiveAccount();

    int getDefaultOrderTypeId();

    String getDefaultOrderTypeName();

    void setDefaultOrderType(OrderType orderType);

    void setDefaultOrderTypeId(int orderTypeId);

    void setDefaultOrderTypeName(String orderTypeName);

    void setActiveAccountId(int accountId);

    int getAccountId();

    void setAccountId(int accountI);

    String getAccountName();

    void setAccountName(String name);

    /**
     * Kotlin suspend function: the Object return is either the result or the coroutine suspension
     * marker.
     */
    Object sendAboutNotificationDetails(long agencyId, AboutNotificationRequestDto notificationRequestDto, Continuation<? super Resource<StatusResponseDto>> continuation);

    void setDefaultBusinessInfoOption(BusinessInfoOption businessInfoOptions);

    /**
     * Takes a raw int while the overload above takes the enum; both set the default business info
     * option.
     */
    void setDefaultBusinessInfoOptions(int businessInfoOptions);

    int getDefaultBusinessInfoOptions();

    /**
     * Takes option names as strings, while getBusinessInfoOptions returns enum values.
     */
    void setBusinessInfoOptions(Set<String> businessInfoOptions);

    List<BusinessInfoOption> getBusinessInfoOptions();

    /**
     * Same signatures as in ConfigRepo, so a class implementing both interfaces needs only one
     * pair of methods.
     */
    boolean isScreenLockPinEnabled();
    void setScreenLockPinEnabled(boolean enabled);

}
