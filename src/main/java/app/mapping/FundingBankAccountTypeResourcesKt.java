package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingBankAccountType;
import com.vitalpos.posmobile.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

public final class FundingBankAccountTypeResourcesKt {
    /**
     * Maps each account type to its display string resource. A new enum constant needs a case
     * here, or it reaches default and throws NoWhenBranchMatchedException.
     */
    public static final int getResourceId(FundingBankAccountType _this) {
        Intrinsics.checkNotNullParameter(_this, "$this$resourceId");
        switch (_this) {
            case None:
                return R.string.funding_bank_account_type_none;
            case PersonalChecking:
                return R.string.funding_bank_account_type_personal_checking;
            case PersonalSaving:
                return R.string.funding_bank_account_type_personal_saving;
            case BusinessChecking:
                return R.string.funding_bank_account_type_business_checking;
            case BusinessSaving:
                return R.string.funding_bank_account_type_business_saving;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
