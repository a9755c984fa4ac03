package com.selbetia.posmobile.data.model;

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingAccountGroupType;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Abstract with a protected constructor, so only subclasses can be created.
 */
public abstract class UpdateFundingAccountRequest {
    private final FundingAccountGroupType accountType;

    protected UpdateFundingAccountRequest(FundingAccountGroupType accountType) {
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
