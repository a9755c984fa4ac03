/*
 * Models a JSON response whose "Success" object groups six sections of account and merchant data,
 * each read by Gson into its own DTO. The outer copy constructor builds a new SuccessResponse from
 * the original's, or leaves the field null. That inner copy takes each section by reference, so an
 * original and its copy share the same section objects. Both copy constructors use the Kotlin
 * stdlib parameter check, so a null argument fails at once.
 */
package com.selbetia.pos.library.webservices.transferobjects.fundingmanagement;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import kotlin.jvm.internal.Intrinsics;

public class FundingManagementAccountInfoDto extends BaseDto {
    /**
     * Null when the JSON has no "Success" key, so callers must check it before reading any
     * section.
     */
    @SerializedName("Success")
    private SuccessResponse successResponse;

    public FundingManagementAccountInfoDto() {
    }

    public final SuccessResponse getSuccessResponse() {
        return successResponse;
    }

    public final void setSuccessResponse(SuccessResponse successResponse) {
        this.successResponse = successResponse;
    }

    public FundingManagementAccountInfoDto(FundingManagementAccountInfoDto original) {
        this();
        // this() has already run, and this check throws before any field of a null original is
        // read.
        Intrinsics.checkNotNullParameter(original, "original");
        // A new holder is built, so calling a setter on one holder's SuccessResponse does not
        // change the other's. The section objects inside are still shared.
        this.successResponse = original.successResponse != null ? new SuccessResponse(original.successResponse) : null;
    }

    /**
     * Each section maps to one fixed JSON key, and any section may be null on its own when its key
     * is absent.
     */
    public static class SuccessResponse extends BaseDto {
        @SerializedName("AccountInformation")
        private AccountInfoResponseDto accountInformation;

        @SerializedName("MerchantInformation")
        private MerchantInfoResponseDto merchantInformation;

        @SerializedName("MerchantBusinessInformation")
        private MerchantBusinessInfoResponseDto merchantBusinessInformation;

        @SerializedName("AccountBalanceInformation")
        private AccountBalanceInfoResponseDto accountBalanceInformation;

        @SerializedName("PrimaryBankInformation")
        private PrimaryBankInfoResponseDto primaryBankInformation;

        @SerializedName("DebitCardInformation")
        private DebitCardInfoResponseDto debitCardInformation;

        public SuccessResponse() {
        }

        public final AccountBalanceInfoResponseDto getAccountBalanceInformation() {
            return accountBalanceInformation;
        }

        public final AccountInfoResponseDto getAccountInformation() {
            return accountInformation;
        }

        public final DebitCardInfoResponseDto getDebitCardInformation() {
            return debitCardInformation;
        }

        public final MerchantBusinessInfoResponseDto getMerchantBusinessInformation() {
            return merchantBusinessInformation;
        }

        public final MerchantInfoResponseDto getMerchantInformation() {
            return merchantInformation;
        }

        public final PrimaryBankInfoResponseDto getPrimaryBankInformation() {
            return primaryBankInformation;
        }

        public final void setAccountBalanceInformation(AccountBalanceInfoResponseDto accountBalanceInformation) {
            this.accountBalanceInformation = accountBalanceInformation;
        }

        public final void setAccountInformation(AccountInfoResponseDto accountInformation) {
            this.accountInformation = accountInformation;
        }

        public final void setDebitCardInformation(DebitCardInfoResponseDto debitCardInformation) {
            this.debitCardInformation = debitCardInformation;
        }

        public final void setMerchantBusinessInformation(MerchantBusinessInfoResponseDto merchantBusinessInformation) {
            this.merchantBusinessInformation = merchantBusinessInformation;
        }

        public final void setMerchantInformation(MerchantInfoResponseDto merchantInformation) {
            this.merchantInformation = merchantInformation;
        }

        public final void setPrimaryBankInformation(PrimaryBankInfoResponseDto primaryBankInformation) {
            this.primaryBankInformation = primaryBankInformation;
        }

        /**
         * The copy starts from the no-arg constructor, so every section is null until set below.
         */
        public SuccessResponse(SuccessResponse original) {
            this();
            Intrinsics.checkNotNullParameter(original, "original");
            // Each reference is copied only when non-null. Because the fields start null, a null
            // section in the original still leaves null here. Only the reference is copied, not
            // the section's contents, so changes made through a section's own setters appear in
            // both the original and the copy.
            if (original.accountInformation != null) {
                this.accountInformation = original.accountInformation;
            }

            if (original.merchantInformation != null) {
                this.merchantInformation = original.merchantInformation;
            }

            if (original.merchantBusinessInformation != null) {
                this.merchantBusinessInformation = original.merchantBusinessInformation;
            }

            if (original.accountBalanceInformation != null) {
                this.accountBalanceInformation = original.accountBalanceInformation;
            }

            if (original.primaryBankInformation != null) {
                this.primaryBankInformation = original.primaryBankInformation;
            }

            if (original.debitCardInformation != null) {
                this.debitCardInformation = original.debitCardInformation;
            }

        }
    }
}
