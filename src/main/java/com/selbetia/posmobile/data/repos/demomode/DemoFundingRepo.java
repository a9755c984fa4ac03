/*
 * Serves demo mode with a funding repository in which every funding operation fails at once with a
 * general error built from a localised not-available string. Nothing reaches the network or the
 * database. The methods are Kotlin suspend functions seen from Java, so returning a Resource
 * directly, rather than suspending, completes the call immediately. The Continuation and all other
 * arguments go unused. The injected dispatcher is only handed back through getDispatcher.
 */
package com.selbetia.posmobile.data.repos.demomode;

import android.app.Application;

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.FundingManagementResponse;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFundsType;
import com.selbetia.posmobile.data.model.FundingAccount;
import com.selbetia.posmobile.data.model.UpdateBusinessInfoRequest;
import com.selbetia.posmobile.data.model.UpdateMerchantContactInfoRequest;
import com.selbetia.posmobile.data.model.UpdatePrimaryBankAccountRequest;
import com.selbetia.posmobile.data.repos.FundingRepo;
import com.selbetia.posmobile.viewmodel.Resource;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

public final class DemoFundingRepo extends DemoRepo implements FundingRepo {

    /**
     * Used only to resolve the string resource for the error message.
     */
    @NotNull
    private final Application application;
    /**
     * Stored for getDispatcher; no method here runs work on it.
     */
    private final CoroutineDispatcher dispatcher;

    /**
     * Takes the dispatcher explicitly, while the one-argument constructor defaults it.
     */
    public DemoFundingRepo(@NotNull Application application, @NotNull CoroutineDispatcher dispatcher) {
        this.application = application;
        this.dispatcher = dispatcher;
    }

    /**
     * Uses Dispatchers.getIO() as the dispatcher when none is supplied.
     */
    public DemoFundingRepo(@NotNull Application application) {
        this(application, Dispatchers.getIO());
    }

    @NotNull
    @Override
    public CoroutineDispatcher getDispatcher() {
        return dispatcher;
    }

    @Nullable
    @Override
    public Object getFundingAccount(@NotNull Continuation<? super Resource<FundingAccount>> $completion) {
        // The string is looked up on each call rather than cached, and generalError gets null as
        // its second argument.
        Resource<FundingAccount> error = Resource.generalError(application.getString(R.string.demo_mode_functionality_not_available), null);
        return error;
    }

    @Nullable
    @Override
    public Object transferFunds(@NotNull String transferAccountId,
                                @NotNull FundingTransferFundsType type,
                                @NotNull BigDecimal amount,
                                @NotNull Continuation<? super Resource<FundingManagementResponse>> $completion) {
        // Gives the same error as getFundingAccount, typed for FundingManagementResponse. The
        // account id, transfer type and amount are never checked, so a zero or negative amount
        // fails the same way.
        Resource<FundingManagementResponse> error = Resource.generalError(application.getString(R.string.demo_mode_functionality_not_available), null);
        return error;
    }

    @Nullable
    @Override
    public Object updateBankAccountInfo(@NotNull String accountId,
                                        @NotNull UpdatePrimaryBankAccountRequest request,
                                        @NotNull Continuation<? super Resource<FundingManagementResponse>> $completion) {
        // Neither the account id nor the request is read.
        Resource<FundingManagementResponse> error = Resource.generalError(application.getString(R.string.demo_mode_functionality_not_available), null);
        return error;
    }

    @Nullable
    @Override
    public Object updateBusinessInfo(@NotNull String accountId,
                                     @NotNull UpdateBusinessInfoRequest request,
                                     @NotNull Continuation<? super Resource<FundingManagementResponse>> $completion) {
        // Neither the account id nor the request is read.
        Resource<FundingManagementResponse> error = Resource.generalError(application.getString(R.string.demo_mode_functionality_not_available), null);
        return error;
    }

    @Nullable
    @Override
    public Object updateMerchantContactInfo(@NotNull String accountId,
                                            @NotNull UpdateMerchantContactInfoRequest request,
                                            @NotNull Continuation<? super Resource<FundingManagementResponse>> $completion) {
        // Neither the account id nor the request is read.
        Resource<FundingManagementResponse> error = Resource.generalError(application.getString(R.string.demo_mode_functionality_not_available), null);
        return error;
    }
}
