package com.selbetia.posmobile.data.model;

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingAccountGroupType;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Abstract with a private constructor, so subclasses can only be declared within this class.
 */
public abstract class UpdateFundingAccountRequest {
    private final FundingAccountGroupType accountType;

    private UpdateFundingAccountRequest(FundingAccountGroupType accountType) {
        this.accountType = accountType;
    }

    public final FundingAccountGroupType getAccountType() {
        return accountType;
    }

    /**
     * The marker argument is ignored and only tells this overload apart; it forwards the type
     * unchanged.
     */
    public UpdateFundingAccountRequest(FundingAccountGroupType type, DefaultConstructorMarker marker) {
        this(type);
    }
}
